/*
 * Drives the two- and three-sensor live view on top of the single-camera fragment, placing
 * monitor1, monitor2 and monitor3 according to orientation (stacked in phone portrait, a large
 * picture with floating windows in landscape, a fixed 16:9 box on tablets). fullScreenUI is the
 * main layout entry; double taps, PTZ-open changes, mode buttons and expand/collapse bus events
 * re-run parts of that layout. State shared across these paths is the expand flag, the current
 * 3-eye and 2-eye modes, which monitor is main on tablets, and a lazily built ThreeCameraLayout
 * that owns the three-sensor geometry. The login callback decides whether aim controls show.
 * Snapshot methods grab each monitor's frame and join them for the stored thumbnail, or save them
 * to the gallery.
 */
package cn.sylato.player.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.viewmodel.CreationExtras;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.PlayerEventClick3EyeBtn;
import cn.sylato.mv.data.busevent.PlayerEventExpandStatusOpen;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandStatus;
import cn.sylato.mv.data.busevent.PlayerEventShowCalibration;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.player.databinding.PlayerFragmentLiveSingleBinding;
import cn.sylato.player.util.AnimManager;
import cn.sylato.player.util.ThreeCameraLayout;
import cn.sylato.player.viewmodel.LiveMultiFragmentViewModel;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.ScreenSafeAreaHelper;
import cn.sylato.util.ScreenUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.ViewUtils;
import cn.sylato.view.IconToast;

import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.widget.FloatingAimPlayerView;
import com.cysatec.widget.PlayerView;
import com.cysatec.widget.TouchTextureView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.valvatec.lib.GuideViewBundle;
import com.valvatec.lib.GuideViewFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements TextureViewClickListener so taps and double taps on every monitor's texture view
 * arrive here; initCallback registers this fragment on all three texture views.
 */
public class LiveMultiFragment extends LiveSingleFragment<PlayerFragmentLiveSingleBinding, LiveMultiFragmentViewModel> implements TouchTextureView.TextureViewClickListener {


    public static final int EXPAND_STATUS_OPEN = 0;
    public static final int EXPAND_STATUS_CLOSE = 1;

    /**
     * The identity hash is appended so log lines from two live instances of this fragment can be
     * told apart.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode()); //日志tag

    /**
     * Set only when the aim guide step is actually shown, and cleared on dismiss, so
     * onLiveGuideDismiss hides the guide aim button on exactly the monitor that displayed it.
     */
    private FloatingAimPlayerView aimGuideMonitor;//瞄准引导的 view

    //平板布局下 monitor2 是否为主画面
    private boolean isMonitor2MainInPadLayout;

    private int FloatingViewType;

    /**
     * Starts true so aim controls stay hidden until DeviceLoginCallbackToUiInterface has checked
     * owner, permissions and device capabilities.
     */
    public boolean isDisableAim = true;//是否隐藏瞄准

    //展开状态标识，收起时隐藏竖屏下的副画面
    public boolean mIsExpendStatusOpen = true;

    /**
     * Captured just before a collapse animation shrinks the sub monitor's container to zero;
     * expandStatusOpenAnim animates back to this value, so it is only meaningful after a collapse
     * has run.
     */
    private int mExpandedAnimHeight; // 用于存储展开动画开始时的高度

    /**
     * Filled only by the portrait branch of fullScreenUI and read by the landscape side-by-side
     * layout; it stays 0 if a landscape layout runs before any portrait layout.
     */
    private int mStatusBarHeightPortrait;// 竖屏下状态栏高度

    /**
     * Built on first use by getThreeCameraLayout, because it needs the bound monitor views;
     * onDestroy only cancels its animation if it was ever created.
     */
    private ThreeCameraLayout threeCameraLayout;

    /**
     * 1个大图 2个小图
     */
    private int mCurrentShowMode3Eye = 2;
    /**
     * 1个大图 1个小图
     */
    private int mCurrentShowMode2Eye = 6;
    /**
     * Holds the subscription of the most recent lastsnap pipeline; each call replaces the previous
     * reference.
     */
    Disposable mDisposable;

