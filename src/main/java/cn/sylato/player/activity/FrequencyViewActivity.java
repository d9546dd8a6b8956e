/*
 * Shows a device's live preview together with either a calibration flow or a panel of
 * frequency-view controls. A LiveCalibrationFragment fills the player frame, and a
 * FrequencyViewFragment is shown in foundFrameLayout or hidden, depending on frequencyViewMode and
 * bus events. Each layout change posts applyContentLayout, which sizes the two frames side by side
 * or stacked. finish() can be held back: if human tracking is on and the home position is not
 * enabled, it writes tracking off, then polls the device settings every second. It closes once the
 * device reports tracking off, or after ten seconds.
 */
package cn.sylato.player.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventObservableSubLiveData;
import cn.sylato.mv.data.busevent.PlayerEventShowFrequencyViewFragment;
import cn.sylato.mv.data.busevent.PlayerEventShowLinkCalibrationStart;
import cn.sylato.mv.data.busevent.PlayerEventShowLinkCalibrationSuccess;
import cn.sylato.mv.data.busevent.PlayerEventShowSingleCameraCalibrationStart;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.base.BasePlayerActivity;
import cn.sylato.player.databinding.PlayerActivityFrequencyViewBinding;
import cn.sylato.player.fragment.FrequencyViewFragment;
import cn.sylato.player.fragment.LiveCalibrationFragment;
import cn.sylato.player.repository.PlayerViewModelFactory;
import cn.sylato.player.viewmodel.LiveActivityViewModel;
import cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Reached through this ARouter path; callers pass device_uid, frequency_view_camera,
 * frequency_view_watch, frequency_view_mode and isUnlockScreen as intent extras, which initParam
 * reads.
 */
@Route(path = "/player/live/activity/frequency_view")

public class FrequencyViewActivity extends BasePlayerActivity<PlayerActivityFrequencyViewBinding, BaseViewModel> {

    /**
     * The identity hash in the tag lets log lines from two live instances of this activity be told
     * apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    private final String LIVE_CALIBRATION_FRAGMENT = "LiveCalibrationFragment";

    private String uid;
    private boolean isPreferWatchTab;
    private DeviceInfo mDevice = null;
    private String mDevUID;
    private FrameLayout foundFrameLayout;
    /**
     * initData forces this to 1 when automatic calibration applies, showCalibrationLayout sets it
     * to 1, and showFrequencyView resets it to 0.
     */
    private int frequencyViewMode = 0; // 0=frequency view controls, 1=calibration.
    private int initialCamera;
    /**
     * True only when the activity did not start in calibration mode, the device is known, it
     * supports calibration, and shared preferences do not record a completed calibration for this
     * uid.
     */
    private boolean automaticCalibration;

    /**
     * Written only by showHideFrequencyFragment; applyContentLayout reads it to decide whether
     * room is made for the controls.
     */
    private boolean frequencyControlsShowing;

    private LiveCalibrationFragment liveSingleFragment;
    private LiveCalibrationFragmentViewModel liveSingleFragmentViewModel;
    private FrequencyViewFragment frequencyViewFragment;
    private Device device;
    /**
     * Set only through onHomePositionConfirmed with state 0; while true, finish closes at once
     * without switching tracking off.
     */
    private boolean homePositionEnabled;
    /**
     * True from the moment finish starts the tracking close until finishTrackingClose runs;
     * meanwhile further finish calls are ignored and the IoCtrlEvent handler is active.
     */
    private boolean trackingClosePending;

