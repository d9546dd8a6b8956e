/*
 * Holds one latitude and longitude pair as doubles with plain getters and setters; there is no
 * range check, and both read 0.0 when never set.
 */
package cn.sylato.bean;

/**
 * Position of a place or device.
 */
public class GeoInfo {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
