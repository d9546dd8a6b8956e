/*
 * Shows the add-device step where the user confirms the device is powered on, then sends them
 * onward. onCreate reads intent extras into the shared AddevReadyViewModel. It then builds either
 * a single relay-camera animation or three sized power-on animations. The Next button requires the
 * confirmation checkbox. It opens the relay QR-code page when both the relay-camera and go-to-QR
 * extras were set, and AddevMainActivity otherwise. Back handling can release BLE through the view
 * model, then returns to the main screen or finishes activities through ActivityManager.
 */
package cn.sylato.device.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.constant.HomeConstant;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.relay.AddevRelayQrCodeActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.eldania.uboxpro.databinding.AddevActivityReadyBinding;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Route(path = "/device/ready")
public class AddevReadyActivity
        extends BaseDevActivity<AddevActivityReadyBinding, AddevReadyViewModel> {

    /**
     * The tag includes the instance hash, so logs from two instances of this screen can be told
     * apart.
     */
    private final String TAG = "AddevReadyAct@" + Integer.toHexString(hashCode());
    /**
     * Starts true and is reset by initExtraData. It is set to false once a location or bluetooth
     * permission result arrives, and is otherwise only logged in onResume.
     */
    private boolean needRequestPermission = true;
    /**
     * Set from the fine-location result in onRequestPermissionsResult and passed to
     * AddevMainActivity under the "isDenieLocaion" key.
     */
    public boolean isDenieLocationRequest = false;

    @Override
    public AddevReadyViewModel initViewModel() {
        // The factory supplies the repository that AddevReadyViewModel's constructor needs, which
        // a no-argument creation could not provide.
        return ViewModelProviders.of(this,
                DeviceViewModelFactory.getInstance(getApplication()))
                .get(AddevReadyViewModel.class);
    }

    /**
     * Picks the animation width from the real display size, stepping down for short, physically
     * small or less elongated screens. A single weak metric is enough to select the smaller size.
     */
    private int getPicWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Example: 2340 px at density 3 is 780 dp, ydpi 440 gives about 5.32 in, and a 1080 px
        // width gives a ratio near 2.17. That passes both tiers and keeps dp_500.
        float heightDp = metrics.heightPixels / metrics.density;
        float heightInch = metrics.heightPixels / metrics.ydpi;
        float radioWH = (float) metrics.heightPixels / metrics.widthPixels;
        LogUtils.iTag(TAG, "reflashImagePic,isTooSmallNeedAdjust heightDp=" + heightDp
                        + ",heightInch=" + heightInch + ",aspectRatio=" + radioWH);
        int imgWidth = getResources().getDimensionPixelSize(R.dimen.dp_500);
        // A 1920x1080 screen at density 3 gives exactly 640 dp, so it takes the smallest dp_400
        // width even if its inches and ratio are large.
        if (heightDp <= 640 || heightInch < 4.45f || radioWH < 1.78f) {
            imgWidth = getResources().getDimensionPixelSize(R.dimen.dp_400);
        } else if (heightDp <= 760 || heightInch < 4.56f || radioWH < 1.9f) {
            imgWidth = getResources().getDimensionPixelSize(R.dimen.dp_450);
        }
        return imgWidth;
    }

    private void gotoAddRelayQRCodePage(String devUidTmp,String routerUidStr) {
        // If either uid is null, the method returns without recording an attempt or navigating.
        if (devUidTmp==null || routerUidStr==null)return;
        // The attempt and add mode are recorded before the page opens, so they apply to the flow
        // that follows.
        UserManager.getInstance().startAddAttempt();
        ReportAliUtil.getInstance().setAddMode(viewModel.isBle ? "ble" : "qr");
        Intent toQRintent = new Intent();
        toQRintent.setClass(this, AddevRelayQrCodeActivity.class);
        toQRintent.putExtra("uid", devUidTmp);
        toQRintent.putExtra("isRelay", true);
        toQRintent.putExtra("isRelayCamera", true);
        // An empty router uid is treated as absent and the extra is left out, while a null one has
        // already stopped the method above.
        if (!TextUtils.isEmpty(routerUidStr))
            toQRintent.putExtra("router_uid", routerUidStr);
        toQRintent.putExtra("isBle",viewModel.isBle);
        startActivity(toQRintent);
    }

    private void gotoHelpPage() {
        // Appends a dark-theme query parameter so the web help page matches the app's night mode.
        String darkStr = isNightMode() ? "&theme=dark" : "";
        String helpCenter = String.format(getString(R.string.comm_help_center_url), Locale.getDefault().getLanguage())
                + "/add-device/how-to-power-on?app=UBoxPro" + darkStr;
        ARouter.getInstance().build("/my/WebHelper").
                withString("url", helpCenter).
                withString("title", getString(R.string.help_center))
                .withBoolean("is_show_help", true).navigation();
    }

    private void gotoMainDisCover() {
        Intent intent = new Intent();
        intent.putExtra("isDenieLocaion", isDenieLocationRequest);
        intent.putExtra("isNeedInitBle", true); //此时需要连接ble
        intent.putExtra("isAddRelayCamera", viewModel.isAddRouterCamera);
        // An empty or null selected uid leaves the "uid" extra out instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(viewModel.selectUidStr))
            intent.putExtra("uid", viewModel.selectUidStr);
        intent.setClass(this, AddevMainActivity.class);
        startActivity(intent);

    }

    /**
     * When true, back only finishes this screen, skipping BLE release and stack handling.
     */
    private boolean isFromRelayRouterSettings;
    private void initExtraData() {
        // Resets the per-entry state so values from an earlier intent do not carry into this one.
        needRequestPermission = true;
        isDenieLocationRequest = false;
        viewModel.isCheckBoxOk = false;

        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isAddRouterCamera = getIntent().getBooleanExtra("isAddRelayCamera", false);
        // The camera and router uids are read only when both flags are set; otherwise they keep
        // their earlier values, which start as empty strings in the view model.
        viewModel.isNeedGotoQrcodePage = getIntent().getBooleanExtra("isAddCameraNeedToQr", false);
        if (viewModel.isNeedGotoQrcodePage && viewModel.isAddRouterCamera) {
            // The "uid" extra feeds both selectUidStr and cameraUid. A missing extra leaves them
            // null, so gotoAddRelayQRCodePage later does nothing.
            viewModel.cameraUid = getIntent().getStringExtra("uid");
            viewModel.routerUid = getIntent().getStringExtra("router_uid");
        }
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.isFromConnectPage = getIntent().getBooleanExtra("isFromConnect", false);
        isFromRelayRouterSettings = getIntent().getBooleanExtra("isFromRelayRouterSettings",false);
        LogUtils.dTag(TAG, "initExtraData ,selectUidStr=" + viewModel.selectUidStr + ",isNeedGotoQrcodePage=" + viewModel.isNeedGotoQrcodePage + ",cameraUid="
                + viewModel.cameraUid + ",routerUid=" + viewModel.routerUid);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void initGifViewShow() {
        if (viewModel.isAddRouterCamera) { //显示原有的gifView
            binding.gifView.setGifResource(R.drawable.add_gif_t32_relay_camera_ahead);
            binding.rlPublicOneView.setVisibility(View.VISIBLE);
            binding.rlPublicThreeView.setVisibility(View.GONE);
        } else { //显示3个图
            binding.rlPublicOneView.setVisibility(View.GONE);
            binding.rlPublicThreeView.setVisibility(View.VISIBLE);
            // Each animation is decoded at the chosen width and half that height, keeping a 2:1
            // frame; for example, 900 px wide gives 450 px high.
            int imgWidth = getPicWidth();
            int imgHeight = imgWidth / 2;
            Glide.with(this).asGif().load(R.drawable.addev_power_ready01).
                    override(imgWidth, imgHeight).fitCenter().into(binding.gifView1);

            Glide.with(this).asGif().load(R.drawable.addev_power_ready02).
                    override(imgWidth, imgHeight).fitCenter().into(binding.gifView2);

            Glide.with(this).asGif().load(R.drawable.addev_power_ready03).
                    override(imgWidth, imgHeight).fitCenter().into(binding.gifView3);
        }
    }

    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.add_add_device));
        initGifViewShow();
        binding.btnNext.setText(R.string.comm_next);
        binding.btnNext.setBackgroundResource(R.drawable.comm_btn_blue);
        binding.btnNext.setEnabled(true);
        binding.btnNext.setOnClickListener(this::onClickBtnNext);

        if (viewModel.isAddRouterCamera)
            binding.textDetail.setText(getString(R.string.add_sonic_one_tip));
        else
            binding.textDetail.setText(getString(R.string.add_sonic_one_tip));
        // The checkbox mirrors the view-model flag and its listener writes back to it, so the flag
        // is what onClickBtnNext checks.
        binding.checkbox.setChecked(viewModel.isCheckBoxOk);
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.isCheckBoxOk = isChecked);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_ready;
    }

    @Override
    public int initVariableId() {
        return BR.AddReadyVM;
    }

    @Override
    public void initViewObservable() {
    }

    public void onClickNeedHelp(View view) {
        // Returns early when UbiaUtil.isDoubleClick reports true, so a repeated tap does not open
        // the help page twice.
        if (UbiaUtil.isDoubleClick())
            return;
        gotoHelpPage();
    }

    public void onClickBtnNext(View view) {
        if (UbiaUtil.isDoubleClick())
            return;
        // The power-on confirmation is mandatory; without it only a message is shown and no state
        // changes.
        if (!viewModel.isCheckBoxOk) {
            getHelper().showMessage(getString(R.string.add_please_make_sure_the_device_is_powered_on));
            return;
        }
            // The relay QR route needs both the relay-camera and go-to-QR extras; any other
            // combination goes to AddevMainActivity.
            if (viewModel.isNeedGotoQrcodePage && viewModel.isAddRouterCamera) {//想添加中继相机,则到扫码页面去
                gotoAddRelayQRCodePage(viewModel.cameraUid, viewModel.routerUid);
            } else {
                gotoMainDisCover();
            }
        // Clearing the flag after navigating means onResume unchecks the box on return, so the
        // confirmation must be given again.
        viewModel.isCheckBoxOk = false;
    }

    @Override
    public void back(View v) {
        doBackFinish("back");
    }

    public void doBackFinish(String reason) {
        // Repeated taps are ignored here, and onBackPressed is covered too because both back paths
        // go through this method.
        if (UbiaUtil.isDoubleClick())return;
        if(isFromRelayRouterSettings){
            finish();
            return;
        }
        // BLE is released only when isHasBluetoothPermission returns true.
        if (isHasBluetoothPermission())
            viewModel.releaseBle();

        // When coming from the connect page it goes to the main screen. Otherwise it passes the
        // home activity name and this class name to ActivityManager.finishAllActivityAbout, then
        // finishes itself.
        if (viewModel.isFromConnectPage) {
            gotoMain();
        } else {
            ActivityManager.getAppManager().finishAllActivityAbout(HomeConstant.ACTIVITY_FULL_NAME_HOME, AddevReadyActivity.class.getName());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        doBackFinish("onBackPressed");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with ActivityManager before super.onCreate, so the stack helper used on back
        // already tracks this screen.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // initExtraData must run before initView, because initView reads the isAddRouterCamera and
        // isCheckBoxOk values it sets.
        initExtraData();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag(TAG, "AddCarmeraReady  onActivityResult:" + requestCode + "," + resultCode);
        // For request 103 with RESULT_OK the bluetooth permission check is run again; its return
        // value is not used here.
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                isHasBluetoothPermission();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with releasePlayer in onPause, so the power-on prompt plays each time the screen
        // becomes visible again.
        SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add1_dev_power_on);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        // An empty result array leaves all flags, including needRequestPermission, unchanged.
        if (grantResults.length > 0) {
            Map<String, Integer> perms = new HashMap<>();
            // Maps each permission name to its result, so the checks below do not depend on
            // request order.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION
                    || requestCode == PermissionConstant.CODE_FOR_BLUETOOTH_PERMISSION) {
                boolean showTips = true;
                try {
                    // On Android 12 and later, a denied BLUETOOTH_SCAN or BLUETOOTH_ADVERTISE
                    // suppresses the tips. A permission absent from the map makes the unboxed
                    // comparison throw, and the catch keeps the flags set so far.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && (perms.get(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED)) {
                        showTips = false;
                    }
                    // The fine-location result alone decides isDenieLocationRequest, which
                    // gotoMainDisCover forwards.
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        isDenieLocationRequest = false;
                    } else {
                        isDenieLocationRequest = true;
                        showTips = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The denial message appears only when something was denied and the system would
                // still show a rationale for fine location.
                if (!showTips) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        getHelper().showMessage(getString(R.string.comm_permission_denied));
                    }
                }
                // Set for either request code whatever the outcome, so it records that a result
                // arrived, not that permissions were granted.
                needRequestPermission = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume needRequestPermission=" + needRequestPermission + ",isCheckBoxOk=" + viewModel.isCheckBoxOk);
        // Re-syncs the checkbox with the flag that onClickBtnNext clears, so returning from the
        // next page shows it unchecked.
        binding.checkbox.setChecked(viewModel.isCheckBoxOk);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the sound player started in onStart when the screen leaves the foreground.
        SoundPoolUtil.getInstance().releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
