package cn.sylato.player.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.PlayerEventFramePosition;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import cn.sylato.mv.data.busevent.PlayerEventGLViewActionUp;
import cn.sylato.mv.data.busevent.PlayerEventIFrameProgress;
import cn.sylato.mv.data.busevent.PlayerEventImageGps;
import cn.sylato.mv.data.busevent.PlayerEventListClickOtherVideo;
import cn.sylato.mv.data.busevent.PlayerEventOnEventPlay;
import cn.sylato.mv.data.busevent.PlayerEventOnFirstFrame;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandSetStatus;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandStatus;
import cn.sylato.mv.data.busevent.PlayerEventShowImage;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mv.data.busevent.PlayerEvent_p4p_clientGPSInfoCB;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.BR;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackMp4Activity;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.player.databinding.PlayerFragmentPlayerMp4Binding;
import cn.sylato.player.util.AnimManager;
import cn.sylato.player.util.ThreeCameraLayout;
import cn.sylato.player.view.PlayerMp4CtrlBarView;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;
import cn.sylato.util.FileUtils;
import cn.sylato.util.JpegGpsParser;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.ViewUtils;
import cn.sylato.view.IconToast;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.deviceHandle.Mp4TFPlayerManager;
import com.cysatec.deviceHandle.PlayerState;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.FloatingAimPlayerView;
import com.cysatec.widget.PlayerView;
import com.cysatec.widget.TouchTextureView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.sylato.decoder.UbiaDecoder;
import com.sylato.util.IOTypeRespHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * mp4 与图片回放播放页
 */
public class PlayerMp4Fragment<V extends PlayerFragmentPlayerMp4Binding, VM extends PlayerMp4ViewModel> extends BaseCommFragment<PlayerFragmentPlayerMp4Binding, PlayerMp4ViewModel> implements TouchTextureView.TextureViewClickListener, Mp4TFPlayerManager.PlaybackProgressListener {


    /**
     * UID from the arguments; when empty, the page plays a bare file path with no registered
     * device, and initData opens that path itself.
     */
    private String mDevUid;
    /**
     * Created in initPlayerManager and shared with the view model; paused in onPause, or stopped
     * and released there when isBackPressed is set.
     */
    protected Mp4TFPlayerManager mp4PlayerManager;

    /**
     * Set only by onBackPressed and read and reset in onPause, so the flag decides the behaviour
     * of exactly one pause.
     */
    protected boolean isBackPressed = false;

    /**
     * The identity hash is appended so that log lines from two live instances of this page can be
     * told apart, e.g. "PlayerMp4Fragment@1b2c3d".
     */
    private final String TAG;

    private boolean seekfromUser = false;

    /**
     * True when the file name has a non-empty field 10 and vrexttype is not 4; the file is then
     * played as a single track, and T40-car layouts keep monitor2 hidden.
     */
    private boolean mIsSplitTrackPlayback;

    /**
     * 展开关闭状态
     */
    public boolean mIsExpendStatusOpen = true;
    /**
     * Height of the collapsible two-camera container, saved when collapsing and written back when
     * expanding; the animated close saves the monitor's measured height, the no-animation close
     * saves the raw layout-param value.
     */
    private int mExpandedAnimHeight;
    /**
     * Created lazily by getThreeCameraLayout from the three monitors and their frames; its
     * animation is cancelled in onDestroy.
     */
    private ThreeCameraLayout threeCameraLayout;
    /// 三目当前显示模式
    private int mCurrentShowMode3Eye = POSITION2_TWO_IN_ONE;
    /**
     * Parent of the activity's playerFrameLayout, set in onViewCreated only when that view exists;
     * playbackArea and playbackFrame are set and cleared together, so a non-null playbackArea
     * implies a non-null playbackFrame.
     */
    private View playbackArea;
    private View playbackFrame;
    /**
     * Non-null exactly while the pad dual-photo layout owns svRlMonitor's height; it holds the
     * height to restore, and isShowingPadDualPhoto just tests it for null.
     */
    private Integer scrollHeightBeforePadDualPhoto;

    /**
     * Three-camera display modes handed to ThreeCameraLayout: POSITION_SINGLE is used while
     * collapsed, and the other two alternate on each 3-eye button click.
     */
    private static final int POSITION_SINGLE = 1;
    private static final int POSITION2_TWO_IN_ONE = 2;
    private static final int POSITION2_ONE_IN_TWO = 3;


    public PlayerMp4Fragment() {
        // Built in the constructor because it uses the runtime class and hashCode of this
        // instance, which a static field cannot.
        TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_player_mp4;
    }

