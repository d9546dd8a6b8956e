/*
 * Screen in the add-device flow where the user names the device and picks an area before the app
 * moves on to network setup. On creation it copies the launch extras into the view model and
 * builds a three-step guide header. It fills in a default name based on the device type, then
 * shows a wait dialog that closes when a non-empty area name arrives or after six seconds. Tapping
 * next checks the name and area. It then either has the view model create the area on the server,
 * or requests a temporary token directly. When the token arrives through the view model's live
 * data, the screen opens the relay, 4G or Wi-Fi page and passes the collected values as extras.
 */
package cn.sylato.device.ui.config;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.device.BR;
import cn.sylato.device.R;
import cn.sylato.device.bean.TempLocalToken;
import cn.sylato.device.ble.BleAdvertisingModel;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.data.AddevConfig;
import cn.sylato.device.repository.DeviceViewModelFactory;
import cn.sylato.device.ui.base.BaseDevActivity;
import cn.sylato.device.ui.connect.AddevConnectFourActivity;
import cn.sylato.device.ui.connect.AddevQrCodeActivity;
import cn.sylato.device.ui.relay.AddevRelaySellectTypeActivity;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.database.LocalDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.AddevActivityDeviceInfoNameBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reachable by route path as well as by class. Nearly all state lives in the view model, and the
 * binding holds the two user inputs: the name field and the area text.
 */
@Route(path = "/device/camera_info")
public class AddevInfoNameActivity extends BaseDevActivity<AddevActivityDeviceInfoNameBinding, AddevInfoNameViewModel> {


    @Override
    public AddevInfoNameViewModel initViewModel() {
        // The view model comes from the shared device factory and is scoped to this activity, so
        // it survives configuration changes together with its flags and lists.
        return ViewModelProviders.of(this, DeviceViewModelFactory.getInstance(getApplication())).get(AddevInfoNameViewModel.class);
    }

