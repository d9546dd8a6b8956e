/*
 * Shows a device-location calibration screen: a map fragment sits in fl_fragment_container beside
 * a list of candidate places, and the point being edited can be sent to the server as the device's
 * GPS position. onCreate reads the device uid from the intent once per ViewModel, restores the
 * edit point and the chosen place from saved state, and only then builds the map and the list. The
 * choice between the Google-based CalibrationMapFragment and CalibrationAmapFragment depends only
 * on viewModel.isSupportGoogle, and every map call goes to that one fragment. Shared state lives
 * in the ViewModel: editCenterPoint, sellectLocation, preserveEditedLocation and
 * currLocationLists. onResume checks location permission and the location service each time, and
 * LiveData observers recenter the map when device or phone positions arrive.
 */
package cn.sylato.device.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.repository.SettingsViewModelFactory;
import cn.sylato.device.ui.LocationItem;
import cn.sylato.device.ui.LocationListAdapter;
import cn.sylato.mv.permission.PermissionConstant;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.settings.BR;
import cn.sylato.settings.R;
import cn.sylato.settings.databinding.ActivityGpsCalibrationBinding;
import cn.sylato.util.FormatUtils;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.Circle;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;
import com.sylato.util.MobileInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen is reached through this router path, and the uid of the device to calibrate is read
 * from the "uid" intent extra.
 */
@Route(path = "/settings/map/gps_calibration")
public class GpsCalibrationActivity extends BaseCommActivity<ActivityGpsCalibrationBinding, GpsCalibrationViewModel> {
    private CalibrationAmapFragment mAMapFragment;
    private Circle mFenceCircle;
    private CalibrationMapFragment mMapFragment;
    private Dialog sellectTypeDialog;
    private Dialog tipsDialog;
    /**
     * Bound to the content view in onCreate and refreshed in onConfigurationChanged.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();
    private final String TAG = "GpsCalibrationAct";
    /**
     * Written by checkLocationPermissions and by onRequestPermissionsResult; both fine and coarse
     * location must be granted for it to be true.
     */
    private boolean hasLocationPermission = false;
    private boolean isLowPower;
    private LocationListAdapter locationListAdapter;
    /**
     * Caches the result of the isLocationEnabled() method of the same name; gotoSettingLocation
     * reads it to choose which settings page to open.
     */
    public boolean isLocationEnabled = false;

    //申请权限
    private boolean needRequestPermission = true;
    private final int MARKER_SIZE = 100;
    private int targetOffsetY = 200;
    private FrameLayout mapContainer;
    /**
     * Runs all posted work on the main looper; onDestroy clears every pending callback, including
     * the delayed phone-location fallback.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final int HANLDER_GET_PET_MODE = 1;
    private final int HANLDER_GET_ELE_FANCE = 2;
    private final int HANLDER_GET_DEV_GPS = 5;
    private final long TIME_GET_GPS = 3000;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_gps_calibration;
    }

    @Override
    public int initVariableId() {
        //注入 ViewModel
        return BR.viewModel;
    }

    /**
     * The ViewModel is scoped to the activity, so it survives recreation; that is why
     * screenInitialized and the edit point still hold after rotation.
     */
    @Override
    public GpsCalibrationViewModel initViewModel() {
        //使用ViewModelProviders工具类创建GpsCalibrationViewModel
        return ViewModelProviders.of(this, SettingsViewModelFactory.getInstance(getApplication()))
                .get(GpsCalibrationViewModel.class);
    }

