/*
 * Reply for the friends list: paging information plus a list of friend items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_FriendsReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * count carries the paging data, while list holds only the entries of the list type
         * selected by the request's page value.
         */
        public UbiaApiType_Pages                  count;
            //分页返回数据

        public List<UbiaApiType_FriendsItem>      list;
            //朋友列表

    }

    public UbiaApiType_FriendsReplyData() {
        msg = "";

        data = null;
    }

}
