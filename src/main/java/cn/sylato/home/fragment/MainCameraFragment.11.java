package cn.sylato.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.CustomerSupportRefreshEvent;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.device.ble.BleManager;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogNoFeeEventBus;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DeleteDeviceEvent;
import cn.sylato.mv.data.busevent.MessageUnreadStatusEvent;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.data.busevent.ShareNotificationReceiveEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.pay.utils.PayTrackUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.List;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private MainViewModel mShareViewModel;                        //消息管道
    private Dialog tipsOfflineDialog; // 设备离线弹框
    private boolean waitForShowBleDialog;
    private Dialog bleListDialog;
    private Disposable mSubscripBleFind;
    private Handler uiHandler = new Handler(Looper.getMainLooper());


    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData()=========");

        //摄像机列表刷新
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    LogUtils.iTag(TAG, "LIVEVIEW_REFRESH_EVENT " + integer + ",isOnListPage=" + viewModel.isOnListPage);
                    // Pay, free trial, work mode and plain refresh events all lead to one reload;
                    // when the list page is not in front, only UbiaApplication.isGetDeviceList is
                    // set so the reload happens on return.
                    if (ConstantsEvent.LIVEVIEW_REFRESH_EVENT == integer
                            || ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS == integer
                            || ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FREE_TRIAL_SUCCESS == integer
                            || ConstantsEvent.LIVEVIEW_REFRESH_WORKMODE == integer) {
                        if (getActivity() != null && viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                            //如果在这个界面，则主动刷新
                            viewModel.loadMyCameraListFromWebServer();
                        } else {
                            //如果不是这个界面，则设置为true，等到进入这个界面的时候刷新一下
                            UbiaApplication.isGetDeviceList = true;
                        }
                    } else if (ConstantsEvent.DEVICELIST_REFRESH_SORT_EVENT == integer) {
                        // Unlike the branch above, this one has no getActivity() null check before
                        // the cast.
                        if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                            //如果在这个界面，则主动刷新列表
                            uiHandler.post(() -> {
                                refreshAdapter();
                                onSearchCancel();
                            });
                        }
                    }
                }));
        //收到消息红点提示更新
        addSubscribe(RxBus.getDefault().toObservable(ShareNotificationReceiveEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (null != event) {
                        LogUtils.iTag(TAG, "shate Event  show=" + (event.getStatus() == ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4));
                    }
                }));
        //消息未读红点状态更新
        addSubscribe(RxBus.getDefault().toObservable(MessageUnreadStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    updateMessageUnreadBadge(event.getUnreadStatus());
                }));

        //删除设备列表刷新
        addSubscribe(RxBus.getDefault().toObservable(DeleteDeviceEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteDeviceEvent>() {
                    @Override
                    public void accept(DeleteDeviceEvent msg) {
                        viewModel.isWaittingForDeleteTips = true;
                        LogUtils.dTag(TAG, "showDeleteDeviceTip msg=" + msg.msg);
                    }
                }));
        //蓝牙设备无流量提示
        addSubscribe(RxBus.getDefault().toObservable(BleDialogNoFeeEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleDialogNoFeeEventBus>() {
                    @Override
                    public void accept(BleDialogNoFeeEventBus event) {
                        Device device =  event.getDevice();
                        List<Device> list = DeviceManagerment.DeviceList;
                        for (Device local : list) {
                            // startsWith lets the event uid match a longer list uid; every
                            // matching entry with ourSim 0 shows the no-data tip, so several
                            // matches can show it more than once.
                            if (local.getUid().startsWith(device.getUid())) {
                                if (local.deviceInfo.ourSim == 0) {
                                    show4GNoFlow(getString(R.string.main_your_4g_data_plan_has_expired_or_run_out));
                                }
                            }
                        }
                    }
                }));
        //显示4G卡sim提醒dialog
        viewModel.showSimTipData.observe(this, this::showSimTip);
        //ESIM更新弹框或蓝牙失败检查
        viewModel.mPullEventForAddData.observe(this, event -> {
            dismissWaitDialog();
            if(event != null){
                // BleManager.currDevice is set before the ESIM dialog opens so later BLE steps act
                // on the chosen device; a null event means no ESIM update and goes to the BLE
                // failure check.
                BleManager.currDevice = viewModel.selBleDevice;
                showEsimUpdataDialog(event, viewModel.selBleDevice, 3);
            }else{
                gotoBleFailCheck(viewModel.selBleDevice);
            }
        });
        //跳转直播 消息
        viewModel.gotoLiveData.observe(this, uid -> {
            if (!TextUtils.isEmpty(uid)) {
                Device selDevice = viewModel.getDeviceFromListAndRelay(uid);
                if (selDevice != null) {
                    gotoLive(selDevice);
                }
            }
        });
        //视频监听 t32aov提示dialog
        viewModel.showT32AOVDialogData.observe(getViewLifecycleOwner(), uid -> {
            if (!TextUtils.isEmpty(uid)) {
                showT32AovGotoLiveDialog(uid);
            }
        });
        viewModel.showAddLocalFailData.observe(this, event -> showAddLocalFail());
        viewModel.stopRefreshData.observe(this, event -> stopRefresh());
        viewModel.dissmissAndShowWaitDialogData.observe(this,aBoolean -> {
            if(aBoolean){
                showWaitDialog();
            }else{
                dismissDialog();
            }
        });

        viewModel.refreshAdapterData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Both list observers run inside runForDeviceListSession; if applySortedDeviceList
                // returns false the adapter is left as it was.
                viewModel.runForDeviceListSession(()->{
                    // True means re-sort and refresh the whole list; false or null only refreshes
                    // items in place.
                    if(Boolean.TRUE.equals(aBoolean)){
                        //排序列表
                        DeviceManagerment.setRouterListsPtzState();
                        List<Device> list = viewModel.resetSortDeviceList();
                        if(!applySortedDeviceList(DeviceManagerment.sortDeviceList,list)){
                            return;
                        }
                        refreshAdapter();
                    }else{
                        refreshAdapterItem();
                    }
                });
            }
        });

        viewModel.initCameraListData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.runForDeviceListSession(()->{
                    //刷新列表
                    dismissDialog();
                    stopRefresh();
                    //刷新界面
                    DeviceManagerment.setRouterListsPtzState();
                    List<Device> list = viewModel.resetSortDeviceList();
                    // The steps after a successful apply run only on a full reload: limit check,
                    // support refresh event and the pending ESIM dialog.
                    if(!applySortedDeviceList(DeviceManagerment.sortDeviceList,list)){
                        return;
                    }
                    refreshAdapter();
                    verifyCameraLimit();
                    RxBus.getDefault().post(new CustomerSupportRefreshEvent());
                    checkShowEsimEventDialog();
                });
            }
        });
        //消息类型
        viewModel.showNoticeTipData.observe(this, event -> showNoticeTipDialog());
        viewModel.notificationDetailListData.observe(this, notificationItemList -> {
            // One valid share gives a dialog for that share; more than one opens the notification
            // list; none does nothing. An item counts only when valid and carrying share_detail.
            if(notificationItemList != null && notificationItemList.size() > 0){
                int count = 0;
                for(ResultNotificationDetail.NotificationItem item : notificationItemList){
                    if(item.getIs_valid() && item.getShare_detail() != null){
                        count++;
                    }
                }
                if(count == 1){
                    for(ResultNotificationDetail.NotificationItem item : notificationItemList){
                        if(item.getIs_valid() && item.getShare_detail() != null){
                            //有效的share_detail
                            showVerifyShareDeviceDialog(item.getShare_detail().getFrom_account()
                                    ,item.getShare_detail().getDevice_name(),item.getShare_detail().getShare_id()
                                    ,item.getShare_detail().getFrom_name());
                        }
                    }
                }else if(count > 1){
                    showMoreNotification();
                }
            }
        });
        //顶部提示
        viewModel.initTopHintData.observe(this, event -> initTopHint());
        //进入客服聊天
        viewModel.imGroupLiveData.observe(this, groupInfo -> {
            if (groupInfo != null) {
                Device camera = DeviceManagerment.getDeviceFromDeviceList(groupInfo.getDevice_uid());
                if(camera != null){
                    // A group with no submitted issue is treated as a FAQ chat; when the camera is
                    // not bound to this account the user joins as a guest.
                    boolean isFAQGroup = !groupInfo.isIs_submitted_issue();
                    boolean isSalePlanChat = "InvitationComment".equals(groupInfo.getGroup_type());
                    IMUtil.goToChat(getActivity(),viewModel.getFullDeviceUid(groupInfo.getDevice_uid()),groupInfo.getOpenim_group_id(),
                            groupInfo.getImTitle(),isFAQGroup,isSalePlanChat);
                }else{
                    //没有绑定该设备 游客身份
                    IMUtil.goToTemporaryChat(getActivity(),viewModel.getFullDeviceUid(groupInfo.getDevice_uid()),
                            groupInfo.getOpenim_group_id(),groupInfo.getImTitle(),!groupInfo.isIs_submitted_issue());
                }
            } else {
                ((MainActivity) requireActivity()).switchTabPage("customer");
            }
        });
        //设备离线
        viewModel.offlineStatusData.observe(getViewLifecycleOwner(), reason -> {
            // LiveData can deliver after the fragment is detached or the activity is finishing,
            // when dialogs cannot be shown safely.
            if (!isAdded() || getView() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                return;

            // Only status 1, 3 and 4 produce a dialog; any old offline dialog is closed first so
            // only one is kept in tipsOfflineDialog.
            if (reason.getStatus() == 1
                    || reason.getStatus() == 3
                    || reason.getStatus() == 4
            ) {
                dismissOfflineReasonDialog();
                String fullUid = viewModel.getFullDeviceUid(reason.getUid());

                if (reason.getStatus() == 4) {
                    // With no video URL the tutorial listener is null.
                    View.OnClickListener clkTutorial = TextUtils.isEmpty(reason.getVideoUrl()) ? null : v -> {
                        ARouter.getInstance().build("/my/WebAll")
                                .withString("url", reason.getVideoUrl())
                                .withString("title", getString(R.string.main_acc_connection_demo))
                                .withString("uid", fullUid)
                                .withBoolean("is_show_title_bar", true)
                                .navigation();
                    };
                    tipsOfflineDialog = DialogUtil.getInstance().showOfflineAccConnectionDialog(requireContext(),
                            reason.getReason(), clkTutorial, v -> viewModel.getIMGroup(fullUid, reason.getNickName(),"AfterSales"));
                } else if (reason.getStatus() == 3) {
                    tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                            getContext(),
                            getString(R.string.comm_offline_reason),
                            reason.getReason(),
                            getString(R.string.comm_ok),
                            getString(R.string.comm_setting_4g_recharge),
                            null, v -> {
                                PayTrackUtil
                                        .INSTANCE
                                        .trackPayEntryClick("traffic", "offline_reason", "offline_reason_traffic_recharge", "pay_service_select", reason.getUid(), null, null, null);
                                ARouter.getInstance().build("/pay/main/data_plan")
                                        .withString("uid", reason.getUid())
                                        .withString("iccid", reason.getIccid())
                                        .withString("name", reason.getNickName())
                                        .withBoolean("isNoAdd", false)
                                        .withInt("PAY_TYPE", 1)
                                        .navigation();
                            }
                    );
                } else if (reason.getStatus() == 1) {
                    Device camera = DeviceManagerment.getDeviceFromDeviceList(reason.getUid());
                    // An unknown camera falls back to the contact dialog, since neither the 4G
                    // check nor the fault guide can run without its device info.
                    if (camera == null) {
                        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                                getContext(),
                                getString(R.string.comm_offline_reason),
                                reason.getReason(),
                                getString(R.string.comm_ok),
                                getString(R.string.comm_my_contact_us),
                                null, v -> viewModel.getIMGroup(fullUid, reason.getNickName(),"AfterSales"));
                        return;
                    }

                    if (DeviceUtil.is4GDevice(camera.deviceInfo)) {
                        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                                getContext(),
                                getString(R.string.comm_offline_reason),
                                reason.getReason(),
                                getString(R.string.comm_ok),
                                getString(R.string.comm_my_contact_us),
                                null, v -> viewModel.getIMGroup(fullUid, reason.getNickName(),"AfterSales"));
                    } else {
                        tipsOfflineDialog = DialogUtil.getInstance().showOfflineFaultDialog(getContext(), reason.getReason(), v -> {
                            Intent intent = new Intent(getActivity(), FaultGuideActivity.class);
                            intent.putExtra("uid", camera.getUid());
                            startActivity(intent);
                        }, v -> viewModel.getIMGroup(fullUid, reason.getNickName(),"AfterSales"));
                    }
                }
            }
        });

        //handle relay add
        viewModel.gotoRelayUidEventData.observe(this, selDevice -> {
            LogUtils.iTag(TAG, "gotoRelayUidEventData isNeedGotoRelayPage: " + viewModel.isNeedGotoRelayPage);
            // The flag is cleared before navigating so repeated LiveData deliveries open the relay
            // name page only once.
            if (viewModel.isNeedGotoRelayPage) {
                viewModel.isNeedGotoRelayPage = false;
                gotoAddRelayInfoNamePage(selDevice);
            }
        });

        // The event array must hold at least two strings.
        viewModel.showPirOffDialogEvent.observe(this,strings -> showClosePirDialog(strings[0], strings[1]));

        viewModel.getBleDeviceInfoFinishData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "getBleDeviceInfoFinishData  ");
                if (event) {
                    // is4GCardNoFromUbia 1 selects the repair reason dialog; otherwise a recharge
                    // dialog is offered, but only for a device still in the list.
                    if (viewModel.is4GCardNoFromUbia == 1) {
                        showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted2));
                    }else{
                        Device device = viewModel.selBleDevice;
                        if (device != null) {
                            Device listDevice = DeviceManagerment.getDeviceFromDeviceList(device.getUid());
                            if (listDevice != null) {
                                showOfflineRechagePayDialog(listDevice, getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted));
                            }
                        }
                    }
                } else {
                    dismissDialog();
                    show4GNoFlow(null);
                }
            }
        });

        viewModel.get4GCardServicesData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "get4GCardServicesData  ");
                if (event) {
                    if (viewModel.isNeedGet4GCardInfo && viewModel.is4GCardNoFromUbia == 1) {
                        showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted2));
                    }
                } else {
                    show4GNoFlow(null);
                }
            }
            // The flag is reset on every delivery, even when the page is not in front.
            viewModel.isNeedGet4GCardInfo = false;
        });

        viewModel.mInfoForBindIssueData.observe(this, infoForBindIssueResult -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "mInfoForBindIssueData  ");
                if (infoForBindIssueResult != null) {
                    Boolean is_unlimitmode_card = infoForBindIssueResult.is_unlimitmode_card;
                    if (is_unlimitmode_card != null && is_unlimitmode_card) {
                        showConstomerHelpDialog();
                    }
                } else {
                    show4GNoFlow(null);
                }
            }
        });

        viewModel.getSmallRechargeData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "getSmallRechargeData  ");
                if (!event) {
                    show4GNoFlow(null);
                } else {
                    check4GCardSmallRechargeOk();
                }
            }
        });

        viewModel.checkDevicePlanServiceData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "checkDevicePlanServiceData  ");
                // In repair mode the result only feeds checkRepair4GPlan and the mode is reset;
                // otherwise a result leads to payment and a null to the no-data tip.
                if (viewModel.isCheck4GRepairPlan) {
                    checkRepair4GPlan(event != null);
                    viewModel.isCheck4GRepairPlan = false;
                } else {
                    if (event != null) {
                        showRechagePayDialog();
                    } else {
                        show4GNoFlow(null);
                    }
                }
            }
        });
        viewModel.checkDevicePlanICCIDData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "checkDevicePlanICCIDData  ");
                if (viewModel.isCheck4GRepairPlan) {
                    checkRepair4GPlan(event != null);
                    viewModel.isCheck4GRepairPlan = false;
                } else {
                    // The ICCID check also needs a non-empty package list before offering payment.
                    if (event != null && event.packages != null && !event.packages.isEmpty()) {
                        showRechagePayDialog();
                    } else {
                        show4GNoFlow(null);
                    }
                }
            }
        });

        //ble find event
        RxSubscriptions.add(mSubscripBleFind = RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if(event.getDevice() != null) {
                        Device device = event.getDevice();
                        boolean isRepair = device.deviceInfo.bind_status == 1;
                        // The ignore check uses the list that matches the event kind, so a uid
                        // ignored for adding can still surface for repair and the reverse.
                        boolean isIgnore = isRepair ? BleManager.isUidInIgnoreBleList_Repair(device.getUid()) : BleManager.isUidInIgnoreBleList_Add(device.getUid());
                        // A repair candidate goes on only when its camera is already in the
                        // account list and reports a non-zero error_state; otherwise the event is
                        // dropped before any list or dialog change.
                        if (isRepair) {//注册
                            if (DeviceManagerment.isDeviceListHasThisCamera(device.getUid())) {
                                if (device.deviceInfo.error_state != 0) {
                                    // A refresh event (isUpdata 2) for a device already listed is
                                    // ignored while the list dialog is open, so the showing dialog
                                    // is not rebuilt for a device it already holds.
                                    if (viewModel.isDeviceHasInBleRepairList(device)
                                            && event.isUpdata() == 2
                                            && bleListDialog != null && bleListDialog.isShowing()) {//不能正常通信刷新绑定设备列表
                                        return;
                                    } else {
                                        // The repair cache keeps one entry per device; the lookup
                                        // stops the same device being stored twice when find
                                        // events repeat.
                                        if (viewModel.getDeviceFromSaveRepair(device) == null) {//注册缓存
                                            viewModel.addDeviceToSaveRepairList(device);
                                        }
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {//添加
                            // Same rule on the add side: an isUpdata 2 event for a device already
                            // in the add list is skipped while the dialog is showing.
                            if (viewModel.isDeviceHasInBleAddList(device)
                                    && event.isUpdata() == 2
                                    && bleListDialog != null && bleListDialog.isShowing()) {//不能正常通信刷新绑定的设备我的弹框
                                return;
                            }
                        }

                        // Ignored devices still pass the filters above but never reach the lists
                        // or the dialog.
                        if (!isIgnore) {
                            // After an ignore change, stale entries are cleared from the add list
                            // once, then the flag is reset so the sweep does not run on every
                            // later find event.
                            if (BleManager.bleIgnoreChange) {//蓝牙配置修改 重新更新蓝牙列表
                                viewModel.checkRemoveIgnoreDeviceFromAddList();
                                BleManager.bleIgnoreChange = false;
                            }

                            int repairStatus;
                            if (isRepair) {
                                repairStatus = viewModel.addDeviceToRepairList(device);
                                // A device now offered for repair is taken out of the add list so
                                // it never appears in both.
                                if(viewModel.isDeviceHasInBleAddList(device)){//是否存在于添加列表，有则移除
                                    viewModel.removeIgnoreDeviceFromAddList(device.getUid());
                                }
                            } else {
                                repairStatus = viewModel.addDeviceToList(device);
                            }

                            // When the shared view model holds the dialog slot, or the user is off
                            // this page on another tab, or the activity is not running, the dialog
                            // is deferred by setting waitForShowBleDialog instead of being shown.
                            if(mShareViewModel != null && !mShareViewModel.isCanShowBleDialog){
                                waitForShowBleDialog = true;//判断弹框管道是否被占用
                            }else if (getActivity() != null && ((MainActivity) getActivity()).isActivityRunning) {
                                if (!viewModel.isOnListPage && UbiaApplication.mainTabIndex != 0) {
                                    waitForShowBleDialog = true;
                                } else {
                                    LogUtils.iTag(TAG, "BleDialogEventBus======== find:" + device.getUid() + "，isIgnore=" + isIgnore + "，isOnListPage:" + viewModel.isOnListPage + "，TabIndex=" + UbiaApplication.mainTabIndex
                                            + ",isRepair=" + isRepair + ",isUpdata=" + event.isUpdata()
                                            + ",bleIgnoreChange=" + BleManager.bleIgnoreChange);
                                    checkShowBleDeviceListDialog(isRepair, repairStatus);
                                }
                            } else {
                                waitForShowBleDialog = true;
                            }
                        }
                    }
                }));

        //remove ble
        addSubscribe(RxBus.getDefault().toObservable(RemoveRepairBleDeviceEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoveRepairBleDeviceEvent>() {
                    @Override
                    public void accept(RemoveRepairBleDeviceEvent event) {
                        if (event != null) {
                            LogUtils.dTag(TAG, "Remove RepairBleDeviceEvent event=" + event.toString());
                            // Setting this flag makes the next BLE find event re-sweep the add
                            // list against the ignore lists.
                            BleManager.bleIgnoreChange = true;
                            // Pending delayed messages for this act are removed first, so a
                            // repeated ignore restarts the timer instead of stacking two.
                            viewModel.removeDelayThreadMassage(event.getAct());

                            // Act 0 ignores a device for adding and act 1 for repair; other act
                            // values only set the change flag and clear pending delayed messages.
                            if (event.getAct() == 0) {//ignore add
                                BleManager.addUidToIgnoreBleList_Add(event.uid);
                                viewModel.removeIgnoreDeviceFromAddList(event.uid);
                                // The add ignore is given a 20000 ms delayed message, while repair
                                // uses 30000 ms.
                                viewModel.setDelayThreadMassage(event.uid, event.getAct(), 20000L);
                            } else if (event.getAct() == 1) {//ignore repair
                                BleManager.addUidToIgnoreBleList_Repair(event.uid);
                                viewModel.removeIgnoreDeviceFromRepairList(event.uid);
                                viewModel.setDelayThreadMassage(event.uid, event.getAct(), 30000L);
                            }
                        }
                    }
                }));
    }

}
