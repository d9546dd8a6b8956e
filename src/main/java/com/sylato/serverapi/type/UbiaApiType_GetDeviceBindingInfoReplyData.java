/*
 * Reply envelope whose data gives an owner kuid, an lbs_code string and a server_context list of
 * Integers.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceBindingInfoReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public Long owner_kuid;

        public String lbs_code;

        public List<Integer> server_context;
    }
}
