/*
 * Drives the cloud recordings list around a LiveCloudListViewModel that holds the shared state.
 * initData reads the arguments into the view model, builds the main-thread aliHandler and the
 * CloudVideoAdapter, wires the controls and calls getDeviceCloud. initViewObservable then reacts
 * to the view model's uc events and reads isCurrentHomePage, which initData sets, so initData must
 * run first. Days are loaded with chooseDate, and a message 1 on aliHandler redraws the list. A
 * tap either plays in place through play, or stores the list in CloudListTempDataCache and opens
 * the playback page.
 */
package cn.sylato.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.CustomerSupportRefreshEvent;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.SpeciesItem;
import cn.sylato.mv.data.busevent.CloudVideoFileEvent;
import cn.sylato.mv.data.busevent.PlayerEventListClickOtherVideo;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.oss.OssService;
import cn.sylato.player.R;
import cn.sylato.player.adapter.CloudVideoAdapter;
import cn.sylato.player.util.CloudListTempDataCache;
import cn.sylato.player.viewmodel.LiveCloudListViewModel;
import cn.sylato.ubox.databinding.FragmentLiveCloudListMvBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.cysatec.widget.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The cloud recordings list: the events tab of the main screen (all devices), and the list under
 * the live and cloud playback pages (one device). The view model picks the devices, pulls the day's
 * files and reports through its uc events; this fragment shows the list, the day and the
 * no-service / no-permission states, and opens or switches playback on a tap.
 */
public class LiveCloudListMvFragment extends BaseCommFragment<FragmentLiveCloudListMvBinding, LiveCloudListViewModel> {
    private static final String TAG = "LiveCloudListMvFragment";
    /**
     * Seconds in a day. currTime is in seconds, as the comparison with System.currentTimeMillis()
     * / 1000 shows, so stepping from a day start T gives T - 86400 or T + 86400.
     */
    private static final int ONE_DAY = 86400;