    /**
     * Id under which the view model is bound into the layout's data-binding variables.
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void getMp4Tracks(int tracks) {
        viewModel.tracksMP4 = tracks;
        viewModel.uc.showPrivacyModeSwitch.postValue(tracks); // 通知切换隐私模式
        // supportsFoldExpandedFloatingMultiPlayback needs more than one track, so the fold layout
        // can only switch to floating windows once this count arrives; the layout pass is posted
        // to the UI thread and skipped if the view is already gone.
        if (tracks > 1 && isFoldExpandedCloudPlaybackPage()) {
            ThreadUtils.runOnUiThread(() -> {
                if (isAdded() && getView() != null) {
                    changeView();
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.mPlaybackMp4PageType = getArguments().getString("KEY_PLAYBACK_MP4_PAGE_TYPE");
        mDevUid = getArguments().getString("device_uid");
        viewModel.mJumpPlayMp4Path = getArguments().getString("path");
        LogUtils.dTag(TAG, "initData mDevUid=" + mDevUid + " mJumpPlayMp4Path=" + viewModel.mJumpPlayMp4Path);
        if (!TextUtils.isEmpty(mDevUid)) {
            viewModel.device = DeviceManagerment.getDevice(mDevUid);
            // An unknown UID ends the page: the activity is finished and the rest of the setup is
            // skipped.
            if (viewModel.device == null && getActivity() != null) {
                getActivity().finish();
                return;
            }
            viewModel.deviceInfo = viewModel.device.deviceInfo;
        } else {
            // Without a UID, a new Device is built and its deviceInfo is derived from substrings
            // of the path; the fixed values assigned here are kept as they are.
            viewModel.device = new Device(getActivity());
            viewModel.deviceInfo = viewModel.device.deviceInfo;
            viewModel.deviceInfo.hardware_pkg = 19;
            viewModel.deviceInfo.installmode = 3;
            // Checked before the XCJLY branch because an XCJLY40 path that is also a VIDEORECORD
            // file gets vrexttype reset to 0 there.
            if (viewModel.mJumpPlayMp4Path.contains("VIDEORECORD")) {
                viewModel.isT40CarAppRecord = true;
            }
            // Only the first matching marker is applied, in this order; e.g. a path containing
            // "XCJLY40" and "VIDEORECORD" ends with incar 1, deviceType 19 and vrexttype 0, and
            // any T323L in it is ignored.
            if (viewModel.mJumpPlayMp4Path.contains("XCJLY")) {
                viewModel.deviceInfo.incar = 1;
                viewModel.deviceInfo.vrexttype = 10;
                if (viewModel.mJumpPlayMp4Path.contains("XCJLY40")) {
                    viewModel.device.deviceInfo.deviceType = 19;
                    if (viewModel.isT40CarAppRecord) {
                        viewModel.deviceInfo.vrexttype = 0;
                    }
                }
            } else if (viewModel.mJumpPlayMp4Path.contains("T323L")) {
                viewModel.deviceInfo.vrexttype = 12;
            } else if (viewModel.mJumpPlayMp4Path.contains("T32SL")) {
                viewModel.deviceInfo.vrexttype = 11;
            } else if (viewModel.mJumpPlayMp4Path.contains("T23SL")) {
                viewModel.deviceInfo.vrexttype = 8;
            } else if (viewModel.mJumpPlayMp4Path.contains("T40WSL")) {
                viewModel.deviceInfo.vrexttype = 4;
            }

            // UCON 项目用
            if (UbiaAppUtils.isUCon()) {// 如果是uCon项目
                // When the isUCon() check passes and no marker set vrexttype, the file's own track
                // table decides it: one portrait track (e.g. 1080x1920) gives 4, one landscape
                // track gives 0, two tracks give 8, three give 12, any other count gives 0; if
                // parsing fails, vrexttype stays 0.
                if (viewModel.deviceInfo.vrexttype == 0 && viewModel.mJumpPlayMp4Path.endsWith(".mp4")) {
                    UbiaDecoder.Mp4TrackInfo mp4TrackInfo = UbiaDecoder.getMp4TrackInfo(viewModel.mJumpPlayMp4Path);
                    if (mp4TrackInfo.isSuccess()) {
                        LogDecoderUtils.dTag(TAG, "openMp4Reader old UCon pre parse mTrackCountAll = " + mp4TrackInfo.trackCountAll);
                        LogDecoderUtils.dTag(TAG, "openMp4Reader old UCon pre parse mTrackCountValidVideo = " + mp4TrackInfo.trackCountValidVideo);
                        LogDecoderUtils.dTag(TAG, "openMp4Reader old UCon pre parse trackWidth1 = " + mp4TrackInfo.trackWidth1 + " trackHeight1 = " + mp4TrackInfo.trackHeight1);
                        LogDecoderUtils.dTag(TAG, "openMp4Reader old UCon pre parse trackWidth2 = " + mp4TrackInfo.trackWidth2 + " trackHeight2 = " + mp4TrackInfo.trackHeight2);
                        LogDecoderUtils.dTag(TAG, "openMp4Reader old UCon pre parse trackWidth3 = " + mp4TrackInfo.trackWidth3 + " trackHeight3 = " + mp4TrackInfo.trackHeight3);
                        if (mp4TrackInfo.trackCountValidVideo == 1) { // 单路视频
                            if (mp4TrackInfo.trackHeight1 > mp4TrackInfo.trackWidth1) {
                                viewModel.deviceInfo.vrexttype = 4;
                            } else {
                                viewModel.deviceInfo.vrexttype = 0;
                            }
                        } else if (mp4TrackInfo.trackCountValidVideo == 2) { // 两路视频
                            viewModel.deviceInfo.vrexttype = 8;
                        } else if (mp4TrackInfo.trackCountValidVideo == 3) { // 三路视频
                            viewModel.deviceInfo.vrexttype = 12;
                        } else {
                            viewModel.deviceInfo.vrexttype = 0;
                        }
                    }
                }
            }

            // Enables GPS for this file; the split-track check below runs later and can turn gnss
            // back to 0.
            if (viewModel.mJumpPlayMp4Path.contains("MAPGPS")) {
                viewModel.deviceInfo.gnss = 1;
            }
            // 分轨文件按单路播放
            if (!StringUtils.isEmpty(FileUtils.getFileFieldByIndex(viewModel.mJumpPlayMp4Path, 10))) {
                if (viewModel.deviceInfo.vrexttype != 4) {
                    mIsSplitTrackPlayback = true;
                    viewModel.deviceInfo.vrexttype = 0;
                    viewModel.deviceInfo.gnss = 0;
                }
            }
        }

        // Must come after mIsSplitTrackPlayback is final, because the player manager's monitor
        // list depends on it.
        initPlayerManager();

        viewModel.setMp4PlayerManager(mp4PlayerManager);

        setupMonitor();
        changeView();

        binding.ctrlBar.setDevice(viewModel.device);
        // Drag-to-seek is allowed unless the caller passes false explicitly.
        binding.ctrlBar.setCanDragToSeek(getArguments().getBoolean("can_drag_to_seek_video", true));
        binding.layoutCtrlBarTopLand.setDevice(viewModel.device);

        binding.layoutCtrlBarTopPortrait.setData(viewModel, this);
        // The host may set the fold state before the binding exists; the cached value is applied
        // now that the control bar is bound.
        if (mFoldContentExpanded != null) {
            binding.layoutCtrlBarTopPortrait.setFoldContentExpanded(mFoldContentExpanded);
        }

        binding.layoutCtrlBarTopLand.setData(viewModel, this);

        binding.landLeftBarView.setData(viewModel, this);

        // Control-bar anchoring differs from the plain-portrait default only in landscape or the
        // fold-expanded page, so only those cases need the update here.
        if (isFoldExpandedCloudPlaybackPage() || !ScreenUtils.isPortrait()) {
            updateCtrlBarPosition();
        }
        // Reapplies fold control visibility cached by setFoldProgressBarVisible while deviceInfo
        // was still null.
        if (mFoldProgressBarVisible != null) {
            setFoldProgressBarVisible(mFoldProgressBarVisible);
        }

        // 第三方跳转展示
        if (!TextUtils.isEmpty(viewModel.mJumpPlayMp4Path) && TextUtils.isEmpty(mDevUid)) {
            openMp4(viewModel.mJumpPlayMp4Path);
        }

        binding.playLoadingView.setText(R.string.comm_refresh_loading);

        viewModel.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        LogUtils.dTag(TAG, "initViewObservable ");

        // Seek refreshes from the view model go through the same updateSeekPosition path as player
        // progress, so the cache value is zeroed the same way.
        viewModel.uc.refreshSeekEvent.observe(this, updateSeekPlayBack -> {
            LogUtils.dTag(TAG, updateSeekPlayBack.toString());
            updateSeekPosition(updateSeekPlayBack);
        });

        // 下载成功
        viewModel.uc.toastDownloadSuccessLiveData.observe(getViewLifecycleOwner(), status -> {
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_success, ResourceUtil.getStr(R.string.event_download_successful_check__album));
        });

        // 下载失败
        viewModel.uc.toastDownloadFailLiveData.observe(getViewLifecycleOwner(), status -> {
            IconToast.showToast(binding.rlMonitor, R.drawable.comm_ic_toast_fail, ResourceUtil.getStr(R.string.cloud_tf_download_fail));
        });

        // 隐私模式
        viewModel.uc.showPrivacyModeSwitch.observe(getViewLifecycleOwner(), tracks -> {
            // Ignored until the player manager has reported a track count; for T40 car devices
            // that are not app recordings, a single track (tracksMP4 == 1) shows the privacy cover
            // on monitor2, and any other count hides it in both orientations.
            if (viewModel.tracksMP4 == 0) {
                return;
            }
            LogDecoderUtils.dTag(TAG, "showPrivacyModeSwitch tracks = " + String.valueOf(tracks));
            if (viewModel.deviceInfo.incar == 1) {
                if (DeviceUtil.isT40Car(viewModel.deviceInfo) && !viewModel.isT40CarAppRecord) {
                    // 车机 tracksMP4 = 1 表示隐私模式
                    if (ScreenUtils.isPortrait()) {
                        if (viewModel.tracksMP4 == 1) {
                            LogDecoderUtils.dTag(TAG, "showPrivacyModeSwitch tvPrivacy.setVisibility(View.VISIBLE)");
                            binding.monitor2.showPrivacy("showPrivacyModeSwitch()");
                        } else {
                            LogDecoderUtils.dTag(TAG, "showPrivacyModeSwitch tvPrivacy.setVisibility(View.GONE)");
                            binding.monitor2.hidePrivacy("showPrivacyModeSwitch()");
                        }
                    } else {
                        if (viewModel.tracksMP4 == 1) {
                            binding.monitor2.showPrivacy("showPrivacyModeSwitch()");
                            LogDecoderUtils.dTag(TAG, "showPrivacyModeSwitch() is privacy showPrivacy()");
                        } else {
                            binding.monitor2.hidePrivacy("showPrivacyModeSwitch()");
                            LogDecoderUtils.dTag(TAG, "showPrivacyModeSwitch() not privacy tvPrivacy.setVisibility(View.GONE)");
                        }
                    }
                }
            }
        });

        // 显示图片
        viewModel.uc.showImageView.observe(getViewLifecycleOwner(), imagePath -> {
            // The image path replaces the MP4 path, so pausePlayer, resumePlayer, seekTo and
            // stopPlayer all become no-ops while an image is shown; the map stays hidden until
            // parseGpsFromImage finds a fix.
            LogUtils.dTag(TAG, "showImageView imagePath=" + imagePath);
            viewModel.mPlayingImagePath = imagePath;
            viewModel.mPlayingMp4Path = null;
            refreshFoldProgressBarForMedia();
            viewModel.mapVisibility.set(View.GONE);
            long startLoad = System.currentTimeMillis();
            // The bitmap goes straight into photoIv; the steps after it depend on the drawable
            // being set, because isDualBitmap and updatePhotoViewVisible read photoIv's drawable.
            Glide.with(getContext())
                    .asBitmap()
                    .load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            long loadTime = System.currentTimeMillis() - startLoad;
                            LogUtils.dTag(TAG, "showImageView 加载完成 加载时间：" + loadTime + "毫秒; 宽=" + bitmap.getWidth() + " 高=" + bitmap.getHeight());
                            binding.photoIv.setImageBitmap(bitmap);
                            // An image is treated as one track, so a square bitmap (e.g.
                            // 2000x2000) turns on the 1:1 layout for single-camera devices, and a
                            // non-square one turns it off.
                            updateMediaSizeForIsVRDevice(1, bitmap.getWidth(), bitmap.getHeight());
                            updateInCarMonitor2VisibilityPortrait();
                            updatePhotoViewVisible();
                            // Runs last, after the photo is visible; the parse itself is delayed
                            // and checks that this image is still the current one.
                            parseGpsFromImage(imagePath);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Glide clears this target when the request is cleared, so the view
                            // drops the bitmap and hides rather than keep showing a released
                            // resource.
                            binding.photoIv.setVisibility(View.GONE);
                            binding.photoIv.setImageDrawable(null);
                        }
                    });
            viewModel.btn2eyeVisibility.set(View.GONE);
            viewModel.audioBtnVisibility.set(View.GONE);
            viewModel.btn3eyeVisibility.set(View.GONE);
            viewModel.canShowCtrlBarTopPortrait.set(true);
            // Three-camera frames stay laid out for video but are hidden for images, which use
            // only photoIv and the pager.
            if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
                binding.flMonitor2.setVisibility(View.GONE);
                binding.flMonitor3.setVisibility(View.GONE);
            }
            // INVISIBLE instead of GONE keeps rlMonitor's measured size, so the scroll area keeps
            // its height under the photo.
            binding.rlMonitor.setVisibility(View.INVISIBLE);
            // Sticky so that subscribers registered later still learn that an image is on screen.
            RxBus.getDefault().postSticky(new PlayerEventShowImage(true));
        });

        // 视频模式
        viewModel.uc.hideImageView.observe(getViewLifecycleOwner(), o -> {
            viewModel.mPlayingImagePath = null;
            refreshFoldProgressBarForMedia();
            updateInCarMonitor2VisibilityPortrait();
            // Read before updatePhotoViewVisible, because that call restores the saved scroll
            // height and clears the pad dual-photo marker; if the page was in that mode,
            // changeView rebuilds the video layout.
            boolean wasPadDualPhoto = isShowingPadDualPhoto();
            updatePhotoViewVisible();
            if (wasPadDualPhoto) {
                changeView();
            }
            // The two-eye mode button applies only to 2EyeHunter and wide-camera devices; the
            // 3-eye button is left as the image mode set it.
            viewModel.btn2eyeVisibility.set(DeviceUtil.is2EyeHunter(viewModel.deviceInfo) || DeviceUtil.isWideCamera(viewModel.deviceInfo) ? View.VISIBLE : View.GONE);
            viewModel.audioBtnVisibility.set(View.VISIBLE);
            binding.rlMonitor.setVisibility(View.VISIBLE);
            RxBus.getDefault().postSticky(new PlayerEventShowImage(false));
        });

        // 切换三目显示模式
        viewModel.uc.btn3EyeClickLiveData.observe(getViewLifecycleOwner(), event -> {
            onClickBtn3EyeMode();
        });
        // 切换双目显示模式
        viewModel.uc.landSetShowModeClickLiveData.observe(getViewLifecycleOwner(), o -> {
            onClickBtn2EyeMode();
        });
        viewModel.uc.onPlayStartLiveData.observe(getViewLifecycleOwner(), o -> {
            onPlayStart();
        });

        // 无视频封面
        viewModel.uc.showHideNoVideoCoverEvent.observe(getViewLifecycleOwner(), isShow -> {
            showHideNoVideoCover(isShow);
        });

        setupDoubleClickListeners();

        binding.ctrlBar.setListener(mPlayStateListener);
        binding.ctrlBar.setPlayOnClick(mPlayListener);


        // Taps on the video area and on the photo post the same event, so subscribers handle both
        // the same way.
        binding.rlMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new PlayerEventGLViewActionUp());
            }
        });
        binding.photoIv.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                RxBus.getDefault().post(new PlayerEventGLViewActionUp());
            }
        });
    }

    // 延迟解析图片中的 GPS 信息，解析到有效坐标时显示地图
    private void parseGpsFromImage(String imagePath) {
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (!TextUtils.equals(imagePath, viewModel.mPlayingImagePath)) {
                return;
            }
            JpegGpsParser.JpegGpsInfo info = JpegGpsParser.parseGpsFromJpeg(imagePath);
            if (info != null) {
                LogUtils.dTag(TAG, "parseGpsFromImage 解析到 GPS 数据：longitude=" + info.getLongitude() + ", latitude=" + info.getLatitude() + ", withGps=" + info.getWithGps());
                if (info.getLatitude() != 0.0 && info.getLongitude() != 0.0) {
                    viewModel.mapVisibility.set(View.VISIBLE);
                    RxBus.getDefault().removeStickyEvent(PlayerEventImageGps.class);
                    RxBus.getDefault().postSticky(new PlayerEventImageGps(info.getLongitude(), info.getLatitude(), info.getWithGps()));
                }
                return;
            }
            LogUtils.dTag(TAG, "parseGpsFromImage 未解析到 GPS 数据");
        }, 500L);
    }

    @Override
    public void onDestroyView() {
        if (playbackArea != null) {
            playbackArea.removeOnLayoutChangeListener(playbackAreaLayoutListener);
            playbackFrame.removeOnLayoutChangeListener(playbackAreaLayoutListener);
        }
        scrollHeightBeforePadDualPhoto = null;
        viewModel.isPadDualPhoto.set(false);
        playbackArea = null;
        playbackFrame = null;
        super.onDestroyView();
    }

    /**
     * True for the two activities that host this page full-screen; the portrait max-height and
     * fold logic only apply there.
     */
    private boolean isStandalonePlaybackPage() {
        return getActivity() instanceof PlaybackMp4Activity
                || getActivity() instanceof PlaybackTFActivity;
    }

