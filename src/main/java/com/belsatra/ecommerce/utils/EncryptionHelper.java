package com.belsatra.ecommerce.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the password that the backend sends encrypted for the phone (OTP) sign-in. The scheme,
 * which the backend uses to encrypt:
 * <ul>
 * <li>key: the SHA-256 digest of the UTF-8 bytes of the shared key text (32 bytes, AES-256);</li>
 * <li>cipher: AES/CBC/PKCS5Padding with a random 16-byte IV;</li>
 * <li>message: standard Base64 (with padding) of the IV followed by the cipher text;</li>
 * <li>plain text: UTF-8.</li>
 * </ul>
 * java.util.Base64 needs API 26, so callers check Build.VERSION first.
 */
public class EncryptionHelper {

    public static String decryptPassword(String encrypted, String key) throws Exception {
        byte[] message = Base64.getDecoder().decode(encrypted);
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(message, 0, 16)));
        byte[] plain = cipher.doFinal(message, 16, message.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
