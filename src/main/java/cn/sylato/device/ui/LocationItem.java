/*
 * Holds a display name and coordinates for one location. The constructor copies the given point
 * into a new LatLng and throws on a null one, while setLatLng stores the passed object as is.
 */
package cn.sylato.device.ui;

import com.google.android.gms.maps.model.LatLng;

public class LocationItem {
    public LatLng latLng;//经纬度
    /**
     * No member here reads or writes this field, and toString leaves it out.
     */
    public String address;
    public String locationName;//要展示的地名

    public LocationItem(String locationName,LatLng latLng) {
        this.locationName = locationName;
        this.latLng = new LatLng(latLng.latitude,latLng.longitude);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Returns 0.0 only when latLng was set to null through setLatLng; the same holds for
     * getLongitude.
     */
    public double getLatitude() {
        return latLng != null ? latLng.latitude : 0.0F;
    }

    public String getLocationName() {
        return locationName;
    }
    public double getLongitude() {
        return latLng != null ? latLng.longitude : 0.0F;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String toString() {
        return "LocationItem{" +
                "latLng=" + latLng +
                ", locationName='" + locationName + '\'' +
                '}';
    }
}
