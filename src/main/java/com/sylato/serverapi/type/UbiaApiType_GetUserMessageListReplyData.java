/*
 * Reply with a page of user messages and an is_all flag, wrapped with code and msg.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetUserMessageListReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_UserMessageListItem> items; //消息列表
        public Boolean is_all;//无更多数据
    }
}
