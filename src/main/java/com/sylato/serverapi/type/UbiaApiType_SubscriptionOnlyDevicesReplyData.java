/*
 * Reply holding only a list of device ids, without the code, msg and data envelope the other
 * replies use.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SubscriptionOnlyDevicesReplyData {
    public List<String> device_ids;
}
