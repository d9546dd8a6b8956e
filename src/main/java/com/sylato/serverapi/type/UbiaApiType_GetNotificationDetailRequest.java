/*
 * Request carrying the event ids whose details are wanted.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetNotificationDetailRequest {
    public List<String> event_ids;
}