    /**
     * True only when the host is one of those two activities and reports a fold playback layout;
     * any other host returns false.
     */
    private boolean isFoldExpandedCloudPlaybackPage() {
        if (getActivity() instanceof PlaybackMp4Activity) {
            return ((PlaybackMp4Activity) getActivity()).isFoldPlaybackLayout();
        }
        return getActivity() instanceof PlaybackTFActivity
                && ((PlaybackTFActivity) getActivity()).isFoldPlaybackLayout();
    }
    /**
     * Last max height worked out for the scroll area, -1 until setMaxHeightRemainBottom has run;
     * changeView and restorePlaybackScrollHeight reuse it.
     */
    private int playbackScrollMaxHeight = -1;

    public boolean isShowingPadDualPhoto() {
        return scrollHeightBeforePadDualPhoto != null;
    }

    // 更新播放器高度
    private void setPlaybackScrollMaxHeight(int maxHeight) {
        // The value is always recorded, but it is not applied while the pad dual photo controls
        // svRlMonitor, and in plain landscape the cap stays as changeView set it.
        playbackScrollMaxHeight = maxHeight;
        if (isShowingPadDualPhoto()) {
            return;
        }
        if (ScreenUtils.isPortrait() || isFoldExpandedCloudPlaybackPage()) {
            binding.svRlMonitor.setMaxHeight(maxHeight);
        }
    }


    private final View.OnLayoutChangeListener playbackAreaLayoutListener = (view, left, top, right, bottom,
                                                                            oldLeft, oldTop, oldRight, oldBottom) -> {
        if (view == playbackArea && isStandalonePlaybackPage()
                && !isFoldExpandedCloudPlaybackPage() && ScreenUtils.isPortrait()) {
            int available = getPlaybackAreaHeight();
            if (available > 0) {
                setMaxHeightRemainBottom(available);
            }
        }
        if (isShowingPadDualPhoto()
                || (viewModel.mPlayingImagePath != null && isDualBitmap()
                && UbiaUtil.isPadLayout(getResources().getConfiguration()))) {
            updatePhotoViewVisible();
        } else if (view == playbackArea) {
            updateLandscapePlaybackSize();
        }
    };
    private Boolean mFoldContentExpanded;
    private int mFoldPlaybackAvailableWidth;
    private Boolean mFoldProgressBarVisible;

    /**
     * Negative widths are clamped to 0, which changeView reads as "use the display width"; the
     * value is stored even before the view exists and is applied by the next layout pass.
     */
    public void setFoldPlaybackAvailableWidth(int availableWidth) {
        mFoldPlaybackAvailableWidth = Math.max(0, availableWidth);
        if (!isAdded() || getView() == null || viewModel.deviceInfo == null) {
            return;
        }
        changeView();
    }

    /**
     * Uses fold_content_root's height when it has been laid out; otherwise it falls back to
     * availableHeight and posts one changeView for after that layout. The side is min(width,
     * height minus dp_96), the same dimension updateCtrlBarPosition gives the timeline, floored at
     * 1: width 1200, height 1000 and dp_96 = 288 give 712.
     */
    private int getFoldOneToOneVideoSide(int availableWidth, int availableHeight) {
        int height = availableHeight;
        if (getActivity() != null) {
            View fold2Container = getActivity().findViewById(R.id.fold_content_root);
            if (fold2Container != null) {
                if (fold2Container.getHeight() > 0) {
                    height = fold2Container.getHeight();
                } else {
                    fold2Container.post(() -> {
                        if (isAdded() && getView() != null && fold2Container.getHeight() > 0) {
                            changeView();
                        }
                    });
                }
            }
        }
        int side = Math.min(availableWidth, Math.max(1, height - getResources().getDimensionPixelSize(R.dimen.dp_96)));
        return Math.max(1, side);
    }

    /**
     * The scroll view, rlMonitor and flMonitor1 all get the same height, and the scroll cap equals
     * it, so the square video fills the area without extra scroll space.
     */
    private void applyFoldOneToOneContainerSize(int availableWidth, int videoContentHeight) {
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) binding.svRlMonitor.getLayoutParams();
        scrollParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        scrollParams.height = videoContentHeight;
        binding.svRlMonitor.setLayoutParams(scrollParams);
        binding.svRlMonitor.setMaxHeight(videoContentHeight);

        ViewGroup.LayoutParams containerParams = binding.rlMonitor.getLayoutParams();
        containerParams.width = availableWidth;
        containerParams.height = videoContentHeight;
        binding.rlMonitor.setLayoutParams(containerParams);

