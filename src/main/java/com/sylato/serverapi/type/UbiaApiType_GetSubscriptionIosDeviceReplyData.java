/*
 * Reply listing iOS subscription devices inside Data, beside code and msg; data stays null until
 * set.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetSubscriptionIosDeviceReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_SubscriptionIosDevice> subscription_ios_devices; // 虚拟订阅设备列表

    }
}
