/*
 * Reply envelope for unsharing a device, made of a code, a message and a Data body that declares
 * no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceUnshareReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
    }

    /**
     * Sets msg to an empty string so a freshly built reply never has a null message; data starts
     * as null.
     */
    public UbiaApiType_DeviceUnshareReplyData() {
        msg = "";

        data = null;
    }

}
