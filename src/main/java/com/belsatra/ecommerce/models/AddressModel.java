package com.belsatra.ecommerce.models;

import com.shopify.graphql.support.ID;

import java.io.Serializable;

/**
 * A mailing address. It travels between screens as an intent extra, so it is Serializable. gid is
 * the storefront id and is null for an address typed in but not yet saved. state holds the
 * storefront's province.
 */
public class AddressModel implements Serializable {
    ID gid;
    String address1, address2, city, country, state, firstName, lastName, phone, zip, company;

    /**
     * An address read from the storefront, with its id and company.
     */
    public AddressModel(ID gid, String address1, String address2, String city, String country, String state, String firstName, String lastName, String phone, String zip, String company) {
        this(address1, address2, city, country, state, firstName, lastName, phone, zip);
        this.gid = gid;
        this.company = company;
    }

    /**
     * An address from the form, without id or company.
     */
    public AddressModel(String address1, String address2, String city, String country, String state, String firstName, String lastName, String phone, String zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.state = state;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.zip = zip;
    }

    /**
     * An edited address from the form. Note the order: names and zip come before state, then
     * company and phone.
     */
    public AddressModel(String address1, String address2, String city, String country, String firstName, String lastName, String zip, String state, String company, String phone) {
        this(address1, address2, city, country, state, firstName, lastName, phone, zip);
        this.company = company;
    }

    public ID getGid() {
        return gid;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getZip() {
        return zip;
    }

    public String getCompany() {
        return company;
    }
}
