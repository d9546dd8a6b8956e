/*
 * Declares slot counting and sending a Bundle on a channel.
 */
package com.torleren.ble;

import android.os.Bundle;

public interface SmartCardService {
    int getSlotCount();

    EventMessage transmit(String coid, int channel, Bundle data);
}
