/*
 * Service list request: a device uid, a language, and an iap flag that starts null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ServiceListV2Request {
    public String uid;
    public String lang;
    public Boolean iap = null;
}
