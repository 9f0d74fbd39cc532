package com.belsatra.ecommerce.models;

import java.util.Date;

/**
 * One product review: the star rating as text (e.g. "4.1"), the review, the reviewer's name and
 * the date it was written.
 */
public class Productreview_Model {
    String numofstar;
    String review;
    String name;
    Date date;

    public Productreview_Model(String numofstar, String review, String name, Date date) {
        this.numofstar = numofstar;
        this.review = review;
        this.name = name;
        this.date = date;
    }

    public String getNumofstar() {
        return numofstar;
    }

    public String getReview() {
        return review;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }
}
