/*
 * Location type that is always built with the GPS provider and adds a timestamp and a flags byte.
 */
package com.amap.location.support.bean.location;

import android.location.LocationManager;

public class AmapLocationGnss extends AmapLocation {

    public long timestamp;
    public byte flags;

    public AmapLocationGnss() {
        super(LocationManager.GPS_PROVIDER);
    }
}
