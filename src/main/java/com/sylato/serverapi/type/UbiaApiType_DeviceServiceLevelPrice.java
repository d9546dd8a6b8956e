/*
 * Service level prices for one device_id, held as a list.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceServiceLevelPrice {
    public String device_id = null;
    public List<UbiaApiType_ServiceLevelPrice> service_level_prices = null;
}