    @Override
    public void initViewObservable() {
        // Base observers are registered first so this class only adds the multi-monitor reactions
        // on top of them.
        super.initViewObservable();
        // Any change of the PTZ-open flag re-evaluates the portrait sub monitor, because an open
        // PTZ panel hides the second picture and forces the three-sensor layout into single mode.
        viewModel.isPtzOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                checkAndReplaceStream();
                // 处理竖屏下 2 路/3 路 副屏隐藏
                if (!mIsExpendStatusOpen || binding == null || device == null || UbiaUtil.isPadLayout() || !isPortrait()) {
                    return;
                }
                // Reached only in phone portrait while expanded and with binding and device
                // present; collapsed, landscape and tablet states are laid out by their own paths
                // and are left untouched here.
                updatePortraitSubMonitorVisibility();
                // apply3EyeModePortrait reads the same PTZ flag and drops to single mode 1 while
                // it is open, so re-running it is what hides or restores the two smaller pictures.
                if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
                    apply3EyeModePortrait();
                }
            }
        });

        // Observed with the view lifecycle owner so the observers go away with the view and are
        // not stacked when the view is recreated.
        getViewModel().uc.btn3EyeClickLiveData.observe(getViewLifecycleOwner(), ignored -> onClickBtn3EyeMode());
        getViewModel().uc.landSetShowModeClickLiveData.observe(getViewLifecycleOwner(), ignored -> onClickBtn2EyeMode());
    }

    @Override
    public void initData() {
        super.initData();
        // In AP mode the landscape direction/scale view and joystick are not bound to the device.
        if (isApMode) {
            return;
        }
        binding.layoutLandLiveSingle.landDirectionAndScaleView.setData(device);
        binding.layoutLandLiveSingle.joystickViewLand.setDevice(device);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Expand/collapse requests come through the bus and are moved to the main thread because
        // clickExpand starts view animations and changes visibility.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventExpandStatusOpen.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerEventExpandStatusOpen -> clickExpand(playerEventExpandStatusOpen.isExpendStatusOpen())));
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String msg, byte[] data) {
        // Aim is enabled only when both checks pass: first, the user is an owner, or has no
        // permission string, or has the PTZ permission; second, hide_aim is not 1, ptz is 1,
        // split_view is not 1 and the SHOW_AIM config (default true) is on. For example, a shared
        // user whose permissions lack PTZ keeps aim disabled whatever the device reports.
        DeviceInfo deviceInfo = device.getDeviceInfo();
        // 根据权限和设备能力决定是否禁用瞄准
        boolean disableAim = true;
        if (deviceInfo.owner != 0 || StringUtils.isEmpty(deviceInfo.permissions) || deviceInfo.permissions.contains(PermissionUtil.permission_ptz)) {
            if (deviceInfo.hide_aim != 1 && deviceInfo.ptz == 1 && deviceInfo.split_view != 1 && getHelper().getBooleanConfig("SHOW_AIM", true)) {
                disableAim = false;
            }
        }
        // The field is updated before the four views and before super runs, so later readers such
        // as onFirstFrame and getAimGuideTargetView see the same decision.
        isDisableAim = disableAim;
        binding.monitor1.setDisableAim(disableAim);
        binding.monitor2.setDisableAim(isDisableAim);
        binding.ctrlBarTop.setDisableAim(isDisableAim);
        binding.layoutLandLiveSingle.landLeftBarAndRightBarView.setDisableAim(isDisableAim);
        super.DeviceLoginCallbackToUiInterface(msg, data);
    }

    @Override
    public void deInitCallback() {
        super.deInitCallback();
    }

    @Override
    public void fullScreenUI(String from) {
        super.fullScreenUI(from);
        // Both monitors are made visible up front; the portrait branch may hide the sub monitor
        // again through updatePortraitSubMonitorVisibility.
        binding.monitor1.setVisibility(View.VISIBLE);
        binding.monitor2.setVisibility(View.VISIBLE);
        DisplayMetrics outMetrics = getDisplayMetrics();
        FrameLayout.LayoutParams lp_monitor1 = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams lp_monitor2 = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        FrameLayout.LayoutParams lp_monitor3 = (FrameLayout.LayoutParams) binding.monitor3.getLayoutParams();
        // Tablet layouts for two- and three-sensor devices use a fixed preview box and return
        // early, skipping all phone portrait and landscape logic below.
        if (UbiaUtil.isPadLayout() && DeviceUtil.is2Camera(device.getDeviceInfo())) {
            apply2CameraPadLayout(getPadVideoWidth());
            return;
        }
        if (UbiaUtil.isPadLayout() && DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            apply3CameraPadLayout(getPadVideoWidth());
            return;
        }
        // Drag bounds apply only on tablets; phone layouts clear them before any positioning.
        binding.monitor1.setPortraitFloatingWindowDragBounds(false, 0, 0);
        binding.monitor2.setPortraitFloatingWindowDragBounds(false, 0, 0);
        if (isPortrait()) {
            // 在每次竖屏布局时记录状态栏高度，以便在横屏时使用
            mStatusBarHeightPortrait = BarUtils.getStatusBarHeight();
            // In portrait the monitors are stacked, so no floating border is drawn and no texture
            // view is placed on top of another.
            binding.monitor1.setFloatingWindowBorderVisible(false);
            binding.monitor2.setFloatingWindowBorderVisible(false);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
            // The container spans the screen width and wraps its content so the scroll view can
            // scroll the stacked pictures; scrolling is turned on only here.
            binding.rlMonitor.getLayoutParams().width = outMetrics.widthPixels;
            binding.rlMonitor.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.svRlMonitor.setEnabled(true);

            if (DeviceUtil.is2Camera(device.getDeviceInfo())) {
                int width = outMetrics.widthPixels;
                // Each stacked picture is 16:9 at full width, for example 1080 px wide gives 1080
                // / 16 * 9 = 607.5, truncated to 607 px high, and monitor2's container is placed
                // below monitor1's.
                int height = (int) (width / 16f * 9);
                lp_monitor1.width = width;
                lp_monitor1.height = height;
                lp_monitor1.leftMargin = 0;
                lp_monitor1.topMargin = 0;
                lp_monitor2.width = width;
                lp_monitor2.height = height;
                lp_monitor2.leftMargin = 0;
                lp_monitor2.topMargin = 0;
                ((RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.flMonitor1);
                ((RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
                // Applies the current expand and PTZ state so a collapsed or PTZ-open sub monitor
                // stays hidden after the relayout.
                updatePortraitSubMonitorVisibility();
            } else if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
                apply3EyeModePortrait();
            }
            checkAndReplaceStream();
        } else {
            // 横屏
            ViewUtils.moveToViewTreeZOrderBottom(binding.flMonitor1);
            // The landscape area comes from the base class; the scroll view is disabled since
            // everything must fit inside it.
            int landWidth = getLandscapeMonitorWidth();
            int landHeight = getLandscapeMonitorHeight();
            binding.rlMonitor.getLayoutParams().width = landWidth;
            binding.rlMonitor.getLayoutParams().height = landHeight;
            binding.svRlMonitor.setEnabled(false);
            if (DeviceUtil.is2Camera(device.getDeviceInfo())) {
                // Sizes are recomputed only for these three triggers; any other caller reapplies
                // the current params, which keeps a double-tap swap of main and floating pictures
                // intact.
                if (StringUtils.equals(from, "onConfigurationChanged") || StringUtils.equals(from, "DeviceLogin") || StringUtils.equals(from, "previewSizeChanged")) {
                    // Fits a 16:9 main picture into the area, e.g. 2400 x 1080 gives min(2400,
                    // 1920) = 1920 wide and 1080 high, top margin 0 and a side gap of (2400 -
                    // 1920) / 2 = 240 px.
                    int width = Math.min(landWidth, landHeight * 16 / 9);
                    lp_monitor1.width = width;
                    int height = width * 9 / 16;
                    lp_monitor1.height = height;
                    lp_monitor1.leftMargin = 0;
                    // The side gap is kept so the floating window can be aligned with the main
                    // picture's right edge rather than the screen edge.
                    int leftRightMarginIntervalX = (landWidth - lp_monitor1.width) / 2;
                    lp_monitor1.topMargin = (landHeight - height) / 2;
                    lp_monitor1.gravity = Gravity.CENTER_HORIZONTAL;

                    binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
                    binding.monitor1.setFloatingWindowBorderVisible(false);

                    // The floating window is the smaller of dp_512 and a third of the area width,
                    // kept at 16:9; with the example above its left margin is 2400 - 240 - width,
                    // and its top matches the main picture.
                    width = Math.min(ResourceUtil.getDimen(R.dimen.dp_512), landWidth / 3);
                    height = width * 9 / 16;
                    lp_monitor2.width = width;
                    lp_monitor2.height = height;
                    lp_monitor2.leftMargin = landWidth - leftRightMarginIntervalX - width;
                    lp_monitor2.topMargin = lp_monitor1.topMargin;
                    lp_monitor2.gravity = Gravity.NO_GRAVITY;

                    // The floating monitor's texture view is set on top and given a border, while
                    // the main one is set back, so the small picture draws over the large one.
                    binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(true);
                    binding.monitor2.setFloatingWindowBorderVisible(true);

                    // For hunter and wide devices each of these recomputations resets the 2-eye
                    // mode to 6, the main-plus-floating arrangement.
                    if (DeviceUtil.is2EyeHunter(device.getDeviceInfo()) || DeviceUtil.isWideCamera(device.getDeviceInfo())) {
                        getViewModel().showMode2Eye.set(6);
                    }
                }
                binding.monitor1.setLayoutParams(lp_monitor1);
                binding.monitor2.setLayoutParams(lp_monitor2);
                ((RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).removeRule(RelativeLayout.BELOW);

                // Posts the current expand state on the bus with its first argument false.
                RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(false, mIsExpendStatusOpen));
                // Both pictures are forced visible in landscape, even if the portrait view was
                // collapsed or hid the sub monitor.
                binding.monitor1.setVisibility(View.VISIBLE);
                binding.monitor2.setVisibility(View.VISIBLE);
            } else if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
                update3EyeLayoutForLandscape();
            }
        }
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }


    /**
     * Gives monitor2's container a 16:9 height based on the screen width; closeCoord below
     * collapses it to zero height.
     */
    private void openCoord() {
        binding.flMonitor2.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() / 16f * 9f);
    }

    private void closeCoord() {
        binding.flMonitor2.getLayoutParams().height = 0;
    }

    private LiveMultiFragmentViewModel getViewModel() {
        return (LiveMultiFragmentViewModel) viewModel;
    }

    // 在平板预览区域内按 16:9 计算视频宽度
    private int getPadVideoWidth() {
        int padPreviewWidth = getPadPreviewWidth();
        int padPreviewHeight = getPadPreviewHeight();
        // Fits 16:9 inside the tablet preview box: 1600 x 800 gives min(1600, 800 * 16 / 9 = 1422)
        // = 1422; a zero or negative height falls back to the full preview width, and the result
        // is never below 1.
        return padPreviewHeight > 0 ? Math.max(1, Math.min(padPreviewWidth, padPreviewHeight * 16 / 9)) : padPreviewWidth;
    }

    private void apply2CameraPadLayout(int videoWidth) {
        // While AF calibration is showing, the focus monitor is forced to be main so the
        // calibration target stays in the large picture.
        if (isAfCalibrationShowing()) {
            isMonitor2MainInPadLayout = getFocusMonitor() == binding.monitor2;
        }
        View mainMonitor = isMonitor2MainInPadLayout ? binding.monitor2 : binding.monitor1;
        View subMonitor = mainMonitor == binding.monitor1 ? binding.monitor2 : binding.monitor1;
        // Example: 1422 px wide gives 1422 * 9 / 16 = 799 px high for the main picture and the
        // container.
        int videoHeight = videoWidth * 9 / 16;

        binding.rlMonitor.getLayoutParams().width = videoWidth;
        binding.rlMonitor.getLayoutParams().height = videoHeight;
        binding.svRlMonitor.setEnabled(false);
        binding.svRlMonitor.setMaxHeight(-1);
        // Both monitors may only be dragged inside the video box.
        binding.monitor1.setPortraitFloatingWindowDragBounds(true, videoWidth, videoHeight);
        binding.monitor2.setPortraitFloatingWindowDragBounds(true, videoWidth, videoHeight);

        RelativeLayout.LayoutParams lp_fl_monitor1 = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        RelativeLayout.LayoutParams lp_fl_monitor2 = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        lp_fl_monitor1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp_fl_monitor2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp_fl_monitor1.removeRule(RelativeLayout.CENTER_VERTICAL);
        lp_fl_monitor2.removeRule(RelativeLayout.CENTER_VERTICAL);
        // Removing the BELOW and centering rules puts both containers at the top of the box so the
        // small window overlaps the main one.
        lp_fl_monitor2.removeRule(RelativeLayout.BELOW);
        binding.flMonitor1.setLayoutParams(lp_fl_monitor1);
        binding.flMonitor2.setLayoutParams(lp_fl_monitor2);

        FrameLayout.LayoutParams lp_main = (FrameLayout.LayoutParams) mainMonitor.getLayoutParams();
        lp_main.width = videoWidth;
        lp_main.height = videoHeight;
        lp_main.leftMargin = 0;
        lp_main.topMargin = 0;
        lp_main.gravity = Gravity.CENTER_HORIZONTAL;
        mainMonitor.setLayoutParams(lp_main);

        // The sub picture takes a third of the width at 16:9 in the top-right corner, e.g. 1422
        // gives 474 x 266 at left margin 948.
        FrameLayout.LayoutParams lp_small = (FrameLayout.LayoutParams) subMonitor.getLayoutParams();
        lp_small.width = videoWidth / 3;
        lp_small.height = videoWidth / 3 * 9 / 16;
        lp_small.leftMargin = videoWidth - lp_small.width;
        lp_small.topMargin = 0;
        lp_small.gravity = Gravity.NO_GRAVITY;
        subMonitor.setLayoutParams(lp_small);

        // The main picture's container is moved to the bottom of the z-order so the small window
        // remains visible above it.
        ViewUtils.moveToViewTreeZOrderBottom((View) mainMonitor.getParent());
        binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
        binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
        binding.monitor1.setFloatingWindowBorderVisible(false);
        binding.monitor2.setFloatingWindowBorderVisible(true);
        applyPadPreviewLayout();
    }

    /**
     * Sizes the box to 16:9 and leaves the placement of all three monitors to ThreeCameraLayout,
     * then syncs the PTZ view id with whichever monitor is now main.
     */
    private void apply3CameraPadLayout(int videoWidth) {
        binding.rlMonitor.getLayoutParams().width = videoWidth;
        binding.rlMonitor.getLayoutParams().height = videoWidth * 9 / 16;
        binding.svRlMonitor.setEnabled(false);
        binding.svRlMonitor.setMaxHeight(-1);
        getThreeCameraLayout().applyPad(videoWidth);
        update3CameraPtzViewId();
        applyPadPreviewLayout();
    }

    /**
     * Exchanges the size and margins of the current large picture and the tapped small one;
     * afterwards which monitor counts as main is decided only by width compared with half the app
     * screen width.
     */
    private void swapLayoutParams(FloatingAimPlayerView fullScreenMonitor, FloatingAimPlayerView floatingViewType) {
        FrameLayout.LayoutParams paramsFullScreenMonitor = (FrameLayout.LayoutParams) fullScreenMonitor.getLayoutParams();
        FrameLayout.LayoutParams paramsFloatingMonitor = (FrameLayout.LayoutParams) floatingViewType.getLayoutParams();
        LogUtils.dTag(TAG, "swapLayoutParams()  fullScreenMonitor.getTestViewName()" + fullScreenMonitor.getTestViewName() + "  paramsFullScreenMonitor.topMargin=" + paramsFullScreenMonitor.topMargin + "  paramsFullScreenMonitor.leftMargin=" + paramsFullScreenMonitor.leftMargin);
        LogUtils.dTag(TAG, "swapLayoutParams()  floatingMonitor.getTestViewName()" + floatingViewType.getTestViewName() + "  paramsFloatingMonitor.topMargin=" + paramsFloatingMonitor.topMargin + "  paramsFloatingMonitor.leftMargin=" + paramsFloatingMonitor.leftMargin);

        //交换宽高
        int width = paramsFullScreenMonitor.width;
        int height = paramsFullScreenMonitor.height;
        paramsFullScreenMonitor.width = paramsFloatingMonitor.width;
        paramsFullScreenMonitor.height = paramsFloatingMonitor.height;
        paramsFloatingMonitor.width = width;
        paramsFloatingMonitor.height = height;

        //交换margin
        int tempLeftMargin = paramsFloatingMonitor.leftMargin;
        int tempTopMargin = paramsFloatingMonitor.topMargin;
        paramsFloatingMonitor.leftMargin = paramsFullScreenMonitor.leftMargin;
        paramsFloatingMonitor.topMargin = paramsFullScreenMonitor.topMargin;
        paramsFullScreenMonitor.leftMargin = tempLeftMargin;
        paramsFullScreenMonitor.topMargin = tempTopMargin;
        //交换 gravity
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Gravity follows the new sizes: the picture wider than half the screen is centered
        // horizontally, the other uses plain margins.
        if (paramsFullScreenMonitor.width > screenWidth / 2) {
            paramsFullScreenMonitor.gravity = Gravity.CENTER_HORIZONTAL;
            paramsFloatingMonitor.gravity = Gravity.NO_GRAVITY;
        } else {
            paramsFloatingMonitor.gravity = Gravity.CENTER_HORIZONTAL;
            paramsFullScreenMonitor.gravity = Gravity.NO_GRAVITY;
        }
        //应用 LayoutParams
        fullScreenMonitor.setLayoutParams(paramsFullScreenMonitor);
        floatingViewType.setLayoutParams(paramsFloatingMonitor);
        // 检测 paramsFullScreenMonitor 变化，修正 topMargin 和 leftMargin
        fullScreenMonitor.post(() -> {
            FrameLayout.LayoutParams currentParams = (FrameLayout.LayoutParams) fullScreenMonitor.getLayoutParams();
            LogUtils.dTag(TAG, "swapLayoutParams()     currentParams.topMargin=" + currentParams.topMargin + "  currentParams.leftMargin=" + currentParams.leftMargin + "  tempTopMargin=" + tempTopMargin + "  tempLeftMargin=" + tempLeftMargin);
            if (currentParams.leftMargin != tempLeftMargin || currentParams.topMargin != tempTopMargin) {
                currentParams.leftMargin = tempLeftMargin;
                currentParams.topMargin = tempTopMargin;
                fullScreenMonitor.setLayoutParams(currentParams);
            }
            fullScreenMonitor.requestLayout();
        });

        // 重新布局小窗
        floatingViewType.post(() -> {
            floatingViewType.requestLayout();
        });

    }

    @Override
    public void onTextureViewClick(TouchTextureView v, boolean isDisableClick, boolean isUp, int viewX, int viewY, int deviceX, int deviceY, int picWidth, int picHeight) {
        // Taps count only once the device is connected and the first frame has arrived.
        if (device != null && device.isConnectSuccess() && (device == null || device.isOnFirstFrame())) {
            // Autofocus fires on the release of a tap, not a disabled one, only in portrait and
            // only when the device reports focus == 1.
            if (!isDisableClick && isUp && device.getDeviceInfo().focus == 1 && isPortrait()) {
                autoFocus();
            }
        }
    }


    private void clickExpand(boolean isExpendStatusOpen) {
        // 平板布局下的 2 路/3 路设备不处理展开/收起
        if (UbiaUtil.isPadLayout() && (DeviceUtil.is2Camera(device.getDeviceInfo()) || DeviceUtil.is3CameraSensor(device.getDeviceInfo()))) {
            return;
        }
        // Only real transitions animate; a request matching the current state does nothing, so
        // repeated bus events are harmless.
        if (mIsExpendStatusOpen && !isExpendStatusOpen) {
            expandStatusCloseAnim();
        } else if (!mIsExpendStatusOpen && isExpendStatusOpen) {
            expandStatusOpenAnim();
        }

    }


    private void expandStatusCloseAnim() {
        LogUtils.dTag(TAG, "expandStatusCloseAnim()");
        mIsExpendStatusOpen = false;
        if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            // The current 3-eye mode is remembered before dropping to single mode 1, so expanding
            // can restore it; the main view id matters only for 6-machine devices and is 0
            // otherwise.
            getViewModel().lastNonSingleMode = mCurrentShowMode3Eye;
            mCurrentShowMode3Eye = 1;
            int mainViewId = DeviceUtil.is3Camera6Machine(device.getDeviceInfo()) ? getThreeCameraLayout().getMainViewId() : 0;
            getThreeCameraLayout().collapse(getDisplayMetrics().widthPixels, getViewModel().lastNonSingleMode, mainViewId);
            update3CameraPtzViewId();
        } else if (DeviceUtil.is2Camera(device.getDeviceInfo())) {
            // For top-type devices the sub picture is monitor2, for down-type it is monitor1; its
            // aim UI is hidden, its height is recorded, then its container shrinks to zero over
            // 250 ms and the monitor is set GONE when the animation ends.
            if (DeviceUtil.is2CameraTop(device.getDeviceInfo())) {
                binding.monitor2.setFocusReticleVisible(false);
                binding.monitor2.hideAimBtn();
                mExpandedAnimHeight = binding.monitor2.getMeasuredHeight();
                AnimManager.animateHeightToZero(binding.flMonitor2, 250, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.monitor2.setVisibility(View.GONE);
                    }
                });
            } else if (DeviceUtil.is2CameraDown(device.getDeviceInfo())) {
                binding.monitor1.setFocusReticleVisible(false);
                binding.monitor1.hideAimBtn();
                mExpandedAnimHeight = binding.monitor1.getMeasuredHeight();
                AnimManager.animateHeightToZero(binding.flMonitor1, 250, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.monitor1.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void expandStatusOpenAnim() {

        LogUtils.dTag(TAG, "expandStatusOpenAnim()");
        mIsExpendStatusOpen = true;
        if (DeviceUtil.is2Camera(device.getDeviceInfo())) {
            if (DeviceUtil.is2CameraTop(device.getDeviceInfo())) {
                // Grows the container back to the height recorded at collapse; the monitor is made
                // visible on the UI thread 5 ms after the animation starts.
                AnimManager.animateHeightToOriginal(binding.flMonitor2, mExpandedAnimHeight, 250, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ThreadUtils.runOnUiThreadDelayed(() -> binding.monitor2.setVisibility(View.VISIBLE), 5);
                    }
                });
            } else if (DeviceUtil.is2CameraDown(device.getDeviceInfo())) {
                AnimManager.animateHeightToOriginal(binding.flMonitor1, mExpandedAnimHeight, 250, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ThreadUtils.runOnUiThreadDelayed(() -> binding.monitor1.setVisibility(View.VISIBLE), 5);
                    }
                });
            }
        } else if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            // Restores the mode saved at collapse (or set by the 3-eye button) and lets
            // ThreeCameraLayout animate back to it.
            mCurrentShowMode3Eye = getViewModel().lastNonSingleMode;
            getThreeCameraLayout().expand(getDisplayMetrics().widthPixels, mCurrentShowMode3Eye);
            update3CameraPtzViewId();
        }
    }


    @Override
    public void onFirstFrame() {
        super.onFirstFrame();

        // Aim buttons appear on first frame only when connected, aim is allowed and the view is
        // expanded.
        if (device != null && device.isConnectSuccess() && !isDisableAim && mIsExpendStatusOpen) {
            binding.monitor1.showAimBtn();
            binding.monitor2.showAimBtn();
        }
    }

    @Override
    public void onTextureViewDoubleClick(TouchTextureView currentTextureView) {
        if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            // In landscape or on tablets the tapped picture becomes the main one; in phone
            // portrait a swap is allowed only while expanded and not in single mode 1.
            boolean isMain = (UbiaUtil.isPadLayout() || !ScreenUtils.isPortrait());
            // swapToMain reports whether a swap happened; only then is the PTZ view id synced, or
            // the full portrait layout reapplied.
            if ((isMain || mCurrentShowMode3Eye != 1 && mIsExpendStatusOpen) && getThreeCameraLayout().swapToMain(currentTextureView, isMain)) {
                if (isMain) {
                    update3CameraPtzViewId();
                } else {
                    apply3EyeModePortrait();
                }
            }
        } else if (ScreenUtils.isLandscape() || UbiaUtil.isPadLayout()) {
            if (binding.monitor1.getGLViewFloat2Click().getTextureView() == currentTextureView) {
                switchFloatingViewType(binding.monitor1);
            } else if (binding.monitor2.getGLViewFloat2Click().getTextureView() == currentTextureView) {
                switchFloatingViewType(binding.monitor2);
            } else if (binding.monitor3.getGLViewFloat2Click().getTextureView() == currentTextureView) {
                switchFloatingViewType(binding.monitor3);
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
    }

    private void switchFloatingViewType(FloatingAimPlayerView floatingViewType) {
        LogUtils.dTag(TAG, "switchFloatingViewType()");
        // On tablets the two-sensor swap just exchanges layout params with the main monitor and
        // flips isMonitor2MainInPadLayout; taps on the main monitor or on monitor3 are ignored.
        if (UbiaUtil.isPadLayout() && DeviceUtil.is2Camera(device.getDeviceInfo())) {
            View mainMonitor = isMonitor2MainInPadLayout ? binding.monitor2 : binding.monitor1;
            if (floatingViewType == mainMonitor || floatingViewType == binding.monitor3) return;
            isMonitor2MainInPadLayout = floatingViewType == binding.monitor2;
            ViewGroup.LayoutParams mainParams = mainMonitor.getLayoutParams();
            mainMonitor.setLayoutParams(floatingViewType.getLayoutParams());
            floatingViewType.setLayoutParams(mainParams);
            ViewUtils.moveToViewTreeZOrderBottom((View) floatingViewType.getParent());
            return;
        } else if (getViewModel().showMode2Eye.get() == 7) {
            return;
        }
        FloatingAimPlayerView fullScreenMonitor = getFullScreenMonitor();
        //点击的已是全屏画面时不处理
        if (floatingViewType == fullScreenMonitor) {
            return;
        }
        swapLayoutParams(fullScreenMonitor, floatingViewType);
        fullScreenMonitor.swapFloatingWindowBorder(floatingViewType);


        // After the swap, the container of whichever monitor is wider than half the screen is
        // pushed to the bottom of the z-order; with none that wide, monitor1 itself is used.
        View testView = binding.monitor1;
        if (binding.monitor1.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2) {
            testView = binding.flMonitor1;
        } else if (binding.monitor2.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2) {
            testView = binding.flMonitor2;
        } else if (binding.monitor3.getLayoutParams().width > ScreenUtils.getAppScreenWidth() / 2) {
            testView = binding.flMonitor3;
        }
        ViewUtils.moveToViewTreeZOrderBottom(testView);
        int screenWidth = ScreenUtils.getAppScreenWidth();

        // Every monitor no wider than half the screen is a floating window and gets its texture
        // view set on top.
        binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(binding.monitor1.getLayoutParams().width <= screenWidth / 2);
        binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(binding.monitor2.getLayoutParams().width <= screenWidth / 2);
        binding.monitor3.getGLViewFloat2Click().getTextureView().setZOrderOnTop(binding.monitor3.getLayoutParams().width <= screenWidth / 2);
    }

    @Override
    public FloatingAimPlayerView getFocusMonitor() {
        // Top-type devices focus on monitor1 and every other device on monitor2;
        // apply2CameraPadLayout uses this to keep the calibrated picture main.
        if (DeviceUtil.is2CameraTop(device.getDeviceInfo())) {
            return binding.monitor1;
        } else {
            return binding.monitor2;
        }
    }

    /**
     * Returns the first monitor whose layout width exceeds half the app screen width, e.g. with a
     * 2400 px screen and monitor2 at 1920 px it returns monitor2; if none does, monitor1.
     */
    private FloatingAimPlayerView getFullScreenMonitor() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int leftMonitorWidth = binding.monitor1.getLayoutParams().width;
        if (leftMonitorWidth > screenWidth / 2) {
            return binding.monitor1;
        } else if (binding.monitor2.getLayoutParams().width > screenWidth / 2) {
            return binding.monitor2;
        } else if (binding.monitor3.getLayoutParams().width > screenWidth / 2) {
            return binding.monitor3;
        } else {
            return binding.monitor1;
        }

    }


    /**
     * 添加瞄准引导
     *
     * @param guideViewBuilder
     */
    @Override
    public void addAimGuideViewBundle(GuideViewFragment.Builder guideViewBuilder) {
        // A guide step is added only when a target exists and is visible, so a collapsed or
        // PTZ-hidden sub monitor gets no aim guide.
        FloatingAimPlayerView monitor = getAimGuideTargetView();
        if (monitor != null && monitor.getVisibility() == View.VISIBLE) {
            View hintView = View.inflate(getContext(), R.layout.guideview_bottom_left, null);

            GuideViewBundle bundle = new GuideViewBundle.Builder()
                    .setTargetView(monitor.aimImg)
                    .setOutlineType(2)
                    .setHintView(hintView, hintView.findViewById(R.id.textView), getString(R.string.player_guide_tap_the_screen_to_display))
                    .setDismissOnClicked(true)
                    .setTransparentSpace((int) getResources().getDimension(R.dimen.dp_9),
                            (int) getResources().getDimension(R.dimen.dp_9),
                            (int) getResources().getDimension(R.dimen.dp_9),
                            (int) getResources().getDimension(R.dimen.dp_9))
                    .setHintViewDirection(4)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setImageViewMargin((int) getResources().getDimension(R.dimen.dp_58), 0, 0, 0)
                    .setTextViewMargin(0, 0, 0, 0)
                    .setSkipBtnPosition(6)
                    .setGuideViewShowListener(() -> {
                        // The monitor is recorded when the step is shown, so dismissing the guide
                        // can undo showAimBtnForGuide on the same view.
                        aimGuideMonitor = monitor;

                        monitor.showAimBtnForGuide();
                    })
                    .build();
            guideViewBuilder.addGuidViewBundle(bundle);
        }
    }


    @Override
    public void onLiveGuideDismiss() {
        if (aimGuideMonitor != null) {
            aimGuideMonitor.hideAimBtnForGuide();
            aimGuideMonitor = null;
        }
    }

    private FloatingAimPlayerView getAimGuideTargetView() {
        // The target is the sub picture, the same monitor the collapse hides: monitor2 for
        // top-type devices, monitor1 for down-type; three-sensor devices, other devices and
        // disabled aim get none.
        if (!isDisableAim && device != null && device.getDeviceInfo() != null) {
            if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
                return null;
            } else if (DeviceUtil.is2CameraTop(device.getDeviceInfo())) {
                return binding.monitor2;
            } else if (DeviceUtil.is2CameraDown(device.getDeviceInfo())) {
                return binding.monitor1;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning while a PTZ calibration step is pending, calibration command 0 is sent to
        // the device.
        if (ptzFragment != null && ptzFragment.calibrationStep != 0) {
            device.advancedSettings.setPtzLinkCalibration(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void initCallback() {
        super.initCallback();
        // All monitors share the same top, tablet and landscape control bars.
        binding.monitor1.setCtrlBars(binding.ctrlBarTop, binding.ctrlBarPadLayout, binding.layoutLandLiveSingle.landLeftBarAndRightBarView);
        binding.monitor2.setCtrlBars(binding.ctrlBarTop, binding.ctrlBarPadLayout, binding.layoutLandLiveSingle.landLeftBarAndRightBarView);
        binding.monitor1.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor2.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor3.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        // Link-move gestures on monitor1 and monitor2 are forwarded unchanged to the device as PTZ
        // link moves.
        binding.monitor1.setLinkMoveListener((yShift, xShift, step, velocity) -> {
            device.advancedSettings.setPtzLinkMove(yShift, xShift, step, velocity);
        });
        binding.monitor2.setLinkMoveListener((yShift, xShift, step, velocity) -> {
            device.advancedSettings.setPtzLinkMove(yShift, xShift, step, velocity);
        });


    }

    @Override
    public void onDestroy() {
        // The three-sensor animation is cancelled before the base teardown so it does not keep
        // touching views of a destroyed fragment.
        if (threeCameraLayout != null) {
            threeCameraLayout.cancelAnimation();
        }
        super.onDestroy();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_live_single;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupMonitor() {
        LogUtils.iTag(TAG, "setUpMonitor 重新加载 device:" + device);
        // Binding is done only when both device references are set; each monitor's player and
        // texture view receive the device, a show position, the full set of three monitors and the
        // live-page flag.
        if (device != null && mDevice != null) {
            binding.deviceStatusBarView.setDevice(device);
            binding.layoutLandLiveSingle.landLeftBarView.setDevice(device);
            binding.layoutLandLiveSingle.landRightBarView.setDevice(device);

            binding.monitor1.getGLViewFloat2Click().setDevice(device);
            binding.monitor2.getGLViewFloat2Click().setDevice(device);
            binding.monitor3.getGLViewFloat2Click().setDevice(device);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setDevice(device);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setDevice(device);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setShowPosition(1);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setShowPosition(4);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setShowPosition(4);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setIsLivePage(true);
        }
    }

    @Override
    public void lastsnap() {
        if (null == device) {
            return;
        }
        // Without a first frame there is nothing to capture, so the thumbnail is skipped.
        if (!device.isOnFirstFrame()) {
            // 未收到第一帧视频数据，就不能去截图
            LogUtils.dTag(TAG, "lastSnap() 设备未连接或未收到第一帧数据，跳过截图");
            return;
        }
        // Capture, joining and JPEG encoding run on the IO scheduler; only the completion callback
        // runs on the main thread.
        io.reactivex.Observable.create(new ObservableOnSubscribe<Void>() {

            @Override
            public void subscribe(ObservableEmitter<Void> e) {
                Bitmap resizeBmp = getSnapshot1();
                LogUtils.dTag(TAG, "lastsnap() getSnapshot() " + (resizeBmp != null ? "success" : "failed"));
                if (resizeBmp != null) LogUtils.dTag(TAG, "lastsnap() bitmap.getWidth()=" + resizeBmp.getWidth());

                // For two-sensor devices both frames are joined into one image; if either capture
                // fails the result is null and nothing is stored.
                if (device != null && device.getDeviceInfo() != null && DeviceUtil.is2Camera(device.getDeviceInfo())) {
                    Bitmap resultBmp = null;
                    Bitmap resizeBmp2 = getSnapshot2();
                    LogUtils.dTag(TAG, "lastsnap() getSnapshot2() " + (resizeBmp2 != null ? "success" : "failed"));
                    if (resizeBmp2 != null) LogUtils.dTag(TAG, "lastsnap() bitmap2.getWidth()=" + resizeBmp2.getWidth());
                    if (resizeBmp != null && resizeBmp2 != null) {
                        resultBmp = BitmapUtil.joinBitmaps(resizeBmp, resizeBmp2);
                    }
                    resizeBmp = resultBmp;
                } else if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
                    Bitmap resultBmp = null;
                    Bitmap resizeBmp2 = getSnapshot2();
                    Bitmap resizeBmp3 = getSnapshot3();
                    LogUtils.dTag(TAG, "lastsnap() getSnapshot2() " + (resizeBmp2 != null ? "success" : "failed"));
                    LogUtils.dTag(TAG, "lastsnap() getSnapshot3() " + (resizeBmp3 != null ? "success" : "failed"));
                    if (resizeBmp != null && resizeBmp2 != null && resizeBmp3 != null) {
                        resultBmp = BitmapUtil.joinThreeBitmaps(resizeBmp, resizeBmp2, resizeBmp3);
                    }
                    resizeBmp = resultBmp;
                }
                Log.d(TAG, "lastsnap=" + resizeBmp);
                if (null != resizeBmp) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Encodes at quality 100 first; under 1 MB the target is 200 KB, above it half
                    // the encoded size in KB, e.g. 3,000,000 bytes gives 3,000,000 / 1024 / 2 =
                    // 1464 KB.
                    int options = 100;
                    resizeBmp.compress(Bitmap.CompressFormat.JPEG, options, bos);
                    //length就是压缩后的图片大小(字节)
                    int length = bos.toByteArray().length;
                    int targetSize = 200;
                    if (length > 1024 * 1024) {
                        targetSize = bos.toByteArray().length / 1024 / 2;
                    }
                    // Each pass re-encodes at the current quality and then lowers it by 10, so the
                    // first pass repeats quality 100 and real reduction starts at 90.
                    while (bos.toByteArray().length > targetSize * 1024) {
                        bos.reset();
                        resizeBmp.compress(Bitmap.CompressFormat.JPEG, options, bos);
                        options -= 10;
                    }
                    byte[] byteArray = bos.toByteArray();
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    DeviceDB db = new DeviceDB(UbiaApplication.getInstance().getApplicationContext());
                    db.addSnapshot(mDevUID, byteArray);
                    // Completion is signalled only after the thumbnail is stored, so the live-view
                    // refresh event is posted only on success; a null bitmap ends the pipeline
                    // without completing or failing.
                    e.onComplete();
                } else {
                    LogUtils.dTag(TAG, "获取截图失败，bitmap为null");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Void value) {
            }


            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
            }
        });
    }

    @Override
    public void savePhoto() {
        LogUtils.dTag(TAG, "savePhoto()");
        if (device != null && !device.isConnectSuccess()) {
            return;
        }
        if (device != null && !device.isOnFirstFrame()) {
            return;
        }
        // For imageSize 13 on stream index 1 no local capture happens; the current time in seconds
        // is kept in mSnap8MPPicTime and file info is requested from the device with it.
        if (device != null && device.getDeviceInfo() != null && device.getDeviceInfo().imageSize == 13 && device.getDeviceInfo().getStreamIndex() == 1) {
            mSnap8MPPicTime = (int) (System.currentTimeMillis() / 1000);
            device.advancedSettings.get8MPPicFileInfo(mSnap8MPPicTime);
            return;
        }

        if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            savePhoto3Camera();
            return;
        }
        savePhoto2Camera();
    }

    public void savePhoto2Camera() {
        // Repeats the connection and first-frame checks because this method is public and can be
        // called without savePhoto.
        if (this.device != null && !this.device.isConnectSuccess()) {
            return;
        }

        if (this.device != null && !this.device.isOnFirstFrame()) {
            return;
        }

        // Without storage permission the request is made and nothing is saved; the user must
        // trigger the save again.
        if (!PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissionWriteStorage();
        } else {
            viewModel.isShowPermission = false;

            new Thread() {
                @Override
                public void run() {

                    Bitmap resizeBmp = null;
                    // Two-sensor devices save one joined image; linked devices save only
                    // monitor1's frame; other devices leave the bitmap null and only log a
                    // failure.
                    if (device != null && device.getDeviceInfo() != null && DeviceUtil.is2Camera(device.getDeviceInfo())) {
                        Bitmap bitmap = getSnapshot1();
                        Bitmap bitmap2 = getSnapshot2();
                        if (bitmap != null && bitmap2 != null) {
                            resizeBmp = BitmapUtil.joinBitmaps(bitmap, bitmap2);
                        }
                    } else if (device != null && device.getDeviceInfo() != null && DeviceUtil.is2CameraLinked(device.getDeviceInfo())) {
                        resizeBmp = getSnapshot1();
                    }
                    String fileName;
                    fileName = FileUtils.getScreenShotName(device, mDevUID);
                    LogUtils.dTag(TAG, "savePhoto2Camera bitmapResult=" + resizeBmp + ",fileName=" + fileName);
                    boolean isSave = false;
                    if (resizeBmp != null) {
                        // The success toast is posted back to the UI thread because this runs on a
                        // plain background thread.
                        isSave = BitmapUtil.saveImageNew(getActivity(), "UBoxPro", fileName, resizeBmp);
                        if (isSave) {
                            ThreadUtils.runOnUiThread(() -> {
                                IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok));
                            });
                        }
                    }
                    if (!isSave) {
                        LogUtils.dTag(TAG, "savePhoto fail");
                    }
                }
            }.start();
        }
    }

    public void savePhoto3Camera() {
        Log.d(TAG, "savePhoto3Camera()");
        if (this.device != null && !this.device.isConnectSuccess()) {
            return;
        }

        if (this.device != null && !this.device.isOnFirstFrame()) {
            return;
        }

        if (!PermissionUtil.hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissionWriteStorage();
        } else {
            viewModel.isShowPermission = false;

            new Thread() {
                @Override
                public void run() {


                    Bitmap bitmap = getSnapshot1();
                    Bitmap bitmap2 = getSnapshot2();
                    Bitmap bitmap3 = getSnapshot3();
                    // All three frames are required; if any capture fails the thread ends without
                    // saving or notifying.
                    if (bitmap == null || bitmap2 == null || bitmap3 == null) {
                        return;
                    }

                    String fileName;
                    boolean isSave = false;

                    // Each frame is saved as its own file, taking the generated name and inserting
                    // _1, _2 or _3 before .jpg.
                    fileName = FileUtils.getScreenShotName(device, mDevUID);
                    fileName = fileName.replace(".jpg", "_1.jpg");
                    isSave = BitmapUtil.saveImageNew(getActivity(), "UBoxPro", fileName, bitmap);
                    if (!isSave) {
                        LogUtils.dTag(TAG, "savePhoto3Camera bitmap1 fail");
                    }

                    fileName = FileUtils.getScreenShotName(device, mDevUID);
                    fileName = fileName.replace(".jpg", "_2.jpg");
                    isSave = BitmapUtil.saveImageNew(getActivity(), "UBoxPro", fileName, bitmap2);
                    if (!isSave) {
                        LogUtils.dTag(TAG, "savePhoto3Camera bitmap2 fail");
                    }

                    fileName = FileUtils.getScreenShotName(device, mDevUID);
                    fileName = fileName.replace(".jpg", "_3.jpg");
                    isSave = BitmapUtil.saveImageNew(getActivity(), "UBoxPro", fileName, bitmap3);
                    if (!isSave) {
                        LogUtils.dTag(TAG, "savePhoto3Camera bitmap3 fail");
                    }
                    // The toast is posted after all three attempts; individual save failures are
                    // only logged.
                    ThreadUtils.runOnUiThread(() -> {
                        IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_snapshot_ok));
                    });
                }
            }.start();
        }
    }

    @Override
    public List<PlayerView> getPlayerViews() {
        // Extends the base list with monitor2 for two-sensor devices, and with monitor2 and
        // monitor3 for three-sensor devices.
        List<PlayerView> playerViews = super.getPlayerViews();
        if (DeviceUtil.is2Camera(device.getDeviceInfo())) {
            playerViews.add(binding.monitor2.getGLViewFloat2Click());
        } else if (DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            playerViews.add(binding.monitor2.getGLViewFloat2Click());
            playerViews.add(binding.monitor3.getGLViewFloat2Click());
        }
        return playerViews;
    }

    @Override
    public PlayerView getMonitor1() {
        return binding.monitor1.getGLViewFloat2Click();
    }

    @Override
    public PlayerView getMonitor2() {
        return binding.monitor2.getGLViewFloat2Click();
    }

    @Override
    public Bitmap getSnapshot1() {
        return super.getSnapshot1();
    }

    public Bitmap getSnapshot2() {
        // Captured the same way as monitor1, from that monitor's player view.
        return getSnapshotFromView(binding.monitor2.getGLViewFloat2Click());
    }

    public Bitmap getSnapshot3() {
        return getSnapshotFromView(binding.monitor3.getGLViewFloat2Click());
    }


    @Override
    public void showCalibration(boolean showBultangSequence, int CALIBRATION_STEP_PUT_FB_CALIBRATION_PAPER) {
        LogUtils.dTag(TAG, "showCalibration() step:" + CALIBRATION_STEP_PUT_FB_CALIBRATION_PAPER);
        // Calibration progress is ignored while the view model is inactive.
        if (!viewModel.isOnActive) {
            return;
        }
        // Step 6 broadcasts the step and shows the AF calibration progress.
        if (CALIBRATION_STEP_PUT_FB_CALIBRATION_PAPER == 6) {

            RxBus.getDefault().post(new PlayerEventShowCalibration(6));
            setAfCalibrationProgressVisible(true);
        }
        // Step 7 broadcasts success, sends calibration command 5, clears the PTZ fragment's
        // pending step so onResume will not send command 0, hides progress and shows a success
        // toast.
        if (CALIBRATION_STEP_PUT_FB_CALIBRATION_PAPER == 7) {//成功
            RxBus.getDefault().post(new PlayerEventShowCalibration(7));
            device.advancedSettings.setPtzLinkCalibration(5);
            if (ptzFragment != null) {
                ptzFragment.calibrationStep = 0;
            }
            setAfCalibrationProgressVisible(false);
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.player_af_calibration_successfully));
        }
        // Step 8 broadcasts failure, clears the pending step and shows a failure toast without
        // sending anything to the device.
        if (CALIBRATION_STEP_PUT_FB_CALIBRATION_PAPER == 8) {
            RxBus.getDefault().post(new PlayerEventShowCalibration(8));
            if (ptzFragment != null) {
                ptzFragment.calibrationStep = 0;
            }
            setAfCalibrationProgressVisible(false);
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_fail, ResourceUtil.getStr(R.string.player_af_calibration_failed));
        }
    }

    @Override
    public void setPtzFragment(PtzFragment ptzFragment) {
        super.setPtzFragment(ptzFragment);
        // A newly attached PTZ fragment gets the current main view id right away.
        update3CameraPtzViewId();
    }

    private void checkAndReplaceStream() {
    }

    private void updatePortraitSubMonitorVisibility() {
        FloatingAimPlayerView monitor;
        // The sub picture is monitor2 on top-type devices and monitor1 on down-type; other devices
        // are left alone.
        if (DeviceUtil.is2CameraTop(device.getDeviceInfo())) {
            monitor = binding.monitor2;
        } else if (DeviceUtil.is2CameraDown(device.getDeviceInfo())) {
            monitor = binding.monitor1;
        } else {
            return;
        }
        boolean isPtzOpen = Boolean.TRUE.equals(viewModel.isPtzOpen.get());

        if (isPtzOpen) {
            monitor.setFocusReticleVisible(false);
            monitor.hideAimBtn();
        }
        // The sub picture is visible only when expanded and PTZ is closed; opening PTZ also hides
        // its focus reticle and aim button.
        monitor.setVisibility(mIsExpendStatusOpen && !isPtzOpen ? View.VISIBLE : View.GONE);
    }

    private void onClickBtn3EyeMode() {
        // Acts only when connected with a first frame, or when no device is set.
        if ((device == null || device.isConnectSuccess()) && (device == null || device.isOnFirstFrame())) {
            // btn3EyeMode holds the mode the button switches to next: showing 2 applies layout 2
            // and flips the button to 3, and the other way round.
            if (getViewModel().btn3EyeMode.get() == 2) {
                mCurrentShowMode3Eye = 2;
                getViewModel().btn3EyeMode.set(3);
            } else {
                mCurrentShowMode3Eye = 3;
                getViewModel().btn3EyeMode.set(2);
            }

            // The chosen mode is also saved as lastNonSingleMode so a later collapse and expand
            // returns to it, and the view is treated as expanded again.
            getViewModel().lastNonSingleMode = mCurrentShowMode3Eye;
            apply3EyeModePortrait();
            RxBus.getDefault().post(new PlayerEventClick3EyeBtn());
            mIsExpendStatusOpen = true;
        }
    }

    private void onClickBtn2EyeMode() {
        // Toggles between mode 6 (large picture plus floating window) and mode 7 (side by side)
        // and relays out landscape at once.
        if (getViewModel().showMode2Eye.get() == 6) {
            getViewModel().showMode2Eye.set(7);
        } else {
            getViewModel().showMode2Eye.set(6);
        }
        update2EyeHunterLayoutForLandscape();
    }


    @NonNull
    private DisplayMetrics getDisplayMetrics() {
        // Needs an attached activity; reads the metrics of the default display.
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    @Override
    public void setMaxHeightRemainBottom(int height) {
        // Inside LiveActivity the activity schedules the overlay layout itself, and the height is
        // not applied here.
        if (getActivity() instanceof LiveActivity) {
            ((LiveActivity)getActivity()).scheduleOverlayLayout();
        } else {
            // On tablets the whole height is available to the scroll view.
            if (UbiaUtil.isPadLayout()) {
                binding.svRlMonitor.setMaxHeight(height);
            } else {
                if (ScreenUtils.isPortrait()) {
                    // In phone portrait the bottom control bar's height is subtracted, e.g. 1500 -
                    // 300 gives a 1200 px limit.
                    if (binding.ctrlBarBottom.getHeight() > 0) { //直接获取高度
                        int maxHeight = height - binding.ctrlBarBottom.getHeight();
                        LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 直接获取 maxHeight=" + height + " height=" + binding.ctrlBarBottom.getHeight());
                        binding.svRlMonitor.setMaxHeight(maxHeight);
                    } else { //测量高度
                        LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 还未布局完成，使用ViewTreeObserver监听");
                        LogUtils.dTag(TAG, "View状态: visibility=" + binding.ctrlBarBottom.getVisibility() + ", measuredHeight=" + binding.ctrlBarBottom.getMeasuredHeight() + ", ctrlBarContainerHeight=" + binding.ctrlBarBottom.getHeight() + ", layoutParams.height=" + ((RelativeLayout.LayoutParams) binding.ctrlBarBottom.getLayoutParams()).height);
                        // When the bar has no laid-out height yet, it is measured at its current
                        // width with unbounded height to get its natural height.
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(binding.ctrlBarBottom.getWidth(), View.MeasureSpec.EXACTLY);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        binding.ctrlBarBottom.measure(widthSpec, heightSpec);
                        int measuredHeight = binding.ctrlBarBottom.getMeasuredHeight();
                        if (measuredHeight > 0) {
                            LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 测量获取 maxHeight=" + height + " height=" + measuredHeight);
                            binding.svRlMonitor.setMaxHeight(height - measuredHeight);
                        } else {
                            LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 还未布局完成，使用ViewTreeObserver监听");
                            // If measuring still gives 0, the limit is applied once after the next
                            // global layout; the listener removes itself so it runs only once.
                            binding.ctrlBarBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    binding.ctrlBarBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int ctrlBarContainerHeight = binding.ctrlBarBottom.getHeight();
                                    LogUtils.dTag(TAG, "View状态: visibility=" + binding.ctrlBarBottom.getVisibility() + ", measuredHeight=" + binding.ctrlBarBottom.getMeasuredHeight() + ", ctrlBarContainerHeight=" + binding.ctrlBarBottom.getHeight() + ", layoutParams.height=" + ((RelativeLayout.LayoutParams) binding.ctrlBarBottom.getLayoutParams()).height);
                                    binding.svRlMonitor.setMaxHeight(height - ctrlBarContainerHeight);
                                }
                            });
                        }
                    }
                } else {
                    LogUtils.dTag(TAG, "当前为横屏，跳过设置 ScrollView 最大高度");
                }
            }
        }
    }

    private void apply3EyeModePortrait() {
        if (UbiaUtil.isPadLayout()) {
            apply3CameraPadLayout(getPadVideoWidth());
            return;
        }
        // An open PTZ panel forces single mode 1 for this layout without changing
        // mCurrentShowMode3Eye, so closing PTZ restores the chosen mode.
        int showMode3Eye = mCurrentShowMode3Eye;
        if (Boolean.TRUE.equals(viewModel.isPtzOpen.get())) {
            showMode3Eye = 1;
        }
        int mainViewId = DeviceUtil.is3Camera6Machine(device.getDeviceInfo()) ? getThreeCameraLayout().getMainViewId() : 0;
        getThreeCameraLayout().applyPortrait(getDisplayMetrics().widthPixels, showMode3Eye, mainViewId);
        update3CameraPtzViewId();
    }

    /**
     * Predicts the expanded portrait height, using the saved non-single mode while collapsed; mode
     * 2 is one full 16:9 row plus a half-width row, e.g. 1080 gives 607 + 303 = 910, and any other
     * mode gives three full rows, 607 * 3 = 1821.
     */
    public int getExpanded3CameraPortraitHeight() {
        int showMode3Eye = mCurrentShowMode3Eye == 1 ? getViewModel().lastNonSingleMode : mCurrentShowMode3Eye;
        int w = getDisplayMetrics().widthPixels;
        int h16x9 = (int) (w / 16f * 9);
        if (showMode3Eye == 2) {
            return h16x9 + (int) (w / 2 / 16f * 9);
        }
        return h16x9 * 3;
    }

    private ThreeCameraLayout getThreeCameraLayout() {
        // Needs the binding to exist at first call, since the layout keeps references to the three
        // monitors and their containers.
        if (threeCameraLayout == null) {
            threeCameraLayout = new ThreeCameraLayout(binding.monitor1, binding.monitor2, binding.monitor3, binding.flMonitor1, binding.flMonitor2, binding.flMonitor3);
        }
        return threeCameraLayout;
    }

    private void update3EyeLayoutForLandscape() {
        // The three-sensor landscape arrangement gets the available area plus dp_512 and dp_288 as
        // size values, and the PTZ view id is synced afterwards.
        getThreeCameraLayout().applyLandscape(getLandscapeMonitorWidth(), getLandscapeMonitorHeight(), ResourceUtil.getDimen(R.dimen.dp_512), ResourceUtil.getDimen(R.dimen.dp_288));
        update3CameraPtzViewId();
    }

    private void update2EyeHunterLayoutForLandscape() {
        int width, height;
        DisplayMetrics outMetrics = getDisplayMetrics();
        FrameLayout.LayoutParams lp_monitor1 = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams lp_monitor2 = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        RelativeLayout.LayoutParams lp_fl_monitor1 = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        RelativeLayout.LayoutParams lp_fl_monitor2 = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        // A 10 dp gap in pixels, used between the two side-by-side pictures in mode 7.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        lp_fl_monitor1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp_fl_monitor2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int landscapeWidth = getLandscapeMonitorWidth();
        int landscapeHeight = getLandscapeMonitorHeight();
        switch (viewModel.showMode2Eye.get()) {
            // Mode 6 uses the same math as the landscape branch of fullScreenUI: a centered 16:9
            // main picture and a floating window aligned to its right edge.
            case 6:
                lp_fl_monitor1.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp_fl_monitor2.removeRule(RelativeLayout.CENTER_VERTICAL);
                width = Math.min(landscapeWidth, (landscapeHeight * 16) / 9);
                lp_monitor1.width = width;
                height = (width * 9) / 16;
                lp_monitor1.height = height;
                lp_monitor1.leftMargin = 0;
                lp_monitor1.topMargin = (landscapeHeight - height) / 2;
                lp_monitor1.gravity = Gravity.CENTER_HORIZONTAL;
                ViewUtils.moveToViewTreeZOrderBottom(binding.flMonitor1);
                width = Math.min(ResourceUtil.getDimen(R.dimen.dp_512), landscapeWidth / 3);
                lp_monitor2.width = width;
                lp_monitor2.height = (width * 9) / 16;
                lp_monitor2.leftMargin = (landscapeWidth - ((landscapeWidth - lp_monitor1.width) / 2)) - width;
                lp_monitor2.topMargin = lp_monitor1.topMargin;
                lp_monitor2.gravity = Gravity.NO_GRAVITY;
                break;
            // Mode 7 centers both containers vertically and splits the available width minus the
            // gap into two equal 16:9 pictures, e.g. 2300 - 30 = 2270 gives 1135 x 638 each, with
            // monitor2 at left margin 1165.
            case 7:
                lp_fl_monitor1.addRule(RelativeLayout.CENTER_VERTICAL);
                lp_fl_monitor2.addRule(RelativeLayout.CENTER_VERTICAL);
                LogUtils.dTag(TAG, "BarUtils.getStatusBarHeight()=" + BarUtils.getStatusBarHeight() + " mStatusBarHeightPortrait=" + mStatusBarHeightPortrait + " getActualAvailableScreenWidth()=" + (ScreenUtil.getActualAvailableScreenWidth(mStatusBarHeightPortrait)) + " outMetrics.widthPixels=" + outMetrics.widthPixels + " lp_monitor1.width=" + lp_monitor1.width);
                LogUtils.dTag(TAG, "getActualAvailableScreenWidth()=" + (ScreenUtil.getActualAvailableScreenWidth(mStatusBarHeightPortrait)));
                LogUtils.dTag(TAG, "getLandAvailableWidth()=" + (ScreenUtil.getLandAvailableWidth(getActivity())));
                LogUtils.dTag(TAG, "ScreenSafeAreaHelper.getSafeArea() safeArea.width=" + (ScreenSafeAreaHelper.getSafeArea(getActivity()).width));
                // The width is taken from the screen helper using the portrait status bar height
                // recorded earlier, not from the landscape area.
                landscapeWidth = (ScreenUtil.getActualAvailableScreenWidth(mStatusBarHeightPortrait) - padding);
                LogUtils.dTag(TAG, "BarUtils.getStatusBarHeight()=" + BarUtils.getStatusBarHeight() + " mStatusBarHeightPortrait=" + mStatusBarHeightPortrait + " screenWidth=" + landscapeWidth + " outMetrics.widthPixels=" + outMetrics.widthPixels + " lp_monitor1.width=" + lp_monitor1.width);
                width = landscapeWidth / 2;
                lp_monitor1.width = width;
                height = (int) ((width / 16f) * 9);
                lp_monitor1.height = height;
                lp_monitor1.leftMargin = 0;
                lp_monitor1.topMargin = 0;
                lp_monitor1.gravity = Gravity.CENTER_VERTICAL;
                lp_monitor2.width = width;
                lp_monitor2.height = height;
                lp_monitor2.leftMargin = lp_monitor1.width + padding;
                lp_monitor2.topMargin = 0;
                lp_monitor2.gravity = Gravity.CENTER_VERTICAL;
                break;
        }
        binding.monitor1.setFloatingWindowBorderVisible(false);
        // Only the floating window in mode 6 gets a border; side-by-side pictures have none.
        binding.monitor2.setFloatingWindowBorderVisible(getViewModel().showMode2Eye.get() == 6);
        binding.monitor1.setLayoutParams(lp_monitor1);
        binding.monitor2.setLayoutParams(lp_monitor2);
    }

    private void update3CameraPtzViewId() {
        // Only three-sensor devices with a bound view and a device need syncing; every other case
        // returns without changes.
        if (binding == null || device == null || !DeviceUtil.is3CameraSensor(device.getDeviceInfo())) {
            return;
        }
        // The id is the current main view for 6-machine devices and 0 for all other three-sensor
        // devices, and it goes to the landscape and tablet direction views and to the PTZ fragment
        // if present.
        int mainViewId = DeviceUtil.is3Camera6Machine(device.getDeviceInfo()) ? getThreeCameraLayout().getMainViewId() : 0;
        binding.layoutLandLiveSingle.landDirectionAndScaleView.directionView.update3CameraPtzViewId(mainViewId);
        binding.directionAndScaleViewPad.directionView.update3CameraPtzViewId(mainViewId);
        if (ptzFragment != null) {
            ptzFragment.update3CameraPtzViewId(mainViewId);
        }
    }

}
