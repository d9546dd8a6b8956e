/*
 * Register request whose fields all start null; account_type is a Long here but an Integer in the
 * V3 request.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RegisterV2Request {
    
    public String account = null;
    public String app = null;
    public String password = null;
    public String lbs_code = null;
    public Long account_type = null;
}
