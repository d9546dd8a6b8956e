/*
 * Shows push-delivery settings: rows that open the system auto-start, permission and
 * battery-optimization pages, a call-alert type picker and a keep-alive checkbox. Before opening
 * the permission page it stores app_close_flag if devices are loaded. On the next creation, if
 * that flag is set and the in-memory device list is empty, devices are reloaded from DeviceDB and
 * a live-view refresh event is posted; the flag is then removed. The picker result becomes notice
 * type 1 or 2, which is stored under MESSAGETYPE_CHECK, mirrored into the keep-alive preference
 * and sent to the server with the saved token.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.NoticeBean;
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
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送设置
 */
public class PushSettingActivity extends BaseSingleActivity implements View.OnClickListener {
    public CheckBox keepliveCb;
    public RelativeLayout powerRl;
    public RelativeLayout autorunRl;
    public RelativeLayout permissionRl;
    public RelativeLayout callRl;
    public TextView callTv;
    private int pushType;
    private final String TAG = "PushSettingAct";

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_my_push_setting);
        super.onCreate(bundle);
        initData();
        initView();
        initClickEvent();
    }

    /**
     * Labels from R.array.messagetype; the picker's integer result is used as an index into this
     * array.
     */
    String item[];

    /**
     * The same code is used as the request code and passed in the extras; onActivityResult does
     * not check it.
     */
    private void gotoSelectList(String[] item, String text, int code) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putStringArray("item", item);
        bundle.putString("text", text);
        bundle.putString("title", getString(R.string.my_page10_call_alert));
        intent.putExtras(bundle);
        this.startActivityForResult(intent, code);
    }

    /**
     * Runs after initView, binds the rows again and routes all four clicks to onClick.
     */
    private void initClickEvent() {

        autorunRl = (RelativeLayout) findViewById(R.id.setting_autorun_rl);
        permissionRl = (RelativeLayout) findViewById(R.id.setting_permission_rl);
        callRl = (RelativeLayout) findViewById(R.id.setting_call_rl);
        callTv = (TextView) findViewById(R.id.setting_call_tv);

        powerRl = (RelativeLayout) findViewById(R.id.setting_battery_rl);
        keepliveCb = (CheckBox) findViewById(R.id.keeplive_cb);

        autorunRl.setOnClickListener(this);
        permissionRl.setOnClickListener(this);
        powerRl.setOnClickListener(this);
        callRl.setOnClickListener(this);
    }

    private boolean isAppHasClosed = false;

    private void initData() {
        item = getResources().getStringArray(R.array.messagetype);

        // Read from the flag that gotoSettingPermissionPage saves before leaving for the system
        // permission page.
        isAppHasClosed = getHelper().getBooleanConfig("app_close_flag", false);
        LogUtils.iTag(TAG, "initData getDeviceList().size() =" + DeviceManagerment.getDeviceList().size()
                + ",isAppHasClosed=" + isAppHasClosed);
        // Reloads only when memory is empty and the flag was set, so devices already in memory are
        // not added twice this way.
        if (DeviceManagerment.getDeviceList().isEmpty() && isAppHasClosed) {
            getDeviceFormDatabase();
            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
        }
        // Removed unconditionally, so the flag affects only the first creation after it was saved.
        getHelper().removeConfig("app_close_flag");
    }

    /**
     * 跳转到权限设置页面
     */
    private void gotoSettingPermissionPage() {
        /*只要不为空，永远需要标记*/
        if (!DeviceManagerment.getDeviceList().isEmpty()) {
            // The flag is saved only when devices are loaded, matching the reload check in
            // initData.
            getHelper().saveConfig("app_close_flag", true);
        }
        IntentUtils ui = new IntentUtils(this);
        ui.jumpPermissionPage();
    }

    /**
     * 忽略电池优化
     */
    private void ignoreBatteryOptimization() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!hasIgnored) {
                String manufacturer = Build.MANUFACTURER;
                // The match is exact and case-sensitive; for "smartisan" a message is shown and no
                // request intent is started.
                switch (manufacturer) {
                    case "smartisan":
                        getHelper().showMessageLong(R.string.my_setting_battery_ok);
                        return;
                }
                @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package URI makes the system prompt apply to this app only.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            } else {
                getHelper().showMessageLong(R.string.my_setting_battery_ok);
                return;
            }
        } catch (Exception e) {
            getHelper().showMessage(R.string.my_setting_battery_ok);
        }
    }

    private void initView() {
        setTitle(getString(R.string.my_notificaton));
        autorunRl = (RelativeLayout) findViewById(R.id.setting_autorun_rl);
        permissionRl = (RelativeLayout) findViewById(R.id.setting_permission_rl);

        callRl = (RelativeLayout) findViewById(R.id.setting_call_rl);
        callTv = (TextView) findViewById(R.id.setting_call_tv);
        powerRl = (RelativeLayout) findViewById(R.id.setting_battery_rl);
        keepliveCb = (CheckBox) findViewById(R.id.keeplive_cb);


        // The call-alert row starts hidden; the checkbox reflects the stored keep-alive flag.
        callRl.setVisibility(View.GONE);
        if (SharedPreferencesMaganger.isKeepLive(PushSettingActivity.this)) {
            keepliveCb.setChecked(true);
        } else {
            keepliveCb.setChecked(false);
        }
    }

    /**
     * 提交通知设置
     */
    private void noticeSetting(int notice) {
        NewApiHttpClient client = NewApiHttpClient.getInstance();
        NoticeBean nbean = new NoticeBean();
        nbean.setToken(getHelper().getConfig("TOKEN"));
        nbean.setNotice_type(notice);
        // Only a successful response body is logged; the local preference was already written
        // before this call.
        client.noticeTypeSetting(PushSettingActivity.this, nbean,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        LogUtils.dTag(TAG, "response=" + response.toString());
                    }

                });
    }

    // 从数据库获取设备列表到内存
    public void getDeviceFormDatabase() {
        // Appends database devices to DeviceManagerment.DeviceList; any exception is printed and
        // the in-memory list stays as it was.
        DeviceDB dbManager = new DeviceDB(getApplication());
        try {
            List<Device> deviceList = dbManager.getDeviceFormDatabase();
            LogUtils.dTag(TAG, "deviceList DB size=" + deviceList.size());

            if (!deviceList.isEmpty()) {
                DeviceManagerment.DeviceList.addAll(deviceList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result is handled regardless of request or result code.
        if (data != null) {
            // Defaults to 0 when the extra is missing; 0 gives notice 1 with keep-alive on, any
            // other index, e.g. 1, gives notice 2 with keep-alive off.
            int result = data.getIntExtra("result", 0);
            callTv.setText(item[result]);
            int notice = 1;
            if (result == 0) {
                notice = 1;
                SharedPreferencesMaganger.setKeepLive(this, true);
            } else {
                SharedPreferencesMaganger.setKeepLive(this, false);
                notice = 2;
            }

            PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", notice);
            LogUtils.dTag(TAG, "onActivityResult result=" + notice);
            noticeSetting(notice);
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the double-click window are ignored.
        if (UbiaUtil.isDoubleClick())
            return;
        int id = view.getId();
        if (id == R.id.setting_autorun_rl) {/*自启动管理*/
            IntentUtils ui = new IntentUtils(this);
            ui.jumpAutoRunPage();
        } else if (id == R.id.setting_permission_rl) {/*权限设置*/
            gotoSettingPermissionPage();
        } else if (id == R.id.setting_battery_rl) {/*关闭电池优化*/
            ignoreBatteryOptimization();
        } else if (id == R.id.setting_call_rl) {/*呼叫提示*/
            // The current label is passed as the preselected text and 11 as the request code.
            gotoSelectList(item, callTv.getText().toString(), 11);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.iTag(TAG, "onResume getDeviceList().size() =" + DeviceManagerment.getDeviceList().size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy getDeviceList().size() =" + DeviceManagerment.getDeviceList().size());
    }
}
