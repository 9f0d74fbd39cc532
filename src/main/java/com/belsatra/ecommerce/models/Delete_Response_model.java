package com.belsatra.ecommerce.models;

/**
 * Reply of the customer-delete call. Filled by Gson, so message stays null when the body has none.
 */
public class Delete_Response_model {
    private String message;

    public String getMessage() {
        return message;
    }
}
