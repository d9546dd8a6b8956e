/*
 * Reply envelope whose data holds a list of group-info objects; the list itself can stay null.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetAppUserGroupsReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public List<UbiaApiType_UbiaGroupInfo> ubia_groups_info;
    }
}
