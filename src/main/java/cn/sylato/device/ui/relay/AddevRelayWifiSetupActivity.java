/*
 * Runs the relay device's Wi-Fi setup as four steps, each shown as one fragment inside a single
 * container and tracked by viewModel.curFragmentMode: 1 checks the network, 2 lists Wi-Fi
 * networks, 3 takes the password, and 4 waits for the phone to return to its home Wi-Fi. LiveData
 * observers on the view model react to login, list refresh, set-Wi-Fi and token results by moving
 * between steps or by starting the BLE or scan connection activity with the collected extras.
 * showFragment hides every fragment, shows one, and calls that step's init method, which sets the
 * title and curFragmentMode, so the step value follows the visible fragment. A broadcast receiver
 * watches Wi-Fi changes and, during steps 2 and 3 of a plain Wi-Fi setup, prompts the user when
 * the connected SSID lacks "URelay". The view model holds the state across recreation, and the
 * saved step and selected network are restored in onCreate.
 */
package cn.sylato.device.ui.relay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.device.ui.fragment.RelayWifiCheckFragment;
import cn.sylato.device.ui.fragment.RelayWifiInputFragment;
import cn.sylato.device.ui.fragment.RelayWifiListFragment;
import cn.sylato.device.ui.fragment.RelayWifiReturnFragment;
import cn.sylato.mv.data.busevent.BleDialogTipEventBus;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.ubox.databinding.ActivityAddRelayWifiMainBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.MobileInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Other modules open this screen through this ARouter path, and the callers must supply the extras
 * that initExtraData reads ("local", "devName", "isBle", "uid", "token" and so on).
 */
@Route(path = "/device/relay/wifi_setup")
public class AddevRelayWifiSetupActivity extends BaseDevActivity<ActivityAddRelayWifiMainBinding, AddevRelayWifiSetupViewModel> {

    private final String TAG = "RelayWifiSetupAct";

    /**
     * Created on the main looper in onCreate; onDestroy removes all of its pending callbacks, so
     * delayed fragment switches and dialog clean-ups do not run after the activity is gone.
     */
    public Handler myUiHandler;
    private Disposable mSubscripBleList;
    private Disposable mSubscripBleTip;

    /**
     * initView first looks these up by their tags, so after a recreation the fragments the manager
     * restored are reused instead of a second copy being added.
     */
    private RelayWifiCheckFragment mWifiCheckFragment;
    private RelayWifiListFragment mWifiListFragment;
    private RelayWifiInputFragment mWifiInputFragment;
    private RelayWifiReturnFragment mWifiReturnFragment;
    private static final String TAG_WIFI_CHECK = "relay_wifi_check";
    private static final String TAG_WIFI_LIST = "relay_wifi_list";
    private static final String TAG_WIFI_INPUT = "relay_wifi_input";
    private static final String TAG_WIFI_RETURN = "relay_wifi_return";
    /**
     * Holds the last "not on the relay Wi-Fi" prompt so that showTipWifiNoRelay can dismiss it
     * before opening a new one.
     */
    private Dialog tipsDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; it is set to null after unregistering
     * so a second call to unRegisterWifiChange does nothing.
     */
    private WifiChangeReceiver wifiChangeReceiver;

