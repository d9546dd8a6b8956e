/*
 * Keeps process-wide state in static volatile fields: an initialized flag that starts false and a
 * channel type that starts null, both visible across threads.
 */
package com.torleren.ble;

import com.torleren.lpa.model.ChannelType;

public final class ChannelHolder {
    public static volatile boolean initialized = false;

    public static volatile ChannelType channelType;

    public static ChannelType getChannelType() {
        return channelType;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
