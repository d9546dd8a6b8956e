/*
 * Lists the devices the user may receive messages from, with a per-device notification switch and
 * one master switch for all of them. Each resume rebuilds the list from DeviceManagerment, keeping
 * only devices with the receive-message permission. It then derives the master switch and the
 * message-type label from that list. A row tap or a master-checkbox click sends a NoticeSettingV2
 * request on an IO thread. Only a reply code of 0 writes the new notice value into the Device
 * objects, sets UbiaApplication.isGetDeviceList and refreshes the UI. A row event with a negative
 * position opens PushSettingActivity instead.
 */
package cn.sylato.my.notificaton.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.my.R;
import cn.sylato.my.notificaton.adapter.NotificationListAdapter;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.PreferenceUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceNoticeSettingEnum;
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2Request;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:消息通知的设置
 **/
public class NotificationSettingActivity extends BaseSingleActivity {
    /**
     * The instance hash makes log lines from separate instances of this screen distinguishable.
     */
    private final String TAG = "Notification@" + Integer.toHexString(hashCode());
    private View footView;
    private TextView settingNoticeTv;
    private RecyclerView deviceLv;
    private CheckBox allSwitchCheckBox;
    private View allCheckView;
    private View lineView;
    private NotificationListAdapter notiAdapter;
    private boolean isAllEnableNotification;
    /**
     * Holds the same Device references as DeviceManagerment, so writing deviceInfo.notice here
     * also changes the shared device objects.
     */
    private List<Device> deviceList = new ArrayList<Device>();
    /**
     * Kept so the listener added on the previous resume can be removed before a new one is
     * attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener scrollLayoutListener;


    /**
     * Called only when UbiaAppUtils.isSupportGoogle is true; the row stays in its layout state
     * otherwise.
     */
    private void addTopView() {
        RelativeLayout settingNotiRl = (RelativeLayout) findViewById(R.id.setting_noti_rl);
        settingNotiRl.setVisibility(View.VISIBLE);
        settingNotiRl.setOnClickListener(v -> {
            startActivity(new Intent(NotificationSettingActivity.this, PushTypeSettingActivity.class));
        });
    }