    @Override
    public AddevRelayWifiSetupViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        DeviceViewModelFactory factory = DeviceViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(AddevRelayWifiSetupViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.add_activity_relay_wifi_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // When the view model signals an unsupported QR code format, the confirm button of this
        // dialog opens the app download page through gotoNewVerPage.
        viewModel.formatQrcodeDialogData.observe(this, isShowDialog -> {
            if (isShowDialog) {
                DialogUtil.getInstance().showCommTipDialog(this,
                        null,
                        getString(R.string.comm_app_new_version_tip),
                        getString(R.string.comm_cancel),
                        getString(R.string.comm_ok),
                        null,
                        view -> {
                            gotoNewVerPage();
                        });
            }
        });

        viewModel.gotoWifiDeviceData.observe(this, isGotoWifi -> {
            if (isGotoWifi) {
                gotoWifiHomeInfo();
            }
        });

        viewModel.loginTimeoutDialogData.observe(this, isShow -> {
            if (isShow) {
                DialogUtil.getInstance().showLoginTimeoutDialog(this);
            }
        });

        // A UID found during the search is ignored in step 1; in step 2 it is only logged together
        // with the list fragment's visibility.
        viewModel.haveSearchRelayUidData.observe(this, uid -> {
            if (uid != null) {
                if (viewModel.curFragmentMode == 1) {
                    return;
                } else if (viewModel.curFragmentMode == 2) {
                    LogUtils.iTag(TAG, "haveSearchRelayUidData,mWifiListFragment.isHidden()=" + mWifiListFragment.isHidden() + ",uid=" + uid);
                    mWifiListFragment.isHidden();
                    return;
                }
            }
        });

        // The flag is stored in the view model so fragments shown later can read it, and a
        // positive result is passed only to the fragment of the current step (1 check, 2 list); a
        // negative result only closes the loading dialog.
        viewModel.hasFinishLoginP4PData.observe(this, isFinish -> {
            LogUtils.dTag(TAG, "hasFinishLoginP4PData  isFinish=" + isFinish);
            viewModel.hasFinishLoginP4P = isFinish;
            if (isFinish) {
                if (viewModel.curFragmentMode == 1) {
                    if (mWifiCheckFragment != null) {
                        mWifiCheckFragment.hasFinishLoginP4P();
                    }
                } else if (viewModel.curFragmentMode == 2) {
                    if (mWifiListFragment != null) {
                        mWifiListFragment.hasFinishLoginP4P();
                    }
                }
            } else {
                dismissDialog();
            }
        });

        viewModel.hasFinishSearchDeviceData.observe(this, isFinish -> {
            LogUtils.iTag(TAG, "hasFinishSearchDeviceData  isFinish=" + isFinish + ",.relayDeviceList.size=" + viewModel.relayDeviceList.size() + "，curFragmentMode=" + viewModel.curFragmentMode);
        });

        // The new list reaches the list fragment only while step 2 is showing, but the loading
        // dialog is closed in every step; a bleStepFlag of 3 is lowered to 2 once the list has
        // arrived.
        viewModel.wifiListReflashData.observe(this, isFinish -> {
            LogUtils.dTag(TAG, "wifiListReflashData  isFinish=" + isFinish + ",wifiList.size()=" + viewModel.wifiList.size());
            if (viewModel.curFragmentMode == 2) {
                mWifiListFragment.setWifiInfoFinish(isFinish);
                mWifiListFragment.reflashWifiList(viewModel.wifiList);

                if (viewModel.bleStepFlag == 3) {
                    viewModel.bleStepFlag = 2;
                }
            }
            dismissDialog();
        });

        // In step 3 a successful result moves on through onClickGoNext (the BLE add page, or step
        // 4 for Wi-Fi). In step 4, BLE and wired setups go straight to the add page, while a Wi-Fi
        // setup first lets the return fragment check the phone's reconnection, with onClickGoNext
        // as the fallback when that fragment is missing. A failure shows the "setting failed"
        // message.
        viewModel.hasFinishSetWifiToRelayData.observe(this, isFinish -> {
            LogUtils.dTag(TAG, "hasFinishSetWifiToRelayData  viewModel.curFragmentMode=" + viewModel.curFragmentMode + ",isFinish=" + isFinish);
            if (isFinish) {
                if (viewModel.curFragmentMode == 3) {
                    onClickGoNext(null);
                } else if (viewModel.curFragmentMode == 4) {
                    if (viewModel.isBle || viewModel.isLineConnectNoWifi) {
                        //蓝牙 ，直接进入添加设备页
                        onClickGoNext(null);
                    } else {
                        if (mWifiReturnFragment != null) {
                            mWifiReturnFragment.checkWifiConnectReturn();
                        } else {
                            onClickGoNext(null);
                        }
                    }
                }
            } else {
                getHelper().showMessage(getString(R.string.setting_fail));
            }
            dismissDialog();
        });

        viewModel.showSetWifiWaitingData.observe(this, isShow -> {
            if (isShow) {
                showWaitDialog();
            } else {
                dismissWaitDialog();
            }
        });

        // These add the token observer, the RxBus BLE tip subscription and the device info
        // observer to the ones above.
        observeAddTokenRequst();
        addRxBusBleObservable();
        initSnInfoObserve();
    }

