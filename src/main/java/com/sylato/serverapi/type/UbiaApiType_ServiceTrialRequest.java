/*
 * Trial request naming a device uid and a service ident.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ServiceTrialRequest {
    
    public String device_uid;
    public String service_ident;
}
