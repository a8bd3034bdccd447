/*
 * MD5 and SHA-1 of UTF-8 text as upper-case hex, and HMAC-SHA1; crypto failures throw here, where
 * AndroidUtilCode returns null.
 */
package com.blankj.utilcode.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for EncryptUtils of AndroidUtilCode 1.x (com.blankj), not served: JDK digests of the
 * UTF-8 text, as upper-case hex.
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encryptMD5ToString(String data) {
        return ConvertUtils.bytes2HexString(digest(data, "MD5"));
    }

    public static String encryptSHA1ToString(String data) {
        return ConvertUtils.bytes2HexString(digest(data, "SHA-1"));
    }

    public static byte[] encryptHmacSHA1(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
