/*
 * Shows a QR code built from APN settings handed in by the previous screen, so a device being
 * added can scan it from the phone, then routes the user to the next step of the add flow.
 * onCreate copies the intent extras into the view model before building the view. onStart draws
 * the QR image, asks for device info when the uid is long enough, and sets the distance tip and
 * sound either from the reply observed through the view model or at once with a 10 cm default. The
 * Next button works only while the confirmation checkbox is ticked. The brightness controller and
 * the UI handler's pending tasks are released in onDestroy.
 */
package cn.sylato.device.ui.apn;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.main.AddevMainActivity;
import cn.sylato.device.ui.main.AddevReadyActivity;
import cn.sylato.device.ui.result.AddevResultTimeOutActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.QrCodeBrightnessController;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData;
import com.eldania.uboxpro.databinding.AddevActivityApnSettingQrBinding;

/**
 * binding and viewModel are inherited fields; the overrides below supply the layout, the binding
 * variable id and the view model they refer to.
 */
public class ApnQrCodeActivity extends BaseDevActivity<AddevActivityApnSettingQrBinding, ApnQrCodeViewModel> {

    private static final String TAG="QrCodeAPNAct";

    /**
     * Created in onCreate with a level of 0.8F, then closed and set to null in onDestroy.
     */
    private QrCodeBrightnessController qrBrightnessController;
    /**
     * Main-thread handler for the delayed wait-dialog dismissal; onDestroy clears its queue so the
     * dismissal cannot run after the activity is gone.
     */
    public Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_apn_setting_qr;
    }

    @Override
    public int initVariableId() {
        return BR.QrCodeApnVM;
    }

    @Override
    public ApnQrCodeViewModel initViewModel() {
        // The model comes from the shared application-scoped factory and is kept by the provider
        // for this activity across configuration changes.
        ApnQrCodeViewModel qrCodeApnViewModel = ViewModelProviders.of(this,DeviceViewModelFactory.getInstance(getApplication())).get(ApnQrCodeViewModel.class);
        return  qrCodeApnViewModel;
    }

    @Override
    public void initViewObservable() {
        // Replies to getSnInfo arrive here; a reply that comes while the inherited
        // isActivityRunning flag is false is dropped, so no tip or sound is produced for it.
        viewModel.mInfoForAddData.observe(this,(data) ->{
            if (!this.isActivityRunning){
                return;
            }
            checkGetDeviceInfoResult(data);

        } );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering with the app-wide activity stack lets gotoDiscoveryPage and other screens
        // finish activities by class.
        ActivityManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕不灭屏
        super.onCreate(savedInstanceState);
        // Extras must be read before initView, which picks the button text from isFromTimeout and
        // isEsimCard, and before onStart reads apnInfo and selectUidStr.
        initExtraData();
        initView();
        registerBrightnessObserver();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始启动创建二维码
        createQRImage(viewModel.apnInfo);
        // Only uids longer than six characters are looked up; a null, empty or six-character uid
        // goes straight to the 10 cm default tip. Because this runs in onStart, the request, tip
        // and sound repeat each time the screen returns to the foreground.
        if (!TextUtils.isEmpty(viewModel.selectUidStr) && viewModel.selectUidStr.length() > 6) {
            viewModel.getSnInfo(null, viewModel.selectUidStr);
        } else {
            checkGetDeviceInfoResult(null);
        }
        // The eSIM APN info is set only when the add is over BLE and the card is an eSIM.
        if(viewModel.isBle && viewModel.isEsimCard) {
            viewModel.setApnInfoEsim();
        }
        // The dialog closes after 2500 ms whether or not the device-info request has finished.
        showWaitDialog();
        //延时关闭等待框
        mUiHandler.postDelayed(() -> {
            dismissWaitDialog();
        }, 2500);
        LogUtils.dTag(TAG,"onStart  btGattStep："+BleManager.btGattStep+",isEsimCard="+viewModel.isEsimCard
                +",selectUidStr="+viewModel.selectUidStr +",isBle="+viewModel.isBle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the distance prompt played by checkGetDeviceInfoResult once the screen leaves the
        // foreground.
        SoundPoolUtil.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrightnessObserver();
        // A null token removes every pending callback and message, including the 2.5 s dismissal.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A missing string extra leaves its field null, pkg falls back to 0 and each flag to false.
     */
    private void initExtraData() {
        viewModel.apnInfo = getIntent().getStringExtra("apnInfo");
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.devPwd = getIntent().getStringExtra("devpwd");
        viewModel.pkg = getIntent().getIntExtra("pkg", 0);
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        viewModel.user = getIntent().getStringExtra("user");
        viewModel.hasApnInfo = getIntent().getBooleanExtra("hasApnInfo", false);
        viewModel.isNoAdd = getIntent().getBooleanExtra("isNoAdd", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.isFromTimeout = getIntent().getBooleanExtra("isFromTimeout", false);
        viewModel.isEsimCard = getIntent().getBooleanExtra("isEsimCard", false);
        viewModel.isNeedGotoAdd = getIntent().getBooleanExtra("apn_need_goto_add", false);
        viewModel.apnName = getIntent().getStringExtra("apn_name");
        viewModel.apnUserName = getIntent().getStringExtra("apn_user_name");
        viewModel.apnUserPw = getIntent().getStringExtra("apn_user_password");

        // The APN password is logged only as "***" when present, or as nothing when empty.
        LogUtils.dTag(TAG,"initExtraData  apn："+viewModel.apnName+",apnUserName="+viewModel.apnUserName+",apnUserPw"+(TextUtils.isEmpty(viewModel.apnUserPw) ? "" : "***")
                +",isEsimCard="+viewModel.isEsimCard+",selectUidStr="+viewModel.selectUidStr+",isBle="+viewModel.isBle+",isGotoAdd"+viewModel.isNeedGotoAdd);
    }

    private void initView() {

        binding.detailTitle.title.setText(getString(R.string.add_setup_apn));
        binding.connectTv.setVisibility(View.GONE);
        binding.btnNext.setVisibility(View.VISIBLE);
        binding.tvChangeApn.setVisibility(View.VISIBLE);
        binding.llCheckbox.setVisibility(View.VISIBLE);
        binding.cameraSaveqrRl.setVisibility(View.GONE);

        // Next tracks the checkbox; onClickBtnNext still checks the box again before acting.
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.btnNext.setEnabled(true);
            } else {
                binding.btnNext.setEnabled(false);
            }
        });

        // Tapping the label toggles the box, which fires the listener above.
        binding.tvCheckbox.setOnClickListener(v -> {
            binding.checkbox.setChecked(!binding.checkbox.isChecked());
        });
        binding.checkbox.setChecked(false);
        // setChecked(false) fires no listener when the box is already unchecked, so the button is
        // also disabled directly.
        binding.btnNext.setEnabled(false);

        // Timeout and eSIM flows label the button with the finish string, all other flows with
        // next.
        if(viewModel.isFromTimeout || viewModel.isEsimCard){
            binding.btnNext.setText(R.string.comm_finish);
        }else {
            binding.btnNext.setText(R.string.comm_next);
        }

        //动图
        try {
            binding.addGifView.setGifResource(R.drawable.addev_setting_wifi_qr_light);
            // setForceDarkAllowed exists only from API 29, so older devices skip it; turning it
            // off stops forced dark mode from recoloring the light animation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                binding.addGifView.setForceDarkAllowed(false);
            }
            binding.gifView.setVisibility(View.GONE);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the tip and sound from the device's scan distance: 30 cm or more picks the 30 set,
     * 20 to 29 the 20 set, anything lower the base set. A null reply keeps 10 and gives the base
     * set; a reply of 25 gives the 20 set. The timeout flow uses the add_apn_qr strings, the
     * normal flow the add_optimal_distance strings, and both play the same sounds.
     */
    private void checkGetDeviceInfoResult(UbiaApiType_GetInfoForDeviceAddReplyData.Data deviceInfo){
        //判断二维码的距离
        String qrCodeShowTip = "";
        int qrCodeDisTance = 10;
        if (deviceInfo != null) {
            qrCodeDisTance = deviceInfo.scan_qrcode_distance_cm;
        }

        if (viewModel.isFromTimeout){
            //超时提示文案
            if (qrCodeDisTance >=30){
                qrCodeShowTip = getString(R.string.add_apn_qr_tip30);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add9_dev_scanning30);
            }else if (qrCodeDisTance >=20){
                qrCodeShowTip = getString(R.string.add_apn_qr_tip20);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add8_dev_scanning20);
            }else {
                qrCodeShowTip = getString(R.string.add_apn_qr_tip);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add7_dev_scanning10);
            }
        }else {
            //正常流程文案
            if (qrCodeDisTance >=30){
                qrCodeShowTip = getString(R.string.add_optimal_distance_device_phone30);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add9_dev_scanning30);
            }else if (qrCodeDisTance >=20){
                qrCodeShowTip = getString(R.string.add_optimal_distance_device_phone20);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add8_dev_scanning20);
            }else {
                qrCodeShowTip = getString(R.string.add_optimal_distance_device_phone);
                SoundPoolUtil.getInstance().play(this, SoundPoolUtil.SOUND_add7_dev_scanning10);
            }
        }

        StringBuilder tipBuilder=new StringBuilder();
        // For the "apn_ctnet" issue, a bold red restart notice is formatted into the 4G APN string
        // and placed before the distance tip, followed by two breaks, and the non-original SIM
        // notice is shown.
        if(viewModel.issues!=null && viewModel.issues.equals("apn_ctnet")){
            tipBuilder.append(String.format(getString(cn.sylato.UBell.R.string.add_4g_apn_str),
                    "<b><font color='red' size='22'>"+getString(cn.sylato.UBell.R.string.add_4g_apn_restart_bold_str)+"</font></b>") );
            tipBuilder.append("<br><br>");
            //提示非原装SIM卡
            binding.noneSimTv.setVisibility(View.VISIBLE);
            binding.noneSimTv.setText(R.string.add_4g_non_origin_tip);
        }

        qrCodeShowTip=tipBuilder.append(qrCodeShowTip).toString();

        // Html.fromHtml treats a plain newline as ordinary whitespace, so each newline becomes a
        // break tag to keep the line layout.
        String htmlTipStr = qrCodeShowTip.replace("\n", "<br>");
        binding.qrTip.setText(Html.fromHtml(htmlTipStr));
    }

    /**
     * 生成二维码
     * @param apn  apn 信息
     */
    private void createQRImage(String apn){
        // The image is set only when a bitmap comes back, but the view is made visible either way;
        // an exception is printed and leaves the view as it was.
        try {
            Bitmap bitmap = viewModel.createQRImageFromUrl(apn);
            if(bitmap != null)
            {
                binding.fqCodeIv.setImageBitmap(bitmap);
            }
            binding.fqCodeIv.setVisibility(View.VISIBLE);

            LogUtils.dTag(TAG,"createQRImage  url："+apn);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击下一步事件
     * @param view
     */
    public void onClickBtnNext(View view){
        // Ignores rapid repeat taps and any tap while the box is unticked.
        if (UbiaUtil.isDoubleClick() || !binding.checkbox.isChecked()) {
            return;
        }
        LogUtils.dTag(TAG,"onClickBtnNext  uid："+viewModel.selectUidStr+",isNoAdd="+viewModel.isNoAdd+",isFromTimeout="+viewModel.isFromTimeout);

        // isNoAdd or isFromTimeout goes to device discovery; otherwise an eSIM card goes to the
        // power-on page and everything else to device info input.
        if(viewModel.isNoAdd || viewModel.isFromTimeout){
            gotoDiscoveryPage();
        }else{
            if(viewModel.isEsimCard){
                gotoPowerOnPage();
            }else{
                gotoDeviceInfoInputPage();
            }
        }
    }

    /**
     * 跳转输入设备信息页面
     */
    private void gotoDeviceInfoInputPage(){
        BluetoothDevice bluetoothDevice=BleManager.getBluetoothDevice(viewModel.selectUidStr);
        // BLE adding is chosen only when isBle is set and BleManager holds a device for the uid;
        // this value, not viewModel.isBle, is what is forwarded as "isBle".
        boolean isCanGotoBleAdd=viewModel.isBle && bluetoothDevice!=null;

        boolean isFromScanCheck=getIntent().getBooleanExtra("from_scan_check",false);
        // The next screen is told to go to the 4G QR step only when adding is requested and the
        // flow did not come from the scan check.
        boolean needGotoQrCode4G=viewModel.isNeedGotoAdd && !isFromScanCheck;

        // The entry is reported before navigation, tagged ble_add or qr_add by the same BLE
        // decision.
        ReportAliUtil.getInstance().reportEntry(ReportAliUtil.getInstance().getAddMode(isCanGotoBleAdd),"apn_setting",
                isCanGotoBleAdd? "ble_add" : "qr_add",
                viewModel.selectUidStr,true,isCanGotoBleAdd,false,false);
        LogUtils.dTag(TAG,"gotoDeviceInfoInputPage  uid："+viewModel.selectUidStr + ",isNoAdd="+viewModel.isNoAdd
                +",isFromTimeout="+viewModel.isFromTimeout
                +",isRelay="+viewModel.isRelay+",isNeedGotoAdd="+viewModel.isNeedGotoAdd+",isCanGotoBleAdd="+isCanGotoBleAdd
                +",isFromScanCheck="+isFromScanCheck+",needGotoQrCode4G="+needGotoQrCode4G);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), AddevInfoNameActivity.class);
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("devpwd", viewModel.devPwd);
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("user", viewModel.user);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", isCanGotoBleAdd);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        // apnInfo and hasApnInfo are sent only when apnInfo is non-empty; otherwise the receiver
        // sees neither extra.
        if (!StringUtils.isEmpty(viewModel.apnInfo)) {
            intent.putExtra("apnInfo", viewModel.apnInfo);
            intent.putExtra("hasApnInfo", true);
        }
        intent.putExtra("apn_need_goto_add",viewModel.isNeedGotoAdd);
        intent.putExtra("from_scan_check",isFromScanCheck);
        intent.putExtra("apn_need_goto_qrcode_4g",needGotoQrCode4G);
        startActivity(intent);
    }

    /**
     * 跳转到设备发现页面
     */
    private void gotoDiscoveryPage() {
        Intent intent = new Intent();
        intent.setClass(this, AddevMainActivity.class);

        //跳转发现附近设备之前，关闭设备信息录入页面
        ActivityManager.getAppManager().finishActivity(AddevInfoNameActivity.class);
        // Only the timeout flow closes the timeout result and APN screens, marks the intent with
        // FROM_APN_TIMEOUT and finishes this activity after starting discovery; otherwise this
        // screen stays on the back stack.
        if(viewModel.isFromTimeout){
            //超时流程做特殊处理
            ActivityManager.getAppManager().finishActivity(AddevResultTimeOutActivity.class);
            ActivityManager.getAppManager().finishActivity(ApnInfoActivity.class);
            ActivityManager.getAppManager().finishActivity(AddevCheckApnActivity.class);
            ActivityManager.getAppManager().finishAllActivityAbout(AddevReadyActivity.class.getName(), ApnQrCodeActivity.class.getName());
            intent.putExtra("FROM_APN_TIMEOUT",true);
        }
        intent.putExtra("uid",viewModel.selectUidStr);
        // Discovery is always asked to initialise BLE and receives the uid, which may be null.
        intent.putExtra("isNeedInitBle",true);
        startActivity(intent);
        if(viewModel.isFromTimeout){
            this.finish();
        }
    }

    /**
     * 跳转开机页面
     */
    private void gotoPowerOnPage() {
        // Here apnInfo is sent under the "apn" key, while gotoDeviceInfoInputPage sends
        // viewModel.apn under that key and apnInfo under "apnInfo"; issues and apn are not
        // forwarded here.
        Intent intent = new Intent();
        intent.putExtra("uid", viewModel.selectUidStr);
        intent.putExtra("devpwd", viewModel.devPwd);
        intent.putExtra("pkg", viewModel.pkg);
        intent.putExtra("user", viewModel.user);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelayCamera", viewModel.isRelayCamera);
        intent.putExtra("isEsimCard", viewModel.isEsimCard);
        if (!StringUtils.isEmpty(viewModel.apnInfo)) {
            intent.putExtra("apn", viewModel.apnInfo);
            intent.putExtra("hasApnInfo", true);
        }
        intent.setClass(getApplicationContext(), AddevReadyActivity.class);
        startActivity(intent);
    }

    /**
     * 注册亮度值
     */
    private void registerBrightnessObserver() {
        UbiaAppUtils.isUcon();
        // The controller is built with a 0.8F level and this activity passed for both of its first
        // two parameters.
        qrBrightnessController = new QrCodeBrightnessController(this, this, 0.8F);
    }

    /**
     * 恢复手机亮度
     */
    private void unregisterBrightnessObserver() {
        // The null check and reset make a second call do nothing.
        if (qrBrightnessController != null) {
            qrBrightnessController.close();
            qrBrightnessController = null;
        }
    }

}
