/*
 * isValidChannel accepts channel numbers 1 through 15 only; channels is a shared 16-element int
 * array.
 */
package com.torleren.ble;

public final class LogicalChannels {
    private static final int START = 1;
    private static final int END = 16;
    public static final int[] channels;

    static {
        channels = new int[END];
    }

    public static boolean isValidChannel(int channel) {
        return (START <= channel && channel < END);
    }
}
