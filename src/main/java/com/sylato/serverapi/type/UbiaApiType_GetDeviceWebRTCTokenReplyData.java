/*
 * Reply envelope whose data gives a uid, a Long vpg_index, and temp_account and temp_password
 * strings.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceWebRTCTokenReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String uid;

        public Long vpg_index;

        public String temp_account;

        public String temp_password;
    }
}
