/*
 * Drives a camera's pan-tilt panel: a strip of favorite views (presets), a patrol that cycles
 * through a chosen order of them, and a home position that is either one preset or a separately
 * captured view. Commands go out through device.advancedSettings. Replies come back as RxBus
 * IoCtrlEvents on the main thread and are dispatched by message type in IOCtrlResultCallback. A
 * reload asks for the preset list; its reply chains the server thumbnail and cruise requests, and
 * a set of received flags keeps preset actions locked until every reply is in. Home and patrol
 * changes track pending, acknowledged and read-back flags under a 30-second main-thread timeout.
 * Adding or deleting a preset runs camera first, then server thumbnail, then a reload.
 */
package cn.sylato.player.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AtomicFile;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetResp;
import cn.sylato.bean.UBIA_IO_PtzCruisePresetInfo;
import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mv.data.busevent.PlayerEventShowLinkCalibrationStart;
import cn.sylato.mv.data.busevent.PlayerEventShowSingleCameraCalibrationStart;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.FrequencyViewActivity;
import cn.sylato.player.adapter.HorizontalPresetAdapter;
import cn.sylato.player.base.BasePlayerFragment;
import cn.sylato.player.databinding.PlayerFragmentFrequencyViewBinding;
import cn.sylato.player.manager.FailedRequest;
import cn.sylato.player.manager.PlayerFailedRequestManager;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.FrequencyViewFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.LivePlayerManager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.http.ServerApiClient;
import com.sylato.IOTC.Packet;
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapRequestItem;
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequestItem;
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_PtzSnap;
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapRequest;
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapRequestItem;
import com.sylato.util.IOTypeRespHelper;
import com.sylato.util.bean.UBIA_IO_CallPtzPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzCruiseReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetReq;
import com.sylato.util.bean.UBIA_IO_GetPtzWatchPresetResp;
import com.sylato.util.bean.UBIA_IO_SetPtzCruiseReq;
import com.sylato.util.bean.UBIA_IO_SetPtzPresetResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements the adapter's swipe listener so the preset strip's add, tap, patrol-select and delete
 * gestures arrive in onAddClick, onItemClick, onSelect and onDelClick.
 */
public class FrequencyViewFragment<V extends ViewDataBinding, VM extends FrequencyViewFragmentViewModel> extends BasePlayerFragment<PlayerFragmentFrequencyViewBinding, FrequencyViewFragmentViewModel> implements HorizontalPresetAdapter.OnSwipeListener {
    /**
     * The identity hash is appended so log lines from two live instances of this fragment can be
     * told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());

    private Device device;
    /**
     * Read from the "device_uid" argument in initParam; initData looks up device with it, and it
     * also keys the stored home preset, the captured home image file and every server thumbnail
     * request.
     */
    private String mDevUID;
    /**
     * The preset currently highlighted in the strip; on the home tab in preset mode it is the
     * preset that becomes the home position. Every reload resets it to null.
     */
    private PtzPresetResp mSelectItem;

    /**
     * Mirrors the enable flag of the last cruise list read back from the camera; while true,
     * preset taps, patrol reordering, deletion and setting home are refused with a message.
     */
    private boolean mIsCruising = false;
    /**
     * Records which setPtzPreset call is outstanding, so handlePresetSetResponse knows whether to
     * upload a thumbnail or shift indices after a delete; the same constants are passed to the
     * camera as the operation argument.
     */
    private int mPresetSetRespType = 0;
    /**
     * Index of the preset being deleted, used after the camera confirms to shift the stored home
     * preset and the patrol slots down past it.
     */
    private int mWantDelIndex;
    private static final int PRESET_SET_RESP_TYPE_ADD = 0;
    private static final int PRESET_SET_RESP_TYPE_DEL = 1;

    private HorizontalPresetAdapter presetListAdapter;
    /**
     * presetRespList holds the whole parsed list reply; presetDataList keeps only the entries with
     * validity 1 or 2 (and, on three-camera devices, the current camera) and is the list the
     * adapter shows.
     */
    private List<PtzPresetResp> presetRespList = new ArrayList<>();
    private List<PtzPresetResp> presetDataList = new ArrayList<>();
    /**
     * cruiseRespList is the patrol list last read from the camera; cruiseDataList is the order
     * built from the strip's cruise indices and is what startCruise sends when enabling.
     */
    private List<UBIA_IO_PtzCruisePresetInfo> cruiseRespList = new ArrayList<>();
    private List<UBIA_IO_PtzCruisePresetInfo> cruiseDataList = new ArrayList<>();
    private LiveCalibrationFragment liveCalibrationFragment;
    /**
     * Server thumbnails for the current camera, replaced on each thumbnail reply; it stays null
     * until the first reply, and the three-camera reload sets it to an empty list.
     */
    private List<UbiaApiType_PtzSnap> mServerSnapUrlList;

    //获取巡航列表是否完成
    private boolean isReceiveCruiseData = false;
    //获取预置点缩略图是否完成
    private boolean isReceiveServerSnapUrlList = false;
    //获取看护点信息是否完成
    private boolean isReceiveWatchData = true;
    /**
     * Carries both timeout runnables on the main thread; onDestroyView clears every callback on
     * it.
     */
    private final Handler commandHandler = new Handler(Looper.getMainLooper());
    /**
     * One limit for device replies, the pending-mutation window and the wait dialog, which is
     * shown for 30000 / 1000 = 30 seconds.
     */
    private static final long DEVICE_TIMEOUT_MS = 30000;

    /**
     * Caps the strip for the add button and bounds the slots accepted from a cruise reply to
     * 0..15.
     */
    private static final int MAX_PRESET_COUNT = 16;
    private static final String STATE_PREFER_WATCH = "prefer_watch";

    /**
     * Host view supplied by setControlsLayout; when the panel is too short, the direction wheel is
     * moved into it.
     */
    private FrameLayout directionOverlay;
    /**
     * Only one dialog is tracked; every helper that shows a dialog dismisses the previous one
     * first, and this reference is what pause and view destruction close.
     */
    private Dialog confirmDialog;

    /**
     * Camera and server thumbnail are captured when an add or delete starts, so the later replies
     * act on that camera even if the user switches in between.
     */
    private int presetMutationCameraIndex;
    private UbiaApiType_PtzSnap presetMutationServerSnap;

    /**
     * Home command state: watchPending is set by submitWatch, watchAck by the 8473 reply,
     * watchReadbackReceived by a status reply that arrives after the ack, and
     * watchPresetReadbackReceived by a preset list that arrives after an ack for index 254.
     * finishWatchIfConfirmed needs the right combination before it reports a result.
     */
    private boolean watchPending;
    private boolean watchAck;
    private boolean watchReadbackReceived;
    private boolean watchPresetReadbackReceived;
    private boolean watchRequestedEnable;
    /**
     * Index as sent to the camera: 0 for an independent home, preset index plus one for a preset
     * home, 254 when turning the preset home off.
     */
    private int watchRequestedIndex;
    /**
     * Captured view waiting to be written to disk once the camera confirms an independent home;
     * cleared whenever a command finishes.
     */
    private Bitmap pendingWatchImage;
    private Bitmap independentWatchImage;
    /**
     * Patrol command state: cruisePending from startCruise, cruiseAck from the 8479 reply, and the
     * command finishes in setCruiseData once the read-back enable equals cruiseRequestedEnable.
     */
    private boolean cruisePending;
    private boolean cruiseAck;
    private int cruiseRequestedEnable;

    /**
     * Public and set from outside this class; onClickCalibration picks its action from the value.
     */
    public int calibrationStep;
    /**
     * Whether the home tab is shown, derived in renderControls from isPreferWatchTab and what the
     * device supports.
     */
    private boolean showingWatch;
    private boolean isPreferWatchTab;
    /**
     * watchStatusKnown stays false until an 8475 reply for the current camera arrives; it is reset
     * on a new session and on a camera switch so stale status is never shown.
     */
    private boolean watchStatusKnown;
    private boolean watchEnabled;
    private boolean refreshingPresets;
    private boolean editingIndependentWatch;
    /**
     * A mutation only counts as pending for DEVICE_TIMEOUT_MS after presetMutationStartMillis;
     * past that, isPresetMutationPending is false even though this flag may still be true, and a
     * late reply is ignored.
     */
    private boolean presetMutationPending;
    private boolean presetReady;
    private long presetMutationStartMillis;
    /**
     * Bumped on every reload; a server thumbnail reply that carries an older version is dropped.
     */
    private int presetRefreshVersion;
    private boolean showPhoneCameraSelector;
    private int ptzViewId;
    /**
     * Together with loadedSid this makes onPreviewReady load once per connection session; a new
     * session id triggers a fresh load.
     */
    private boolean loadedAfterFirstFrame;
    private int loadedSid = -1;
    private Disposable deviceEvents;


    /**
     * If a reload is not complete after 30 seconds, the spinner goes away but presetReady stays
     * false, so preset actions remain disabled until a later reload completes.
     */
    private final Runnable refreshTimeout = () -> {
        refreshingPresets = false;
        if (getView() == null) return;
        binding.pbLoading.setVisibility(View.GONE);
        renderControls();
    };
    /**
     * A home or patrol command without confirmation in time is reported as failed, then the state
     * is read again so the panel shows what the camera really holds.
     */
    private final Runnable commandTimeout = () -> {
        if (!watchPending && !cruisePending) return;
        finishControlCommand(false);
        refreshDeviceState();
    };

    /**
     * Called when a preview frame is available. It returns early unless resumed and connected, and
     * also when this session was already loaded, so repeated calls cost nothing. Home status is
     * reset so the home tab waits for a fresh reply.
     */
    public void onPreviewReady() {
        if (!isResumed() || device == null || !device.isConnectSuccess()
                || (loadedAfterFirstFrame && loadedSid == device.getSid())) return;
        watchStatusKnown = false;
        watchEnabled = false;
        loadedAfterFirstFrame = true;
        loadedSid = device.getSid();
        refreshDeviceState();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_frequency_view;
    }

    @Override
    public void initData() {
        // With no device for the uid the adapter is never created, and renderControls returns
        // early from then on.
        device = DeviceManagerment.getDevice(mDevUID);
        if (device == null) {
            return;
        }
        // Starts on the same camera as the live view, or camera 0 without one;
        // setLiveCalibrationFragment must run before this for that to hold.
        ptzViewId = liveCalibrationFragment != null ? liveCalibrationFragment.getPtzViewId() : 0;
        binding.directionView.update3CameraPtzViewId(ptzViewId);
        // Loads the saved independent home image for this camera; it is null in preset-home mode,
        // in AP mode or when nothing was saved.
        independentWatchImage = readIndependentWatchImage();
        initAdapter();
        initListener();
    }

