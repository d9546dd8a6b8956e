/*
 * Static helpers that turn raw numbers into text or byte arrays: one formats bytes as hex, and the
 * other splits a long into a fixed number of bytes in either byte order.
 */
package com.amap.location.support.util;

public class DataTypeUtil {

    /**
     * Builds lowercase hex with each byte two digits wide and optionally prefixed, with the
     * separator only between bytes; for example {0x0A, 0xFF} with hex "0x" and split "," gives
     * "0x0a,0xff".
     */
    public static String a(byte[] data, String hex,
            String split) {
        StringBuilder ret = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF keeps negative bytes from sign-extending, so (byte) -1 becomes
                // "ff" rather than "ffffffff".
                String oHex = Integer.toHexString(data[i] & 0xFF);
                if (hex != null && hex.length() > 0) {
                    ret.append(hex);
                }

                if (oHex.length() < 2) {
                    ret.append("0");
                }
                ret.append(oHex);

                if (split != null && split.length() > 0 && i < data.length - 1) {
                    ret.append(split);
                }
            }

            return ret.toString();
        } else {
            // Null or empty input returns null, not an empty string.
            return null;
        }
    }

    /**
     * Keeps only the low width bytes of data, so higher bytes are dropped; a width of 0 yields an
     * empty array.
     */
    public static byte[] b(long data, int width, boolean isBigEnd) {
        if (width < 0 || width > 8) {
            throw new IllegalArgumentException("width 应该在 0-8 之间");
        } else {
            byte[] b = new byte[width];
            int byteNum;
            int width_t;
            if (isBigEnd) {
                for (width_t = 0; width_t < width; ++width_t) {
                    // For big-endian, the first element takes the highest kept byte: data 0x0102
                    // with width 2 gives {0x01, 0x02}.
                    byteNum = (width - width_t - 1) * 8;
                    b[width_t] = (byte) ((int) (data >> byteNum & 255L));
                }
            } else {
                for (width_t = 0; width_t < width; ++width_t) {
                    // For little-endian, the shifts run upward from 0, so the same 0x0102 gives
                    // {0x02, 0x01}.
                    byteNum = width_t * 8;
                    b[width_t] = (byte) ((int) (data >> byteNum & 255L));
                }
            }
            return b;
        }
    }
}
