package com.belsatra.ecommerce.models.otprequests;

/**
 * The data part of the otp-send reply (Send_login). Nothing reads its content, so it declares no
 * fields and Gson skips whatever the reply holds there.
 */
public class Otp_data {
}
