package com.amap.location.support.util;

public class GeoUtil {
    // Approximate distance in meters between two points given in degrees of longitude/latitude
    public static double a(double lng1, double lat1, double lng2, double lat2){
        // Radius in meters grows linearly from 6356725 at latitude 90 to 6378137 at latitude 0.
        double meterDegree = (90.0 - lat1) * 21412.0 / 90.0 + 6.356725E06;
        // East-west offset shrinks with cos of the first point's latitude; the result is a flat
        // Pythagorean distance.
        double p = (lng2 * 0.01745329238474369 - lng1 * 0.01745329238474369)
                * (Math.cos(3.1415927410125732 * lat1 / 180.0) * meterDegree);
        double l = (lat2 * 0.01745329238474369 - lat1 * 0.01745329238474369) * meterDegree;

        return Math.pow(p * p + l * l, 0.5);
    }
}
