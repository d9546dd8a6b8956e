/*
 * Lets the user choose between push mode 1 (the call row) and mode 2 (the notice row), and ask the
 * system to exempt the app from battery optimization. A choice is saved under "MESSAGETYPE_CHECK"
 * in PreferenceUtil, the check icons are updated, and noticeSetting sends the type to the server.
 * Server calls run on an IO thread, and their results come back on the main thread. Before the
 * views are set up, initData may reload the shared DeviceManagerment list from the database when
 * the "app_close_flag" config is set. onActivityResult turns a 0/other result from a selection
 * screen into a push type and a keep-alive flag.
 */
package cn.sylato.my.notificaton.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.my.R;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PushTypeSettingActivity extends BaseSingleActivity implements View.OnClickListener {

    private  final String TAG = "PushSettingAct";

    public RelativeLayout noticeRl,callRl;
    public ImageView noticeIv,callIv;
    public RelativeLayout powerRl;

    public CheckBox keepliveCb;
    /**
     * Current mode, either 1 or 2 after initView. selectPushType compares against it to ignore
     * taps on the row that is already selected.
     */
    private int pushType;

    /**
     * Set from the "app_close_flag" config. It decides whether initData refills the device list
     * from the database.
     */
    private boolean isAppHasClosed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_push_type_setting);
        super.onCreate(savedInstanceState);
        // initView must run before any click can reach selectPushType, because updatePushTypeView
        // dereferences callIv and noticeIv. Listeners are attached last, in initClickEvent.
        initData();
        initView();
        initClickEvent();

    }

    /**
     * Looks up the same views initView already found, then registers this activity as the click
     * listener for the notice, call and battery rows. The keep-alive checkbox gets no listener
     * here.
     */
    private void initClickEvent() {
        callRl=(RelativeLayout)findViewById(R.id.setting_call_rl);
        callIv=(ImageView)findViewById(R.id.setting_call_iv);
        noticeRl=(RelativeLayout)findViewById(R.id.setting_notice_rl);
        noticeIv=(ImageView)findViewById(R.id.setting_notice_iv);
        noticeRl.setOnClickListener(this);
        callRl.setOnClickListener(this);
        powerRl = (RelativeLayout) findViewById(R.id.setting_battery_rl);
        keepliveCb = (CheckBox) findViewById(R.id.keeplive_cb);
        powerRl.setOnClickListener(this);
    }

    private void initData() {
        isAppHasClosed = getHelper().getBooleanConfig("app_close_flag", false);

        LogUtils.iTag(TAG, "initData getDeviceList().size() ="+DeviceManagerment.getDeviceList().size() +",isAppHasClosed="+isAppHasClosed);
        // Reloads only when both hold. For example, a list size of 0 with the flag true loads
        // devices from the database and posts LIVEVIEW_REFRESH_EVENT. A non-empty list skips the
        // reload even if the flag is true.
        if(DeviceManagerment.getDeviceList().isEmpty() && isAppHasClosed){
            getDeviceFormDatabase();
            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
        }
        // Removed in every case, so a saved flag affects only the next initData run.
        getHelper().removeConfig("app_close_flag");
    }

    /**
     * Saves the flag only when devices are loaded, so that initData on a later creation knows to
     * rebuild an emptied list from the database.
     */
    private void gotoSettingPermissionPage() {
        if(!DeviceManagerment.getDeviceList().isEmpty()){
            getHelper().saveConfig("app_close_flag", true);
        }
        IntentUtils tools = new IntentUtils(this);
        tools.jumpPermissionPage();
    }

    /**
     *忽略电池优化
     */
    private void ignoreBatteryOptimization() {
        // Any exception, from PowerManager or from startActivity, falls back to a short toast
        // instead of the dialog.
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                // For this manufacturer string, the message is shown instead of launching the
                // system request.
                if(Build.MANUFACTURER.equals("smartisan")){
                    getHelper().showMessageLong(R.string.my_setting_battery_ok);
                }else {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The "package:" URI scopes the exemption request to this app only.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }else{
                getHelper().showMessageLong(R.string.my_setting_battery_ok);
            }
        }catch(Exception e){
            getHelper().showMessage(R.string.my_setting_battery_ok);
        }
    }

    private void initView() {
        setTitle(getString(R.string.my_page10_call_alert));
        noticeRl=(RelativeLayout)findViewById(R.id.setting_notice_rl);
        callIv=(ImageView)findViewById(R.id.setting_call_iv);
        noticeIv=(ImageView)findViewById(R.id.setting_notice_iv);
        callRl=(RelativeLayout)findViewById(R.id.setting_call_rl);
        powerRl = (RelativeLayout) findViewById(R.id.setting_battery_rl);
        keepliveCb = (CheckBox) findViewById(R.id.keeplive_cb);
        // Normalizes the stored value. A stored 0 or 1 becomes 1, and any other value becomes 2.
        // For example, 0 gives 1, while 2 or 5 gives 2.
        int saveType= PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType);
        if(saveType !=1 && saveType !=0){
            saveType=2;
        }else{
            saveType=1;
        }
        pushType=saveType;

        // Only mirrors the stored keep-alive flag; the checkbox is display-only on this screen.
        if(SharedPreferencesMaganger.isKeepLive(this)) {
            keepliveCb.setChecked(true);
        }else{
            keepliveCb.setChecked(false);
        }
        updatePushTypeView();

    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows another too quickly, so a double tap cannot send two server
        // requests.
        if(UbiaUtil.isDoubleClick())return;
        int id = v.getId();
        if (id == R.id.setting_notice_rl) {
            selectPushType(2);
        } else if (id == R.id.setting_call_rl) {
            selectPushType(1);
        } else if (id == R.id.setting_battery_rl) {
            ignoreBatteryOptimization();
        }
    }

    /**
     * Opens ViewOfSettingSelect with the items, current text and title in a bundle. The same id is
     * used as the request code, so the answer arrives in onActivityResult.
     */
    private void gotoSelectList(String[] item, String content, int id) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", id);
        bundle.putStringArray("item", item);
        bundle.putString("text", content);
        String str = getString(R.string.my_page10_call_alert);
        bundle.putString("title", str);

        intent.putExtras(bundle);
        startActivityForResult(intent, id);
    }

    /**
     * Order matters here: store the preference, refresh the icons, then call the server. The local
     * choice stays saved even if the server call fails.
     */
    private void selectPushType(int type){
        if(pushType==type)return;
        pushType=type;
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK",type);
        updatePushTypeView();
        noticeSetting(type);
    }

    private void updatePushTypeView(){
        // Exactly one icon is visible, matching pushType 1 or 2.
        callIv.setVisibility(pushType ==1?View.VISIBLE:View.GONE);
        noticeIv.setVisibility(pushType ==2?View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy getDeviceList().size() ="+DeviceManagerment.getDeviceList().size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent is ignored. A result of 0 (also the default when the extra is
        // missing) gives type 1 with keep-alive on. Any other result gives type 2 with keep-alive
        // off. requestCode and resultCode are not checked.
        if(data != null){
            int result =  data.getIntExtra("result", 0);
            int type = 2;
            if(result == 0){
                type = 1;
                SharedPreferencesMaganger.setKeepLive(this, true);
            }else{
                SharedPreferencesMaganger.setKeepLive(this, false);
            }

            PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK",type);
            LogUtils.dTag(TAG, "onActivityResult result="+type);
            noticeSetting(type);
        }
    }

    @SuppressLint("CheckResult")
    private void noticeSetting(final int type) {
        UbiaApiType_ChangeNoticeTypeRequest request = new UbiaApiType_ChangeNoticeTypeRequest();
        request.notice_type = type;
        ServerApiClient.getApiService()
                .callChangeNoticeType(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if(response != null && response.getCode() != 0){
                        getHelper().showMessage(response.getMsg());
                    }
                }, (throwable) -> {
                    LogUtils.eTag(TAG, "noticeSetting failed", throwable);
                    getHelper().showMessage(R.string.login_neterror);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.iTag(TAG, "onResume getDeviceList().size() ="+DeviceManagerment.getDeviceList().size());
    }

    /**
     * Appends database devices to the shared DeviceList field. initData calls this only when that
     * list is empty, so no duplicates are added there. Exceptions are printed and swallowed, which
     * leaves the list as it was.
     */
    public void getDeviceFormDatabase(){
        DeviceDB db = new DeviceDB(getApplication());
        try {
            List<Device> deviceList =  db.getDeviceFormDatabase();
            LogUtils.dTag(TAG, "deviceList DB size="+deviceList.size());
            if(!deviceList.isEmpty()){
                DeviceManagerment.DeviceList.addAll(deviceList);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
