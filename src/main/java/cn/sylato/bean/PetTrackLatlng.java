/*
 * Mutable track point: a map coordinate with a time value, an int is_gps flag and an
 * isWaitResetGps marker. The fields are public, so the accessors are optional.
 */
package cn.sylato.bean;

import com.google.android.gms.maps.model.LatLng;

public class PetTrackLatlng {
    public LatLng latLng;
    public long time;
    public int is_gps = 0;
    public boolean isWaitResetGps = false;

    /**
     * Copies the coordinates into a new LatLng, so the point never shares the caller's object; a
     * null argument throws NullPointerException. time and is_gps start at 0.
     */
    public PetTrackLatlng(LatLng latLng) {
        this.latLng = new LatLng(latLng.latitude, latLng.longitude);
        this.time = 0;
        this.is_gps = 0;
    }

    public PetTrackLatlng(double lat, double lng) {
        this.latLng = new LatLng(lat, lng);
        this.time = 0;
        this.is_gps = 0;
    }

    public PetTrackLatlng(double lat, double lng, long time, int is_gps) {
        this.latLng = new LatLng(lat, lng);
        this.time = time;
        this.is_gps = is_gps;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Unlike the constructor, this stores the given reference without copying it.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public int getIs_gps() {
        return is_gps;
    }

    public void setIs_gps(int is_gps) {
        this.is_gps = is_gps;
    }

    public boolean isWaitResetGps() {
        return isWaitResetGps;
    }

    public void setWaitResetGps(boolean waitResetGps) {
        isWaitResetGps = waitResetGps;
    }

    /**
     * The output omits isWaitResetGps.
     */
    @Override
    public String toString() {
        return "PetTrackPathLatlng{" +
                "latLng=" + latLng +
                ", time=" + time +
                ", is_gps=" + is_gps +
                '}';
    }
}
