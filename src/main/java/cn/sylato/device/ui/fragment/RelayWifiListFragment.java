/*
 * Shows the Wi-Fi networks a relay device can see and lets the user pick one for it. initViewPage
 * starts a scan through the activity's shared AddevRelayWifiSetupViewModel and takes the BLE path
 * or the P4P path depending on its isBle flag. The activity later passes the results to
 * reflashWifiList, which refills this fragment's own view model list and closes the wait dialog.
 * The hasGettingWifiList flag is cleared in initData and set in setWifiInfoFinish, and once set it
 * stops initViewPage from starting another scan. Tapping a row hands the chosen WifiInfo to the
 * activity for the password step.
 */
package cn.sylato.device.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.WifiInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupActivity;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupViewModel;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.device.ui.adapter.WifiListAdapter;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddFragmentRelayWifiListBinding;

import java.util.List;

public class RelayWifiListFragment extends BaseCommFragment<AddFragmentRelayWifiListBinding, RelayWifiSetupViewModel> {

    /**
     * Appending the identity hash keeps log lines from separate instances of this fragment apart.
     */
    private final String TAG = "RelayWifiListFragment@" + Integer.toHexString(hashCode());
    private WifiListAdapter wifiListAdapter;
    private AddevRelayWifiSetupViewModel sharedViewModel;
    public ListView wifiLv;
    /**
     * Delay in milliseconds sent with every BLE and P4P step request made from this fragment.
     */
    private final long WAIT_TIME500 = 500;
    /**
     * Time of the last accepted refresh tap, taken from SystemClock.elapsedRealtime; it is reset
     * to 0 after a rejected tap.
     */
    private long lastClickTime = 0L;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.add_fragment_relay_wifi_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing the flag lets the next initViewPage call start a fresh scan.
        viewModel.hasGettingWifiList = false;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViewPage() {
        // The wait dialog appears even when no scan is started, for example when sharedViewModel
        // is still null before onViewCreated. It stays up until reflashWifiList or dissmissWaiting
        // closes it.
        showWaitDialog();
        if (null != sharedViewModel && !viewModel.hasGettingWifiList) {//hasGettingWifiList标志,是否获取过wifi列表了
            LogUtils.dTag(TAG, "initViewPage,,hasFinishLoginP4P=" + sharedViewModel.hasFinishLoginP4P + ",isBle="
                    + sharedViewModel.isBle + ",bleStepFlag=" + sharedViewModel.bleStepFlag
                    + ",BleManager.btGattStep=" + BleManager.btGattStep);
            // BLE path: if the GATT link is already in the connected step, the scan step is queued
            // directly. Otherwise bleStepFlag is set to 1 and a different step is queued first.
            if (sharedViewModel.isBle) {
                if (BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
                    //走正常ble发送指令搜索Wifi流程
                    sharedViewModel.setBleMessage(12, WAIT_TIME500);
                } else {
                    //ble未就绪,先重连
                    sharedViewModel.bleStepFlag = 1;
                    sharedViewModel.setBleMessage(8, WAIT_TIME500);
                    LogUtils.iTag(TAG, "initViewPage btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting);
                }
            } else {//p4p实现方式
                // P4P path: nothing is sent when the shared view model has no current device. The
                // list is fetched at once only if login has finished and the device reports a
                // connection; otherwise a P4P step is queued after 500 ms.
                Device currDevice = sharedViewModel.currDevice;
                if (currDevice != null) {
                    if (sharedViewModel.hasFinishLoginP4P && currDevice.isConnectSuccess()) {//p4p已连接并已登录,直接获取wifi列表
                        sharedViewModel.getP4PWifiLists();
                    } else {
                        sharedViewModel.setP4PMessage(8, WAIT_TIME500);
                    }
                }
            }
        }

        // The prompt sound plays on every call, whether or not a scan was started.
        SoundPoolUtil.getInstance().play(getActivity(), SoundPoolUtil.SOUND_add26_sellect_available_wifi);
    }

    /**
     * 收到wifi列表,更新adapter
     */
    public void reflashWifiList(List<WifiInfo> lists) {
        // A null list is ignored, so the wait dialog stays open.
        if (lists != null) {
            // Results can come from a background callback, so the list and adapter are updated on
            // the UI thread.
            getActivity().runOnUiThread(() -> {
                LogUtils.dTag(TAG, "reflashWifiList(),lists.size()=" + lists.size());
                // The same list instance is cleared and refilled rather than replaced, and then
                // passed to the adapter again.
                viewModel.wifiList.clear();
                viewModel.wifiList.addAll(lists);
                wifiListAdapter.setData(viewModel.wifiList);
                dismissWaitDialog();//关闭等待弹框
            });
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
        // The shared view model comes from the host activity, so this fragment only works inside
        // AddevRelayWifiSetupActivity; any other host makes the cast fail.
        sharedViewModel=((AddevRelayWifiSetupActivity)requireActivity()).getViewModel();
        initView();
    }

    private void initView() {
        wifiListAdapter = new WifiListAdapter(getActivity());
        wifiLv = binding.lvWifiList;
        wifiLv.setAdapter(wifiListAdapter);
        wifiListAdapter.setData(viewModel.wifiList);
        // Taps that UbiaUtil reports as a double click are dropped. The row position is used
        // directly as an index into viewModel.wifiList, the list last passed to the adapter.
        wifiLv.setOnItemClickListener((adapterView, view, position, l) -> {
            if (!UbiaUtil.isDoubleClick()) {
                viewModel.wifiInfo = viewModel.wifiList.get(position);
                if (null != viewModel.wifiInfo) {
                    LogUtils.dTag(TAG, "选择WiFi=" + viewModel.wifiInfo.ssid);
                    //选择了wifi之后,跳转到输入wifi密码的页面
                    AddevRelayWifiSetupActivity setupActivity= (AddevRelayWifiSetupActivity)requireActivity();
                    setupActivity.gotoWifiPasswordConfig(viewModel.wifiInfo);
                }
            }
        });

        binding.ivReflashList.setOnClickListener(view -> {
            // A tap within 2000 ms of the last accepted one is rejected and sets lastClickTime to
            // 0, so the next tap is accepted. Example: accepted at 10000, rejected at 11000,
            // accepted at 11500 because 11500 - 0 > 2000.
            long currentTime = SystemClock.elapsedRealtime();
            if ((currentTime - lastClickTime) > 2000) {
                lastClickTime = currentTime;
            } else {
                lastClickTime = 0L;
                LogUtils.eTag(TAG, "==================== is Click too quekly retrun");
                return;
            }
            //重新搜索wifi
            if (sharedViewModel != null) {
                showWaitDialog();//显示等待弹框
                if (sharedViewModel.isBle) {
                    LogUtils.iTag(TAG, "ivReflashList btGattStep=" + BleManager.btGattStep + ",bleConnecting=" + BleManager.bleConnecting);
                    // This check is looser than the one in initViewPage. The scan step goes out
                    // whenever the GATT step is anything other than GATT_STEP_N or a connection is
                    // in progress; only a fully idle link gets the other step.
                    if (BleManager.btGattStep != BleManager.GATT_STEP_N || BleManager.bleConnecting) {
                        //走正常ble发送指令搜索Wifi流程
                        sharedViewModel.setBleMessage(12, WAIT_TIME500);
                    } else {
                        sharedViewModel.setBleMessage(8, WAIT_TIME500);
                    }
                } else {// P4P实现方式
                    // If P4P is not both logged in and connected, connectRelay is called instead
                    // of queuing a P4P step as initViewPage does.
                    if (sharedViewModel.hasFinishLoginP4P && sharedViewModel.currDevice.isConnectSuccess()) {
                        sharedViewModel.getP4PWifiLists();
                    } else {
                        sharedViewModel.connectRelay();
                    }
                }
            }

        });
        LogUtils.iTag(TAG, "initView wifiList.size=" + viewModel.wifiList.size());
    }

    /**
     * Closes both the wait dialog and any other dialog opened through the base class.
     */
    public void dissmissWaiting() {
        dismissWaitDialog();
        dismissDialog();
    }

    public static RelayWifiListFragment newInstance() {
        RelayWifiListFragment fragment = new RelayWifiListFragment();
        return fragment;
    }

    /**
     * Marks the list as fetched so later initViewPage calls skip the scan; isOk is only logged.
     */
    public void setWifiInfoFinish(boolean isOk) {
        LogUtils.dTag(TAG, "setWifiInfoFinish(),isOk=" + isOk);
        viewModel.hasGettingWifiList = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG, "setUserVisibleHint(),isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//是用户可见界面
            LogUtils.dTag(TAG, "onHiddenChanged =false 显示");
        }
    }

    /**
     * p4p登录完成的回调
     */
    public void hasFinishLoginP4P() {
        // Fetches the list only when the shared flag confirms that login finished; otherwise the
        // call does nothing.
        if (null != sharedViewModel) {
            LogUtils.dTag(TAG, "hasFinishLoginP4P  ,,hasFinishLoginP4P=" + sharedViewModel.hasFinishLoginP4P);
            //登录完成就获取wifi列表
            boolean hasFinishLoginP4P = sharedViewModel.hasFinishLoginP4P;
            if (hasFinishLoginP4P) {
                sharedViewModel.getP4PWifiLists();
            }
        }
    }

}
