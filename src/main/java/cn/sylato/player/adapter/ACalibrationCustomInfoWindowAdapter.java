/*
 * Supplies one custom AMap marker info window that shows a device name, its position and a
 * calibrate button. The constructor inflates the layout once, and getInfoWindow hands back that
 * same view for every marker, so the text the window shows is whatever setDeviceName and
 * updateInfo last wrote. Tapping the button routes to the GPS calibration page with the device
 * UID.
 */
package cn.sylato.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylato.player.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.LogUtils;

public class ACalibrationCustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private final String mDevUID;
    private final View infoWindowView;
    private final TextView tvDeviceName;
    private final TextView tvLatLng;
    private final TextView btnCalibrate;

    public ACalibrationCustomInfoWindowAdapter(Context context, String devUID) {
        mDevUID = devUID;

        // 加载自定义布局
        infoWindowView = LayoutInflater.from(context).inflate(R.layout.player_map_calibrate_info_window, null);

        tvDeviceName = infoWindowView.findViewById(R.id.tv_device_name);
        tvLatLng = infoWindowView.findViewById(R.id.tv_latlng);
        btnCalibrate = infoWindowView.findViewById(R.id.btn_calibrate);

        btnCalibrate.setOnClickListener(v -> {
            // The UID captured at construction is the one sent, so one adapter serves one device.
            ARouter.getInstance().build("/player/playback/activity/gps_calibrate")
                    .withString("device_uid", mDevUID)
                    .navigation();
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never used while getInfoWindow returns a view, because AMap takes that view as the whole
        // window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return infoWindowView;
    }

    public void setDeviceName(String deviceName) {
        tvDeviceName.setText(deviceName);
    }

    /**
     * Example: positionStatus 1, longitude 116.4, latitude 39.9 gives "GPS: 116.4 E 39.9 N". A
     * status other than 1 or 2 has no prefix, so the text begins with a space.
     */
    public void updateInfo(int positionStatus, double longitude, double latitude, boolean isBelongsLive) {
        LogUtils.dTag(TAG, "updateInfo() withGps=" + positionStatus + " longitude=" + longitude + " latitude=" + latitude + " isBelongsLive=" + isBelongsLive);
        String tvLatLngText = (positionStatus == 1 ? "GPS:" : (positionStatus == 2 ? "LBS:" : "")) + " "
                + longitude + " " + (longitude > 0 ? "E" : "W") + " "
                + latitude + " " + (latitude > 0 ? "N" : "S");
        tvLatLng.setText(tvLatLngText);
        // The button appears only for a live device that has an LBS fix (status 2). Every other
        // case hides it with GONE, so it takes no space.
        if (isBelongsLive) {  // 是否在线对象（Live）
            boolean isShow = (positionStatus == 2);  // LBS定位
            btnCalibrate.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            // 不显示
            btnCalibrate.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "updateInfo() tvDeviceName.getWidth()=" + tvDeviceName.getWidth() + " tvLatLng.getWidth()=" + tvLatLng.getWidth());
    }

}
