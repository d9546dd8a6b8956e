/*
 * Reply envelope whose Data holds a list of unread-count entries, one type per group.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetGroupsUserUnreadCountReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_GroupUnreadCount> group_unread_counts;
    }
}
