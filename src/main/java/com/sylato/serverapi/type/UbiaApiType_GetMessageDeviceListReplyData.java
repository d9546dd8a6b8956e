/*
 * Plain payload holding only the list of message device items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetMessageDeviceListReplyData {
    public List<UbiaApiType_MessageDeviceListItem> items;
}
