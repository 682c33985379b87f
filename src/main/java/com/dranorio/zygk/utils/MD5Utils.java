/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.dranorio.zygk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */

public class MD5Utils {

    public static String getMd5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The 0xff mask turns a negative byte into 0–255 first: byte -1 becomes 255 and
                // prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this is not expected; it is
            // rethrown unchecked so callers need no catch.
            throw new RuntimeException(e);
        }
    }
}
