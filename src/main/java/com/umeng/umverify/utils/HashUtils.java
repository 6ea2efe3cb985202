package com.umeng.umverify.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 digests as upper-case hex; "" for an empty input or when the digest fails.
 */
public class HashUtils {
    /**
     * SHA-256 gives 32 bytes, so the result is always 64 characters. For example, a byte 0x0A
     * becomes "0A", keeping its leading zero.
     */
    public static String digest(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
