/*
 * Runs a playback screen for one MP4 or cloud recording. A player fragment sits on top, and below
 * it is either a recording list fragment or a map fragment. onCreate and onNewIntent both read the
 * intent extras, then rebuild the fragments. The player is always created, and the list only when
 * a device uid is present. RxBus events switch between list and map and drive the expand-status
 * button. Every switch and size change ends in applyPlaybackLayout. It places the views using the
 * mode flags that updatePlaybackLayoutMode derives from the configuration, page type and device.
 */
package cn.sylato.player.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.SpeciesItem;
import cn.sylato.mv.data.busevent.PlayerEventFinishMapFragment;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandSetStatus;
import cn.sylato.mv.data.busevent.PlayerEventPlayPageExpandStatus;
import cn.sylato.mv.data.busevent.PlayerMapEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.fragment.AMapFragment;
import cn.sylato.player.fragment.LiveCloudListMvFragment;
import cn.sylato.player.fragment.MapFragment;
import cn.sylato.player.fragment.PlayerMp4Fragment;
import cn.sylato.player.util.CloudListTempDataCache;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered as an ARouter route, so callers open it by this path and pass the extras that
 * initParam reads.
 */
@Route(path = "/player/playback/activity/mp4")
public class PlaybackMp4Activity extends BaseSingleActivity {
    /**
     * The identity hash is added to the class name so log lines from separate instances of this
     * activity can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    private ImageView ivExpandStatusView;
    private ProgressBar videoProgressBar;
    private FrameLayout bottomZ0Container, bottomZ1Container;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private PlayerMp4Fragment mPlayerMp4Fragment;
    private String mDevUid;
    private String mPlaybackMp4PageType;
    private View mPlaybackContent;
    private View mPlayerFrame;
    private View mEventList;
    private View mFoldBottomContentToggle;
    private ImageView mFoldBottomContentToggleIcon;
    /**
     * True only on a pad layout for the "cloud" or "album" page. It selects the side-by-side map
     * layout and the collapsible list.
     */
    private boolean mFoldPlaybackLayout;
    /**
     * Set only when the fold layout is off, for cloud pages of VR, two-camera or three-camera
     * devices. It changes only the background colours.
     */
    private boolean mCompactCloudPlaybackLayout;
    /**
     * Fold layout with a VR device; together with mFoldShortScreen it makes the list a collapsible
     * overlay.
     */
    private boolean mFoldOneToOneVideo;
    /**
     * Fold layout whose screen is wider than tall.
     */
    private boolean mFoldShortScreen;
    /**
     * Flipped by the bottom toggle. initData resets it to mFoldPlaybackLayout, so the list starts
     * expanded only in the fold layout.
     */
    private boolean mFoldListExpanded;
    private boolean mHideCloudListTop;

    private long recordTime;
    /**
     * Taken from PlayerEventPlayPageExpandStatus; it is one of the conditions in
     * updateExpandStatusView.
     */
    private boolean mNeedShowExpandStatus;
    /**
     * True from showMapFragment until showVideoList; it decides between the map layout and the
     * list layout.
     */
    private boolean mMapShowing;
    private boolean onSeekbar = false;
    private MapFragment mapFragment;
    private AMapFragment mAMapFragment;

    private ProgressDialog progressDialog;
    private String mp4Path = "";
    public boolean isShowDeviceName = false;

