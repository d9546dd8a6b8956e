/*
 * Holds four location strings: api_dn, evt_dn, pay and pay_sub.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ServiceLocation {
    
    public String api_dn;
    public String evt_dn;
    public String pay;
    public String pay_sub;
}
