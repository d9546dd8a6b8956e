/*
 * Device list reply body combining paging counts, a list of device entries and firmware versions
 * keyed by model_num.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListReplyData {
    public UbiaApiType_DeviceListReplyCount count = null;
    public List<UbiaApiType_DeviceListReplyDeviceInfo> list = null;
    public List<UbiaApiType_DeviceListReplyFirmwareVer> firmware_ver = null;
}