    // Jump parameters passed on to the cloud list fragment
    private ArrayList<FileInfo> mJumpCloudList;
    /**
     * -1 when the caller passes no "position" extra. It is handed unchanged to the list fragment.
     */
    private int mp4Index;
    private int mJumpStartTime;
    private int mJumpEndTime;
    private int mJumpEtUtc;
    private boolean mJumpIsALl;
    private String aiSearchKey;
    public ArrayList<SpeciesItem> speciesItems;
    private ArrayList<String> animalQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initParam and initData because initData writes to containers
        // found in initPlaybackViews. initParam comes before initData because the layout mode
        // depends on the page type and uid.
        setContentView(R.layout.player_activity_playback_mp4);
        initPlaybackViews();
        initParam();
        initData();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.dTag(TAG, "onNewIntent()");
        // Replacing the stored intent makes getIntent() in initParam and showVideoList see the new
        // extras rather than the first launch's.
        setIntent(intent);
        initParam();
        initData();
    }

    @Override
    public void finish() {
        // The player fragment gets its back handling before the activity finishes.
        if (null != mPlayerMp4Fragment) {
            mPlayerMp4Fragment.onBackPressed();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // In the fold layout, Back while the map is shown clears the view model's map switch and
        // returns to the list instead of leaving the screen.
        if (mFoldPlaybackLayout && mMapShowing) {
            if (mPlayerMp4Fragment != null && mPlayerMp4Fragment.viewModel instanceof PlayerMp4ViewModel) {
                ((PlayerMp4ViewModel) mPlayerMp4Fragment.viewModel).mapSwitchover.set(false);
            }
            showVideoList();
            return;
        }
        if (mPlayerMp4Fragment != null) {
            mPlayerMp4Fragment.onBackPressed();
        }
        super.onBackPressed();
    }

    private void initParam() {
        mPlaybackMp4PageType = getIntent().getStringExtra("KEY_PLAYBACK_MP4_PAGE_TYPE");
        mDevUid = getIntent().getStringExtra("device_uid");
        mp4Path = getIntent().getStringExtra("path");
        isShowDeviceName = getIntent().getBooleanExtra("showDeviceName", false);
        mHideCloudListTop = getIntent().getBooleanExtra("hideCloudListTop", false);

        // The jump list travels through CloudListTempDataCache keyed by device uid, not through
        // the intent. getAndRemove consumes it, and when nothing is cached the previous list is
        // kept.
        ArrayList<FileInfo> cloudList = CloudListTempDataCache.getAndRemove(mDevUid);
        if (cloudList != null) {
            mJumpCloudList = cloudList;
        }
        mp4Index = getIntent().getIntExtra("position", -1);
        mJumpStartTime = getIntent().getIntExtra("startTime", 0);
        mJumpEndTime = getIntent().getIntExtra("endTime", 0);
        mJumpEtUtc = getIntent().getIntExtra("etUtc", 0);
        mJumpIsALl = getIntent().getBooleanExtra("is_all", false);
        recordTime = getIntent().getLongExtra("fileDate", 0);
        aiSearchKey = getIntent().getStringExtra("ai_query_text");
        animalQuery = getIntent().getStringArrayListExtra("animalQuery");
        // Unchecked cast of the serializable extra; the field is null when the extra is absent.
        speciesItems = (ArrayList<SpeciesItem>) getIntent().getSerializableExtra("speciesItems");

        LogUtils.dTag(TAG, "=== PlaybackMp4Activity 参数开始 ===");
        LogUtils.dTag(TAG, "mPlaybackMp4PageType: " + mPlaybackMp4PageType);
        LogUtils.dTag(TAG, "mDevUid: " + mDevUid);
        LogUtils.dTag(TAG, "mp4Path: " + mp4Path);
        LogUtils.dTag(TAG, "isShowDeviceName: " + isShowDeviceName);
        LogUtils.dTag(TAG, "mJumpCloudList: " + (mJumpCloudList != null ? "size=" + mJumpCloudList.size() : "null"));
        LogUtils.dTag(TAG, "mp4Index: " + mp4Index);
        LogUtils.dTag(TAG, "mJumpStartTime: " + mJumpStartTime);
        LogUtils.dTag(TAG, "mJumpEndTime: " + mJumpEndTime);
        LogUtils.dTag(TAG, "mJumpEtUtc: " + mJumpEtUtc);
        LogUtils.dTag(TAG, "mJumpIsALl: " + mJumpIsALl);
        LogUtils.dTag(TAG, "recordTime: " + recordTime);
        LogUtils.dTag(TAG, "aiSearchKey: " + aiSearchKey);
        LogUtils.dTag(TAG, "animalQuery: " + animalQuery);
        LogUtils.dTag(TAG, "=== PlaybackMp4Activity 参数结束 ===");
    }

    private void initData() {
        TextView title = findViewById(R.id.title);
        // "cloud" and "album" get localized titles; any other page type is shown as raw text.
        if ("cloud".equals(mPlaybackMp4PageType)) {
            title.setText(R.string.player_cloud_video);
        } else if ("album".equals(mPlaybackMp4PageType)) {
            title.setText(R.string.player_album);
        } else {
            title.setText(mPlaybackMp4PageType);
        }
        Configuration configuration = getResources().getConfiguration();
        updatePlaybackLayoutMode(configuration);
        updatePlaybackChrome(configuration);
        mFoldListExpanded = mFoldPlaybackLayout;
        mNeedShowExpandStatus = false;
        mMapShowing = false;
        // The list container stays hidden until showVideoList makes it visible.
        bottomZ0Container.setVisibility(View.GONE);
        // Fragment references are dropped so a new intent rebuilds the fragments with the new
        // arguments; replace() swaps out the old player and list, and old maps are removed.
        cloudSaveVideoListFragment = null;
        mPlayerMp4Fragment = null;
        if (mapFragment != null || mAMapFragment != null) {
            FragmentTransaction mapTransaction = getSupportFragmentManager().beginTransaction();
            if (mapFragment != null) {
                mapTransaction.remove(mapFragment);
            }
            if (mAMapFragment != null) {
                mapTransaction.remove(mAMapFragment);
            }
            mapTransaction.commit();
        }
        mapFragment = null;
        mAMapFragment = null;
        // Without a device uid there is no list; only the player is shown.
        if (!TextUtils.isEmpty(mDevUid)) {
            showVideoList();
        }
        showPlayFragment();
        // Runs last so the layout sees the freshly created list fragment. mEventList visibility
        // depends on that reference being non-null.
        applyPlaybackLayout();
    }

    private void initPlaybackViews() {
        mPlaybackContent = findViewById(R.id.fold_content_root);
        mPlayerFrame = findViewById(R.id.playerFrameLayout);
        mEventList = findViewById(R.id.event_ll);
        bottomZ0Container = findViewById(R.id.bottom_z0_container);
        bottomZ1Container = findViewById(R.id.bottom_z1_container);
        ivExpandStatusView = findViewById(R.id.iv_expand_status_view);
        ivExpandStatusView.setOnClickListener(expandClickListener);
        mFoldBottomContentToggle = findViewById(R.id.fold_bottom_content_toggle);
        mFoldBottomContentToggleIcon = findViewById(R.id.iv_fold_bottom_content_toggle);
        // One listener is shared by the toggle container and its icon, so tapping either flips the
        // fold list state.
        View.OnClickListener toggleListener = v -> {
            mFoldListExpanded = !mFoldListExpanded;
            applyFoldListVisibility();
        };
        mFoldBottomContentToggle.setOnClickListener(toggleListener);
        mFoldBottomContentToggleIcon.setOnClickListener(toggleListener);
        mPlaybackContent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only size changes count, not moves. The work is posted so it runs after the current
            // layout pass has finished, when getWidth() is final.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                view.post(() -> {
                    if (mFoldPlaybackLayout && !mMapShowing && mPlayerMp4Fragment != null) {
                        mPlayerMp4Fragment.setFoldPlaybackAvailableWidth(view.getWidth());
                    }
                    applyPlaybackLayout();
                });
            }
        });
        mPlayerFrame.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // In the fold list layout, the list and toggle positions depend on the player height,
            // so a height change re-runs their placement after layout.
            if (mFoldPlaybackLayout && !mMapShowing && bottom - top != oldBottom - oldTop) {
                view.post(() -> {
                    if (mFoldPlaybackLayout && !mMapShowing) {
                        applyFoldListVisibility();
                    }
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The mode flags are recomputed first, so the chrome and layout steps that follow use the
        // new configuration.
        updatePlaybackLayoutMode(newConfig);
        super.onConfigurationChanged(newConfig);
        updatePlaybackChrome(newConfig);
        applyPlaybackLayout();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Closing the map returns to the list. Outside the fold layout it also tries to reopen the
        // expand status.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventFinishMapFragment.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerEventFinishMapFragment -> {
            showVideoList();
            if (!mFoldPlaybackLayout) {
                expandStatusOpen();
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerMapEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(playerMapEvent -> {
            // Action 0 means list, 1 means map; any other action value is ignored.
            if (playerMapEvent.getAction() == 0) {
                showVideoList();
                if (!mFoldPlaybackLayout) {
                    expandStatusOpen();
                }
            } else if (playerMapEvent.getAction() == 1) {
                showMapFragment();
                if (!mFoldPlaybackLayout) {
                    expandStatusClose();
                }
            }
        }));
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventPlayPageExpandStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            // Applied only while the base class reports the activity as active. The icon reflects
            // the open state and the visibility follows isNeedShow.
            if (isOnActive) {
                mNeedShowExpandStatus = data.isNeedShow();
                ivExpandStatusView.setBackgroundResource(data.isExpendStatusOpen() ? R.drawable.player_ic_expand_status_open : R.drawable.player_ic_expand_status_close);
                updateExpandStatusView();
            }
        }));

    }

    private void expandStatusOpen() {
        if (mPlayerMp4Fragment != null && mPlayerMp4Fragment.viewModel != null && mPlayerMp4Fragment.viewModel instanceof PlayerMp4ViewModel) {
            // Opening happens only for two-camera, T40 car or three-camera-sensor devices;
            // otherwise nothing changes. Other subscribers are told through
            // PlayerEventPlayPageExpandSetStatus.
            if (DeviceUtil.is2Camera(((PlayerMp4ViewModel) mPlayerMp4Fragment.viewModel).deviceInfo) || DeviceUtil.isT40Car(((PlayerMp4ViewModel) mPlayerMp4Fragment.viewModel).deviceInfo) || DeviceUtil.is3CameraSensor(((PlayerMp4ViewModel) mPlayerMp4Fragment.viewModel).deviceInfo)) {
                ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_open);
                RxBus.getDefault().post(new PlayerEventPlayPageExpandSetStatus(true));
            }
        }
    }

    /**
     * Unlike opening, closing is unconditional: the icon switches and the close event is posted
     * for any device.
     */
    private void expandStatusClose() {
        ivExpandStatusView.setBackgroundResource(R.drawable.player_ic_expand_status_close);
        RxBus.getDefault().post(new PlayerEventPlayPageExpandSetStatus(false));
    }

    private void showPlayFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An existing fragment is reused. Because initData nulls the reference first, each new
        // intent builds a fresh player with the new page type, uid and path. replace() clears
        // whatever playerFrameLayout held.
        if (mPlayerMp4Fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_PLAYBACK_MP4_PAGE_TYPE", mPlaybackMp4PageType);
            bundle.putString("device_uid", mDevUid);
            bundle.putString("path", mp4Path);
            mPlayerMp4Fragment = new PlayerMp4Fragment();
            mPlayerMp4Fragment.setArguments(bundle);
        }
        transaction.replace(R.id.playerFrameLayout, mPlayerMp4Fragment);
        transaction.commit();
    }

    private void showVideoList() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mMapShowing = false;
        // With no uid, the maps are hidden and the list container stays gone; only the layout is
        // refreshed.
        if (TextUtils.isEmpty(mDevUid)) {
            bottomZ0Container.setVisibility(View.GONE);
            if (mapFragment != null) {
                transaction.hide(mapFragment);
            }
            if (mAMapFragment != null) {
                transaction.hide(mAMapFragment);
            }
            transaction.commit();
            applyPlaybackLayout();
            return;
        }
        if (cloudSaveVideoListFragment == null) {
            Bundle bundle = new Bundle();
            // For relay-camera launches the single uid is withheld and only the "device_uids"
            // extra identifies the devices.
            boolean isFromRelayCam = getIntent().getBooleanExtra("isFromRelayCam", false);
            bundle.putString("device_uid", isFromRelayCam ? null : mDevUid);
            String device_uids = getIntent().getStringExtra("device_uids");
            bundle.putString("device_uids", device_uids);
            bundle.putBoolean("isFromRelayCam", isFromRelayCam);
            // Play permission defaults to true when the caller omits it.
            bundle.putBoolean("IS_PLAY_PERMISSION", getIntent().getBooleanExtra("IS_PLAY_PERMISSION", true));
            bundle.putLong("fileDate", recordTime);

            // The jump list goes back into the cache under the same uid that initParam consumed it
            // from.
            CloudListTempDataCache.put(mDevUid, mJumpCloudList);

            bundle.putInt("position", mp4Index);
            bundle.putInt("startTime", mJumpStartTime);
            bundle.putInt("endTime", mJumpEndTime);
            bundle.putInt("etUtc", mJumpEtUtc);
            bundle.putBoolean("is_all", mJumpIsALl);
            bundle.putString("cloud_from", "PlaybackMp4Activity");
            bundle.putBoolean("showDeviceName", isShowDeviceName);
            bundle.putBoolean("hideCloudListTop", mHideCloudListTop);
            bundle.putString("ai_query_text", aiSearchKey);
            bundle.putStringArrayList("animalQuery", animalQuery);
            bundle.putSerializable("speciesItems", speciesItems);

            cloudSaveVideoListFragment = new LiveCloudListMvFragment();
            cloudSaveVideoListFragment.setArguments(bundle);
            // The first call creates and places the list; later calls just show the existing one,
            // keeping its state.
            transaction.replace(R.id.bottom_z0_container, cloudSaveVideoListFragment);
        } else {
            transaction.show(cloudSaveVideoListFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (mAMapFragment != null) {
            transaction.hide(mAMapFragment);
        }
        transaction.commit();
        bottomZ0Container.setVisibility(View.VISIBLE);
        applyPlaybackLayout();
    }

    private void updateExpandStatusView() {
        if (ivExpandStatusView == null) {
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        // Visible only when requested, on a non-pad layout in portrait, on the cloud page, and
        // with the map hidden.
        boolean visible = mNeedShowExpandStatus
                && !UbiaUtil.isPadLayout(configuration)
                && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && "cloud".equals(mPlaybackMp4PageType)
                && !mMapShowing;
        ivExpandStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updatePlaybackChrome(Configuration configuration) {
        PlayerUtils.updatePlaybackTitleAndStatusBarVisible(this, configuration);
        // Fold uses the title-bar colour and compact uses white; otherwise the f5f5f5_or_black
        // resource applies. The player frame is black in the fold and compact modes.
        mPlaybackContent.setBackgroundResource(mFoldPlaybackLayout ? R.color.skin_color_title_bar_bg
                : mCompactCloudPlaybackLayout ? R.color.white : R.color.f5f5f5_or_black);
        mPlayerFrame.setBackgroundResource(mFoldPlaybackLayout || mCompactCloudPlaybackLayout ? R.color.black : R.color.white);
        // Hidden first so rotating to landscape or entering the fold layout clears a subtitle
        // shown earlier.
        hideSubTitleView();
        if (!mFoldPlaybackLayout && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            checkShowSubTitleView();
        }
    }

    private void hideSubTitleView() {
        findViewById(R.id.rl_sub_title).setVisibility(View.GONE);
    }

    private void applyPlaybackLayout() {
        updateExpandStatusView();
        // Fold plus map uses the side-by-side layout and skips the list handling below.
        if (mFoldPlaybackLayout && mMapShowing) {
            applyFoldMapLayout();
            return;
        }
        // Restores full width, since applyFoldMapLayout may have narrowed the player frame.
        setPlaybackWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Outside the fold map case the map container shows only in portrait while the map is
        // active.
        bottomZ1Container.setVisibility(mMapShowing && portrait ? View.VISIBLE : View.GONE);
        if (mFoldPlaybackLayout) {
            applyFoldListVisibility();
        } else {
            mFoldBottomContentToggle.setVisibility(View.GONE);
            layoutBelowPlayer(mEventList);
            layoutBelowPlayer(bottomZ1Container);
            // The event list needs portrait, no map and an existing list fragment.
            mEventList.setVisibility(portrait && !mMapShowing && cloudSaveVideoListFragment != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes the top and end alignment rules that the fold layouts can add. The view is then
     * pinned below the player and fills the rest of the parent with no top margin.
     */
    private void layoutBelowPlayer(View child) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.BELOW, R.id.playerFrameLayout);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        child.setLayoutParams(params);
    }

    private void setPlaybackWidth(int width) {
        ViewGroup.LayoutParams params = mPlayerFrame.getLayoutParams();
        // Acts only when the width actually changes, so repeated layout passes don't re-request
        // layout or re-notify the player. MATCH_PARENT is -1, so the player is told 0 through
        // Math.max.
        if (params.width != width) {
            params.width = width;
            mPlayerFrame.setLayoutParams(params);
            if (mPlayerMp4Fragment != null) {
                mPlayerMp4Fragment.setFoldPlaybackAvailableWidth(Math.max(0, width));
            }
        }
    }

    private void applyFoldMapLayout() {
        mEventList.setVisibility(View.GONE);
        applyFoldControlsState(true, false, false);
        bottomZ1Container.setVisibility(View.VISIBLE);
        // PlayerUtils sizes the map container from the content width and the short-screen flag. It
        // returns the width left for the player frame.
        int width = PlayerUtils.layoutPlaybackMap(bottomZ1Container, mPlaybackContent.getWidth(), mFoldShortScreen);
        setPlaybackWidth(width);
    }

    private void applyFoldListVisibility() {
        // With no list, or on the album page, the list is hidden and the progress bar is shown
        // without a toggle.
        if (cloudSaveVideoListFragment == null || "album".equals(mPlaybackMp4PageType)) {
            mEventList.setVisibility(View.GONE);
            applyFoldControlsState(true, false, false);
            return;
        }
        cloudSaveVideoListFragment.setFileListDarkMode(false);

        // On VR devices or wide screens, the list becomes an overlay that the toggle expands and
        // collapses.
        if (mFoldOneToOneVideo || mFoldShortScreen) {
            mEventList.setVisibility(mFoldListExpanded ? View.VISIBLE : View.GONE);
            // When expanded, the progress bar hides, the player's bottom content expands and the
            // toggle is shown.
            applyFoldControlsState(!mFoldListExpanded, mFoldListExpanded, true);
            mFoldBottomContentToggle.setClickable(true);
            mFoldBottomContentToggleIcon.setClickable(true);
            mFoldBottomContentToggleIcon.setPadding(0, 0, 0, 0);
            int toggleSize = PlayerUtils.updatePlaybackFileListToggleStyle(mFoldBottomContentToggle, mFoldBottomContentToggleIcon, mFoldListExpanded);
            View svRlMonitor = findViewById(R.id.svRlMonitor);
            // The positions below need measured views, so they are computed only once the player
            // and content heights are both nonzero. Before that, only visibility is applied.
            int playerHeight = svRlMonitor == null ? 0 : svRlMonitor.getHeight();
            int contentHeight = mPlaybackContent.getHeight();
            if (playerHeight != 0 && contentHeight != 0) {
                RelativeLayout.LayoutParams toggleParams = (RelativeLayout.LayoutParams) mFoldBottomContentToggle.getLayoutParams();
                RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) mEventList.getLayoutParams();
                toggleParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                toggleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                int[] contentLocation = new int[2];
                int[] playerLocation = new int[2];
                mPlaybackContent.getLocationInWindow(contentLocation);
                svRlMonitor.getLocationInWindow(playerLocation);
                // The player's top relative to the content root, from window coordinates of both
                // views.
                int playerTop = playerLocation[1] - contentLocation[1];
                if (mFoldListExpanded) {
                    boolean showingPadDualPhoto = mPlayerMp4Fragment != null && mPlayerMp4Fragment.isShowingPadDualPhoto();
                    // Short screens or pad dual photos start the list at half the content height.
                    // Otherwise it starts at the player's middle, clamped to [0, contentHeight-1].
                    // Example: playerTop 100, playerHeight 600, contentHeight 1000 gives listTop
                    // 400 and list height 600.
                    int listTop = mFoldShortScreen || showingPadDualPhoto
                            ? contentHeight / 2
                            : Math.max(0, Math.min(playerTop + playerHeight / 2, contentHeight - 1));
                    listParams.removeRule(RelativeLayout.BELOW);
                    listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    listParams.topMargin = listTop;
                    listParams.height = contentHeight - listTop;
                    mEventList.setLayoutParams(listParams);
                    // The expanded toggle sits a 12dp margin above the content bottom, never above
                    // the top: 1000 - 80 - margin.
                    toggleParams.topMargin = Math.max(0, contentHeight - toggleSize - getResources().getDimensionPixelSize(R.dimen.dp_12));
                } else {
                    // The collapsed toggle's bottom lines up with the player's bottom, capped at
                    // the content bottom. Example: 100 + 600 = 700, toggleSize 80, so topMargin is
                    // 620.
                    toggleParams.topMargin = Math.max(0, Math.min(playerTop + playerHeight, contentHeight) - toggleSize);
                }
                mFoldBottomContentToggle.setLayoutParams(toggleParams);
                // Both are raised so they draw over the player and the list overlay.
                mFoldBottomContentToggle.bringToFront();
                mFoldBottomContentToggleIcon.bringToFront();
            }
            return;
        }

        // Other fold cases show the list below the player permanently, with no toggle.
        layoutBelowPlayer(mEventList);
        mEventList.setVisibility(View.VISIBLE);
        applyFoldControlsState(true, false, false);
    }

    /**
     * Applies the three fold control states together: the progress bar, the player's expanded
     * bottom content, and the toggle visibility.
     */
    private void applyFoldControlsState(boolean showProgressBar, boolean showBottomContent, boolean showBottomToggle) {
        setFoldProgressBarVisible(showProgressBar);
        if (mPlayerMp4Fragment != null) {
            mPlayerMp4Fragment.setFoldContentExpanded(showBottomContent);
        }
        mFoldBottomContentToggle.setVisibility(showBottomToggle ? View.VISIBLE : View.GONE);
    }

    private void setFoldProgressBarVisible(boolean visible) {
        // Before the player fragment exists, the control container in the layout is toggled
        // directly.
        if (mPlayerMp4Fragment != null) {
            mPlayerMp4Fragment.setFoldProgressBarVisible(visible);
            return;
        }
        View playerCtrlContainer = findViewById(R.id.player_ctrl_container);
        if (playerCtrlContainer != null) {
            playerCtrlContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void getMap() {
        // The first call adds the map to bottom_z1_container and later calls show it again. The
        // list is hidden in the same transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUid);
            bundle.putString("MapFragmentBelongs", getMapFragmentBelongs());
            mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            transaction.add(R.id.bottom_z1_container, mapFragment);
        } else {
            transaction.show(mapFragment);
        }
        if (cloudSaveVideoListFragment != null) {
            transaction.hide(cloudSaveVideoListFragment);
        }
        transaction.commit();
    }

    private void getAMap() {
        // Same as getMap but for AMapFragment; only one of the two is used per showMapFragment
        // call.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mAMapFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mDevUid);
            bundle.putString("MapFragmentBelongs", getMapFragmentBelongs());
            mAMapFragment = new AMapFragment();
            mAMapFragment.setArguments(bundle);
            transaction.add(R.id.bottom_z1_container, mAMapFragment);
        } else {
            transaction.show(mAMapFragment);
        }
        if (cloudSaveVideoListFragment != null) {
            transaction.hide(cloudSaveVideoListFragment);
        }
        transaction.commit();
    }

    /**
     * Tells the map fragment which page hosts it: "cloudPlayback", "album" or an empty string.
     */
    private String getMapFragmentBelongs() {
        if ("cloud".equals(mPlaybackMp4PageType)) {
            return "cloudPlayback";
        } else if ("album".equals(mPlaybackMp4PageType)) {
            return "album";
        } else {
            return "";
        }
    }

    private void showMapFragment() {
        mMapShowing = true;
        bottomZ0Container.setVisibility(View.GONE);
        // UbiaAppUtils.isSupportGoogle picks MapFragment; otherwise AMapFragment is used.
        if (UbiaAppUtils.isSupportGoogle(this)) {
            getMap();
        } else {
            getAMap();
        }
        applyPlaybackLayout();
    }


    /**
     * Static entry points used by expandClickListener to reach this instance's private open/close
     * logic.
     */
    public static void openExpandStatus(PlaybackMp4Activity playbackMp4Activity) {
        playbackMp4Activity.expandStatusOpen();
    }


    public static boolean isExpandStatusOpen(PlaybackMp4Activity playbackMp4Activity) {
        return playbackMp4Activity.isCurExpandStatusOpen();
    }

    public static void closeExpandStatus(PlaybackMp4Activity playbackMp4Activity) {
        playbackMp4Activity.expandStatusClose();
    }

    private boolean isCurExpandStatusOpen() {
        // The open state is read from the player fragment; false when no player exists.
        return mPlayerMp4Fragment != null && mPlayerMp4Fragment.mIsExpendStatusOpen;
    }


    /**
     * The click time is stored before the check, so even ignored clicks move the window. Taps at
     * 0, 200 and 400 ms act only on the first. The very first tap always passes because
     * lastClickTime starts at 0.
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {
        public long lastClickTime;


        @Override
        public void onClick(View v) {
            long curTime = System.currentTimeMillis();
            long cosTime = curTime - lastClickTime;
            lastClickTime =curTime;
            LogUtils.dTag(TAG,"cosTime="+cosTime);
            // Ignore clicks that follow the previous one within 300 ms
            if(cosTime<300){
                return;
            }
            if (isExpandStatusOpen(PlaybackMp4Activity.this)) {
                closeExpandStatus(PlaybackMp4Activity.this);
            } else {
                openExpandStatus(PlaybackMp4Activity.this);
            }
        }
    };

    /**
     * Only for album pages with an existing file, the subtitle shows the date, time and
     * description parsed from the file name, plus a type icon.
     */
    private void checkShowSubTitleView() {
        if ("album".equals(mPlaybackMp4PageType)) {
            File mp4File = new File(mp4Path);
            if (mp4File.exists()) {
                String name = mp4File.getName();
                findViewById(R.id.rl_sub_title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_date_time_desc)).setText(PlayerUtils.getDateFromFileName(name) + " " + PlayerUtils.getTimeFromFileName(name) + " " + PlayerUtils.getDescFromFileName(name));
                findViewById(R.id.iv_file_type).setBackgroundResource(PlayerUtils.getLocalSinglePlayPageFileTypeRes(name));
            }
        }
    }

    /**
     * Expose the mode flags from updatePlaybackLayoutMode; their values change after configuration
     * changes and new intents.
     */
    public boolean isCompactCloudPlaybackLayout() {
        return mCompactCloudPlaybackLayout;
    }

    public boolean isFoldOneToOneVideo() {
        return mFoldOneToOneVideo;
    }

    public boolean isFoldPlaybackLayout() {
        return mFoldPlaybackLayout;
    }

    /**
     * Without a uid the device is null, so the VR and compact flags stay false. Example: pad
     * layout, album page, screenWidthDp 900 and screenHeightDp 600 give fold true and short-screen
     * true.
     */
    private void updatePlaybackLayoutMode(Configuration configuration) {
        boolean cloudPlaybackPage = "cloud".equals(mPlaybackMp4PageType);
        boolean albumPlaybackPage = "album".equals(mPlaybackMp4PageType);
        Device device = TextUtils.isEmpty(mDevUid) ? null : DeviceManagerment.getDevice(mDevUid);
        mFoldPlaybackLayout = UbiaUtil.isPadLayout(configuration)
                && (cloudPlaybackPage || albumPlaybackPage);
        mFoldShortScreen = mFoldPlaybackLayout && configuration.screenWidthDp > configuration.screenHeightDp;
        mFoldOneToOneVideo = mFoldPlaybackLayout && device != null
                && device.deviceInfo != null
                && DeviceUtil.isVRDevice(device.deviceInfo);
        // The compact mode requires the fold layout to be off, so the two never hold at once.
        mCompactCloudPlaybackLayout = !mFoldPlaybackLayout && cloudPlaybackPage
                && device != null
                && device.deviceInfo != null
                && (DeviceUtil.isVRDevice(device.deviceInfo)
                || DeviceUtil.is2Camera(device.deviceInfo)
                || DeviceUtil.is3CameraSensor(device.deviceInfo));
    }
}
