/*
 * Immutable holder, set once by the constructor, for the signal value and GPS position that a
 * frame callback reports.
 */
package com.sylato.util.bean;

/**
 * The signal and position info of a frame callback, as the live screens use it.
 */
public class ParsedFrameInfoCBSeiInfo {
    /**
     * Holds either a Wi-Fi RSSI in dBm or a 4G signal level, as P4PSeiInfo decodes them; the field
     * alone does not say which.
     */
    private final int deviceWifiOr4GSignal;
    private final int withGps;
    private final double latitude;
    private final double longitude;

    public ParsedFrameInfoCBSeiInfo(int deviceWifiOr4GSignal, int withGps, double latitude, double longitude) {
        this.deviceWifiOr4GSignal = deviceWifiOr4GSignal;
        this.withGps = withGps;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getDeviceWifiOr4GSignal() {
        return deviceWifiOr4GSignal;
    }

    public int getWithGps() {
        return withGps;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
