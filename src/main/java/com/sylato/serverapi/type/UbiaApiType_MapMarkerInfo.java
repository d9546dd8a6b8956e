/*
 * Describes one map marker by id, label, icon category and geographic point.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MapMarkerInfo {
    public String icon_category;
    public String marker_id;
    public String label_name;
    public UbiaApiType_GeoPointInfo geo_point;
}
