/*
 * Reply envelope whose data holds message list items and an is_all Boolean.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceMessageListReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public List<UbiaApiType_DeviceMessageListItem> items;

        public Boolean is_all;
    }
}
