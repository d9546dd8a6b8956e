package cn.sylato.bean.json;

import java.io.Serializable;

/**
 * A GPS position handed to another screen in an intent.
 */
public class LocationGPSBean implements Serializable {
    private double latitude;
    private double longitude;

    public LocationGPSBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
