package com.sylato.serverapi.type;

/**
 * Reply envelope. Names are in Chinese unless lang asks for another language.
 */
public class UbiaApiType_Ip2RegionReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public String country; // 国家（中文）
        public String country_code; // 国家代码（ISO 3166-1）
        public String region_name; // 郡/洲（中文）
        public String city;// 城市（中文）
        public String isp;// 互联网服务提供商（中文）
        public String third_party_url; // 第三方获取 IP 的 URL 地址

    }

}
