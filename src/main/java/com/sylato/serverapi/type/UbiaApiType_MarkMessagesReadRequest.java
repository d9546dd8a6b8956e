/*
 * Lists the messages to mark read, each given by id, category and device.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MarkMessagesReadRequest {
    public List<UbiaApiType_MessageReference> items;
}