    @Override
    public void initParam() {
        super.initParam();
        // requireArguments throws when the fragment was created without arguments, so both keys
        // must be supplied by whoever creates it.
        Bundle bundle = requireArguments();
        mDevUID = bundle.getString("device_uid");
        isPreferWatchTab = bundle.getBoolean("frequency_view_watch");
    }

    /**
     * Wires the views once. The layout listeners re-run the check for whether the direction wheel
     * still fits below the controls.
     */
    private void initListener() {
        binding.controlsScroll.addOnLayoutChangeListener(controlsLayoutListener);
        binding.controlsContent.addOnLayoutChangeListener(controlsLayoutListener);
        binding.directionView.setData(device);
        binding.directionView.update3CameraPtzViewId(ptzViewId);
        binding.cameraSelector.camera1.setOnClickListener(v -> selectCamera(0));
        binding.cameraSelector.camera2.setOnClickListener(v -> selectCamera(1));
        binding.cameraSelector.camera3.setOnClickListener(v -> selectCamera(2));
        binding.calibration.setPaintFlags(binding.calibration.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.disableReturn.setPaintFlags(binding.disableReturn.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        binding.calibration.setOnClickListener(v -> {
            if (!canControlDevice()) return;
            onClickCalibration();
        });
        // Tab order matters: position 0 is patrol and position 1 is home, matching the index that
        // renderControls selects.
        binding.modeTabs.addTab(binding.modeTabs.newTab()
                .setText(R.string.setting_auto_patrol));
        binding.modeTabs.addTab(binding.modeTabs.newTab()
                .setText(R.string.setting_auto_return));
        binding.modeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // renderControls also selects tabs; comparing with showingWatch stops that
                // programmatic selection from calling selectMode again.
                boolean showWatch = tab.getPosition() == 1;
                if (showWatch != showingWatch) selectMode(showWatch);
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });
        // Resolved in order: unknown home status asks the camera first; presets that are needed
        // but not loaded trigger a reload instead of acting; then the home tab sets home and the
        // patrol tab toggles patrol. For example, on the patrol tab before loading finishes, a tap
        // reloads rather than starting patrol.
        binding.primaryAction.setOnClickListener(v -> {
            if (!canControlDevice()) return;
            if (showingWatch && !watchStatusKnown) {
                requestWatchStatus();
                return;
            }
            if (supportsPresets() && !presetDataReady() && (!showingWatch || usesPresetWatch())) {
                getPresetListBigRefresh();
            } else if (showingWatch) {
                setWatchPosition();
            } else if (supportsPresets()) {
                startCruise(!mIsCruising);
            }
        });
        // Only reachable with a known, enabled home position; the dialog shown next asks for
        // confirmation.
        binding.disableReturn.setOnClickListener(v -> {
            if (!canControlDevice() || !watchEnabled) return;
            confirmDisableWatch();
        });
        renderControls();
    }

    /**
     * Called from outside when the selected camera changes, and acts only for ptztype 7 when the
     * index really differs. Movement is stopped first, then per-camera state (patrol order, home
     * status, edit mode, captured image) is dropped and reloaded for the new camera.
     */
    public void updatePtzViewId(int cameraIndex) {
        if (binding == null || device == null || device.deviceInfo.ptztype != 7
                || ptzViewId == cameraIndex) return;
        binding.directionView.stopPtz();
        binding.directionView.update3CameraPtzViewId(cameraIndex);
        dismissConfirmDialog();
        ptzViewId = cameraIndex;
        selectedCruiseSlots.clear();
        mIsCruising = false;
        watchStatusKnown = false;
        watchEnabled = false;
        editingIndependentWatch = false;
        independentWatchImage = readIndependentWatchImage();
        getPresetListBigRefresh();
        renderControls();
    }

    /**
     * Stores the user's tab choice; renderControls decides whether it can be honoured.
     */
    private void selectMode(boolean watch) {
        dismissConfirmDialog();
        isPreferWatchTab = watch;
        renderControls();
    }

    /**
     * Recomputes every control from the fields, so callers change state and then call this; it
     * runs after nearly every event and makes no device request of its own.
     */
    private void renderControls() {
        if (device == null || binding == null || presetListAdapter == null) return;
        boolean supportsPresets = supportsPresets();
        boolean supportsWatch = supportsWatch();
        // Computed before showingWatch is updated. A device with home support but no presets
        // always shows the home side, whatever tab was preferred.
        boolean modeChanged = showingWatch != (supportsWatch && (isPreferWatchTab || !supportsPresets));
        showingWatch = supportsWatch && (isPreferWatchTab || !supportsPresets);
        // Leaving the home side closes any open dialog and abandons an unfinished edit of the
        // independent home.
        if (modeChanged && !showingWatch) {
            dismissConfirmDialog();
            editingIndependentWatch = false;
        }
        boolean presetWatch = usesPresetWatch();
        // For an independent home with unknown status the root is made INVISIBLE, which keeps its
        // space, until the status reply arrives.
        boolean awaitingWatchStatus = showingWatch && !presetWatch && !watchStatusKnown;
        binding.rlRoot.setVisibility(awaitingWatchStatus ? View.INVISIBLE : View.VISIBLE);
        // The preset strip shows on the patrol side, and on the home side only when the home is
        // one of the presets.
        boolean presetVisible = supportsPresets && (!showingWatch || presetWatch);
        boolean watchConfigured = showingWatch && !presetWatch && queryIndependentWatchConfigured();
        binding.flPtzPreset.setVisibility(presetVisible ? View.VISIBLE : View.GONE);
        boolean owner = device.deviceInfo.owner == 1;
        binding.presetTip.setText(owner ? R.string.setting_point_camera_then_tap_to_save_favorite_view
                : R.string.player_please_contact_the_sharer_to_add_favorite_views);
        binding.presetTip.setVisibility(presetVisible ? View.VISIBLE : View.GONE);
        // For a non-owner with an empty loaded strip, the tip is shifted up by the strip's height
        // so it sits where the strip would be.
        boolean showPresetTipOverlay = presetVisible && !owner && !refreshingPresets
                && presetListAdapter.getDataList().isEmpty();
        binding.presetTip.setTranslationY(showPresetTipOverlay ? -binding.flPtzPreset.getLayoutParams().height : 0);
        presetListAdapter.setPatrolControlsVisible(!showingWatch);
        if (showingWatch && presetWatch) selectDefaultPreset();
        binding.modeTabs.setVisibility(supportsPresets && supportsWatch ? View.VISIBLE : View.GONE);
        binding.modeTabs.selectTab(binding.modeTabs.getTabAt(showingWatch ? 1 : 0));
        // The add slot is shown only to owners with a non-empty raw reply and fewer than 16 shown
        // presets, and is enabled only after loading with no mutation pending.
        presetListAdapter.setAddState(presetVisible && owner && !presetRespList.isEmpty()
                && presetDataList.size() < MAX_PRESET_COUNT, presetDataReady() && !isPresetMutationPending());
        // On the home side without a configured home the thumbnail is INVISIBLE rather than GONE
        // so the layout does not jump when one is set.
        boolean thumbnailVisible = showingWatch && !presetWatch;
        boolean watchVisible = thumbnailVisible && watchConfigured;
        int thumbnailVisibility = thumbnailVisible ? (watchConfigured ? View.VISIBLE : View.INVISIBLE) : View.GONE;
        binding.watchThumbnail.setVisibility(thumbnailVisibility);
        binding.watchLabel.setVisibility(thumbnailVisibility);
        binding.watchCardTip.setVisibility(watchConfigured ? View.VISIBLE : View.GONE);
        // The saved capture is shown only for a configured independent home; otherwise the
        // device's default thumbnail fills the slot.
        if (watchVisible && independentWatchImage != null) {
            binding.watchThumbnail.setImageBitmap(independentWatchImage);
        } else {
            binding.watchThumbnail.setImageResource(DeviceUtil.getDefaultThumbnail(device.deviceInfo));
        }
        renderCameraSelector();
        binding.calibration.setVisibility(DeviceUtil.isSupportCalibration(device.deviceInfo)
                ? View.VISIBLE : View.GONE);
        binding.calibration.setEnabled(!isPresetMutationPending());
        binding.calibration.setAlpha(binding.calibration.isEnabled() ? 1f : 0.6f);
        binding.primaryAction.setVisibility(showingWatch || supportsPresets ? View.VISIBLE : View.GONE);
        binding.primaryAction.setEnabled(!isPresetMutationPending() && !refreshingPresets);
        binding.primaryAction.setActivated(!showingWatch && mIsCruising);
        binding.primaryAction.setAlpha(binding.primaryAction.isEnabled() ? 1f : 0.6f);
        // With a configured home not being edited, the button reads as a change action and the tip
        // is hidden; its first tap only enters edit mode in setWatchPosition.
        boolean homePositionChange = watchVisible && !editingIndependentWatch;
        binding.primaryAction.setText(showingWatch
                ? (homePositionChange ? R.string.setting_change_home_position : R.string.setting_set_as_home_position)
                : (mIsCruising ? R.string.setting_end_patrol : R.string.setting_start_patrol));
        binding.disableReturn.setVisibility(showingWatch && watchStatusKnown && watchEnabled
                && !editingIndependentWatch ? View.VISIBLE : View.GONE);
        // In preset-home mode, turning home off also needs loaded presets, because the
        // confirmation checks the preset list.
        binding.disableReturn.setEnabled(!isPresetMutationPending() && (!presetWatch || presetDataReady()));
        binding.disableReturn.setAlpha(binding.disableReturn.isEnabled() ? 1f : 0.6f);
        binding.actionTip.setVisibility((!showingWatch && !supportsPresets) || homePositionChange
                ? View.GONE : View.VISIBLE);
        if (showingWatch) {
            binding.actionTip.setText(presetWatch ? R.string.setting_select_favorite_view_set_home
                    : R.string.setting_aim_the_camera_with_the_arrow_controls);
        } else {
            binding.actionTip.setText(getString(R.string.setting_add_favorite_views_tap_circle_set_order_start_patrol)
                    + "\n" + getString(R.string.setting_patrol_starts_camera_cycles_favorite_views_until_device_sleeps));
        }
        // The wheel is drawn in its current host now, and whether it must move is checked after
        // the next layout pass.
        renderDirectionControls();
        scheduleDirectionPlacement();
    }

