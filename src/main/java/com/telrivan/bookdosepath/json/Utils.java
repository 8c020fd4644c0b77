/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex.
 */
package com.telrivan.bookdosepath.json;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static String md5ToHexString(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest md = MessageDigest.getInstance("MD5");

        final byte[] digest = md.digest(input.getBytes("UTF-8"));

        // converting byte array to Hexadecimal String
        final StringBuilder sb = new StringBuilder(2 * digest.length);
        for (final byte b : digest) {
            // Pads any byte below 0x10 so each byte yields two digits; 0x0a gives "0a", and the
            // 16-byte digest yields 32 characters.
            if ((b & 0xff) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString();
    }
}
