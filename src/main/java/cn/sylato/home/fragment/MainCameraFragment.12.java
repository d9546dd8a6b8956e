package cn.sylato.home.fragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowLayoutInfo;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.manager.MessageUnreadManager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.mvvm.http.NetworkUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvatec.lib.GuideViewFragment;
import com.eldania.uboxpro.databinding.CameraListBinding;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
   private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    public boolean isSearch = false;
    private String searchQuery = "";
    private ViewGroup mRootView;
    public EditText etSearch;
    public RecyclerView mDevListView;

    private Dialog tipsOfflineDialog;
    private Dialog tipsDialog;
    private Dialog tipsNotifyDialog;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private DeviceListAdapter mDevListAdapter;
    private Dialog bottomTimeSelectDialog;
    private Dialog bleListDialog;
    private boolean adaptiveDeviceListActive;
    private WindowLayoutInfo deviceListWindowLayoutInfo;
    private int pendingDeviceListPosition = RecyclerView.NO_POSITION;
    private int pendingDeviceListOffset;
    /**
     * Relayout is requested twice: once now and once on the next frame after the list view has
     * taken its new size, so the children measure against the settled width. Both passes stop if
     * the view was torn down in between.
     */
    private final Runnable adaptiveLayoutUpdate = () -> {
        if (adaptiveDeviceListActive && mDevListView != null) {
            mDevListView.requestLayout();
            mDevListView.invalidate();
            mDevListView.post(() -> {
                if (!adaptiveDeviceListActive || mDevListView == null) {
                    return;
                }
                mDevListView.requestLayout();
                mDevListView.invalidate();
            });
        }
    };
    private final View.OnLayoutChangeListener deviceListLayoutListener = (view, left, top, right, bottom,
                                                                          oldLeft, oldTop, oldRight, oldBottom) -> {
        if (!adaptiveDeviceListActive) {
            return;
        }
        // Only a real change in bounds triggers a refresh; a plain layout pass that leaves all
        // four edges the same would otherwise queue a fresh update on every frame.
        boolean layoutChanged = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
        if (layoutChanged) {
            refreshAdaptiveLayout();
        }
    };

    private Disposable mSubscripBleFind;
    private MainViewModel mShareViewModel;
    private boolean waitForShowBleDialog;
    private final EsimRegionAddInterceptor addRegionInterceptor = new EsimRegionAddInterceptor(this);

    @Override
    public int initVariableId() {
        return 10;
    }

    @Override
    public void initParam() {

    }

    public boolean isActivityNull() {
        return getActivity() == null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.dTag(TAG,"onActivityCreated....");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored. Code 224 refreshes dynamic info for the one
        // returned uid; code 225 asks the live view to refresh.
        if (resultCode != Activity.RESULT_OK)
            return;
        try {
            if (requestCode == 224) {
                String uid=data.getStringExtra("uid");
                List<String> list=new ArrayList<>() ;
                list.add(uid);
                LogUtils.dTag(TAG,"onActivityResult CHECK_ICCID  ,uid:"+uid);
                viewModel.getDeviceDynamicInfo(list,false);
            } else if (requestCode == 225) {
                final boolean isShareOk = data.getBooleanExtra("result_share_ok", false);

                LogUtils.dTag(TAG,"onActivityResult isShareOk="+isShareOk+",requestCode:" + requestCode + ",resultCode:" + resultCode);
                RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshAdaptiveLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UbiaApplication.isGetDeviceList=true;
        // The cast assumes this fragment is only ever hosted by MainActivity.
        mShareViewModel = ((MainActivity) getActivity()).getViewModel();
        LogUtils.dTag(TAG,"onCreate()========mShareViewModel ==null?" + (mShareViewModel == null));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every delayed wait dialog, info fetch and BLE dialog check posted from onResume,
        // so none of them runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        stopGlobalCountdown();
        RefreshListCallbackInterface_Manager.getInstance().setCallback(null);
        removeRxBusBleDialog() ;
        removeBleListDialog(true) ;
        releaseGuide();
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared first so that a layout callback or posted runnable that fires during
        // teardown returns at once instead of touching a view being released.
        adaptiveDeviceListActive = false;
        if (mRootView != null) {
            mRootView.removeCallbacks(adaptiveLayoutUpdate);
            mRootView.removeOnLayoutChangeListener(deviceListLayoutListener);
        }
        if (mDevListView != null) {
            mDevListView.removeOnLayoutChangeListener(deviceListLayoutListener);
        }

        stopGlobalCountdown();
        viewModel.removeBleGetInfoMsg();
        // The dismiss listener is detached before dismissing, so its callback does not run against
        // a view that is already going away.
        if (tipsOfflineDialog != null) {
            tipsOfflineDialog.setOnDismissListener(null);
        }
        dismissOfflineReasonDialog();
        super.onDestroyView();
        // Cleared after the superclass has torn down the view, so the next view starts without
        // stale fold or window info.
        deviceListWindowLayoutInfo = null;
    }

    @Override
    public void onPause() {
        viewModel.removeBleGetInfoMsg();
        super.onPause();
        if (getActivity() != null) {
            //清空之前可能存在的消息
            ((MainActivity) getActivity()).removeMessagesScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityManager.isFinishMainActivity = true;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        int fragmentIndex = mainActivity.getCurrTabIndex();
        UbiaApplication.mainTabIndex = fragmentIndex;

        if (fragmentIndex == 0) {
            viewModel.isOnListPage = true;
            mainActivity.checkShowCameraGuide();
        } else {
            viewModel.isOnListPage = false;
        }
        try {
            LogUtils.dTag(TAG,"onResume,isFormLogin=" + viewModel.isFormLogin +
                    "..fragmentIndex=" + fragmentIndex
                    + ",isGetDeviceList=" + UbiaApplication.isGetDeviceList
                    + ",DeviceList.size=" + DeviceManagerment.DeviceList.size()
                    + ",sort-size=" + DeviceManagerment.sortDeviceList.size()
                    + "，isJustFinishAddDevice="
                    + UbiaApplication.isJustFinishAddDevice);



                // The wait dialog shows only on the camera tab, when there is nothing to display
                // yet or a fresh fetch is due; it closes itself after 3000 ms even if loading has
                // not finished.
                if (((DeviceManagerment.sortDeviceList.isEmpty()
                        || UbiaApplication.isGetDeviceList
                        || UbiaApplication.isJustFinishAddDevice)
                        && fragmentIndex == 0)) {
                    showWaitDialog();
                    uiHandler.postDelayed(() -> dismissWaitDialog(), 3000);
                }

            if (mShareViewModel == null) {
                mShareViewModel = ((MainActivity) requireActivity()).getViewModel();
            }
            // After a device was just added, the activity scan is held off by 5000 ms and the
            // delayed BLE dialog check by 2000 ms more, 7000 ms in all, so the dialog check runs
            // after the rescan has started.
            int delayScan = 5000;
            if (UbiaApplication.isJustFinishAddDevice) {
                viewModel.clearBleDeviceList();
                viewModel.clearBleDeviceRepairList();
                viewModel.clearSaveBleDeviceRepairList();
                // A guide still queued when the queue is cleared is marked as already shown, so
                // clearing it does not make it come back later.
                if (PopupQueueManager.get().isHasInTaskLists("showGuide")) {
                    LogUtils.dTag(TAG,"onResume,isHas showGuide InTaskLists setGuild=true");
                    SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_MAIN", true);
                }
                PopupQueueManager.get().clear();
                if (mShareViewModel != null) {
                    mShareViewModel.stopBleScan();
                    mShareViewModel.isCanShowBleDialog = false;
                    ((MainActivity) requireActivity()).doDelayForScan(delayScan);
                    delayScan += 2000;
                }
                if (bleListDialog != null && bleListDialog.isShowing()) {
                    bleListDialog.dismiss();
                }

                // The flag is reset here so the post-add cleanup runs once per add.
                UbiaApplication.isJustFinishAddDevice = false;
            } else {
                if (mShareViewModel != null) {
                    mShareViewModel.isCanShowBleDialog = true;
                }
            }

            LogUtils.dTag(TAG,"onResume,isSearch=" + isSearch + "..viewModel.isOnListPage=" +
                    viewModel.isOnListPage + ",waitForShowBleDialog=" + waitForShowBleDialog);
            if (fragmentIndex == 0 && waitForShowBleDialog) {
                uiHandler.postDelayed(() -> {
                    if (fragmentIndex == 0) {
                        if (mShareViewModel != null && mShareViewModel.isCanShowBleDialog) {
                            checkDelayShowBleDialog();
                        }
                    }
                }, delayScan);
            }

            RefreshListCallbackInterface_Manager.getInstance().setCallback(this);
            // A server load is forced on the first resume and whenever the sorted list is empty.
            // With no network, an empty list and no search in progress, devices are read from the
            // local database instead.
            if (UbiaApplication.isGetDeviceList || DeviceManagerment.sortDeviceList.isEmpty()) {
                viewModel.loadMyCameraListFromWebServer();
                uiHandler.postDelayed(() -> viewModel.getFamilyList(), 300);
                if (!isSearch && DeviceManagerment.sortDeviceList.isEmpty() && getActivity() != null) {
                    boolean isNetAvalilable = NetworkUtil.isNetworkAvailable2(getActivity());
                    if (!isNetAvalilable) {
                        LogUtils.dTag(TAG,"onResume,离线 并且 sort=0 ，使用db数据库 isNetAvailable=" + isNetAvalilable);
                        initCameraFromDB();
                    }
                }
            }

            resetDeviceListAndTabBar();

            // The dynamic info is fetched at once only when a list is already present and no fetch
            // is pending; otherwise it waits 600 ms so the server list load can start first.
            if (!UbiaApplication.isGetDeviceList && !DeviceManagerment.sortDeviceList.isEmpty()) {
                viewModel.getDeviceDynamicInfo(null, true);
            } else {
                uiHandler.postDelayed(() -> viewModel.getDeviceDynamicInfo(null, true), 600);
            }
            // The account link prompt shows only on the first list load after a login, since both
            // flags are cleared just below.
            if (viewModel.isFormLogin && UbiaApplication.isGetDeviceList) {
                showLinkAccount();
            }

            // Both flags are reset on every resume that gets this far; an exception above skips
            // the reset, so the next resume tries again.
            viewModel.isFormLogin = false;
            UbiaApplication.isGetDeviceList = false;


        } catch (Exception e) {
            e.printStackTrace();
        }
        BleManager.releaseGattDev();
        MessageUnreadManager.INSTANCE.getMessageUnreadStatus(MessageUnreadManager.RefreshEntry.DEVICE_LIST);
        if (viewModel.isWaittingForDeleteTips) {
            showDeleteDeviceTip(null);
            viewModel.isWaittingForDeleteTips = false;
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // While the adaptive list is live the anchor is read from the current scroll state;
        // otherwise the pending values from the last restore are saved again, so a second save
        // before the list is set up does not lose the position.
        int[] anchor = adaptiveDeviceListActive ? deviceListScrollAnchor() : new int[]{pendingDeviceListPosition, pendingDeviceListOffset};
        outState.putInt("adaptive_device_list_position", anchor[0]);
        outState.putInt("adaptive_device_list_offset", anchor[1]);
        outState.putBoolean("device_list_search_active", isSearch);
        outState.putString("device_list_search_query", searchQuery);
    }

    public void onSearchCancel() {
        // Posted to the main thread so it is safe to call from any thread. The tab bar reset still
        // runs when no search was active.
        uiHandler.post(() -> {
                    if (isSearch) {
                        isSearch = false;
                        searchQuery = "";
                        if (getView() != null) {

                            KeyboardUtils.hideSoftInput(etSearch);
                            etSearch.setText("");


                        }
                    }
                    resetDeviceListAndTabBar();
                }
        );
    }

    @Override
    public void onStop() {
        cancelAddPrecheck();
        addRegionInterceptor.cancel("home_stop");
        super.onStop();
    }

    public void onTabShown(boolean fromHome) {
        LogUtils.dTag(TAG,"onTabShown()= " + fromHome + ",mShareViewModel==null?" + (mShareViewModel == null));
        try {
            if (viewModel == null) {
                return;
            }
            // Leaving the camera tab stops the BLE info requests and ends any active search.
            // Returning clears the cached BLE lists and starts a fresh scan without reusing old
            // results.
            viewModel.isOnListPage = fromHome;
            if (!fromHome) {
                viewModel.removeBleGetInfoMsg();
            }
            if (!fromHome && isSearch) {
                onSearchCancel();
            }

            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                if (fromHome) {
                    if (mShareViewModel == null) {
                        mShareViewModel = activity.getViewModel();
                    }
                    if (bleListDialog != null && bleListDialog.isShowing()) {
                        bleListDialog.dismiss();
                    }
                    viewModel.clearBleDeviceList();
                    viewModel.clearBleDeviceRepairList();
                    viewModel.clearSaveBleDeviceRepairList();
                    activity.initBleAndScan(false);

                } else {
                    activity.removeMessagesScan();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The restored position defaults to NO_POSITION, so a state without a saved anchor leaves
        // the list at its start.
        if (savedInstanceState != null) {
            pendingDeviceListPosition = savedInstanceState.getInt("adaptive_device_list_position",
                    RecyclerView.NO_POSITION);
            pendingDeviceListOffset = savedInstanceState.getInt("adaptive_device_list_offset");
            isSearch = savedInstanceState.getBoolean("device_list_search_active", isSearch);
            searchQuery = savedInstanceState.getString("device_list_search_query", searchQuery);
        }
        // Runs after the saved search state is restored, so the search field and list filter start
        // from the restored query.
        onViewInit();
    }

    public void onViewInit() {

        initViewId(binding.getRoot());
        LogUtils.dTag(TAG, "onViewInit..");
        viewModel.isFormLogin = getActivity().getIntent().getBooleanExtra("isFormLogin", false);
        viewModel.deviceDB = new DeviceDB(getActivity());
        setPermission();
        setupView(binding.getRoot());
        etSearch.setText(searchQuery);
        applySearchUi();
        updateDisplayedDeviceList();
        initAdaptiveDeviceList();
        viewModel.getNotice();
        viewModel.getHttpToken();

        viewModel.isWaittingForDeleteTips = false;
        waitForShowBleDialog = false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after view state restore, because restored text in the search field could otherwise
        // leave the tab bar and list out of step with isSearch.
        resetDeviceListAndTabBar();
    }

    public void refreshAdaptiveLayout() {
        if (!adaptiveDeviceListActive || mRootView == null) {
            return;
        }
        // Any queued update is removed before posting, so a burst of configuration and layout
        // changes folds into a single pending run.
        mRootView.removeCallbacks(adaptiveLayoutUpdate);
        mRootView.post(adaptiveLayoutUpdate);
    }

    public void releaseGuide() {
        if (getActivity() != null) {
            GuideViewFragment hit = (GuideViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag("hit_camera");
            if (hit != null && hit.isVisible()) {
                hit.dismiss();
                LogUtils.dTag(TAG,"releaseGuide maincamerafragment 释放向导资源  ");
            }
        }
    }

    /**
     * The reference is dropped only on destroy and only if the dialog was showing; a hidden dialog
     * keeps its reference either way.
     */
    public void removeBleListDialog(boolean isDestory) {
        if (bleListDialog != null && bleListDialog.isShowing()) {
            bleListDialog.dismiss();
            if (isDestory) {
                bleListDialog = null;
            }
        }
    }

    public void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscripBleFind);
    }

    public void resetDeviceListAndTabBar() {
        // Does nothing until the view, activity and adapter exist. The list is rebuilt only while
        // the camera tab is shown and the activity is running, but the tab bar always follows the
        // search state and is hidden during search.
        if (getActivity() == null || getView() == null || mDevListAdapter == null) {
            return;
        }
        applySearchUi();
        if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
            updateDisplayedDeviceList();
            verifyCameraLimit();
        }
        ((MainActivity) getActivity()).showTabBar(!isSearch);
    }

    public void selectNoticeTimeOnClick(View v) {
        if (v == null) {
            return;
        }
        v.setOnClickListener(v1 -> {
            // An unmatched id leaves minutes at 0, which asks for confirmation before sending 0 s
            // and so turns the notice off. Otherwise the value is sent in seconds, for example 120
            // min gives 7200 s.
            long minutes = 0;
            if (v1.getId() == R.id.time_rl_30) {
                minutes = 30;
            } else if (v1.getId() == R.id.time_rl_120) {
                minutes = 2 * 60;
            } else if (v1.getId() == R.id.time_rl_240) {
                minutes = 4 * 60;
            } else if (v1.getId() == R.id.time_rl_720) {
                minutes = 12 * 60;
            } else if (v1.getId() == R.id.time_rl_cancel) {
                if (bottomTimeSelectDialog != null) {
                    bottomTimeSelectDialog.dismiss();
                }
                return;
            }
            // Captured here because the confirm button lambda below sends this value later.
            long noticeTimeByS = minutes * 60;
            if (minutes == 0) {
                if (bottomTimeSelectDialog != null) {
                    bottomTimeSelectDialog.dismiss();
                }
                if (tipsNotifyDialog != null && tipsNotifyDialog.isShowing()) {
                    tipsNotifyDialog.dismiss();
                }
                tipsNotifyDialog = DialogUtil.getInstance().showCommTipDialog(getContext(),
                        R.drawable.comm_ic_warning, getString(R.string.player_ptz_ai_track_dialog_title),
                        getString(R.string.comm_push_off_tip),
                        getString(R.string.comm_cancel),
                        getString(R.string.comm_ok),null,v2->setNoticeTime(noticeTimeByS));
            } else {
                setNoticeTime(noticeTimeByS);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag(TAG,"setUserVisibleHint()=========isVisibleToUser=" + isVisibleToUser);

    }

    public void showAPNDialog(Device device) {
        // Each tip method closes any showing tip first, so only one tip dialog is on screen at a
        // time.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null,
                getString(R.string.add_an_issue_has_been_detected_with_the_sim_cards_network_connection),
                getString(R.string.comm_cancel),
                getString(R.string.comm_notify_tip_yes),
                view -> {
                },
                view -> gotoAPNPage(device, false));

    }

    public void showDeviceOnConnectingDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                null,
                getString(R.string.account_device_is_starting_up),
                null,
                getString(R.string.comm_ok),
                null,
                view -> tipsDialog.dismiss());

    }

    public void showEsimAPNDialog(Device device) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.add_device_your_sim_failed_confirm_pin),
                getString(R.string.comm_ok),
                getString(R.string.add_setup_apn),
                (view) -> {
                    // A GATT connection is released on cancel only for a GATT BLE device.
                    if (device != null && device.bleType == Device.BLE_TYPE_GATT) {
                        BleManager.releaseGattDev();
                    }
                },
                (view) -> gotoAPNPage(device, true));

    }
}
