package com.torleren.ble;

/**
 * An APDU channel to an eUICC: open, transmit and close.
 */
public interface ApduChannel {
    boolean closeChannel(int channel);

    int openChannel();

    byte[] transmitApdu(byte[] apdu, int channel);


    /**
     * normalize always throws NullPointerException, whatever the input.
     */
    final class CipherUtils {
        public static byte[] normalize(byte[] input) {
            throw new NullPointerException();
        }

    }


}
