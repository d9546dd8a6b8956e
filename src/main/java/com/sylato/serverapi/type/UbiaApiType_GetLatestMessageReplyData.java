/*
 * Plain payload with a list of simple message entries and one separate latest entry.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetLatestMessageReplyData {
    public List<UbiaApiType_LatestMessageSimpleInfo> items;
    public UbiaApiType_LatestMessageSimpleInfo latest_msg;
}
