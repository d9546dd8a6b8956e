/*
 * Waits for the phone to join the Wi-Fi network chosen for the relay device, then moves the setup
 * flow on. initViewPage copies the chosen WifiInfo from the activity's shared view model and
 * compares it with the phone's current SSID through isWifiConnectSame. On a match, gotoNextPage
 * calls setApModeAndToDevice(false) on the shared view model and asks the activity for the relay
 * add page. Otherwise a dialog points the user to Wi-Fi settings, and checkWifiHandler runs
 * checkWifiConnectReturn every 3 seconds, each miss scheduling the next check. onPause,
 * onDestroyView, gotoNextPage and stopCheckWifi each cancel the pending check, and onResume
 * restarts the flow when the shared mode equals 4.
 */
package cn.sylato.device.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupActivity;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupViewModel;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiReturnBinding;

public class RelayWifiReturnFragment extends BaseCommFragment<AddFragmentRelayWifiReturnBinding, RelayWifiSetupViewModel> {
    private final String TAG = "RelayWifiReturnFragment";
    private AddevRelayWifiSetupViewModel sharedViewModel;
    private boolean isInitCheckTask = false;//是否已初始化了checkTask
    private Dialog showTipDialog = null;
    //检查wifi网络是否和开机设备要求一致的task
    public final static int HANDLE_CHECK_WIFI_STATE = 1;
    //检查wifi连接状态的Handler
    private Handler checkWifiHandler = new Handler(message -> {
        switch (message.what) {
            case HANDLE_CHECK_WIFI_STATE://检查是否连接设备要求wifi
                checkWifiConnectReturn();
                break;

        }
        return false;
    });

