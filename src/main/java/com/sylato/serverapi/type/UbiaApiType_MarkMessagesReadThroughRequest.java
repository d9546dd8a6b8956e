/*
 * Lists message references for the read-through call, in the same shape as the mark-read request.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MarkMessagesReadThroughRequest {
    public List<UbiaApiType_MessageReference> items;
}
