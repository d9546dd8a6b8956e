package cn.sylato.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for the device protocol, whose numbers are little-endian and whose strings are
 * zero-terminated in fixed-size fields.
 */
public class ByteUtil {

    /** The text of a zero-terminated field (up to its first zero byte). */
    public static String getString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8).trim();
    }

    /** The little-endian int at offset. */
    public static int getInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff)
                | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 3] & 0xff) << 24;
    }

    public static boolean isAllZero(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** Upper-case hex of length bytes from offset. */
    public static String getHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** Host (little-endian) to network (big-endian) order of a 32-bit value. */
    public static int htonl(int value) {
        return Integer.reverseBytes(value);
    }

    /** Host (little-endian) to network (big-endian) order of a 16-bit value. */
    public static short htons(int value) {
        return Short.reverseBytes((short) value);
    }
}
