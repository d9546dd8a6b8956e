/*
 * Sends the markers to save, each one as a MapMarkerInfo.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MapMarkerSaveRequest {
    public List<UbiaApiType_MapMarkerInfo> markers;
}
