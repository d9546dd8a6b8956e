/*
 * Names the map markers to delete by their marker_id strings.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MapMarkerDeleteRequest {
    public List<String> marker_ids;
}
