/*
 * Request with one nullable Integer app identifier field.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppVersionRequest {
    public Integer app_id;    // AppId
}
