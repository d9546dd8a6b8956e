/*
 * Pairs a device id with the service_ident to migrate for it.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MigrateDeviceIdent {
    public String device_id;
    public String service_ident;
}
