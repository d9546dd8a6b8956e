/*
 * Hosts a playback screen for files on a device's TF card: a PlayerTFFragment in the player frame,
 * and a LiveEventListFragment file list in the bottom container that can be swapped for a map
 * fragment. The device uid and jump-to-file parameters come from the launching intent and are
 * forwarded to those fragments as arguments. Layout is rebuilt through applyPlaybackLayout on
 * configuration changes, size changes, bus events and fragment switches, all of which read the
 * shared mMapShowing and mFold* flags. In pad layout it hands off to applyFoldListVisibility,
 * which places the list and a fold toggle over the player using measured window offsets.
 */
package cn.sylato.player.activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventAppOnForeground;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandSetStatus;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandStatus;
import cn.sylato.mv.data.busevent.PlayerMapEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.fragment.AMapFragment;
import cn.sylato.player.fragment.LiveEventListFragment;
import cn.sylato.player.fragment.MapFragment;
import cn.sylato.player.fragment.PlayerTFFragment;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.PlayerTFViewModel;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/player/playback/activity/tf")
public class PlaybackTFActivity extends BaseSingleActivity {

    /**
     * The hash code is part of the tag so that log lines from two instances of this activity can
     * be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private boolean onSeekbar = false;
    private ProgressDialog progressDialog;

    private LiveEventListFragment liveEventListFragment;
    private PlayerTFFragment mPlayerTFFragment;
    private AMapFragment mAMapFragment;
    private MapFragment mapFragment;
    /**
     * True from showMapFragment until the next showVideoList; while set, the fold list logic
     * stands aside and the player is sized next to the map.
     */
    private boolean mMapShowing;

    private FrameLayout bottomZ0Container;
    private FrameLayout bottomZ1Container;

    private ViewGroup llCardSuperHd;
    private TextView tvCardSuperHd;

    /**
     * Passed to the player fragment as its "path" argument; the jump fields below go only to the
     * list fragment.
     */
    private String mp4Path = "";
    private int mJumpPlayIndex;
    private int mJumpPlayStartTimestamp;
    private long mJumpFileDate;
    private ArrayList<EventResult> mJumpEventFileList;
    private Device mDevice;
    private String mDevUid;
    private int downloadStates;

