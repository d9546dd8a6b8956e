/*
 * Copies a GNSS fix's position and motion fields onto another object and sets its time fields from
 * the caller's values.
 */
package com.amap.location.collection.utils;

import com.amap.location.support.bean.location.AmapLocationGnss;

public class GpsUtil {

    public static void copyGnss(AmapLocationGnss to, AmapLocationGnss from, long locationTime, long elapsedTime) {
        // The same locationTime fills both timestamp and time; the time fields of from are never
        // read.
        to.timestamp = locationTime;
        to.time = locationTime;
        to.elapsedRealtime = elapsedTime;
        to.longitude = from.longitude;
        to.latitude = from.latitude;
        to.altitude = from.altitude;
        to.bearing = from.bearing;
        to.accuracy = from.accuracy;
        to.speed = from.speed;
    }
}
