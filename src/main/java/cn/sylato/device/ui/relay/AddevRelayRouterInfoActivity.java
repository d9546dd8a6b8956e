/*
 * Shows a relay router's details (name, UID, firmware and module versions) and lets the device's
 * owner rename it. onCreate registers the activity with ActivityManager and calls super.onCreate.
 * Only after that does it copy the launching Intent's extras into the view model and fill the
 * views, since both steps read this.viewModel and this.binding. Later results arrive through the
 * view model's LiveData fields, observed in initViewObservable, which update the name, show
 * messages, go on to delete the device or offer a reconnect dialog. The view model's device client
 * is stopped when the activity is destroyed.
 */
package cn.sylato.device.ui.relay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityRelayRouterInfoBinding;

@Route(path = "/device/relay/router_info")
public class AddevRelayRouterInfoActivity extends BaseDevActivity<AddevActivityRelayRouterInfoBinding, AddevRelayRouterViewModel> {
    private static final String TAG = "RelayRouterInfoAct";


    /**
     * One slot holds whichever dialog is current, the reconnect prompt or the rename input; each
     * show method dismisses a still-visible one before replacing it, so at most one of them is on
     * screen.
     */
    private Dialog showComfirmDialog;
    /**
     * Captured in the input dialog's init callback so the confirm click can read the typed name
     * and the rename observer can overwrite it.
     */
    private EditText editDialogText;


    public RecyclerView cameraLv;

    @Override
    public AddevRelayRouterViewModel initViewModel() {

        // ViewModelProviders scopes the instance to this activity, so it is kept across
        // configuration changes; the factory supplies its constructor arguments.
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(AddevRelayRouterViewModel.class);
    }

    /**
     * Missing boolean extras default to false and missing string extras stay null, which initView
     * checks before setting text; initConnectData runs last so it sees every field set here.
     */
    private void initExralData() {
        this.viewModel.selectUidStr = this.getIntent().getStringExtra("uid");
        this.viewModel.is4G = this.getIntent().getBooleanExtra("is4G", false);
        this.viewModel.isBle = this.getIntent().getBooleanExtra("isBle", false);
        this.viewModel.scanResultString = this.getIntent().getStringExtra("result");
        this.viewModel.isRelay = this.getIntent().getBooleanExtra("isRelay", false);
        this.viewModel.hasFinishLoginP4P = this.getIntent().getBooleanExtra("is_finish_p4p", false);
        this.viewModel.otaVersion = this.getIntent().getStringExtra("ota_version");
        this.viewModel.wifiVersion = this.getIntent().getStringExtra("wifi_version");
        this.viewModel.isOnRouterInfoPage = true;

        this.viewModel.initConnectData();


        LogUtils.dTag(TAG, "....initExralData uid:" + this.viewModel.selectUidStr + ",relayDeviceLists.size=" + this.viewModel.relayCameraLists.size());
    }


