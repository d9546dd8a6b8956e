package com.sylato.serverapi.type;

public class UbiaApiType_Ip2RegionRequest {
    /**
     * An empty lang means Chinese. Any other value, such as en, means English.
     */
    public String lang; // 语言, 可选。空为中文(默认)； en等其它值为英文。
}