    /**
     * Handles the server's temporary token for adding a device. An empty token triggers a retry
     * with the same SSID, key and type and returns, so the connect activity is started only with a
     * non-empty token, which is passed under both "token" and "tempToken". The log masks the token
     * as "***".
     */
    private void observeAddTokenRequst() {
        viewModel.mWifiToken.observe(this, wifiToken -> {
            if (wifiToken != null) {
                try {
                    viewModel.addDeviceTempToken = wifiToken.getTempToken();
                    viewModel.addDeviceRequestId = wifiToken.getRequestId();
                    if (StringUtils.isEmpty(viewModel.addDeviceTempToken)) {
                        //重新加载获取token
                        viewModel.retryGetToken(wifiToken.getSsidStr(), wifiToken.getKey(), wifiToken.getType());
                        return;
                    }
                    Intent intent = new Intent();
                    if (viewModel.isBle) {
                        intent.setClass(this, AddevConnectRelayBleActivity.class);
                    } else {
                        intent.setClass(this, AddevConnectRelayScanActivity.class);
                    }
                    LogUtils.iTag(TAG, "observeAddTokenRequst ssidStr:" + wifiToken.getSsidStr() + ",getType()=" + wifiToken.getType() + ",TempToken=" + (StringUtils.isEmpty(viewModel.addDeviceTempToken) ? "" : "***") + ",RequestId=" + viewModel.addDeviceRequestId);
                    if (viewModel.localInfo != null) {
                        // The zone ID from the token response is written into localInfo before it
                        // is serialized into the extras, so the next activity receives the updated
                        // zone.
                        viewModel.localInfo.setZoneId(wifiToken.getZoneId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("local", viewModel.localInfo);
                        intent.putExtras(bundle);
                    }
                    if (viewModel.devName != null) {
                        intent.putExtra("devName", viewModel.devName);
                    }
                    intent.putExtra("isBle", viewModel.isBle);
                    intent.putExtra("isRelay", viewModel.isRelay);
                    intent.putExtra("isLineConnect", viewModel.isLineConnectNoWifi);
                    intent.putExtra("ssidStr", wifiToken.getSsidStr());
                    intent.putExtra("key", wifiToken.getKey());
                    intent.putExtra("token", viewModel.addDeviceTempToken);
                    intent.putExtra("tempToken", viewModel.addDeviceTempToken);
                    intent.putExtra("requestId", viewModel.addDeviceRequestId);
                    // Stores the entered key in PreferenceUtil under the SSID string as the
                    // preference key.
                    PreferenceUtil.getInstance().putString(wifiToken.getSsidStr(), wifiToken.getKey());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙UI弹窗提示
     */
    private void showBleTip(String msg) {
        DialogUtil.getInstance().showCommTipDialog(this, msg, getString(R.string.comm_ok), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myUiHandler.removeCallbacksAndMessages(null);
        unRegisterWifiChange();
        //激活状态 页面手动退出，切断wifi链接
        if (!isChangingConfigurations()) {
            if (viewModel.isHasBindWifiNetwork) {
                LogUtils.iTag(TAG, "onDestroy,unbindAndDisconnectWifi isHasBindWifiNetwork=" + viewModel.isHasBindWifiNetwork);
                viewModel.unbindAndDisconnectWifi(this);
            }
        }
    }

    /**
     * Runs once per view model lifetime: after a recreation extraDataInitialized is already true,
     * so the intent values do not overwrite the state. BLE setups start at step 2 (the Wi-Fi list)
     * and all others at step 1. The token and request ID read here may later be replaced by
     * observeAddTokenRequst.
     */
    private void initExtraData() {
        if (viewModel.extraDataInitialized) {
            return;
        }
        viewModel.localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        viewModel.devName = getIntent().getStringExtra("devName");
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.needReflashSSID = false;
        viewModel.isSettingWifiFinish = false;
        viewModel.isHasGotoResultPage = false;
        viewModel.isHasGotoSystemWifiPage = false;
        if (viewModel.isBle) {
            //蓝牙 ，直接进入选WiFi列表
            viewModel.curFragmentMode = 2;
        } else {
            //非蓝牙，选择Wifi的步骤
            viewModel.curFragmentMode = 1;
        }

        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.hasFinishLoginP4P = false;
        viewModel.isLineConnectNoWifi = getIntent().getBooleanExtra("isLineConnect", false);
        viewModel.addDeviceTempToken = getIntent().getStringExtra("token");
        viewModel.addDeviceRequestId = getIntent().getStringExtra("requestId");
        viewModel.extraDataInitialized = true;
        LogUtils.dTag(TAG, "....initExralData uid:" + viewModel.selectUidStr + ",.isBle=" + viewModel.isBle + ",isLine=" + viewModel.isLineConnectNoWifi + ",Token=" + (TextUtils.isEmpty(viewModel.addDeviceTempToken) ? "" : "***") + ",RequestId=" + viewModel.addDeviceRequestId);
    }

    @Override
    public void onPause() {
        // Releases the sound player and removes both RxBus subscriptions from RxSubscriptions;
        // onResume subscribes again only when mSubscripBleTip is null or disposed.
        SoundPoolUtil.getInstance().releasePlayer();
        removeRxBusBleDialog();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current step and the chosen network; onCreate restores them after
        // initExtraData, so the restored step takes precedence over the starting step derived from
        // the intent.
        outState.putInt(STATE_WIFI_STEP, viewModel.curFragmentMode);
        outState.putSerializable(STATE_SELECTED_WIFI, viewModel.wifiInfo);
        super.onSaveInstanceState(outState);
    }

    private static final String STATE_WIFI_STEP = "relay_wifi_step";
    private static final String STATE_SELECTED_WIFI = "relay_selected_wifi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initExtraData sets the starting step, the saved state may then
        // override it, and initView uses the final step to pick the visible fragment.
        // resumeAfterRecreation is true only when the surviving view model still holds a device.
        // The Bluetooth permission is requested here if it is missing, and the Wi-Fi receiver is
        // registered last.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        PreferenceUtil.getInstance().init(this);
        myUiHandler = new Handler(Looper.getMainLooper());
        UbiaApplication.isSetupDevice = true;
        initExtraData();
        if (savedInstanceState != null) {
            viewModel.resumeAfterRecreation = viewModel.currDevice != null;
            viewModel.curFragmentMode = savedInstanceState.getInt(STATE_WIFI_STEP, viewModel.curFragmentMode);

            viewModel.wifiInfo = (WifiInfo) savedInstanceState.getSerializable(STATE_SELECTED_WIFI);
        }
        initView();
        //蓝牙权限检查
        if (!isHasBluetoothPermission()) {
            requestBluetoothPermission();
        }
        registerWifiChange();
    }


    /**
     * Opens the BLE or scan connection activity with the setup extras, including the chosen SSID
     * and key and whether setting the Wi-Fi finished. Only a plain Wi-Fi setup with finished
     * settings closes this activity and the type selection activity; in the other cases this
     * screen stays, and isHasGotoResultPage makes onResume move step 4 back to the password step.
     */
    public void gotoRelayAddPage() {
        LogUtils.iTag(TAG, " goto  ConnectRelay Ble or Scan Activity  ");
        Intent intent = new Intent();
        if (viewModel.isBle) {
            intent.setClass(this, AddevConnectRelayBleActivity.class);
        } else {
            intent.setClass(this, AddevConnectRelayScanActivity.class);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("local", viewModel.localInfo);
        intent.putExtra("devName", viewModel.devName);
        intent.putExtras(bundle);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isLineConnect", viewModel.isLineConnectNoWifi);
        intent.putExtra("token", viewModel.addDeviceTempToken);
        intent.putExtra("tempToken", viewModel.addDeviceTempToken);
        intent.putExtra("requestId", viewModel.addDeviceRequestId);
        intent.putExtra("set_wifi_finish", viewModel.isSettingWifiFinish);
        intent.putExtra("ssidStr", viewModel.ssidName);
        intent.putExtra("key", viewModel.ssidKey);
        startActivity(intent);
        viewModel.isHasGotoResultPage = true;
        if (!viewModel.isBle && !viewModel.isLineConnectNoWifi && viewModel.isSettingWifiFinish) {
            ActivityManager.getAppManager().finishActivity(AddevRelaySellectTypeActivity.class);
            finish();
        }
    }

    @Override
    public void back(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        if (needBackToFinish()) {
            backToFinish();
        }
    }

    /**
     * step 退回逻辑
     *
     * @return 是否可以退回主页
     */
    public boolean needBackToFinish() {
        LogUtils.iTag(TAG, "needBackToFinish, isSettingWifiFinish=" + viewModel.isSettingWifiFinish + "，curFragmentMode=" + viewModel.curFragmentMode + "，isLineConnectNoWifi=" + viewModel.isLineConnectNoWifi + ".isBle=" + viewModel.isBle);
        if (viewModel.curFragmentMode == 1) {
            return true;
        } else if (viewModel.curFragmentMode == 2) {
            if (viewModel.isBle) {
                return true;
            } else {
                showFragment(mWifiCheckFragment);
                return false;
            }
        } else if (viewModel.curFragmentMode == 3) {
            showFragment(mWifiListFragment);
            if (viewModel.isHasGotoResultPage) {
                myUiHandler.postDelayed(() -> {
                    if (mWifiListFragment != null) {
                        mWifiListFragment.dissmissWaiting();
                    }
                }, 3000);
            }
            return false;
        } else if (viewModel.curFragmentMode == 4) {
            showFragment(mWifiInputFragment);
            mWifiReturnFragment.stopCheckWifi();
            return false;
        }
        return true;
    }

    /**
     * Stops the device client, if one exists, before finishing, so the connection is not left
     * running after the screen closes.
     */
    public void backToFinish() {
        if (viewModel.currDevice != null) {
            LogUtils.iTag(TAG, "backToFinish,stopClient isConnectSuccess=" + viewModel.currDevice.isConnectSuccess());
            viewModel.currDevice.stopClient();
        }
        finish();
    }

    private void gotoHelpPage() {
        // Builds the help URL from the help center base string; night mode appends a dark theme
        // query parameter before it is opened through the "/my/WebHelper" route.
        String gotoUrl = getString(R.string.comm_help_center_url) + "/add-device/common-issues-with-connecting-to-wifi?app=UBoxPro";
        String adjustNightSkin = "";
        if (isNightMode()) {
            adjustNightSkin = "&theme=dark";
        }
        gotoUrl += adjustNightSkin;
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", gotoUrl)
                .withString("title", getString(R.string.help_center))
                .withString("uid", viewModel.selectUidStr)
                .withBoolean("is4G", viewModel.is4G)
                .withBoolean("isBle", viewModel.isBle)
                .withBoolean("is_show_help", true)
                .navigation();
    }

    //显示一个Fragment
    private void showFragment(BaseCommFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (showFragment != null) {
            transaction.show(showFragment);
        }
        transaction.commitAllowingStateLoss();

        if (showFragment instanceof RelayWifiCheckFragment) {
            initCheckWifi();
        } else if (showFragment instanceof RelayWifiInputFragment) {
            initInputWifi();
        } else if (showFragment instanceof RelayWifiListFragment) {
            initWifiListFragment();
        } else if (showFragment instanceof RelayWifiReturnFragment) {
            initWifiReturnFragment();
        }
        LogUtils.iTag(TAG, " show Fragment," + showFragment.toString() + ",curFragmentMode=" + viewModel.curFragmentMode);
    }

    /**
     * 根据当前步骤返回对应的Fragment
     */
    private BaseCommFragment currentWifiFragment() {
        if (viewModel.curFragmentMode == 3) {
            return mWifiInputFragment;
        } else if (viewModel.curFragmentMode == 2) {
            return mWifiListFragment;
        } else if (viewModel.curFragmentMode == 4) {
            return mWifiReturnFragment;
        }
        return mWifiCheckFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mWifiCheckFragment = (RelayWifiCheckFragment) getSupportFragmentManager().findFragmentByTag(TAG_WIFI_CHECK);
        mWifiListFragment = (RelayWifiListFragment) getSupportFragmentManager().findFragmentByTag(TAG_WIFI_LIST);
        mWifiInputFragment = (RelayWifiInputFragment) getSupportFragmentManager().findFragmentByTag(TAG_WIFI_INPUT);
        mWifiReturnFragment = (RelayWifiReturnFragment) getSupportFragmentManager().findFragmentByTag(TAG_WIFI_RETURN);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mWifiCheckFragment == null) {
            mWifiCheckFragment = RelayWifiCheckFragment.newInstance();
            transaction.add(R.id.fl_fragment_container, mWifiCheckFragment, TAG_WIFI_CHECK);
        }
        if (mWifiListFragment == null) {
            mWifiListFragment = RelayWifiListFragment.newInstance();
            transaction.add(R.id.fl_fragment_container, mWifiListFragment, TAG_WIFI_LIST);
        }
        if (mWifiInputFragment == null) {
            mWifiInputFragment = RelayWifiInputFragment.newInstance();
            transaction.add(R.id.fl_fragment_container, mWifiInputFragment, TAG_WIFI_INPUT);
        }
        if (mWifiReturnFragment == null) {
            mWifiReturnFragment = RelayWifiReturnFragment.newInstance();
            transaction.add(R.id.fl_fragment_container, mWifiReturnFragment, TAG_WIFI_RETURN);
        }

        BaseCommFragment currentWifiFragment = currentWifiFragment();
        Fragment[] viewsFragment = {mWifiCheckFragment, mWifiListFragment, mWifiInputFragment,mWifiReturnFragment};
        for (Fragment v : viewsFragment) {
            if (v == currentWifiFragment) {
                transaction.show(v);
            } else {
                transaction.hide(v);
            }
        }
        transaction.commitNow();

        // Colors the step guide: the search and network steps use the active blue, and the add
        // device step uses gray.
        try {
            binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_net_check);
            binding.guideTitle.textView2.setText(R.string.add_network_connect);
            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText(R.string.add_add_device);
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.ivLineLeft.setBackgroundResource(R.drawable.dashed_line_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupTouchOutsideHideKeyboard();
        AddevRelayWifiSetupActivity thisActivity = this;
        myUiHandler.postDelayed(() -> {
            if (thisActivity.isFinishing() || thisActivity.isDestroyed()) {
                return;
            }
            showFragment(currentWifiFragment());
        }, 200);

        // Remembers the phone's current SSID as the home network unless it contains "URelay", so
        // the relay's own hotspot never replaces the saved home network name.
        viewModel.wifiAdmin = new WifiAdmin(this);
        String oldWifiSSID = viewModel.wifiAdmin.getSSID();
        if (oldWifiSSID != null && !oldWifiSSID.contains("URelay")) {
            viewModel.saveOldWifiName = oldWifiSSID;
        }
    }

    /**
     * Listens to both network changes (connect and disconnect) and changes to the Wi-Fi radio; the
     * radio changes are only logged.
     */
    public void registerWifiChange() {
        wifiChangeReceiver = new WifiChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiChangeReceiver, intentFilter);
    }

    public class WifiChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while isActivityRunning is false, so no prompt appears when
            // the screen is in the background.
            if (!isActivityRunning) return;

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Network state changed
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.isConnected()) {
                    WifiAdmin wifiAdmin = new WifiAdmin(AddevRelayWifiSetupActivity.this);
                    String connectedSSID = wifiAdmin.getSSID();
                    // Android reports "<unknown ssid>" when the name cannot be read, and that
                    // value is skipped like a null one.
                    if (connectedSSID != null && !connectedSSID.equals("<unknown ssid>")) {
                        Log.d(TAG, "NETWORK_STATE 已连接到 Wi-Fi：" + connectedSSID);
                        checkWifiIsURelay(connectedSSID);
                    }
                } else {
                    Log.d(TAG, "NETWORK_STATE Wi-Fi 已断开连接");
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Wi-Fi state changed
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    Log.d(TAG, "WIFI_STATE Wi-Fi 已开启");
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    Log.d(TAG, "WIFI_STATE Wi-Fi 已关闭");
                }
            }
        }
    }

    /**
     * 检测是否连接上UBOX
     */
    private void checkWifiIsURelay(String connectedWifiSsid) {
        if (viewModel.curFragmentMode == 2 || viewModel.curFragmentMode == 3) {

        } else {
            return;
        }
        if (!viewModel.isLineConnectNoWifi && !viewModel.isBle) {
            if (connectedWifiSsid == null || !connectedWifiSsid.contains("URelay")) {
                showTipWifiNoRelay();
            }
        }
    }

    public void unRegisterWifiChange() {
        if (wifiChangeReceiver != null) {
            unregisterReceiver(wifiChangeReceiver);
            wifiChangeReceiver = null;
        }
    }

    /**
     * Any open prompt is closed first, so at most one is shown. Confirming opens the system Wi-Fi
     * settings and, 1000 ms later, shows the check fragment, which resets the step to 1.
     */
    private void showTipWifiNoRelay() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        AddevRelayWifiSetupActivity thisActivity = this;
        String msg = getString(R.string.add_please_go_to_the_setup_interface);
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, msg, getString(R.string.add_to_go_to_setup), view -> {
            tipsDialog.dismiss();
            gotoSettingWifi();
            myUiHandler.postDelayed(() -> {
                showFragment(mWifiCheckFragment);
            }, 1000);
        });
    }

