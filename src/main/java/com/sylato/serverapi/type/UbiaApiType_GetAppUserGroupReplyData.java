/*
 * Reply envelope whose data wraps one group-info object; code starts null, like data.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetAppUserGroupReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public UbiaApiType_UbiaGroupInfo ubia_group_info;
    }
}
