// Stand-in for Place of the Places SDK for Android: the served 6.x no longer has getLatLng.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place the user picked. */
public class Place {
    private LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }
}
