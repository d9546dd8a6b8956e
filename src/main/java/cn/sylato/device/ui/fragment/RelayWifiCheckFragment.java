/*
 * Checks whether the phone is on a Wi-Fi network whose SSID contains "URelay" and, if so, starts
 * the relay login through the view model shared with the host activity, then moves the setup to
 * its next step. If location is off, or the phone is not on such a network, it shows one tip
 * dialog that sends the user to the location or Wi-Fi settings. The check runs when the next
 * button is clicked, on resume while the shared view model's curFragmentMode is 1, and the first
 * time the fragment is unhidden after its view is created.
 */
package cn.sylato.device.ui.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiCheckBinding;

/**
 *  URelay Wifi 检测
 *
 */
public class RelayWifiCheckFragment extends BaseCommFragment<AddFragmentRelayWifiCheckBinding, RelayWifiSetupViewModel> {
    /**
     * Log tag; isSSIDConnectURelayOk writes the same text literally instead of using this field.
     */
    private final String TAG = "CheckWifiFragment";
    // 这个共享的ViewModel
    private AddevRelayWifiSetupViewModel sharedViewModel;

    /**
     * Reset in onViewCreated so that onHiddenChanged runs its permission request and check once
     * per view.
     */
    private boolean isInitView = false;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.add_fragment_relay_wifi_check;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Single slot for both the location and the Wi-Fi prompt; each one dismisses a showing dialog
     * before it replaces it, so this fragment shows at most one tip at a time.
     */
    private Dialog tipsDialog;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    public static RelayWifiCheckFragment newInstance() {
        RelayWifiCheckFragment fragment = new RelayWifiCheckFragment();
        return fragment;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the host to be AddevRelayWifiSetupActivity; any other host throws
        // ClassCastException.
        sharedViewModel = ((AddevRelayWifiSetupActivity) requireActivity()).getViewModel();
        isInitView = false;
        initView();
    }

    private void initView() {
        binding.nextBtn.setEnabled(true);
        binding.nextBtn.setOnClickListener(v -> {
            // Ignores rapid repeat taps so the check and its delayed navigation are not queued
            // twice.
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            clickNextCheckWifi();
        });
        LogUtils.iTag(TAG, "initView,isInitView=" + isInitView);
        String tip = getString(R.string.add_please_go_to_the_setup_interface);
        binding.tvDetailTipUdelay.setText(tip);
    }