    /**
     * 周期性检查wifi连接状态
     */
    private void initRedoTask() {
        // The hasMessages guard keeps at most one check pending, so calls from initViewPage and
        // checkWifiConnectReturn never stack into parallel polls.
        if (!checkWifiHandler.hasMessages(HANDLE_CHECK_WIFI_STATE)) {
            checkWifiHandler.sendEmptyMessageDelayed(HANDLE_CHECK_WIFI_STATE, 3000);
            LogUtils.dTag(TAG, "initRedoTask  set HANDLE_CHECK WIFI_STATE wait 3000");
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.add_fragment_relay_wifi_return;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViewPage runs on resume only when the shared mode equals 4, so resuming during
        // another step starts no polling. Returning from the system Wi-Fi settings re-runs the
        // check at once instead of waiting 3 seconds.
        if (null != sharedViewModel && sharedViewModel.curFragmentMode == 4) {
            LogUtils.iTag(TAG, "initViewPage, curFragmentMode= " + sharedViewModel.curFragmentMode + "，isHasGotoResultPage=" + sharedViewModel.isHasGotoResultPage);
            initViewPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is paused, and onResume can start it again.
        checkWifiHandler.removeMessages(HANDLE_CHECK_WIFI_STATE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null clears every pending message and callback, so no check fires after the view
        // is gone.
        checkWifiHandler.removeCallbacksAndMessages(null);
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        LogUtils.iTag(TAG, "onDestroyView,==================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedViewModel=((AddevRelayWifiSetupActivity)requireActivity()).getViewModel();
        isInitCheckTask = false;
        initView();
    }

    private void initView() {
        // The progress text and animation are reset each time onHiddenChanged shows the page
        // again.
        binding.ivRotateCircleProcess.setText("0%");
        binding.wirelessGifView.setGifResource(R.drawable.addev_connecting);
    }

    public static RelayWifiReturnFragment newInstance() {
        RelayWifiReturnFragment fragment = new RelayWifiReturnFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//是用户可见界面,重新初始化界面
            LogUtils.dTag(TAG, "onHiddenChanged()===" + hidden);
            initView();
        }

    }

    public void initViewPage() {
        // isVisible is only logged.
        boolean isVisible = getView() != null && getView().getVisibility() == View.VISIBLE;
        if (null != sharedViewModel) {
            if (null != sharedViewModel.wifiInfo) {
                viewModel.wifiInfo = sharedViewModel.wifiInfo;
                viewModel.shotSsid = viewModel.wifiInfo.ssid;
                // When the chosen network's ssid is empty, the backup name saved on the shared
                // view model is shown instead, if one exists. The match check still compares
                // against wifiInfo.ssid, so the backup name only changes the prompt.
                if (TextUtils.isEmpty(viewModel.shotSsid)) {
                    if (!TextUtils.isEmpty(sharedViewModel.saveOldWifiName)) {
                        viewModel.shotSsid = sharedViewModel.saveOldWifiName;//使用备份wifi
                    }
                }
            }
        }
        boolean isConnectSame = isWifiConnectSame();
        LogUtils.iTag(TAG, "initViewPage,isVisible=" + isVisible + ",shotSsid=" + viewModel.shotSsid + ",isConnectSame=" + isConnectSame);

        // When the phone is already on the chosen network, the dialog and polling are skipped.
        if (isConnectSame) {//相同wifi,进入设备连接
            gotoNextPage();
            return;
        }
        setupWifiReturnDialog(viewModel.shotSsid);
        initRedoTask();
        isInitCheckTask = true;
        return;
    }

    /**
     * 显示弹框提示前往wifi设置
     * 取消弹框时交给Activity处理返回
     */
    private void setupWifiReturnDialog(String ssid) {
        // The early return while the dialog is showing keeps repeated checks from stacking
        // dialogs.
        if (showTipDialog != null && showTipDialog.isShowing()) {
            return;
        }
        // The ssid is substituted into the prompt string with String.format.
        String tips = String.format(getString(R.string.add_please_set_the_wifi_network_of_your_phone), ssid);
        showTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, tips,
                null, getString(R.string.add_to_go_to_setup), null,
                view -> {
                    isInitCheckTask = false;
                    AddevRelayWifiSetupActivity setupActivity = (AddevRelayWifiSetupActivity) requireActivity();
                    setupActivity.gotoSettingWifi();
                });
        // Cancelling with Back hands control to the activity through needBackToFinish. Touches
        // outside the dialog are ignored because setCanceledOnTouchOutside is false.
        showTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AddevRelayWifiSetupActivity setupActivity = (AddevRelayWifiSetupActivity) requireActivity();
                setupActivity.needBackToFinish();
            }
        });
        showTipDialog.setCancelable(true);
        showTipDialog.setCanceledOnTouchOutside(false);

    }

    public void hasFinishLoginP4P() {

    }

    /**
     * 检查wifi连接回来的处理
     */
    public void checkWifiConnectReturn() {
        boolean isConnectSame = isWifiConnectSame();
        LogUtils.dTag(TAG, "checkWifiConnectReturn  isConnectSame =" + isConnectSame);
        // On a miss, the dialog is shown again only if it was closed, and the next check is
        // scheduled in 3000 ms, so the loop continues until a match or a cancellation.
        if (isConnectSame) //连上手机设置的wifi
        {
            gotoNextPage();

        } else {//未连上
            if (showTipDialog == null || !showTipDialog.isShowing()) {
                setupWifiReturnDialog(viewModel.shotSsid);
            }
            initRedoTask();
        }
    }

    public void gotoNextPage() {
        LogUtils.iTag(TAG, "gotoNextPage ,is Wifi Same, to go RelayAddPage ");
        if (null != sharedViewModel) {
            sharedViewModel.setApModeAndToDevice(false);
        }
        if (showTipDialog != null && showTipDialog.isShowing()) {
            showTipDialog.dismiss();
        }
        AddevRelayWifiSetupActivity setupActivity = (AddevRelayWifiSetupActivity)getActivity();
        setupActivity.gotoRelayAddPage();
        // A match never schedules another check, so removing the pending message ends the polling
        // loop.
        checkWifiHandler.removeMessages(HANDLE_CHECK_WIFI_STATE);
    }

    /**
     * @return 手机当前连接的wifi是否与给设备配置的wifi一致
     */
    public boolean isWifiConnectSame(){
        //判断当前连接wifi是否与设备的wifi一致
        //判断当前手机wifi连接状态  WifiManager.WIFI_STATE_ENABLED
        WifiAdmin wifiAdm2 = new WifiAdmin(requireActivity());
        String ssid = wifiAdm2.getSSID();
        LogUtils.dTag(TAG, "isWifiConnectSame,app SSID=" + ssid + "，checkState=" + wifiAdm2.checkState()
                + ",给设备配置的ssid=" + viewModel.wifiInfo.ssid);
        // A match needs a non-null SSID, Wi-Fi in WIFI_STATE_ENABLED and exact, case-sensitive
        // equality with the chosen ssid. For example, a phone on "Home" checked against a chosen
        // "home" gives false, and polling continues.
        if (null != ssid && wifiAdm2.checkState() == WifiManager.WIFI_STATE_ENABLED && ssid.equals(viewModel.wifiInfo.ssid)) {//连上手机设置的wifi
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops all pending work on the handler, which ends polling but leaves the dialog as it is.
     */
    public void stopCheckWifi() {
        checkWifiHandler.removeCallbacksAndMessages(null);
    }
}
