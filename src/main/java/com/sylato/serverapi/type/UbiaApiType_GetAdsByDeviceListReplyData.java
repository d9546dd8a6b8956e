/*
 * Reply holding the list of ads for devices, with no code or msg wrapper.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetAdsByDeviceListReplyData {
    public List<UbiaApiType_AdsByDeviceListAdsItem>    ads_items;
        //广告列表

}
