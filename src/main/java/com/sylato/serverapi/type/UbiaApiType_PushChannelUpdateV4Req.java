/*
 * Carries the device brand, the platform OS name and a list of channel-and-token pairs for push
 * registration.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PushChannelUpdateV4Req {
    public String brand;                                    //设备品牌
    public String platform_os;                              //设备的平台os
    public List<UbiaApiType_PushChannelToken> push_channel_tokens;  //列表项，请详细参考UbiaApiType_PushChannelToken类型
}
