/*
 * Shows a map screen for one pet recorder device in low-power mode. initParam reads the device
 * uid, sit/walk mode, track id, fence state and back target from intent extras. initData then
 * finds the device in the in-memory list or the local database, sets the title and puts one map
 * fragment in the bottom container: PetLowPowerMapFragment when UbiaAppUtils.isSupportGoogle is
 * true, otherwise PetLowPowerAMapFragment. A new intent for another uid reruns initParam and
 * initData on the same instance, and each map fragment is rebuilt when the uid in its arguments no
 * longer matches. Back either finishes or jumps to the home page, as the intent asked.
 */
package cn.sylato.player.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerActivityLiveBinding;
import cn.sylato.player.fragment.PetLowPowerAMapFragment;
import cn.sylato.player.fragment.PetLowPowerMapFragment;
import cn.sylato.player.repository.PlayerViewModelFactory;
import cn.sylato.player.viewmodel.LiveActivityViewModel;
import cn.sylato.util.MapWindowContinuity;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

@Route(path = "/player/petRecorder/lowPower")
public class PetRecorderLowPowerActivity extends BaseMvvmActivity<PlayerActivityLiveBinding, BaseViewModel> {
    /**
     * The hash suffix tells apart log lines from several instances.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public String selectUidStr;
    /**
     * Defaults to 0 here and in initParam; onNewIntent reads the same extra with default -1.
     */
    public int petMode = 0;
    public int eleFenceState = 0;
    public String walkingTrackId = "";
    public Device device;
    /**
     * Set only when the device was found outside AP mode; its nickName becomes the title.
     */
    private DeviceInfo mDevice = null;
    private String mDevUID;
    /**
     * Bound to the content root in onCreate and refreshed on each configuration change.
     */
    private final MapWindowContinuity mapWindowContinuity = new MapWindowContinuity();

    private PetLowPowerAMapFragment mAMapFragment;
    private PetLowPowerMapFragment mMapFragment;
    private FrameLayout bottomZ1Container;
    /**
     * When true, back opens the home page instead of finishing.
     */
    private boolean returnToDeviceList;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.player_activity_pet_record_low_power;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LiveActivityViewModel initViewModel() {
        // The view model comes from PlayerViewModelFactory and is scoped to this activity through
        // ViewModelProviders.
        return ViewModelProviders.of(this, PlayerViewModelFactory.getInstance(this.getApplication())).get(LiveActivityViewModel.class);
    }

    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData viewModel=" + viewModel);
        bottomZ1Container = findViewById(R.id.bottom_z1_container);
        // In AP mode the lookup is skipped: device and mDevUID keep their previous values, which
        // are null on the first run, so the map fragment gets a null uid.
        if (!UbiaUtil.isAPMode(this)) {
            // Memory is checked first; a device found only in the local database is added to
            // DeviceManagerment.DeviceList so later lookups hit it.
            device = DeviceManagerment.getDevice(selectUidStr);
            if (device == null) {
                device = new DeviceDB(PetRecorderLowPowerActivity.this).getLocalDevice(selectUidStr);
                if (device != null) {
                    DeviceManagerment.DeviceList.add(device);
                }
            }
            if (device == null) {
                // No device either way: the user is told and the activity finishes before any
                // fragment is shown.
                CommToastUtil.showToast(getString(R.string.main_device_does_not_exist));
                finish();
                return;
            } else {
                mDevUID = selectUidStr;
                mDevice = device.deviceInfo;
                setTitle(mDevice.nickName);
            }
        }
        initClickListener();
        // Runs on every initData call, including calls from onNewIntent, so the container is
        // refreshed for the new uid.
        showMapFragment();
        if (null != device) {
            LogUtils.iTag(TAG, "initData uid=" + selectUidStr + ",deviceType=" + device.deviceInfo.deviceType);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        // Missing extras give null for the uid and track id, 0 for mode and fence state, and false
        // for the return flag.
        selectUidStr = getIntent().getStringExtra("device_uid");
        petMode = getIntent().getIntExtra("sit_walk_mode", 0);
        walkingTrackId = getIntent().getStringExtra("track_id_mode");
        eleFenceState = getIntent().getIntExtra("is_fence_open", 0);
        returnToDeviceList = getIntent().getBooleanExtra("pet_low_power_return_to_device_list", false);

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtils.dTag(TAG, "initParam() petMode=" + petMode + ",uid=" + selectUidStr);

    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initCallback() {

    }

    private void deInitCallback() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title on each resume so a renamed device shows its current nickname.
        if (device != null) {
            DeviceInfo info = device.deviceInfo;
            if (info != null) {
                setTitle(info.nickName);
            }
        }
        initCallback();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deInitCallback();

    }