    private final String TAG = "AddevInfoNameAct";
    /**
     * Makes sure the location permission dialog is requested at most once. onResume runs again
     * after the dialog closes, and without this guard a refusal would prompt the user again in a
     * loop.
     */
    private boolean needRequestLocationPermission = true;
    /**
     * Handler shared by the wait-dialog timeout, the delayed sound release and the delayed area
     * popup. onPause clears every pending task on it at once.
     */
    public Handler voiceHandler = new Handler();
    private static final long MAX_WAIT_DIALOG_DURATION_MS = 6000;
    /**
     * Kept in a field so that setValidAreaText can remove this exact runnable once an area name
     * has arrived.
     */
    private final Runnable waitDialogTimeoutRunnable = this::dismissWaitDialog;
    /**
     * Holds the name last filled in by reflashDeviceInfoName. onClickGoNext compares the submitted
     * name against it to report whether the user kept the default.
     */
    private String defaultDeviceName = "";


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.addev_activity_device_info_name;
    }

    @Override
    public int initVariableId() {
        return BR.AddCameraInfoVM;
    }

    public void initView() {
        // Local info is initialised before the header is built. initDeviceInfo reads flags that
        // initExtraData has already set, because onCreate calls initExtraData first.
        viewModel.initLocalInfo(this);
        initDeviceInfo();
        setupTouchOutsideHideKeyboard();
    }

    @Override
    public void initViewObservable() {
        // Observers skip updates while isActivityRunning is false, so events that arrive
        // off-screen do not change views.
        viewModel.mLocalInfoLiveData.observe(this, localInfo -> {
            if (!isActivityRunning) {
                return;
            }
            if (localInfo != null) {
                // Showing a real area name also ends the wait dialog and cancels its timeout.
                setValidAreaText(localInfo.getLocalName());
            }
        });

        viewModel.addAreaName.observe(this, name -> {
            if (!isActivityRunning) {
                return;
            }
            if (name != null) {
                setValidAreaText(name);
            }

        });
        viewModel.enableAreaTv.observe(this, enable -> {
            if (!isActivityRunning) {
                return;
            }
        });
        // Any emission shows the login-timeout dialog, whatever value it carries.
        viewModel.loginTimeoutDialogData.observe(this, show -> {
            if (!isActivityRunning) {
                return;
            }
            DialogUtil.getInstance().showLoginTimeoutDialog(this);
        });
        // Rebuilds the default name. This overwrites whatever the user has typed in the name
        // field.
        viewModel.reflashDeviceInfoNameData.observe(this, show -> {
            if (!isActivityRunning) {
                return;
            }
            reflashDeviceInfoName();

        });
        // A true value runs the same name check and token request that onClickGoNext runs directly
        // when the area already has a server id.
        viewModel.gotoAddWifiOrFour.observe(this, gotoAdd -> {
            if (gotoAdd) {
                checkNameGetToken();
            }
        });
        // A non-null token is the signal to leave this screen for the next step.
        viewModel.mTempTokenData.observe(this, tempToken -> {
            if (tempToken != null) {
                gotoNextPage(tempToken);
            }
        });
        // After a local address has been created, this reloads the list from LocalDB, shows the
        // first entry's name and selects that entry as the area. Any exception is printed and
        // ignored, which leaves the current area unchanged.
        viewModel.finishCreateLocalAddrData.observe(this, finish -> {
            if (finish) {
                dismissDialog();
                LogUtils.dTag(TAG, "finishCreateLocalAddrData =true ");
                try {
                    LocalDB localDB = new LocalDB(getApplication());
                    viewModel.localInfos = localDB.getLocalList();
                    if (viewModel.localInfos != null && !viewModel.localInfos.isEmpty()) {
                        // When the list holds exactly one entry, only the in-memory copy is
                        // renamed to the localized home label, for example a single stored entry
                        // shows as that label. With two or more entries the stored names are kept.
                        if (viewModel.localInfos.size() == 1) {
                            String localStr = getString(R.string.comm_my_home);
                            viewModel.localInfos.get(0).setLocalName(localStr);
                        }
                        String localAddrStr = viewModel.localInfos.get(0).getLocalName();
                        if (!TextUtils.isEmpty(localAddrStr)) {
                            setValidAreaText(localAddrStr);
                        }
                        viewModel.setArea(viewModel.localInfos.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Empty names are ignored, so the wait dialog stays up until a real name arrives or the
     * six-second timeout fires.
     */
    private void setValidAreaText(String addrName) {
        if (TextUtils.isEmpty(addrName)) {
            return;
        }

        binding.addAreaTv.setText(addrName);
        voiceHandler.removeCallbacks(waitDialogTimeoutRunnable);
        dismissWaitDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        releaseAllPlayerVoice(false);
        // The prompt sound plays on every start, after any earlier playback has been released.
        SoundPoolUtil.getInstance().playDelay(this, SoundPoolUtil.SOUND_add4_config_dev_info);
        // The device type is looked up by uid only when it is still unknown (the dev_type extra
        // defaults to -1) and the uid is at least seven characters long.
        if (viewModel.scanDevType <= 0 && viewModel.selectUidStr != null && viewModel.selectUidStr.length() > 6) {
            viewModel.getUidDeviceInfo(viewModel.selectUidStr);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Step one of the header is drawn in the primary blue and steps two and three in gray. Any
     * exception is printed, and the rest of the header setup, including the default name, is
     * skipped.
     */
    private void initDeviceInfo() {
        binding.detailTitle.title.setText(getString(R.string.add_set_device_info));
        try {
            // The relay icon for step one is used for a relay that is not a camera, or for any
            // relay-4G device.
            if ((viewModel.isRelay && !viewModel.isRelayCamera) || viewModel.isRelay4G) {
                binding.guideTitle.imageView1.setImageResource(R.drawable.addev_relay_check_1);
            } else {
                binding.guideTitle.imageView1.setImageResource(R.drawable.adddevice_icon_info_selected);
            }
            binding.guideTitle.textView1.setText(R.string.add_sonic_searchdevice);
            binding.guideTitle.textView1.setTextColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
            // Relay and relay-camera are checked before 4G. A device flagged both relay and 4G
            // therefore shows the network-check icon and not the 4G signal icon.
            if (viewModel.isRelay || viewModel.isRelayCamera) {
                binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_net_check_n);
                binding.guideTitle.textView2.setText(R.string.add_network_connect);
            } else if (viewModel.is4G) {
                binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_4g_signal_n);
                binding.guideTitle.textView2.setText(R.string.add_network_connect);
            } else {
                binding.guideTitle.imageView2.setImageResource(R.drawable.addev_ic_wifi_signal_n);
                binding.guideTitle.textView2.setText(R.string.add_setup_wifi);
            }

            binding.guideTitle.textView2.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            binding.guideTitle.imageView3.setImageResource(R.drawable.addev_ic_add_finish);
            binding.guideTitle.textView3.setText((R.string.add_add_device));
            binding.guideTitle.textView3.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
            reflashDeviceInfoName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the default device name from a name flag and writes it into the name field.
     */
    private void reflashDeviceInfoName() {
        String name = getString(R.string.add_add_smart_device);
        int name_flag = -1;
        // The flag from the BLE device info is preferred. It is only read when the flow is BLE and
        // a current device with info exists.
        if (viewModel.isBle && viewModel.currDevice != null && (viewModel.currDevice.deviceInfo != null)) {
            name_flag = DeviceUtil.getDeviceNameFlag(viewModel.currDevice.deviceInfo);
            LogUtils.dTag(TAG, "getDeviceNameFlag,flag=" + name_flag + ",type=" + viewModel.currDevice.deviceInfo.type);
        }
        // The scanned type is used as a fallback when the BLE flag is missing or not positive. For
        // example, a flag of 0 and a scanDevType of -1 leave the flag at 0, so the generic
        // smart-device name stays.
        if (name_flag <= 0 && viewModel.scanDevType > 0) {
            name_flag = DeviceUtil.getDeviceNameFlag(viewModel.scanDevType);
            LogUtils.dTag(TAG, "getDeviceNameFlag,flag=" + name_flag + ",scanDevType =" + viewModel.scanDevType);
        }
        // Reset on every call so that only the in-car flag turns it on. While it is on, the name
        // drop-down arrow is hidden and onClickName ignores taps.
        viewModel.isInneCarType = false;
        if (name_flag == DeviceUtil.DEVICE_NAME_FLAG_RELAY) {
            name = getString(R.string.add_add_relay_device);
        } else if (name_flag == DeviceUtil.DEVICE_NAME_FLAG_RELAY_CAMERA) {
            name = getString(R.string.add_add_relay_camera);
        } else if (name_flag == DeviceUtil.DEVICE_NAME_FLAG_HUTER) {
            name = getString(R.string.add_smart_hunting_machine);
        } else if (name_flag == DeviceUtil.DEVICE_NAME_FLAG_INCAR) {
            name = getString(R.string.add_car_sentry_surveillance);
            viewModel.isInneCarType = true;
        } else if (name_flag == DeviceUtil.DEVICE_NAME_FLAG_ZX) {
            name = getString(R.string.add_intelligent_surveillance_device);
        }
        defaultDeviceName = name;
        binding.deviceNameEt.setText(name);
        if (viewModel.isInneCarType) {
            binding.nameDown.setVisibility(View.GONE);
        } else {
            binding.nameDown.setVisibility(View.VISIBLE);
        }
        LogUtils.dTag(TAG, "reflashDeviceInfoName,is4G=" + viewModel.is4G + ",name_flag=" + name_flag + ",isInneCarType=" + viewModel.isInneCarType);

    }

    /**
     * Must run before initView, because the header and default name depend on these flags.
     */
    private void initExtraData() {
        viewModel.selectUidStr = getIntent().getStringExtra("uid");
        viewModel.isBle = getIntent().getBooleanExtra("isBle", false);
        viewModel.is4G = getIntent().getBooleanExtra("is4G", false);
        viewModel.isRelay = getIntent().getBooleanExtra("isRelay", false);
        viewModel.isRelayCamera = getIntent().getBooleanExtra("isRelayCamera", false);
        viewModel.issues = getIntent().getStringExtra("issues");
        viewModel.apn = getIntent().getStringExtra("apn");
        // The 4G credential and APN extras are read only for direct 4G devices. Otherwise those
        // view model fields keep their previous values.
        if (viewModel.is4G) {
            viewModel.devPwd_4g = getIntent().getStringExtra("devpwd");
            viewModel.devPkg_4g = getIntent().getStringExtra("pkg");
            viewModel.devUser_4g = getIntent().getStringExtra("user");
            viewModel.apnInfo = getIntent().getStringExtra("apnInfo");
            viewModel.hasApnInfo = getIntent().getBooleanExtra("hasApnInfo", false);
        }
        viewModel.scanResultString = getIntent().getStringExtra("result");
        viewModel.isRelay4G = getIntent().getBooleanExtra("isRelay4G", false);

        // A default of -1 means the type is unknown. Every later check treats only values above
        // zero as a real type.
        viewModel.scanDevType = getIntent().getIntExtra("dev_type", -1);
        viewModel.is5gWifiDevice = getIntent().getBooleanExtra("is_wifi_5g", false);
        viewModel.isNeedGotoQRcode = getIntent().getBooleanExtra("apn_need_goto_qrcode_4g", false);
        viewModel.isFromApnSetting = getIntent().getBooleanExtra("FROM_APN_SETTING", false);
        viewModel.initExtraData();
        // The reporting context is updated after the view model's own initExtraData, so it
        // receives whatever currDevice that call leaves behind.
        ReportAliUtil.getInstance().updateAddContext(ReportAliUtil.getInstance().getAddMode(viewModel.isBle), "",
                viewModel.selectUidStr, viewModel.is4G, viewModel.isBle, (viewModel.isRelay || viewModel.isRelay4G), viewModel.isRelayCamera, viewModel.currDevice);
        ReportAliUtil.getInstance().updateBleFailScope(viewModel.isBle, "F2");
        LogUtils.dTag(TAG, "initExtraData ,isble：" + viewModel.isBle + ",uid:" + viewModel.selectUidStr + ",is4G=" + viewModel.is4G +
                ", scanDevType=" + viewModel.scanDevType + ", isRelay=" + viewModel.isRelay + ",isRelayCamera=" + viewModel.isRelayCamera + ",isRelay4G=" + viewModel.isRelay4G + ",is5gWifiDevice" + viewModel.is5gWifiDevice);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume puts the area text back into its disabled, end-ellipsized state.
        setLocalTextEnable(false);
        checkLocationPermissions();
        // Sounds are released one second later, unless onPause clears the handler first.
        voiceHandler.postDelayed(() -> releaseAllPlayerVoice(true), 1000);
    }

    /**
     * Runs on every resume, so granting the permission in system settings and coming back is
     * picked up.
     */
    private void checkLocationPermissions() {
        // Either fine or coarse location counts as having location permission.
        viewModel.isHasLocalPermission = (hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) || hasPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}));
        viewModel.isLocationEnabled = (isLocationEnabled());
        LogUtils.dTag(TAG, "onResume check LocationPermissions ，isHasPermission=" + viewModel.isHasLocalPermission +
                ",needRequestPermission=" + needRequestLocationPermission + ",isLocationEnabled=" + viewModel.isLocationEnabled);
        // The system dialog is requested only the first time it is needed. After that, a missing
        // permission leaves the area to whatever the view model already supplies.
        if (!viewModel.isHasLocalPermission) {
            if (needRequestLocationPermission) {
                needRequestLocationPermission = false;
                requestPermissionGroup(PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
            }
        } else if (!viewModel.isLocationEnabled) {
            viewModel.createDefaultLocalByIpIfNeeded();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. In that case the request flag
        // is left as it was.
        if (grantResults.length <= 0) {
            return;
        }
        // Results are keyed by permission name so that either location permission can be looked
        // up, whatever order the system returned them in.
        Map<String, Integer> perms = new HashMap<>();
        for (int i = 0, len = permissions.length; i < len; i++) {
            perms.put(permissions[i], grantResults[i]);
        }

        if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
            // either fine or coarse location is enough
            boolean anyGranted = Integer.valueOf(PackageManager.PERMISSION_GRANTED).equals(perms.get(Manifest.permission.ACCESS_FINE_LOCATION)) ||
                    Integer.valueOf(PackageManager.PERMISSION_GRANTED).equals(perms.get(Manifest.permission.ACCESS_COARSE_LOCATION));
            // Cleared on both outcomes, so the onResume that follows the dialog does not prompt
            // again.
            needRequestLocationPermission = false;
            if (anyGranted) {
                viewModel.isHasLocalPermission = true;
                viewModel.startLocation();
            } else {
                // The denial message appears only when the system would still show a rationale for
                // the first requested permission. A permanent refusal falls straight through to
                // the IP-based local.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    getHelper().showMessage(getString(R.string.comm_permission_denied));
                }
                viewModel.isHasLocalPermission = false;
                viewModel.createDefaultLocalByIpIfNeeded();
            }
        }
    }

    /**
     * Enabling turns on horizontal scrolling. Disabling only sets end ellipsizing and leaves the
     * scrolling setting as it was.
     */
    private void setLocalTextEnable(boolean bEnable) {
        binding.addAreaTv.setEnabled(bEnable);
        if (bEnable) {
            binding.addAreaTv.setHorizontallyScrolling(true);
        } else {
            binding.addAreaTv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void showAreaDialogCheck() {
        // The keyboard is hidden before the popup so that the popup anchors against the area row.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The popup opens 80 ms after the hide request. If onPause clears the handler before then,
        // it never opens.
        voiceHandler.postDelayed(this::showAreaDialog, 80);
    }

    private void showAreaDialog() {
        // The arrow points up while the popup is open, and the dismiss listener below points it
        // down again.
        binding.nameDown2.setImageResource(R.drawable.comm_ic_pip_up);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int otherHeight = (int) getResources().getDimension(R.dimen.dp_100);

        int[] location = new int[2];
        binding.addAreaLl.getLocationOnScreen(location);
        int locationValue = binding.addAreaLl.getHeight();
        int maxHeight = (int) getResources().getDimension(R.dimen.dp_356);

        // Full width and a fixed 356dp height. Passing true makes the popup focusable, so a tap
        // outside it closes it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight, true);

        LogUtils.iTag(TAG, "show AreaDialog maxHeight= " + maxHeight + "， screenHeight=" + screenHeight + " ，location[1]="
                + location[1] + ",addAreaLl.getHeight=" + binding.addAreaLl.getHeight());
        popupWindow.setContentView(view);
        ListView lv = view.findViewById(R.id.family_lv);
        List<Map<String, Object>> list = new ArrayList<>();
        // Reads viewModel.localInfos at the moment the popup opens. Later changes to the list are
        // not reflected until it is opened again.
        for (int i = 0; i < viewModel.localInfos.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", viewModel.localInfos.get(i).getLocalName());
            item.put("id", viewModel.localInfos.get(i).getId());
            list.add(item);
        }
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            binding.addAreaTv.setText(viewModel.localInfos.get(position).getLocalName());
            // The selection replaces the view model's area, and the tap's log line reads the zone,
            // country and name back from it.
            viewModel.setArea(viewModel.localInfos.get(position));
            LogUtils.dTag(TAG, "localInfo = " + viewModel.localInfo.getZoneId() + " " + viewModel.localInfo.getCountryName() + " "
                    + viewModel.localInfo.getLocalName());
            setLocalTextEnable(false);
            popupWindow.dismiss();
        });


        SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                list, R.layout.item_list_location, new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2});
        // Returning true for text2 stops the adapter from writing the id into it. That view keeps
        // its layout text and stays visible only when the id is the integer 0; any other id or
        // non-integer value hides it. text1 falls through to the normal binding of the name.
        simpleAdapter.setViewBinder((view12, o, s) -> {
            switch (view12.getId()) {
                case android.R.id.text2:
                    if (o instanceof Integer) {
                        if (((Integer) o) != 0) {
                            view12.setVisibility(View.GONE);
                        }
                    } else {
                        view12.setVisibility(View.GONE);
                    }
                    return true;
                case android.R.id.text1:
                default:
                    return false;
            }
        });
        lv.setAdapter(simpleAdapter);
        popupWindow.setOnDismissListener(() -> binding.nameDown2.setImageResource(R.drawable.comm_ic_pip_down));
        popupWindow.showAsDropDown(binding.addAreaLl);
    }

    public void onClickArea(View view) {
        // Rapid second taps are dropped so that only one popup is scheduled.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        showAreaDialogCheck();
    }

    /**
     * Applies the same name rules as onClickGoNext, then asks for a temporary token. The result
     * comes back through mTempTokenData.
     */
    private void checkNameGetToken() {
        String name = binding.deviceNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            getHelper().showMessage(getString(R.string.add_input_name));
            return;
        }
        // The length is counted in UTF-16 units. For example, a 33-character name is rejected and
        // a 32-character name passes.
        if (name.length() > 32) {
            getHelper().showMessage(R.string.add_device_name_long);
            return;
        }
        viewModel.getLocalTempToken(name);
    }

    private void gotoNextPage(TempLocalToken tempToken) {
        // The latitude check runs before branching, and again inside each page builder whenever
        // local info exists.
        viewModel.checkLocationLatOk();
        // Branch order matters. A device flagged both relay and relay-4G skips the relay page and
        // takes the 4G path; a plain Wi-Fi device reaches only the last branch.
        if (viewModel.isRelay && !viewModel.isRelay4G) {
            //wifi 中转
            gotoRelayPage(tempToken);
        } else if (viewModel.is4G || viewModel.isRelay4G) {
            //4g直连  / wifi中转4g网关
            gotoNext4GPage(tempToken);
        } else {
            gotoNextWifiPage(tempToken);
        }
        if (viewModel.localInfo != null) {
            LogUtils.iTag(TAG, "gotoNextPage localInfo getLatitude:" + viewModel.localInfo.getLatitude() +
                    "," + viewModel.localInfo.getLongitude());
        }
    }

    private void gotoNextWifiPage(TempLocalToken tempToken) {
        Intent intent = new Intent(this, AddevWifiPasswordActivity.class);
        Bundle bundle = new Bundle();
        if (viewModel.localInfo != null) {
            viewModel.checkLocationLatOk();
            bundle.putSerializable("local", viewModel.localInfo);
        }
        if (tempToken != null) {
            // The token is written under two keys, and each token value is added only when it is
            // non-empty.
            if (!TextUtils.isEmpty(tempToken.getTempToken())) {
                intent.putExtra("token", tempToken.getTempToken());
                intent.putExtra("tempToken", tempToken.getTempToken());
            }
            if (!TextUtils.isEmpty(tempToken.getRequestId())) {
                intent.putExtra("requestId", tempToken.getRequestId());
            }
        }
        // The Wi-Fi path always takes the name from the text field, while the 4G and relay paths
        // prefer the name stored in the token.
        intent.putExtra("devName", binding.deviceNameEt.getText().toString());
        intent.putExtras(bundle);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        // Optional extras are added only when they carry information: a non-empty uid, a known
        // type or a 5 GHz device.
        if (viewModel.scanDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanDevType);
        }
        if (viewModel.is5gWifiDevice) {
            intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }

        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        startActivity(intent);
    }

    private void gotoNext4GPage(TempLocalToken tempToken) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String name;
        // The QR page forced by the APN flow takes priority. Otherwise the add mode picks the
        // target: "app_qr" leads to the QR page and anything else to the 4G connect page.
        if (viewModel.isNeedGotoQRcode) {
            LogUtils.dTag(TAG, " goto  AddevQrCodeActivity 4g isNeedGotoQRcode=true selectUidStr：" + viewModel.selectUidStr);
            intent.setClass(this, AddevQrCodeActivity.class);
            intent.putExtra("apn_need_goto_qrcode_4g", viewModel.isNeedGotoQRcode);
        } else if (!"app_qr".equals(ReportAliUtil.getInstance().getAddMode(viewModel.isBle))) {
            intent.setClass(this, AddevConnectFourActivity.class);
        } else {
            intent.setClass(this, AddevQrCodeActivity.class);
        }

        if (viewModel.localInfo != null) {
            if (tempToken != null) {
                // The token's zone id is copied into the local info before it is serialized, so
                // the next page receives the zone returned with the token.
                viewModel.localInfo.setZoneId(tempToken.getZoneId());
            }
            viewModel.checkLocationLatOk();
            bundle.putSerializable("local", viewModel.localInfo);
            intent.putExtras(bundle);
        }
        if (tempToken != null) {
            name = tempToken.getName();
            if (!TextUtils.isEmpty(tempToken.getTempToken())) {
                intent.putExtra("token", tempToken.getTempToken());
                intent.putExtra("tempToken", tempToken.getTempToken());

            }
            if (!TextUtils.isEmpty(tempToken.getRequestId())) {
                intent.putExtra("requestId", tempToken.getRequestId());
            }
        } else {
            name = binding.deviceNameEt.getText().toString();
        }
        intent.putExtra("devName", name);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        if (viewModel.scanDevType > 0) {
            intent.putExtra("dev_type", viewModel.scanDevType);
        }
        if (viewModel.is5gWifiDevice) {
            intent.putExtra("is_wifi_5g", viewModel.is5gWifiDevice);
        }
        // Raw scan result data wins over the 4G extras. Its stored credentials are sent under
        // different keys (key, ssidStr, pkg) than the devpwd, user and pkg used for credentials
        // that came in through this screen's extras.
        if (!TextUtils.isEmpty(viewModel.scanResultString)) {
            intent.putExtra("result", viewModel.scanResultString);
            if (AddevConfig.get().scanResult != null) {
                intent.putExtra("key", AddevConfig.get().scanResult.devpwd);
                intent.putExtra("ssidStr", AddevConfig.get().scanResult.user);
                intent.putExtra("pkg", AddevConfig.get().scanResult.pkg);
            }
        } else if (!TextUtils.isEmpty(viewModel.devPwd_4g)) {
            intent.putExtra("devpwd", viewModel.devPwd_4g);
            intent.putExtra("pkg", viewModel.devPkg_4g);
            intent.putExtra("user", viewModel.devUser_4g);
        }
        if (viewModel.isFromApnSetting) {
            intent.putExtra("FROM_APN_SETTING", viewModel.isFromApnSetting);
        }

        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        intent.putExtra("issues", viewModel.issues);
        intent.putExtra("apn", viewModel.apn);
        startActivity(intent);
    }

    /**
     * Shares the local and token handling with the 4G path but forwards a smaller set of flags,
     * with no type, scan or APN extras.
     */
    private void gotoRelayPage(TempLocalToken tempToken) {
        Intent intent = new Intent(this, AddevRelaySellectTypeActivity.class);
        Bundle bundle = new Bundle();
        String name;
        if (viewModel.localInfo != null) {
            if (tempToken != null) {
                viewModel.localInfo.setZoneId(tempToken.getZoneId());
            }
            viewModel.checkLocationLatOk();
            bundle.putSerializable("local", viewModel.localInfo);
            intent.putExtras(bundle);
        }
        if (tempToken != null) {
            name = tempToken.getName();
            if (!TextUtils.isEmpty(tempToken.getTempToken())) {
                intent.putExtra("token", tempToken.getTempToken());
                intent.putExtra("tempToken", tempToken.getTempToken());
            }
            if (!TextUtils.isEmpty(tempToken.getRequestId())) {
                intent.putExtra("requestId", tempToken.getRequestId());
            }
        } else {
            name = binding.deviceNameEt.getText().toString();
        }
        intent.putExtra("devName", name);
        intent.putExtras(bundle);
        if (!TextUtils.isEmpty(viewModel.selectUidStr)) {
            intent.putExtra("uid", viewModel.selectUidStr);
        }
        intent.putExtra("is4G", viewModel.is4G);
        intent.putExtra("isBle", viewModel.isBle);
        intent.putExtra("isRelay", viewModel.isRelay);
        intent.putExtra("isRelay4G", viewModel.isRelay4G);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity registers with the app-wide activity manager before the base class sets up.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // Extras are read before views are set up, because initView and the observers depend on
        // the flags they set.
        initExtraData();
        initView();
        needRequestLocationPermission = true;
        viewModel.isHasBluePermission = isHasBluetoothPermission();
        // The wait dialog is shown only here, with a six-second cap. A resume after a pause does
        // not show it again, because onPause dismisses it and clears the timeout.
        showWaitDialog();
        voiceHandler.postDelayed(waitDialogTimeoutRunnable, MAX_WAIT_DIALOG_DURATION_MS);
        // Country details are filled with both arguments null.
        viewModel.fillCountry(null, null);
    }

    /**
     * For a BLE device, the scanner is released before leaving, and then either the GATT
     * connection is released or advertising is stopped, depending on the device's BLE type.
     * Without a current device nothing is released.
     */
    @Override
    public void onBackPressed() {
        if (viewModel.isBle) {
            if (viewModel.currDevice != null) {
                BleAdvertisingModel.getInstance().releseBlueToothScanner();
                if (viewModel.currDevice.bleType == Device.BLE_TYPE_GATT) {
                    viewModel.releaseSelBleConnect();
                } else {
                    BleManager.stopAdvertising();
                }
            }
        }
        // The activity finishes directly without calling the base implementation.
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Passing null removes every pending runnable: the dialog timeout, the delayed sound
        // release and any scheduled area popup.
        voiceHandler.removeCallbacksAndMessages(null);
        dismissWaitDialog();
        SoundPoolUtil.getInstance().releasePlayer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void back(View view) {
        // The toolbar back button uses the same double-tap guard and BLE cleanup as the system
        // back action.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Checks are made in this order: name present, name at most 32 characters, area text present,
     * area selected in the view model. The first failure shows its message and stops.
     */
    public void onClickGoNext(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String name = binding.deviceNameEt.getText().toString();
        String area = binding.addAreaTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            getHelper().showMessage(getString(R.string.add_input_name));
            return;
        } else if (name.length() > 32) {
            getHelper().showMessage(R.string.add_device_name_long);
            return;
        }
        if (TextUtils.isEmpty(area)) {
            getHelper().showMessage(R.string.main_family_add_name_empty);
            return;
        } else if (viewModel.localInfo == null) {
            LogUtils.dTag(TAG, "onClickGoNext viewModel.localInfo == null");
            getHelper().showMessage(getString(R.string.add_select_area));
            return;
        }
        // 4G takes precedence over relay when the page is labelled. For example, a device flagged
        // both 4G and relay is reported as "4g_device_info".
        String page = viewModel.is4G ? "4g_device_info" : (viewModel.isRelay || viewModel.isRelay4G || viewModel.isRelayCamera) ? "relay_device_info" : "wifi_device_info";
        ReportAliUtil.getInstance().reportDeviceInfoSubmit(new ReportAliUtil.PageContext(viewModel.selectUidStr, viewModel.is4G, viewModel.isBle,
                (viewModel.isRelay || viewModel.isRelay4G), viewModel.isRelayCamera, viewModel.currDevice), page, name.length(), viewModel.localInfo != null,
                TextUtils.equals(name, defaultDeviceName), area.length(), viewModel.localInfo.getId());
        // An id of zero or less means the selected area has no server record yet, so it is created
        // from the area text first. A positive id goes straight to the token request.
        if (viewModel.localInfo.getId() <= 0) {
            //local没add
            viewModel.addFamilyToServer(area);
        } else {
            //local已经add过了
            LogUtils.dTag(TAG, "onClickGoNext viewModel.localInfo.getId()=" + viewModel.localInfo.getId());
            checkNameGetToken();
        }
    }

    /**
     * Fills a preset name when either the row or its label is tapped. The three checks are
     * independent, so a view that matches none of them changes nothing.
     */
    public void selectName(View view) {
        if (view.getId() == R.id.name_1_ll || view.getId() == R.id.name_1_tv) {
            binding.deviceNameEt.setText(R.string.comm_frontdoor);
        }
        if (view.getId() == R.id.name_2_ll || view.getId() == R.id.name_2_tv) {
            binding.deviceNameEt.setText(R.string.comm_livingroom);
        }

        if (view.getId() == R.id.name_3_ll || view.getId() == R.id.name_3_tv) {
            binding.deviceNameEt.setText(R.string.comm_backdoor);
        }
    }

    /**
     * The preset list is rebuilt each time the popup opens, so it follows the current locale's
     * strings.
     */
    private void showNameDialog() {
        binding.nameDown.setImageResource(R.drawable.comm_ic_pip_up);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        DisplayMetrics dms = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dms);
        int otherHeight = (int) getResources().getDimension(R.dimen.dp_100);

        int[] location = new int[2];
        binding.deviceNameLl.getLocationOnScreen(location);
        int locationValue = binding.deviceNameLl.getHeight();
        int maxHeight = (int) getResources().getDimension(R.dimen.dp_356);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight, true);

        viewModel.nameInfos = new ArrayList<>();
        viewModel.nameInfos.add(getString(R.string.comm_frontdoor));
        viewModel.nameInfos.add(getString(R.string.comm_livingroom));
        viewModel.nameInfos.add(getString(R.string.comm_backdoor));
        viewModel.nameInfos.add(getString(R.string.add_home));
        viewModel.nameInfos.add(getString(R.string.add_yard));
        viewModel.nameInfos.add(getString(R.string.add_farm));
        viewModel.nameInfos.add(getString(R.string.add_warehouse));
        viewModel.nameInfos.add(getString(R.string.add_construction_site));
        viewModel.nameInfos.add(getString(R.string.add_garage));
        viewModel.nameInfos.add(getString(R.string.add_dock));

        popupWindow.setContentView(view);
        ListView lv = view.findViewById(R.id.family_lv);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < viewModel.nameInfos.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", viewModel.nameInfos.get(i));
            // The id is the list index, so the view binder leaves the second text view visible
            // only for the first preset, whose id is 0.
            item.put("id", i);
            list.add(item);
        }
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            // A position outside the list is ignored and the popup stays open.
            if (position >= 0 && position < viewModel.nameInfos.size()) {
                String name = viewModel.nameInfos.get(position);
                LogUtils.dTag(TAG, "setOnItemClickListener position= " + position + " id=" + id + " ,name=" + name);
                binding.deviceNameEt.setText(name);
                popupWindow.dismiss();
            }
        });

        SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                list, R.layout.item_list_location, new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2});
        simpleAdapter.setViewBinder((view12, o, s) -> {
            switch (view12.getId()) {
                case android.R.id.text2:
                    if (o instanceof Integer) {
                        if (((Integer) o) != 0) {
                            view12.setVisibility(View.GONE);
                        }
                    } else {
                        view12.setVisibility(View.GONE);
                    }
                    return true;
                case android.R.id.text1:
                default:
                    return false;
            }
        });
        lv.setAdapter(simpleAdapter);
        popupWindow.setOnDismissListener(() -> binding.nameDown.setImageResource(R.drawable.comm_ic_pip_down));
        popupWindow.showAsDropDown(binding.deviceNameLl);
    }

    public void onClickName(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // The in-car device type keeps its fixed default name, so the preset list does not open
        // for it.
        if (viewModel.isInneCarType) {
            LogUtils.dTag(TAG, "onClickName isInneCarType  return");
            return;
        }
        showNameDialog();

    }

}
