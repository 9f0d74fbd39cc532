/*
 * Exposes a single message with a getter only. Nothing in the class assigns it, so it stays null
 * unless something like a JSON mapper sets it by reflection.
 */
package com.belsatra.ecommerce.models.registration;

public class PasswordUpdate {
    private String message;

    public String getMessage() {
        return message;
    }
}
