/*
 * Holds one migration result: device, old service category, service_ident, day count, and an
 * amount as a string in its currency.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MigrateProduct {
    public String old_service_category;
    public String device_id;
    public String service_ident;
    public Integer days;
    public String currency;
    public String amount;
}
