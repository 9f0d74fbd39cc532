/*
 * Carries a shop and a phone, where the phone may be left null.
 */
package com.belsatra.ecommerce.models.login;

public class login_request {
    private String shop;
    private String phone;

    public login_request(){}

    /**
     * Sets only the shop, so getPhone returns null.
     */
    public login_request(String shop) {
        this.shop = shop;
    }
    /**
     * Phone comes before shop here, and the compiler cannot catch a swapped pair of strings.
     */
    public login_request(String phone, String shop) {
        this.phone = phone;
        this.shop = shop;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop() {
        return shop;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
