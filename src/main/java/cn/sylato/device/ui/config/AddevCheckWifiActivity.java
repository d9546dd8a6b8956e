/*
 * Shows the step where the user confirms the device found after Wi-Fi setup, then goes on to
 * naming on yes or to reset on no. onCreate reads the intent extras into the view model and picks
 * the Device to work with. It then draws the step header and a default GIF, and starts a timer
 * that counts the disabled yes button down before enabling it. Later, a true value from the view
 * model's reflashImageData makes reflashImagePic swap in a device-specific GIF. Both answer
 * handlers report the choice and forward uid, scan result, device type and the 5 GHz flag to the
 * next activity.
 */
package cn.sylato.device.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DeviceShapeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.eldania.uboxpro.databinding.AddevActivityCheckDevWifiBinding;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配网完成后让用户确认设备，"是"按钮默认置灰，3秒倒计时后放开
 */
public class AddevCheckWifiActivity extends BaseDevActivity<AddevActivityCheckDevWifiBinding,AddevCheckWifiViewModel> {

    private final String TAG = "ConnectWifiAct";

    private Timer countTimer;//倒计时
    /**
     * Doubles as the label on the yes button; the countdown task shows it and decrements it once
     * per tick, and the button is enabled once it drops below zero.
     */
    private int countTimes = 3;//以秒为单位