    private ProgressBar videoProgressBar;
    private ImageView ivExpandStatusView;
    private View mPlaybackContent;
    private View mPlayerFrame;
    private View mEventList;
    private View mFoldBottomContentToggle;
    private ImageView mFoldBottomContentToggleIcon;
    /**
     * Recomputed on every configuration change by updatePlaybackLayoutMode; the two flags after it
     * can only be true while this one is true.
     */
    private boolean mFoldPlaybackLayout;
    private boolean mFoldShortScreen;
    private boolean mFoldOneToOneVideo;
    /**
     * Marks whether mFoldListExpanded has been seeded for pad layout; the expanded flag starts
     * true and is then flipped by the fold toggle.
     */
    private boolean mFoldListInitialized;
    private boolean mFoldListExpanded = true;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Flags are refreshed before super so that code run during super's dispatch reads the new
        // mode, not the previous one.
        updatePlaybackLayoutMode(newConfig);
        if (mFoldPlaybackLayout && !mFoldListInitialized) {
            // Only on the first switch into pad layout: the list starts expanded if the card is
            // unavailable (TfCardIn == 1 or no_format == 1), otherwise folded.
            mFoldListExpanded = isTfCardUnavailable();
            mFoldListInitialized = true;
        }
        super.onConfigurationChanged(newConfig);
        // Chrome and layout come after super so they work from the new configuration.
        updatePlaybackChrome(newConfig);
        applyPlaybackLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid is stored and looked up in one step; the lookup can yield null, which is why
        // every later use of mDevice is null-checked.
        mDevice = DeviceManagerment.getDevice(mDevUid = getIntent().getStringExtra("device_uid"));
        Configuration configuration = getResources().getConfiguration();
        // The mode has to be known before the chrome is set. Marking the seed as done when
        // launched in pad layout keeps the default expanded state, so a later rotation does not
        // reseed it.
        updatePlaybackLayoutMode(configuration);
        mFoldListInitialized = mFoldPlaybackLayout;
        setContentView(R.layout.player_activity_playback_tf);
        mPlaybackContent = findViewById(R.id.fold_content_root);
        mPlayerFrame = findViewById(R.id.playerFrameLayout);
        mEventList = findViewById(R.id.event_ll);
        // Must follow the findViewById calls above because it sets backgrounds on both of those
        // views.
        updatePlaybackChrome(configuration);
        mp4Path = getIntent().getStringExtra("path");
        mJumpPlayIndex = getIntent().getIntExtra("position", 0);
        mJumpPlayStartTimestamp = getIntent().getIntExtra("playStartTimestamp", 0);
        mJumpFileDate = getIntent().getLongExtra("fileDate", 0);
        mJumpEventFileList = getIntent().getParcelableArrayListExtra("tfCardList");
        downloadStates = getIntent().getIntExtra("downloadstates", 0);
        ((TextView) findViewById(R.id.title)).setText(R.string.player_sdcard);
        llCardSuperHd = findViewById(R.id.ll_title_card_super_hd);
        tvCardSuperHd = findViewById(R.id.tvCardSuperHd);
        // The super HD row is wired up only when the device info supports it; otherwise it keeps
        // whatever visibility the layout gives it.
        if (mDevice != null && mDevice.deviceInfo != null &&
                DeviceUtil.isAOVInCarApModeSupportSuperHd(mDevice.deviceInfo)) {
            llCardSuperHd.setVisibility(View.VISIBLE);
            llCardSuperHd.setOnClickListener(cardSuperHdClickListener);
        }
        bottomZ0Container = findViewById(R.id.bottom_z0_container);
        bottomZ1Container = findViewById(R.id.bottom_z1_container);
        ivExpandStatusView = findViewById(R.id.iv_expand_status_view);
        ivExpandStatusView.setOnClickListener(expandClickListener);
        // Order matters: initAdaptiveFileListControls must run before showVideoList, because
        // applyPlaybackLayout sets the visibility of mFoldBottomContentToggle, which is only
        // assigned there.
        updateExpandStatusView();
        initAdaptiveFileListControls();
        showVideoList();
        showPlayFragment();
    }

    @Override
    public void onBackPressed() {
        LogUtils.dTag(TAG,"onBackPressed()");
        // If the list fragment consumes the press, nothing else runs; otherwise the player
        // fragment gets its back hook before the base handling.
        if (liveEventListFragment != null && liveEventListFragment.onBackPressedIntercept()) {
            LogUtils.dTag(TAG,"onBackPressed() return");
            return;
        }
        if (mPlayerTFFragment != null) {
            mPlayerTFFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void back(View v) {
        LogUtils.dTag(TAG,"back()");
        // Same interception as onBackPressed, for the title bar back button, before handing off to
        // the base class.
        if (liveEventListFragment != null && liveEventListFragment.onBackPressedIntercept()) {
            LogUtils.dTag(TAG,"back() return");
            return;
        }
        super.back(v);
    }

    @Override
    public void finish() {
        LogUtils.dTag(TAG,"finish()");
        // The player fragment's back hook runs on every finish path, including the one triggered
        // by the foreground event.
        if (mPlayerTFFragment != null) {
            mPlayerTFFragment.onBackPressed();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public getters for the flags computed in updatePlaybackLayoutMode, so their values match the
     * last configuration seen.
     */
    public boolean isFoldPlaybackLayout() {
        return mFoldPlaybackLayout;
    }

    public boolean isFoldOneToOneVideo() {
        return mFoldOneToOneVideo;
    }

    public boolean isFoldShortScreen() {
        return mFoldShortScreen;
    }

    /**
     * Without device info this returns false, so an unknown device is treated as having a usable
     * card.
     */
    public boolean isTfCardUnavailable() {
        if (mDevice != null && mDevice.deviceInfo != null) {
            return mDevice.deviceInfo.TfCardIn == 1 || mDevice.deviceInfo.no_format == 1;
        }
        return false;
    }

    /**
     * Refreshes the player's card error view. On a short screen, the list is placed again after
     * the next layout pass, because the height of the error view decides where the list starts.
     */
    public void refreshTfCardErrorLayout() {
        if (mPlayerTFFragment != null) {
            mPlayerTFFragment.updateFoldTfCardErrorNoVideo();
        }
        if (mFoldShortScreen) {
            mEventList.post(this::applyFoldListVisibility);
        }
    }

    /**
     * Example: a pad configuration of 900 x 600 dp gives short screen true, while 600 x 900 gives
     * false. One-to-one video also needs a VR device, and none of the three flags can be set
     * outside pad layout.
     */
    private void updatePlaybackLayoutMode(@NonNull Configuration configuration) {
        mFoldPlaybackLayout = UbiaUtil.isPadLayout(configuration);
        mFoldShortScreen = mFoldPlaybackLayout && configuration.screenWidthDp > configuration.screenHeightDp;
        mFoldOneToOneVideo = mFoldPlaybackLayout && mDevice != null && mDevice.deviceInfo != null &&
                DeviceUtil.isVRDevice(mDevice.deviceInfo);
    }

    private void initAdaptiveFileListControls() {
        mFoldBottomContentToggle = findViewById(R.id.fold_bottom_content_toggle);
        mFoldBottomContentToggleIcon = findViewById(R.id.iv_fold_bottom_content_toggle);
        // The container and its icon share one listener, so a tap on either flips the user's fold
        // choice and reapplies the list layout.
        View.OnClickListener toggleClickListener = v -> {
            mFoldListExpanded = !mFoldListExpanded;
            applyFoldListVisibility();
        };
        mFoldBottomContentToggle.setOnClickListener(toggleClickListener);
        mFoldBottomContentToggleIcon.setOnClickListener(toggleClickListener);
        // Only real size changes trigger a relayout. The work is posted so it runs after the
        // current layout pass rather than inside the layout callback.
        mPlaybackContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if ((right - left) == (oldRight - oldLeft) &&
                    (bottom - top) == (oldBottom - oldTop)) {
                return;
            }
            v.post(this::applyPlaybackLayout);
        });
        // In pad layout with the list showing, a change in the player's height moves the monitor
        // view, and the list and toggle are positioned from that view, so they are recomputed.
        mPlayerFrame.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (!mFoldPlaybackLayout || mMapShowing ||
                    (bottom - top) == (oldBottom - oldTop)) {
                return;
            }
            v.post(this::applyFoldListVisibility);
        });
    }

    private void applyPlaybackLayout() {
        updateExpandStatusView();
        // -1 equals MATCH_PARENT, so without the map the player fills the width; with the map,
        // PlayerUtils returns the width left over beside it.
        int playbackWidth = -1;
        if (mMapShowing) {
            playbackWidth = PlayerUtils.layoutPlaybackMap(bottomZ1Container,
                    mPlaybackContent.getWidth(), mFoldShortScreen);
        }
        setPlaybackWidth(playbackWidth);
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The map container shows only while the map is active, and then only in pad layout or in
        // portrait; phone landscape hides it.
        bottomZ1Container.setVisibility(mMapShowing && (mFoldPlaybackLayout || portrait)
                ? View.VISIBLE : View.GONE);
        // Phone layout or map view: no fold toggle, and the list sits under the player, visible
        // only in portrait with no map. In pad layout the player content is collapsed and its
        // progress bar shown.
        if (!mFoldPlaybackLayout || mMapShowing) {
            mFoldBottomContentToggle.setVisibility(View.GONE);
            layoutListBelowPlayer();
            mEventList.setVisibility(portrait && !mMapShowing ? View.VISIBLE : View.GONE);
            if (mFoldPlaybackLayout && mPlayerTFFragment != null) {
                mPlayerTFFragment.setFoldContentExpanded(false);
                setFoldProgressBarVisible(true);
            }
            return;
        }
        applyFoldListVisibility();
    }

    private void setPlaybackWidth(int width) {
        ViewGroup.LayoutParams layoutParams = mPlayerFrame.getLayoutParams();
        // Layout params are reassigned only when the width actually changes, which avoids a
        // needless relayout; the fragment is told the explicit width, or the content width when it
        // is -1.
        if (layoutParams.width != width) {
            layoutParams.width = width;
            mPlayerFrame.setLayoutParams(layoutParams);
        }
        if (mFoldPlaybackLayout && mPlayerTFFragment != null) {
            mPlayerTFFragment.setFoldPlaybackAvailableWidth(width > 0 ? width : mPlaybackContent.getWidth());
        }
    }

    /**
     * Undoes the overlay placement from applyFoldListVisibility: the list goes back under the
     * player, fills the rest of the height and has no top margin.
     */
    private void layoutListBelowPlayer() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEventList
                .getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.playerFrameLayout);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mEventList.setLayoutParams(layoutParams);
    }

    private void applyFoldListVisibility() {
        if (!mFoldPlaybackLayout || mMapShowing) {
            return;
        }
        // Example: short screen, card present, not VR, fold off gives candidate true, no error,
        // toggle needed, list hidden, not expanded, so only the progress bar and toggle show. With
        // the card unavailable instead, the toggle is dropped, the list stays visible as an
        // overlay and the progress bar is hidden.
        boolean foldContentCandidate = mFoldOneToOneVideo || mFoldShortScreen;
        boolean tfCardErrorOnShortScreen = mFoldShortScreen && isTfCardUnavailable();
        boolean needSamePageVideoError = tfCardErrorOnShortScreen && !mFoldOneToOneVideo;
        boolean needFoldToggle = foldContentCandidate && !needSamePageVideoError;
        boolean showFileList = !needFoldToggle || mFoldListExpanded;
        boolean playbackExpanded = foldContentCandidate && showFileList;
        mEventList.setVisibility(showFileList ? View.VISIBLE : View.GONE);
        mFoldBottomContentToggle.setVisibility(needFoldToggle ? View.VISIBLE : View.GONE);
        setFoldProgressBarVisible(!playbackExpanded && !tfCardErrorOnShortScreen);
        if (mPlayerTFFragment != null) {
            mPlayerTFFragment.setFoldContentExpanded(playbackExpanded);
        }
        if (!foldContentCandidate) {
            layoutListBelowPlayer();
        }
        // Neither a toggle nor an overlay is needed, and the list is already below the player, so
        // nothing is left to position.
        if (!needFoldToggle && !playbackExpanded) {
            return;
        }
        mFoldBottomContentToggle.setClickable(true);
        // Returns the toggle's height, which is later subtracted so the toggle sits above its
        // anchor line rather than below it.
        int toggleHeight = PlayerUtils.updatePlaybackFileListToggleStyle(mFoldBottomContentToggle,
                mFoldBottomContentToggleIcon, showFileList);

        View monitorView = findViewById(R.id.svRlMonitor);
        int contentHeight = mPlaybackContent.getHeight();
        // The offsets need a laid-out monitor view. Before that the method stops here, and the
        // layout listeners call it again once sizes change.
        if (monitorView == null || monitorView.getHeight() == 0 || contentHeight == 0) {
            return;
        }
        int[] contentLocation = new int[2];
        int[] monitorLocation = new int[2];
        mPlaybackContent.getLocationInWindow(contentLocation);
        monitorView.getLocationInWindow(monitorLocation);
        // Both positions are in window coordinates, so the difference is the monitor's top
        // relative to the content root.
        int monitorTopOffset = monitorLocation[1] - contentLocation[1];
        int monitorBottomOffset = monitorTopOffset + monitorView.getHeight();
        int errorViewHeight = 0;
        if (playbackExpanded) {
            errorViewHeight = getTfCardErrorContentHeight(mEventList);
            int listTopOffset;
            boolean showingPadDualPhoto = mPlayerTFFragment != null && mPlayerTFFragment.isShowingPadDualPhoto();
            // Example for the else branch: monitor top 100, height 400, content 1000 gives a list
            // top of 300, the monitor's centre, clamped to 0..999.
            if (mFoldShortScreen || showingPadDualPhoto) {
                listTopOffset = contentHeight / 2;
            } else {
                listTopOffset = Math.max(0, Math.min(monitorTopOffset + monitorView.getHeight() / 2, contentHeight - 1));
            }
            // A visible card error overrides this so the list is just tall enough for it: content
            // 1000 and error 240 give top 760 and height 240.
            if (errorViewHeight > 0) {
                listTopOffset = Math.max(0, contentHeight - errorViewHeight);
            }
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams)
                    mEventList.getLayoutParams();
            listParams.removeRule(RelativeLayout.BELOW);
            listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            listParams.topMargin = listTopOffset;
            listParams.height = contentHeight - listTopOffset;
            mEventList.setLayoutParams(listParams);
        }
        if (needFoldToggle) {
            int handleTopOffset;
            // Example: expanded with no error, content 1000, dp_12 of 24 px and toggle 40 gives
            // 936. Otherwise, monitor bottom 500 gives 460, and the result never drops below 0.
            if (playbackExpanded && errorViewHeight == 0) {
                handleTopOffset = contentHeight - getResources()
                        .getDimensionPixelSize(R.dimen.dp_12);
            } else {
                handleTopOffset = Math.min(monitorBottomOffset, contentHeight);
            }
            handleTopOffset = Math.max(0, handleTopOffset - toggleHeight);
            RelativeLayout.LayoutParams toggleParams = (RelativeLayout.LayoutParams)
                    mFoldBottomContentToggle.getLayoutParams();
            toggleParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toggleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            toggleParams.topMargin = handleTopOffset;
            mFoldBottomContentToggle.setLayoutParams(toggleParams);
            // The list may overlap the toggle's position in the RelativeLayout, so the toggle is
            // raised to be drawn and touched on top.
            mFoldBottomContentToggle.bringToFront();
        }
    }

    /**
     * Returns 0 unless the screen is short, the card is unavailable and the empty view is visible.
     * The view is measured with unbounded height to get its natural height, and the width is kept
     * at least 1 so a not yet laid-out root still gives a usable spec.
     */
    private int getTfCardErrorContentHeight(@NonNull View eventList) {
        if (mFoldShortScreen && isTfCardUnavailable()) {
            View emptyView = eventList.findViewById(R.id.video_empty_ll);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                int measuredWidth = Math.max(1, mPlaybackContent.getWidth());
                int widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST);
                emptyView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return emptyView.getMeasuredHeight();
            }
        }
        return 0;
    }

    private void setFoldProgressBarVisible(boolean visible) {
        // Before the player fragment exists, the control container in the activity's view tree is
        // toggled directly instead.
        if (mPlayerTFFragment != null) {
            mPlayerTFFragment.setFoldProgressBarVisible(visible);
        } else {
            View controlContainer = findViewById(R.id.player_ctrl_container);
            if (controlContainer != null) {
                controlContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void updatePlaybackChrome(@NonNull Configuration configuration) {
        PlayerUtils.updatePlaybackTitleAndStatusBarVisible(this, configuration);
        // Special media devices get a white content background and a black player frame, but only
        // outside pad layout; in pad short-screen or one-to-one mode the title bar colour and a
        // black frame take precedence.
        boolean padSpecialMediaBackground = !mFoldPlaybackLayout && mDevice != null &&
                mDevice.deviceInfo != null && (DeviceUtil.isVRDevice(mDevice.deviceInfo) ||
                DeviceUtil.is2Camera(mDevice.deviceInfo) ||
                DeviceUtil.is3CameraSensor(mDevice.deviceInfo) ||
                DeviceUtil.isT40Car(mDevice.deviceInfo));
        mPlaybackContent.setBackgroundResource(mFoldOneToOneVideo || mFoldShortScreen
                ? R.color.skin_color_title_bar_bg
                : padSpecialMediaBackground ? R.color.white : R.color.white_or_black_222);
        mPlayerFrame.setBackgroundResource(mFoldOneToOneVideo || mFoldShortScreen ||
                padSpecialMediaBackground ? R.color.black : android.R.color.transparent);
    }

    /**
     * Debounce: a click within 300 ms of the previous one is ignored. The timestamp is updated
     * even for ignored clicks, so a burst of rapid taps is dropped entirely, while the first tap
     * always passes because lastClickTime starts at 0.
     */
    View.OnClickListener cardSuperHdClickListener = new View.OnClickListener() {
        private long lastClickTime;
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            long cosTime = nowTime-lastClickTime;
            LogUtils.dTag(TAG, "cosTime=" + cosTime);
            lastClickTime = nowTime;
            if (cosTime < 300) {
                return;
            }
            if (liveEventListFragment != null) {
                liveEventListFragment.onClickCardSuperHd();
            }
        }
    };

    /**
     * Same 300 ms debounce as above; it opens or closes based on the player fragment's current
     * state.
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        private long lastClickTime;
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            long cosTime = nowTime-lastClickTime;
            LogUtils.dTag(TAG, "cosTime=" + cosTime);
            lastClickTime = nowTime;
            if (cosTime < 300) {
                return;
            }
            if (isCurExpandStatusOpen()) {
                expandStatusClose();
            } else {
             expandStatusOpen();
            }
        }
    };

    /**
     * Visible only when the last status event asked for it, in phone layout, in portrait, and with
     * no map showing.
     */
    private void updateExpandStatusView() {
        if (ivExpandStatusView == null) {
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        boolean show = mNeedShowExpandStatus && !UbiaUtil.isPadLayout(configuration) &&
                configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                !mMapShowing;
        ivExpandStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isCurExpandStatusOpen() {
        // With no player fragment yet this is false, so a tap takes the open branch.
        return mPlayerTFFragment != null
                && mPlayerTFFragment.mIsExpendStatusOpen;
    }
    private void expandStatusClose() {
        // The icon changes right away, and the change of state itself is requested through a bus
        // event.
        ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_close);
        RxBus.getDefault().post(new PlayerEventPlayPageExpandSetStatus(false));
    }

    private void expandStatusOpen() {
        // Opening applies only to dual-camera, T40 car and three-sensor devices according to the
        // player's view model; for any other device the tap changes neither the icon nor the
        // state.
        if (mPlayerTFFragment != null && mPlayerTFFragment.viewModel !=null &&
                mPlayerTFFragment.viewModel instanceof PlayerTFViewModel &&
                (DeviceUtil.is2Camera(((PlayerTFViewModel) mPlayerTFFragment.viewModel).deviceInfo) ||
                        DeviceUtil.isT40Car(((PlayerTFViewModel) mPlayerTFFragment.viewModel).deviceInfo) ||
                        DeviceUtil.is3CameraSensor(((PlayerTFViewModel) mPlayerTFFragment.viewModel).deviceInfo))) {

            ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_open);
            RxBus.getDefault().post(new PlayerEventPlayPageExpandSetStatus(true));
        }
    }

    /**
     * Set only by PlayerEventPlayPageExpandStatus events while the activity is active, and read by
     * updateExpandStatusView.
     */
    private boolean mNeedShowExpandStatus;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Closing the map returns to the file list; outside pad layout the expand state is also
        // reopened.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFinishMapFragment.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    showVideoList();
                    if (!mFoldPlaybackLayout) {
                        expandStatusOpen();
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerMapEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // action 0: show the video list, action 1: show the map
                    if (event.getAction() == 0) {
                        showVideoList();
                        if (!mFoldPlaybackLayout) {
                            expandStatusOpen();
                        }
                    } else if (event.getAction() == 1) {
                        showMapFragment();
                        if (!mFoldPlaybackLayout) {
                            expandStatusClose();
                        }
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPlayPageExpandStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Events arriving while the activity is inactive are dropped, so the icon and
                    // visibility reflect only updates received while active.
                    if (isOnActive) {
                        mNeedShowExpandStatus = event.isNeedShow();
                        ivExpandStatusView.setBackgroundResource(event.isExpendStatusOpen() ?
                                R.drawable.player_ic_expand_status_open :
                                R.drawable.player_ic_expand_status_close);
                        updateExpandStatusView();
                    }
                }));
        // When the app returns to the foreground this screen closes itself, which also runs the
        // player's back hook in finish.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventAppOnForeground.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    LogUtils.dTag(TAG, "PlayerEventAppOnForeground");
                    finish();
                }));
    }

    private void showMapFragment() {
        // The flag is set before the transaction and the layout pass so that applyPlaybackLayout
        // sizes the player next to the map and hides the list.
        mMapShowing = true;
        bottomZ0Container.setVisibility(View.GONE);
        // A map backed by Google services is used when they are supported; otherwise the AMap
        // fragment is used.
        if (UbiaAppUtils.isSupportGoogle(this)) {
            getMap();
        } else {
            getAMap();
        }
        applyPlaybackLayout();
    }

    private void getAMap() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // Created once with the device uid and an owner tag and added to the map container; later
        // calls just show it. The list is hidden in the same transaction.
        if (mAMapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUid);
            bundle.putString("MapFragmentBelongs", "TFOnline");
            mAMapFragment = new AMapFragment();
            mAMapFragment.setArguments(bundle);
            tx.add(R.id.bottom_z1_container, mAMapFragment);
        } else {
            tx.show(mAMapFragment);
        }
        if (liveEventListFragment != null) {
            tx.hide(liveEventListFragment);
        }
        tx.commit();
    }

    private void getMap() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        if (mapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUid);
            bundle.putString("MapFragmentBelongs", "TFOnline");
            mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            tx.add(R.id.bottom_z1_container, mapFragment);
        } else {
            tx.show(mapFragment);
        }
        if (liveEventListFragment != null) {
            tx.hide(liveEventListFragment);
        }
        tx.commit();
    }

    private void showVideoList() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // Cleared before the layout call at the end so the list placement and the toggle logic
        // apply again.
        mMapShowing = false;
        if (liveEventListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUid);
            // The jump arguments are added only when device info is known; otherwise the list
            // receives just the uid.
            if (mDevice !=null && mDevice.deviceInfo != null) {
                bundle.putString("devName", mDevice.deviceInfo.nickName);
                bundle.putInt("position", mJumpPlayIndex);
                bundle.putInt("playStartTimestamp", mJumpPlayStartTimestamp);
                bundle.putLong("fileDate", mJumpFileDate);
                bundle.putParcelableArrayList("tfCardList", mJumpEventFileList);
            }
            liveEventListFragment = new LiveEventListFragment();
            liveEventListFragment.setArguments(bundle);
            // replace, rather than add, clears anything already in the bottom container; later
            // calls show the existing fragment and hide whichever map fragments exist.
            tx.replace(R.id.bottom_z0_container, liveEventListFragment);
        } else {
            tx.show(liveEventListFragment);
        }
        if (mapFragment != null) {
            tx.hide(mapFragment);
        }
        if (mAMapFragment != null) {
            tx.hide(mAMapFragment);
        }
        tx.commit();
        // commit is asynchronous, but the containers and layout here belong to the activity, so
        // they can be updated right away.
        bottomZ0Container.setVisibility(View.VISIBLE);
        applyPlaybackLayout();
    }

    private void showPlayFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        if (mPlayerTFFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", mDevUid);
            bundle.putString("path", mp4Path);
            mPlayerTFFragment = new PlayerTFFragment();
            mPlayerTFFragment.setArguments(bundle);
        }
        // Replaced even when the fragment already exists. Layout is posted so it runs in a later
        // main-thread pass, once the frame has a size.
        tx.replace(R.id.playerFrameLayout, mPlayerTFFragment);
        tx.commit();
        mPlayerFrame.post(this::applyPlaybackLayout);
    }

    public void updateCardSuperHdTitle(boolean isSuperHd) {
        if (tvCardSuperHd != null) {
            // Switches the title label between the super HD and HD strings; a no-op if the label
            // was not found.
            tvCardSuperHd.setText(isSuperHd ? R.string.play_super_hd : R.string.play_hd_video);
            LogUtils.dTag(TAG,"updateCardSuperHdTitle() isSuperHd=" + isSuperHd);
        }
    }

    public void updateTimelineViewEventList(int index, int duration, List<EventResult> listEvent, int position) {
        if (mPlayerTFFragment != null) {
            // Timeline data is dropped if the player fragment has not been created yet.
            mPlayerTFFragment.updateTimelineViewEventList(index, duration, listEvent, position);
        }
    }
}
