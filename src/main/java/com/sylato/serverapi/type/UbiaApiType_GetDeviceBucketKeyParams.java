/*
 * Parameters of a uid, a temp_token and a list of key_ids strings.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDeviceBucketKeyParams {
    public String uid;
    public String temp_token;
    public List<String> key_ids;
}