    // 隐藏挂在指定容器中的所有 Fragment
    private void hideFragment(FrameLayout container) {
        // Skips the transaction while the activity is finishing or destroyed, because committing
        // on a torn-down FragmentManager throws.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    // A fragment is matched by the id of its root view's parent, so only fragments
                    // whose view currently sits in the container are removed; fragments without a
                    // view are left alone.
                    if (f != null && f.isAdded() && f.getView() != null) {
                        ViewParent parent = f.getView().getParent();
                        if (parent instanceof ViewGroup && ((ViewGroup) parent).getId() == container.getId()) {
                            fragmentTransaction.remove(f);
                        }
                    }
                }
            }
            // The commit runs even when nothing was removed, and state loss is allowed so it also
            // works after onSaveInstanceState.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isAdded()) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called on every onResume, so returning from the settings pages re-evaluates both conditions:
     * the tips dialog is dismissed when both pass and is shown again otherwise.
     */
    private void checkLocationPermissions() {
        hasLocationPermission = this.hasPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        isLocationEnabled = this.isLocationEnabled();
        LogUtils.iTag(TAG, "checkLocationPermissions ,hasPermissions=" + hasLocationPermission + ",isLocationEnabled=" + isLocationEnabled);
        if (isLocationEnabled && hasLocationPermission) {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        } else {
            isNeedShowNoLocationDialog();
        }
    }

    private void displayFragment(Fragment fragment, FrameLayout container) {

        // After recreation the restored fragment is already added, so it is not replaced again.
        if (fragment.isAdded()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever else is in the container, and commitNow runs synchronously so
        // the fragment is attached before later moveToLocation calls reach it.
        fragmentManager.beginTransaction()
                .replace(container.getId(), fragment)
                .commitNow();
    }


    private void doBackFinish() {
        // isDoubleClick drops a second tap that arrives right after the first, so finish is not
        // triggered twice.
        if (UbiaUtil.isDoubleClick()) return;

        LogUtils.dTag(TAG, "doBackFinish() isLowPower=" + isLowPower);
        finish();

    }


    private void initExtralData() {


        // Runs once per ViewModel. After a configuration change the intent is not read again and
        // the device data is not reset.
        if (viewModel.screenInitialized) {
            return;
        }
        viewModel.screenInitialized = true;
        needRequestPermission = true;
        Intent intent = getIntent();

        viewModel.selectUidStr = intent.getStringExtra("uid");
        viewModel.alarmMode = 0;
        // The device comes from the in-memory manager first; the local DeviceDB is used only when
        // the manager has no entry for this uid.
        viewModel.currDevice = DeviceManagerment.getDevice(viewModel.selectUidStr);
        if (viewModel.currDevice == null) {
            DeviceDB devListtDb = new DeviceDB(this.getApplication());
            viewModel.currDevice = devListtDb.getLocalDevice(viewModel.selectUidStr);
        }
        viewModel.initGetDeviceData();
        viewModel.isSupportGoogle = UbiaAppUtils.isSupportGoogle(this);
    }

    private void initListView() {
        locationListAdapter = new LocationListAdapter(this);
        binding.lvLocationList.setAdapter(locationListAdapter);

        // Positions inside currLocationLists select that place; any other position, such as an
        // extra row outside the list, calls locationHere instead.
        binding.lvLocationList.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0 && position < viewModel.currLocationLists.size()) {
                LocationItem locationItem = viewModel.currLocationLists.get(position);
                if (locationItem != null) {
                    LogUtils.dTag(TAG, "OnItemClick name=" + locationItem.getLocationName() + ",latLng=" + locationItem.latLng);
                    // Setting preserveEditedLocation keeps later server GPS results from
                    // recentering the map away from the place the user chose.
                    viewModel.preserveEditedLocation = true;
                    if (mMapFragment != null) {
                        // Both fragments are released because only the one created for this device
                        // is normally non-null.
                        mMapFragment.releaseRetainedViewport();
                    }
                    if (mAMapFragment != null) {
                        mAMapFragment.releaseRetainedViewport();
                    }
                    resetCurrLocation(locationItem);
                    viewModel.editCenterPoint = new LatLng(locationItem.getLatitude(), locationItem.getLongitude());
                    moveToLocation(viewModel.editCenterPoint);
                }
            } else {
                //定位到当前位置
                locationHere();
            }
        });

        // After recreation the ViewModel still holds the list and the selection, so both are shown
        // again without a new lookup.
        List<LocationItem> locations = viewModel.currLocationLists;
        if (locations != null && !locations.isEmpty()) {
            reflashListData();
        }
        if (viewModel.sellectLocation != null) {
            resetCurrLocation(viewModel.sellectLocation);
            binding.navigationContainer.setVisibility(View.VISIBLE);
        }

    }

    private void initShowMapFragment() {

        // Reuses a fragment restored by the system into the container, so recreation does not
        // stack a second map fragment.
        Fragment rawFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (rawFragment instanceof CalibrationMapFragment) {
            mMapFragment = (CalibrationMapFragment) rawFragment;
        }
        if (rawFragment instanceof CalibrationAmapFragment) {
            mAMapFragment = (CalibrationAmapFragment) rawFragment;
        }

        // uid is passed as a fragment argument so a recreated fragment can still identify the
        // device.
        if (viewModel.isSupportGoogle) {
            if (mMapFragment == null) {
                Bundle args = new Bundle();
                args.putString("uid", viewModel.selectUidStr);
                mMapFragment = new CalibrationMapFragment();
                mMapFragment.setArguments(args);
            }
            displayFragment(mMapFragment, mapContainer);
        } else {
            if (mAMapFragment == null) {
                Bundle args = new Bundle();
                args.putString("uid", viewModel.selectUidStr);
                mAMapFragment = new CalibrationAmapFragment();
                mAMapFragment.setArguments(args);
            }
            displayFragment(mAMapFragment, mapContainer);
        }
    }


    private void initView(Bundle savedInstanceState) {
        binding.titleBar.title.setText(this.getString(R.string.setting_gpslocation_calibration));
        // mapContainer must be assigned before initShowMapFragment, because displayFragment uses
        // its id.
        mapContainer = findViewById(R.id.fl_fragment_container);
        initShowMapFragment();
        initListView();

    }

    private void requestPermission() {
        // The outcome arrives in onRequestPermissionsResult under
        // CODE_FOR_LOCATION_PERMISSION_ALL.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL);
        LogUtils.dTag(TAG, "requestPermission，hasLocation=" + hasLocationPermission);
    }

    /**
     * 地址信息变化后，把界面地址显示
     */
    private void resetCurrLocation(LocationItem locationName) {

        // A null item or an empty name changes nothing, so the label and the current selection
        // stay as they were.
        if (locationName != null && !TextUtils.isEmpty(locationName.locationName)) {
            viewModel.sellectLocation = locationName;
            mUiHandler.post(() -> binding.tvSelLocationName.setText(locationName.locationName));

            //计算选中位置与手机位置的距离
            com.amap.api.maps.model.LatLng amapLatLng = MapUtils.getAmapFromGps(locationName.latLng);
            com.amap.api.maps.model.LatLng amapPhone = MapUtils.getAmapFromGps(viewModel.lastPhoneLatLng);
            if (amapLatLng != null && amapPhone != null) {
                float distance = AMapUtils.calculateLineDistance(amapLatLng, amapPhone);
                String distanceStr = FormatUtils.INSTANCE.formatMetersToDistance(distance);
                binding.tvSelLocationDistance.setText(this.getString(R.string.player_real_time_distance) + " " + distanceStr);
                if(UbiaAppUtils.isUcon()){
                    binding.tvSelLocationDistance.setTextColor(this.getColor(R.color.color_green_acd39a));
                }

            }

        }


    }


    /**
     * Hides every fragment known to the manager, then shows only the given one.
     */
    private void showFragment(BaseCommFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragmentArrList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentArrList) {
            if (f != null) {
                fragmentTransaction.hide(f);
            }
        }
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
        LogUtils.iTag(TAG, " show Fragment," + fragment.toString());
    }

    @Override
    public void back(View v) {

        doBackFinish();
    }

    public void gotoSettingLocation() {
        // When the location service is off, the system location page is opened. When the service
        // is on, the failing check must be the permission, so the app's permission page is opened
        // instead.
        if (!isLocationEnabled) {
            //GPS定位开关未打开，直接跳转到系统设置页，让用户开启GPS
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");

            try {
                startActivity(intent);
            } catch (Exception e) {
                //无法跳转时，直接跳往系统设置界面
                intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);

            }

        } else {
            MobileInfoUtils.gotoAppPermissionSetting(this);
            return;

        }
    }

    public void hideNoLocationDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void initViewObservable() {
        LogUtils.dTag(TAG, "initViewObservable ");


        // Fires when the device GPS request completes. If the user already picked or restored a
        // point, the server result is ignored and only the station is restarted at
        // editCenterPoint.
        viewModel.getDeviceGpsFromServerData.observe(this, gotGps -> {
            if(viewModel.preserveEditedLocation) {
                LatLng graphPoint = viewModel.editCenterPoint;
                if(graphPoint != null){
                    this.startLocalGpsStation(graphPoint);
                }
                return;
            }
            if (gotGps && viewModel.currPetGpsLatLng != null) {
                // A coordinate of exactly zero counts as no fix. A valid fix recenters on
                // viewModel.editCenterPoint, not directly on currPetGpsLatLng.
                if ((viewModel.currPetGpsLatLng.latitude != 0) && (viewModel.currPetGpsLatLng.longitude != 0)) {
                    this.moveToLocation(viewModel.editCenterPoint);
                    this.startLocalGpsStation(viewModel.editCenterPoint);
                    return;
                }

            }
            //获取失败的时候，以手机位置为中心点
            mUiHandler.postDelayed(() -> {
                LatLng  latLng = viewModel.lastPhoneLatLng;
                if(latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
                    this.moveToLocation(latLng);
                    this.startLocalGpsStation(latLng);
                }

            }, 500);

        });


        viewModel.setDeviceGpsToServerFinishData.observe(this, result -> {
            if (result) {
                // On success the application-wide isGetDeviceList flag is raised before the
                // success message is shown.
                UbiaApplication.isGetDeviceList = true;
                getHelper().showMessage(this.getString(R.string.main_share_change_successful), 2);
            } else {
                getHelper().showMessage(this.getString(R.string.comm_fail), 3);
            }
        });



        // The navigation panel stays hidden until the ViewModel signals it; the selected place
        // label is refreshed at the same time.
        viewModel.showNavigationView.observe(this, result -> {

            binding.navigationContainer.setVisibility(View.VISIBLE);
            resetCurrLocation(viewModel.sellectLocation);
        });
    }


    public boolean isLocationEnabled() {
        boolean isEnaable = true;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 28 LocationManager.isLocationEnabled is used. Older releases read
            // Settings.Secure location_mode, where 0 means location is off.
            if (sdkInt >= Build.VERSION_CODES.P) {//P=28
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                isEnaable = locationManager != null && locationManager.isLocationEnabled();
            } else {
                int locationMode = Settings.Secure.getInt(this.getContentResolver(), "location_mode", 0);
                isEnaable = locationMode != 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isEnaable;
    }

    public void isNeedShowNoLocationDialog() {
        // Any earlier dialog is dismissed first so that tipsDialog holds only one live dialog.
        // Cancel leaves the screen, and authorization opens the matching settings page.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String tipsText = this.getString(R.string.per_location_close);
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(this, null, tipsText, this.getString(R.string.comm_cancel), this.getString(R.string.comm_authorization), view -> {
            tipsDialog.dismiss();
            doBackFinish();

        }, view -> {
            tipsDialog.dismiss();

            gotoSettingLocation();

        });
    }

    public void locationHere() {
    }

    public void moveToLocation(LatLng gps){

        // A zero latitude or longitude is treated as no position, so for example (0, 116.4) is
        // ignored. The call goes only to the fragment that matches isSupportGoogle.
        if(gps != null &&  gps.latitude != 0 && gps.longitude != 0) {
            if (viewModel.isSupportGoogle) {
                if(mMapFragment != null){
                    mMapFragment.moveToLocation(gps);
                }
            } else {
                if(mAMapFragment != null){
                    mAMapFragment.moveToLocation(gps);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.dTag(TAG, "onBackPressed");
        doBackFinish();
    }


    public void onClickGoThere(View view){
        if (UbiaUtil.isDoubleClick()) return;
        String locationName = binding.tvSelLocationName.getText().toString();
        // Needs a non-empty place label; the coordinates come from editCenterPoint, not from the
        // selected item.
        if(locationName.isEmpty()){
            return;
        }
        double latitude = viewModel.editCenterPoint.latitude;
        double longitude = viewModel.editCenterPoint.longitude;
        // The label is URI-encoded so spaces or parentheses in a place name cannot break the geo
        // query.
        String labelName = android.net.Uri.encode(binding.tvSelLocationName.getText().toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // With Google support the geo URI carries lat,lng plus the label in parentheses and is
        // restricted to the Google Maps package. Otherwise any app may handle a query made of the
        // label text alone.
        if (UbiaAppUtils.isSupportGoogle(this)) {
            intent.setData(Uri.parse(
                    "geo:" + latitude + "," + longitude +
                            "?q=" + latitude + "," + longitude +
                            "(" + labelName + ")"));
            intent.setPackage("com.google.android.apps.maps");
        } else {
            intent.setData(Uri.parse("geo:" + latitude + "," + longitude +
                    "?q=" + labelName));
        }

        try {
            // When no installed app resolves the intent, a tip dialog is shown instead of starting
            // it.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                DialogUtil.getInstance().showCommTipDialog(this,this.getString(R.string.observation_no_navigation_app_was_detected_on_the_phone),
                this.getString(R.string.comm_ok),null);
            }
        } catch (Exception e) {
            LogUtils.e(TAG,"启动导航失败: " + e.getMessage());
        }
    }

    public void onClickSetGps(View view){
        if(UbiaUtil.isDoubleClick()) return;
        // Sends the edited point; success or failure comes back through
        // setDeviceGpsToServerFinishData.
        viewModel.setDeviceGpsToServer(viewModel.editCenterPoint);


    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The map window is refreshed after the superclass applies the new configuration; the
        // callback does nothing.
        super.onConfigurationChanged(newConfig);
        // 配置变化后刷新地图窗口
        mapWindowContinuity.refresh(findViewById(android.R.id.content), () -> {
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extra data is read before saved state is applied, so values restored from the bundle
        // overwrite the ViewModel's.
        this.initExtralData();

        if(savedInstanceState != null){
            // A saved edit point also sets preserveEditedLocation, so the server GPS observer will
            // not move the map off it.
            LatLng rawGps = savedInstanceState.getParcelable("calibration_edit_point");
            if(rawGps!=null){
                viewModel.editCenterPoint = rawGps;
                viewModel.preserveEditedLocation = true;
            }
            LatLng exitedGps = savedInstanceState.getParcelable("calibration_selected_point");
            if(exitedGps!=null){
                // A missing name defaults to "", and resetCurrLocation ignores empty names, so
                // such a place is stored but not shown.
                viewModel.sellectLocation = new LocationItem(savedInstanceState.getString("calibration_selected_name",""),exitedGps);
            }
        }
        // Saved state must be restored before initView so that initListView displays the restored
        // selection.
        this.initView(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate selectUidStr=" + viewModel.selectUidStr);
        mapWindowContinuity.bind(findViewById(android.R.id.content));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posts, such as the 500 ms fallback or label updates, are dropped so they cannot
        // touch views after destroy.
        mUiHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Results are mapped by permission name, since the order of the returned arrays is not
            // relied on.
            Map<String, Integer> resultMap = new HashMap<>();

            for (int i = 0; i < permissions.length; ++i) {
                resultMap.put(permissions[i], grantResults[i]);
            }

            boolean allGranted;
            boolean hasStorage;
            if (requestCode == PermissionConstant.CODE_FOR_LOCATION_PERMISSION_ALL) {
                try {
                    // A permission absent from the result gives null, and unboxing it throws. The
                    // catch then sets allGranted to true.
                    hasStorage = resultMap.get("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                    allGranted = hasStorage && resultMap.get("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                    allGranted = true;
                    e.printStackTrace();
                }

                // Cleared after any location result, whatever was granted.
                this.needRequestPermission = false;
                LogUtils.dTag(this.TAG, "onRequestPermissionsResult，CODE_FOR_LOCATION allGranted=" + allGranted);
                if (allGranted) {
                    hasLocationPermission = true;
                } else {
                    hasLocationPermission = false;
                    if (permissions.length > 0) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    }

                }
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume selectUidStr=" + viewModel.selectUidStr);
        // Runs on every resume so that changes made in the settings pages take effect, and device
        // data is reloaded each time.
        this.checkLocationPermissions();
        viewModel.initGetDeviceData();


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Stores editCenterPoint even when it is null. The keys here must match the ones read in
        // onCreate.
        outState.putParcelable("calibration_edit_point",viewModel.editCenterPoint);
        if(viewModel.sellectLocation != null) {
            outState.putParcelable("calibration_selected_point",viewModel.sellectLocation.latLng);
            outState.putString("calibration_selected_name",viewModel.sellectLocation.locationName);
        }
        super.onSaveInstanceState(outState);


    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG, "onStart selectUidStr=" + viewModel.selectUidStr);

    }


    /**
     * setData is posted to the main looper, so it may run after the caller returns.
     */
    public void reflashListData() {
        mUiHandler.post(() -> {
            if (locationListAdapter != null && viewModel.currLocationLists != null) {
                locationListAdapter.setData(viewModel.currLocationLists);
            }

        });

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    public void setNewLocationData(List<LocationItem> locationItems, boolean isNewLocaton) {
        // The list is refilled in place, so code holding the currLocationLists instance sees the
        // new contents.
        viewModel.currLocationLists.clear();
        if (locationItems.isEmpty() == false) {
            viewModel.currLocationLists.addAll(locationItems);

            //更新列表第一个
            String currName = binding.tvSelLocationName.getText().toString();
            String  unknowName = this.getString(R.string.setting_gpslocation_unknowaddress);

            LogUtils.dTag(TAG, "reflashListData needResetLocation=" + isNewLocaton);
            // The first result becomes the selection when nothing is selected yet, when
            // isNewLocaton is true, or when the label shows the unknown-address text and the first
            // result has a real name. Example: label "unknown", first item "Park", so "Park" is
            // shown.
            if (locationItems.get(0) != null && (viewModel.sellectLocation == null || isNewLocaton ||
                    ((unknowName.equals(currName)) && (!unknowName.equals(locationItems.get(0).locationName))))) {
                resetCurrLocation(locationItems.get(0));

            }
        } else {
            // An empty result shows the unknown-address text at editCenterPoint as the selected
            // place.
            resetCurrLocation(new LocationItem(this.getString(R.string.setting_gpslocation_unknowaddress),viewModel.editCenterPoint));

        }

        this.reflashListData();
    }
    public void startLocalGpsStation(LatLng gps){
        // Uses the same zero-coordinate guard and the same isSupportGoogle dispatch as
        // moveToLocation.
        if(gps != null &&  gps.latitude != 0 && gps.longitude != 0) {
            if (viewModel.isSupportGoogle) {
                if (mMapFragment != null) {
                    mMapFragment.startLocalGpsStation(gps);
                    }
            } else {
                if (mAMapFragment != null) {
                    mAMapFragment.startLocalGpsStation(gps);
                }
            }
        }
    }
}
