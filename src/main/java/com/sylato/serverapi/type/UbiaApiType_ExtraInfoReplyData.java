/*
 * Reply envelope for saving the user's extra settings. It has a code and a message, and its Data
 * body declares no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ExtraInfoReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
    }

    public UbiaApiType_ExtraInfoReplyData() {
        msg = "";

        data = null;
    }

}