    /**
     * Cancel closes the page; retry shows the wait dialog and asks the view model to reconnect,
     * whose outcome comes back through isFinishLoginP4PData, so a further failure reopens this
     * dialog.
     */
    private void showConnectRouterFailDialog() {
        if (this.showComfirmDialog != null && this.showComfirmDialog.isShowing()) {
            this.showComfirmDialog.dismiss();
        }

        this.showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                (String) null, this.getString(R.string.add_failed_to_connect_to_device),
                this.getString(R.string.comm_cancel), this.getString(R.string.comm_retry),
                (view) -> {
                    this.finish();
                },
                (view) -> {
                    this.showWaitDialog();
                    this.viewModel.reConnect(null);
                });
    }

    private void showModifyNameDialog() {
        if (this.showComfirmDialog != null && this.showComfirmDialog.isShowing()) {
            this.showComfirmDialog.dismiss();
        }
        // The field is pre-filled with the current nickname, and the EditText is kept for the
        // confirm handler.
        this.showComfirmDialog = DialogUtil.getInstance().showInputDialog(this, getString(R.string.setting_change_the_name_of_the_device), null, null, (t) -> {
            t.setText(this.viewModel.currDevice.deviceInfo.nickName);
            this.editDialogText = t;
        }, (view) -> {
            // An empty entry shows a message and returns before dismiss, leaving the dialog open
            // for correction; otherwise the name goes to the view model, the dialog closes, and
            // the outcome is reported through updataRouterNameData.
            if (this.editDialogText != null) {
                String time = this.editDialogText.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    this.getHelper().showMessage(this.getString(R.string.comm_username_nil));
                    return;
                }

                this.viewModel.updateDeviceName(time);
            }

            this.showComfirmDialog.dismiss();
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_relay_router_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    public void initView() {
        this.binding.detailTitle.title.setText(this.getString(R.string.setting_device_info));

        // Devices flagged isZjDevice that have zjInfo show the router name from zjInfo, others
        // show the deviceInfo nickname, and with no current device the view keeps its layout text.
        if (this.viewModel.currDevice != null && this.viewModel.currDevice.isZjDevice && this.viewModel.currDevice.zjInfo != null) {
            this.binding.tvDeviceName.setText(this.viewModel.currDevice.zjInfo.getRouter_device_name());
        } else if (this.viewModel.currDevice != null && this.viewModel.currDevice.deviceInfo != null) {
            this.binding.tvDeviceName.setText(this.viewModel.currDevice.deviceInfo.nickName);
        }

        if (this.viewModel.selectUidStr != null) {
            this.binding.tvDeviceUid.setText(this.viewModel.selectUidStr);
        }

        if (this.viewModel.otaVersion != null) {
            this.binding.tvFirmwareVersionId.setText(this.viewModel.otaVersion);
        }

        if (this.viewModel.wifiVersion != null) {
            this.binding.tvDeviceWifiVersion.setText(this.viewModel.wifiVersion);
        }

        // Owner 0 hides the rename icon, matching onClickRelayName, which ignores clicks for that
        // owner value.
        if (this.viewModel.currDevice != null && this.viewModel.currDevice.deviceInfo.owner == 0) {
            viewModel.nickNameIconVisibility.set(View.GONE);
        }

        // deviceType 101 labels the version row as the 4G module; every other type labels it as
        // the Wi-Fi module.
        if (this.viewModel.currDevice != null && this.viewModel.currDevice.deviceInfo.deviceType == 101) {
            this.binding.tvDeviceVersionTitle.setText(this.getString(R.string.setting_info_4g_module));
        } else {
            this.binding.tvDeviceVersionTitle.setText(this.getString(R.string.setting_info_wifi_module));
        }
        LogUtils.dTag(TAG, "....initView " + this.viewModel.otaVersion);
    }

    @Override
    public void initViewObservable() {
        //删除关联里面的服务器数据
        this.viewModel.deleteServerDeviceData.observe(this, (integer) -> {
            // Result codes 0 and 10010 both continue to doDeleteRouterDevice; any other code only
            // shows a failure message.
            if (integer.intValue() == 0) {
                this.viewModel.doDeleteRouterDevice();
                return;
            }
            if (integer.intValue() == 10010) {
                this.viewModel.doDeleteRouterDevice();
                return;
            }
            this.getHelper().showMessage(this.getString(R.string.comm_fail), 3);
        });
        //修改名称
        this.viewModel.updataRouterNameData.observe(this, (name) -> {
            // A non-null name counts as success and updates both the dialog field and the page
            // name; null shows failure, and the wait and progress dialogs are closed in both
            // cases.
            if (name != null) {
                if (this.editDialogText != null) {
                    this.editDialogText.setText(name);
                }
                this.binding.tvDeviceName.setText(name);
                this.getHelper().showMessage(this.getString(R.string.setting_modified_successfully), 2);
            } else {
                this.getHelper().showMessage(this.getString(R.string.comm_fail), 3);
            }
            this.dismissWaitDialog();
            this.dismissDialog();
        });
        //重启设备完成
        this.viewModel.isFinishRetartData.observe(this, (isFinish) -> {
            this.dismissWaitDialog();
            this.dismissDialog();
            this.getHelper().showMessage(this.getString(R.string.comm_success), 2);
        });
        //删除Camera的数据
        this.viewModel.isRemoveCameraFinishData.observe(this, (isFinish) -> {
            LogUtils.iTag(TAG, "isRemoveCameraFinishData  isFinish=" + String.valueOf(isFinish));
            // Success only shows a message and leaves the dialogs as they are; only the failure
            // path dismisses the wait and progress dialogs.
            if (isFinish) {
                this.getHelper().showMessage(this.getString(R.string.comm_success), 2);
                return;
            }
            this.getHelper().showMessage(this.getString(R.string.add_connect_failed), 3);
            this.dismissWaitDialog();
            this.dismissDialog();
        });
        //是否连接路由器是否成功
        this.viewModel.isFinishLoginP4PData.observe(this, (isFinish) -> {
            LogUtils.iTag(TAG, "isFinishLoginP4PData  isFinish=" + String.valueOf(isFinish));
            // Only a false result is acted on; a successful login needs nothing here.
            if (!isFinish) {
                this.showConnectRouterFailDialog();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Double clicks are dropped; owner 0 is silently ignored and owners other than 1 are only
     * logged, so only owner 1 reaches the rename dialog.
     */
    public void onClickRelayName(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (this.viewModel.currDevice.deviceInfo.owner == 0) {

            //当登录用户跟设备owner不是用户的时候，不能修改

        } else if (this.viewModel.currDevice != null && this.viewModel.currDevice.deviceInfo.owner != 1) {
            LogUtils.iTag(TAG, "onClickRelayName  owner=" + this.viewModel.currDevice.deviceInfo.owner);
        } else {
            showModifyNameDialog();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(bundle);
        // Extras are loaded before initView because initView reads the fields they fill.
        this.initExralData();
        this.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出页面时停止设备连接
        if (this.viewModel.currDevice != null) {
            this.viewModel.currDevice.stopClient();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
