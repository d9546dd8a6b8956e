// Stand-in for AppCommonConvertUtils of steelmate's BLE advertising helper library (no artifact).
// Written from the app's calls: the byte, string and number conversions and the checks used in the
// camera's BLE and pet-tracker packets. Multi-byte numbers in those packets are little-endian.
package com.steelmate.androidbleadvertisesettings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.zip.CRC32;

public final class AppCommonConvertUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AppCommonConvertUtils() {
    }

    /** XOR of data[0..length), inverted: the check byte of a BLE packet. */
    public static byte calculateXorInvertedCheck(byte[] data, int length) {
        int x = 0;
        for (int i = 0; i < length; i++) {
            x ^= data[i];
        }
        return (byte) ~x;
    }

    /** CRC-32 of the data, as 8 upper-case hex digits. */
    public static String calculateCRC32Check(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return String.format(Locale.US, "%08X", crc.getValue());
    }

    /** Upper-case hex, two digits per byte, no separators. */
    public static String bytes2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    /** Upper-case hex of the bytes, no separators. */
    public static String bytesToHex(byte[] data) {
        return bytes2HexString(data);
    }

    /** Upper-case hex of the bytes, separated by spaces (for logs). */
    public static String bytesToHex2(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(data[i] >> 4) & 0xF]).append(HEX[data[i] & 0xF]);
        }
        return sb.toString();
    }

    /** The byte as two lower-case hex digits, e.g. -15 gives "f1". */
    public static String byte2StringHex(byte b) {
        return String.format(Locale.US, "%02x", b & 0xFF);
    }

    /** The low 16 bits of value as four upper-case hex digits. */
    public static String intToHex16(int value) {
        return String.format(Locale.US, "%04X", value & 0xFFFF);
    }

    private static String decode(byte[] data, Charset charset) {
        if (data == null) {
            return "";
        }
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, charset);
    }

    /** Text of a zero-padded byte field (up to the first zero byte). */
    public static String bytes2String(byte[] data) {
        return decode(data, StandardCharsets.UTF_8);
    }

    public static String bytes2StringUtf8(byte[] data) {
        return decode(data, StandardCharsets.UTF_8);
    }

    public static String bytes2StringASCII(byte[] data) {
        return decode(data, StandardCharsets.US_ASCII);
    }

    /** True if the bytes are all ASCII letters or digits (and there is at least one). */
    public static boolean isValidAlphanumericString(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        for (byte b : data) {
            boolean ok = (b >= '0' && b <= '9') || (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z');
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The ASCII bytes of the text in a 12-byte field, zero-padded or cut. */
    public static byte[] stringTo12Bytes(String text) {
        byte[] out = new byte[12];
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, out.length));
        }
        return out;
    }

    /** A 12-character track id: two random digits followed by the 10-digit UTC time in seconds. */
    public static String getRandomAndUtcTrackId() {
        long seconds = System.currentTimeMillis() / 1000;
        return String.format(Locale.US, "%02d%010d", RANDOM.nextInt(100), seconds % 10_000_000_000L);
    }

    /** Little-endian double from the first 8 bytes. */
    public static double bytesToDoubleManual(byte[] data) {
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits = (bits << 8) | (data[i] & 0xFFL);
        }
        return Double.longBitsToDouble(bits);
    }

    /** The double as 8 little-endian bytes. */
    public static byte[] doubleToLittleEndianBytes(double value) {
        long bits = Double.doubleToLongBits(value);
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (bits >>> (8 * i));
        }
        return out;
    }

    /** The double as 8 little-endian bytes (same layout as doubleToLittleEndianBytes). */
    public static byte[] doubleToLittleEndianBytes2(double value) {
        return java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
    }

    /** Unsigned little-endian 32-bit value at offset. */
    public static long bytesToUnsignedInt(byte[] data, int offset) {
        return (data[offset] & 0xFFL)
                | (data[offset + 1] & 0xFFL) << 8
                | (data[offset + 2] & 0xFFL) << 16
                | (data[offset + 3] & 0xFFL) << 24;
    }

    /** The low 32 bits of value as 4 little-endian bytes. */
    public static byte[] unsignedIntToBytes(long value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
