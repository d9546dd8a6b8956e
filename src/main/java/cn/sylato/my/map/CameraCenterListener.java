/*
 * Centres the map on the first located device at zoom 16 after one layout pass, reading the
 * position and map through MapDeviceListActivity's static accessors; without a recorded position
 * it moves nothing.
 */
package cn.sylato.my.map;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.sylato.my.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

// Moves the camera to the first device position once the map view has been laid out
public class CameraCenterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MapDeviceListActivity activity;

    public CameraCenterListener(MapDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View mapView = activity.findViewById(R.id.map);
        // Unregistering first keeps this one-shot, since global layout fires again on every later
        // layout pass.
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LatLng firstPosition = MapDeviceListActivity.getFirstPosition(activity);
        if (firstPosition != null) {
            MapDeviceListActivity.getGoogleMap(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, 16));
        }
    }
}
