/*
 * Reply listing every permission that can be granted when sharing a device, as share permission
 * items inside Data.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetAllSharePermissionsReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * items may be empty; it holds every permission the server offers for sharing, not the
         * permissions already granted.
         */
        public List<UbiaApiType_SharePermissionItem>     items;
            //权限列表

    }

    public UbiaApiType_GetAllSharePermissionsReplyData() {
        msg = "";

        data = null;
    }

}
