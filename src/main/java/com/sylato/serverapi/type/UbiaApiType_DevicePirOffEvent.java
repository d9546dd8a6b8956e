/*
 * Records a device uid and the turned_off_at time for a PIR-off event.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DevicePirOffEvent {

    public String uid = null;
    public Long turned_off_at = null;

}