    private String cloudFrom;
    /**
     * Null until the setter is first called, so the first call always applies, whatever its value;
     * applyFileListMode reads null as false.
     */
    private Boolean fileListDarkModeOverride;
    private Boolean compactHorizontalListOverride;
    /**
     * The contact text as the layout first had it, captured on the first showState call so a later
     * state can restore it after state 4 replaced it.
     */
    private CharSequence emptyContactText;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.player_fragment_cloud_list;
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void initData() {
        // A fragment created without arguments gets an empty Bundle, so every read below falls
        // back to its default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        cloudFrom = args.getString("cloud_from", "");
        viewModel.mDevUID = args.getString("device_uid");
        viewModel.isShowDeviceName = args.getBoolean("showDeviceName", false);
        // Any other cloudFrom, including the empty default, leaves both flags false.
        viewModel.isCurrentHomePage = "MainActivity".equals(cloudFrom);
        viewModel.isPlayPage = "PlaybackMp4Activity".equals(cloudFrom);
        if (viewModel.isPlayPage) {
            // The playback page hands over the list it came with, and the file to start from.
            viewModel.mJumpPlayIndex = args.getInt("position", 0);
            // The file the list was opened at is both the first to play and the current one.
            viewModel.curPlayingFileIndex = viewModel.mJumpPlayIndex;
            viewModel.startTime = args.getInt("startTime", 0);
            viewModel.endTime = args.getInt("endTime", 0);
            viewModel.etUtc = args.getInt("etUtc", 0);
            viewModel.is_all = args.getBoolean("is_all", false);
            viewModel.aiQuery = args.getString("ai_query_text");
            viewModel.animalQuery = args.getStringArrayList("animalQuery");
            Object species = args.getSerializable("speciesItems");
            // instanceof rejects null and any other type before the unchecked cast.
            if (species instanceof ArrayList) {
                viewModel.speciesItems = (ArrayList<SpeciesItem>) species;
            }
            // Takes the copy onItemClick stored under this device uid and removes it, so the
            // handed list is used once. With no uid or no entry, nothing is added.
            ArrayList<FileInfo> handed = viewModel.mDevUID == null ? null : CloudListTempDataCache.getAndRemove(viewModel.mDevUID);
            if (handed != null) {
                viewModel.cloudFileList.addAll(handed);
            }
            if (args.getBoolean("hideCloudListTop", false)) {
                binding.topRl.setVisibility(View.GONE);
            }
        }

        // Runs on the main thread, so it may touch views. Message 1 redraws the list, and the two
        // OssService success codes forward the cached file to the player. Any other message only
        // refreshes the rows. Returning true marks each message as handled.
        viewModel.aliHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                showFileList();
            } else if (msg.what == OssService.DOWNLOADVIDEOLISTSUCCESS || msg.what == OssService.MSG_DOWNLOAD_PIC_CACHE_SUCCESS) {
                // The file to play is in the cache: the player opens it.
                RxBus.getDefault().post(new CloudVideoFileEvent(msg.what == OssService.DOWNLOADVIDEOLISTSUCCESS
                        ? "ACTION_VIDEO_DOWNLOAD_CACHE_SUCCESS" : "ACTION_PIC_DOWNLOAD_CACHE_SUCCESS", (FileInfo) msg.obj));
            } else if (viewModel.mCloudVideoAdapter != null) {
                viewModel.mCloudVideoAdapter.notifyDataSetChanged();
            }
            return true;
        });
        // The adapter gets the handler so its downloads can report back through it.
        viewModel.mCloudVideoAdapter = new CloudVideoAdapter(requireContext(), this, viewModel.aliHandler, viewModel.isShowDeviceName);
        viewModel.mCloudVideoAdapter.setOnAdapterListener(new CloudVideoAdapter.OnAdapterListener() {
            @Override
            public void onSelect(int size) {
                // Delete and download work only on a selection; a size of 0 disables both.
                binding.deleteTv.setEnabled(size > 0);
                binding.downloadTv.setEnabled(size > 0);
            }

            @Override
            public void onItemDetailClick(int position) {
                onItemClick(position);
            }

            @Override
            public void onItemClick(int position) {
                LiveCloudListMvFragment.this.onItemClick(position);
            }

            @Override
            public void onItemSingleDownloadClick(int position) {
                viewModel.mCloudVideoAdapter.downloadDCIMForSingle(position);
            }
        });
        binding.videoList.setAdapter(viewModel.mCloudVideoAdapter);
        applyFileListMode();

        // Pull-to-refresh reloads the day already shown.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.chooseDate(viewModel.currTime));
        // currTime is moved back a day before chooseDate reads it; there is no earliest day.
        binding.lastDay.setOnClickListener(v -> viewModel.chooseDate(viewModel.currTime = viewModel.currTime - ONE_DAY));
        binding.nextDay.setOnClickListener(v -> {
            // Days after the device's today hold no recordings.
            if (viewModel.currTime + ONE_DAY > System.currentTimeMillis() / 1000) {
                return;
            }
            viewModel.chooseDate(viewModel.currTime = viewModel.currTime + ONE_DAY);
        });
        // setEditMode also clears the selection, so each entry into edit mode starts with nothing
        // selected.
        binding.topSelectTv.setOnClickListener(v -> setEditMode(!viewModel.mCloudVideoAdapter.isEditing));
        binding.deleteTv.setOnClickListener(v -> viewModel.deleteFiles());
        binding.downloadTv.setOnClickListener(v -> viewModel.mCloudVideoAdapter.downloadDCIMForBatch());
        binding.openServiceTv.setOnClickListener(v -> viewModel.freeTrial());

        // Starts loading; results arrive through the uc events observed below and through the
        // aliHandler.
        viewModel.getDeviceCloud();
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.initFileListEvent.observe(this, v -> {
            // A playback page that was handed a list opens on that list's day. It sets currTime
            // first so that refresh and day steps count from there; otherwise today is shown.
            if (viewModel.isPlayPage && !viewModel.cloudFileList.isEmpty()) {
                viewModel.currTime = viewModel.startTime;
                viewModel.chooseDate(viewModel.startTime);
            } else {
                viewModel.chooseDate(viewModel.getTodayStartTime());
            }
        });
        viewModel.uc.calendarTitleEvent.observe(this, title -> {
            binding.eventDate.setText(title);
            binding.calendarTitle.setText(title);
        });
        viewModel.uc.setTitleDeviceAllEvent.observe(this, name -> {
            if (viewModel.isShowDeviceName) {
                binding.calendarTitle.setText(name);
            }
        });
        viewModel.uc.setMarketingTextEvent.observe(this, text -> binding.videoTipTxt.setText(text));
        // State codes go to showState, which documents them.
        viewModel.uc.setHandlerEvent.observe(this, this::showState);
        // dispatchMessage runs the handler callback at once on this thread instead of queueing the
        // message.
        viewModel.uc.setAliHandlerEvent.observe(this, msg -> viewModel.aliHandler.dispatchMessage(msg));
        viewModel.uc.refreshCloudListEvent.observe(this, v -> viewModel.chooseDate(viewModel.currTime));
        // Lets the view model leave edit mode, which also clears the selection.
        viewModel.uc.setEditModeEvent.observe(this, v -> setEditMode(false));
        viewModel.uc.toastEvent.observe(this, CommToastUtil::showToast);
        viewModel.uc.showLoginTimeoutDialogEvent.observe(this, v -> DialogUtil.getInstance().showLoginTimeoutDialog(requireActivity()));
        // On the main screen the list loads again after every full reload of the device list, which the
        // camera list posts (as the support tab reads it).
        if (viewModel.isCurrentHomePage) {
            // observeOn the main thread, so the reload starts from the UI thread like the other
            // calls to getDeviceCloud.
            addSubscribe(RxBus.getDefault().toObservable(CustomerSupportRefreshEvent.class)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> viewModel.getDeviceCloud()));
        }
    }

    /**
     * Shows the day's files, or the empty view when there are none.
     */
    private void showFileList() {
        // Ends any refresh in progress and hides the no-service panel that showState may have
        // shown.
        binding.swipeRefreshLayout.setRefreshing(false);
        viewModel.isRefreshing = false;
        binding.noServiceLl.setVisibility(View.GONE);
        // The adapter is given the view model's list and then redraws.
        viewModel.mCloudVideoAdapter.setData(viewModel.cloudFileList);
        viewModel.mCloudVideoAdapter.notifyDataSetChanged();
        boolean empty = viewModel.cloudFileList.isEmpty();
        binding.videoEmptyLl.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.videoList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // On the playback page, an empty day tells the player there is nothing to play.
        if (viewModel.isPlayPage) {
            if (empty) {
                RxBus.getDefault().post(new PlayerEventVideoListEmpty(true));
            } else if (viewModel.mJumpPlayIndex >= 0 && viewModel.mJumpPlayIndex < viewModel.cloudFileList.size()) {
                play(viewModel.cloudFileList.get(viewModel.mJumpPlayIndex));
                viewModel.mJumpPlayIndex = -1;
            }
        }
    }

    /**
     * 2: the device has no cloud service; 4: the user may not play back; 7: the device has no cloud.
     */
    private void showState(Integer state) {
        binding.swipeRefreshLayout.setRefreshing(false);
        viewModel.loadingVisibility.set(View.GONE);
        binding.videoList.setVisibility(View.GONE);
        binding.videoEmptyLl.setVisibility(View.GONE);
        binding.noServiceLl.setVisibility(View.VISIBLE);
        // A null state still shows the bare no-service panel but leaves its texts and buttons as
        // they were.
        if (state == null) {
            return;
        }
        if (emptyContactText == null) {
            emptyContactText = binding.tvEmptyContact.getText();
        }
        // Restore first, so the text set for state 4 does not remain for states 2 or 7.
        binding.tvEmptyContact.setText(emptyContactText);
        switch (state) {
            case 2:
                binding.tvEmptyPay.setVisibility(View.VISIBLE);
                binding.openServiceTv.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.tvEmptyPay.setVisibility(View.GONE);
                binding.openServiceTv.setVisibility(View.GONE);
                binding.tvEmptyContact.setText(R.string.play_no_playback_permission);
                break;
            // Any unlisted code is shown like 7: the panel without the pay text or the
            // open-service button.
            case 7:
            default:
                binding.tvEmptyPay.setVisibility(View.GONE);
                binding.openServiceTv.setVisibility(View.GONE);
                break;
        }
    }

    private void setEditMode(boolean editing) {
        viewModel.mCloudVideoAdapter.isEditing = editing;
        // Every switch, on or off, drops the current selection.
        viewModel.mCloudVideoAdapter.mSelectList.clear();
        binding.bottomLl.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.cbSelectAllVideo.setVisibility(editing ? View.VISIBLE : View.GONE);
        viewModel.mCloudVideoAdapter.notifyDataSetChanged();
    }

    /**
     * On the playback page a tap switches the playing file; elsewhere it opens the cloud playback
     * page with the day's list.
     */
    private void onItemClick(int position) {
        // Guards against positions from either list view that no longer match the file list, such
        // as More on an empty list.
        if (position < 0 || position >= viewModel.cloudFileList.size()) {
            return;
        }
        FileInfo fileInfo = viewModel.cloudFileList.get(position);
        // In edit mode a tap neither plays nor opens anything here.
        if (viewModel.mCloudVideoAdapter.isEditing) {
            return;
        }
        if (viewModel.isPlayPage) {
            // The player is told first; then the current index and the adapter's playing mark
            // change, and then the file is fetched.
            RxBus.getDefault().post(new PlayerEventListClickOtherVideo());
            viewModel.curPlayingFileIndex = position;
            play(fileInfo);
            return;
        }
        String uid = fileInfo.getUid();
        ActivityManager.isFinishMainActivity = false;
        // A copy, so later changes to this list do not reach the playback page. That page's
        // instance of this fragment reads it back in initData by the same uid, through
        // getAndRemove.
        CloudListTempDataCache.put(uid, new ArrayList<>(viewModel.cloudFileList));
        LogUtils.dTag(TAG, "open cloud playback uid=" + uid + " position=" + position);
        // The extras use the keys initData reads on the playback page, so that page starts at the
        // tapped position with the same day range and is_all flag.
        ARouter.getInstance().build("/player/playback/activity/mp4")
                .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                .withString("device_uid", uid)
                .withInt("position", position)
                .withInt("startTime", viewModel.startTime)
                .withInt("endTime", viewModel.endTime)
                .withInt("etUtc", viewModel.etUtc)
                .withBoolean("is_all", viewModel.is_all)
                .withBoolean("showDeviceName", viewModel.isShowDeviceName)
                .navigation();
    }

    /**
     * Marks the file as playing and fetches it into the cache (a video through its video URL, a
     * picture from its image URL); the aliHandler then hands it to the player.
     */
    private void play(FileInfo fileInfo) {
        // The adapter marks the file as playing even when it has no OSS handle and nothing is
        // fetched.
        viewModel.mCloudVideoAdapter.setPlayItem(fileInfo);
        if (fileInfo.getOss() == null) {
            return;
        }
        int status = fileInfo.getStatus();
        // Statuses 2, 3 and 6 are fetched as video. Every other status is fetched as a picture:
        // status 4 from its HD image URL, the rest from cloud_image_url.
        if (status == 2 || status == 3 || status == 6) {
            fileInfo.getOss().downloadVideoForUrl(fileInfo, null, viewModel.curPlayingFileIndex);
        } else {
            fileInfo.getOss().downloadForUrl(requireContext(), null, false,
                    status == 4 ? fileInfo.getFileCloudHdImageUrl() : fileInfo.getCloud_image_url(), fileInfo);
        }
    }

    /**
     * Dark list on the tablet fold layout of the live page; light elsewhere.
     */
    public void setFileListDarkMode(boolean darkMode) {
        // Repeating the current value does nothing. Before the view and adapter exist, the value
        // is only stored, and initData applies it when it calls applyFileListMode.
        if (!Boolean.valueOf(darkMode).equals(fileListDarkModeOverride)) {
            fileListDarkModeOverride = darkMode;
            if (binding != null && viewModel != null && viewModel.mCloudVideoAdapter != null) {
                applyFileListMode();
            }
        }
    }

    /**
     * Shows the list as one horizontal row under the live picture instead of the vertical list.
     */
    public void setCompactHorizontalList(boolean horizontal) {
        // Same rule as setFileListDarkMode: repeated values are skipped, and calls made before the
        // view exists are applied later by initData.
        if (!Boolean.valueOf(horizontal).equals(compactHorizontalListOverride)) {
            compactHorizontalListOverride = horizontal;
            if (binding != null && viewModel != null && viewModel.mCloudVideoAdapter != null) {
                applyFileListMode();
            }
        }
    }

    private void applyFileListMode() {
        // An unset override counts as false.
        boolean dark = fileListDarkModeOverride != null && fileListDarkModeOverride;
        boolean horizontal = compactHorizontalListOverride != null && compactHorizontalListOverride;
        CloudVideoAdapter adapter = viewModel.mCloudVideoAdapter;
        adapter.isDark = dark;
        binding.topRl.setBackgroundColor(dark ? 0xff222222 : ContextCompat.getColor(requireContext(), R.color.white_or_black_222));
        if (horizontal) {
            // Alpha 0 hides the vertical list without changing its visibility. showFileList and
            // showState still set that visibility, and the horizontal row copies it.
            binding.videoList.setAlpha(0f);
            binding.foldHorizontalVideoList.setLightBackground(!dark);
            binding.foldHorizontalVideoList.setAdapter(adapter, adapter::getPreviewView);
            binding.foldHorizontalVideoList.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
            // More opens the first file, as a tap on it would.
            binding.foldHorizontalVideoList.setOnMoreClickListener(() -> onItemClick(0));
            binding.foldHorizontalVideoList.mirrorVisibilityOf(binding.videoList);
            binding.foldHorizontalVideoList.setVisibility(binding.videoList.getVisibility());
        } else {
            binding.videoList.setAlpha(1f);
            // Back in vertical mode, the row stops following videoList and is hidden.
            binding.foldHorizontalVideoList.setOnMoreClickListener(null);
            binding.foldHorizontalVideoList.mirrorVisibilityOf(null);
            binding.foldHorizontalVideoList.setVisibility(View.GONE);
        }
        // Redraws the rows so the new isDark value takes effect.
        adapter.notifyDataSetChanged();
    }

    /**
     * The main screen calls this on every tab page before it shows its own pop-ups. This list
     * shows no guide overlay of its own, so there is nothing to dismiss.
     */
    public void releaseGuide() {
        // Only logs; it changes no state.
        LogUtils.dTag(TAG, "releaseGuide: no guide on the cloud list");
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null && viewModel.aliHandler != null) {
            // Drops every queued message, because the callback updates views of this fragment,
            // which are being destroyed.
            viewModel.aliHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
