/*
 * AES/CBC/PKCS5Padding helpers. encrypt turns UTF-8 text into Base64 ciphertext with an
 * all-zero-byte IV. decrypt turns hexadecimal ciphertext into text with the IV of sixteen '0'
 * characters. Both build the AES key directly from key.getBytes(), so the encoded key length must
 * be a valid AES key size, and both return null on any exception. generateRandomKey yields sixteen
 * Base64 alphabet characters that encode to 16 bytes, an AES-128 key length.
 */
package com.unicom.xiaowo.login.crypto;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密工具类 (AES/CBC/PKCS5Padding)
 */
public class AesUtil {

    /**
     * A 64-entry alphabet, so a 6-bit index selects one character; it is shared by base64Encode
     * and generateRandomKey.
     */
    private static final char[] BASE64_CODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    // 解密所用 IV：16个'0'字符
    private static byte[] iv = "0000000000000000".getBytes();

    // 16进制字符映射
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * AES 加密（IV 为全零字节）
     *
     * @param data 待加密明文
     * @param key  加密密钥
     * @return Base64 编码的密文，失败时为 null
     */
    public static String encrypt(String data, String key) {
        try {
            Key k = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // For AES the block size is 16, so this IV is sixteen zero bytes, unlike the iv field
            // used by decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return base64Encode(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 编码，每输出 15 组后插入一个空格
     */
    private static String base64Encode(byte[] in) {
        int iLen = in.length;
        StringBuffer out = new StringBuffer((iLen * 3) / 2);
        int ip = 0;
        int i0 = 0;
        int i1 = iLen - 3;
        int os = 0;

        int v = 0;
        // Consumes whole 3-byte groups while at least three bytes remain, since i1 is iLen - 3;
        // for example, 32 bytes run 10 groups and leave ip at 30.
        while (ip <= i1) {
            v = (((in[ip++] & 0xFF) << 16) | ((in[ip++] & 0xFF) << 8)) | (in[ip++] & 0xFF);
            out.append(BASE64_CODE[(v >> 18) & 0x3F]);
            out.append(BASE64_CODE[(v >> 12) & 0x3F]);
            out.append(BASE64_CODE[(v >> 6) & 0x3F]);
            out.append(BASE64_CODE[v & 0x3F]);
            // os is compared before it is incremented, so a space follows the 15th group and every
            // 15th group after it, giving 60-character runs.
            if (os++ >= 14) {
                os = 0;
                out.append(" ");
            }
        }
        // i0 is 0. Two leftover bytes give three characters plus '=', and one leftover byte gives
        // two characters plus '=='. With 32 bytes, ip is 30 = 32 - 2, so the output is 40 + 4 = 44
        // characters.
        if (ip == i0 + iLen - 2) {
            v = ((in[ip++] & 0xFF) << 16) | ((in[ip++] & 0xFF) << 8);
            out.append(BASE64_CODE[(v >> 18) & 0x3F]);
            out.append(BASE64_CODE[(v >> 12) & 0x3F]);
            out.append(BASE64_CODE[(v >> 6) & 0x3F]);
            out.append("=");
        } else if (ip == i0 + iLen - 1) {
            v = (in[ip++] & 0xFF) << 16;
            out.append(BASE64_CODE[(v >> 18) & 0x3F]);
            out.append(BASE64_CODE[(v >> 12) & 0x3F]);
            out.append("==");
        }
        return out.toString();
    }

    /**
     * 生成16位随机密钥
     *
     * @return SecureRandom 从 Base64 字符表中取的16个字符（96位熵）
     */
    public static String generateRandomKey() {
        String randomKey = "";
        try {
            SecureRandom random = new SecureRandom();
            char[] chars = new char[16];
            for (int i = 0; i < chars.length; i++) {
                // nextInt(64) picks each character uniformly; every character is ASCII, so the key
                // encodes to 16 bytes.
                chars[i] = BASE64_CODE[random.nextInt(BASE64_CODE.length)];
            }
            randomKey = new String(chars);
        } catch (Exception e) {
            // 忽略异常
        }
        // Returns an empty string if anything in the try block throws.
        return randomKey;
    }

    /**
     * 解密密文
     *
     * @param data 待解密密文（16进制字符串）
     * @param key  解密密钥
     * @return 明文，失败时为 null
     */
    public static String decrypt(String data, String key) {
        try {
            // iv偏移量
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

            // 秘钥算法
            Key k = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k, paramSpec);

            // The plaintext bytes are decoded with the platform default charset.
            return new String(cipher.doFinal(hexToBytes(data)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 16进制字符串转字节数组
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) return null;

        char[] asciis = hexStr.toCharArray();
        int len = asciis.length;
        // Each pair of hex digits becomes one byte; because out is len / 2, an odd trailing
        // character is ignored.
        int out = len / 2;
        byte[] bytes = new byte[out];

        int tempByte;
        for (int ii = 0; ii < out; ++ii) {
            tempByte = (Character.digit(asciis[ii * 2], 16) << 4) |
                    Character.digit(asciis[ii * 2 + 1], 16);
            // Maps values 128 to 255 into signed byte range; for example, "A0" gives 160, then
            // -96, stored as 0xA0.
            tempByte = tempByte > 127 ? tempByte - 256 : tempByte;
            bytes[ii] = (byte) (tempByte & 0xFF);
        }
        return bytes;
    }
}
