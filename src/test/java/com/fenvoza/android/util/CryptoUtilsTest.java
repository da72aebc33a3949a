/*
 * Round-trips text through CryptoUtils.encryptToHex and decryptFromHex with two different keys,
 * and checks the form of the hex output.
 */
package com.fenvoza.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void decryptInvertsEncrypt() {
        String plain = "rtsp://media.example/课件01.mp4";
        String hex = CryptoUtils.encryptToHex("PLACEHOLDER_KEY_24_CHARS", plain);

        // The output must be lowercase hex in runs of 16 characters, so the cipher output is a
        // whole number of 8-byte blocks, and a known hex run must not appear in it.
        assertTrue(hex.matches("([0-9a-f]{16})+"));
        assertFalse(hex.contains("72747370"));
        assertEquals(plain, CryptoUtils.decryptFromHex("PLACEHOLDER_KEY_24_CHARS", hex));
        assertEquals("abc", CryptoUtils.decryptFromHex("YOUR_CRYPT_KEY",
                CryptoUtils.encryptToHex("YOUR_CRYPT_KEY", "abc")));
    }
}
