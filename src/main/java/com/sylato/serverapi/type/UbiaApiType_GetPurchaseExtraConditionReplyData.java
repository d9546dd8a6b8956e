/*
 * Reply that lists device ids under three purchase conditions, wrapped with a status code and
 * message; data stays null until it is assigned.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetPurchaseExtraConditionReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<String> subscription_cancelable_device_ids; // 可取消的设备ID(iOS订阅)
        public List<String> subscription_only_device_ids; // 仅允许订阅的设备ID(iOS订阅,仅订阅)
        public List<String> lite_cloud_disabled_device_ids; // Lite Cloud 不允许(都不允许)

    }
}
