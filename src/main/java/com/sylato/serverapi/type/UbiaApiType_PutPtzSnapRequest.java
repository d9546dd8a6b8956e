/*
 * Batch request made of UbiaApiType_PutPtzSnapRequestItem entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PutPtzSnapRequest {
    public List<UbiaApiType_PutPtzSnapRequestItem> items;
}
