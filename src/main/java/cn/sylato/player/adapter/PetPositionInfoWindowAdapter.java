/*
 * Supplies one prebuilt view as the AMap marker info window, showing a device name, a coordinate
 * line and a calibrate button. The view is inflated once in the constructor, and getInfoWindow
 * returns that same instance for every marker. setDeviceName and updateInfo change what the window
 * shows the next time it is drawn. The calibrate button opens the GPS calibration route with the
 * device UID given at construction.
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

public class PetPositionInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private final View infoWindowView;
    private final TextView tvDeviceName; // 设备名称 TextView
    private final TextView tvLatLng;     // 经纬度信息 TextView
    private final TextView btnCalibrate; // 校准按钮
    private final String mDevUID;        // 缓存 devUID

    public PetPositionInfoWindowAdapter(Context context, String devUID) {
        this.mDevUID = devUID;

        // Inflated without a parent because the window view is handed to the map rather than
        // attached to a layout here.
        this.infoWindowView = LayoutInflater.from(context).inflate(R.layout.player_map_calibrate_info_window, null);
        this.tvDeviceName = infoWindowView.findViewById(R.id.tv_device_name);
        this.tvLatLng = infoWindowView.findViewById(R.id.tv_latlng);
        this.btnCalibrate = infoWindowView.findViewById(R.id.btn_calibrate);

        // 设置校准按钮的点击事件，跳转到地图校准页面
        this.btnCalibrate.setOnClickListener(v -> {
            // 使用 ARouter 构建路由，并传递 devUID 参数
                    ARouter.getInstance().build("/player/playback/activity/gps_calibrate")
                    .withString("device_uid", mDevUID) // 传递 devUID
                    .navigation();
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies a view; this one returns null.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        return infoWindowView;
    }


    /**
     * 设置设备名称文本。
     * @param name 设备名称
     */
    public void setDeviceName(String name) {
        tvDeviceName.setText(name);
    }

    /**
     * 更新经纬度或无GPS信息。
     * @param withGps GPS 类型（1=gps, 2=lbs, other）
     * @param longitude 经度
     * @param latitude 纬度
     * @param isBelongsLive 是否是实时位置
     */
    public void updateInfo(int withGps, double longitude, double latitude, boolean isBelongsLive) {
        // The prefix stays empty for types other than 1 and 2, so the line then starts with a
        // space.
        String info4WindowHf = "";
        LogUtils.dTag(TAG, "updateInfo() withGps=" + withGps + " longitude=" + longitude + " latitude=" + latitude + " isBelongsLive=" + isBelongsLive);
        if(withGps == 1){
            info4WindowHf = "GPS:";
        }
        if(withGps == 2){
            info4WindowHf = "LBS:";
        }
        // Example: withGps 1, longitude 116.4 and latitude 39.9 give "GPS: 116.4 E 39.9 N"; only
        // positive values pick E or N, so a coordinate of 0.0 shows as W or S.
        String infoGps = info4WindowHf+" " +longitude +" "+ (longitude > 0.0 ? "E" : "W") + " " + latitude + " " + (latitude > 0.0 ? "N" : "S");
        tvLatLng.setText(infoGps);

        // The calibrate button appears only for a live position that came from LBS (type 2).
        if(isBelongsLive){
            btnCalibrate.setVisibility(withGps == 2 ? View.VISIBLE : View.GONE);
        }else {
            btnCalibrate.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "updateInfo() tvDeviceName.getWidth()=" + tvDeviceName.getWidth() + " tvLatLng.getWidth()=" + tvLatLng.getWidth());
    }
}
