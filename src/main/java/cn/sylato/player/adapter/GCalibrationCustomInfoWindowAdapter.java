/*
 * Supplies one prebuilt map info window that shows a device name, a location line and a calibrate
 * button. The button opens the GPS calibration route for the device uid given at construction. The
 * same view is returned for every marker, so setDeviceName and updateInfo change whatever window
 * is open.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class GCalibrationCustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private final View infoWindowView;
    private final TextView tvDeviceName;
    private final TextView tvLatLng;
    private final TextView btnCalibrate;

    private final String mDevUID;

    public GCalibrationCustomInfoWindowAdapter(Context context, String devUID) {
        mDevUID = devUID;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        infoWindowView = layoutInflater.inflate(R.layout.player_map_calibrate_info_window, null);
        tvDeviceName = infoWindowView.findViewById(R.id.tv_device_name);
        tvLatLng = infoWindowView.findViewById(R.id.tv_latlng);
        btnCalibrate = infoWindowView.findViewById(R.id.btn_calibrate);
        // The uid is fixed at construction and passed to the route as device_uid.
        btnCalibrate.setOnClickListener(v -> {
            ARouter.getInstance().build("/player/playback/activity/gps_calibrate")
                    .withString("device_uid", mDevUID)
                    .navigation();
        });
    }

    @Nullable
    @Override
    public View getInfoContents(@NonNull Marker marker) {
        // Unused in practice, because getInfoWindow always returns a view and the map asks it
        // first.
        return null;
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        return infoWindowView;
    }

    public void setDeviceName(String deviceName) {
        tvDeviceName.setText(deviceName);
    }

    /**
     * Builds the location line. For example, withGps 1, longitude 116.4 and latitude 39.9 give
     * "GPS: 116.4 E 39.9 N". Other withGps values get no prefix, and zero or negative coordinates
     * are labelled W or S. The calibrate button shows only for live data with withGps 2.
     */
    public void updateInfo(int withGps, double longitude, double latitude, boolean isBelongsLive) {
        LogUtils.dTag(TAG, "updateInfo() withGps=" + withGps
                + " longitude=" + longitude + " latitude=" + latitude
                + " isBelongsLive=" + isBelongsLive);
        StringBuilder stringBuilder = new StringBuilder();
        if (withGps == 1) {
            stringBuilder.append("GPS:");
        } else if (withGps == 2) {
            stringBuilder.append("LBS:");
        }
        stringBuilder.append(" ");
        stringBuilder.append(longitude);
        stringBuilder.append(" ");
        stringBuilder.append(longitude > 0 ? "E" : "W");
        stringBuilder.append(" ");
        stringBuilder.append(latitude);
        stringBuilder.append(" ");
        stringBuilder.append(latitude > 0 ? "N" : "S");
        tvLatLng.setText(stringBuilder.toString());

        if (isBelongsLive) {
            btnCalibrate.setVisibility(withGps == 2 ? View.VISIBLE : View.GONE);
        } else {
            btnCalibrate.setVisibility(View.GONE);
        }
    }
}