        RelativeLayout.LayoutParams monitorContainerParams = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        monitorContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        monitorContainerParams.height = videoContentHeight;
        binding.flMonitor1.setLayoutParams(monitorContainerParams);
    }

    private void updateMediaSizeForIsVRDevice(int trackCountValidVideo, int width, int height) {
        // Multi-camera devices keep their isVRDevice value; for single-camera playback, the flag
        // is true only for exactly one valid track with equal positive sides (1920x1920 yes,
        // 1920x1080 no). changeView runs only when the flag flips, so repeated size callbacks do
        // not trigger a relayout each time.
        if (!isSingleCameraPlayback()) {
            return;
        }
        boolean oneToOne = trackCountValidVideo == 1 && width > 0 && width == height;
        if (viewModel.deviceInfo.isVRDevice != oneToOne) {
            viewModel.deviceInfo.isVRDevice = oneToOne;
            changeView();
        }
    }

    private boolean isSingleCameraPlayback() {
        return !(DeviceUtil.is2Camera(viewModel.deviceInfo) || DeviceUtil.is3CameraSensor(viewModel.deviceInfo));
    }

    /**
     * On the MP4 activity a square single-camera file also counts as 1:1, besides the activity's
     * own flag; the TF activity uses only its flag.
     */
    private boolean isFoldExpandedOneToOneCloudPlaybackPage() {
        if (!isFoldExpandedCloudPlaybackPage()) {
            return false;
        }
        if (getActivity() instanceof PlaybackMp4Activity) {
            return ((PlaybackMp4Activity) getActivity()).isFoldOneToOneVideo()
                    || (isSingleCameraPlayback() && viewModel.deviceInfo.isVRDevice);
        }
        return getActivity() instanceof PlaybackTFActivity
                && ((PlaybackTFActivity) getActivity()).isFoldOneToOneVideo();
    }

    /**
     * Height below the player frame's top inside its parent; callers must first ensure
     * playbackArea is non-null.
     */
    private int getPlaybackAreaHeight() {
        return playbackArea.getHeight() - playbackFrame.getTop();
    }

    /**
     * Requires a landscape-shaped area with positive space below the frame; changeView then sizes
     * the video area from it instead of the display.
     */
    private boolean hasLandscapePlaybackArea() {
        return playbackArea != null
                && playbackArea.getWidth() >= playbackArea.getHeight()
                && getPlaybackAreaHeight() > 0;
    }

    private void updateLandscapePlaybackSize() {
        // Only plain landscape pages use the measured area; changeView sets rlMonitor to exactly
        // the area's width and height, so the next layout pass finds them equal and stops instead
        // of looping.
        if (ScreenUtils.isPortrait() || isFoldExpandedCloudPlaybackPage()
                || !hasLandscapePlaybackArea() || viewModel.deviceInfo == null) {
            return;
        }
        ViewGroup.LayoutParams containerParams = binding.rlMonitor.getLayoutParams();
        if (containerParams.width != playbackArea.getWidth()
                || containerParams.height != getPlaybackAreaHeight()) {
            changeView();
        }
    }

    /**
     * Floating windows are used in every landscape layout and in portrait only for fold-expanded
     * multi-camera playback.
     */
    private boolean useFloatingMultiWindowLayout() {
        return !ScreenUtils.isPortrait() || isFoldExpandedMultiPlayback();
    }


    /**
     * A bitmap taller than wide is taken as two stacked pictures, e.g. 1920x2160 is dual and
     * 1920x1080 is not; the drawable is cast to BitmapDrawable, as set by setImageBitmap.
     */
    private boolean isDualBitmap() {
        if (binding.photoIv.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) binding.photoIv.getDrawable()).getBitmap();
            // 如果图片高度大于宽度, 那么就是双屏幕
            if (bitmap.getHeight() > bitmap.getWidth()) {
                return true;
            }
        }
        return false;
    }

    public void setMaxHeightRemainBottom(int remainHeight) {
        // The control container's height is taken from the laid-out view, or from a forced measure
        // at its current width with unbounded height, or from a one-shot global-layout listener
        // that removes itself before reading; each path subtracts that height from remainHeight.
        if (binding.playerCtrlContainer.getHeight() > 0) {
            int height = binding.playerCtrlContainer.getHeight();
            LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 直接获取 maxHeight=" + remainHeight + " height=" + height);
            setPlaybackScrollMaxHeight(remainHeight - height);
        } else {
            LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 还未布局完成，使用ViewTreeObserver监听");
            LogUtils.dTag(TAG, "View状态: visibility=" + binding.playerCtrlContainer.getVisibility() + ", measuredHeight=" + binding.playerCtrlContainer.getMeasuredHeight() + ", ctrlBarContainerHeight=" + binding.playerCtrlContainer.getHeight() + ", layoutParams.height=" + ((RelativeLayout.LayoutParams) binding.playerCtrlContainer.getLayoutParams()).height);
            //使用measure强制测量视图
            binding.playerCtrlContainer.measure(View.MeasureSpec.makeMeasureSpec(binding.playerCtrlContainer.getWidth(), View.MeasureSpec.EXACTLY),    //明确的宽度
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) //不受限的高度
            );
            int measuredHeight = binding.playerCtrlContainer.getMeasuredHeight();
            if (measuredHeight > 0) {
                LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 测量获取 maxHeight=" + remainHeight + " height=" + measuredHeight);
                setPlaybackScrollMaxHeight(remainHeight - measuredHeight);
            } else {
                LogUtils.dTag(TAG, "setMaxHeightRemainBottom() 还未布局完成，使用ViewTreeObserver监听");
                //如果measure也还是0，使用ViewTreeObserver等待布局完成
                binding.playerCtrlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.playerCtrlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int height = binding.playerCtrlContainer.getHeight();
                        LogUtils.dTag(TAG, "View状态: visibility=" + binding.playerCtrlContainer.getVisibility() + ", measuredHeight=" + binding.playerCtrlContainer.getMeasuredHeight() + ", ctrlBarContainerHeight=" + binding.playerCtrlContainer.getHeight() + ", layoutParams.height=" + ((RelativeLayout.LayoutParams) binding.playerCtrlContainer.getLayoutParams()).height);
                        setPlaybackScrollMaxHeight(remainHeight - height);
                    }
                });
            }
        }
    }

    private void updatePhotoViewVisible() {
        // The photo layer is shown when an image is loaded unless it is dual and not shown as a
        // single picture; the pager shows the two halves instead. A dual image in portrait,
        // expanded and not on a pad stays in photoIv as one picture.
        String imagePath = viewModel.mPlayingImagePath;
        boolean hasImagePath = imagePath != null
                && binding.photoIv.getDrawable() != null;
        boolean showDualPhoto = hasImagePath && isDualBitmap();
        boolean showPadDualPhoto = showDualPhoto
                && UbiaUtil.isPadLayout(getResources().getConfiguration());

        // The control bar anchor depends on isPadDualPhoto in landscape, so it is recomputed only
        // when the flag flips.
        if (viewModel.isPadDualPhoto.get() != showPadDualPhoto) {
            viewModel.isPadDualPhoto.set(showPadDualPhoto);
            updatePlaybackControlAnchor();
        }

        if (showPadDualPhoto) {
            resizePadDualPhotoPager();
        } else {
            restorePlaybackScrollHeight();
        }
        // 竖屏展开且非平板双图时仍显示单张图片
        boolean shouldHidePhotoLayer = showDualPhoto
                && !(!showPadDualPhoto && ScreenUtils.isPortrait() && mIsExpendStatusOpen);
        boolean showPhotoLayer = hasImagePath && !shouldHidePhotoLayer;

        binding.photoIv.setVisibility(showPhotoLayer ? View.VISIBLE : View.GONE);

        int viewpagerVisibility = shouldHidePhotoLayer ? View.VISIBLE : View.GONE;
        // In pad dual mode the pager visibility is set only when it differs, so repeated layout
        // callbacks do not set it again.
        if (!showPadDualPhoto
                || binding.photoViewpagerContainer.getVisibility() != viewpagerVisibility) {
            binding.photoViewpagerContainer.setVisibility(viewpagerVisibility);
        }
    }

    private void updatePlaybackControlAnchor() {
        // All three vertical rules are removed first so exactly one remains: below the scroll view
        // in portrait or fold, aligned to its bottom for a landscape pad dual photo, otherwise at
        // the parent's bottom.
        RelativeLayout.LayoutParams ctrlBarParams =
                (RelativeLayout.LayoutParams) binding.playerCtrlContainer.getLayoutParams();
        ctrlBarParams.removeRule(RelativeLayout.BELOW);
        ctrlBarParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
        ctrlBarParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (ScreenUtils.isPortrait() || isFoldExpandedCloudPlaybackPage()) {
            ctrlBarParams.addRule(RelativeLayout.BELOW, R.id.svRlMonitor);
        } else if (viewModel.isPadDualPhoto.get()) {
            ctrlBarParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.svRlMonitor);
        } else {
            ctrlBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        binding.playerCtrlContainer.setLayoutParams(ctrlBarParams);
    }

    private void resizePadDualPhotoPager() {
        // The pager height fits the bottom half of the bitmap scaled to the frame width, capped by
        // the space left: frame width 1600 and a 1920x2160 bitmap give ceil(1600 * 1080 / 1920) =
        // 900, and with 1200 px available the height is 900.
        if (playbackArea == null || playbackFrame.getWidth() <= 0
                || getPlaybackAreaHeight() <= 0) {
            return;
        }
        int playbackWidth = playbackFrame.getWidth();
        int availableHeight = getPlaybackAreaHeight();
        // With the fold content expanded, only the upper half of the area is used for the photo.
        if (Boolean.TRUE.equals(mFoldContentExpanded)) {
            availableHeight = playbackArea.getHeight() / 2 - playbackFrame.getTop();
        }
        RelativeLayout.LayoutParams ctrlBarParams =
                (RelativeLayout.LayoutParams) binding.playerCtrlContainer.getLayoutParams();
        boolean ctrlBarAnchoredToMonitor =
                binding.playerCtrlContainer.getVisibility() == View.VISIBLE
                        && ctrlBarParams.getRule(RelativeLayout.BELOW) == R.id.svRlMonitor;
        // A visible control bar placed below the monitor takes its measured height out of the
        // space.
        if (ctrlBarAnchoredToMonitor) {
            availableHeight -= binding.playerCtrlContainer.getMeasuredHeight();
        }
        availableHeight = Math.max(1, availableHeight);
        Bitmap bitmap = ((BitmapDrawable) binding.photoIv.getDrawable()).getBitmap();
        int bottomPageHeight = bitmap.getHeight() / 2;
        int scaledHeight = (int) Math.ceil(
                (double) playbackWidth * bottomPageHeight / bitmap.getWidth());
        int photoHeight = Math.min(availableHeight, scaledHeight);

        ViewGroup.LayoutParams params = binding.svRlMonitor.getLayoutParams();
        // The original height is saved only on entry, so repeated resizes do not overwrite it with
        // a pad height.
        if (!isShowingPadDualPhoto()) {
            scrollHeightBeforePadDualPhoto = params.height;
        }
        binding.svRlMonitor.setMaxHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (params.height != photoHeight) {
            params.height = photoHeight;
            binding.svRlMonitor.setLayoutParams(params);
        }
    }

    private void restorePlaybackScrollHeight() {
        // No-op unless pad mode is active; the saved height is written back and the marker
        // cleared, and the cap returns to the portrait or fold value, or MATCH_PARENT in
        // landscape. A fold 1:1 page uses the restored height as the cap.
        if (!isShowingPadDualPhoto()) {
            return;
        }
        ViewGroup.LayoutParams params = binding.svRlMonitor.getLayoutParams();
        params.height = scrollHeightBeforePadDualPhoto;
        scrollHeightBeforePadDualPhoto = null;
        binding.svRlMonitor.setLayoutParams(params);
        int maxHeight = (ScreenUtils.isPortrait() || isFoldExpandedCloudPlaybackPage())
                ? playbackScrollMaxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        if (isFoldExpandedOneToOneCloudPlaybackPage() && params.height > 0) {
            maxHeight = params.height;
        }
        binding.svRlMonitor.setMaxHeight(maxHeight);
    }

    private View.OnClickListener mPlayListener = new View.OnClickListener() {
        // Toggles playback: while playing it pauses; otherwise a progress at or below 0 restarts
        // the file from scratch, and any other position resumes.
        @Override
        public void onClick(View v) {
            if (mp4PlayerManager.playerState == PlayerState.PLAYING) {
                pausePlayer();
            } else {
                if (binding.ctrlBar.getProgress() <= 0) {
                    replay();
                } else {
                    resumePlayer();
                }
            }
        }
    };

    private PlayerMp4CtrlBarView.IStateListener mPlayStateListener = new PlayerMp4CtrlBarView.IStateListener() {
        @Override
        public void onSeekTo(int progress, int max) {
            LogUtils.dTag(TAG, "onSeekToMp4 progress = " + progress + " max=" + max);

            // A seek to the very end is pulled 2000 below the maximum, e.g. max 60000 and progress
            // 60000 seek to 58000, so the seek lands before the end instead of on it.
            int progressFix = progress;
            if (progress >= max) {
                progressFix = progress - 2000;
            }

            seekTo(progressFix);
        }

        @Override
        public void onPlayEnd() {
        }

        @Override
        public void onRetryMp4() {
            replay();
        }
    };


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The early return covers configuration changes that arrive before initData has filled
        // deviceInfo. On a standalone page the fold page lifts the scroll cap, while a page that
        // had fold state but is no longer fold-expanded drops it before the relayout.
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("onConfigurationChanged()");
        if (getView() == null || viewModel.deviceInfo == null) {
            return;
        }
        if (isStandalonePlaybackPage()) {
            if (isFoldExpandedCloudPlaybackPage()) {
                binding.svRlMonitor.setMaxHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (mFoldProgressBarVisible != null) {
                resetFoldPlaybackLayout();
            }
        }
        changeView();
        updatePhotoViewVisible();
        updateCtrlBarPosition();
    }

    /**
     * Clears the cached fold values so later passes use the display width again, and shows the
     * control container. If pad dual mode is active, only the saved height is changed to
     * WRAP_CONTENT, so restorePlaybackScrollHeight applies it later and the live pad height is
     * kept.
     */
    private void resetFoldPlaybackLayout() {
        mFoldPlaybackAvailableWidth = 0;
        mFoldContentExpanded = null;
        mFoldProgressBarVisible = null;
        binding.layoutCtrlBarTopPortrait.setFoldContentExpanded(false);
        binding.playerCtrlContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams containerParams = binding.flMonitor1.getLayoutParams();
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.flMonitor1.setLayoutParams(containerParams);
        if (isShowingPadDualPhoto()) {
            scrollHeightBeforePadDualPhoto = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams scrollParams = binding.svRlMonitor.getLayoutParams();
            scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.svRlMonitor.requestLayout();
        }
    }

    /**
     * Anchor and visibility are updated before the child bars refresh, since those bars lay out
     * against the container; the timeline height is set to dp_96 only when it differs, avoiding
     * needless layout requests.
     */
    private void updateCtrlBarPosition() {
        updatePlaybackControlAnchor();
        updatePlaybackControlVisibility();
        boolean foldCloud = isFoldExpandedCloudPlaybackPage();

        binding.layoutCtrlBarTopPortrait.updatePlaybackLayout();
        binding.layoutCtrlBarTopPortrait.setFoldProgressBarInset(foldCloud);
        binding.layoutCtrlBarTopPortrait.onChange();
        binding.ctrlBar.setFoldExpandedMode(foldCloud);
        ViewGroup.LayoutParams params = binding.timelineView.getLayoutParams();
        int height = getResources().getDimensionPixelSize(R.dimen.dp_96);
        if (params.height != height) {
            params.height = height;
            binding.timelineView.setLayoutParams(params);
        }

        if (foldCloud) {
            binding.layoutCtrlBarTopLand.setVisibility(View.GONE);
            binding.landLeftBarView.setVisibility(View.GONE);
        } else {
            binding.layoutCtrlBarTopLand.onChange();
            binding.landLeftBarView.onChange();
        }

    }

    /**
     * 折叠态下控制播控区的显示，播放图片时隐藏。
     */
    public void setFoldProgressBarVisible(boolean visible) {
        // The value is cached before the binding checks, so a call before the view exists is
        // replayed from initData. The controls show only for video: visible set to true with an
        // image loaded still hides them.
        mFoldProgressBarVisible = visible;
        if (binding == null || binding.playerCtrlContainer == null) return;
        if (viewModel.deviceInfo == null) return;

        boolean show = visible && TextUtils.isEmpty(viewModel.mPlayingImagePath);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.playerCtrlContainer.getLayoutParams();
        binding.playerCtrlContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, R.id.svRlMonitor);
            updatePlaybackControlVisibility();
        }
        binding.playerCtrlContainer.setLayoutParams(params);
        // A fold 1:1 page reruns changeView so the square sizing is applied again.
        if (isAdded() && getView() != null && isFoldExpandedOneToOneCloudPlaybackPage()) {
            changeView();
        }
    }

    /**
     * Cached for initData when the binding is not ready; in pad dual mode the pager is resized
     * because its available height is halved while the fold content is expanded.
     */
    public void setFoldContentExpanded(boolean expanded) {
        mFoldContentExpanded = expanded;
        if (binding == null || binding.layoutCtrlBarTopPortrait == null) {
            return;
        }
        binding.layoutCtrlBarTopPortrait.setFoldContentExpanded(expanded);
        if (isShowingPadDualPhoto()) {
            updatePhotoViewVisible();
        }
    }

    private void refreshFoldProgressBarForMedia() {
        // Switching between image and video changes the result of setFoldProgressBarVisible, so
        // the cached value is applied again; nothing happens until the host has set it once.
        if (mFoldProgressBarVisible != null) {
            setFoldProgressBarVisible(mFoldProgressBarVisible);
        }
    }

    private void updatePlaybackControlVisibility() {
        // The view model works out the visibilities first, then they are copied to the views
        // directly instead of waiting for data binding.
        viewModel.updateCtrlBarVisible(false);
        binding.ctrlBar.setVisibility(viewModel.ctrlBarVisibility.get());
        binding.timelineView.setVisibility(viewModel.ctrlBarTimelineVisibility.get());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.dTag(TAG, "onCreate()");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.dTag(TAG, "onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The lookup and listener registration happen before super.onViewCreated, so playbackArea
        // is already set for anything super runs.
        View playerFrame = requireActivity().findViewById(R.id.playerFrameLayout);
        playbackFrame = playerFrame;
        if (playbackFrame != null && playbackFrame.getParent() instanceof View) {
            playbackArea = (View) playbackFrame.getParent();
            playbackArea.addOnLayoutChangeListener(playbackAreaLayoutListener);
            playbackFrame.addOnLayoutChangeListener(playbackAreaLayoutListener);
        }

        super.onViewCreated(view, savedInstanceState);
        LogUtils.dTag(TAG, "onViewCreated()");
    }
    @Override
    public void onDestroy() {
        // 取消三目布局动画
        if (threeCameraLayout != null) {
            threeCameraLayout.cancelAnimation();
        }
        super.onDestroy();
        IOTypeRespHelper.sRecordGpsItems.clear();
        RxBus.getDefault().removeStickyEvent(PlayerEvent_p4p_clientGPSInfoCB.class);
        LogUtils.dTag(TAG, "onDestroy()");
    }


    /**
     * 每次点击或者长按滑动都会执行
     */
    @Override
    public void onTextureViewClick(TouchTextureView view, boolean isPressed, boolean isLongClick, int action, int playMode, int viewId, int index, int touchXDetail, int touchYDetail) {
    }

    @Override
    public void onTextureViewDoubleClick(TouchTextureView view) {
        if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
            boolean canSwap = useFloatingMultiWindowLayout()
                    || (mCurrentShowMode3Eye != POSITION_SINGLE && mIsExpendStatusOpen);
            if (canSwap && getThreeCameraLayout().swapToMain(view, useFloatingMultiWindowLayout())) {
                if (!useFloatingMultiWindowLayout()) {
                    apply3EyeModePortrait();
                }
            }
        } else if (useFloatingMultiWindowLayout()) {
            if (binding.monitor1.getGLViewFloat2Click().getTextureView() == view) {
                switchFloatingViewType(binding.monitor1);
            } else if (binding.monitor2.getGLViewFloat2Click().getTextureView() == view) {
                switchFloatingViewType(binding.monitor2);
            } else if (binding.monitor3.getGLViewFloat2Click().getTextureView() == view) {
                switchFloatingViewType(binding.monitor3);
            }
        }
    }

    /**
     * Built on first use from the binding's three monitors and frames, so it must not be called
     * before the binding exists.
     */
    private ThreeCameraLayout getThreeCameraLayout() {
        if (threeCameraLayout == null) {
            threeCameraLayout = new ThreeCameraLayout(binding.monitor1, binding.monitor2,
                    binding.monitor3, binding.flMonitor1, binding.flMonitor2, binding.flMonitor3);
        }
        return threeCameraLayout;
    }

    /**
     * Metrics of the default display; requires an attached activity.
     */
    @NonNull
    private DisplayMetrics getDisplayMetrics() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 竖屏下应用三目布局
     */
    private void apply3EyeModePortrait() {
        // Portrait width comes from the display, not from the fold width that changeView uses.
        getThreeCameraLayout().applyPortrait(getDisplayMetrics().widthPixels,
                mCurrentShowMode3Eye, getThreeCameraLayout().getMainViewId());
    }

    private void clickExpand(boolean expand) {

        if (mIsExpendStatusOpen && !expand) {
            if (viewModel.mPlayingImagePath != null && isDualBitmap()) {
                expandStatusCloseNoAnim();
            } else {
                expandStatusCloseAnim();
            }
        } else if (!mIsExpendStatusOpen && expand) {
            if (viewModel.mPlayingImagePath != null && isDualBitmap()) {
                expandStatusOpenNoAnim();
            } else {
                expandStatusOpenAnim();
            }
        }

        updatePhotoViewVisible();
    }

    // 有动画，展开
    private void expandStatusOpenAnim() {
        // Three-camera devices return to the last non-single mode; two-camera devices animate the
        // container back to the saved height over 250 ms and show the hidden monitor 5 ms after
        // the animation starts.
        mIsExpendStatusOpen = true;
        if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
            mCurrentShowMode3Eye = viewModel.lastNonSingleMode;
            getThreeCameraLayout().expand(getDisplayMetrics().widthPixels, mCurrentShowMode3Eye);
        } else {
            int height = mExpandedAnimHeight;
            AnimManager.animateHeightToOriginal(get2CameraExpandTargetView(), height, 250, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        if (DeviceUtil.is2CameraDown(viewModel.deviceInfo)) {
                            binding.monitor1.setVisibility(View.VISIBLE);
                        } else {
                            binding.monitor2.setVisibility(View.VISIBLE);
                        }
                    }, 5);
                }
            });
        }
        LogUtils.dTag(TAG, "expandStatusOpenAnim() get mExpandedAnimHeight=" + mExpandedAnimHeight);
    }
    // 有动画，闭合
    private void expandStatusCloseAnim() {
        // The current three-camera mode is kept as lastNonSingleMode before switching to single,
        // so the next expand can return to it. For two cameras, the inner monitor's measured
        // height is saved before the container animates to zero, and the monitor is hidden when
        // the animation ends.
        mIsExpendStatusOpen = false;
        if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
            viewModel.lastNonSingleMode = mCurrentShowMode3Eye;
            mCurrentShowMode3Eye = POSITION_SINGLE;
            getThreeCameraLayout().collapse(getDisplayMetrics().widthPixels,
                    viewModel.lastNonSingleMode, getThreeCameraLayout().getMainViewId());
        } else {
            View targetView = get2CameraExpandTargetView();
            mExpandedAnimHeight = (targetView == binding.flMonitor1 ? binding.monitor1 : binding.monitor2).getMeasuredHeight();
            AnimManager.animateHeightToZero(targetView, 250, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (DeviceUtil.is2CameraDown(viewModel.deviceInfo)) {
                        binding.monitor1.setVisibility(View.GONE);
                    } else {
                        binding.monitor2.setVisibility(View.GONE);
                    }
                }
            });
        }
        LogUtils.dTag(TAG, "expandStatusCloseAnim()  set mExpandedAnimHeight=" + mExpandedAnimHeight);
    }


    // 无动画，展开
    private void expandStatusOpenNoAnim() {
        // Writes back whatever the no-animation close saved, so a saved WRAP_CONTENT or
        // MATCH_PARENT constant is restored as that constant.
        mIsExpendStatusOpen = true;
        View targetView = get2CameraExpandTargetView();
        if (DeviceUtil.is2CameraDown(viewModel.deviceInfo)) {
            binding.monitor1.setVisibility(View.VISIBLE);
        } else {
            binding.monitor2.setVisibility(View.VISIBLE);
        }
        targetView.getLayoutParams().height = mExpandedAnimHeight;
        targetView.requestLayout();
        LogUtils.dTag(TAG, "expandStatusOpenNoAnim() get mExpandedAnimHeight=" + mExpandedAnimHeight);
    }

    // 没有动画，闭合
    private void expandStatusCloseNoAnim() {
        // Saves the raw layout-param height before zeroing it; this path only handles the
        // two-camera container.
        mIsExpendStatusOpen = false;
        View targetView = get2CameraExpandTargetView();
        mExpandedAnimHeight = targetView.getLayoutParams().height;
        targetView.getLayoutParams().height = 0;
        targetView.requestLayout();
        if (DeviceUtil.is2CameraDown(viewModel.deviceInfo)) {
            binding.monitor1.setVisibility(View.GONE);
        } else {
            binding.monitor2.setVisibility(View.GONE);
        }
        LogUtils.dTag(TAG, "expandStatusCloseNoAnim()  set mExpandedAnimHeight=" + mExpandedAnimHeight);
    }

    /**
     * 双目展开/收起时做动画的容器
     */
    private View get2CameraExpandTargetView() {
        // For 2CameraDown devices the first frame collapses, for all others the second.
        return DeviceUtil.is2CameraDown(viewModel.deviceInfo) ? binding.flMonitor1 : binding.flMonitor2;
    }

    private void updateInCarMonitor2VisibilityPortrait() {
        // 车机竖屏下根据展开状态与播放内容决定是否显示 monitor2
        if (viewModel.deviceInfo.incar == 1 && ScreenUtils.isPortrait()) {
            boolean shouldShowMonitor2 = false;

            if (mIsExpendStatusOpen) {
                if (StringUtils.isEmpty(viewModel.mPlayingImagePath)) {
                    if (StringUtils.isEmpty(viewModel.mJumpPlayMp4Path) || !viewModel.mJumpPlayMp4Path.endsWith(".jpg") || !StringUtils.isEmpty(viewModel.mPlayingMp4Path)) {
                        if (DeviceUtil.isT40Car(viewModel.deviceInfo)) {
                            // 回放APP录像或分轨文件，显示单目画面
                            shouldShowMonitor2 = !viewModel.isT40CarAppRecord && !mIsSplitTrackPlayback;
                        } else if (DeviceUtil.is2Camera(viewModel.deviceInfo)) {
                            // 双目摄像机
                            shouldShowMonitor2 = true;
                        }
                    }
                } else {
                    shouldShowMonitor2 = isDualBitmap();
                }
            }
            binding.monitor2.setVisibility(shouldShowMonitor2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 双目显示模式切换：画中画 / 左右并排
     */
    private void onClickBtn2EyeMode() {
        // Alternates between mode 6, the main view with a floating second view, and mode 7, the
        // two views side by side.
        if (viewModel.showMode2Eye.get() == 6) {
            viewModel.showMode2Eye.set(7);
        } else {
            viewModel.showMode2Eye.set(6);
        }
        update2EyeHunterLayoutForLandscape();
    }

    /**
     * 三目显示模式切换
     */
    private void onClickBtn3EyeMode() {
        // btn3EyeMode is always left holding the value of the mode not in use: 2 gives mode
        // POSITION2_TWO_IN_ONE and sets 3, anything else gives POSITION2_ONE_IN_TWO and sets 2.
        // The click also forces expanded state and announces it.
        if (viewModel.btn3EyeMode.get() == 2) {
            mCurrentShowMode3Eye = POSITION2_TWO_IN_ONE;
            viewModel.btn3EyeMode.set(3);
        } else {
            mCurrentShowMode3Eye = POSITION2_ONE_IN_TWO;
            viewModel.btn3EyeMode.set(2);
        }
        viewModel.lastNonSingleMode = mCurrentShowMode3Eye;
        mIsExpendStatusOpen = true;
        apply3EyeModePortrait();
        RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(true, mIsExpendStatusOpen));
    }

    private void update2EyeHunterLayoutForLandscape() {
        // Sizes come from rlMonitor's layout params, which changeView sets to the page size in
        // landscape, so this must run after changeView.
        ViewGroup.LayoutParams rlMonitorParams = binding.rlMonitor.getLayoutParams();
        int rlMonitor_width = rlMonitorParams.width;
        int rlMonitor_height = rlMonitorParams.height;

        FrameLayout.LayoutParams monitor1Params = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams monitor2Params = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        RelativeLayout.LayoutParams paramsFlMonitor1 = (RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams();
        RelativeLayout.LayoutParams paramsFlMonitor2 = (RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams();
        paramsFlMonitor1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramsFlMonitor2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (viewModel.showMode2Eye.get()) {
            case 6: {
                // 主画面居中，副画面悬浮
                paramsFlMonitor1.removeRule(RelativeLayout.CENTER_VERTICAL);
                paramsFlMonitor2.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutLandscapeMainMonitor(monitor1Params, rlMonitor_width, rlMonitor_height);
                ViewUtils.moveToViewTreeZOrderBottom(binding.flMonitor1);

                // For a 2400x1080 container the main view is 1920x1080 with top 0; the floating
                // width is min(dp_512, 2400 / 3) and its left margin is 2400 - 240 - width, so
                // both right edges line up.
                int floatingWidth = getFloatingWindowWidth(rlMonitor_width, isFoldExpandedMultiPlayback());
                monitor2Params.width = floatingWidth;
                monitor2Params.height = floatingWidth * 9 / 16;
                monitor2Params.leftMargin = rlMonitor_width - ((rlMonitor_width - monitor1Params.width) / 2) - floatingWidth;
                monitor2Params.topMargin = monitor1Params.topMargin;
                monitor2Params.gravity = Gravity.NO_GRAVITY;

                break;
            }
            case 7: {
                // 左右并排，中间留 10dp 间隔
                paramsFlMonitor1.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsFlMonitor2.addRule(RelativeLayout.CENTER_VERTICAL);
                // With a 30 px gap on a 2400x1080 container: width = min(1185, 1920) = 1185,
                // height 666, first left margin (2400 - 2370 - 30) / 2 = 0, second left margin
                // 1185 + 30 = 1215.
                int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
                int monitorWidth = Math.min((rlMonitor_width - gap) / 2, rlMonitor_height * 16 / 9);

                monitor1Params.width = monitorWidth;
                monitor1Params.height = monitorWidth * 9 / 16;
                monitor1Params.leftMargin = (rlMonitor_width - monitorWidth * 2 - gap) / 2;
                monitor1Params.topMargin = 0;
                monitor1Params.gravity = Gravity.CENTER_VERTICAL;

                monitor2Params.width = monitorWidth;
                monitor2Params.height = monitor1Params.height;
                monitor2Params.leftMargin = monitor1Params.leftMargin + monitor1Params.width + gap;
                monitor2Params.topMargin = 0;
                monitor2Params.gravity = Gravity.CENTER_VERTICAL;
                break;
            }
            default:
                break;
        }
        binding.monitor1.setFloatingWindowBorderVisible(false);
        // Only the floating second view of mode 6 gets a border.
        binding.monitor2.setFloatingWindowBorderVisible(viewModel.showMode2Eye.get() == 6);
        binding.monitor1.setLayoutParams(monitor1Params);
        binding.monitor2.setLayoutParams(monitor2Params);
    }

    private void update3EyeLayoutForLandscape(int containerWidth, int containerHeight) {
        // Fold-expanded multi-camera playback uses the pad layout at the fold width, or the
        // display width when that is unknown; otherwise the landscape layout gets the container
        // size and the dp_512 and dp_288 dimensions.
        if (isFoldExpandedMultiPlayback()) {
            int availableWidth = mFoldPlaybackAvailableWidth <= 0 ? getDisplayMetrics().widthPixels : mFoldPlaybackAvailableWidth;
            getThreeCameraLayout().applyPad(availableWidth);
            return;
        }
        getThreeCameraLayout().applyLandscape(containerWidth, containerHeight,
                ResourceUtil.getDimen(R.dimen.dp_512), ResourceUtil.getDimen(R.dimen.dp_288));
    }

    /**
     * The same drag bounds go to all three monitors; enabled false with 0 by 0 is how portrait
     * turns them off.
     */
    private void updateFoldFloatingWindowDragBounds(boolean enabled, int width, int height) {
        binding.monitor1.setPortraitFloatingWindowDragBounds(enabled, width, height);
        binding.monitor2.setPortraitFloatingWindowDragBounds(enabled, width, height);
        binding.monitor3.setPortraitFloatingWindowDragBounds(enabled, width, height);
    }

    private void layoutLandscapeMainMonitor(FrameLayout.LayoutParams params,
                                            int containerWidth, int containerHeight) {
        params.width = Math.min(containerWidth, containerHeight * 16 / 9);
        params.height = params.width * 9 / 16;
        params.leftMargin = 0;
        params.topMargin = (containerHeight - params.height) / 2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
    }

    /**
     * A half of the container when split, otherwise a third, never wider than dp_512: 2400 split
     * gives min(dp_512, 1200).
     */
    private int getFloatingWindowWidth(int containerWidth, boolean splitHorizontally) {
        return Math.min(ResourceUtil.getDimen(R.dimen.dp_512), containerWidth / (splitHorizontally ? 2 : 3));
    }

    private boolean isFoldExpandedMultiPlayback() {
        // Requires a pad layout, a two- or three-camera device and a fold page with more than one
        // track.
        return UbiaUtil.isPadLayout()
                && (DeviceUtil.is2Camera(viewModel.deviceInfo)
                || DeviceUtil.is3CameraSensor(viewModel.deviceInfo))
                && supportsFoldExpandedFloatingMultiPlayback();
    }

    public boolean supportsFoldExpandedFloatingMultiPlayback() {
        return isFoldExpandedCloudPlaybackPage()
                && viewModel.tracksMP4 > 1;
    }

    private void onPlayStart() {
        // Marks playback started in the view model and the control bar.
        viewModel.isPlayStatus.set(true);
        binding.ctrlBar.onPlayerStart("onPlayStart()");
    }

    private void onFirstFrame() {
        // The first decoded frame hides the loading view if it is still showing.
        if (binding.playLoadingView.getVisibility() == View.VISIBLE) {
            viewModel.playLoadingViewVisibility.set(View.GONE);
        }
    }


    /**
     * 根据横竖屏、折叠态与设备类型刷新播放窗口布局
     */
    private void changeView() {
        // Rebuilds the monitor layout from orientation, fold state, device type and media kind; it
        // is safe to call repeatedly and ends by reapplying pad dual sizing when that mode is
        // active.
        LogUtils.dTag(TAG, "changeView()");

        // Borders and z-order are reset first, so only the landscape video branch below puts
        // monitor2 on top with a border again.
        binding.monitor1.setFloatingWindowBorderVisible(false);
        binding.monitor2.setFloatingWindowBorderVisible(false);
        binding.monitor3.setFloatingWindowBorderVisible(false);
        binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
        binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
        binding.monitor3.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);

        binding.monitor1.setVisibility(View.VISIBLE);

        final DisplayMetrics dm = getDisplayMetrics();
        // The fold width, when known, replaces the display width for portrait and fold sizing.
        int portraitMetricsWidth = mFoldPlaybackAvailableWidth > 0
                ? mFoldPlaybackAvailableWidth : dm.widthPixels;

        FrameLayout.LayoutParams paramsMonitor1 = (FrameLayout.LayoutParams) binding.monitor1.getLayoutParams();
        FrameLayout.LayoutParams paramsMonitor2 = (FrameLayout.LayoutParams) binding.monitor2.getLayoutParams();
        FrameLayout.LayoutParams paramsMonitor3 = (FrameLayout.LayoutParams) binding.monitor3.getLayoutParams();

        boolean foldCloud = isFoldExpandedCloudPlaybackPage();
        // 折叠展开的多路视频回放使用悬浮窗布局
        boolean splitHorizontally = foldCloud && isFoldExpandedMultiPlayback()
                && TextUtils.isEmpty(viewModel.mPlayingImagePath);
        ViewGroup.LayoutParams rlMonitorParams = binding.rlMonitor.getLayoutParams();
        // Non-fold pages take the portrait cap, which is still -1 before the first measurement, or
        // MATCH_PARENT in landscape; fold pages keep the cap their own paths set.
        if (!foldCloud) {
            binding.svRlMonitor.setMaxHeight(ScreenUtils.isPortrait() ? playbackScrollMaxHeight : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Portrait stacks both monitors full width at 16:9, e.g. 1280 wide gives 1280 / 16 * 9 =
        // 720 tall, with flMonitor2 placed below flMonitor1.
        if (ScreenUtils.isPortrait() && !splitHorizontally) {
            //竖屏的布局
            updateFoldFloatingWindowDragBounds(false, 0, 0);
            paramsMonitor1.width = portraitMetricsWidth;
            paramsMonitor1.height = portraitMetricsWidth / 16 * 9;
            paramsMonitor1.leftMargin = 0;
            paramsMonitor1.topMargin = 0;
            paramsMonitor2.width = portraitMetricsWidth;
            paramsMonitor2.height = paramsMonitor1.height;
            paramsMonitor2.leftMargin = 0;
            paramsMonitor2.topMargin = 0;
            ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.flMonitor1);
            ((RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
            rlMonitorParams.width = portraitMetricsWidth;
            rlMonitorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.rlMonitor.requestLayout();
            binding.svRlMonitor.setEnabled(true);
            DeviceInfo deviceInfo = viewModel.deviceInfo;
            // In-car, three-camera and linked or sensor two-camera devices announce an expandable
            // page (first flag true) with the current expand state; other devices announce false.
            if (deviceInfo.incar == 1) {
                updateInCarMonitor2VisibilityPortrait();
                if (DeviceUtil.isT40Car(viewModel.deviceInfo)) {
                    if (viewModel.tracksMP4 == 1) {
                        LogUtils.dTag(TAG, "changeView() portrait tvPrivacy.setVisibility(View.VISIBLE)");
                        binding.monitor2.showPrivacy("changeView() portrait");
                    } else {
                        LogUtils.dTag(TAG, "changeView() portrait tvPrivacy.setVisibility(View.GONE)");
                        binding.monitor2.hidePrivacy("changeView() portrait");
                    }
                }
                RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(true, mIsExpendStatusOpen));
            } else if (!DeviceUtil.is2CameraLinked(deviceInfo)
                    && !DeviceUtil.is2CameraSendSor(viewModel.deviceInfo)) {
                if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
                    apply3EyeModePortrait();
                    RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(true, mIsExpendStatusOpen));
                } else {
                    RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(false, mIsExpendStatusOpen));
                }
            } else {
                // For 2CameraDown devices monitor2 always stays and monitor1 follows the expand
                // state; for other two-camera devices it is the other way round.
                if (DeviceUtil.is2CameraDown(viewModel.deviceInfo)) {
                    binding.monitor2.setVisibility(View.VISIBLE);
                    binding.monitor1.setVisibility(mIsExpendStatusOpen ? View.VISIBLE : View.GONE);
                } else {
                    binding.monitor1.setVisibility(View.VISIBLE);
                    binding.monitor2.setVisibility(mIsExpendStatusOpen ? View.VISIBLE : View.GONE);
                }
                RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(true, mIsExpendStatusOpen));
            }
        } else {
            //横屏或折叠展开的布局：主画面居中，副画面悬浮
            ViewUtils.moveToViewTreeZOrderBottom(binding.flMonitor1);
            // Landscape starts from the display's long and short sides; a fold page uses its width
            // at 16:9 (1600 gives 1600x900), and a plain landscape page uses the measured area
            // when it is landscape-shaped.
            int playbackPageWidth = Math.max(dm.widthPixels, dm.heightPixels);
            int playbackPageHeight = Math.min(dm.widthPixels, dm.heightPixels);
            if (foldCloud) {
                playbackPageHeight = portraitMetricsWidth * 9 / 16;
                playbackPageWidth = portraitMetricsWidth;
            } else if (hasLandscapePlaybackArea()) {
                playbackPageWidth = playbackArea.getWidth();
                playbackPageHeight = getPlaybackAreaHeight();
            }
            int floatingWidth = getFloatingWindowWidth(playbackPageWidth, splitHorizontally);
            updateFoldFloatingWindowDragBounds(splitHorizontally, playbackPageWidth, playbackPageHeight);
            layoutLandscapeMainMonitor(paramsMonitor1, playbackPageWidth, playbackPageHeight);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
            paramsMonitor2.width = floatingWidth;
            paramsMonitor2.height = (int) (floatingWidth / 16.0F * 9.0F);
            // The floating window's right edge lines up with the centred main view's right edge.
            paramsMonitor2.leftMargin = playbackPageWidth - (playbackPageWidth - paramsMonitor1.width) / 2 - floatingWidth;
            paramsMonitor2.topMargin = paramsMonitor1.topMargin;
            paramsMonitor2.gravity = Gravity.NO_GRAVITY;
            // Only video puts monitor2's surface on top with a border; images leave it unbordered.
            if (StringUtils.isEmpty(viewModel.mPlayingImagePath)) {
                binding.monitor2.getGLViewFloat2Click().getTextureView().setZOrderOnTop(true);
                binding.monitor2.setFloatingWindowBorderVisible(true);
            }
            binding.monitor1.setLayoutParams(paramsMonitor1);
            binding.monitor2.setLayoutParams(paramsMonitor2);
            ((RelativeLayout.LayoutParams) binding.flMonitor1.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) binding.flMonitor2.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            RxBus.getDefault().post(new PlayerEventPlayPageExpandStatus(false, mIsExpendStatusOpen));
            rlMonitorParams.width = playbackPageWidth;
            rlMonitorParams.height = playbackPageHeight;
            binding.rlMonitor.requestLayout();
            // Scrolling is off in landscape because rlMonitor is sized to the page exactly.
            binding.svRlMonitor.setEnabled(false);
            // T40-car devices show the second monitor only for multi-track playback of a video;
            // 2EyeHunter devices go back to mode 6 on every landscape pass; three-camera devices
            // get their own layout.
            if (DeviceUtil.isT40Car(viewModel.deviceInfo)) {
                if (!viewModel.isT40CarAppRecord && !mIsSplitTrackPlayback
                        && StringUtils.isEmpty(viewModel.mPlayingImagePath)) {
                    binding.monitor1.setVisibility(View.VISIBLE);
                    binding.monitor2.setVisibility(View.VISIBLE);
                }
            } else if (DeviceUtil.is2Camera(viewModel.deviceInfo)) {
                if (DeviceUtil.is2EyeHunter(viewModel.deviceInfo)) {
                    viewModel.showMode2Eye.set(6);
                }
                binding.monitor1.setVisibility(View.VISIBLE);
                binding.monitor2.setVisibility(View.VISIBLE);
            } else if (DeviceUtil.is3CameraSensor(viewModel.deviceInfo)) {
                update3EyeLayoutForLandscape(playbackPageWidth, playbackPageHeight);
            }
        }

        boolean foldOneToOne = isFoldExpandedOneToOneCloudPlaybackPage();
        // A 1:1 layout replaces monitor1's size: in plain landscape the side is rlMonitor's
        // shorter side, centred vertically (2400x1080 gives 1080 with top 0); in portrait it is
        // the full width; fold 1:1 pages compute the side and resize the containers to it.
        boolean is3Eye4K = (isSingleCameraPlayback() && viewModel.deviceInfo.isVRDevice) || foldOneToOne;
        binding.monitor1.setIsVRDevice(is3Eye4K);

        if (is3Eye4K) {
            // 1:1 画面
            int side = !ScreenUtils.isPortrait() && !foldCloud
                    ? Math.min(rlMonitorParams.width, rlMonitorParams.height) : portraitMetricsWidth;
            if (foldOneToOne) {
                side = getFoldOneToOneVideoSide(portraitMetricsWidth, dm.heightPixels);
                applyFoldOneToOneContainerSize(portraitMetricsWidth, side);
            }
            paramsMonitor1.width = side;
            paramsMonitor1.height = side;
            paramsMonitor1.leftMargin = 0;
            paramsMonitor1.topMargin = !ScreenUtils.isPortrait() && !foldCloud
                    ? (rlMonitorParams.height - side) / 2 : 0;
            paramsMonitor1.gravity = Gravity.CENTER_HORIZONTAL;

            binding.monitor1.setLayoutParams(paramsMonitor1);
        }

        // The pad pager's size depends on the layout above, so it is computed again after it.
        if (isShowingPadDualPhoto()) {
            updatePhotoViewVisible();
        }
    }

    private void switchFloatingViewType(FloatingAimPlayerView floatingMonitor) {
        LogUtils.dTag(TAG, "switchFloatingViewType()");
        // Side-by-side mode 7 has no main view, so swaps are ignored there, as are taps on the
        // current main view.
        if (viewModel.showMode2Eye.get() == 7) {
            return;
        }

        FloatingAimPlayerView fullScreenMonitor = getFullScreenMonitor();
        if (floatingMonitor == fullScreenMonitor) {
            return;
        }
        // After the swap the old main view is the floating one, so its surface goes on top, and
        // the new main view's frame moves to the bottom of the view tree.
        swapLayoutParams(fullScreenMonitor, floatingMonitor);
        fullScreenMonitor.swapFloatingWindowBorder(floatingMonitor);
        ViewUtils.moveToViewTreeZOrderBottom((View) floatingMonitor.getParent());
        fullScreenMonitor.getGLViewFloat2Click().getTextureView().setZOrderOnTop(true);
        floatingMonitor.getGLViewFloat2Click().getTextureView().setZOrderOnTop(false);
    }

    private FloatingAimPlayerView getFullScreenMonitor() {
        // The main view is the one with CENTER_HORIZONTAL gravity; monitor2 and monitor3 are
        // checked first, and monitor1 is the default.
        if (((FrameLayout.LayoutParams) binding.monitor2.getLayoutParams()).gravity == Gravity.CENTER_HORIZONTAL) {
            return binding.monitor2;
        }
        if (((FrameLayout.LayoutParams) binding.monitor3.getLayoutParams()).gravity == Gravity.CENTER_HORIZONTAL) {
            return binding.monitor3;
        }
        return binding.monitor1;
    }

    private void swapLayoutParams(FloatingAimPlayerView fullscreenView, FloatingAimPlayerView floatingView) {
        // 1. 获取当前布局参数
        FrameLayout.LayoutParams paramsFullScreenMonitor = (FrameLayout.LayoutParams) fullscreenView.getLayoutParams();
        FrameLayout.LayoutParams paramsFloatingMonitor = (FrameLayout.LayoutParams) floatingView.getLayoutParams();

        LogUtils.dTag(TAG, "swapLayoutParams()  fullScreenMonitor.getTestViewName()" + fullscreenView.getTestViewName() + "  paramsFullScreenMonitor.topMargin=" + paramsFullScreenMonitor.topMargin + "  paramsFullScreenMonitor.leftMargin=" + paramsFullScreenMonitor.leftMargin);
        LogUtils.dTag(TAG, "swapLayoutParams()  floatingMonitor.getTestViewName()" + floatingView.getTestViewName() + "  paramsFloatingMonitor.topMargin=" + paramsFloatingMonitor.topMargin + "  paramsFloatingMonitor.leftMargin=" + paramsFloatingMonitor.leftMargin);

        // 2. 交换尺寸、位置和 gravity
        int tempWidth = paramsFloatingMonitor.width;
        int tempHeight = paramsFloatingMonitor.height;
        paramsFloatingMonitor.width = paramsFullScreenMonitor.width;
        paramsFloatingMonitor.height = paramsFullScreenMonitor.height;
        paramsFullScreenMonitor.width = tempWidth;
        paramsFullScreenMonitor.height = tempHeight;

        int tempLeftMargin = paramsFloatingMonitor.leftMargin;
        int tempTopMargin = paramsFloatingMonitor.topMargin;
        paramsFloatingMonitor.leftMargin = paramsFullScreenMonitor.leftMargin;
        paramsFloatingMonitor.topMargin = paramsFullScreenMonitor.topMargin;
        paramsFullScreenMonitor.leftMargin = tempLeftMargin;
        paramsFullScreenMonitor.topMargin = tempTopMargin;
        int tempGravity = paramsFloatingMonitor.gravity;
        paramsFloatingMonitor.gravity = paramsFullScreenMonitor.gravity;
        paramsFullScreenMonitor.gravity = tempGravity;

        // 3. 重新设置布局参数
        fullscreenView.setLayoutParams(paramsFullScreenMonitor);
        floatingView.setLayoutParams(paramsFloatingMonitor);

        // 布局后边距被改动时重新设置
        fullscreenView.post(() -> {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullscreenView.getLayoutParams();
            LogUtils.dTag(TAG, "swapLayoutParams()     currentParams.topMargin=" + params.topMargin + "  currentParams.leftMargin=" + params.leftMargin + "  tempTopMargin=" + tempTopMargin + "  tempLeftMargin=" + tempLeftMargin);
            if (params.leftMargin != tempLeftMargin || params.topMargin != tempTopMargin) {
                params.leftMargin = tempLeftMargin;
                params.topMargin = tempTopMargin;
                fullscreenView.setLayoutParams(params);
            }
            fullscreenView.requestLayout();
        });
        floatingView.post(() -> {
            floatingView.requestLayout();
        });
    }

    private void setupMonitor() {
        // Every monitor gets the device, references to all three monitors and the playback-page
        // flag; monitor1 gets show position 1 and the other two get 4. Nothing is set when there
        // is no device.
        if (viewModel.device != null) {
            binding.monitor1.getGLViewFloat2Click().setDevice(viewModel.device);
            binding.monitor2.getGLViewFloat2Click().setDevice(viewModel.device);
            binding.monitor3.getGLViewFloat2Click().setDevice(viewModel.device);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setDevice(viewModel.device);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setDevice(viewModel.device);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setDevice(viewModel.device);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setShowPosition(1);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setShowPosition(4);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setShowPosition(4);
            binding.monitor1.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setOtherMonitor(binding.monitor1, binding.monitor2, binding.monitor3);

            binding.monitor1.getGLViewFloat2Click().getTextureView().setIsLivePage(false);
            binding.monitor2.getGLViewFloat2Click().getTextureView().setIsLivePage(false);
            binding.monitor3.getGLViewFloat2Click().getTextureView().setIsLivePage(false);
        }
    }

    /**
     * 显示或隐藏无视频封面
     *
     * @param isShow
     */
    private void showHideNoVideoCover(boolean isShow) {
        // The device thumbnail replaces the generic no-video view only when isUcon() holds and the
        // device is a hunter; the second cover is used for two-camera devices. Hiding always
        // clears both covers.
        if (isShow) {
            if (UbiaAppUtils.isUcon() && DeviceUtil.isHunter(viewModel.deviceInfo)) {
                viewModel.playNoVideoVisibility.set(View.GONE);
                int resId = DeviceUtil.getDefaultThumbnail(viewModel.deviceInfo);
                binding.uconNoVideoCover1.setBackgroundResource(resId);
                binding.uconNoVideoCover1.setVisibility(View.VISIBLE);
                if (DeviceUtil.is2Camera(viewModel.deviceInfo)) {
                    binding.uconNoVideoCover2.setBackgroundResource(resId);
                    binding.uconNoVideoCover2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.uconNoVideoCover1.setVisibility(View.GONE);
            binding.uconNoVideoCover2.setVisibility(View.GONE);
        }
    }

    /**
     * play mp4
     *
     * @param url
     */
    public void openMp4(String url) {
        // Empty or null paths are ignored; the view model does the opening.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        viewModel.openMp4(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag(TAG, "onPause() isBackPressed=" + isBackPressed);
        if (isBackPressed) {
            stopPlayer("PlayerMp4Fragment#onPause()");
            if (mp4PlayerManager != null) {
                mp4PlayerManager.release();
            }
        } else {
            pausePlayer();
        }
        isBackPressed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag(TAG, "onStop()");
    }

    public void replay() {
        // Stops first so the view model reopens the file from a clean state.
        stopPlayer("PlayerMp4Fragment#replay()");
        viewModel.retryMp4();
    }

    /**
     * seek
     *
     * @param progress
     */
    public void seekTo(int progress) {
        // No-op without an MP4 path, e.g. while an image is shown. A stopped player is restarted
        // before the seek, and the control bar is switched to playing.
        if (StringUtils.isEmpty(viewModel.mPlayingMp4Path)) {
            return;
        }
        if (mp4PlayerManager.playerState == PlayerState.STOPPED) {
            replay();
        }
        binding.ctrlBar.onPlayerStart("seekTo()");
        viewModel.seekToMp4(progress);
    }

    public void pausePlayer() {
        // No-op without an MP4 path.
        if (StringUtils.isEmpty(viewModel.mPlayingMp4Path)) {
            return;
        }
        LogUtils.dTag(TAG, "pausePlayer()");
        binding.ctrlBar.onPlayerPause();
        if (mp4PlayerManager != null) {
            mp4PlayerManager.pausePlayer();
        }
    }

    public void resumePlayer() {
        // No-op without an MP4 path.
        if (StringUtils.isEmpty(viewModel.mPlayingMp4Path)) {
            return;
        }
        LogUtils.dTag(TAG, "resumePlayer()");
        binding.ctrlBar.onPlayerStart("resumePlayer()");
        if (mp4PlayerManager != null) {
            mp4PlayerManager.resumePlayer();
        }
    }

    public void stopPlayer(String caller) {
        // No-op without an MP4 path; the caller label only goes to the log.
        if (StringUtils.isEmpty(viewModel.mPlayingMp4Path)) {
            return;
        }
        LogUtils.dTag(TAG, "stopPlayer() callFrom=" + caller);
        binding.ctrlBar.onPlayerPause();
        viewModel.isPlayStatus.set(false);
        if (mp4PlayerManager != null) {
            mp4PlayerManager.stopPlayerForMp4();
        }
    }

    public void initPlayerManager() {
        // Views are added in monitor order, one for most single-camera files; T40-car devices add
        // monitor2 only when the file is neither an app recording nor a split track, two-camera
        // devices add monitor2, and three-camera devices add monitor2 and monitor3.
        mp4PlayerManager = new Mp4TFPlayerManager(viewModel.device, 0);

        List<PlayerView> list = new ArrayList<>();
        list.add(binding.monitor1.getGLViewFloat2Click());

        if (DeviceUtil.isT40Car(viewModel.deviceInfo)) {        // 如果是车机
            if (!viewModel.isT40CarAppRecord && !mIsSplitTrackPlayback && StringUtils.isEmpty(viewModel.mPlayingImagePath)) {      // 并且不是回放APP的录像
                list.add(binding.monitor2.getGLViewFloat2Click());  // 就添加第二个监视器
            }

        } else if (DeviceUtil.is2Camera(viewModel.deviceInfo)) {
            list.add(binding.monitor2.getGLViewFloat2Click());
        } else if (DeviceUtil.is3CameraSensor(viewModel.device.deviceInfo)) {
            list.add(binding.monitor2.getGLViewFloat2Click());
            list.add(binding.monitor3.getGLViewFloat2Click());
        }
        mp4PlayerManager.initTFPlayer(list, viewModel.device);
        mp4PlayerManager.setPlaybackProgressListener(this);
    }

    public void onBackPressed() {
        // Must be called before the page pauses so that onPause releases the player.
        isBackPressed = true;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Expand requests are applied only while the view model reports the page as active.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPlayPageExpandSetStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(status -> {
            if (viewModel.isOnActive) {
                clickExpand(status.isExpendStatusOpen());
            }
        }));
        // 其他列表又点击了其他视频，这里停止
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventListClickOtherVideo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onOtherPlaybackItemSelected()));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnEventPlay.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventOnEventPlay -> {
            LogUtils.dTag(TAG, "收到   PlayerEventOnEventPlay   mp4Duration=" + playerEventOnEventPlay.getMp4Duration());
            viewModel.mp4DurationMsForAOV = playerEventOnEventPlay.getMp4Duration();
        }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventVideoListEmpty.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::receiveShowNoVideos));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventOnFirstFrame.class).observeOn(AndroidSchedulers.mainThread()).subscribe(imageOnFirstFrame -> onFirstFrame()));
        // The sticky subscription also receives the last GPS event posted before it subscribed;
        // onDestroy removes that event.
        addSubscribe(RxBus.getDefault().toObservableSticky(PlayerEvent_p4p_clientGPSInfoCB.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> IOTypeRespHelper.dealGetRecordGps(mDevUid, event.getData())));
    }

    // 其他列表又点击了其他视频，这里停止
    public void onOtherPlaybackItemSelected() {
        // The loading view is shown before stopping, so the screen does not sit on a stopped frame
        // while the next item loads.
        LogUtils.dTag(TAG, "收到   PlayerEventListClickOtherVideo");
        viewModel.playLoadingViewVisibility.set(View.VISIBLE);// 立即开启显示加载界面
        stopPlayer("PlayerEventListClickOtherVideo");
    }

    public void receiveShowNoVideos(PlayerEventVideoListEmpty event) {
        // Only when nothing has played yet: shows the no-video state, hides loading and shows the
        // control bar, and hides the top portrait bar.
        if (!viewModel.mHasPlayed) {
            viewModel.playNoVideoVisibility.set(View.VISIBLE);
            showHideNoVideoCover(true);

            viewModel.playLoadingViewVisibility.set(View.GONE);
            viewModel.updateCtrlBarVisible(true);

            viewModel.canShowCtrlBarTopPortrait.set(false);
            binding.layoutCtrlBarTopPortrait.setVisibility(View.GONE);
        }
    }

    private void setupDoubleClickListeners() {
        binding.monitor1.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor2.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
        binding.monitor3.getGLViewFloat2Click().getTextureView().addTextureViewClickListener(this);
    }

    @Override
    public void onTFShowPrivacyMode(int iChannel) {
        LogDecoderUtils.dTag(TAG, "onTFShowPrivacyMode() streamIndex=" + iChannel);
        ThreadUtils.runOnUiThread(() -> {
            if (isAdded() && getView() != null) {
                binding.monitor2.showPrivacy("onTFShowPrivacyMode()");
            }
        });
    }

    @Override
    public void onTFHidePrivacyMode(int iChannel) {
        ThreadUtils.runOnUiThread(() -> {
            if (isAdded() && getView() != null) {
                if (iChannel == binding.monitor2.getGLViewFloat2Click().getViewId()) {
                    binding.monitor2.hidePrivacy("onTFHidePrivacyMode()");
                }
            }
        });
    }

    @Override
    public void onMp4VideoSize(String mp4Path, int trackCountValidVideo, int width, int height) {
        ThreadUtils.runOnUiThread(() -> {
            if (!isAdded() || getView() == null || TextUtils.isEmpty(mp4Path)
                    || !TextUtils.equals(mp4Path, viewModel.mPlayingMp4Path)) {
                return;
            }
            updateMediaSizeForIsVRDevice(trackCountValidVideo, width, height);
        });
    }

    @Override
    public void onProgress(long value, int cache) {
        int currentSecond = (int) (value / 1000);
        if (currentSecond != viewModel.lastPostedSecond) {
            PlayerEventIFrameProgress iframeEvent = new PlayerEventIFrameProgress();
            iframeEvent.setCurrentSecond(currentSecond);
            RxBus.getDefault().post(iframeEvent);
            viewModel.lastPostedSecond = currentSecond;
        }
        PlayerEventFramePosition updateSeekPlayBack = new PlayerEventFramePosition(true, value, cache, viewModel.maxTimeSec * 1000L, false);

        LogDecoderUtils.dTag(TAG, "onProgress()  " + updateSeekPlayBack);
        ThreadUtils.runOnUiThread(() -> {
            updateSeekPosition(updateSeekPlayBack);
        });

        // 有进度时隐藏加载界面
        if (binding.playLoadingView.getVisibility() == View.VISIBLE) {
            viewModel.playLoadingViewVisibility.set(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        LogUtils.dTag(TAG, "onComplete()");
        PlayerEventFramePosition updateSeekPlayBack = new PlayerEventFramePosition(false, 0, 0, viewModel.maxTimeSec * 1000L, true);
        updateSeekPlayBack.setRealEnd(true);
        RxBus.getDefault().post(new PlayerEventFrameState(1));
        ThreadUtils.runOnUiThread(() -> {
            updateSeekPosition(updateSeekPlayBack);
        });
    }

    public void updateSeekPosition(PlayerEventFramePosition event) {
        // The cache value is always cleared before the control bar sees the event; a position of 0
        // that is not the real end posts frame state 0.
        event.setCacheMs(0L);
        binding.ctrlBar.updateSeekPosition(event);
        if (!event.isRealEnd() && event.getProgressMs() == 0) {
            RxBus.getDefault().post(new PlayerEventFrameState(0));
        }
    }

}
