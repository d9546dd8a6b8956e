/*
 * Reply envelope whose data holds activity items and an is_all Boolean, both nullable.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceActivityListReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public List<UbiaApiType_DeviceActivityListItem> items;

        public Boolean is_all;
    }
}
