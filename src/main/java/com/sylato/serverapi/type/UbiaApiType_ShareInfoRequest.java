package com.sylato.serverapi.type;

public class UbiaApiType_ShareInfoRequest {
    /**
     * 注意：这里的 id 是分享信息的 ID，不是设备的 ID
     */
    public String id;
}
