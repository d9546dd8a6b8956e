/*
 * Wraps a single tip string for the device bind-card fix case.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceFixBindCardTip {
    public String tip = null;
}
