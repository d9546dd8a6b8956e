/*
 * Same payload as the nested Data of the dynamic-info reply, as a standalone class without code or
 * msg.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDevicesDynamicInfoReplyPlainData {
    public String app_config;
    public List<UbiaApiType_DeviceDynamicCardInfo> card_states;
    public List<UbiaApiType_DeviceDynamicInfo> dynamic_states;
    public Boolean ticket_new_reply;
}
