/*
 * Holds one marker in a list reply, with the same four fields as MapMarkerInfo.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MapMarkerListItem {
    public String icon_category;
    public String marker_id;
    public String label_name;
    public UbiaApiType_GeoPointInfo geo_point;
}