    /**
     * This String overload writes straight into the layout's R.id.title view instead of the
     * activity's window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }


    private void initView() {
    }


    private void doBackFinish() {
        // Repeated back taps inside the double-click window are ignored, so the navigation or
        // finish runs once.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, "doBackFinish()");
        if (returnToDeviceList) {
            // This branch does not finish the activity; it only routes to the home page with tab
            // index 0.
            ARouter.getInstance()
                    .build("/main/home/main")
                    .withInt("home_page_index", 0)
                    .navigation(getApplication());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        LogUtils.dTag(TAG, "onBackPressed");
        doBackFinish();
    }

    @Override
    public void back(View v) {
        doBackFinish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.dTag(TAG, "onNewIntent()");
        // setIntent makes later getIntent calls, including the ones inside initParam, read the new
        // intent.
        setIntent(intent);

        String uidTemp = getIntent().getStringExtra("device_uid");
        // When the uid matches and the extra is absent, petMode ends as -1 and nothing reloads;
        // when the uid differs, initParam reads the extra again with default 0.
        petMode = getIntent().getIntExtra("sit_walk_mode", -1);
        returnToDeviceList = getIntent().getBooleanExtra("pet_low_power_return_to_device_list", false);

        // Reloads when the uid is missing or different: with current "A", an intent for "B" runs
        // initParam and initData and rebuilds the map fragment for "B", while a second intent for
        // "A" only updates petMode and returnToDeviceList.
        if (null == uidTemp || !StringUtils.equals(uidTemp, selectUidStr)) {
            initParam();
            initData();
            LogUtils.dTag(TAG, "onNewIntent() uid=" + selectUidStr + " petMode=" + petMode + ",walkingTrackId=" + walkingTrackId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.dTag(TAG, "onSaveInstanceState()");
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.dTag(TAG, "onRestoreInstanceState()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the content root only after the base onCreate has run.
        mapWindowContinuity.bind(findViewById(android.R.id.content));
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(final FrameLayout containerId) {
        // No transaction is started once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (null != fragments) {
            for (Fragment fragment1 : fragments) {
                // A fragment counts as inside the container when its view's direct parent has the
                // container's id; fragments without a view are skipped.
                if (null != fragment1 && fragment1.isAdded() && fragment1.getView() != null) {
                    ViewParent viewParent = fragment1.getView().getParent();
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        if (viewGroup.getId() == containerId.getId()) {
                            fragmentTransaction.remove(fragment1);
                        }
                    }

                }
            }
        }

        // commitAllowingStateLoss still commits after state was saved, but the change may be
        // missing when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }



    /**
     * 展示fragment
     */
    private void displayFragment(Fragment fragment, FrameLayout containerId) {
        // An added fragment is only shown again; otherwise replace clears whatever sits in the
        // container first. commitNow runs the transaction before returning and, unlike
        // commitAllowingStateLoss, throws if state is already saved.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitNow();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId.getId(), fragment)
                    .commitNow();
        }
    }


    private void initClickListener() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes continuity against the content root after a configuration change, with no
        // follow-up work passed.
        mapWindowContinuity.refresh(findViewById(android.R.id.content), () -> {
        });
    }


    private void getAMap() {
        // Arguments are fixed when the fragment is made, so a call with a new uid makes a new one.
        if (mAMapFragment == null || mAMapFragment.getArguments() == null
                || !StringUtils.equals(mDevUID, mAMapFragment.getArguments().getString("uid"))) {
            // Arguments for the AMap fragment carry the uid, sit/walk mode and track id.
            Bundle args = new Bundle();
            args.putString("uid", mDevUID);
            args.putInt("sit_walk_mode", petMode);
            args.putString("track_id_mode", walkingTrackId);
            mAMapFragment = new PetLowPowerAMapFragment();
            mAMapFragment.setArguments(args);
        }
        displayFragment(mAMapFragment, bottomZ1Container);
    }

    private void getMap() {
        // Same reuse rule as getAMap: the fragment is kept only while its "uid" argument equals
        // mDevUID.
        if (mMapFragment == null || mMapFragment.getArguments() == null
                || !StringUtils.equals(mDevUID, mMapFragment.getArguments().getString("uid"))) {
            Bundle args = new Bundle();
            args.putString("uid", mDevUID);
            // This fragment gets no sit/walk mode; it gets "MapFragmentBelongs" set to "live"
            // instead.
            args.putString("MapFragmentBelongs", "live");
            args.putString("track_id_mode", walkingTrackId);
            mMapFragment = new PetLowPowerMapFragment();
            mMapFragment.setArguments(args);
        }
        displayFragment(mMapFragment, bottomZ1Container);
    }

    private void showMapFragment() {
        // After recreation the FragmentManager has already restored the fragment in the container;
        // picking it up here lets getMap or getAMap reuse it instead of building another.
        Fragment petFragment = getSupportFragmentManager().findFragmentById(bottomZ1Container.getId());
        if (petFragment instanceof PetLowPowerMapFragment) {
            this.mMapFragment = (PetLowPowerMapFragment) petFragment;
        }
        if (petFragment instanceof PetLowPowerAMapFragment) {
            this.mAMapFragment = (PetLowPowerAMapFragment) petFragment;
        }
        // One kind is chosen per call: Google support selects PetLowPowerMapFragment, otherwise
        // PetLowPowerAMapFragment.
        if (UbiaAppUtils.isSupportGoogle(this)) {
            getMap();
        } else {
            getAMap();
        }
    }
}
