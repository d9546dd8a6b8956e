/*
 * Checks map points, splits device track points by where their location came from, and converts
 * between WGS-84 and GCJ-02. Every converter runs through wgs84ToGcj02 or gcj02ToWgs84. Points
 * outside a latitude/longitude box come back unchanged; the rest have the offset that delta builds
 * from the transformLat and transformLng series added or subtracted. The two filters keep the
 * input order.
 */
package com.sylato.util;

import android.content.Context;

import cn.sylato.bean.PetTrackLatlng;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Coordinates between the datums the maps use: devices and Google Maps work in WGS-84 (GPS),
 * AMap in GCJ-02. Points outside mainland China are the same in both and are not shifted.
 */
public class MapUtils {

    /** Location flag of a device track point that came from the cell network, not from GPS. */
    private static final int LOCATE_FLAG_LBS = 2;

    private static final double PI = Math.PI;
    /**
     * A and EE appear only in delta's scaling step.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** A usable point: present, inside the coordinate ranges and not the empty 0,0. */
    public static boolean isGpsOk(LatLng latLng) {
        return latLng != null && isGpsOk(latLng.latitude, latLng.longitude);
    }

    public static boolean isGpsOk(com.amap.api.maps.model.LatLng latLng) {
        return latLng != null && isGpsOk(latLng.latitude, latLng.longitude);
    }

    public static boolean isGpsOk(PetTrackLatlng point) {
        return point != null && isGpsOk(point.latLng);
    }

    private static boolean isGpsOk(double lat, double lng) {
        // Example: (0, 10) passes, while (0, 0) and (91, 10) fail; a NaN coordinate fails first.
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return false;
        }
        if (lat == 0 && lng == 0) {
            return false;
        }
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
    }

    /** A copy of the point, or null. */
    public static LatLng getNewLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /** GPS (WGS-84) point to an AMap (GCJ-02) point. */
    public static com.amap.api.maps.model.LatLng gps2gcj02(Context context, com.amap.api.maps.model.LatLng latLng) {
        // The context is not used; the conversion is pure arithmetic.
        double[] gcj = wgs84ToGcj02(latLng.latitude, latLng.longitude);
        return new com.amap.api.maps.model.LatLng(gcj[0], gcj[1]);
    }

    public static com.amap.api.maps.model.LatLng getAmapFromGps(LatLng latLng) {
        return getAmapFromGps(latLng.latitude, latLng.longitude);
    }

    public static com.amap.api.maps.model.LatLng getAmapFromGps(double latitude, double longitude) {
        double[] gcj = wgs84ToGcj02(latitude, longitude);
        return new com.amap.api.maps.model.LatLng(gcj[0], gcj[1]);
    }

    /** AMap (GCJ-02) point back to GPS (WGS-84). */
    public static LatLng getGpsFromAmap(double latitude, double longitude) {
        double[] wgs = gcj02ToWgs84(latitude, longitude);
        return new LatLng(wgs[0], wgs[1]);
    }

    public static LatLng getGpsFromAmap(com.amap.api.maps.model.LatLng latLng) {
        return getGpsFromAmap(latLng.latitude, latLng.longitude);
    }

    /** GCJ-02 longitude and latitude (in that order) to a WGS-84 point. */
    public static com.amap.api.maps.model.LatLng gcj02ToWgs84ToLatLng(double longitude, double latitude) {
        // Arguments come longitude first but are passed on latitude first; the result carries
        // WGS-84 values in an AMap LatLng.
        double[] wgs = gcj02ToWgs84(latitude, longitude);
        return new com.amap.api.maps.model.LatLng(wgs[0], wgs[1]);
    }

    /** The GPS fixes of a device track, without its cell-network points. */
    public static ArrayList<PetTrackLatlng> removeDeviceLbsData(ArrayList<PetTrackLatlng> list) {
        ArrayList<PetTrackLatlng> result = new ArrayList<>();
        // A null list yields an empty list rather than null; null entries are dropped.
        if (list == null) {
            return result;
        }
        for (PetTrackLatlng point : list) {
            // Any is_gps value other than LOCATE_FLAG_LBS counts as GPS, so this filter and
            // getDeviceLbsData split a list with no overlap, apart from null entries, which
            // neither keeps.
            if (point != null && point.is_gps != LOCATE_FLAG_LBS) {
                result.add(point);
            }
        }
        return result;
    }

    /** Only the cell-network points of a device track. */
    public static ArrayList<PetTrackLatlng> getDeviceLbsData(ArrayList<PetTrackLatlng> list) {
        ArrayList<PetTrackLatlng> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (PetTrackLatlng point : list) {
            if (point != null && point.is_gps == LOCATE_FLAG_LBS) {
                result.add(point);
            }
        }
        return result;
    }

    private static boolean outOfChina(double lat, double lng) {
        // A rectangle around mainland China. Paris (48.85, 2.35) has a longitude below 72.004 and
        // passes through unchanged, while Beijing (39.9, 116.4) lies inside and is shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] d = delta(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    private static double[] gcj02ToWgs84(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // The reverse step evaluates delta at the GCJ-02 point and subtracts it in one pass,
        // without iterating.
        double[] d = delta(lat, lng);
        return new double[]{lat - d[0], lng - d[1]};
    }

    private static double[] delta(double lat, double lng) {
        // Both series take the point relative to longitude 105, latitude 35 as x and y.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        // radLat is the latitude in radians, used by the sin and cos below.
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // These two lines scale the series values into degree offsets. The longitude scale shrinks
        // with cos(radLat), so the same series value moves a point further east-west near the
        // box's northern edge.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        // A polynomial in x and y plus sine terms of several periods. transformLng has the same
        // shape with its own coefficients, and x replaces y in its last two lines.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
