/*
 * Request fields identifying a diagnostic file by trace id, file name, category and device uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDiagFilePutUrlRequest {
    public String trace_id;
    public String file_name;
    public String category;
    public String device_uid;
}
