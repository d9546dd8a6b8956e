package com.torleren.ble;

public interface CipherEngine {
    boolean isSupported(int type);

    int getBlockSize();

    byte[] process(byte[] data, int length);


    /**
     * normalize always throws NullPointerException, whatever the input.
     */
    final class CipherUtils {
        public static byte[] normalize(byte[] input) {
            throw new NullPointerException();
        }

    }


}
