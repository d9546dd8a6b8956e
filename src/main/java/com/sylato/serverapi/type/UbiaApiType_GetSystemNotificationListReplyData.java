/*
 * Reply with a page of system notifications and an is_all flag telling whether more pages exist.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetSystemNotificationListReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_SystemNotificationListItem> items; //系统通知列表
        public Boolean is_all; //无更多记录
    }
}
