package com.belsatra.ecommerce.models;

/**
 * Body of the customer-delete call: the customer's names and the device id.
 */
public class Delete_dataSend {
    private String first_name;
    private String last_name;
    private String device_id;

    public Delete_dataSend(String first_name, String last_name, String device_id) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.device_id = device_id;
    }
}
