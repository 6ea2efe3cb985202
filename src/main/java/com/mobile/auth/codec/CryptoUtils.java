package com.mobile.auth.codec;

import com.unicom.xiaowo.login.crypto.AesUtil;

/**
 * AesUtil under the name the login uses (decrypt is AesUtil's); generateKey is its
 * generateRandomKey, a 16-character session key.
 */
public class CryptoUtils extends AesUtil {
    /**
     * Each call returns a fresh key from generateRandomKey; nothing is kept here.
     */
    public static String generateKey() {
        return generateRandomKey();
    }
}