    /**
     * Like onClickSwitchNetwork and onClickCopy, this ignores a double click and opens the system
     * Wi-Fi settings.
     */
    public void onClickGotoSetup(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi();
    }


    public void onClickSwitchNetwork(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi();
    }


    public void onClickCopy(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoSettingWifi();
    }

    public void onClickHelp(View v) {
        LogUtils.dTag(TAG, "onClickHelp() activity");
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoHelpPage();
    }

    /**
     * Each of these four init methods sets the title and the step number to match the fragment
     * just shown, then lets that fragment set up its view.
     */
    private void initCheckWifi() {
        binding.detailTitle.title.setText(getText(R.string.add_configure_network));
        viewModel.curFragmentMode = 1;
        mWifiCheckFragment.initViewPage();
    }

    private void initInputWifi() {
        binding.detailTitle.title.setText(getText(R.string.add_configure_wifi));
        viewModel.curFragmentMode = 3;
        mWifiInputFragment.initViewPage();
    }

    private void initWifiListFragment() {
        binding.detailTitle.title.setText(getText(R.string.add_configure_network));
        viewModel.curFragmentMode = 2;
        mWifiListFragment.initViewPage();
    }

    private void initWifiReturnFragment() {
        binding.detailTitle.title.setText(getText(R.string.add_add_device));
        viewModel.curFragmentMode = 4;
        mWifiReturnFragment.initViewPage();
    }

