package com.fenvoza.android.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DESede/ECB/PKCS5Padding) encryption of strings to and from hex text. The key's
 * UTF-8 bytes are cut or zero-padded to the 24 bytes the cipher takes. Passwords kept on the
 * device take the one-way {@link #hashToHex(String)} instead.
 */
public class CryptoUtils {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static String encryptToHex(String key, String plain) {
        byte[] data = crypt(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16))
                    .append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public static String decryptFromHex(String key, String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(crypt(Cipher.DECRYPT_MODE, key, data), StandardCharsets.UTF_8);
    }

    /**
     * A salted PBKDF2 hash of a password, as hex: the 16 random salt bytes, then the 32-byte hash.
     * No key turns it back into the password.
     */
    public static String hashToHex(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return String.format("%032x%064x", new BigInteger(1, salt), new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] crypt(int mode, String key, byte[] input) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, ALGORITHM));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
