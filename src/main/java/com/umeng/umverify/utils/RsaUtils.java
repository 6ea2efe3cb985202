package com.umeng.umverify.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) encryption with a Base64 X.509 public key; data longer than one block is
 * encrypted block by block and the joined blocks are returned as Base64 without line breaks.
 */
public class RsaUtils {
    public static String encrypt(String publicKey, String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block. A 2048-bit key carries 256 - 11 = 245
        // data bytes per block and outputs 256 bytes, so 500 bytes of data make 3 blocks and 768
        // bytes before Base64.
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data makes no blocks, so the result is "". A malformed key makes the key parse
        // above throw.
        for (int i = 0; i < bytes.length; i += block) {
            // doFinal resets the cipher to its initialized state, so the same cipher can encrypt
            // each block.
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
