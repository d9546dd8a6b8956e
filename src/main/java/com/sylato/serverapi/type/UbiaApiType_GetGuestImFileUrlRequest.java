/*
 * Request naming the IM instance and the file id to resolve.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetGuestImFileUrlRequest {
    public String im_instance;
    public String file_id;
}
