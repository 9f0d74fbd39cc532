/*
 * Serializable wrapper for one boxed Boolean, emailExists. It is null until set, so unboxing it
 * before then throws NullPointerException.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;

public class EmailCheckModel implements Serializable {


    public Boolean getEmailExists() {
        return emailExists;
    }

    public void setEmailExists(Boolean emailExists) {
        this.emailExists = emailExists;
    }

    private Boolean emailExists;
}
