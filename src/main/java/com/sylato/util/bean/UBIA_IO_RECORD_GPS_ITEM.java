/*
 * Plain holder for one GPS record, filled field by field by UBIA_IO_RECORD_GPS_RSP.parseFrom.
 * Longitude and latitude are kept as raw 8-byte arrays and are never decoded here. lat_ns, lon_we,
 * withgps and resv each keep one raw signed byte. The array setters store the reference they are
 * given and the getters hand back that same reference, so changing the returned array changes the
 * item.
 */
package com.sylato.util.bean;

import java.util.Arrays;

public class UBIA_IO_RECORD_GPS_ITEM {
    private int timestamp ;
    /**
     * Stays null until setLongitude is called. Arrays.toString then prints "null".
     */
    private byte[] longitude ;
    private byte[] latitude;
    private byte lat_ns ;
    private byte lon_we ;
    private byte withgps ;
    private byte resv ;
    public int getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getLongitude() {
        return longitude;
    }
    /**
     * Stores the reference as given. parseFrom passes a fresh 8-byte copy, so items do not share
     * the source buffer.
     */
    public void setLongitude(byte[] longitude) {
        this.longitude = longitude;
    }
    public byte[] getLatitude() {
        return latitude;
    }
    public void setLatitude(byte[] latitude) {
        this.latitude = latitude;
    }
    public byte getLat_ns() {
        return lat_ns;
    }
    public void setLat_ns(byte lat_ns) {
        this.lat_ns = lat_ns;
    }
    public byte getLon_we() {
        return lon_we;
    }
    public void setLon_we(byte lon_we) {
        this.lon_we = lon_we;
    }
    public byte getWithgps() {
        return withgps;
    }
    public void setWithgps(byte withgps) {
        this.withgps = withgps;
    }
    public byte getResv() {
        return resv;
    }
    public void setResv(byte resv) {
        this.resv = resv;
    }
    @Override
    public String toString() {
        return "UBIA_IO_RECORD_GPS_ITEM{" +
                "timestamp=" + timestamp +
                ", longitude=" + Arrays.toString(longitude) +
                ", latitude=" + Arrays.toString(latitude) +
                ", lat_ns=" + lat_ns +
                ", lon_we=" + lon_we +
                ", withgps=" + withgps +
                ", resv=" + resv +
                '}';
    }
}
