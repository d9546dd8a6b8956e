/*
 * Runs the screen that tells the user to reset a device before network setup. onCreate registers
 * the activity with ActivityManager, then initExtraData copies intent extras into the view model
 * and calls initConnectData, which resolves the device and requests help images from the server.
 * initView then shows a bundled reset GIF sized from the screen metrics. When reflashImageData
 * fires, the server's reset GIF replaces it if one exists. A reset sound plays from onStart until
 * onPause. Next either retries discovery after a timeout or moves on to type selection or naming.
 */
package cn.sylato.device.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.eldania.uboxpro.databinding.AddevActivityResetDeviceBinding;

/**
 * <p>重置设备配网前重置设备</p>
 */
@Route(path = "/device/reset_dev")
public class AddevResetActivity extends BaseDevActivity<AddevActivityResetDeviceBinding, AddevResetViewModel>{
    private static final String TAG = "AddevResetAct";
    /**
     * Pixel edge used for every GIF load; stays 500 until initView replaces it with the
     * getPicWidth bucket, and reflashImagePic reuses that value.
     */
    private int picWidthHeight = 500;

    @Override
    public int initVariableId() {
        return BR.ResetVM;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_reset_device;
    }

    @Override
    public AddevResetViewModel initViewModel() {
        AddevResetViewModel addevSSIDViewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(this.getApplication())).get(AddevResetViewModel.class);
        return addevSSIDViewModel;
    }

    /**
     * Missing extras fall back to false, 0 for the shape id and -1 for the scan type; the
     * "shepe_id" key is read exactly as spelled.
     */
    public void initExtraData(){
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.needGotoSelType = getIntent().getBooleanExtra("need_goto_sel_type", false);
        viewModel.isShowNextBtn = getIntent().getBooleanExtra("isShowNext", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.isFromTimeout = getIntent().getBooleanExtra("isFromTimeout", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera",false);
        viewModel.deviceShapeId_Long = getIntent().getLongExtra("shepe_id", 0);
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        // Must come after the assignments above, because initConnectData reads selectUidStr, isBle
        // and scanDevType to pick the device and to start the image request.
        viewModel.initConnectData();

        // Only for BLE setup without a shape id extra: the connected device's shape_id string is
        // used instead, e.g. "12" becomes 12; a non-numeric value is logged and skipped, and a
        // value of 0 or less is ignored.
        if(((AddevResetViewModel)viewModel).deviceShapeId_Long ==0 && ((AddevResetViewModel)viewModel).isBle) {
            if(((AddevResetViewModel)viewModel).currDevice != null
                    && ((AddevResetViewModel)viewModel).currDevice.deviceInfo != null
                    && ((AddevResetViewModel)viewModel).currDevice.deviceInfo.shape_id != null) {
                try {
                    int tmpShapeId = Integer.parseInt(((AddevResetViewModel) viewModel).currDevice.deviceInfo.shape_id);
                    if(tmpShapeId>0){
                        ((AddevResetViewModel)viewModel).deviceShapeId_Long = tmpShapeId;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        LogUtils.dTag(TAG,"initExtraData selectUidStr="+viewModel.selectUidStr+",isFromTimeout="+viewModel.isFromTimeout
                +",is4G="+viewModel.is4G+",isBle="+viewModel.isBle+",ShapeId="+viewModel.deviceShapeId_Long+"，scanDevType="+viewModel.scanDevType);
    }

    public void initView(){
        binding.detailTitle.title.setText(getString(R.string.add_device_reset_title));
        if(viewModel.isShowNextBtn){
            binding.nextBtn.setVisibility(View.VISIBLE);
        }else{
            binding.nextBtn.setVisibility(View.GONE);
        }
        // Coming from a timeout turns Next into Retry; onClickNext then goes back to discovery
        // instead of moving forward.
        if(viewModel.isFromTimeout){
            binding.nextBtn.setText(getString(R.string.comm_retry));
        }else{
            binding.nextBtn.setText(getString(R.string.add_next));
        }
        // Computed before any Glide call so the first GIF already uses the screen-dependent size.
        picWidthHeight = getPicWidth();
        // A plain relay (not a relay camera) gets its own GIF and text; both other branches show
        // the same device reset GIF and text.
        if(viewModel.isRelay && !viewModel.isRelayCamera){
            Glide.with(this).asGif().load(R.drawable.addev_relay_reset).override(picWidthHeight, picWidthHeight).fitCenter().into(binding.resetGifView);
            binding.tvDetailContent.setText(getString(R.string.add_relay_reset));
        }else{
            if(viewModel.isRelayCamera){
                Glide.with(this).asGif().load(R.drawable.addev_reset_dev2).override(picWidthHeight, picWidthHeight).fitCenter().into( binding.resetGifView);
                binding.tvDetailContent.setText(getString(R.string.add_press_hold_reset_until_sys));
            } else {
                Glide.with(this).asGif().load(R.drawable.addev_reset_dev2).override(picWidthHeight, picWidthHeight).fitCenter().into( binding.resetGifView);
                binding.tvDetailContent.setText(getString(R.string.add_press_hold_reset_until_sys));
            }
        }
    }

    /**
     * Picks one of three sizes from the real display metrics, which include system bars. Any
     * single small measure selects the smaller bucket. Example: 1080x1920 at density 3 gives
     * heightDp 640, so dp_340. 1080x2400 at density 2.75 and ydpi 400 gives heightDp about 873,
     * 6.0 inches and ratio 2.22, which passes both tests, so dp_440.
     */
    private int getPicWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final float height = metrics.heightPixels;
        final float screenDensity = metrics.density;
        final float screenDpi = metrics.ydpi;
        final float heightInches = height / screenDpi;
        final float heightDp = height / screenDensity;
        final float ratio = height/(float) (metrics.widthPixels);
        if(heightDp<=640 || heightInches<4.45f || ratio<1.78f){
            return getResources().getDimensionPixelSize(R.dimen.dp_340);
        }else if(heightDp<=760 || heightInches<4.56f || ratio<1.9f){
            return getResources().getDimensionPixelSize(R.dimen.dp_380);
        }
        return  getResources().getDimensionPixelSize(R.dimen.dp_440);
    }

    @Override
    public void initViewObservable(){
        // Updates that arrive after the activity stops running are dropped, so Glide is not
        // started on a page that is going away.
        viewModel.reflashImageData.observe(this,(data)->{
            if(!isActivityRunning)
                return;
            reflashImagePic(data);
        });
    }

    /**
     * The shape id is taken from the server's string first and from the extra only when that
     * yields 0; it feeds the log here. The image choice depends only on whether the device info
     * holds a reset URL for the current theme.
     */
    private void reflashImagePic(boolean isSuccess){
        int tmpDid = 0;
        if(!TextUtils.isEmpty(viewModel.deviceShapeId)){
            try {
                tmpDid = Integer.parseInt(viewModel.deviceShapeId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(tmpDid ==0 && viewModel.deviceShapeId_Long>0){
            tmpDid = (int)viewModel.deviceShapeId_Long;
        }
        boolean isNight = isNightMode();
        LogUtils.iTag(TAG,"reflash ImagePic shapeid:"+tmpDid+",imageAppearance==null?"+(viewModel.imageAppearance==null));
        String gif_url = null;
        // The night-mode state picks the dark or light reset URL; a missing device, deviceInfo or
        // imageAppearance leaves gif_url null.
        if(viewModel.currDevice!=null && viewModel.currDevice.deviceInfo!=null && viewModel.currDevice.deviceInfo.imageAppearance!=null){
            if(isNight){
                gif_url = viewModel.currDevice.deviceInfo.imageAppearance.device_reset_dark;
            }else{
                gif_url = viewModel.currDevice.deviceInfo.imageAppearance.device_reset_light;
            }
        }
        if(gif_url!=null){
            //显示gif动画
            LogUtils.iTag(TAG,"isNight="+isNight+" reflashImagePic,gif_url="+gif_url);
            // Loaded without asGif, so Glide decodes whatever format the URL serves; the bundled
            // placeholder shows while it downloads.
            Glide.with(this).load(gif_url).override(picWidthHeight, picWidthHeight).transform(new FitCenter()).placeholder(R.drawable.add_gif_t32_relay_router_nm_1).into(binding.resetGifView);
        }else {
            // With no server URL, this repeats the same bundled-GIF choice as initView.
            if(viewModel.isRelay && !viewModel.isRelayCamera){
                Glide.with(this)
                        .asGif()
                        .load(R.drawable.addev_relay_reset)
                        .override(picWidthHeight, picWidthHeight)
                        .fitCenter()
                        .into(binding.resetGifView);
            }else {
                if(viewModel.isRelayCamera){
                    Glide.with(this).asGif().load(R.drawable.addev_reset_dev2).override(picWidthHeight, picWidthHeight).fitCenter().into( binding.resetGifView);
                } else {
                    Glide.with(this).asGif().load(R.drawable.addev_reset_dev2).override(picWidthHeight, picWidthHeight).fitCenter().into( binding.resetGifView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void onClickNext(View v){
        // Rapid repeated taps are ignored so only one target screen is started.
        if(UbiaUtil.isDoubleClick()){
            return;
        }
        if(viewModel.isFromTimeout){
            gotoDiscoveryPage();
            return;
        }
        Intent intent = new Intent();
        // Type selection receives only the uid; the naming screen also needs the 4G and BLE flags.
        if(viewModel.needGotoSelType) {
            intent.setClass(this, AddevSelTypeActivity.class);
        }else{
            intent.putExtra("is4G", viewModel.is4G);
            intent.putExtra("isBle", viewModel.isBle);
            intent.setClass(this, AddevInfoNameActivity.class);
        }
        intent.putExtra("uid", viewModel.selectUidStr);
        startActivity(intent);
    }

    public void onClickCustomer(View v){
        if(UbiaUtil.isDoubleClick()){
            return;
        }
        LogUtils.iTag(TAG, "onClickCustomer selectUidStr="+viewModel.selectUidStr);
        // The uid is passed as both arguments of the IM group lookup.
        getIMGroupAndChat(viewModel.selectUidStr, viewModel.selectUidStr);
    }

    /**
     * Restarts discovery with the uid and the timeout flag, then closes the timeout-result and
     * ready screens and this one, so Back does not return to them.
     */
    private void gotoDiscoveryPage(){
        Intent intent =new Intent();
        intent.setClass(this, AddevMainActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("isFromTimeout", viewModel.isFromTimeout);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivity(AddevResultTimeOutActivity.class);
        ActivityManager.getAppManager().finishActivity(AddevReadyActivity.class);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The sound player is released on every pause, and onStart plays the prompt again, so each
        // return to the foreground repeats it.
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relay devices get the long-press reset prompt; all others get the general reset prompt.
        if(viewModel.isRelay && !viewModel.isRelayCamera){
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add30_zj_long_press_reset);
        }else{
            SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add18_reset_dev);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that ActivityManager can find and finish this screen
        // by class from other screens.
        ActivityManager.getAppManager().addActivity(this);

        super.onCreate(savedInstanceState);
        initExtraData();

        initView();
    }
}
