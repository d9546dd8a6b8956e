/*
 * Shows a device's signal level, battery, temperature and online count in an inflated status-bar
 * layout, and refreshes them once per second from a Handler message loop. setDevice must be called
 * before DeviceLoginCallbackToUiInterface, because that method reads the device. It chooses the 4G
 * icon set when it applies, shows or hides the signal icon and the online-count row, and starts
 * the loop if no refresh is queued. Each tick reads device.deviceInfo through the four update
 * methods and then reposts itself 1000 ms later. The loop ends when a tick finds no device, or
 * when detaching clears every message.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.player.R;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;

public class DeviceStatusBarRelayView extends RelativeLayout {
    /**
     * The single message code the Handler acts on; other message codes are ignored.
     */
    private static final int MSG_UPDATE_STATUS_BAR = 100;

    ImageView imageWifi;
    RelativeLayout batteryRl;
    ProgressBar batteryPb; //电池进度
    TextView textBattery;
    ImageView imageBattery; //电池电量对应的图像
    ImageView imageBatteryFlag;
    TextView temptureTv;//温度
    TextView txtLowPower; //低电量
    TextView txtOnlineNumberlive; //在线人数
    ImageView imageOnlineNum; //在线人数对应的图像
    LinearLayout onlineNumLl; //在线人数的布局
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private Device device;

    /**
     * Icons are indexed by signal level, and the last, transparent entry is the cap for levels
     * that are too high. DeviceLoginCallbackToUiInterface can replace this with a six-entry 4G
     * set.
     */
    private int wiFiViewRec[] = {R.drawable.comm_ic_wifi_00,
            R.drawable.comm_ic_wifi_01,
            R.drawable.comm_ic_wifi_02,
            R.drawable.comm_ic_wifi_03,
            R.drawable.full_transparent};
    private Handler uiHandler;

    public DeviceStatusBarRelayView( Context context) {
        this( context, null);
    }
    public DeviceStatusBarRelayView( Context context, AttributeSet attrs) {
       this( context, attrs, 0);
    }
    public DeviceStatusBarRelayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.player_layout_device_status_bar_relay_view, this);
        // The Handler(Callback) constructor binds to the looper of the constructing thread, so
        // ticks run on that thread.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == MSG_UPDATE_STATUS_BAR){
                    // Returning here without reposting ends the loop. Only
                    // DeviceLoginCallbackToUiInterface starts it again.
                    if(device == null){
                        return false;
                    }

                    updateTempture();
                    updateWifiOr4GSignal();
                    updatePower();
                    updateOnlineNum();

                    // 每秒刷新一次状态栏
                    if(uiHandler.hasMessages(MSG_UPDATE_STATUS_BAR)){
                        uiHandler.removeMessages(MSG_UPDATE_STATUS_BAR);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS_BAR, 1000);
                }
                return false;
            }
        });
        initView();
    }

    private void initView(){
        txtLowPower = findViewById(R.id.txt_lowpower);
        temptureTv =  findViewById(R.id.tempture_tv);
        imageWifi = findViewById(R.id.image_wifi);
        batteryRl =  findViewById(R.id.battery_rl);
        batteryPb =  findViewById(R.id.battery_pb); //电池进度
        textBattery =  findViewById(R.id.battery_tv);
        imageBattery = findViewById(R.id.image_battery); //电池电量对应的图像
        imageBatteryFlag = findViewById(R.id.image_battery_flag);
        onlineNumLl =  findViewById(R.id.online_num_ll); //在线人数的布局
        txtOnlineNumberlive =  findViewById(R.id.txtOnlineNumberlive); //在线人数
        imageOnlineNum = findViewById(R.id.ivOnlineNumberlive); //在线人数对应的图像

        // The battery percentage text is hidden only when this preference is stored as false; when
        // it is absent, the default true keeps it visible.
        if(!PreferenceUtil.getInstance().getBoolean("BATTERYDIPSPLAY", true))
            textBattery.setVisibility(View.GONE);

        // Every indicator starts hidden or empty until device data reveals it.
        txtLowPower.setVisibility(View.GONE); //低电量
        imageWifi.setVisibility(View.GONE);

        batteryRl.setVisibility(View.GONE);
        imageBatteryFlag.setVisibility(View.GONE);
        onlineNumLl.setVisibility(View.GONE);
        temptureTv.setText("");
    }

    /**
     * 更新在线人数的信息。
     */
    private void updateOnlineNum(){
        // A no_online_num of 1 skips the update, and a count of zero or less keeps the previous
        // text.
        if(device.deviceInfo.no_online_num != 1) {
            if(device.deviceInfo.onlineNum > 0) {
                txtOnlineNumberlive.setText(String.valueOf(device.deviceInfo.onlineNum));
            }
       }
    }

    /**
     * 更新电池电量信息。
     */
    private void updatePower(){
        // A long_power of 1 skips battery handling, so the row keeps its initView GONE state.
        // Otherwise the row is hidden for hardware_pkg 0..18 with battery 0, or for pkg 23. For
        // example, pkg 10 with battery 0 is hidden, while pkg 19 with battery 0 falls through and
        // changes nothing.
        if(device.deviceInfo.long_power != 1) {
            if (((device.deviceInfo.hardware_pkg < 19 && device.deviceInfo.hardware_pkg >= 0)
                    && device.deviceInfo.battery == 0) || (device.deviceInfo.hardware_pkg == 23)) {
                batteryRl.setVisibility(View.GONE);
                txtLowPower.setVisibility(View.GONE);
            } else {
                if(device.deviceInfo.battery != 0){
                    batteryRl.setVisibility(View.VISIBLE);
                    batteryPb.setProgress(device.deviceInfo.battery);
                    textBattery.setText(String.valueOf(device.deviceInfo.battery));
                    imageBattery.setBackgroundResource(R.drawable.comm_ic_power);

                    // The threshold is inclusive: 20 shows red and 21 shows green.
                    if (  device.deviceInfo.battery <=20 )
                        this.setBatteryPbColor( getResources().getColor(R.color.red_E72000) );
                    else
                        this.setBatteryPbColor( getResources().getColor(R.color.color_green_75FB7B) );

                    imageBatteryFlag.setVisibility(device.deviceInfo.battery_flag?View.VISIBLE:View.GONE); //感叹号显示
                    // The low-power text is only ever hidden here: when the flag is set, or when
                    // battery is above 20. At 20 or below without the flag, its visibility is left
                    // as it is.
                    if( device.deviceInfo.battery_flag ) {
                        if (txtLowPower.getVisibility() == VISIBLE)
                            txtLowPower.setVisibility(GONE);
                    }else{
                        if ( device.deviceInfo.battery <=20) {
                            // 低电量时保持低电量提示的当前状态
                        }else {
                            if (txtLowPower.getVisibility() == VISIBLE)
                                txtLowPower.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新设备的温度
     */
    private void updateTempture(){
        // Integer.MIN_VALUE means no reading, and then the previous text stays (empty from
        // initView).
        if ( device.deviceInfo.tempture != Integer.MIN_VALUE){
            temptureTv.setText(device.deviceInfo.tempture  + "°C");
        }
    }

    /**
     * WIFI 更新
     */
    private void updateWifiOr4GSignal(){
        if(imageWifi != null) {
            int deviceWifiOr4GSignal = device.getDeviceWifiOr4GSignal();
            // Only the upper bound is clamped. For example, level 7 with the five WiFi icons
            // becomes index 4, the transparent entry.
            if (deviceWifiOr4GSignal >= wiFiViewRec.length)
                deviceWifiOr4GSignal = wiFiViewRec.length - 1;
            imageWifi.setBackgroundResource( wiFiViewRec[deviceWifiOr4GSignal]);
        }
    }

    /**
     * 更新UI 接口中的信息，导致更新了LIVE 设备的信息
     * @param strDID
     */
    public  void  DeviceLoginCallbackToUiInterface( String strDID){
        // In AP mode the signal icon stays hidden, although the ticks still set its background.
        if(UbiaUtil.isAPMode(getContext())){
            imageWifi.setVisibility(View.GONE);
        }else{
            imageWifi.setVisibility(View.VISIBLE);
        }

        // The 4G set is swapped in only when strDID matches the device UID, and nothing switches
        // it back to WiFi icons.
        if(device.getUid().equals(strDID) && device.deviceInfo.is4GDevice){
            wiFiViewRec = new int[]{R.drawable.comm_ic_4g_00,
                    R.drawable.comm_ic_4g_01,
                    R.drawable.comm_ic_4g_02,
                    R.drawable.comm_ic_4g_03,
                    R.drawable.comm_ic_4g_04,
                    R.drawable.full_transparent};
        }

        /* 获取在线人数 */
        if(device.deviceInfo.no_online_num == 1) {
            onlineNumLl.setVisibility(View.GONE);
        }else {
            onlineNumLl.setVisibility(View.VISIBLE);
        }

        // The loop starts only if no refresh is queued, so repeated login callbacks don't start
        // parallel chains.
        if(!uiHandler.hasMessages(MSG_UPDATE_STATUS_BAR))
            uiHandler.sendEmptyMessage(MSG_UPDATE_STATUS_BAR);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing all messages stops the refresh loop. Reattaching does not restart it until
        // another login callback.
        if(uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.dTag(TAG, "onVisibilityChanged visibility=" + visibility);
    }

    /**
     * SRC mode replaces layer 0's pixels with the solid colour. The progress drawable must be a
     * LayerDrawable, or the cast throws.
     */
    public void setBatteryPbColor( int color){
        ((LayerDrawable) batteryPb.getProgressDrawable()).getDrawable(0).setColorFilter(
                color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }
    /**
     * This only stores the device and does not start refreshing.
     */
    public void setDevice(Device device) {
        this.device = device;
    }
}
