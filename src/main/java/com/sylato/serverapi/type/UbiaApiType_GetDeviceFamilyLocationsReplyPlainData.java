/*
 * Bare list of family location items, used as a field of the map observation reply.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDeviceFamilyLocationsReplyPlainData {
    public List<UbiaApiType_DeviceFamilyLocationItem> items;
}
