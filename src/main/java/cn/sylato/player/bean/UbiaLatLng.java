/*
 * Holds a GPS flag as an int and a latitude/longitude pair, in public final fields set once in the
 * constructor.
 */
package cn.sylato.player.bean;

/**
 * 经纬度
 */
public class UbiaLatLng {

    // 是否有GPS
    public final int withGps;
    // 纬度
    public final double latitude;
    // 经度
    public final double longitude;

    public UbiaLatLng(int withGps, double latitude, double longitude) {
        this.withGps = withGps;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
