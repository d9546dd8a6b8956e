/*
 * One price tier: a day count, the amount and currency as strings, and the service ident.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ServiceLevelPrice {
    public Integer days;
    public String amount;
    public String currency;
    public String service_ident;
}
