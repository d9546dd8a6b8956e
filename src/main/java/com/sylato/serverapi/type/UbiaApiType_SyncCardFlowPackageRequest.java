/*
 * Sync request naming a pay id and a device id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SyncCardFlowPackageRequest {
    
    public String ubia_pay_id;
    public String device_id;
}
