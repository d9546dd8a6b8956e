/*
 * Request carrying only a share id string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareInfoV2Request {
    /**
     * 设备的 share_id
     */
    public String share_id;
}