    private void initListData() {
        // Cleared first because this runs on every resume; without it devices would be appended
        // again each time.
        deviceList.clear();
        LogUtils.iTag(TAG, "initListData getDeviceList().size() =" + DeviceManagerment.getDeviceList().size());
        for (Device device : DeviceManagerment.getDeviceList()) {
            // Devices whose deviceInfo lacks permission_recvmsg are left out, so adapter positions
            // index only the filtered list.
            if (PermissionUtil.hasUbiaPermission(device.deviceInfo
                    , PermissionUtil.permission_recvmsg)) {
                deviceList.add(device);
            }
        }

        // A new adapter is built on each call, so row positions always match the freshly filtered
        // deviceList.
        notiAdapter = new NotificationListAdapter(NotificationSettingActivity.this, deviceList, itemClickListener);
        deviceLv.setAdapter(notiAdapter);
        deviceLv.setLayoutManager(new LinearLayoutManager(this));
        // Without this removal every resume would stack one more layout listener on the same view
        // tree.
        if (scrollLayoutListener != null) {
            deviceLv.getViewTreeObserver().removeOnGlobalLayoutListener(scrollLayoutListener);
        }
        scrollLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Nested scrolling is on only when the content is taller than the view, e.g. range
                // 1200 vs height 800 enables it, range 600 disables it.
                if (deviceLv.computeVerticalScrollRange() > deviceLv.getHeight()) {
                    deviceLv.setNestedScrollingEnabled(true);
                } else {
                    deviceLv.setNestedScrollingEnabled(false);
                }
            }
        };
        deviceLv.getViewTreeObserver().addOnGlobalLayoutListener(scrollLayoutListener);
        initNotificationState();
    }


    /**
     * 初始化全开关状态 、 还有消息通知类型的状态
     */
    private void initNotificationState() {
        // The master switch is on when at least one device has notice 1, not only when all do:
        // notices [0,1,0] give checked, and an empty list gives unchecked.
        boolean isAllEnable = false;

        if (!deviceList.isEmpty()) {
            for (Device device : deviceList) {
                if (device.deviceInfo.notice == 1) {
                    isAllEnable = true;
                    break;
                }
            }
        }
        allSwitchCheckBox.setChecked(isAllEnable);
        isAllEnableNotification = isAllEnable;
        // The master row and its divider are shown only for two or more devices; with zero or one
        // device they are hidden.
        if (deviceList != null && deviceList.size() > 1) {
            allCheckView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            allCheckView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // MESSAGETYPE_CHECK is written as 1 or 2 by PushSettingActivity; 1 selects the call label
        // and any other value the message label, defaulting to
        // UbiaApplication.DefaultReceiverType.
        if (PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType) == 1) {
            settingNoticeTv.setText(R.string.my_page10_calltype);
        } else {
            settingNoticeTv.setText(R.string.my_page10_messagetypte);
        }
        LogUtils.iTag(TAG, "initNotificationState 初始化总开关 isAllEnable ="
                + isAllEnable + ",deviceList size=" + deviceList.size());
    }

    /**
     * Only records the state and sends nothing, so the setChecked call in initNotificationState
     * does not trigger a server request.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            isAllEnableNotification = isChecked;
            LogUtils.iTag(TAG, "CheckedChangeListener isChecked =" + isChecked);
        }
    };

    private void initView() {
        setTitle(getString(R.string.my_notificaton));
        deviceLv = (RecyclerView) findViewById(R.id.deviceRecyclerView);
        settingNoticeTv = (TextView) findViewById(R.id.setting_noti_tv);
        allSwitchCheckBox = (CheckBox) findViewById(R.id.cb_noti);
        allCheckView = findViewById(R.id.rl_all_notice_view);
        allCheckView.setVisibility(View.VISIBLE);
        lineView = findViewById(R.id.iv_line_view);
        lineView.setVisibility(View.VISIBLE);

        allSwitchCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
        // By the time this click listener runs the checkbox has already toggled, so isChecked() is
        // the requested new state.
        allSwitchCheckBox.setOnClickListener(v -> {
            LogUtils.iTag(TAG, "setOnClickListener 点击全部开关 isChecked() =" + allSwitchCheckBox.isChecked());
            settingAllSwitch(allSwitchCheckBox.isChecked());
        });

        if (UbiaAppUtils.isSupportGoogle(this)) {
            addTopView();
        }
    }

    /**
     * A negative pos is the system-settings entry; otherwise pos indexes deviceList and notice is
     * the requested value, 1 meaning on.
     */
    private SellectItemClickListener itemClickListener = (View view, int notice, int pos) -> {
        if (pos < 0) {
            LogUtils.iTag(TAG, "onClick 单点 系统设置 pos=" + pos);
            startActivity(new Intent(NotificationSettingActivity.this, PushSettingActivity.class));
            return;
        }
        Device device = deviceList.get(pos);
        boolean isCheck = notice == 1;
        if (device != null && device.deviceInfo != null) {
            LogUtils.iTag(TAG, "onClick 单点 pos=" + pos + ",name=" + device.deviceInfo.nickName + ",isCheck=" + isCheck + "，.notice=" + notice);
        }
        noticeItemSetting(device, notice);
    };


    /**
     * Sets every listed device to 1 or 0 and hands the list back to the adapter;
     * initNotificationState is not called, so the checkbox keeps the state the user clicked.
     */
    private void setAllDeviceNotification(final boolean isAllEnable) {
        runOnUiThread(() -> {
            /*更新所有设备的通知到UI和list*/
            for (Device device : deviceList) {
                if (device != null && device.deviceInfo != null) {
                    device.deviceInfo.notice = isAllEnable ? 1 : 0;
                }
            }
            LogUtils.iTag(TAG, "更新全部设备的通知到UI和list setAllDeviceNotification isAllEnable=" + isAllEnable);
            if (deviceList != null) {
                notiAdapter.setData(deviceList);
            }
            UbiaApplication.isGetDeviceList = true;
        });
    }

    /**
     * Runs only after the server accepted the change, then re-derives the master switch from the
     * updated list.
     */
    private void setNotiNewValueSuccess(final Device device, final int notice) {
        runOnUiThread(() -> {

            device.deviceInfo.notice = notice;
            UbiaApplication.isGetDeviceList = true;
            initNotificationState();
        });
    }


    private void settingAllSwitch(final boolean isChecked) {
        UbiaApiType_NoticeSettingV2Request bean = new UbiaApiType_NoticeSettingV2Request();
        // set_all carries the On or Off enum value for every device at once, with no device_uid.
        bean.set_all = isChecked ? UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOn.getValue() : UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOff.getValue();
        // The wait dialog is dismissed in both the success and the error callbacks.
        showWaitDialog();
        ServerApiClient.getApiService().callNoticeSettingV2(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissWaitDialog();
                    if (response != null && response.getCode() == 0) {
                        LogUtils.iTag(TAG, "settingAllSwitch 全部开关 设置到服务端成功 new check=" + isChecked);
                        setAllDeviceNotification(isChecked);
                    } else {
                        getHelper().showMessage(getString(R.string.comm_fail));
                    }
                }, throwable -> {
                    dismissWaitDialog();
                    getHelper().showMessage(getString(R.string.login_neterror));
                });
    }


    /**
     * 设备开关设置
     *
     * @param device 设备
     * @param notice 开关值
     */
    public void noticeItemSetting(Device device, int notice) {
        UbiaApiType_NoticeSettingV2Request bean = new UbiaApiType_NoticeSettingV2Request();
        // notice 1 maps to On and any other value to Off; pause_seconds 0 is sent with it.
        bean.notice = ((notice == 1) ? UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOn : UbiaApiType_DeviceNoticeSettingEnum.DeviceNoticeSettingOff).getValue();
        bean.device_uid = device.getUid();
        bean.pause_seconds = 0L;

        showWaitDialog();
        ServerApiClient.getApiService().callNoticeSettingV2(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissWaitDialog();
                    if (response != null && response.getCode() == 0) {
                        LogUtils.iTag(TAG, "noticeItemSetting onSuccess");
                        setNotiNewValueSuccess(device, notice);
                    } else if (response.getCode() == 10004) {
                        return;
                    } else {
                        getHelper().showMessage(getString(R.string.comm_fail));
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "noticeItemSetting onFailure throwable:" + throwable.getMessage() + throwable.getCause());
                    dismissWaitDialog();
                    getHelper().showMessage(getString(R.string.login_neterror));
                });

    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_my_noti_setting);
        super.onCreate(bundle);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up changes made while another screen was on top, such as the
        // message type chosen in PushSettingActivity.
        initListData();
    }
}
