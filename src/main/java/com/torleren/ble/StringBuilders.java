/*
 * create returns a new StringBuilder already holding s, ready for chained appends.
 */
package com.torleren.ble;

/**
 * String builder wraps.
 */
public final class StringBuilders {
    public static StringBuilder create(String s) {
        return new StringBuilder().append(s);
    }
}