    private boolean presetDataReady() {
        // Set only by checkReceiveAllDataUpdateUI once all replies are in, and cleared when a
        // reload starts.
        return presetReady;
    }

    /**
     * Every user action on the camera goes through this: connected, no mutation or command
     * pending, and the pan-tilt permission granted.
     */
    private boolean canControlDevice() {
        return device != null && device.isConnectSuccess()
                && !isPresetMutationPending()
                && PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_ptz);
    }

    /**
     * For two-camera devices, steps 2, 7 and 8 send setPtzLinkCalibration(2), steps 1, 3 and 5 do
     * nothing, and any other step posts the link calibration start event. Other devices post the
     * single-camera start event.
     */
    private void onClickCalibration() {
        if (!PermissionUtil.checkUbiaPermission(device.deviceInfo, PermissionUtil.permission_ptz)) {
            return;
        }
        if (DeviceUtil.is2Camera(device.deviceInfo)) {
            if (calibrationStep == 2
                    || calibrationStep == 7
                    || calibrationStep == 8) {
                device.advancedSettings.setPtzLinkCalibration(2);
            } else if (calibrationStep != 1
                    && calibrationStep != 3
                    && calibrationStep != 5) {
                RxBus.getDefault().post(new PlayerEventShowLinkCalibrationStart());
            }
        } else {
            RxBus.getDefault().post(new PlayerEventShowSingleCameraCalibrationStart());
        }
    }

    /**
     * The three-camera selector appears only when the host asked for it and the device is a
     * 3Camera6Machine; the selected button follows ptzViewId.
     */
    private void renderCameraSelector() {
        if (binding == null || device == null) return;
        boolean visible = showPhoneCameraSelector && DeviceUtil.is3Camera6Machine(device.deviceInfo);
        binding.cameraSelector.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.cameraSelector.camera1.setSelected(ptzViewId == 0);
        binding.cameraSelector.camera2.setSelected(ptzViewId == 1);
        binding.cameraSelector.camera3.setSelected(ptzViewId == 2);
    }

    /**
     * Called by the host when its layout changes; it returns at once when neither the flag nor the
     * overlay changed. A new overlay resets directionInOverlay to false so placement is measured
     * again, and the old overlay is hidden and loses its toggle listener.
     */
    public void setControlsLayout(boolean showCameraSelector, @Nullable FrameLayout directionOverlay) {
        if (showPhoneCameraSelector == showCameraSelector && this.directionOverlay == directionOverlay) return;
        showPhoneCameraSelector = showCameraSelector;
        if (this.directionOverlay != directionOverlay) {
            if (this.directionOverlay != null) {
                this.directionOverlay.setVisibility(View.GONE);
                this.directionOverlay.findViewById(R.id.ptz_overlay_toggle).setOnClickListener(null);
            }
            this.directionOverlay = directionOverlay;
            directionInOverlay = false;
            if (directionOverlay != null) {
                directionOverlay.findViewById(R.id.ptz_overlay_toggle).setOnClickListener(v -> {
                    // The toggle only expands or collapses the wheel inside the overlay; whether
                    // the overlay itself shows is decided in renderDirectionControls.
                    overlayDirectionExpanded = !overlayDirectionExpanded;
                    renderDirectionControls();
                });
            }
        }
        renderCameraSelector();
        renderDirectionControls();
        scheduleDirectionPlacement();
    }

    /**
     * && binds tighter than ||, so home and patrol commands count in full while a preset mutation
     * counts only inside its window. Example: started at 0 and now 31000 ms gives 31000 >= 30000,
     * so it no longer counts.
     */
    public boolean isPresetMutationPending() {
        return watchPending || cruisePending
                || presetMutationPending && SystemClock.elapsedRealtime() - presetMutationStartMillis < DEVICE_TIMEOUT_MS;
    }

    /**
     * Advanced settings are requested outside AP mode; their 961 reply can change supportsWatch
     * and so the tabs shown.
     */
    private void refreshDeviceState() {
        if (!isApMode()) device.advancedSettings.getAdvancedSettings();
        getPresetListBigRefresh();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog == null) return;
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    /**
     * Sets the home position after a confirmation dialog. In preset mode the highlighted preset is
     * used; otherwise the current live view is captured and the camera stores its current
     * position.
     */
    private void setWatchPosition() {
        if (mIsCruising) {
            getHelper().showMessage(R.string.comm_ptz_cruising);
            return;
        }
        boolean usesPreset = usesPresetWatch();
        // A preset home needs at least one preset to choose from.
        if (usesPreset && presetDataList.isEmpty()) {
            showDialog(R.string.player_please_add_a_frequently_view);
            return;
        }
        // With an independent home already set, the first tap only enters edit mode, which reveals
        // the wheel so the user can aim; the next tap captures.
        if (!usesPreset && queryIndependentWatchConfigured() && !editingIndependentWatch) {
            editingIndependentWatch = true;
            renderControls();
            return;
        }
        // Camera and selected preset are captured so the confirm callback can tell whether
        // anything changed while the dialog was open.
        int camera = ptzViewId;
        PtzPresetResp captured = mSelectItem;
        if (usesPreset && captured == null) return;
        // The snapshot is taken before the dialog opens, so the stored image is the view at tap
        // time; with no frame the action fails at once.
        Bitmap image = usesPreset ? null : getSnapshot(camera);
        if (!usesPreset && image == null) {
            showDialog(R.string.comm_fail);
            return;
        }
        ImageView preview = new ImageView(requireContext());
        preview.setAdjustViewBounds(true);
        preview.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.dp_240));
        int placeholder = DeviceUtil.getDefaultThumbnail(device.deviceInfo);
        if (usesPreset) {
            Glide.with(this).load(captured.getUrl()).placeholder(placeholder).error(placeholder).into(preview);
        } else if (image != null) {
            preview.setImageBitmap(image);
        } else {
            preview.setImageResource(placeholder);
        }
        dismissConfirmDialog();
        confirmDialog = DialogUtil.getInstance().showHomePositionConfirmDialog(requireContext(),
                getString(R.string.setting_set_the_current_view_as_the_home_position), preview,
                getString(R.string.comm_cancel), getString(R.string.setting_share_accept), v -> {
                    // Rechecks state at confirm time; a changed tab, camera, patrol state,
                    // selection or preset list drops the tap without sending anything.
                    if (!showingWatch || !canControlDevice() || ptzViewId != camera || mIsCruising
                            || usesPreset && (mSelectItem != captured || !presetDataList.contains(captured))) {
                        return;
                    }
                    // For an independent home the camera first stores its current position, then
                    // submitWatch enables home with index 0.
                    if (!usesPreset) device.advancedSettings.setPtzPresetCurrWatch(camera);
                    // Preset homes are sent as index plus one, so 0 stays for the independent
                    // form; preset 2 goes out as 3 and finishWatchIfConfirmed subtracts the one
                    // again.
                    submitWatch(true, usesPreset ? captured.getIndex() + 1 : 0, image);
                });
    }

    /**
     * Asks before turning the home position off; the confirm callback rechecks tab, camera,
     * control rights and that home is still enabled.
     */
    private void confirmDisableWatch() {
        int camera = ptzViewId;
        dismissConfirmDialog();
        confirmDialog = DialogUtil.getInstance().showCommTipDialog(requireContext(), null,
                getString(R.string.player_turn_off_auto_return_tip), getString(R.string.comm_cancel),
                getString(R.string.comm_confirm), null, v -> {
                    if (!showingWatch || !canControlDevice() || ptzViewId != camera || !watchEnabled) return;
                    boolean usesPreset = usesPresetWatch();
                    if (usesPreset && !presetDataReady()) return;
                    // 254 turns off the preset-based home position
                    submitWatch(false, usesPreset ? 254 : 0, null);
                });
    }

    /**
     * Enabling needs at least two entries in the built order: with one, a dialog explains instead.
     * Enabling sends the built order; disabling resends the camera's last list with enable 0. Only
     * entries whose enable is 1 are sent, all for the current camera.
     */
    private void startCruise(boolean enable) {
        if (enable && cruiseDataList.size() < 2) {
            showDialog(R.string.player_add_check_2_frequently_view);
            return;
        }
        List<UBIA_IO_PtzCruisePresetInfo> cruises = new ArrayList<>();
        for (UBIA_IO_PtzCruisePresetInfo item : enable ? cruiseDataList : cruiseRespList) {
            if (item.getUcEnable() == 1) cruises.add(item);
        }
        cruisePending = true;
        cruiseAck = false;
        cruiseRequestedEnable = enable ? 1 : 0;
        beginControlCommand();
        device.advancedSettings.setPtzPresetCruise(new UBIA_IO_SetPtzCruiseReq(cruiseRequestedEnable,
                cruises, ptzViewId));
    }

    /**
     * Every confirmation flag is reset before sending so replies to an earlier command cannot
     * complete this one. The second argument is 30 when enabling and 0 when disabling.
     */
    private void submitWatch(boolean enable, int preset, Bitmap image) {
        watchPending = true;
        watchAck = false;
        watchReadbackReceived = false;
        watchPresetReadbackReceived = false;
        watchRequestedEnable = enable;
        watchRequestedIndex = preset;
        pendingWatchImage = image;
        beginControlCommand();
        device.advancedSettings.setPtzPresetWatch(enable ? 1 : 0,
                enable ? 30 : 0, preset, ptzViewId);
    }

    /**
     * Replaces any earlier timeout, so only the latest command's 30 seconds count, and renders so
     * controls lock while pending.
     */
    private void beginControlCommand() {
        commandHandler.removeCallbacks(commandTimeout);
        commandHandler.postDelayed(commandTimeout, DEVICE_TIMEOUT_MS);
        showWaitDialog((int) (DEVICE_TIMEOUT_MS / 1000), false);
        renderControls();
    }

    /**
     * Ends both a home and a patrol command whichever was running; the argument only chooses the
     * success or failure toast.
     */
    private void finishControlCommand(boolean shouldRestorePreset) {
        commandHandler.removeCallbacks(commandTimeout);
        watchPending = false;
        cruisePending = false;
        pendingWatchImage = null;
        dismissWaitDialog();
        CommToastUtil.showToast(shouldRestorePreset ? R.string.comm_success : R.string.comm_fail);
        renderControls();
    }

    /**
     * Completes a home command once the acknowledgement, a known status and a status read back
     * after the ack are all present. A status that differs from the request fails it. Turning a
     * preset home off also waits for the preset list read back; a preset home waits for loaded
     * presets and checks the camera kept that preset.
     */
    private void finishWatchIfConfirmed() {
        if (!watchPending || !watchAck || !watchStatusKnown || !watchReadbackReceived) return;
        if (watchEnabled != watchRequestedEnable) {
            finishControlCommand(false);
        } else if (watchRequestedIndex == 254) {
            if (watchPresetReadbackReceived) {
                // Success here means findWatchPreset with -1 finds nothing for this camera in the
                // read-back list.
                boolean restore = IOTypeRespHelper.findWatchPreset(presetDataList, ptzViewId, -1) == null;
                if (restore) notifyHomePositionConfirmed(false);
                finishControlCommand(restore);
            }
        } else if (watchRequestedEnable && watchRequestedIndex != 0) {
            // Returns without finishing; the next checkReceiveAllDataUpdateUI calls this again
            // once the reload is complete.
            if (!presetDataReady()) return;
            int preset = watchRequestedIndex - 1;
            PtzPresetResp selected = IOTypeRespHelper.findWatchPreset(presetDataList, ptzViewId, preset);
            if (selected == null || selected.getIndex() != preset) {
                finishControlCommand(false);
                return;
            }
            // The preset is stored per device and camera and marked with validity 2, the marker
            // that restoreWatchPreset reapplies and that onDelClick refuses to delete.
            SharedPreferencesMaganger.setPtzWatchPreset(requireContext(), mDevUID, ptzViewId, preset);
            selected.setIsValid(2);
            presetListAdapter.notifyDataSetChanged();
            if (pendingWatchImage != null) saveIndependentWatchImage(pendingWatchImage);
            editingIndependentWatch = false;
            notifyHomePositionConfirmed(true);
            finishControlCommand(true);
        } else {
            // Covers the independent home and turning an independent home off; the captured image
            // is saved only when enabling.
            if (watchRequestedEnable && pendingWatchImage != null) saveIndependentWatchImage(pendingWatchImage);
            editingIndependentWatch = false;
            notifyHomePositionConfirmed(watchRequestedEnable);
            finishControlCommand(true);
        }
    }

    /**
     * Only an activity of type FrequencyViewActivity is told; any other host gets no notification.
     */
    private void notifyHomePositionConfirmed(boolean enabled) {
        if (getActivity() instanceof FrequencyViewActivity) {
            ((FrequencyViewActivity) getActivity()).onHomePositionConfirmed(ptzViewId, enabled);
        }
    }

    private boolean queryIndependentWatchConfigured() {
        return watchStatusKnown && watchEnabled;
    }

    private boolean usesPresetWatch() {
        return supportsPresets() && DeviceUtil.isWatchInPreset(device.deviceInfo);
    }

    private boolean supportsPresets() {
        return !isApMode() && DeviceUtil.isSupportPreset(device.deviceInfo);
    }

    /**
     * On devices matched by iSQjDevice, home also needs humanTrace 1 from advanced settings, so
     * this result can flip after a 961 reply.
     */
    private boolean supportsWatch() {
        return !isApMode() && DeviceUtil.isSupportWatch(device.deviceInfo)
                && (!DeviceUtil.iSQjDevice(device.deviceInfo) || device.advancedSettings.humanTrace == 1);
    }

    /**
     * Uses isSupportWatch directly rather than supportsWatch, so the status is asked for even when
     * the humanTrace condition hides the home tab.
     */
    private void requestWatchStatus() {
        if (isApMode() || !DeviceUtil.isSupportWatch(device.deviceInfo)) return;
        device.advancedSettings.getPtzPresetWatch(new UBIA_IO_GetPtzWatchPresetReq(ptzViewId));
    }

    /**
     * Reapplies the stored home preset after a list reply by marking it with validity 2. A
     * negative stored value means none; a stored index that is not found, or found with another
     * index, is cleared to -1.
     */
    private void restoreWatchPreset() {
        if (!usesPresetWatch()) return;
        int preset = SharedPreferencesMaganger.getPtzWatchPreset(requireContext(), mDevUID, ptzViewId);
        if (preset < 0) return;
        PtzPresetResp selected = IOTypeRespHelper.findWatchPreset(presetDataList, ptzViewId, preset);
        if (selected != null && selected.getIndex() == preset) {
            selected.setIsValid(2);
        } else {
            SharedPreferencesMaganger.setPtzWatchPreset(requireContext(), mDevUID, ptzViewId, -1);
        }
    }

    /**
     * The parameter shadows the field. A 3Camera6Machine captures only the given camera;
     * two-camera and three-sensor devices capture each monitor and join the images side by side;
     * others capture monitor 1. A missing frame in any part returns null, which callers treat as
     * failure.
     */
    @Nullable
    private Bitmap getSnapshot(int ptzViewId) {
        if (liveCalibrationFragment == null || liveCalibrationFragment.getView() == null) return null;
        LivePlayerManager livePlayerManager = liveCalibrationFragment.getLivePlayerManager();
        if (livePlayerManager == null) return null;
        if (DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null)) {
            return livePlayerManager.snapshotAtIndex(ptzViewId);
        } else if (device != null && DeviceUtil.is2Camera(device.deviceInfo)) {
            Bitmap b1 = livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor1().getViewId());
            Bitmap b2 = livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor2().getViewId());
            LogUtils.dTag(TAG, "getSnapshot() ->   bitmap1=" + b1 + " bitmap2=" + b2);
            if (b1 == null || b2 == null) {
                return null;
            } else {
                return BitmapUtil.joinBitmaps(b1, b2);
            }
        } else if (device != null && DeviceUtil.is3CameraSensor(device.deviceInfo)) {
            Bitmap b1 = livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor1().getViewId());
            Bitmap b2 = livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor2().getViewId());
            Bitmap b3 = livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor3().getViewId());
            LogUtils.dTag(TAG, "getSnapshot() ->   bitmap1=" + b1 + " bitmap2=" + b2 + " bitmap3=" + b3);
            if (b1 == null || b2 == null || b3 == null) {
                return null;
            } else {
                return BitmapUtil.joinThreeBitmaps(b1, b2, b3);
            }
        }
        return livePlayerManager.snapshotAtIndex(liveCalibrationFragment.getMonitor1().getViewId());
    }

    /**
     * Single-button notice; it replaces any dialog already open.
     */
    private void showDialog(int message) {
        dismissConfirmDialog();
        confirmDialog = DialogUtil.getInstance().showCommTipDialog(requireContext(), getString(message),
                getString(R.string.comm_got_it), null);
    }

    /**
     * The adapter sends its gestures back to this fragment through the swipe listener set here.
     */
    private void initAdapter() {
        presetListAdapter = new HorizontalPresetAdapter(device);
        presetListAdapter.setOnSwipeListener(this);
        binding.lvPtzPreset.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.lvPtzPreset.setAdapter(presetListAdapter);

    }

    /**
     * Starts a full reload. The preset list comes back in an 8467 reply, which chains the snapshot
     * and cruise requests. The UI is unlocked only when cruise, snapshot and watch replies have all
     * arrived; a failed snapshot reply counts, and the presets show without thumbnails.
     */
    private void getPresetListBigRefresh() {
        // Nothing is requested without a view, a connection, or outside station mode.
        if (getView() == null || device == null || !device.isConnectSuccess() || isApMode()) return;
        // Without preset support only the home status is needed, so no reload gate is armed.
        if (!supportsPresets()) {
            requestWatchStatus();
            renderControls();
            return;
        }
        dismissConfirmDialog();
        // presetReady goes false here, locking preset actions until the cruise, thumbnail and home
        // replies have all come in.
        mSelectItem = null;
        presetReady = false;
        refreshingPresets = true;
        LogUtils.dTag(TAG, "getPresetListBigRefresh() cameraIndex=" + ptzViewId);

        // 重置列表状态
        presetRefreshVersion++;
        isReceiveCruiseData = false;
        isReceiveServerSnapUrlList = false;
        // Pre-set to true unless the device is a 3Camera6Machine with home support; only then does
        // unlocking also wait for a home status reply.
        isReceiveWatchData = !DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null) || !DeviceUtil.isSupportWatch(device.deviceInfo);

        // On three-camera devices the lists are emptied at once so the previous camera's presets
        // do not stay on screen while the new ones load.
        if (DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null)) {
            mSelectItem = null;
            presetRespList.clear();
            presetDataList.clear();
            cruiseRespList.clear();
            cruiseDataList.clear();
            mServerSnapUrlList = new ArrayList<>();
            presetListAdapter.setData(presetDataList);
        }
        // Spinner, reload timeout and wait dialog are armed only when getPresetList returns true;
        // the wait dialog is skipped while a home command already shows one.
        if (IOTypeRespHelper.getPresetList(device, ptzViewId)) {
            binding.pbLoading.setVisibility(View.VISIBLE);
            commandHandler.removeCallbacks(refreshTimeout);
            commandHandler.postDelayed(refreshTimeout, DEVICE_TIMEOUT_MS);
            if (!watchPending) showWaitDialog((int) (DEVICE_TIMEOUT_MS / 1000), false);
        }
        requestWatchStatus();
        renderControls();
    }

    /**
     * The parameter shadows the field. On three-camera devices a reply whose first entry belongs
     * to another camera is ignored, while an empty reply is accepted. Accepted replies are
     * filtered into presetDataList, then the thumbnail and cruise requests are chained.
     */
    private void setPresetData(List<PtzPresetResp> presetDataList) {
        if (!DeviceUtil.is3Camera6Machine(device != null ? device.deviceInfo : null) || presetDataList.isEmpty()
                || presetDataList.get(0).getCameraIndex() == ptzViewId) {
            mSelectItem = null;
            presetRespList = presetDataList;
            this.presetDataList.clear();
            for (PtzPresetResp data : presetRespList) {
                if (data.getIsValid() != 1 && data.getIsValid() != 2
                        || DeviceUtil.is3Camera6Machine(device.deviceInfo) && data.getCameraIndex() != ptzViewId) continue;
                this.presetDataList.add(data);
            }
            renderControls();
            // Skipped while a home command is running so the read-back handled in
            // finishWatchIfConfirmed decides the marker instead.
            if (!watchPending) restoreWatchPreset();
            getPresetSnapFromServer();
            getCruiseListFromDevice();
            // For a request to turn the preset home off, this list arriving after the ack is the
            // read-back it waits for.
            if (watchPending && watchAck
                    && watchRequestedIndex == 254) {
                watchPresetReadbackReceived = true;
                finishWatchIfConfirmed();
            }
        }
    }
    /**
     * On three-camera devices, a cruise reply holding any enabled slot of another camera is
     * dropped whole. Other devices hide the spinner here.
     */
    private void setCruiseData(PtzCruiseInfo cruiseInfo) {
        List<UBIA_IO_PtzCruisePresetInfo> ptzCruisePresetInfo = cruiseInfo.getPtzCruisePresetInfo();
        if (DeviceUtil.is3Camera6Machine(this.device != null ? this.device.deviceInfo : null)) {
            for (UBIA_IO_PtzCruisePresetInfo cruisePreset : ptzCruisePresetInfo) {
                if (isEnabledCruiseSlot(cruisePreset) && cruisePreset.getCameraIndex() != ptzViewId) {
                    return;
                }
            }
        }else {
            binding.pbLoading.setVisibility(View.GONE);
        }
        cruiseRespList = ptzCruisePresetInfo;
        mIsCruising = cruiseInfo.getUcEnable() == 1;
        LogUtils.dTag(TAG, "presetState cruiseReadback sid=" + device.getSid()
                + " camera=" + ptzViewId
                + " enable=" + cruiseInfo.getUcEnable());

        // While patrolling, the selection is rebuilt from the camera's enabled slots in reply
        // order; when not patrolling, the user's local order is kept.
        if (mIsCruising) {
            selectedCruiseSlots.clear();
            for (UBIA_IO_PtzCruisePresetInfo cruisePresetInfo : ptzCruisePresetInfo) {
                if (isEnabledCruiseSlot(cruisePresetInfo)) {
                    selectedCruiseSlots.add(cruisePresetInfo.getUcPreset());
                }
            }
        }
        applyCruiseSelection();
        isReceiveCruiseData = true;
        checkReceiveAllDataUpdateUI("setCruiseData()");
        // A patrol command finishes only after its ack and a read-back whose enable equals the
        // requested value.
        if (cruisePending && cruiseAck && ((mIsCruising ? 1 : 0) == cruiseRequestedEnable)) finishControlCommand(true);
    }

    /**
     * A slot counts only when enabled with a preset index in 0..15; for example preset 16 is
     * rejected.
     */
    private static boolean isEnabledCruiseSlot(UBIA_IO_PtzCruisePresetInfo cruisePresetInfo) {
        int presetIndex = cruisePresetInfo.getUcPreset();
        return cruisePresetInfo.getUcEnable() == 1
                && presetIndex >= 0
                && presetIndex < MAX_PRESET_COUNT;
    }

    /**
     * Thumbnails come from the server, not the camera. Version and camera are captured so a reply
     * that arrives after another reload or a camera switch is dropped.
     */
    @SuppressLint({"CheckResult"})
    private void getPresetSnapFromServer() {
        final int requestVersion = presetRefreshVersion;
        final int requestCameraIndex = ptzViewId;
        UbiaApiType_GetPtzSnapRequest request = new UbiaApiType_GetPtzSnapRequest();
        request.device_uid = mDevUID;
        ServerApiClient.getApiService().callGetPtzSnap(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() == null || requestVersion != presetRefreshVersion
                            || requestCameraIndex != ptzViewId || response == null) return;
                    try {
                        if (response.getCode() == 0) {
                            mServerSnapUrlList = PlayerUtils.getPresetSnapsForCamera(
                                    response.getData().ptz_snaps, requestCameraIndex);

                            LogUtils.dTag(TAG, "getPresetSnapFromServer presetDataList.size()=" + presetDataList.size() + " mServerSnapUrlList.size()=" + mServerSnapUrlList.size());

                            for (PtzPresetResp ptzPresetResp : presetDataList) {
                                LogUtils.dTag(TAG, "getPresetSnapFromServer() ptzPresetResp.getIndex()=" + ptzPresetResp.getIndex() + " ptzPresetResp.getUrl()=" + ptzPresetResp.getUrl() + " ptzPresetResp.getCruiseIndex()=" + ptzPresetResp.getCruiseIndex());
                            }

                            for (UbiaApiType_PtzSnap serverPresetSnap : mServerSnapUrlList) {
                                LogUtils.dTag(TAG, "getPresetSnapFromServer() serverPresetSnap.ptz_index=" + serverPresetSnap.ptz_index + " serverPresetSnap.camera_index=" + serverPresetSnap.camera_index + " serverPresetSnap.snap_url=" + serverPresetSnap.snap_url);
                            }

                            // Thumbnails are matched by position, not by ptz_index: the i-th
                            // server entry goes to the i-th shown preset and extra server entries
                            // are ignored. With 3 presets and 2 thumbnails, the third preset keeps
                            // its old URL.
                            for (int i = 0; i < mServerSnapUrlList.size(); i++) {
                                UbiaApiType_PtzSnap serverPresetSnap = mServerSnapUrlList.get(i);
                                if (i <= presetDataList.size() - 1) {
                                    PtzPresetResp ptzPresetResp = presetDataList.get(i);
                                    ptzPresetResp.setUrl(serverPresetSnap.snap_url);
                                }
                            }

                            // A camera with no presets while the server still lists thumbnails has
                            // the server's thumbnails for this camera deleted.
                            if (presetDataList.isEmpty() && !mServerSnapUrlList.isEmpty()) {
                                PlayerUtils.deleteAllPresetToServer(mDevUID, device.deviceInfo, requestCameraIndex);
                            }

                            isReceiveServerSnapUrlList = true;
                            checkReceiveAllDataUpdateUI("getPresetSnapFromServer()");
                        } else {
                            LogUtils.e(TAG, "getPresetSnapFromServer error msg=" + response.getMsg());
                            // The presets still load without their thumbnails.
                            isReceiveServerSnapUrlList = true;
                            checkReceiveAllDataUpdateUI("getPresetSnapFromServer() error");
                        }
                    } catch (Exception err) {
                        LogUtils.eTag(TAG, "getPresetSnapFromServer Exception:" + err.getMessage() + err.getCause());
                        err.printStackTrace();
                    }
                }, err -> {
                    LogUtils.eTag(TAG, "getPresetSnapFromServer onFailure:" + err.getMessage() + err.getCause());
                    if (getView() == null || requestVersion != presetRefreshVersion || requestCameraIndex != ptzViewId) return;
                    isReceiveServerSnapUrlList = true;
                    checkReceiveAllDataUpdateUI("getPresetSnapFromServer() onFailure");
                });
    }

    /**
     * Unlocks the preset controls once all three received flags are true. It can run several times
     * per reload, for instance when a later home status reply arrives; each run pushes the list to
     * the adapter again and rebuilds cruiseDataList from the strip.
     */
    private void checkReceiveAllDataUpdateUI(String callFrom) {
        LogUtils.dTag(TAG, "checkCountDownUpdateUI() callFrom=" + callFrom + " isReceiveCruiseData=" + isReceiveCruiseData + " isReceiveServerSnapUrlList=" + isReceiveServerSnapUrlList);
        if (isReceiveCruiseData && isReceiveServerSnapUrlList && isReceiveWatchData) {
            presetReady = true;
            refreshingPresets = false;
            commandHandler.removeCallbacks(refreshTimeout);
            binding.pbLoading.setVisibility(View.GONE);
            if (presetListAdapter != null) {
                LogUtils.dTag(TAG, "checkCountDownUpdateUI() -> notifyDataSetChanged()");
                presetListAdapter.setData(presetDataList);
            }
            // The wait dialog stays if a home or patrol command still owns it.
            if (!watchPending && !cruisePending) dismissWaitDialog();
            updateCruiseDataListFromUI();
            renderControls();
            finishWatchIfConfirmed();
        }
    }

    /**
     * Decides where and whether the direction wheel shows. It hides when a configured independent
     * home is not being edited, and is reparented between directionContainer and the overlay's
     * wheel host. directionInOverlay is only true with a non-null overlay, because it is reset
     * whenever the overlay changes.
     */
    private void renderDirectionControls() {
        if (binding == null || device == null) return;
        boolean watchWithoutDirection = showingWatch && !usesPresetWatch() && queryIndependentWatchConfigured();
        boolean shouldDisplayDirection = binding.rlRoot.getVisibility() == View.VISIBLE
                && DeviceUtil.isSupportPtz(device.deviceInfo)
                && (!watchWithoutDirection || editingIndependentWatch);
        boolean shouldPresentDirection = directionInOverlay && shouldDisplayDirection
                && liveCalibrationFragment != null && liveCalibrationFragment.canShowDirectionOverlay();
        ViewGroup directionHost = directionInOverlay
                ? directionOverlay.findViewById(R.id.ptz_overlay_wheel) : binding.directionContainer;
        if (binding.directionView.getParent() != directionHost) {
            // Movement is stopped before the view is detached so a press in progress does not keep
            // the camera moving.
            binding.directionView.stopPtz();
            ((ViewGroup) binding.directionView.getParent()).removeView(binding.directionView);
            directionHost.addView(binding.directionView);
        }
        binding.directionContainer.setVisibility(directionInOverlay ? View.GONE
                : shouldDisplayDirection ? View.VISIBLE : View.INVISIBLE);
        boolean displayDirection = directionInOverlay
                ? shouldPresentDirection && overlayDirectionExpanded
                : shouldDisplayDirection;
        if (!displayDirection) binding.directionView.stopPtz();
        binding.directionView.setPortraitStyle(!directionInOverlay);
        binding.directionView.setVisibility(displayDirection ? View.VISIBLE : View.INVISIBLE);
        // The wheel is centred vertically only when it shows in the panel with calibration, no
        // camera selector and no primary button; otherwise content aligns to the top.
        binding.controlsScroll.setFillViewport(!directionInOverlay && displayDirection
                && binding.cameraSelector.getRoot().getVisibility() == View.GONE
                && binding.calibration.getVisibility() == View.VISIBLE
                && binding.primaryAction.getVisibility() == View.GONE);
        binding.controlsContent.setGravity(binding.controlsScroll.isFillViewport()
                ? Gravity.CENTER_VERTICAL : Gravity.TOP);
        if (directionOverlay != null) {
            directionOverlay.setVisibility(shouldPresentDirection ? View.VISIBLE : View.GONE);
        }
        // The toggle's icon, selected state and spoken label follow whether the overlay wheel is
        // expanded.
        if (directionInOverlay) {
            ImageButton toggle = directionOverlay.findViewById(R.id.ptz_overlay_toggle);
            toggle.setImageResource(overlayDirectionExpanded
                    ? R.drawable.video_btn_ptz_selected : R.drawable.video_btn_ptz_landscape);
            toggle.setSelected(overlayDirectionExpanded);
            toggle.setContentDescription((overlayDirectionExpanded ? getString(R.string.comm_putaway)
                    : getString(R.string.comm_expansion)) + " " + getString(R.string.main_share_permission_ptz));
        }
    }

    /**
     * One file per device and camera; Uri.encode turns characters such as '/' in the uid into
     * escapes so the name stays inside the files directory.
     */
    private File independentWatchFile() {
        return new File(requireContext().getFilesDir(),
                "watch_" + Uri.encode(mDevUID) + "_" + ptzViewId + ".jpg");
    }

    /**
     * Returns null in preset-home mode, in AP mode, when no file exists (openRead then throws,
     * which is caught), and when the bytes do not decode.
     */
    @Nullable
    private Bitmap readIndependentWatchImage() {
        if (usesPresetWatch() || isApMode()) return null;
        AtomicFile file = new AtomicFile(independentWatchFile());
        try (FileInputStream input = file.openRead()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * The in-memory image changes even if the write fails. AtomicFile writes to a side file and
     * failWrite discards it, so an encode or I/O failure leaves any earlier file intact.
     */
    private void saveIndependentWatchImage(Bitmap bitmap) {
        independentWatchImage = bitmap;
        AtomicFile file = new AtomicFile(independentWatchFile());
        FileOutputStream output = null;
        try {
            output = file.startWrite();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)) {
                throw new IOException("Could not encode the home position image");
            }
            file.finishWrite(output);
        } catch (IOException e) {
            file.failWrite(output);
            LogUtils.eTag(TAG, "Failed to save home position image", e);
        }
    }

    /**
     * Removes the deleted preset's server thumbnail. With no thumbnail captured at delete time it
     * only reloads. Every outcome reloads; a network failure also saves the request as JSON under
     * "callDeletePtzSnap" with PlayerFailedRequestManager.
     */
    @SuppressLint({})
    private void delPresetSnapToServer() {
        UbiaApiType_DelPtzSnapRequest delPtzSnapRequest = new UbiaApiType_DelPtzSnapRequest();
        delPtzSnapRequest.del_and_sort = true;
        UbiaApiType_DelPtzSnapRequestItem item = new UbiaApiType_DelPtzSnapRequestItem();
        if (presetMutationServerSnap == null || presetMutationServerSnap.ptz_index == null) {
            getPresetListBigRefresh();
            return;
        }
        item.ptz_index = presetMutationServerSnap.ptz_index;
        // camera_index is set only for three-camera devices; other devices send it unset.
        if (DeviceUtil.is3Camera6Machine(device.deviceInfo)) {
            item.camera_index = presetMutationServerSnap.camera_index;
        }
        LogUtils.dTag(TAG, "delPresetSnap() before   mWantDelIndex=" + mWantDelIndex + " server ptz_index=" + item.ptz_index + " camera_index=" + item.camera_index);
        item.device_uid = mDevUID;
        delPtzSnapRequest.items = new ArrayList<>();
        delPtzSnapRequest.items.add(item);
        ServerApiClient.getApiService().callDeletePtzSnap(delPtzSnapRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null) {
                        return;
                    } else {
                        LogUtils.dTag(TAG, "delPresetSnap() response:" + response);

                        if (response.getCode() == 0) {
                            LogUtils.dTag(TAG, "delPresetSnap() success   server ptz_index=" + item.ptz_index);
                            CommToastUtil.showToast(this.getContext(),
                                    ResourceUtil.getStr(R.string.player_frequency_view_toast_del_preset_success), Toast.LENGTH_SHORT, 2);
                            getPresetListBigRefresh();
                        } else {
                            LogUtils.e(TAG, "delPresetSnap error msg=" + response.getMsg());
                            getPresetListBigRefresh();
                        }
                    }
                }, err -> {
                    LogUtils.eTag(TAG, "delPresetSnap onFailure:" + err.getMessage() + err.getCause());
                    FailedRequest failedRequest = new FailedRequest("callDeletePtzSnap", new Gson().toJson(delPtzSnapRequest));
                    PlayerFailedRequestManager.getInstance(UbiaApplication.context).saveFailedRequest(failedRequest);
                    getPresetListBigRefresh();
                });
    }

    /**
     * The new thumbnail takes the highest server ptz_index plus one: indexes 1 and 4 give 5, an
     * empty list gives 1. The snapshot comes from the camera captured when the add started;
     * without a frame the add stops with a failure toast.
     */
    @SuppressLint({})
    private void addPresetSnapToServer() {
        int ptzIndex = 0;
        Bitmap mergedBitmap = null;
        int requestCameraIndex = presetMutationCameraIndex;

        for (int i = 0; i < mServerSnapUrlList.size(); i++) {
            UbiaApiType_PtzSnap serverPresetSnap = mServerSnapUrlList.get(i);
            if (serverPresetSnap.ptz_index > ptzIndex) {
                ptzIndex = serverPresetSnap.ptz_index;
            }
        }
        ptzIndex = ptzIndex + 1;
        mergedBitmap = getSnapshot(requestCameraIndex);
        if (mergedBitmap != null) {
            showWaitDialog();
            putPresetSnap(ptzIndex, "", BitmapUtil.bitmapToBytes(mergedBitmap), requestCameraIndex);
        } else {
            LogUtils.dTag(TAG, "addPreset () exception mergedBitmap is null");
            CommToastUtil.showToast(R.string.comm_fail);
            addPresetSnapToServerFailed();
            return;
        }
    }

    private void addPresetSnapToServerFailed() {
    }

    /**
     * First of three server steps: register the thumbnail, then upload bytes to the returned URL,
     * then confirm. Failure at any step toasts and reloads via onAddPresetFailed.
     */
    @SuppressLint({})
    private void putPresetSnap(int ptzIndex, String name, byte[] snapData, int cameraIndex) {
        UbiaApiType_PutPtzSnapRequest putPtzSnapRequest = new UbiaApiType_PutPtzSnapRequest();
        UbiaApiType_PutPtzSnapRequestItem item = new UbiaApiType_PutPtzSnapRequestItem();
        item.name = name;
        item.ptz_index = ptzIndex;
        if (DeviceUtil.is3Camera6Machine(device.deviceInfo)) {
            item.camera_index = cameraIndex;
        }
        item.device_uid = mDevUID;
        putPtzSnapRequest.items = new ArrayList<>();
        putPtzSnapRequest.items.add(item);
        ServerApiClient.getApiService().callPutPtzSnap(putPtzSnapRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null) {
                        return;
                    } else {
                        LogUtils.dTag(TAG, "putPresetSnap() response.getCode():" + response.getCode());

                        if (response.getCode() == 0) {
                            List<UbiaApiType_PtzSnap> ptzSnaps = response.getData().ptz_snaps;
                            // Only the first returned entry is used for its upload URL, bucket and
                            // provider.
                            uploadSnap(ptzSnaps.get(0).snap_url, ptzSnaps.get(0).bucket, ptzSnaps.get(0).cloud_provider, ptzIndex, name, snapData, cameraIndex);
                        } else {
                            LogUtils.e(TAG, "putPresetSnap error msg=" + response.getMsg());
                            onAddPresetFailed();
                        }
                    }
                }, err -> {
                    LogUtils.eTag(TAG, "putPresetSnap onFailure:" + err.getMessage() + err.getCause());
                    onAddPresetFailed();
                });
    }

    /**
     * OkHttp calls back on a background thread, so failures are posted to commandHandler to reach
     * the main thread. confirmPresetSnap is called straight from that thread; its Rx chain
     * observes on the main thread. Reading the body for the log consumes it.
     */
    private void uploadSnap(String url, String bucket, String cloudProvider, int ponit_index, String name, byte[] snapData, int cameraIndex) {

        LogUtils.dTag(TAG, "uploadSnap url:" + url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url)
                .put(RequestBody.Companion.create(snapData))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                commandHandler.post(() -> onAddPresetFailed());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                LogUtils.dTag(TAG, response.body().string());
                if (!response.isSuccessful()) {
                    commandHandler.post(() -> onAddPresetFailed());
                    return;
                }

                confirmPresetSnap(ponit_index, name, bucket, cloudProvider, snapData, cameraIndex);
            }
        });
    }

    /**
     * Finishes an add: the server links the uploaded object in the given bucket to the preset.
     * Success toasts and reloads; a null response does nothing.
     */
    @SuppressLint({})
    private void confirmPresetSnap(int ptzIndex, String name, String bucket, String cloudProvider, byte[] snapData, int cameraIndex) {
        UbiaApiType_ConfirmPtzSnapRequestItem item = new UbiaApiType_ConfirmPtzSnapRequestItem();
        item.name = name;
        item.ptz_index = ptzIndex;
        if (DeviceUtil.is3Camera6Machine(device.deviceInfo)) {
            item.camera_index = cameraIndex;
        }
        item.device_uid = mDevUID;
        item.bucket = bucket;
        item.cloud_provider = cloudProvider;
        UbiaApiType_ConfirmPtzSnapRequest confirmPtzSnapRequest = new UbiaApiType_ConfirmPtzSnapRequest();
        confirmPtzSnapRequest.items = new ArrayList<>();
        confirmPtzSnapRequest.items.add(item);
        ServerApiClient.getApiService().callConfirmPtzSnap(confirmPtzSnapRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getCode() == 0) {
                        CommToastUtil.showToast(this.getContext(),
                                ResourceUtil.getStr(R.string.player_frequency_view_toast_add_preset_success), Toast.LENGTH_SHORT, 2);
                        getPresetListBigRefresh();
                    } else if (response != null) {
                        LogUtils.e(TAG, "confirmPresetSnap error msg=" + response.getMsg());
                        onAddPresetFailed();
                    }
                }, err -> {
                    LogUtils.eTag(TAG, "confirmPresetSnap onFailure:" + err.getMessage() + err.getCause());
                    onAddPresetFailed();
                });
    }

    /** A failed step of adding a preset tells the user and reloads the list as the camera holds it. */
    private void onAddPresetFailed() {
        CommToastUtil.showToast(R.string.comm_fail);
        getPresetListBigRefresh();
    }

    /**
     * Asks the camera for the current camera's patrol list; the 8477 reply goes to setCruiseData.
     */
    private void getCruiseListFromDevice() {
        LogUtils.dTag(TAG, "getCruiseList() -> advancedSettings.getPtzPresetCruise()");
        UBIA_IO_GetPtzCruiseReq getPtzCruiseReq = new UBIA_IO_GetPtzCruiseReq(ptzViewId);
        device.advancedSettings.getPtzPresetCruise(getPtzCruiseReq);
    }

    private void selectCamera(int cameraIndex) {
        if (liveCalibrationFragment != null) liveCalibrationFragment.selectCamera(cameraIndex);
    }

    /**
     * Measures how tall the controls need to be. When the wheel already sits in the overlay its
     * panel container is GONE, so its height and margins are added back. Example: content needs
     * 900 px and the scroll view has 800 inside its padding, so the wheel moves to the overlay.
     * Moving always starts expanded.
     */
    private void updateDirectionPlacement() {
        if (binding == null || directionOverlay == null || !binding.controlsScroll.isShown()
                || binding.controlsScroll.getWidth() <= 0) return;
        // Sizes are stale while a layout is pending; the layout listener schedules another check
        // once it completes.
        if (binding.controlsScroll.isLayoutRequested() || binding.controlsContent.isLayoutRequested()) return;
        int primaryAction = binding.primaryAction.getVisibility() == View.GONE
                ? binding.controlsContent.getHeight() : binding.primaryAction.getBottom() + binding.controlsContent.getPaddingBottom();
        if (directionInOverlay) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.directionContainer.getLayoutParams();
            primaryAction += params.height + params.topMargin + params.bottomMargin;
        }
        boolean moveDirectionToOverlay = primaryAction > binding.controlsScroll.getHeight()
                - binding.controlsScroll.getPaddingTop() - binding.controlsScroll.getPaddingBottom();
        if (directionInOverlay == moveDirectionToOverlay) return;
        directionInOverlay = moveDirectionToOverlay;
        overlayDirectionExpanded = true;
        renderDirectionControls();
    }

    /**
     * Removing before posting means many layout changes in one frame lead to one placement check.
     */
    private void scheduleDirectionPlacement() {
        if (binding == null || directionOverlay == null) return;
        binding.controlsScroll.removeCallbacks(updateDirectionPlacement);
        binding.controlsScroll.post(updateDirectionPlacement);
    }

    private final Runnable updateDirectionPlacement = this::updateDirectionPlacement;

    private final View.OnLayoutChangeListener controlsLayoutListener = (v, left, top, right, bottom,
            oldLeft, oldTop, oldRight, oldBottom) -> scheduleDirectionPlacement();

    /**
     * On the home side in preset mode, the first loaded preset is highlighted when nothing is, so
     * the button always has a target.
     */
    private void selectDefaultPreset() {
        if (mSelectItem != null || !presetDataReady() || presetDataList.isEmpty()) return;
        mSelectItem = presetDataList.get(0);
        mSelectItem.setIsSelect(true);
        presetListAdapter.notifyDataSetChanged();
    }

    private boolean isApMode() {
        return UbiaUtil.isAPMode(UbiaApplication.context);
    }

    /**
     * Owners only; the new preset's index is the current strip size, so with 3 presets it becomes
     * index 3.
     */
    @Override
    public void onAddClick() {
        if (!canControlDevice() || !presetDataReady()) return;
        if (device.deviceInfo.owner == 1) {
            if (presetListAdapter.getDataList().size() < 16) {
                showWaitDialog((int) (DEVICE_TIMEOUT_MS / 1000), false);
                addPresetToDevice(presetListAdapter.getDataList().size(), "");
            }
        }
    }

    /**
     * Highlights the tapped preset alone and turns the camera to it; the camera's 8471 reply is
     * only logged.
     */
    @Override
    public void onItemClick(PtzPresetResp presetResp, int mode) {
        if (!canControlDevice() || !presetDataReady()) return;
        LogUtils.dTag(TAG, "onItemClick mode=" + mode);
        if (mIsCruising) {
            getHelper().showMessage(R.string.comm_ptz_cruising);
            return;
        }
        mSelectItem = presetResp;

        List<PtzPresetResp> datas = presetListAdapter.getDataList();
        for (PtzPresetResp data : datas) {
            data.setIsSelect(false);
        }
        presetResp.setIsSelect(true);

        LogUtils.dTag(TAG, "onItemClick() -> notifyDataSetChanged()");
        presetListAdapter.notifyDataSetChanged();
        LogUtils.dTag(TAG, String.format("presetDataList.size()=" + presetListAdapter.getDataList().size() + " presetResp.getIndex()=" + presetResp.getIndex() + " CruiseIndex=" + presetResp.getCruiseIndex(), cruiseDataList.size()) + " presetResp.getIsValid()=" + presetResp.getIsValid());
        LogUtils.dTag(TAG, "presetCall state sid=" + device.getSid()
                + " camera=" + ptzViewId
                + " index=" + presetResp.getIndex()
                + " cruising=" + mIsCruising
                + " cruiseStatusKnown=" + isReceiveCruiseData
                + " watchStatusKnown=" + watchStatusKnown
                + " watchEnabled=" + watchEnabled
                + " humanDet=" + device.advancedSettings.humanDet
                + " humanTrace=" + device.advancedSettings.humanTrace
                + " defaultWatchSupported=" + DeviceUtil.isSupportDefaultWatchPoint(device.deviceInfo)
                + " watchInPreset=" + DeviceUtil.isWatchInPreset(device.deviceInfo)
                + " presetSupported=" + DeviceUtil.isSupportPreset(device.deviceInfo));
        UBIA_IO_CallPtzPresetReq req = new UBIA_IO_CallPtzPresetReq(mSelectItem.getIndex(), ptzViewId);
        device.advancedSettings.callPtzPreset(req);
    }

    /**
     * Preset indexes in patrol order; it survives reloads, is rewritten by onSelect and
     * setCruiseData, and is cleared on camera switch and view destruction.
     */
    private final List<Integer> selectedCruiseSlots = new ArrayList<>();
    private boolean overlayDirectionExpanded = true;
    private boolean directionInOverlay;

    /**
     * Numbers the shown presets by their place in selectedCruiseSlots. Slots [3, 1] give preset 3
     * index 0 and preset 1 index 1. A slot with no shown preset is skipped without using up a
     * number, and a repeated slot matches nothing the second time because only unnumbered presets
     * are taken.
     */
    private void applyCruiseSelection() {
        // Reset cruise index
        for (PtzPresetResp ptzPresetResp : presetDataList) {
            ptzPresetResp.setCruiseIndex(-1);
        }

        // Assign cruise index with sequential index 0, 1, 2, etc.
        int index = 0;
        for (int preset : selectedCruiseSlots) {
            for (PtzPresetResp ptzPresetResp : presetDataList) {
                if (ptzPresetResp.getIndex() == preset && ptzPresetResp.getCruiseIndex() < 0) {
                    ptzPresetResp.setCruiseIndex(index);
                    index++;
                    break;
                }
            }
        }
    }

    /**
     * Patrol tab only. Tapping an unnumbered preset appends it to the order; tapping the last
     * numbered one removes it; tapping an earlier one changes nothing. With 3 in order, index 2
     * gives 2 + 1 >= 3 and is removed, index 0 stays. The order and selectedCruiseSlots are then
     * rebuilt from the strip.
     */
    @Override
    public void onSelect(PtzPresetResp presetResp) {
        if (!canControlDevice() || showingWatch || !presetDataReady()) return;
        if (mIsCruising) {
            getHelper().showMessage(R.string.comm_ptz_cruising);
            return;
        }
        if (presetResp.getCruiseIndex() == -1) {
            UBIA_IO_PtzCruisePresetInfo info = new UBIA_IO_PtzCruisePresetInfo();
            info.setUcPreset(presetResp.getIndex());
            info.setUcEnable(1);
            info.setUcDelaySec(5);
            info.setCameraIndex(ptzViewId);
            cruiseDataList.add(info);
            presetResp.setCruiseIndex(cruiseDataList.size() - 1);
        } else {
            if (presetResp.getCruiseIndex() + 1 >= cruiseDataList.size()) {
                presetResp.setCruiseIndex(-1);
            }
        }

        updateCruiseDataListFromUI();
        selectedCruiseSlots.clear();
        for (UBIA_IO_PtzCruisePresetInfo data : cruiseDataList) {
            selectedCruiseSlots.add(data.getUcPreset());
        }
        LogUtils.dTag(TAG, "cruiseDataList size=" + cruiseDataList.size());
        presetListAdapter.notifyDataSetChanged();
    }

    /**
     * Owners only; the home preset (validity 2) and presets in the patrol order cannot be deleted.
     */
    @Override
    public void onDelClick(PtzPresetResp presetResp) {
        if (!canControlDevice() || !presetDataReady() || device.deviceInfo.owner != 1
                || presetResp.getIsValid() == 2 || presetResp.getCruiseIndex() >= 0) return;
        if (mIsCruising) {
            getHelper().showMessage(R.string.comm_ptz_cruising);
            return;
        }
        showWaitDialog((int) (DEVICE_TIMEOUT_MS / 1000), false);
        delPresetToDevice(presetResp.getIndex());
    }

    /**
     * Starts the mutation window and records the camera before sending; the 8469 reply is handled
     * in handlePresetSetResponse.
     */
    private void addPresetToDevice(int point_index, String presetName) {
        presetMutationPending = true;
        presetMutationStartMillis = SystemClock.elapsedRealtime();
        presetMutationCameraIndex = ptzViewId;
        device.advancedSettings.setPtzPreset(point_index, PRESET_SET_RESP_TYPE_ADD, presetName, presetMutationCameraIndex);
        mPresetSetRespType = PRESET_SET_RESP_TYPE_ADD;
    }

    /**
     * The server thumbnail to delete is taken by the same position as the device index, matching
     * how thumbnails were assigned to presets.
     */
    private void delPresetToDevice(int point_index) {
        presetMutationPending = true;
        presetMutationStartMillis = SystemClock.elapsedRealtime();
        presetMutationCameraIndex = ptzViewId;
        presetMutationServerSnap = mServerSnapUrlList != null && point_index >= 0
                && point_index < mServerSnapUrlList.size() ? mServerSnapUrlList.get(point_index) : null;
        device.advancedSettings.setPtzPreset(point_index, PRESET_SET_RESP_TYPE_DEL, "", presetMutationCameraIndex);
        mPresetSetRespType = PRESET_SET_RESP_TYPE_DEL;
        mWantDelIndex = point_index;
    }

    /**
     * Ignores replies with no mutation pending or after its window. A failure closes the wait
     * dialog and toasts without reloading. A successful add continues with the server upload; a
     * successful delete shifts indexes and then deletes the server thumbnail.
     */
    private void handlePresetSetResponse(@Nullable UBIA_IO_SetPtzPresetResp response) {
        if (!presetMutationPending || !isPresetMutationPending()) return;
        presetMutationPending = false;
        if (response == null || response.iResult != 0) {
            dismissWaitDialog();
            CommToastUtil.showToast(R.string.comm_fail);
            return;
        }
        if (mPresetSetRespType == PRESET_SET_RESP_TYPE_ADD) {
            addPresetSnapToServer();
            return;
        }
        int watchPreset = SharedPreferencesMaganger.getPtzWatchPreset(requireContext(), mDevUID, presetMutationCameraIndex);
        // Indexes above the deleted one move down by one. With home preset 5: deleting 3 stores 4,
        // deleting 5 stores -1, deleting 7 leaves 5.
        if (watchPreset >= mWantDelIndex) {
            SharedPreferencesMaganger.setPtzWatchPreset(requireContext(), mDevUID, presetMutationCameraIndex,
                    watchPreset == mWantDelIndex ? -1 : watchPreset - 1);
        }
        // Patrol slots are shifted only when still on the camera the delete ran on. Slots [1, 3,
        // 5] after deleting 3 become [1, 4].
        if (presetMutationCameraIndex == ptzViewId) {
            selectedCruiseSlots.remove(Integer.valueOf(mWantDelIndex));
            for (int i = 0; i < selectedCruiseSlots.size(); i++) {
                int slot = selectedCruiseSlots.get(i);
                if (slot > mWantDelIndex) selectedCruiseSlots.set(i, slot - 1);
            }
        }
        delPresetSnapToServer();
    }

    /**
     * Ignores failures and replies for another camera. A status counts as read-back only after the
     * ack, so a reply to an earlier query cannot finish a new command.
     */
    private void handleWatchStatus(@Nullable UBIA_IO_GetPtzWatchPresetResp response) {
        if (response == null || response.iResult != 0 || response.cameraIndex != ptzViewId) return;
        watchStatusKnown = true;
        if (watchPending && watchAck) watchReadbackReceived = true;
        watchEnabled = response.ucEnable == 1;
        notifyHomePositionConfirmed(watchEnabled);
        LogUtils.dTag(TAG, "presetState watchReadback sid=" + device.getSid()
                + " camera=" + response.cameraIndex
                + " enable=" + response.ucEnable
                + " delaySec=" + response.ucDelaySec);
        isReceiveWatchData = true;
        checkReceiveAllDataUpdateUI("watchStatus");
        renderControls();
        finishWatchIfConfirmed();
    }

    /**
     * Single entry for camera replies; replies for another session, or arriving without a resumed
     * view, are dropped.
     */
    public void IOCtrlResultCallback(int sid, int channel, int msgType,
                                     byte[] buf, int buflen) {
        if (device == null || device.getSid() != sid || getView() == null
                || !isResumed() || buf == null) return;

        // advanced settings
        if (msgType == 961
                && !isApMode() && buf.length > 48) {
            // Advanced settings are parsed before the other types; when home support appears
            // because of them, its status is asked for straight away.
            boolean hadWatch = supportsWatch();
            IOTypeRespHelper.onGetAdvancedSettings(device, buf, mDevUID);
            LogUtils.dTag(TAG, "presetState advancedReadback sid=" + sid
                    + " camera=" + ptzViewId
                    + " humanDet=" + device.advancedSettings.humanDet
                    + " humanTrace=" + device.advancedSettings.humanTrace
                    + " defaultWatchSupported=" + DeviceUtil.isSupportDefaultWatchPoint(device.deviceInfo));
            boolean hasWatch = supportsWatch();
            if (!hadWatch && hasWatch) requestWatchStatus();
            renderControls();
            return;
        }
        if (isApMode()) return;

        switch (msgType) {
            case 8467: // preset list
                // Replies shorter than 384 bytes are dropped, and so are those of at least 388
                // bytes whose little-endian int at offset 384 is non-zero.
                if (!supportsPresets() || buf.length < 384 || buf.length >= 388
                        && Packet.byteArrayToInt_Little(buf, 384) != 0) return;
                setPresetData(IOTypeRespHelper.parsePresetData(buf));
                break;

            case 8473: // home position setting acknowledged
                // Only the first ack of a pending home command counts.
                if (!watchPending || watchAck) return;
                if (buf.length < 4 || Packet.byteArrayToInt_Little(buf, 0) != 0) {
                    finishControlCommand(false);
                    return;
                }
                watchAck = true;
                // Turning the preset home off clears the stored home preset right away.
                if (watchRequestedIndex == 254) {
                    SharedPreferencesMaganger.setPtzWatchPreset(requireContext(), mDevUID, ptzViewId, -1);
                }
                // An independent home needs only the status read-back; preset forms reload the
                // list too, since confirmation also checks the presets.
                if (watchRequestedIndex == 0) requestWatchStatus();
                else getPresetListBigRefresh();
                break;

            case 8477: // cruise list
                // Same filter as the list reply, at offset 68 with a minimum of 68 bytes.
                if (!supportsPresets() || buf.length < 68 || buf.length >= 72
                        && Packet.byteArrayToInt_Little(buf, 68) != 0) return;
                setCruiseData(IOTypeRespHelper.parseCruiseData(buf));
                break;

            case 8479: // cruise setting acknowledged
                if (!cruisePending) return;
                if (buf.length < 4 || Packet.byteArrayToInt_Little(buf, 0) != 0) {
                    finishControlCommand(false);
                    return;
                }
                // After the ack the patrol list is read again; setCruiseData finishes the command
                // when the enable matches.
                cruiseAck = true;
                getCruiseListFromDevice();
                break;

            case 8475: // home position status
                handleWatchStatus(UBIA_IO_GetPtzWatchPresetResp.parse(buf));
                break;

            case 8471: // preset call result
                LogUtils.dTag(TAG, "presetCall response sid=" + sid
                        + " channel=" + channel
                        + " dataLength=" + buf.length
                        + " result=" + (buf.length >= 4 ? Packet.byteArrayToInt_Little(buf, 0) : "unknown"));
                break;

            case 8469: // preset add / delete result
                handlePresetSetResponse(UBIA_IO_SetPtzPresetResp.parse(buf));
                break;
        }
    }

    /**
     * Undoes everything tied to the view: layout listeners, pending placement, the overlay link,
     * dialogs, both timeouts, pending commands and the event subscription. loadedAfterFirstFrame
     * is cleared so a new view loads again.
     */
    @Override
    public void onDestroyView() {
        binding.controlsScroll.removeOnLayoutChangeListener(controlsLayoutListener);
        binding.controlsContent.removeOnLayoutChangeListener(controlsLayoutListener);
        binding.controlsScroll.removeCallbacks(updateDirectionPlacement);
        setControlsLayout(false, null);
        dismissConfirmDialog();
        commandHandler.removeCallbacksAndMessages(null);
        selectedCruiseSlots.clear();
        watchPending = false;
        cruisePending = false;
        pendingWatchImage = null;
        loadedAfterFirstFrame = false;
        refreshingPresets = false;
        if (deviceEvents != null) {
            deviceEvents.dispose();
            deviceEvents = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A saved tab choice overrides the one read from the arguments.
        if (savedInstanceState != null) isPreferWatchTab = savedInstanceState.getBoolean(STATE_PREFER_WATCH, isPreferWatchTab);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PREFER_WATCH, isPreferWatchTab);
    }

    @Override
    public void onPause() {
        dismissConfirmDialog();
        // Stops any movement so a held direction press does not keep turning the camera while
        // paused.
        binding.directionView.stopPtz();
        super.onPause();
    }

    /**
     * Lets the host redraw the overlay wheel after its own changes; the panel placement is left
     * alone.
     */
    public void refreshDirectionOverlay() {
        if (directionInOverlay) renderDirectionControls();
    }

    /**
     * Needs a preview frame. Without a load for this session, onPreviewReady loads; with a
     * mutation pending it calls onPreviewReady too, which returns early when this session was
     * already loaded. Otherwise the state is read again in full.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (device != null && liveCalibrationFragment != null && liveCalibrationFragment.hasPreviewFrame()) {
            if (!loadedAfterFirstFrame || loadedSid != device.getSid() || isPresetMutationPending()) {
                onPreviewReady();
            } else {
                refreshDeviceState();
            }
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // All camera replies reach IOCtrlResultCallback through this subscription on the main
        // thread.
        deviceEvents = RxBus.getDefault().toObservable(IoCtrlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleIoCtrlResult);
        // Posted so a preview frame that arrived before registration still triggers the first
        // load.
        binding.getRoot().post(() -> {
            if (liveCalibrationFragment != null && liveCalibrationFragment.hasPreviewFrame()) {
                onPreviewReady();
            }
        });
    }

    private void handleIoCtrlResult(IoCtrlEvent event) {
        IOCtrlResultCallback(event.getSid(), event.getChannel(), event.getCommand(), event.getData(), event.getLen());
    }

    /**
     * Supplies the live view used for the starting camera, snapshots, camera selection and overlay
     * checks; it must be set before initData.
     */
    public void setLiveCalibrationFragment(LiveCalibrationFragment liveCalibrationFragment) {
        this.liveCalibrationFragment = liveCalibrationFragment;
    }

    /**
     * Rebuilds cruiseDataList from the numbers shown in the strip. Clones are sorted so the
     * adapter's own list order is untouched. With indexes [-1, 1, 0], the unnumbered one sorts
     * first and is skipped, giving the order of index 0 then index 1. Each entry is enabled, gets
     * delay 5 and the current camera.
     */
    private void updateCruiseDataListFromUI() {

        List<PtzPresetResp> presets = presetListAdapter.getDataList();

        List<PtzPresetResp> selectedFiles = new ArrayList<>();
        for (PtzPresetResp file : presets) {
            try {
                selectedFiles.add(file.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        selectedFiles.sort((t1, t2) -> Integer.compare(t1.getCruiseIndex(), t2.getCruiseIndex()));
        cruiseDataList.clear();
        for (PtzPresetResp file : selectedFiles) {
            if (file.getCruiseIndex() >= 0) {
                UBIA_IO_PtzCruisePresetInfo cruiseData = new UBIA_IO_PtzCruisePresetInfo();
                cruiseData.setUcPreset(file.getIndex());
                cruiseData.setUcEnable(1);
                cruiseData.setUcDelaySec(5);
                cruiseData.setCameraIndex(ptzViewId);
                cruiseDataList.add(cruiseData);
            }
        }

        for (UBIA_IO_PtzCruisePresetInfo cruiseData : cruiseDataList) {
            LogUtils.dTag(TAG, "setCruiseData() ->   cruiseData.getUcPreset() = " + cruiseData.getUcPreset());
        }
    }
}
