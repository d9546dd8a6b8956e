/*
 * Reply envelope for the V2 device list. Data combines full device records, V2 items, zj_items,
 * firmware versions, notification events, an embedded notification reply, ads targeting with a
 * page URL, lifetime plan items and a uid sort order.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListV2ReplyData {

    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
        /**
         * is_reach_limit is a standalone Boolean alongside the lists.
         */
        public Boolean is_reach_limit = null;
        public List<UbiaApiType_DeviceInfoV2> infos = null;
        public List<UbiaApiType_NofityEventWithId> noti = null;
        public UbiaApiType_GetEventNotificationReplyPlainData reply_get_notification = null;
        public List<UbiaApiType_DeviceListReplyV2Item> items = null;
        public Boolean is_ads_target = null;
        public String ads_page_url = null;
        public List<UbiaApiType_DeviceListReplyZJItem> zj_items = null;
        public List<UbiaApiType_DeviceListReplyFirmwareVer> firmware_ver = null;
        public List<UbiaApiType_LifetimePlanItem> claim_lifetime_plan_items = null;
        /**
         * uids_sorting lists device uids as plain strings, separate from the per-item ordering
         * objects in items.
         */
        public List<String> uids_sorting = null;
    }
}
