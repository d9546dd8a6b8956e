/*
 * Shows a device's signal, battery, temperature, online count and a weak-signal or low-power
 * warning in a status bar. Its refresh loop starts from setVisibility(VISIBLE) instead of a login
 * callback. Each one-second tick posts an RxBus event, then chooses WiFi or 4G icons from
 * DeviceUtil and updates each field. In landscape the bar also places itself at the top-right
 * corner of the largest visible monitor view in its parent. A global layout listener registered on
 * attach recomputes those margins on every layout pass. setDevice must precede
 * setVisibility(VISIBLE), which reads device.deviceInfo.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventUpdataDeviceStatusBarViewData;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

public class DeviceStatusBarView extends RelativeLayout {
    private static final int MSG_UPDATE_STATUS_BAR = 100;
    /**
     * These are candidate video views looked up in the parent; in landscape the largest visible
     * one anchors the bar.
     */
    private static final int[] VIDEO_VIEW_IDS = {
            R.id.monitor1,
            R.id.monitor2,
            R.id.monitor3
    };

    ImageView imageWifi;
    RelativeLayout batteryRl;
    ProgressBar batteryPb; //电池进度
    TextView textBattery;
    ImageView imageBattery; //电池电量对应的图像

    ImageView imageBatteryFlag;

    TextView tvWeakSignalOrLowPower; //弱信号、低电量提示
    TextView temptureTv;//温度


    TextView txtOnlineNumberlive; //在线人数

    LinearLayout onlineNumLl; //在线人数的布局
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private Device device;
    private Handler uiHandler;
    /**
     * These two Rects are reused on every layout pass so that no new Rect is created per pass.
     */
    private final Rect mainVideoBounds = new Rect();
    private final Rect candidateVideoBounds = new Rect();
    /**
     * Held in a field so that the same listener instance can be removed in onDetachedFromWindow.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener videoLayoutListener = this::updateVideoLayout;

    /**
     * Icon sets are indexed by signal level, and each ends with a transparent entry that caps
     * levels that are too high.
     */
    private int[] WIFI_ICONS;
    private int[] FOUR_G_ICONS;

    public DeviceStatusBarView(Context context) {
        this(context, null);
    }
    public DeviceStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceStatusBarView( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WIFI_ICONS = new int[]{
                R.drawable.comm_ic_wifi_00,
                R.drawable.comm_ic_wifi_01,
                R.drawable.comm_ic_wifi_02,
                R.drawable.comm_ic_wifi_03,
                R.drawable.full_transparent
        };
        FOUR_G_ICONS = new int[]{
                R.drawable.comm_ic_4g_00,
                R.drawable.comm_ic_4g_01,
                R.drawable.comm_ic_4g_02,
                R.drawable.comm_ic_4g_03,
                R.drawable.comm_ic_4g_04,
                R.drawable.full_transparent
        };

        // 创建 Handler 对象，每秒刷新一次状态栏
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == MSG_UPDATE_STATUS_BAR){
                    if(device == null){
                        return false;
                    }
                    // The event is posted on every tick, before device fields are read.
                    RxBus.getDefault().post(new PlayerEventUpdataDeviceStatusBarViewData());
                    updateOnlineNum();
                    updatePower();
                    updateWifiOr4GSignal();
                    updateWeakSignalOrLowPower();//弱信号、低电量提醒

                    updateTempture();
                    // Removing a queued copy before reposting keeps at most one pending refresh.
                    if(uiHandler.hasMessages(MSG_UPDATE_STATUS_BAR)){
                        uiHandler.removeMessages(MSG_UPDATE_STATUS_BAR);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS_BAR, 1000);
                }
                return false;
            }
        });

        // The Handler exists before inflation. initView's setVisibility(GONE) goes through the
        // override below, which adds nothing for GONE, so no device is needed during construction.
        inflate(context, R.layout.player_layout_device_status_bar_view, this);
        initView();
    }

    private void initView(){
        tvWeakSignalOrLowPower = findViewById(R.id.tvWeakSignalOrLowPower);
        temptureTv =  findViewById(R.id.tempture_tv);
        imageWifi = findViewById(R.id.image_wifi);
        batteryRl =  findViewById(R.id.battery_rl);
        batteryPb =  findViewById(R.id.battery_pb); //电池进度
        imageBattery = findViewById(R.id.image_battery); //电池电量对应的图像
        textBattery =  findViewById(R.id.battery_tv);
        imageBatteryFlag = findViewById(R.id.image_battery_flag);
        onlineNumLl =  findViewById(R.id.online_num_ll); //在线人数的布局
        txtOnlineNumberlive =  findViewById(R.id.txtOnlineNumberlive); //在线人数
        this.setVisibility(View.GONE);
        // The battery text is hidden only when the preference is stored as false, and it defaults
        // to visible.
        if(!PreferenceUtil.getInstance().getBoolean("BATTERYDIPSPLAY", true))
            textBattery.setVisibility(View.GONE);

        tvWeakSignalOrLowPower.setVisibility(View.GONE); //低电量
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
        if(device.deviceInfo.long_power != 1) {
            // Unlike the relay view, this only toggles the battery row. The low-power text is
            // handled by updateWeakSignalOrLowPower.
            if (((device.deviceInfo.hardware_pkg < 19 && device.deviceInfo.hardware_pkg >= 0)
                    && device.deviceInfo.battery == 0) || (device.deviceInfo.hardware_pkg == 23)) {
                batteryRl.setVisibility(View.GONE);
            } else {
                if(device.deviceInfo.battery != 0){
                    batteryRl.setVisibility(View.VISIBLE);
                    batteryPb.setProgress(device.deviceInfo.battery);
                    textBattery.setText(String.valueOf(device.deviceInfo.battery));
                    imageBattery.setBackgroundResource(R.drawable.comm_ic_power);
                    // The threshold is inclusive: battery 20 is red and 21 is green.
                    if (device.deviceInfo.battery <= 20)
                        setBatteryPbColor( getResources().getColor(R.color.red_E72000) );
                    else
                        setBatteryPbColor( getResources().getColor(R.color.color_green_75FB7B) );

                    imageBatteryFlag.setVisibility(device.deviceInfo.battery_flag?View.VISIBLE:View.GONE); //感叹号显示
                }
            }
        }
    }

    /**
     * 更新设备的温度
     */
    private void updateTempture(){
        if ( device.deviceInfo.tempture != Integer.MIN_VALUE){
            temptureTv.setText(device.deviceInfo.tempture  + "°C");
        }
    }

    /**
     * 更新弱信号、低电量
     */
    private void updateWeakSignalOrLowPower(){
        int visibility = View.VISIBLE;
        boolean bWeakSig = false;
        boolean bLowPower = false;

        // There is no weak-signal warning until a signal has been received, or while in AP mode.
        // Levels 0 and 1 count as weak, so level 1 warns and level 2 does not.
        if(!device.deviceHandleInfo.hasReceivedDeviceWifiOr4GSignal() || UbiaUtil.isAPMode(getContext())) {//收不到
            bWeakSig = false;
        } else {
            int deviceWifiOr4GSignal = device.getDeviceWifiOr4GSignal();
            if(deviceWifiOr4GSignal >= 0 && deviceWifiOr4GSignal <=1) {
                bWeakSig = true;
            }
        }

        DeviceInfo deviceInfo = device.deviceInfo;
        // Low power is suppressed for long_power 1, hardware_pkg 23 or battery_flag. Otherwise
        // only battery 1..20 warns, and battery 0 never does.
        if(deviceInfo.long_power == 1 || deviceInfo.hardware_pkg == 23 || deviceInfo.battery_flag){
            bLowPower = false;
        }else{
            if(deviceInfo.battery > 0 && deviceInfo.battery <=20){
                bLowPower = true;
            }
        }


        // Both conditions give the weak-signal string, a comma, then the low-power string. Neither
        // gives empty text and hides the view.
        String reason = "";
        if(bWeakSig){
            reason += getContext().getString(R.string.comm_offline_reason_weak_signal);
        }

        if(bLowPower){
            reason += (bWeakSig?",":"") + getContext().getString(R.string.comm_offline_reason_low_power);
        }

        tvWeakSignalOrLowPower.setText(reason);

        if(!bWeakSig && !bLowPower){
            visibility = View.GONE;
        }
        tvWeakSignalOrLowPower.setVisibility(visibility);
    }

    /**
     * WIFI 更新
     */
    private void updateWifiOr4GSignal(){
        if(imageWifi != null) {
            // Until a signal arrives, the icon is transparent and this is logged on every tick.
            if(!device.deviceHandleInfo.hasReceivedDeviceWifiOr4GSignal()){//收不到
                imageWifi.setBackgroundResource( R.drawable.full_transparent);
                LogUtils.dTag(TAG, "updateWifiOr4GSignal() return because not received signal");
                return;
            }
            int deviceWifiOr4GSignal = device.getDeviceWifiOr4GSignal();
            // The 4G or WiFi choice is re-evaluated every tick. For example, 4G level 9 clamps to
            // index 5, the transparent icon.
            if(DeviceUtil.is4GDevice(device.deviceInfo)){
                if (deviceWifiOr4GSignal >= FOUR_G_ICONS.length)
                    deviceWifiOr4GSignal = FOUR_G_ICONS.length - 1;
                imageWifi.setBackgroundResource( FOUR_G_ICONS[deviceWifiOr4GSignal]);
            }else{
                if (deviceWifiOr4GSignal >= WIFI_ICONS.length)
                    deviceWifiOr4GSignal = WIFI_ICONS.length - 1;
                imageWifi.setBackgroundResource( WIFI_ICONS[deviceWifiOr4GSignal]);
            }
        }
    }

    /**
     * Intentionally empty here: the refresh loop starts from setVisibility instead.
     */
    public  void  DeviceLoginCallbackToUiInterface( String strDID){
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 监听布局节点的所有变化（大小、位置等）
        getViewTreeObserver().addOnGlobalLayoutListener(videoLayoutListener);
        updateVideoLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("onConfigurationChanged()");
        // Uses the new orientation directly instead of reading it from resources.
        adjustVideoMargin(newConfig.orientation);
    }

    @Override
    public void onDetachedFromWindow() {
        // 移除监听器
        getViewTreeObserver().removeOnGlobalLayoutListener(videoLayoutListener);
        super.onDetachedFromWindow();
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
     * SRC mode overwrites layer 0 with the solid colour. The progress drawable must be a
     * LayerDrawable.
     */
    public void setBatteryPbColor( int color){
        ((LayerDrawable) batteryPb.getProgressDrawable()).getDrawable(0).setColorFilter(
                color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }
    public void setDevice(Device device) {
        this.device = device;
        // Setting the device recomputes the margins but does not start the refresh loop.
        updateVideoLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only VISIBLE does extra work, and it needs a non-null device. Hiding the bar later does
        // not stop the loop; only detaching does.
        if(visibility == View.VISIBLE){
            if(UbiaUtil.isAPMode(getContext())){
                imageWifi.setVisibility(View.GONE);
            }else{
                imageWifi.setVisibility(View.VISIBLE);
            }

            /* 获取在线人数 */
            if(device.deviceInfo.no_online_num == 1) {
                onlineNumLl.setVisibility(View.GONE);
            }else {
                onlineNumLl.setVisibility(View.VISIBLE);
            }
            // A new refresh chain starts only when none is queued.
            if(!uiHandler.hasMessages(MSG_UPDATE_STATUS_BAR)){
                uiHandler.sendEmptyMessage(MSG_UPDATE_STATUS_BAR);
            }
        }
    }

    /** 根据屏幕方向调整状态栏的边距 */
    private void adjustVideoMargin(int orientation) {
        // Without RelativeLayout params or a ViewGroup parent, the margins are left untouched.
        if (!(getLayoutParams() instanceof LayoutParams) || !(getParent() instanceof ViewGroup)) {
            return;// 确保布局参数是 RelativeLayout.LayoutParams
        }
        LayoutParams statusBarParams = (LayoutParams) getLayoutParams();
        ViewGroup parent = (ViewGroup) getParent();
        // Outside landscape both margins reset to 0.
        int topMargin = 0;
        int rightMargin = 0;// 横屏时状态栏与预览的右上角对齐
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // With no visible video view, the margins keep their previous values.
            if (!findMainVideoBounds(parent)) return;
            int videoVisibleRightVerticalLine = parent.getWidth() - parent.getPaddingRight(); // 预览右边缘未被剪掉的竖直线
            // Example: parent width 1000 with paddingRight 20 gives a line at 980, and a video
            // right edge at 900 gives rightMargin 80. A video top at 50 with paddingTop 10 gives
            // topMargin 40. Negative results clamp to 0.
            rightMargin = videoVisibleRightVerticalLine - mainVideoBounds.right;  //留出来的空隙
            topMargin = mainVideoBounds.top - parent.getPaddingTop();
            rightMargin = Math.max(0, rightMargin);
            topMargin = Math.max(0, topMargin);

        }
        // Writing only on change matters because setLayoutParams fires the layout listener again.
        // The next pass finds equal values and stops, so layout doesn't loop forever.
        if (statusBarParams.topMargin != topMargin ||
                statusBarParams.rightMargin != rightMargin) {
            statusBarParams.topMargin = topMargin;
            statusBarParams.rightMargin = rightMargin;
            setLayoutParams(statusBarParams);// 这里会触发 GlobalLayoutListener
        }
    }

    /** 通过尺寸比较找到主显示的视频框 */
    private boolean findMainVideoBounds(ViewGroup parent) {
        // Each candidate is mapped into parent coordinates and clipped to the padded area, and the
        // largest area wins. Equal areas are merged, so two 400x300 views side by side give an
        // 800x300 union. This returns false when no view qualifies.
        mainVideoBounds.setEmpty();
        long maxArea = 0L;

        for (int viewId : VIDEO_VIEW_IDS) {
            View videoView = parent.findViewById(viewId);
            if (videoView == null || !videoView.isShown()
                    || videoView.getWidth() <= 0
                    || videoView.getHeight() <= 0) {
                continue;
            }

            candidateVideoBounds.set(0, 0, videoView.getWidth(), videoView.getHeight());
            parent.offsetDescendantRectToMyCoords(videoView, candidateVideoBounds);
            if (!candidateVideoBounds.intersect(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom())) {
                continue;
            }

            // The long multiplication keeps a large width × height product from overflowing int.
            long area = (long) candidateVideoBounds.width() * candidateVideoBounds.height();
            if (area > maxArea) {
                maxArea = area;
                mainVideoBounds.set(candidateVideoBounds);
            } else if (area == maxArea) {
                // 面积相同时合并边界
                mainVideoBounds.union(candidateVideoBounds);
            }
        }
        return !mainVideoBounds.isEmpty();
    }

    public void updateVideoLayout() {
        // Reads the current orientation. This runs from the layout listener, onAttachedToWindow
        // and setDevice.
        adjustVideoMargin(getResources().getConfiguration().orientation);
    }
}
