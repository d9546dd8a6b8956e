/*
 * Builds the keyed SHA-1 by hand: the key is fitted to one 64-byte block, XORed with two pad
 * bytes, then hashed twice, inner then outer, giving a 20-byte result.
 */
package com.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HMAC-SHA1 (RFC 2104) of a text under a key. Written out over SHA-1 so an empty key works too.
 */
public class hmac_sha1 {
    private static final int BLOCK_SIZE = 64;

    public static byte[] getHmacSHA1(String data, String key) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // A key longer than the block is first hashed down to 20 bytes.
            if (keyBytes.length > BLOCK_SIZE) {
                keyBytes = sha1.digest(keyBytes);
            }
            byte[] ipad = new byte[BLOCK_SIZE];
            byte[] opad = new byte[BLOCK_SIZE];
            for (int i = 0; i < BLOCK_SIZE; i++) {
                // Key bytes past its end count as zero, padding it to 64.
                byte k = i < keyBytes.length ? keyBytes[i] : 0;
                ipad[i] = (byte) (k ^ 0x36);
                opad[i] = (byte) (k ^ 0x5c);
            }
            sha1.reset();
            sha1.update(ipad);
            byte[] inner = sha1.digest(data.getBytes(StandardCharsets.UTF_8));
            sha1.reset();
            sha1.update(opad);
            // The outer hash runs over opad followed by the 20-byte inner digest.
            return sha1.digest(inner);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
