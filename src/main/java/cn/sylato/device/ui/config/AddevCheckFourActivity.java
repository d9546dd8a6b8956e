/*
 * Screen in the add-device flow where the user confirms a 4G device's indicator before naming it.
 * On create, intent extras and shared device state are copied into the view model. That picks the
 * Device being added, and then the step guide and a screen-sized device picture are set up. On
 * each start it shows and voices a SIM-insertion prompt and, for a usable uid, asks the view model
 * for add-info. The LiveData reply can update the device info and switch the prompt. Next stays
 * disabled until the checkbox is ticked, and the buttons lead to an APN check page, a web help
 * page or the naming page.
 */
package cn.sylato.device.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.DeviceImageBean;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.apn.AddevCheckApnActivity;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DeviceShapeUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.eldania.uboxpro.databinding.AddevActivityCheckFourBinding;

import java.util.Locale;

/**
 * Registered under this route so other screens can open it through ARouter as well as by explicit
 * Intent.
 */
@Route(path = "/device/check_dev")
public class AddevCheckFourActivity extends BaseDevActivity<AddevActivityCheckFourBinding, AddevCheckFourViewModel> {
    private static final String TAG = "AddevCheckFourAct";
    boolean isSimCard = true;
    /**
     * Square pixel size passed to every Glide override in this class; 500 only until initView
     * replaces it with getPicWidth().
     */
    private int picWidthHeight = 500;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_check_dev_four;
    }

    @Override
    public int initVariableId() {
        return BR.AddCameraInfoVM;
    }

    @Override
    public AddevCheckFourViewModel initViewModel() {

        // The view model comes from the shared factory, so its fields (device, flags, SIM mode)
        // hold every value the helpers below read and write.
        return ViewModelProviders.of(this,
                DeviceViewModelFactory.getInstance(getApplication())
        ).get(AddevCheckFourViewModel.class);
    }

    /**
     * Must run after initExralData, since it reads viewModel.isRelay4G for the first step icon and
     * showDefault4GPic reads viewModel.is4G.
     */
    public void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_check_device));
        // Guide styling sits in a try block, so a failure here is only printed and the rest of the
        // view setup still runs.
        try {
            if (viewModel.isRelay4G) {
                binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            } else {
                binding.guideTitle.imageView1.setImageResource(R.drawable.adddevice_icon_info_selected);
            }
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_4g_signal_n);
            binding.guideTitle.textView2.setText(R.string.add_network_connect);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Next starts disabled; the listener mirrors each toggle into yesBtn's enabled state and
        // reports the toggle.
        binding.checkbox.setChecked(false);
        binding.yesBtn.setEnabled(false);
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ReportAliUtil.getInstance().reportBlueLightCheckboxToggle(reportContext(),isChecked);
            if (isChecked) {
                binding.yesBtn.setEnabled(true);
            } else {
                binding.yesBtn.setEnabled(false);
            }
        });
        if (UbiaAppUtils.isSoliomPlus()) {
            binding.tvMainDetailShow.setTextColor(getColor(R.color.black_cc_or_white_cc));
        } else {
            binding.tvMainDetailShow.setTextColor(getColor(R.color.black_99_or_white_cc));
        }
        binding.ivCheckPng.setVisibility(View.VISIBLE);
        // The size must be computed before the first picture loads, because showDefault4GPic
        // passes it to Glide.
        picWidthHeight = getPicWidth();
        showDefault4GPic();
    }

    /**
     * Returns one of three image sizes from the real screen height in dp, in inches and as
     * height-to-width ratio. The tests are ORed, so any one small metric chooses the smaller size.
     * Example: 1080x1920 at density 3 gives 640 dp, which takes dp_260. 1080x2400 at density 2.75
     * and ydpi 400 gives about 873 dp, 6 in and ratio 2.22, so no test matches and dp_400 is used.
     */
    private int getPicWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the system bars, so the height is the full physical display and
        // not only the app window.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float realHeights = dm.heightPixels;
        float dh2 = realHeights / dm.density;  //实际高度的dp
        float dm_RealHeight = realHeights / dm.ydpi;  // 单位 英寸
        float whRatio = realHeights / dm.widthPixels;  // 高宽比
        final int defaultWidth = getResources().getDimensionPixelSize(R.dimen.dp_400);
        if (dh2 <= 640f || dm_RealHeight < 4.45f || whRatio < 1.78f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_260);
        } else if (dh2 <= 760f || dm_RealHeight < 4.56f || whRatio < 1.9f) {
            return getResources().getDimensionPixelSize(R.dimen.dp_330);
        } else {
            return defaultWidth;
        }
    }

    @Override
    public void initViewObservable() {
        // Both observers drop updates once the activity is no longer running, so late replies
        // never touch a finished screen.
        viewModel.reflashImageData.observe(this, reflash -> {
            if (!isActivityRunning) return;
            reflashImagePic(reflash);
        });
        viewModel.mInfoForAddData.observe(this,
            data -> {
                if (!isActivityRunning) return;
                checkGetDeviceInfoResult(data);
            });
    }

    /**
     * Copies the server's add-info reply into the current device's info; a null field leaves the
     * existing value alone and null data does nothing. It ends by showing a region warning or a
     * SIM prompt, and returns early in the warning case. Any exception in either try block is
     * printed, and the rest of the work in that block stops.
     */
    private void checkGetDeviceInfoResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data data) {
        Device dev = viewModel.currDevice;
        if (data != null) {
            int isZaiCountryUnsupported = 0;
            try {
                DeviceInfo deviceInfo = viewModel.currDevice.deviceInfo;
                // The extended-function string is parsed only when present and non-empty, in its
                // own try so a parse failure does not skip the fields below.
                if (data.dev_func_ex != null && !data.dev_func_ex.isEmpty()) {
                    DeviceUtil.getExFunction1(deviceInfo, data.dev_func_ex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(data.net_type)) {
                    boolean is4g = "4g".equals(data.net_type);
                }
                if (null != data.model_type) {
                    // Model type 101 marks a relay device, the same test initExralData applies to
                    // deviceType and dev_type.
                    viewModel.isRelay4G = data.model_type == 101;
                    dev.deviceInfo.deviceType = data.model_type;
                    dev.deviceInfo.is4GDevice = DeviceUtil.is4GDevice(data.model_type);
                }
                // Only a positive shape id overwrites the stored one, so a 0 in the reply keeps
                // the shape taken from the QR code or BLE.
                if (data.shape_id > 0) {
                    dev.deviceInfo.shape_id = String.valueOf(data.shape_id);
                }
                // wifi_mode becomes 1 for a 5G-capable device and 0 otherwise, but only when the
                // reply carries the flag.
                if (null != data.is_capable_wifi_5g) {
                    viewModel.is5gWifiDevice = data.is_capable_wifi_5g;
                    dev.deviceInfo.wifi_mode = 0;
                    if (data.is_capable_wifi_5g) {
                        dev.deviceInfo.wifi_mode = 1;
                    }
                }
                // The error code maps to 1 for an unsupported region and 2 for a needed local SIM
                // card; any other code leaves 0, so no warning is shown.
                if (data.usage_region_error_code != null) {
                    dev.deviceInfo.usage_region_error_code = data.usage_region_error_code;
                    if ("qrcode_region_unsupported".equals(data.usage_region_error_code)) {
                        isZaiCountryUnsupported = 1;
                    } else if ("qrcode_need_compatible_sim_card".equals(data.usage_region_error_code)) {//需要当前国家可用的sim卡
                        isZaiCountryUnsupported = 2;
                    }
                    if (data.usage_region_error_tip != null) {
                        dev.deviceInfo.usage_region_error_tip = data.usage_region_error_tip;
                    }
                }
                // Tri-state: -1 when the reply omits the flag, otherwise 1 for true and 0 for
                // false; only 1 triggers the code-2 warning below.
                int hasCardCanInsert = -1;
                if (data.can_insert_sim_card != null) {
                    dev.deviceInfo.can_insert_sim_card = data.can_insert_sim_card;
                    hasCardCanInsert = data.can_insert_sim_card ? 1 : 0;
                }
                int hasInnerCard = -1;
                if (data.is_sim_preinstalled != null) {
                    dev.deviceInfo.is_sim_preinstalled = data.is_sim_preinstalled;
                    hasInnerCard = data.is_sim_preinstalled ? 1 : 0;
                }
                // A warning needs both a mapped code and a non-empty tip. Code 1 always warns, and
                // code 2 warns only when a card can be inserted. Example: code 2 with
                // can_insert_sim_card false gives hasCardCanInsert 0, so it falls through to the
                // normal SIM prompt. The return keeps the mode-4 text from being replaced below.
                if (isZaiCountryUnsupported > 0 && !TextUtils.isEmpty(dev.deviceInfo.usage_region_error_tip)
                ) {
                        LogUtils.iTag(TAG, "check Scan Result 国家区域不一致  ：" + dev.deviceInfo.usage_region_error_tip
                                + ",isCountryFixMode=" + isZaiCountryUnsupported + ",hasCardCanInsert=" + hasCardCanInsert + ",hasInnerCard=" + hasInnerCard);
                        if (isZaiCountryUnsupported == 1 //仅支持的国家一致。无法使用。
                                || (isZaiCountryUnsupported == 2 && hasCardCanInsert > 0))   //只在支持跨国使用时，才需要判断用户有没有卡机会
                        {
                            initShowTipsSound(4);
                            return;
                        }
                }
                // The prompt taken from the reply is 1 (insert a card) by default and 2 when a SIM
                // is preinstalled. Because it is never 0, the server's prompt is used only when
                // the view model has no mode yet, e.g. none from the QR code.
                int findSimInsertMode = 1;  //默认提示插卡
                if (data.is_sim_preinstalled != null) {
                    if (data.is_sim_preinstalled)
                        findSimInsertMode = 2;   //插了内置卡，无需再提示是否插卡。安装后打开电源即可
                }
                if (viewModel.simInsertMode == 0 && findSimInsertMode > 0) {
                    viewModel.simInsertMode = findSimInsertMode;
                    initShowTipsSound(findSimInsertMode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads intent extras into the view model and picks the Device. A BLE flow takes BleManager's
     * device. Otherwise it takes AddevConfig's device if that device's uid contains the selected
     * uid. If neither applies, it builds a new Device: with the uid and "admin" when the uid is
     * longer than 6 characters, else a blank one.
     */
    private void initExralData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.is5gWifiDevice = getIntent().getBooleanExtra("is_wifi_5g", false);
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);
        if (viewModel.isBle && BleManager.currDevice != null) {
            viewModel.currDevice = BleManager.currDevice;
            // The relay flag is derived again from the reused device's type, overriding the
            // isRelay4G extra.
            viewModel.isRelay4G = 101 == viewModel.currDevice.deviceInfo.deviceType;
        } else if (AddevConfig.get().currDevice != null && !TextUtils.isEmpty(viewModel.selectUidStr)
                && AddevConfig.get().currDevice.getUid() != null && AddevConfig.get().currDevice.getUid().contains(viewModel.selectUidStr)) {
            viewModel.currDevice = AddevConfig.get().currDevice;
            viewModel.isRelay4G = 101 == viewModel.currDevice.deviceInfo.deviceType;
        } else {
            if (viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6)
                viewModel.currDevice = new Device(getApplication(), viewModel.selectUidStr, "admin");
            else
                viewModel.currDevice = new Device(getApplication());
        }

        // Outside BLE, a positive scanned dev_type overrides the device type and the relay flag,
        // e.g. dev_type 101 sets isRelay4G.
        if (!viewModel.isBle) {//4g 模式
            if (viewModel.scanDevType > 0) {
                viewModel.currDevice.deviceInfo.deviceType = viewModel.scanDevType;
                viewModel.isRelay4G = 101 == viewModel.scanDevType;
            }
        }
        // Read under the key "shepe_id" exactly as spelled; the default 0 means no shape given.
        viewModel.deviceShapeId_Long = getIntent().getLongExtra("shepe_id", 0);

        // The SIM prompt mode comes from the QR string only in the 4G flow with a scan result;
        // otherwise the view model keeps its current value.
        if (viewModel.is4G && viewModel.scanResultString != null) {
            viewModel.simInsertMode = QRcodeUtil.getSimModeByQrcode(viewModel.scanResultString);
        }

        // In BLE flows without a shape extra, the device's own shape_id string is parsed. A
        // non-numeric value is printed and ignored, and only a positive result is kept.
        if (viewModel.deviceShapeId_Long == 0 && viewModel.isBle
                && viewModel.currDevice.deviceInfo != null && viewModel.currDevice.deviceInfo.shape_id != null) {
            try {
                int shape_id_blueConnect = Integer.parseInt(viewModel.currDevice.deviceInfo.shape_id);
                if (shape_id_blueConnect > 0)
                    viewModel.deviceShapeId_Long = shape_id_blueConnect;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the string shape id makes reflashImagePic fall back to deviceShapeId_Long
        // unless the string is set again.
        viewModel.deviceShapeId = null;
        LogUtils.dTag(TAG, "initExtraData ,isble：" + viewModel.isBle + ",uid:" + viewModel.selectUidStr
                + ",ShapeId_Long=" + viewModel.deviceShapeId_Long + ", scanDevType=" + viewModel.scanDevType + ", is4G=" + viewModel.is4G
                + ",simInsertMode=" + viewModel.simInsertMode + ",isRelay4G=" + viewModel.isRelay4G);
        ReportAliUtil.getInstance().reportDeviceCheckArrive(reportContext(),"4g_device_check",viewModel.simInsertMode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered with the app's activity stack before super.onCreate. Extras are loaded before
        // initView because the view setup reads the flags they set.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        initExralData();
        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and onPause releases the player, so the
        // prompt is shown and voiced again each time.
        if (viewModel.scanResultString != null && viewModel.simInsertMode > 0) {
            initShowTipsSound(viewModel.simInsertMode);
        }
        // Add-info is requested only for uids longer than 6 characters. The reply comes back
        // through mInfoForAddData and may replace the prompt. With no uid and no mode, the generic
        // mode-0 prompt is used.
        if (viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6) {
            viewModel.getAddDeviceInfo(viewModel.selectUidStr);
        } else {
            if (viewModel.simInsertMode == 0)   //未获得插卡提示，取默认
                initShowTipsSound(0);
        }
    }

    /**
     * Maps a prompt mode to text and a sound. Mode 4 shows the local-SIM warning with the
     * card-insert sound. Modes 0 and 3 share the "insert a card, skip if inserted" prompt, and 1
     * asks for card, antenna and power. Mode 2 is for a preinstalled SIM with its own sound. Any
     * other value changes nothing.
     */
    private void initShowTipsSound(int simInsertMode) {
        LogUtils.iTag(TAG, "initShowTipsSound simInsertMode.=" + viewModel.simInsertMode);
        if (simInsertMode == 4) { //有可能是不能跨国使用卡。
            binding.tvMainDetailShow.setText(getString(R.string.add_please_make_sure_to_insert_a_sim_card_that_is_valid_in_your_current_country));
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add12_four_g_card_insert);
        } else if (simInsertMode == 1
                || simInsertMode == 0
                || simInsertMode == 3
        ) {
            if (simInsertMode == 3 || simInsertMode == 0) {
                binding.tvMainDetailShow.setText(getString(R.string.add_insert_card_if_inserted_ignore_step));
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add14_four_g_ensure_card_insert);
            } else {
                binding.tvMainDetailShow.setText(getString(R.string.add_insert_card_install_antenna_then_power));
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add12_four_g_card_insert);
            }
        } else if (simInsertMode == 2) {
            binding.tvMainDetailShow.setText(getString(R.string.add_insert_slm_install_antenna_power));
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add13_four_g_no_card_insert);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Releasing the sound player before super.onPause stops a prompt still playing when the
        // user leaves the screen.
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the APN check page with the current flags, guarded against double taps. A relay device
     * is always sent with isBle true; others pass their own BLE flag.
     */
    public void onClickBlueLight(View view) {
        if (UbiaUtil.isDoubleClick()) return;
        Intent intent = new Intent();
        ReportAliUtil.getInstance().reportBlueLightIssueClick(reportContext());
        intent.setClass(this, AddevCheckApnActivity.class);
        if (!TextUtils.isEmpty(viewModel.selectUidStr))
            intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("is4G", true);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("apn_need_goto_add", true);
        intent.putExtra("from_scan_check", true);
        intent.putExtra("apn_send_ble_info", true);
        if (viewModel.isRelay4G) {
            intent.putExtra("isBle", true);
        } else {
            intent.putExtra("isBle", viewModel.isBle);
        }
        startActivity(intent);
    }

    /**
     * Reports the help tap, then opens the web help page; double taps are ignored.
     */
    public void onClickHelp(View v) {
        if (UbiaUtil.isDoubleClick()) return;
        ReportAliUtil.getInstance().reportDeviceCheckHelp("4g_device_check",reportContext());
        gotoHelpPage();
    }


    /**
     * Saves the device into AddevConfig, where the next screen can find it, as initExralData does
     * here. dev_type goes only when positive and is_wifi_5g only when true. is4G is always true
     * and isBle always false for the naming page.
     */
    public void onClickNext(View v) {
        if (UbiaUtil.isDoubleClick()) return;
        if (viewModel.currDevice != null)
            AddevConfig.get().currDevice = viewModel.currDevice;
        ReportAliUtil.getInstance().reportDeviceCheckConfirm("4g_device_check",reportContext(),binding.checkbox.isChecked(),viewModel.simInsertMode);
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        if (!TextUtils.isEmpty(viewModel.selectUidStr))
            intent.putExtra("uid", viewModel.selectUidStr);
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
        }
        int scanDevType = viewModel.scanDevType;
        if (scanDevType > 0) {
            intent.putExtra("dev_type", scanDevType);
        }
        boolean is5gWifi = viewModel.is5gWifiDevice;
        if (is5gWifi) {
            intent.putExtra("is_wifi_5g", is5gWifi);
        }

        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", false);
        startActivity(intent);
    }

    /**
     * Builds a new report context on each call, so every report sees the uid, flags and device as
     * they are at that moment.
     */
    private ReportAliUtil.PageContext reportContext(){
        return new ReportAliUtil.PageContext(viewModel.selectUidStr,true,viewModel.isBle,viewModel.isRelay4G,false,viewModel.currDevice);
    }

    /**
     * The device language is formatted into the help-center string resource and a fixed issue path
     * is appended. In night mode a dark-theme query parameter is added, and the flags go along to
     * the web helper route.
     */
    private void gotoHelpPage() {
        String darkTheme = isNightMode() ? "&theme" + "=dark" : "";
        String helpUrl = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage()) + "/add-device/common-issues-with-blue-light?app=UBoxPro";
        helpUrl += darkTheme;
        ARouter.getInstance().build("/my/WebHelper").withString("url", helpUrl)
                .withString("title", getString(R.string.help_center))
                .withString("uid", viewModel.selectUidStr)
                .withBoolean("is4G", viewModel.is4G)
                .withBoolean("isBle", viewModel.isBle)
                .withBoolean("isRelay4G", viewModel.isRelay4G)
                .withBoolean("is_show_help", true)
                .navigation();
    }


    //显示设备的图片。
    private void reflashImagePic(boolean isReFlash) {
        // Picks the picture in order: the string shape id, then the long shape id, then the
        // bundled gif for that shape. Next come the device's own gif URL for the theme and the
        // default shape for the device type. Last is the default 4G picture.
        int deviceShapeId = 0;
        if (!TextUtils.isEmpty(viewModel.deviceShapeId)) {
            try {
                // A malformed string id is printed and leaves 0, so the long id is tried next.
                deviceShapeId = Integer.parseInt(viewModel.deviceShapeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (deviceShapeId == 0 && viewModel.deviceShapeId_Long > 0) {
            deviceShapeId = (int) viewModel.deviceShapeId_Long;
        }
        LogUtils.iTag(TAG, "reflashImagePic shapeid:" + deviceShapeId + ",imageAppearance==null?" + (viewModel.imageAppearance == null));
        int resourceGifId = DeviceShapeUtil.getDeviceGifWithShapeId(deviceShapeId);

        if (resourceGifId > 0) {
            // A bundled animation for the shape wins over everything else; asGif makes Glide
            // decode the resource as animated.
            Glide.with(this).asGif().load(resourceGifId).override(picWidthHeight, picWidthHeight)  //有gif图的，只能望大了去显示
                    .fitCenter().into(binding.ivCheckPng);
            LogUtils.iTag(TAG, "reflashImagePic resourceGifId=" + resourceGifId);
        } else {
            boolean isNight = isNightMode();
            String gif_url = null;
            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && viewModel.currDevice.deviceInfo.imageAppearance != null) {
                DeviceImageBean iamge = viewModel.currDevice.deviceInfo.imageAppearance;
                // Only the variant matching the theme is used. At night with only a light URL,
                // gif_url stays null and the type-based fallback runs.
                if (isNight && iamge.gif_dark != null) gif_url = iamge.gif_dark;
                else if (!isNight && iamge.gif_light != null) gif_url = iamge.gif_light;
            }
            if (gif_url != null) {
                LogUtils.iTag(TAG, "isNight=" + isNight + " reflashImagePic,gif_url=" + gif_url);
                Glide.with(this).load(gif_url).override(picWidthHeight, picWidthHeight).transform(new FitCenter()).placeholder(R.drawable.adddevice_icon_device_general_4g_xegapro).into(binding.ivCheckPng);
            } else {
                // The scanned type wins; the device info's type is used only when no positive
                // scanned type exists.
                int deviceType = viewModel.scanDevType;
                if (deviceType <= 0 && viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
                    deviceType = viewModel.currDevice.deviceInfo.deviceType;
                }
                if (deviceType > 0) {
                    int defaultShape = DeviceShapeUtil.getDefaultDevicehapeId(deviceType);
                    // Under UbiaAppUtils.isUcon(), shapes 42 and 43 go straight to the bundled
                    // default picture.
                    if (UbiaAppUtils.isUcon() && (defaultShape == 42 || defaultShape == 43) ){  //ucon 4G 的这两种外形使用本地的素材
                        showDefault4GPic();
                    }else {
                        int defaultGifId = DeviceShapeUtil.getDeviceGifWithShapeId(defaultShape);
                        LogUtils.iTag(TAG, "reflashImagePic," + "defaultShape=" + defaultShape + ",defaultGifId=" + defaultGifId + "，deviceType=" + viewModel.currDevice.deviceInfo.deviceType);
                        if (defaultGifId > 0) {
                            Glide.with(this).load(defaultGifId).override(picWidthHeight, picWidthHeight).fitCenter().placeholder(R.drawable.adddevice_icon_device_general_4g_xegapro).into(binding.ivCheckPng);
                        } else {
                            showDefault4GPic();
                        }
                    }
                } else {
                    showDefault4GPic();
                }
            }
        }
    }

    /**
     * Chooses the fallback picture by app flag. One flag loads a gif and another loads a static
     * image. Otherwise it asks DeviceShapeUtil for a gif for shape 4501 in the 4G flow or 4502
     * otherwise.
     */
    private void showDefault4GPic() {
        if (UbiaAppUtils.isXegaPro()) {
            Glide.with(this).asGif().load(R.drawable.addev_add_dev_check_4g).override(picWidthHeight, picWidthHeight).fitCenter().into(binding.ivCheckPng);
        } else {
            if (UbiaAppUtils.isUcon()) { //使用 UCON 的 N 图。
                Glide.with(this).load(R.drawable.addev_ic_dev_4g_n).override(picWidthHeight, picWidthHeight).fitCenter().into(binding.ivCheckPng);
                LogUtils.iTag(TAG, "showDefault4GPic isUcon =true,show addev_ic_dev_4g_n");
            } else {
                int defaultShapeId = 0;
                if (viewModel.is4G) {
                    defaultShapeId = 4501;
                } else {
                    defaultShapeId = 4502;
                }
                int defaultGifId = DeviceShapeUtil.getDeviceGifWithShapeId(defaultShapeId);
                LogUtils.iTag(TAG, "showDefault4GPic defaultGifId=" + defaultGifId);
                // With no gif for the default shape, only night mode loads the generic drawable;
                // in day mode the view keeps whatever it already shows.
                if (defaultGifId > 0) {
                    Glide.with(this).load(defaultGifId).override(picWidthHeight, picWidthHeight).fitCenter().placeholder(R.drawable.adddevice_icon_device_general_4g_xegapro).into(binding.ivCheckPng);
                } else {
                    boolean isNight = isNightMode();
                    if (isNight) {
                        LogUtils.iTag(TAG, "showDefault4GPic isNightMode =true,show adddevice_icon_device_general_4g_xegapro");
                        Glide.with(this).load(R.drawable.adddevice_icon_device_general_4g_xegapro).override(picWidthHeight, picWidthHeight).fitCenter().into(binding.ivCheckPng);
                    }
                }
            }
        }
    }
}
