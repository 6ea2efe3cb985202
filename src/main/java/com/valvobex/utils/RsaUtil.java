/*
 * Encrypts outgoing text with an embedded RSA public key and decrypts Base64 responses with that
 * same key. Both go through doFinal, which splits the input into chunks and runs each through one
 * Cipher call. Encryption takes UTF-8 bytes and returns Base64 without line breaks; decryption
 * Base64-decodes its input and reads the result back as UTF-8. A new key and Cipher are built on
 * every call, so calls share no state.
 */
package com.valvobex.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 接口报文 RSA 加解密（RSA/ECB/PKCS1Padding，1024 位密钥）。
 * 请求用公钥分段加密（每段 117 字节）；服务端用私钥加密的返回用公钥分段解密（每段 128 字节）。
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    // X.509 DER 公钥的 Base64
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDN2n5Ve8LlLriiGN3YN++uA0DWfej+6hicgab/OnnrRNbzMmpEIVZMZMG/nUkcovkWBTqfhvqIzpxgEYw+WYhADFbE+RvrmE6hwb7CgcJ0V21kjRqXhJZEj4kCbUeyDl/ZW2iCeA+hAcn7OT+wCtLh+D5l0xPqHBFqGPjNxQT6IwIDAQAB";
    /**
     * For a 1024-bit key the modulus is 128 bytes. PKCS#1 v1.5 padding takes 11 of them, leaving
     * 117 bytes of plaintext per block. Each encrypted block comes out as 128 bytes, which is why
     * decryption steps by 128.
     */
    private static final int ENCRYPT_BLOCK = 117;
    private static final int DECRYPT_BLOCK = 128;

    /**
     * 加密请求明文，返回不换行的 Base64；密钥或算法不可用时抛出 IllegalStateException
     */
    public static String rsaEncrypt(String data) {
        try {
            byte[] out = doFinal(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), ENCRYPT_BLOCK);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Callers here get an unchecked exception, while rsaDecrypt passes
            // GeneralSecurityException on to its caller.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密服务端返回的 Base64 密文
     */
    public static String rsaDecrypt(String data) throws GeneralSecurityException {
        // The decoded ciphertext is expected to be a whole number of 128-byte blocks, each
        // decrypted on its own and then joined.
        byte[] out = doFinal(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), DECRYPT_BLOCK);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, byte[] data, int block) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            // Cipher.doFinal resets the cipher after each call, so one initialised Cipher serves
            // every chunk. The last chunk takes whatever remains: 300 bytes encrypt as 117, 117
            // and 66, giving 384 bytes of output.
            byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
