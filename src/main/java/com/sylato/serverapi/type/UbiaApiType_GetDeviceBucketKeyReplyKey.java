/*
 * Key entry with a key_id, Long cp and ver values, and a list of secret strings.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDeviceBucketKeyReplyKey {
    public String key_id;
    public Long cp;
    public Long ver;
    public List<String> secret;
}
