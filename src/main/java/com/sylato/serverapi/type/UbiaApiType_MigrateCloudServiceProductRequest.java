/*
 * Asks to migrate cloud service for devices, given both as plain ids and as id and service_ident
 * pairs, priced in one currency.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MigrateCloudServiceProductRequest {
    public List<String> device_ids;
    public String currency;
    public List<UbiaApiType_MigrateDeviceIdent> migrate_device_idents;
}
