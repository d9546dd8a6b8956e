/*
 * Request naming the resource key whose text is to be fetched.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetResourceTextRequest {
    public String res_key; // 资源键值名
}