    /**
     * Picks one of three square sizes for the device animation from the full display size
     * (getRealMetrics includes system bars). The first tier whose condition matches wins, and any
     * one of its three tests is enough to select the smaller size.
     */
    private int getPicWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int picWidth;
        float heightDp = dm.heightPixels / dm.density;
        float heightInch = dm.heightPixels / dm.ydpi;
        float ratio = (float) dm.heightPixels / dm.widthPixels;
        LogUtils.iTag(TAG, "reflashImagePic,isTooSmallNeedAdjust heightDp=" + heightDp +
                ",heightInch="+heightInch +
                ",aspectRatio="+ratio);
        // Example: 720x1280 at density 2 gives heightDp 640, so dp_280. A 1080x2400 screen at
        // density 2.75 gives heightDp about 873 and ratio about 2.22; if its height is also at
        // least 4.56 inches, it passes both tests and gets dp_380.
        if (heightDp <= 640 || heightInch < 4.45f || ratio < 1.78f ) {
            picWidth = getResources().getDimensionPixelSize(R.dimen.dp_280);
        } else if (heightDp <= 760 || heightInch < 4.56f || ratio < 1.9f) {
            picWidth = getResources().getDimensionPixelSize(R.dimen.dp_330);
        } else {
            picWidth = getResources().getDimensionPixelSize(R.dimen.dp_380);
        }
        return picWidth;
    }

    /**
     * Opens the in-app web helper on the blue-light troubleshooting article, in the device
     * language and, in night mode, the dark theme.
     */
    private void gotoHelpPage(){
        String theme = "";
        if(isNightMode()) {
            theme = "&theme=dark";
        }
        String langUrl = getString(R.string.comm_help_center_url);
        // The format string takes the language code, e.g. "en". The theme suffix starts with &
        // because the appended path already opens the query with ?app=.
        langUrl = String.format(langUrl, Locale.getDefault().getLanguage()) + "/add-device/common-issues-with-blue-light?app=UBoxPro"+theme;
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", langUrl)
                .withString("uid", viewModel.selectUidStr)
                .withBoolean("is4G", false)
                .withBoolean("isBle", false)
                .withString("title",getString(R.string.help_center))
                .withBoolean("is_show_help",true)
                .navigation();
    }

    /**
     * Sets the three-step header with only the first step highlighted, locks the yes button until
     * the countdown ends and shows the generic check GIF.
     */
    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_check_device));

        try {
            binding.guideTitle.imageView1.setImageResource(R.drawable.adddevice_icon_info_selected);
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));

            binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_wifi_signal_n);
            binding.guideTitle.textView2.setText(R.string.add_setup_wifi);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.comm_text_gray_99));

            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The button starts disabled and shows the starting count, so it cannot be tapped before
        // the first tick.
        binding.yesBtn.setBackgroundResource(R.drawable.bg_btn_radius_blue);
        binding.yesBtn.setTextColor(getColor(R.color.add_btn_text_check_wifi_no));
        binding.yesBtn.setText(String.valueOf(countTimes));
        binding.yesBtn.setEnabled(false);
        binding.ivCheckPng.setVisibility(View.VISIBLE);
        int picWidth = getPicWidth();

        // This generic GIF stays until reflashImagePic finds a device-specific one.
        Glide.with(this).asGif().load(R.drawable.addev_add_dev_check_wifi).override(picWidth, picWidth).fitCenter().into(binding.ivCheckPng);
    }

    /**
     * Timer thread callback; all reads and writes of countTimes and the button happen on the UI
     * thread through runOnUiThread. A TimerTask can be scheduled only once, so this instance
     * serves only this activity's single timer.
     */
    TimerTask countTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(
                    ()->{
                        // Trace with the first tick at 200 ms and a 1 s period: the button reads
                        // 3, 2, 1, 0 at about 0.2, 1.2, 2.2 and 3.2 s. The 0 tick takes countTimes
                        // to -1, which enables the button and swaps its label at once.
                        if (countTimes >= 0) {
                            binding.yesBtn.setText(String.valueOf(countTimes));
                        }

                        countTimes--;
                        //倒计时完成，放开按钮并停止定时器
                        if (countTimes < 0) {
                            binding.yesBtn.setEnabled(true);
                            // onDestroy sets the field to null, so a tick already queued on the UI
                            // thread must not assume the timer still exists.
                            if (countTimer != null) {
                                countTimer.cancel();
                            }
                            binding.yesBtn.setText(R.string.comm_yes);
                            binding.yesBtn.setBackgroundResource(R.drawable.comm_btn_blue);
                            binding.yesBtn.setTextColor(getColor(R.color.theme_text_color));
                        }
                    }
            );
        }
    };

    /**
     * Resolves the animation in order: a bundled GIF for the shape id, then the remote light or
     * dark GIF from the device's image appearance, then a bundled GIF for the device type's
     * default shape, then the generic GIF.
     */
    private void reflashImagePic() {
        int shapeId = 0;
        int picWidth = getPicWidth();
        // A shape id that is not a number is logged and treated as 0, which falls through to the
        // long id from the intent.
        if (!TextUtils.isEmpty(viewModel.deviceShapeId)) {
            try {
                shapeId = Integer.parseInt(viewModel.deviceShapeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shapeId == 0 && viewModel.deviceShapeId_Long > 0) {
            shapeId = (int) viewModel.deviceShapeId_Long;
        }
        LogUtils.iTag("ConnectWifiAct","reflashImagePic shapeid:"+shapeId+",imageAppearance==null?"+(viewModel.imageAppearance==null)+",picWidth="+picWidth);
        int resId = DeviceShapeUtil.getDeviceGifWithShapeId(shapeId);
        if (resId > 0) {
            Glide.with(this).asGif().load(resId).override(picWidth, picWidth).fitCenter().placeholder(R.drawable.addev_add_dev_check_wifi).into(binding.ivCheckPng);
        } else {
            boolean nightMode = isNightMode();
            String deviceGif = null;

            // Every link is null-checked because the device info or its image appearance may not
            // be loaded yet; the remote GIF matching the current night mode is chosen.
            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && viewModel.currDevice.deviceInfo.imageAppearance != null) {
                if (nightMode) {
                    if (viewModel.currDevice.deviceInfo.imageAppearance.gif_dark != null) {
                        deviceGif = viewModel.currDevice.deviceInfo.imageAppearance.gif_dark;
                    }
                } else {
                    if (viewModel.currDevice.deviceInfo.imageAppearance.gif_light != null) {
                        deviceGif = viewModel.currDevice.deviceInfo.imageAppearance.gif_light;
                    }
                }
            }
            if (deviceGif != null) {
                Glide.with(this).load(deviceGif)
                        .override(picWidth, picWidth)
                        .transform(new FitCenter())
                        .placeholder(R.drawable.addev_add_dev_check_wifi).into(binding.ivCheckPng);
            } else {
                // Tracks whether the device-type fallback drew anything, so the generic GIF is
                // loaded only when it did not.
                boolean isFindDefaultShapeId = false;
                if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
                    int defaultShapeId = DeviceShapeUtil.getDefaultDevicehapeId(viewModel.currDevice.deviceInfo.deviceType);
                    if (defaultShapeId > 0) {
                        resId = DeviceShapeUtil.getDeviceGifWithShapeId(defaultShapeId);
                        if (resId > 0) {
                            Glide.with(this).asGif().load(resId).override(picWidth, picWidth).fitCenter().placeholder(R.drawable.addev_add_dev_check_wifi).into(binding.ivCheckPng);
                            isFindDefaultShapeId = true;
                        }
                    }
                }
                if (!isFindDefaultShapeId)
                    Glide.with(this).asGif().load(R.drawable.addev_add_dev_check_wifi).override(picWidth, picWidth).fitCenter().into(binding.ivCheckPng);
            }
        }
    }

    /**
     * Builds the shared context that every report call on this page sends, carrying uid, the BLE
     * flag and the current device.
     */
    private ReportAliUtil.PageContext reportContext(){
        return new ReportAliUtil.PageContext(viewModel.selectUidStr,false,viewModel.isBle,false,false,viewModel.currDevice);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_check_dev_wifi;
    }

    /**
     * Copies the intent extras into the view model. It then chooses which Device to use, fills in
     * a missing shape id for BLE devices, and starts the device image request.
     */
    public void initExtraData() {

        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.deviceShapeId_Long = getIntent().getLongExtra("shepe_id",0L);
        viewModel.is5gWifiDevice = getIntent().getBooleanExtra("is_wifi_5g",false);

        // A BLE device from BleManager wins. Otherwise the device kept in AddevConfig is reused
        // when its uid contains the selected uid as a substring. Otherwise a new Device is built,
        // with the uid and "admin" only when the uid is longer than six characters.
        if (viewModel.isBle && BleManager.currDevice != null) {
            viewModel.currDevice = BleManager.currDevice;
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(viewModel.selectUidStr) &&
                AddevConfig.get().currDevice.getUid()!= null && AddevConfig.get().currDevice.getUid().contains(viewModel.selectUidStr)) {
            viewModel.currDevice = AddevConfig.get().currDevice;
        } else {
            if (viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6) {
                viewModel.currDevice = new Device(getApplication(), viewModel.selectUidStr, "admin");
            } else {
                viewModel.currDevice = new Device(getApplication());
            }
        }

        // Only for BLE, when no shape id came with the intent; a non-numeric or non-positive
        // shape_id leaves it at 0.
        if (viewModel.deviceShapeId_Long == 0 && viewModel.isBle) {
            if (viewModel.currDevice.deviceInfo != null && viewModel.currDevice.deviceInfo.shape_id != null) {
                try {
                    int shapeId = Integer.parseInt(viewModel.currDevice.deviceInfo.shape_id);
                    if (shapeId > 0) {
                        viewModel.deviceShapeId_Long = shapeId;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Skipped for a non-null uid of six characters or fewer, including an empty one.
        if (viewModel.selectUidStr == null || viewModel.selectUidStr.length() > 6) {
            viewModel.getDeviceImg(null, viewModel.selectUidStr, null);
        }
        // A positive type from the scan replaces the device's own type, except in BLE mode.
        if (!viewModel.isBle && viewModel.scanDevType > 0) {
            viewModel.currDevice.deviceInfo.deviceType = viewModel.scanDevType;
        }
        ReportAliUtil.getInstance().reportDeviceCheckArrive(reportContext(),"wifi_device_check",0);
        LogUtils.dTag("ConnectWifiAct","initExtraData ,isble："+viewModel.isBle+",uid:"+viewModel.selectUidStr+
                ",deviceShapeId_Long="+viewModel.deviceShapeId_Long+
                ", scanDevType="+viewModel.scanDevType+", is4G="+viewModel.is4G+",is5gWifiDevice="+viewModel.is5gWifiDevice);
    }

    @Override
    public int initVariableId() {
        return BR.CheckWifiVM;
    }

    @Override
    public void initViewObservable() {
        // Redraws only when the view model posts true and the activity is still running.
        viewModel.reflashImageData.observe(this, reflashReset -> {
            if(isActivityRunning) {
                if (reflashReset) {
                    reflashImagePic();
                }
            }

        });
    }

    @Override
    public AddevCheckWifiViewModel initViewModel() {
        // Obtained through the shared factory, so the same view model instance survives
        // configuration changes.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevCheckWifiViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "AddCarmeraFragmentYesOrNoActivity onActivityResult:" + requestCode + "," + resultCode);
    }


    public void onClickHelp(View v) {
        // Ignores rapid repeated taps so the help page is not opened twice.
        if (UbiaUtil.isDoubleClick()) return;
        LogUtils.dTag("ConnectWifiAct", "onClickHelp() ,selectUidStr="+viewModel.selectUidStr);
        ReportAliUtil.getInstance().reportDeviceCheckHelp("wifi_device_check",reportContext());
        gotoHelpPage();

    }

    /**
     * 否：跳转到设备重置页面
     */
    public void onClickNo(View v) {
        if (UbiaUtil.isDoubleClick()) return;
        ReportAliUtil.getInstance().reportDeviceCheckReject("wifi_device_check",reportContext());
        Intent i = new Intent();
        i.setClass(this, AddevResetActivity.class);
        i.putExtra("uid", viewModel.selectUidStr);
        i.putExtra("is4G", viewModel.is4G);
        // Always sent as false, whatever viewModel.isBle holds.
        i.putExtra("isBle", false);
        i.putExtra("isShowNext",false);
        // Optional extras are added only when they carry a value: a positive type, a non-empty
        // scan result, a true 5 GHz flag.
        if (viewModel.scanDevType > 0) {
            i.putExtra("dev_type", viewModel.scanDevType);
        }
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            i.putExtra("result", viewModel.scanResultString);
        }
        if(viewModel.is5gWifiDevice){
            i.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }
        startActivity(i);
    }


    public void onClickYes(View v) {
        if (UbiaUtil.isDoubleClick()) return;
        if(viewModel.currDevice != null) {
            // Marks the device as owned and stores it in AddevConfig, so later steps that read
            // AddevConfig see this device.
            viewModel.currDevice.deviceInfo.owner = 1;
            AddevConfig.get().currDevice = viewModel.currDevice;
        }
        ReportAliUtil.getInstance().reportDeviceCheckConfirm("wifi_device_check",reportContext(),true);
        Intent i = new Intent();
        i.setClass(this, AddevInfoNameActivity.class);
        i.putExtra("uid", viewModel.selectUidStr);
        // Unlike onClickNo, the 4G flag is always sent as false here rather than forwarded.
        i.putExtra("is4G", false);
        i.putExtra("isBle", false);
        if (viewModel.scanDevType > 0) {
            i.putExtra("dev_type", viewModel.scanDevType);
        }
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            i.putExtra("result", viewModel.scanResultString);
        }
        if(viewModel.is5gWifiDevice){
            i.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initExtraData runs before initView, and the timer starts last, so its first tick finds
        // the button already set up.
        ActivityManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initExtraData();
        initView();
        // Creates the countdown Timer; the field has no Timer before this point.
        countTimer = new Timer();
        // First tick after 200 ms, then one per second until the task cancels the timer.
        countTimer.schedule(countTask, 200, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone; the task's own null check relies on this
        // reset.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Releases the sound player when the page leaves the foreground.
        SoundPoolUtil.getInstance().releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Plays the check-device prompt each time the page becomes visible, including on return
        // from the next page.
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add3_wifi_check_dev);
    }
}
