package com.belsatra.ecommerce.models;

/**
 * The customer a cart's buyer identity points at. Nothing reads or sets its content.
 */
public class CustomerModel {
}
