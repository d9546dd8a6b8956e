/*
 * Request giving device ids, currency and migrate device identifiers.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetMigrateProductRequest {
    public List<String> device_ids;
    public String currency;
    public List<UbiaApiType_MigrateDeviceIdent> migrate_device_idents;
}
