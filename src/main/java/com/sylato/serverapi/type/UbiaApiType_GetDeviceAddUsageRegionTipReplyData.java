/*
 * Reply envelope whose data carries a usage region error code string and a matching tip string.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceAddUsageRegionTipReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String usage_region_error_code;

        public String usage_region_error_tip;
    }
}
