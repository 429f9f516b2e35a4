/*
 * Encrypts login text with AES and returns it as one-line Base64, or null on any failure.
 */
package com.lc.room.cache.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录信息的 AES 加密：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节（16 个字符即 AES-128），
 * 结果为 Base64（不换行）。
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密失败（例如密钥长度不是 16、24 或 32 字节）时返回 null
     */
    public static String encrypt(String text, String key) {
        try {
            // The key length counts UTF-8 bytes, so a 16-character key with non-ASCII characters
            // is longer than 16 bytes and fails.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Also covers a null text or key, which gives null instead of a thrown exception.
            e.printStackTrace();
            return null;
        }
    }
}
