/*
 * Reply envelope whose data holds a single nullable Boolean for the staff online state.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetAppUserSessionReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public Boolean is_staff_online;
    }
}
