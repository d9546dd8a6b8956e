package com.sylato.IOTC;

/**
 * Byte-order helpers for the camera protocol. The camera's structs are little-endian; the few
 * big-endian fields (Bluetooth packets) use the methods without the _Little suffix.
 */
public class Packet {

    /** A 2-byte array (a count or a length in the camera's replies) is read as an unsigned short. */
    public static int byteArrayToInt_Little(byte[] b) {
        return b.length == 2 ? (b[0] & 0xff) | (b[1] & 0xff) << 8 : byteArrayToInt_Little(b, 0);
    }

    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    public static int byteArrayToInt_Big(byte[] b, int from) {
        return (b[from] & 0xff) << 24 | (b[from + 1] & 0xff) << 16 | (b[from + 2] & 0xff) << 8 | (b[from + 3] & 0xff);
    }

    public static short byteArrayToShort_Little(byte[] b, int from) {
        return (short) ((b[from] & 0xff) | (b[from + 1] & 0xff) << 8);
    }

    public static short byteArrayToShort(byte[] b, int from) {
        return (short) ((b[from] & 0xff) << 8 | (b[from + 1] & 0xff));
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    public static byte[] double2Bytes(double d) {
        long value = Double.doubleToRawLongBits(d);
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (value >>> (8 * i));
        }
        return b;
    }

    public static double bytes2Double(byte[] b) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long) (b[i] & 0xff)) << (8 * i);
        }
        return Double.longBitsToDouble(value);
    }
}