    public void gotoSettingLocation() {
        // needReflashSSID is set before leaving for the settings; if the location settings screen
        // cannot be started, the general settings screen opens instead.
        viewModel.needReflashSSID = true;

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent1);
        }
    }

    public void gotoSettLocationPermission() {
        MobileInfoUtils.gotoAppPermissionSetting(this);
    }


    public void gotoSettingWifi() {
        // Marks that the user left for the system Wi-Fi page; onResume clears needReflashSSID
        // again when the user comes back.
        viewModel.needReflashSSID = true;
        viewModel.isHasGotoSystemWifiPage = true;
        MobileInfoUtils.openWifiSettings(this);
    }

    /**
     * 输入WIFI密码
     */
    public void gotoWifiPasswordConfig(WifiInfo info) {
        viewModel.wifiInfo = info;
        showFragment(mWifiInputFragment);
        myUiHandler.postDelayed(() -> {
            if (mWifiInputFragment != null) {
                mWifiInputFragment.clearInputPassword();
            }
        }, 60);
    }

    /**
     * 下一步
     */
    public void onClickGoNext(View v) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }

        if (viewModel.curFragmentMode == 1) {
            showFragment(mWifiListFragment);
        } else if (viewModel.curFragmentMode == 2) {
            showFragment(mWifiInputFragment);
            myUiHandler.postDelayed(() -> {
                mWifiInputFragment.clearInputPassword();
            }, 60);
        } else if (viewModel.curFragmentMode == 3) {
            if (viewModel.isBle) {
                gotoRelayAddPage();
            } else {
                showFragment(mWifiReturnFragment);
                if (!viewModel.isLineConnectNoWifi) {
                    viewModel.unbindAndDisconnectWifi(this);
                }
            }
        } else if (viewModel.curFragmentMode == 4) {
            gotoRelayAddPage();
            if (mWifiReturnFragment != null) {
                mWifiReturnFragment.stopCheckWifi();
            }
        }
    }

    /**
     * Opens a download page over ACTION_VIEW, using a regional download page when isCN is true and
     * otherwise the store listing for this package.
     */
    private void gotoNewVerPage() {
        Uri webAddress = null;
        String packageStr = "https://play.google.com/store/apps/details?id=" + getPackageName();
        if (UbiaUtil.isCN(this)) {
            packageStr = "http://app.vendor.example/app/download";
            webAddress = Uri.parse(packageStr);
        } else {
            webAddress = Uri.parse(packageStr);
        }
        startActivity(new Intent(Intent.ACTION_VIEW, webAddress));
    }

    /**
     * Opens the device naming screen for a non-4G device and passes whether the setup uses BLE.
     */
    private void gotoWifiHomeInfo() {
        Intent intent = new Intent();
        intent.setClass(this, AddevInfoNameActivity.class);
        intent.putExtra("is4G", false);
        intent.putExtra("isBle", viewModel.isBle);
        startActivity(intent);
    }

    public void initSnInfoObserve() {
        viewModel.mInfoForAddBean.observe(this, data -> {
            if (data != null) {
                String uid = data.getUid();
                String netType = data.getNet_type();
                boolean is4G = netType.equals("4g");

                int pnumber = data.getPnum();
            }
        });
    }

    public void addRxBusBleObservable() {
        // BLE tip events from RxBus are switched to the main thread and shown as a one-button
        // dialog; the subscriptions are added to RxSubscriptions so that removeRxBusBleDialog can
        // take them out.
        mSubscripBleTip = RxBus.getDefault().toObservable(BleDialogTipEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleDialogTipEventBus -> {
                    LogUtils.dTag(TAG, "BleDialogTipEventBus");
                    showBleTip(bleDialogTipEventBus.getMsg());
                });
        RxSubscriptions.add(mSubscripBleList);
        RxSubscriptions.add(mSubscripBleTip);
    }

    public void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscripBleList);
        RxSubscriptions.remove(mSubscripBleTip);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.iTag(TAG, "onResume,needReflashSSID=" + viewModel.needReflashSSID + ",curFragmentMode=" + viewModel.curFragmentMode + ",isHasGotoResultPage=" + viewModel.isHasGotoResultPage);
        viewModel.needReflashSSID = false;
        if (mSubscripBleTip == null || mSubscripBleTip.isDisposed()) {
            addRxBusBleObservable();
        }
        if (viewModel.curFragmentMode == 4) {
            if (viewModel.isHasGotoResultPage) {
                viewModel.isHasGotoResultPage = false;
                showFragment(mWifiInputFragment);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (needBackToFinish()) {
            backToFinish();
            super.onBackPressed();
        }
    }

    //=============Permission
    public boolean requestLocationAndWifiPermission() {
        String[] perms = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE
        };

        boolean hasLocationPermission = hasPermissions(perms);
        LogUtils.iTag(TAG, "requestLocationAndWifiPermission ,hasLocationPermission:" + hasLocationPermission);
        if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(this, perms, PermissionConstant.CODE_FOR_LOCATION_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.dTag(TAG, "onRequestPermissionsResult:" + requestCode);
        // Builds a map from each permission to its result. A denied location permission shows a
        // message only when Android would show a rationale, so after "don't ask again" the request
        // fails silently.
        if (grantResults.length > 0) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION) {
                try {
                    boolean hasLocationPermission = perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (!hasLocationPermission) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            getHelper().showMessage(getString(R.string.comm_permission_denied));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.dTag(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode=" + resultCode);
    }


    /**
     * Calls WifiManager's hidden isWifiApEnabled method by reflection to find out whether the
     * phone's hotspot is on; if the method is missing or the call fails, it returns false.
     */
    public boolean isWifiApEnabled() {
        try {
            @SuppressLint("WrongConstant") WifiManager manager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (boolean) method.invoke(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
