/*
 * Request carrying just a file id, without the guest variant's instance.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetImFileUrlRequest {
    public String file_id;
}