    /**
     * Both tracking-close runnables are posted here on the main thread, so
     * removeCallbacksAndMessages(null) cancels the readback poll and the timeout together.
     */
    private final Handler trackingCloseHandler = new Handler(Looper.getMainLooper());
    private final Runnable trackingCloseReadback = this::requestTrackingCloseReadback;
    private final Runnable trackingCloseTimeout = () -> finishTrackingClose(false);
    /**
     * One shared Runnable instance lets scheduleContentLayout remove a pending post before posting
     * again, so many layout changes in a row produce a single layout pass.
     */
    private final Runnable updateContentLayout = this::applyContentLayout;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.player_activity_frequency_view;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LiveActivityViewModel initViewModel() {
        PlayerViewModelFactory factory = PlayerViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this,factory).get(LiveActivityViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
        LogUtils.dTag(TAG,"initParam()");
        uid = getIntent().getStringExtra("device_uid");
        initialCamera = getIntent().getIntExtra("frequency_view_camera", 0);
        isPreferWatchTab = getIntent().getBooleanExtra("frequency_view_watch", false);
        frequencyViewMode = getIntent().getIntExtra("frequency_view_mode", 0);
        // The flag defaults to true, so the lock-screen and turn-on flags are added unless the
        // caller passes false explicitly.
        if (getIntent().getBooleanExtra("isUnlockScreen", true)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {
        LogUtils.dTag(TAG,"initData viewModel="+viewModel);
        // With no device and not in AP mode the activity closes; in AP mode it stays open with
        // null device fields and waits for the login callback to fill them in.
        this.device = DeviceManagerment.getDevice(uid);
        if (device==null){
            mDevUID = null;
            mDevice = null;
            if (!UbiaUtil.isAPMode(this)){
                finish();
                return;
            }
        } else {
            mDevUID = uid;
               mDevice = device.deviceInfo;
            setTitle(mDevice.nickName);
        }

        // Example: started with mode 0 on a device that supports calibration and has no saved
        // calibration, this is true, the mode becomes 1, and the controls stay hidden below.
        automaticCalibration = frequencyViewMode != 1
                && mDevice != null
                && DeviceUtil.isSupportCalibration(mDevice)
                && !SharedPreferencesMaganger.hasCompletedPtzCalibration(this, uid);
        if (automaticCalibration) {
            frequencyViewMode = 1;
        }
        initView();
        // Clearing the reference makes initLiveFragment build a new fragment with the current
        // arguments, which matters when onNewIntent calls initData again.
        liveSingleFragment = null;
        initLiveFragment();
        // The controls appear only when a device was found and the activity is not calibrating.
        showHideFrequencyFragment(device != null && frequencyViewMode != 1);
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ioCtrlEvent -> {
                    // Events are handled only while a tracking close is pending and only when
                    // their session id matches this device's. Command 515 triggers an immediate
                    // settings readback. A command 961 payload that passes the length and marker
                    // checks is parsed into device.advancedSettings, and a humanTrace of 0
                    // completes the close.
                    if (!trackingClosePending || device == null || ioCtrlEvent.getSid() != device.getSid()) {
                        return;
                    }
                    if (ioCtrlEvent.getCommand() == 515) {
                        device.advancedSettings.getAdvancedSettings();
                    } else if (ioCtrlEvent.getCommand() == 961) {
                        byte[] data = ioCtrlEvent.getData();
                        if (data != null && data.length > 270 && data[48] == 0x7e) {
                            IOTypeRespHelper.onGetAdvancedSettings(device, data, uid);
                            if (device.advancedSettings.humanTrace == 0) {
                                finishTrackingClose(true);
                            }
                        }
                    }
                }));
        // The calibration fragment announces that its view model may have changed, and the
        // LiveData observers are moved to the new one.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventObservableSubLiveData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    //ObservableSubLiveData更换
                    initViewObservableSubLiveData();
                }));
        // Both calibration-start events hide the controls; showCalibrationLayout ignores them
        // unless the activity is resumed.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowLinkCalibrationStart.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showCalibrationLayout()));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowSingleCameraCalibrationStart.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showCalibrationLayout()));
        // A request from the fragment and a successful calibration both return to the controls.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowFrequencyViewFragment.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showFrequencyView()));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventShowLinkCalibrationSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> showFrequencyView()));

    }

    /** Back to the preset list and its controls (after a calibration, or when the fragment asks). */
    private void showFrequencyView() {
        // The check avoids fragment transactions on an activity that is already closing.
        if (!isFinishing()) {
            frequencyViewMode = 0;
            showHideFrequencyFragment(true);
        }
    }

    public void initViewObservableSubLiveData() {
        if (liveSingleFragment != null) {
            // The view model is scoped to the fragment. Observers are moved only when the instance
            // differs, and they are removed from the old one first so the activity never receives
            // callbacks from two instances.
            LiveCalibrationFragmentViewModel liveSingleFragmentViewModelTmp = new ViewModelProvider(liveSingleFragment)
                    .get(LiveCalibrationFragmentViewModel.class);
            if (liveSingleFragmentViewModelTmp != liveSingleFragmentViewModel) {
                if (liveSingleFragmentViewModel != null) {
                    liveSingleFragmentViewModel.uc.DeviceListCallbackInterfaceLiveData.removeObservers(this);
                    liveSingleFragmentViewModel.uc.LoginCallbackToUiLiveData.removeObservers(this);
                }
                liveSingleFragmentViewModel = liveSingleFragmentViewModelTmp;
                LogUtils.dTag(TAG, "initViewObservableSubLiveData" + " liveSingleFragmentViewModel=" + liveSingleFragmentViewModel);
                LogUtils.dTag(TAG, "initViewObservableSubLiveData()" + " this=" + this);

                // LAN search results update the device fields, and login results can show the
                // controls in AP mode.
                liveSingleFragmentViewModel.uc.DeviceListCallbackInterfaceLiveData.observe(this, s -> {
                    onLanSearchCb(s);
                });
                liveSingleFragmentViewModel.uc.LoginCallbackToUiLiveData.observe(this,loginData -> {
                    DeviceLoginCallbackToUiInterface(loginData.getDid());
                });
            }
        }
    }

    private void initView() {
        findViewById(R.id.tv_title_setting).setVisibility(View.GONE);
        // foundFrameLayout hosts the FrequencyViewFragment; onCreate and showHideFrequencyFragment
        // depend on this lookup.
        foundFrameLayout = findViewById(R.id.foundFrameLayout);
    }

    private void initCallback() {
        LogUtils.dTag(TAG,"initCallback()");
    }

    private void deInitCallback() {
    }

    /**
     * An existing fragment is reused, but every call replaces the player frame content under the
     * LIVE_CALIBRATION_FRAGMENT tag and then schedules a layout pass for the new content.
     */
    private void initLiveFragment() {
        LogUtils.dTag(TAG,"initLiveFragment()");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (liveSingleFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            bundle.putInt("frequency_view_mode", frequencyViewMode);
            bundle.putInt("frequency_view_camera", initialCamera);
            bundle.putBoolean("frequency_view_auto_calibration", automaticCalibration);
            liveSingleFragment = new LiveCalibrationFragment();
            liveSingleFragment.setArguments(bundle);
        }
        fragmentTransaction.replace(R.id.playerFrameLayout, liveSingleFragment, LIVE_CALIBRATION_FRAGMENT);
        fragmentTransaction.commit();
        scheduleContentLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG,"onCreate()");
        // Any change in size or position of the root or the title bar schedules a layout pass.
        binding.videoRoot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scheduleContentLayout());
        binding.titleBar.getRoot().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scheduleContentLayout());
        // No listener is attached to foundFrameLayout if initView has not assigned it yet.
        if (foundFrameLayout == null) {
            return;
        }
        foundFrameLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only height changes count here, so width changes that applyContentLayout makes to
            // this frame do not queue another pass.
            if (bottom - top != oldBottom - oldTop) {
                scheduleContentLayout();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.dTag(TAG,"onStart()");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.dTag(TAG,"onNewIntent()");
        // setIntent makes initParam read the new extras. Removing the old controls fragment and
        // clearing the reference makes showHideFrequencyFragment build one for the new uid.
        setIntent(intent);
        if (frequencyViewFragment != null) {
            hideFragment(frequencyViewFragment);
            frequencyViewFragment = null;
        }
        initParam();
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreenUI();
    }

    private void scheduleContentLayout() {
        // The callback is posted, so it runs after the current layout pass when view sizes are
        // known, and removing it first keeps only one pending pass.
        binding.videoRoot.removeCallbacks(updateContentLayout);
        binding.videoRoot.post(updateContentLayout);
    }

    /**
     * Example at density 2: the minimum is 1200 px. On a pad layout with a 1600 px wide root and
     * the controls showing, the player takes 800 px at full height. The controls take the other
     * 800 px, sit below the title bar and align right. Off the pad layout, the player spans the
     * width with wrapped height, and the controls fill the width below it.
     */
    private void applyContentLayout() {
        if (foundFrameLayout == null || isFinishing() || isDestroyed()) {
            return;
        }

        // The usable height is whatever lies below the title bar, less the bottom padding of the
        // root.
        int rootWidth = binding.videoRoot.getWidth()
                - binding.videoRoot.getPaddingLeft()
                - binding.videoRoot.getPaddingRight();
        int titleBottom = binding.titleBar.getRoot().getBottom();
        int rootHeight = binding.videoRoot.getHeight()
                - binding.videoRoot.getPaddingBottom()
                - titleBottom;
        // Before the first measure the sizes are zero and the pass is skipped; the layout
        // listeners will schedule another one.
        if (rootWidth <= 0 || rootHeight <= 0) {
            return;
        }

        int minPlayerWidthPx = Math.round(600 * getResources().getDisplayMetrics().density);
        boolean pad = UbiaUtil.isPadLayout(getResources().getConfiguration());
        boolean padPlayerLayout = pad && rootWidth >= minPlayerWidthPx;
        boolean sideBySide = frequencyControlsShowing && padPlayerLayout;
        boolean verticalControls = frequencyControlsShowing;
        int playerFrameWidth = sideBySide ? rootWidth / 2 : rootWidth;
        int playerFrameHeight = padPlayerLayout ? rootHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) binding.playerFrameLayout.getLayoutParams();
        // Layout params are set only when they change, because setLayoutParams requests a new
        // layout, and that fires the listeners that schedule this method again.
        if (playerParams.width != playerFrameWidth || playerParams.height != playerFrameHeight) {
            playerParams.width = playerFrameWidth;
            playerParams.height = playerFrameHeight;
            binding.playerFrameLayout.setLayoutParams(playerParams);
        }

        RelativeLayout.LayoutParams foundParams = (RelativeLayout.LayoutParams) foundFrameLayout.getLayoutParams();
        int targetWidth = sideBySide ? rootWidth - playerFrameWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        int verticalAnchor = sideBySide ? R.id.titleBar : R.id.playerFrameLayout;
        // Side by side, the controls hang below the title bar beside the player; stacked, they
        // hang below the player, and the right alignment is removed.
        if (foundParams.width != targetWidth || foundParams.getRule(RelativeLayout.BELOW) != verticalAnchor) {
            foundParams.width = targetWidth;
            foundParams.addRule(RelativeLayout.BELOW, verticalAnchor);
            if (sideBySide) {
                foundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                foundParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            foundFrameLayout.setLayoutParams(foundParams);
        }

        if (liveSingleFragment != null) {
            liveSingleFragment.setPreviewLayout(
                    playerFrameWidth,
                    padPlayerLayout ? rootHeight : (verticalControls ? rootHeight / 2 : 0),
                    padPlayerLayout,
                    frequencyControlsShowing);
        }

        // When stacked, the controls receive the preview's direction overlay; side by side, they
        // receive null.
        if (frequencyControlsShowing && frequencyViewFragment != null) {
            frequencyViewFragment.setControlsLayout(
                    !sideBySide,
                    (!sideBySide && liveSingleFragment != null) ? liveSingleFragment.getDirectionOverlay() : null);
        }
    }

    private void fullScreenUI() {
        // Despite the method name, this clears the fullscreen flag and shows the title bar, then
        // lays the frames out again.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding.titleBar.getRoot().setVisibility(View.VISIBLE);
        scheduleContentLayout();
    }

    @Override
    public void onBackPressed() {
        // The calibration fragment can consume back presses, for example to leave a calibration
        // step, before the activity closes.
        if (handleCalibrationBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean handleCalibrationBackPressed() {
        return liveSingleFragment != null && liveSingleFragment.handleBackPressed();
    }

    private void displayFragment(Fragment f, FrameLayout frameLayout) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        // A fragment that is not yet added replaces the frame's content. A hidden one is shown
        // again and its lifecycle cap is raised back to RESUMED, undoing the hide in
        // showHideFrequencyFragment.
        if (!f.isAdded()) {
            fragmentTransaction.replace(frameLayout.getId(),f);
        } else {
            if (f.isHidden()) {
                fragmentTransaction.show(f).setMaxLifecycle(f, Lifecycle.State.RESUMED);
            }
        }
        // Allowing state loss lets this run from bus events that arrive after the state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        // Unlike the hide in showHideFrequencyFragment, this removes the fragment entirely; for a
        // fragment that is not added, an empty transaction is committed.
        if (f != null && f.isAdded()) {
            fragmentTransaction.remove(f);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onLanSearchCb(String s) {
        LogUtils.dTag(TAG,"onLanSearchCb() uid=" + s);
        // If the lookup fails, the device field becomes null, but the previous uid, info and title
        // are kept.
        this.device = DeviceManagerment.getDevice(s);
        if (device!=null) {
            mDevUID = s;
            mDevice = device.deviceInfo;
            setTitle(mDevice.nickName);
        }
    }

    public void DeviceLoginCallbackToUiInterface(String s) {
        LogUtils.dTag(TAG,"DeviceLoginCallbackToUiInterface()");
        boolean isAPMode = UbiaUtil.isAPMode(this);

        // Login results matter only in AP mode and outside calibration; the controls appear once
        // the logged-in device is found.
        if (!isAPMode) return;

        if (frequencyViewMode == 1) {
            return;
        }

        onLanSearchCb(s);
        if (device!=null) {
            showHideFrequencyFragment(true);
        }
    }

    @Override
    public void back(View view) {
        // The title-bar back button goes through finish, so the tracking close below also applies
        // here.
        if (handleCalibrationBackPressed()) {
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        if (trackingClosePending) {
            return;
        }
        // If closeTrackingWithoutHomePosition sends the write, the close is held behind a wait
        // dialog. The settings are read back one second later and every second after that. At ten
        // seconds the timeout closes the activity regardless.
        if (!isFinishing() && !isDestroyed() && closeTrackingWithoutHomePosition()) {
            trackingClosePending = true;
            showWaitDialog(0, null, false);
            trackingCloseHandler.postDelayed(trackingCloseReadback, 1000);
            trackingCloseHandler.postDelayed(trackingCloseTimeout, 10000);
            return;
        }
        super.finish();
    }

    public void onHomePositionConfirmed(int state, boolean enabled) {
        // Any other state leaves the stored value unchanged.
        if (state == 0) {
            homePositionEnabled = enabled;
        }
    }

    private boolean closeTrackingWithoutHomePosition() {
        // Returns true only when tracking reads 1, the home position is not enabled and the device
        // is connected. The write keeps humanDet and rearPersonDetEnable and sets tracking to 0.
        if (homePositionEnabled || device == null || device.advancedSettings.humanTrace != 1) {
            return false;
        }
        if (!device.isConnectSuccess()) {
            return false;
        }
        device.advancedSettings.setHumanDet(
                device.advancedSettings.humanDet,
                0,
                device.advancedSettings.rearPersonDetEnable);
        return true;
    }

    private void requestTrackingCloseReadback() {
        if (!trackingClosePending || device == null) {
            return;
        }
        // While disconnected no request is sent, but the poll keeps rescheduling until the
        // confirmation or the ten-second timeout ends it.
        if (device.isConnectSuccess()) {
            device.advancedSettings.getAdvancedSettings();
        }
        trackingCloseHandler.postDelayed(trackingCloseReadback, 1000);
    }

    private void finishTrackingClose(boolean confirmed) {
        if (!trackingClosePending) {
            return;
        }
        // Both the remaining poll and the timeout are cancelled. Clearing the flag makes later
        // IoCtrlEvents be ignored. An unconfirmed close is logged, and the activity closes either
        // way.
        trackingCloseHandler.removeCallbacksAndMessages(null);
        trackingClosePending = false;
        dismissWaitDialog();
        if (!confirmed) {
            LogUtils.eTag(TAG, "error in  finishTrackingClose");
        }
        super.finish();
    }

    @Override
    public void onResume() {
        LogUtils.dTag(TAG,"onResume()");
        super.onResume();
        // In AP mode the title shows the AP name with its icon; otherwise it shows the device
        // nickname, and the title bar is restored.
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
            binding.titleBar.ivApmode.setVisibility(View.VISIBLE);
        } else {
            if (device!=null && device.deviceInfo!=null)
               setTitle(device.deviceInfo.nickName);
            binding.titleBar.ivApmode.setVisibility(View.GONE);
            fullScreenUI();
        }

      initCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG,"onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG,"onStop()");
    }

    @Override
    public void onDestroy() {
        // Pending layout and tracking runnables are removed before teardown so none of them runs
        // on a destroyed activity.
        binding.videoRoot.removeCallbacks(updateContentLayout);
        trackingCloseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LogUtils.dTag(TAG,"onDestroy()");
        deInitCallback();
        ActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public void setTitle(String title) {
        // The title goes into the title bar's own text view instead of the window title.
        TextView mTitleView = findViewById(R.id.title);
        mTitleView.setText(title);
    }

    public void showHideFrequencyFragment(boolean show) {
        // The flag is recorded first so that the scheduled layout pass sees the new state. On
        // hide, the fragment is told first that it no longer uses the stacked layout or the
        // overlay.
        frequencyControlsShowing = show;
        if (!show && frequencyViewFragment != null) {
            frequencyViewFragment.setControlsLayout(false, null);
        }
        foundFrameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The controls fragment is created lazily with the current uid and watch-tab
            // preference, then linked both ways with the calibration fragment.
            if (frequencyViewFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", mDevUID);
                bundle.putBoolean("frequency_view_watch", isPreferWatchTab);
                frequencyViewFragment = new FrequencyViewFragment();
                frequencyViewFragment.setArguments(bundle);
            }
            if (liveSingleFragment != null) {
                liveSingleFragment.setFrequencyViewFragment(frequencyViewFragment);
                frequencyViewFragment.setLiveCalibrationFragment(liveSingleFragment);
            }
            displayFragment(frequencyViewFragment,foundFrameLayout);
        } else if (frequencyViewFragment != null && frequencyViewFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
            // Hiding and capping the lifecycle at STARTED, instead of removing the fragment, keeps
            // its state for the next show.
            fragmentTransaction.hide(frequencyViewFragment).setMaxLifecycle(frequencyViewFragment, Lifecycle.State.STARTED).commitAllowingStateLoss();
        }
        scheduleContentLayout();
    }

    private void showCalibrationLayout() {
        // Calibration-start events that arrive while the activity is not resumed are dropped, and
        // the mode stays unchanged.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        frequencyViewMode = 1;
        showHideFrequencyFragment(false);
    }
}