    private void clickNextCheckWifi() {
        if (isNeedShowNoLocationDialog()) {
            return;
        }
        // The permission result is only logged; the SSID check below runs either way.
        boolean hasPermission = ((AddevRelayWifiSetupActivity) getActivity()).requestLocationAndWifiPermission();
        LogUtils.dTag(TAG, "clickNextCheckWifi() ,hasPermission=" + hasPermission);
        boolean isConnectUrelay = checkWifiConnectRelayAp();
        if (isConnectUrelay) {
            showWaitDialog();
            // The SSID is stored as the relay name only on the Wi-Fi path, not for the
            // wired-without-Wi-Fi or BLE flags.
            if (sharedViewModel != null && !sharedViewModel.isLineConnectNoWifi
                    && !sharedViewModel.isBle) {
                sharedViewModel.currURelayName = getCurrURelayName();
            }
            // Waits 2000 ms with the wait dialog showing, then advances; onDestroyView removes
            // this callback so it cannot fire after the view is gone.
            checkWifiHandler.postDelayed(() -> {
                dismissWaitDialog();
                ((AddevRelayWifiSetupActivity) requireActivity()).onClickGoNext(null);
            }, 2000);
        } else {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            String string = getString(R.string.add_please_go_to_the_setup_interface);
            // The OK button closes the tip and opens the system Wi-Fi settings so the user can
            // join the URelay network.
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), string, getString(R.string.comm_ok), v -> {
                tipsDialog.dismiss();
                ((AddevRelayWifiSetupActivity) requireActivity()).gotoSettingWifi();
            });
        }
    }

    /**
     * 判断是否连接 URelay
     *
     * @return
     */
    private boolean isSSIDConnectURelayOk() {
        // A new WifiAdmin is made on every check and kept on viewModel, where getCurrURelayName
        // reuses it.
        viewModel.wifiAdmin = new WifiAdmin(requireActivity());
        String ssidName = "";
        ssidName = viewModel.wifiAdmin.getSSID();
        LogUtils.iTag("CheckWifiFragment", "getSSIDpassword,.getSSID=" + ssidName + "，checkState=" + viewModel.wifiAdmin.checkState());
        // Passes only when checkState() returns 3 and the SSID contains the case-sensitive text
        // "URelay"; e.g. "URelay_A1" or "MyURelayNet" passes, "urelay_a1" fails.
        if (viewModel.wifiAdmin.checkState() == 3 && ssidName != null && ssidName.contains("URelay")) {
            if (sharedViewModel != null) {
                // Records the result as AP mode in the shared view model, in both branches.
                sharedViewModel.setApModeAndToDevice(true);
            }
            return true;
        } else {
            if (sharedViewModel != null) sharedViewModel.setApModeAndToDevice(false);
            return false;
        }
    }

    public boolean checkWifiConnectRelayAp() {
        boolean isConnectUrelay = isSSIDConnectURelayOk();
        if (isConnectUrelay) {
            // Starts the relay connection only once: it is skipped when the login has finished or
            // has already started. sharedViewModel is used here without a null check.
            if (!sharedViewModel.hasFinishLoginP4P && !sharedViewModel.isStartLoginRelayDevice) {
                sharedViewModel.connectRelay();
            }
        }
        return isConnectUrelay;
    }

    public String getCurrURelayName() {
        String ssidName = "";
        // Uses the WifiAdmin from the last check if there is one, otherwise a temporary instance
        // that is not stored.
        WifiAdmin wifiAdmin = viewModel.wifiAdmin;
        if (wifiAdmin == null) {
            ssidName = new WifiAdmin(requireActivity()).getSSID();
        } else {
            ssidName = wifiAdmin.getSSID();
        }
        return ssidName;
    }

    /**
     * Public callback that enables the next button again after the login.
     */
    public void hasFinishLoginP4P() {
        binding.nextBtn.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on resume only while the shared mode is 1, e.g. after the user comes back
        // from the Wi-Fi or location settings opened by the tip dialogs.
        if (sharedViewModel != null && sharedViewModel.curFragmentMode == 1) {
            boolean isNeedShowNoPermissionDialog = isNeedShowNoLocationDialog();
            LogUtils.iTag(TAG, "onResume isHasGotoSystemWifiPage=" + sharedViewModel.isHasGotoSystemWifiPage + ",curFragmentMode=" + sharedViewModel.curFragmentMode + ",isNeedShowNoPermissionDialog =" + isNeedShowNoPermissionDialog);
            if (!isNeedShowNoPermissionDialog) {
                checkWifiConnectRelayAp();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending 2 s navigation and any queued check messages with the view.
        checkWifiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A message with what == 1 runs the relay check; returning false leaves the message marked as
     * not handled.
     */
    private Handler checkWifiHandler = new Handler(msg -> {
        switch (msg.what) {
            case 1:
                checkWifiConnectRelayAp();
                break;
        }
        return false;
    });

    public void initViewPage() {
        // Plays the sound prompt for the AP connection step.
        SoundPoolUtil.getInstance().play(getActivity(), SoundPoolUtil.SOUND_add22_zj_ap_connect);
    }

    /**
     * 定位未开启时显示导航到定位设置界面的提示框
     *
     * @return
     */
    public boolean isNeedShowNoLocationDialog() {
        // Returns true only when an activity is attached and location is off, after showing the
        // location tip; it returns false when there is no activity.
        if (getActivity() != null) {
            boolean isLocationEnabled = ((AddevRelayWifiSetupActivity) getActivity()).isLocationEnabled();
            LogUtils.iTag(TAG, "isNeedShowNoPermissionDialog ,isLocationEnabled=" + isLocationEnabled);
            if (!isLocationEnabled) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                String tip = getString(R.string.per_location_close);
                tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), tip, getString(R.string.comm_ok), v -> {
                    tipsDialog.dismiss();
                    ((AddevRelayWifiSetupActivity) requireActivity()).gotoSettingLocation();
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.dTag(TAG, "onHiddenChanged()=" + hidden + ",curFragmentMode=" + sharedViewModel.curFragmentMode);
            // Only the first unhide after view creation triggers the check; later show and hide
            // changes only log.
            if (!isInitView) {
                boolean hasPermission = ((AddevRelayWifiSetupActivity) getActivity()).requestLocationAndWifiPermission();
                LogUtils.dTag(TAG, "onHiddenChanged()=" + hidden + ",curFragmentMode=" + sharedViewModel.curFragmentMode + ",hasPermission=" + hasPermission);
                // Unlike the click path, this check runs only if the permission request reports
                // that permission is granted.
                if (hasPermission) {
                    checkWifiConnectRelayAp();
                }
                isInitView = true;
            }
        }
    }
}
