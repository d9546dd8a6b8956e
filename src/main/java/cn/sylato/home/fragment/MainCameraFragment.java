/*
 * Runs the home device list screen. The adapter is built over DeviceManagerment.sortDeviceList,
 * and each tap on a row carries an index code that decides the flow: live view, settings, payment,
 * sharing or offline repair. BLE scan results arrive through RxBus and fill an add list and a
 * repair list, which are shown in a bottom chooser dialog whose display can be deferred or blocked
 * for a time. Most flows are split in two: a request made here, and a continuation in a LiveData
 * or RxBus observer registered in initData. Competing dialogs go through PopupQueueManager tasks,
 * and each task must call onFinish. The list layout adapts to window size and fold state, and the
 * scroll anchor and search state are kept across recreation in the saved-instance Bundle.
 */
package cn.sylato.home.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.window.layout.WindowLayoutInfo;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.callback.SellectItemClickListener;
import cn.sylato.device.ble.BleManager;
import cn.sylato.device.ui.relay.AddevRelayRouterActivity;
import cn.sylato.device.util.EsimRegionAddInterceptor;
import cn.sylato.device.util.ReportAliUtil;
import cn.sylato.home.R;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.manager.DialogShowManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.RedTeaCardPullEvent;
import cn.sylato.widget.BleRepareDeviceListAdapter;
import cn.sylato.widget.HorizontalScrollListener;
import cn.sylato.widget.MyProgressBar;
import cn.sylato.widget.RelayDeviceListAdapter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;
import io.reactivex.disposables.Disposable;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.ZjInfoBean;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.mv.data.busevent.BleDeviceInfoDataEvent;
import cn.sylato.mv.data.busevent.SwitchMainPageEvent;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SetupUtil;
import cn.sylato.util.UbiaUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.deviceHandle.DeviceUtil;
import com.google.gson.Gson;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import cn.sylato.device.ble.BleGattModel;
import cn.sylato.device.util.EsimRegionRepairPolicy;
import cn.sylato.util.StringUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.device.ui.config.AddevInfoNameActivity;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SharedPreferencesMaganger;
import com.blankj.utilcode.util.SPUtils;
import cn.sylato.device.ui.config.AddevGuideUidActivity;
import cn.sylato.device.ui.redcard.AddevRedTeaActivity;
import cn.sylato.device.ui.relay.AddevRelayQrCodeActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.home.activity.local.LocalListActivity;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.player.util.PlayerUtils;
import cn.sylato.util.WifiAdmin;
import com.cysatec.database.DeviceDB;
import java.util.function.Predicate;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import cn.sylato.UbiaApplication;
import cn.sylato.constant.HomeConstant;
import cn.sylato.home.activity.DeviceSortingActivity;
import cn.sylato.home.activity.share.ShareMainActivity;
import cn.sylato.manager.MessageUnreadManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import java.util.Locale;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.home.activity.MessageListActivity;
import cn.sylato.home.activity.local.LocalAddActivity;
import cn.sylato.home.adapter.RelayDataPlanEntryPolicy;
import cn.sylato.util.PreferenceUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import cn.sylato.callback.IClickPositionListener;
import cn.sylato.device.local.LocalDeviceDataStore;
import androidx.annotation.NonNull;
import cn.sylato.device.ui.sim.AddevEsimSwitchCountryActivity;
import cn.sylato.my.friend.MyFriendActivity;
import cn.sylato.pay.utils.RelayDataPlanNavigationUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.home.layout.DeviceListLayoutPolicy;
import cn.sylato.util.IntentUtils;
import cn.sylato.widget.CommToastUtil;
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData;
import com.sylato.util.MobileInfoUtils;
import java.util.ArrayList;
import androidx.lifecycle.Observer;
import cn.sylato.activity.FaultGuideActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.CustomerSupportRefreshEvent;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogNoFeeEventBus;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DeleteDeviceEvent;
import cn.sylato.mv.data.busevent.MessageUnreadStatusEvent;
import cn.sylato.mv.data.busevent.RemoveRepairBleDeviceEvent;
import cn.sylato.mv.data.busevent.ShareNotificationReceiveEvent;
import cn.sylato.mvvm.bus.RxSubscriptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import android.app.Activity;
import android.content.res.Configuration;
import cn.sylato.mvvm.http.NetworkUtil;
import com.cysatec.interfaceManager.RefreshListCallbackInterface_Manager;
import com.valvatec.lib.GuideViewFragment;
import android.graphics.drawable.ColorDrawable;
import cn.sylato.interfaceManager.PopupFinishCallback;
import com.valvatec.lib.GuideViewBundle;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Home page fragment.
 */
public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    /**
     * The log tag appends the identity hash, so log lines from two instances of the fragment can
     * be told apart, for example after the activity is recreated. The static helper classes at the
     * end read it through getFragmentTag, and the anonymous listeners inside the dialogs read it
     * the same way.
     */
    private final String TAG = getClass().getSimpleName() + "@"+  Integer.toHexString(hashCode());
    public EditText etSearch; // search box

    public TextView tvSearchCancel; // cancel button

    public SwipeRefreshLayout swipeRefreshLayout; // refresh layout

    public RecyclerView mDevListView; // refreshed content RecyclerView

    public View right_ll; // add-device button in NORMAL mode

    public View homeLl;

    public ImageView rightIco; // add-device icon in NORMAL mode

    public ImageView notice_cancel; // notice cancel

    public TextView notice_expand; // notice expand

    public LinearLayout ll_notice; // notice layout

    public TextView notice_context; // notice content

    // clears the search
    public ImageView icTxtCancel;

    private LinearLayout relayLayoutView; // layout for adding relay devices

    private LinearLayout relayLayoutView_empty; // relay device layout on the empty page

    public TextView addButtonTv ; // Item Add Button

    public TextView addGuideTv ; // add-device guide

    /**
     * Instance handed out by getInstance. It is created there on first request and is a separate
     * object from the fragment that holds this field.
     */
    public MainCameraFragment mainCameraFragment; // main page fragment

    private ViewGroup mRootView; // root view of the whole page

    private LinearLayout ll_view_add; // root view of the found-device section

    private LinearLayout ll_view_repair; // root view of the repair section

    /**
     * Restored from the saved Bundle in onViewCreated and written back in onSaveInstanceState.
     * applySearchUi, updateDisplayedDeviceList, verifyCameraLimit, updateAdaptiveDeviceListLayout
     * and the tab bar toggle all read it, so every change must be followed by
     * resetDeviceListAndTabBar, as onSearchShow and onSearchCancel do.
     */
    public boolean isSearch=false; // whether the page is in search mode

    private DeviceListAdapter mDevListAdapter; // device list adapter

    /**
     * These adapters and the RecyclerViews below are created only when showChoiseRepairListDialog
     * builds a new chooser, and each new chooser replaces them. Until the first chooser exists
     * they are null, which is why the resize helpers and resetBleDeviceListDialog check them
     * before use.
     */
    private BleRepareDeviceListAdapter bleAddDeviceAdapter; // BLE device adapter
    private BleRepareDeviceListAdapter bleRepairAdapter; // BLE device adapter
    private RelayDeviceListAdapter bleAdapter; // BLE device adapter
    private RelayDeviceListAdapter routerAdapter; // router adapter

    /**
     * Registered through RxSubscriptions instead of the base class addSubscribe list, so
     * removeRxBusBleDialog can drop this one subscription by itself in onDestroy.
     */
    private Disposable mSubscripBleFind; // BLE scan subscription

    private View addDeviceFootView; // add-device footer layout

    private View addDeviceFootView_empty; // add-device footer layout

    private RecyclerView mBleListRecyclerView; // BLE device list

    private RecyclerView mBleRepairRecyclerView; // BLE device list
    private RecyclerView mRouterListRecyclerView; // router device list

    private MyProgressBar mProgressBar;
    /**
     * Attached to the demo banner only in the last branch of initViewId. Taps that fall inside the
     * shared double-click window are dropped before the demo video page opens.
     */
    View.OnClickListener demoLlOnClickListener = view -> {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        gotoplayProDemoVideo();
    };

    private ImageView addScroller;

    private ImageView repairScroller;

    private HorizontalScrollListener addHorizontalScrollListener;

    private HorizontalScrollListener repairHorizontalScrollListener;

    Dialog showConfirmDialog;

    public ProgressBar loadPb;

    /**
     * Item counts seen at the previous resize of each dialog list. The resize helpers compare the
     * new count with these to detect a move to or from exactly one item, because that move
     * switches the list width between WRAP_CONTENT and MATCH_PARENT and needs a requestLayout.
     */
    private int bleLastCount=0;

    private  int bleRepairLastCount=0;

    private  int routerLastCount=0;

    /**
     * Bottom view
     */
    private TextView repairDialogOkBtn;

    /**
     * eSIM update dialog
     */
    private Dialog tipsDialog;

    private Dialog tipsNotifyDialog;
    private Dialog tipsOfflineDialog;//离线原因说明弹窗

    private Dialog tipsShareDialog;

    private Dialog linkAccountTipDialog;

    private Dialog bottomTimeSelectDialog;

    /**
     * Bundle keys for the scroll anchor and the search state. onSaveInstanceState and
     * onViewCreated spell the same strings inline, so any rename has to be made in both places so
     * that saved and restored values match.
     */
    private static final String DEVICE_LIST_POSITION = "adaptive_device_list_position";

    private static final String DEVICE_LIST_OFFSET = "adaptive_device_list_offset";

    private static final String DEVICE_LIST_SEARCH_ACTIVE = "device_list_search_active";

    private static final String DEVICE_LIST_SEARCH_QUERY = "device_list_search_query";

    private static final long REPAIR_LIST_DIALOG_DELAY_AFTER_ADD_MS = 10000L;

    /**
     * Last text typed into the search box. It is updated on every edit and cleared by
     * onSearchCancel. onViewInit writes it back into etSearch after the TextWatcher is installed,
     * so a restored query filters the list again.
     */
    private String searchQuery = "";

    /**
     * Index in the source list of the device to bring back into view after a change of layout
     * manager or relay grouping, or NO_POSITION when nothing is pending. It is filled from saved
     * state or from deviceListScrollAnchor, and cleared once updateAdaptiveDeviceListLayout has
     * scrolled to it.
     */
    private int pendingDeviceListPosition = RecyclerView.NO_POSITION;

    /**
     * Pixel distance from the list's top padding to the top of the anchored item, passed to
     * scrollToPositionWithOffset together with the pending position.
     */
    private int pendingDeviceListOffset;

    /**
     * True from initAdaptiveDeviceList until onDestroyView. The layout listener,
     * refreshAdaptiveLayout and updateAdaptiveDeviceListLayout all return at once while it is
     * false, so no layout work runs against a view that is being torn down.
     */
    private boolean adaptiveDeviceListActive;
    // 布局变化时刷新自适应布局
    private final View.OnLayoutChangeListener deviceListLayoutListener = (view, left, top, right, bottom,
                                                                          oldLeft, oldTop, oldRight, oldBottom) -> {
        if (!adaptiveDeviceListActive) {
            return;
        }
        // Only a real change of bounds schedules an update. A pass that leaves all four edges
        // where they were is ignored, so the layout params that the update itself sets do not keep
        // queueing further updates once the size settles.
        boolean layoutChanged = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
        if (layoutChanged) {
            refreshAdaptiveLayout();
        }
    };
    /**
     * A single Runnable instance, so refreshAdaptiveLayout and onDestroyView can remove a post
     * that is still pending before posting again or tearing down.
     */
    private final Runnable adaptiveLayoutUpdate = this::updateAdaptiveDeviceListLayout;
    /**
     * Set when a BLE scan result arrives while the chooser cannot be shown: the gate is closed,
     * another tab is current, the activity is not running, or the block deadline has not passed.
     * checkDelayShowBleDialog consumes the flag later and clears it in every case.
     */
    private boolean waitForShowBleDialog = false;//是否需要等待显示蓝牙列表弹框

    private final long TIME_FOR_DELAY_BLE = 5000;

    /**
     * A single instance, so scheduling a delayed check first removes the earlier post and at most
     * one delayed chooser check is ever pending on uiHandler.
     */
    private final Runnable showRepairListDialogAfterDelayRunnable = this::showRepairListDialogAfterDelay;
    /**
     * Deadline on the elapsedRealtime clock, not wall time, so changing the system clock cannot
     * shorten or stretch the block on the BLE list dialog.
     */
    //延迟展示蓝牙候选弹框的截止时刻（SystemClock.elapsedRealtime()）
    private long repairListDialogBlockedUntil;

    /**
     * Latest window layout, including any folding features, pushed by the activity's LiveData. It
     * is null before the first emission and after onDestroyView, and in both cases
     * updateAdaptiveDeviceListLayout treats the whole root as one pane.
     */
    private WindowLayoutInfo deviceListWindowLayoutInfo;

    /**
     * Held in a field so the listener can remove itself on the first layout pass that measures the
     * notice text.
     */
    private ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener;

    /**
     * Set to 1 after verifyCameraLimit shows the non-empty list with its footer, and to 0 after it
     * shows the empty page. While it is 1, a footer that becomes visible again reuses the existing
     * view; after the empty page the footer is inflated again.
     */
    private int footViewChangeFlag=0;

    /**
     * Main-looper handler used only for the one-second notification countdown, so
     * stopGlobalCountdown can cancel it without touching the many posts on uiHandler.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());

    private Runnable countdownRunnable;
    /**
     * Bottom chooser listing nearby devices to add and offline devices to repair. Most checks
     * before showing it, and several offline dialogs, look at whether it is currently showing.
     */
    private Dialog bleListDialog;//ble设备list dialog
    private Dialog routerListDialog;//路由list dialog

    private Dialog showBleTipDialog;

    /**
     * Handles every tap on a device row. index is the adapter's code for the part of the row that
     * was touched, and position is the row in the adapter's current list, which while searching is
     * the filtered list rather than the full sorted list.
     */
    private SellectItemClickListener mDevItemClickListener = (view, index, position) -> {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        LogUtils.dTag(TAG, "SellectItem click position " + position + ",getCount=" + mDevListAdapter.getCount() + ",DeviceList.size()=" + DeviceManagerment.DeviceList.size() + ",index=" + index);
        // A position at or past getCount is not a device row, for example the footer. The tap is
        // ignored and only isFinishMainActivity is reset.
        if (position >= mDevListAdapter.getCount()) {
            ActivityManager.isFinishMainActivity = false;
            return;
        }
        Device device = mDevListAdapter.getDeviceList().get(position);
        if (device == null) {
            LogUtils.eTag(TAG, "SellectItemClickListener click device == null ");
            return;
        }
        // Relay routers are resolved from the relay data in the view model, and all other devices
        // from the global device manager, so actions work on the current object rather than the
        // row copy. A uid that resolves to nothing stops the tap.
        final Device currDevice = (device.deviceInfo != null && DeviceUtil.isRelayRouter(device.deviceInfo.deviceType)) ? viewModel.getDeviceFromRelay(device.getUid()) : DeviceManagerment.getDevice(device.getUid());
        if (currDevice == null) {
            LogUtils.eTag(TAG, "SellectItemClickListener click device == null ");
            return;
        }
        // When device details are not yet available, waitForDeviceDetails shows a toast and the
        // tap is dropped before any shared state is changed.
        if (waitForDeviceDetails(currDevice)) {
            return;
        }
        // The resolved device and row are stored on the view model so that later callbacks, such
        // as the mute duration sheet and the SIM tip renewal button, act on the same device.
        viewModel.selectedDevice = currDevice;
        final DeviceInfo deviceInfo = currDevice.deviceInfo;
        viewModel.selectedListIndex = position;
        switch (index) {
            case 7://share
                gotoShare(currDevice);
                break;
            case 8://setting
                gotoBaseSetting(currDevice);
                break;
            case 9://player cloud
                gotoCloudPlayer(currDevice);
                break;
            case 10://connectivity_plan
                checkGoto4GPlan(currDevice);
                break;
            case 5:
                checkGotoPayOrShowPlan(currDevice);
                break;
            case 4://online state
                LogUtils.dTag(TAG, "click  ONLINE_STATE online_status= " + deviceInfo.status);
                // Only status 0 runs the offline explanation. Any other status reaches the break
                // with no action.
                if (deviceInfo.status == 0) {
                    if (getActivity() != null) {
                        MainActivity activity = (MainActivity) getActivity();
                        // Following the log text: 0 means BLE can be used, so a device cached by
                        // an earlier repair scan goes straight to the repair flow. 2 or more means
                        // a permission or Bluetooth dialog is already showing, so nothing else
                        // opens. 1 falls through to the default offline explanation below. A 0
                        // with no cached device falls through in the same way.
                        int checkState = activity.checkBtPermissionStateOffline();
                        if (checkState == 0) {
                            Device bleDev = viewModel.getDeviceFromSaveRepair(currDevice);
                            LogUtils.dTag(TAG, "click  ONLINE_STATE bleDev==null?" + (bleDev == null));
                            if (bleDev != null) {
                                viewModel.selBleDevice = bleDev;
                                checkRepairDeviceState(bleDev);
                                return;
                            }
                        } else if (checkState >= 2) {
                            LogUtils.dTag(TAG, "click ONLINE_STATE  无权限或蓝牙关闭 有弹窗");
                            return;
                        } else if (checkState == 1) {
                            LogUtils.dTag(TAG, "click ONLINE_STATE  无权限或蓝牙关闭 不弹窗 进入默认离线弹窗");
                        }
                    }
                    // Relay cameras get a fixed hint about the camera's power supply. All other
                    // devices ask the view model for the diagnosis document.
                    if (DeviceUtil.isRelayCamera(deviceInfo.deviceType)) {
                        showRelayOfflineReason(currDevice, getString(R.string.main_check_whether_the_cameras_power_supply_is_properly_connected));
                        return;
                    }
                    viewModel.getDiagDoc(currDevice);
                }
                break;
            case 2://notifica
                gotoNotificationAlarm(view, currDevice);
                break;
            case 15:
                // Reopening notifications requires the receive-message permission; without it the
                // tap does nothing. The drawable value 0 tells showOpenNotification not to change
                // the tapped view's background after confirming.
                if (PermissionUtil.hasUbiaPermission(deviceInfo, PermissionUtil.permission_recvmsg)) {
                    showOpenNotification(view, currDevice, 0);
                }
                break;
            case 1://customer_service
                // A device without a uid switches the main page to the customer tab. Otherwise an
                // after-sales chat group is requested for the device, and the imGroupLiveData
                // observer opens the chat when it arrives.
                if (TextUtils.isEmpty(currDevice.getUid())) {
                    EventBus.getDefault().post(new SwitchMainPageEvent("customer"));
                } else {
                    viewModel.getIMGroup(currDevice.getUid(), currDevice.deviceInfo.nickName, "AfterSales");
                }
                break;
            case 11:
                // An online relay router ignores this tap. An offline one is checked against the
                // cached repair scan: an entry reporting error_state above 0 enters the repair
                // flow, and anything else loads the diagnosis document.
                boolean isOnline = viewModel.isRelayRouterOnline(currDevice);
                LogUtils.dTag(TAG, ".... onClick REALAY_ONLINE isOnline:" + isOnline);
                if (!isOnline) {
                    Device bleDev = viewModel.getDeviceFromSaveRepair(currDevice);
                    if (bleDev != null && bleDev.deviceInfo.error_state > 0) {
                        //有错误，跳转故障修复
                        viewModel.selBleDevice = bleDev;
                        checkRepairDeviceState(bleDev);
                    } else {
                        //无错误、显示离线原因
                        viewModel.getDiagDoc(currDevice);
                    }
                }
                break;
            case 13:
                LogUtils.dTag(TAG, ".... onClick REALAY_PLAY");
                gotoRelayLive(currDevice, index);
                break;
            case 12:
                LogUtils.dTag(TAG, ".... onClick REALAY_SETTING");
                gotoRelayRouterPage(currDevice, index);
                break;
            case 14:
                gotoPay(currDevice, 4);
                break;
            // Codes 6 and 17 both open the data flow query page.
            case 6:
            case 17:
                gotoFlowQuery(currDevice);
                break;
            case 16:
                onRelayFlowClick(currDevice, index);
                break;
            default:
                onClickGotoPlay(currDevice);
                break;
        }
    };

    /**
     * Main-looper handler shared by delayed refreshes, wait dialogs and the chooser deadline.
     * onDestroy removes all of its callbacks and messages at once.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper());
    /**
     * The activity's view model. It owns BLE scanning and the isCanShowBleDialog gate that decides
     * whether the chooser may open. It is fetched in onCreate and fetched again wherever it might
     * still be null.
     */
    private MainViewModel mShareViewModel;                        //消息管道

    /**
     * True while the BLE add precheck waits for its device info read. gotoSetDeviceInfo refuses to
     * start another add during this time.
     */
    private boolean addPrecheckRunning;

    /**
     * Generation counter for the add precheck. Each start takes the next value and
     * cancelAddPrecheck increases it, so a callback carrying an older value is stale. Example: a
     * start takes 1, a cancel moves the counter to 2, and the late result for 1 returns without
     * acting.
     */
    private int addPrecheckGeneration;

    /**
     * Runs the eSIM region check before an add. Its isRunning state also blocks a second add from
     * starting, and onStop cancels it.
     */
    private final EsimRegionAddInterceptor addRegionInterceptor = new EsimRegionAddInterceptor();

    private void continueEsimOfflineRepair(Device device) {
        continueEsimOfflineRepair(device, false);
    }

    /**
     * Entry point for adding a device picked in the BLE chooser. Non-GATT devices continue
     * directly with the region check enabled. GATT devices first read device info over BLE behind
     * a wait dialog that can be cancelled, and the result decides how the add continues.
     */
    private void gotoSetDeviceInfo(Device currDevice) {
        // Missing device data, a detached fragment, or an add that is already in progress ignores
        // the request.
        if (currDevice == null
                || currDevice.deviceInfo == null
                || TextUtils.isEmpty(currDevice.getUid())
                || !isAdded()
                || addPrecheckRunning
                || addRegionInterceptor.isRunning()) {
            return;
        }
        UserManager.getInstance().startAddAttempt();
        ReportAliUtil.getInstance().reportBleDeviceSelected(currDevice, "home");
        if (currDevice.bleType != Device.BLE_TYPE_GATT) {
            gotoSetDeviceInfo(currDevice, false);
            return;
        }

        addPrecheckRunning = true;
        // The generation is captured before the asynchronous read so the callback can tell whether
        // it is still the current attempt.
        int generation = ++addPrecheckGeneration;
        showWaitDialog(0, null, this::cancelAddPrecheck);
        viewModel.getBleDeviceInfoForAdd(currDevice, result -> {
            // The result is dropped when a newer precheck started, the precheck was cancelled, or
            // the view lifecycle is below STARTED, because dialogs and navigation would then act
            // on a page that is not shown.
            if (generation != addPrecheckGeneration
                    || !isAdded()
                    || !getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            addPrecheckRunning = false;
            dismissDialog();
            LogUtils.iTag(TAG, "home add BLE precheck success=" + result.isSuccess()
                    + ",error=" + result.getErrorCode());
            if (result.isSuccess()) {
                gotoSetDeviceInfo(currDevice, false, result.getData());
                return;
            }
            // On failure, an eSIM device that is eligible and has a region error opens the region
            // flow directly when the phone's country is supported. Any other failure continues the
            // add with the region check skipped.
            if (EsimRegionAddInterceptor.isEligible(currDevice)
                    && EsimRegionAddInterceptor.isError(currDevice.deviceInfo.net_status)
                    && EsimRegionAddInterceptor.isSupportedPhoneCountry(getActivity())) {
                EsimRegionAddInterceptor.open(getActivity(), currDevice, "form_main_page", null);
                return;
            }
            gotoSetDeviceInfo(currDevice, true);
        });
    }

    /**
     * Checks the eSIM related state of the device over BLE.
     */
    private void startCheckBleEsimIndextState(RedTeaCardPullEvent redTeaEvent , Device camera , int esim_fail_reasons) {
       startCheckBleEsimIndextState(redTeaEvent, camera, esim_fail_reasons, null);
    }

    private void updateBleRecyclerViewHeight() {
        updateBleRecyclerViewHeight(false);
    }

    private void updateBleRepairRecyclerViewHeight() {
        updateBleRepairRecyclerViewHeight(false);
    }

    /**
     * Reads the eSIM state of the selected BLE device and routes by esim_fail_reasons, which
     * callers pass as the mode: 1 or 2 from the BLE prompt, 3 from the add pull event, 4 from
     * offline repair. On failure, a given fallback always wins. Without one, mode 4 without an
     * event loads the diagnosis, 3 opens the BLE failure check, 2 without an event opens live
     * view, and everything else opens the card page.
     */
    private void startCheckBleEsimIndextState(
            RedTeaCardPullEvent redTeaEvent,
            Device camera,
            int esim_fail_reasons,
            @Nullable Runnable falseRunnable) {
        showWaitDialog();
        // Mode 4 marks the plan check as a repair, so the plan LiveData observers route to
        // checkRepair4GPlan instead of the recharge dialog.
        if (esim_fail_reasons == 4) {
            viewModel.isCheck4GRepairPlan =true;
        }
        // Captured before the asynchronous call, so the result is applied to the device that was
        // selected when the read started even if selBleDevice changes in the meantime.
        Device selBleDevice = viewModel.selBleDevice;
        viewModel.getEsimDeviceInfo(selBleDevice,result -> {
            if(!isAdded() || !isResumed()) return; // fragment gone or not visible
            if (!result.isSuccess()) {
                dismissDialog();
                if (falseRunnable != null) {
                    LogUtils.iTag(TAG, "基站 eSIM 回退 P4P uid="
                            + camera.getUid() + ", bleError=" + result.getErrorCode()
                            + ", mode=" + esim_fail_reasons);
                    falseRunnable.run();
                } else if (redTeaEvent == null && esim_fail_reasons == 4){
                    // offline repair: load the diagnosis document
                    viewModel.getDiagDoc(camera);
                } else if (esim_fail_reasons == 3 ) {
                    gotoBleFailCheck(camera);
                } else if (redTeaEvent == null && esim_fail_reasons ==2){
                    // no pull event: open the device directly
                    gotoLive(camera);
                } else {
                    gotoRedcardPage(redTeaEvent, camera,false);
                }
                return;
            }
            // When a fallback exists, a successful read in mode 2 records the prompt as shown for
            // this uid. This is the same key gotoRelayLive checks with hasShownToday.
            if (falseRunnable != null && esim_fail_reasons == 2) {
                DialogShowManager.markShown(getActivity(), camera.getUid(), "esim");
            }
            // Offline repair without a pull event evaluates the offline SIM result. All other
            // successes compare the BLE result with the event in checkBleEsimIndexResult.
            if (redTeaEvent == null && esim_fail_reasons == 4) {
                checkEsimOfflineDeviceInfoResult(selBleDevice);
            } else {
                checkBleEsimIndexResult(redTeaEvent, camera, esim_fail_reasons);
            }
        });
    }

    /**
     * Continues the offline eSIM repair flow for a device found over BLE.
     * @param device
     * @param fromOfflineBleConnected reuse the device info already read over BLE instead of querying the eSIM state again.
     */
    private void continueEsimOfflineRepair(Device device, boolean fromOfflineBleConnected) {
        // The eid is taken from the list copy of the device, not the BLE copy. A GATT device with
        // error_state 6 and a stored pull event for that eid opens the update dialog in mode 4
        // instead of running the state check, and becomes the selected and current BLE device
        // first.
        if (device != null) {
            LogUtils.iTag(TAG, "check EsimOfflineRepair uid="
                    + device.getUid() + ",bleType=v" + device.bleType
                    + ",connect ble Device,error_state=" + device.deviceInfo.error_state
                    + ",bind_status=" + device.deviceInfo.bind_status);
            Device offlineLastDeviceInfo= DeviceManagerment.getDeviceFromDeviceList(device.getUid());
            boolean isEsimHavePullEventFromEid =  offlineLastDeviceInfo != null && !TextUtils.isEmpty(offlineLastDeviceInfo.deviceInfo.esim_eid)
                    ? DeviceManagerment.isEsimHavePullEventFromEid(offlineLastDeviceInfo.deviceInfo.esim_eid) : false;
            if (device.deviceInfo.error_state == 6
                    && device.bleType == Device.BLE_TYPE_GATT
                    && isEsimHavePullEventFromEid) {
                RedTeaCardPullEvent pullEvent = DeviceManagerment.getRedTeaCardPullEvent(offlineLastDeviceInfo.deviceInfo.esim_eid);
                if (pullEvent != null) {
                    viewModel.selBleDevice = device;
                    BleManager.currDevice = device;
                    showEsimUpdataDialog(pullEvent, offlineLastDeviceInfo, 4);
                    return;
                }
            }
            // When the region query already read device info over BLE, that result is evaluated
            // directly instead of connecting again.
            if (fromOfflineBleConnected) {
                LogUtils.iTag(TAG, "reuse eSIM region BLE result for offline repair, uid="
                        + device.getUid() + ",sim_slot_id=" + device.deviceInfo.sim_slot_id
                        + ",sim_error_code=" + device.deviceInfo.sim_error_code
                        + ",user_error_code=" + device.deviceInfo.user_error_code);
                checkEsimOfflineDeviceInfoResult(device);
                return;
            }

            // The state check runs against the list copy when there is one, so the uid and eid
            // come from the server record. Otherwise the BLE device itself is used.
            Device refDdevice = offlineLastDeviceInfo != null ? offlineLastDeviceInfo : device;
            startCheckBleEsimIndextState(null, refDdevice, 4);
        }
    }
    public void gotoRelayRouterPage(Device camera , int index){
        gotoRelayRouterPage(camera, index, false, false);
    }

    /**
     * Both flags are passed to the relay settings page, telling it whether the BLE eSIM attempt
     * failed and whether an eSIM update prompt was requested.
     */
    private void gotoRelayRouterPage(Device camera , int index, boolean bleConnectionFailed, boolean updatePromptRequested){
        LogUtils.iTag(TAG, "[RelayEsim] route -> relay_settings uid=" + camera.getUid()
                + ", bleConnectionFailed=" + bleConnectionFailed
                + ", updatePromptRequested=" + updatePromptRequested);
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRelayRouterActivity.class);
        if(!TextUtils.isEmpty(camera.getUid())) intent.putExtra("uid", camera.getUid());
        intent.putExtra("RelayIndex", index);
        intent.putExtra("isBle", true);
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("esim_ble_connection_failed", bleConnectionFailed);
        intent.putExtra("esim_update_prompt_requested", updatePromptRequested);
        startActivity(intent);
    }

    /**
     * An offline router owned by the user, with a full uid (longer than six characters) and no
     * eSIM prompt shown today, first tries the BLE eSIM prompt. The first runnable is the dialog's
     * cancel action, which opens preview normally. The second is the fallback when the BLE read
     * fails after pressing update, which opens preview with the failure flag set. If the prompt
     * cannot be shown, preview starts directly.
     */
    public void gotoRelayLive(Device relayDevItem , int relayIndex){
        if(relayDevItem ==null || relayDevItem.deviceInfo==null) return;
        String uid = relayDevItem.getUid();
        if(!viewModel.isRelayRouterOnline(relayDevItem) && relayDevItem.deviceInfo.owner==1
                && !TextUtils.isEmpty(uid) && uid.length()>6
                && !DialogShowManager.hasShownToday(getActivity(), uid, "esim")) {
            RedTeaCardPullEvent redTeaCardPullEvent = DeviceManagerment.getRedTeaCardPullEvent(relayDevItem.deviceInfo.esim_eid);
            if (showBleEsimPrompt(redTeaCardPullEvent, relayDevItem, 2,
                    () -> gotoRelayLive(relayDevItem, relayIndex, false, false),
                    () -> gotoRelayLive(relayDevItem, relayIndex, true, false))) {
                return;
            }
        }
        gotoRelayLive(relayDevItem, relayIndex, false, false);
    }

    /**
     * Short form used by the add and offline flows: the cancel action opens live view and there is
     * no BLE failure fallback.
     */
    public void showEsimUpdataDialog(RedTeaCardPullEvent redTeaEvent , Device esimDev , int mode){
        showEsimUpdataDialog(redTeaEvent, esimDev, mode, () -> gotoLive(esimDev), null);
    }

    /**
     * Replaces any tips dialog that is showing. The cancel button acts only in the two modes the
     * view model names: in bind repair mode it records the prompt and runs primaryAction, and in
     * mutual exclusion mode it opens the BLE failure check. The update button starts the BLE eSIM
     * read with bleFailAction as its fallback.
     */
    private void showEsimUpdataDialog(
            RedTeaCardPullEvent redTeaEvent,
            Device esimDev,
            int mode,
            @Nullable Runnable primaryAction,
            @Nullable Runnable bleFailAction) {
        if(tipsDialog!=null && tipsDialog.isShowing()) tipsDialog.dismiss();
        LogUtils.iTag(TAG,"show EsimUpdataDialog , mode="+mode+",deviceInfo.status="+esimDev.deviceInfo.status);
        tipsDialog= DialogUtil.getInstance().showCommTipDialog(getActivity(), null,
                getString(R.string.main_the_esim_service_number_has_expired2), getString(R.string.comm_cancel),
                getString(R.string.main_update),
                view -> {
                    if (tipsDialog!=null) tipsDialog.dismiss();
                    if (mode==viewModel.esim_bind_repair) {
                        DialogShowManager.markShown(getActivity(), esimDev.getUid(), "esim");
                        if (primaryAction != null) primaryAction.run();
                    } else if (mode== viewModel.esim_mutual_exclusion) {
                        gotoBleFailCheck(esimDev);
                    }
                },
                view -> {
                    // In bind repair mode without a fallback, the prompt is recorded here. With a
                    // fallback, startCheckBleEsimIndextState records it only after a successful
                    // read in mode 2.
                    if (mode==viewModel.esim_bind_repair && bleFailAction == null){
                        DialogShowManager.markShown(getActivity(), esimDev.getUid(),"esim");
                    }
                    startCheckBleEsimIndextState(redTeaEvent, esimDev, mode, bleFailAction);
                });
    }

    /**
     * Sizes the add list inside the chooser. When both lists have items the add list wraps its
     * width. When only the add list has items, one item wraps and several fill the width, and more
     * than four cap the height at the dp_660 dimension. Example: going from 1 to 3 items forces
     * requestLayout because the width mode changed, while going from 3 to 4 relays out only if the
     * height changes. force lets the first sizing run before the dialog is shown.
     */
    private void updateBleRecyclerViewHeight(boolean force) {
        if (bleListDialog != null && (force || bleListDialog.isShowing()) && mBleListRecyclerView != null
                && bleAddDeviceAdapter != null) {
            int itemCount = bleAddDeviceAdapter.getItemCount();
            boolean countChanged = false;
            int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
                mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
                if (itemCount == 1) {
                    mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                int maxHeight = (int) getResources().getDimension(R.dimen.dp_660);
                if (itemCount > 4) {
                    newHeight = maxHeight;
                }
                // switching between one item and several changes the width mode
                if (bleLastCount != itemCount && (itemCount == 1 || bleLastCount == 1)) {
                    LogUtils.dTag(TAG, " updateBleRecyclerViewHeight bleLastCount != itemCount");
                    countChanged = true;
                }
            }
            // The count is stored on every call, including when neither branch set a width, so the
            // next comparison starts from the latest count.
            bleLastCount = itemCount;
            boolean needRefresh = countChanged;
            if (mBleListRecyclerView.getLayoutParams().height != newHeight) {
                mBleListRecyclerView.getLayoutParams().height = newHeight;
                LogUtils.dTag(TAG, " updateBleRecyclerViewHeight needReflash height != newHeight");
                needRefresh = true;
            }
            if (needRefresh) {
                mBleListRecyclerView.requestLayout();
            }
        }
    }

    /**
     * Same sizing as the add list, applied to the repair list. The single-list case here is repair
     * items present and no add items; more than four items cap the height at dp_660, and a move to
     * or from one item forces a relayout.
     */
    private void updateBleRepairRecyclerViewHeight(boolean force) {
        if (bleListDialog != null && (force || bleListDialog.isShowing()) && mBleRepairRecyclerView != null
                && bleRepairAdapter != null) {
            int itemCount = bleRepairAdapter.getItemCount();
            boolean countChanged = false;
            int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
                mBleRepairRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (!viewModel.bleRepareDeviceList.isEmpty() && viewModel.bleAddDeviceList.isEmpty()) {
                if (itemCount == 1) {
                    mBleRepairRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mBleRepairRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                int maxHeight = (int) getResources().getDimension(R.dimen.dp_660);
                if (itemCount > 4) {
                    newHeight = maxHeight;
                }
                // switching between one item and several changes the width mode
                if (bleRepairLastCount != itemCount && (itemCount == 1 || bleRepairLastCount == 1)) {
                    LogUtils.dTag(TAG, "....show ChoiseListDialog bleRepairLastCount != itemCount");
                    countChanged = true;
                }
            }
            bleRepairLastCount = itemCount;
            boolean needRefresh = countChanged;
            if (mBleRepairRecyclerView.getLayoutParams().height != newHeight) {
                mBleRepairRecyclerView.getLayoutParams().height = newHeight;
                needRefresh = true;
            }
            if (needRefresh) {
                mBleRepairRecyclerView.requestLayout();
            }
        }
    }

    /**
     * Search mode shows the search bar, hides the title and the add footer, and forces the list
     * visible over the empty page. Leaving search only restores the title and footer;
     * verifyCameraLimit decides between the list and the empty page. The footer is switched only
     * when its state does not already match.
     */
    private void applySearchUi() {
        binding.llSearch.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        binding.detailTitleDev.titleFather.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        if (mDevListAdapter.isFooterVisible() == isSearch) {
            mDevListAdapter.setFooterVisible(!isSearch);
        }
        if (isSearch) {
            mDevListView.setVisibility(View.VISIBLE);
            binding.emptyLl.setVisibility(View.GONE);
        }
        refreshAdaptiveLayout();
    }

    /**
     * Copies the freshly sorted list into the shared sortDeviceList in place, so the object
     * updateDisplayedDeviceList hands to the adapter stays the same. It refuses and returns false
     * when the device list session has ended, the view is gone, or currentList is no longer the
     * manager's current list object; callers then skip the refresh.
     */
    private boolean applySortedDeviceList(final List<Device> currentList,
                                          final List<Device> sortedDeviceList) {
        if (!viewModel.isDeviceListSessionActive()
                || !isAdded()
                || getView() == null
                || currentList != DeviceManagerment.sortDeviceList) {
            return false;
        }

        currentList.clear();
        currentList.addAll(sortedDeviceList);
        return true;
    }

    /**
     * Preview for a relay router. No child cameras opens the relay settings page. Preview is
     * allowed when the owner already has a pull event for the eid, or when the card has not
     * expired: one camera opens its own live view, and several open the multi-camera relay preview
     * with the uid list as JSON. An expired plan offers renewal to the owner and a plain notice to
     * everyone else.
     */
    private void gotoRelayLive(Device device, int index, final boolean bleConnectionFailed, final boolean updatePromptRequested) {
        ZjInfoBean zjinfo = device.zjInfo;
        List lstChildDevExInfo = (zjinfo == null) ? null : zjinfo.getChild_devices();
        List<String> lstCameraUids = SetupUtil.getChildCameraUidsList(lstChildDevExInfo);
        // Empty uids are removed before counting, so a router whose child entries carry no uid is
        // treated as having no cameras.
        lstCameraUids.removeIf(item -> TextUtils.isEmpty(item));
        String routerUid = device.getUid();
        LogUtils.dTag(TAG, "[RelayEsim] preview_route uid=" + routerUid
                + ", cameraCount=" + lstCameraUids.size()
                + ", bleConnectionFailed=" + bleConnectionFailed
                + ", updatePromptRequested=" + updatePromptRequested);
        if (lstCameraUids.isEmpty()) {
            gotoRelayRouterPage(device, index, bleConnectionFailed, updatePromptRequested);
            return;
        }
        //机主已获取esim信息，或流量卡未过期时允许预览
        if ((device.deviceInfo.owner == 1 && DeviceManagerment.isEsimHavePullEventFromEid(device.deviceInfo.esim_eid))
                || !viewModel.isDeviceCardExpired(device)) {
            //正常
            if (lstCameraUids.size() == 1) {
                LogUtils.iTag(TAG, "[RelayEsim] preview_route -> child_preview uid=" + routerUid
                        + ", childUid=" + lstCameraUids.get(0));
                gotoLive(DeviceManagerment.getDevice(lstCameraUids.get(0)));
            } else {//多个设备同时播放
                LogUtils.iTag(TAG, "[RelayEsim] preview_route -> relay_preview uid=" + routerUid
                        + ", cameraCount=" + lstCameraUids.size()
                        + ", updatePromptRequested=" + updatePromptRequested);
                ARouter.getInstance()
                        .build("/player/live/activity/relay_preview")
                        .withString("device_uids", new Gson().toJson(lstCameraUids))
                        .withInt("RelayIndex", index)
                        .withString("device_uid", device.getUid())
                        .withBoolean("esim_ble_connection_failed", bleConnectionFailed)
                        .withBoolean("esim_update_prompt_requested", updatePromptRequested)
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
            }
            return;
        }
        //过期
        LogUtils.dTag(TAG, "[RelayEsim] preview_blocked reason=plan_expired, uid=" + device.getUid());
        // Only the owner is offered a purchase; shared users only learn that the plan expired.
        if (device.deviceInfo.owner == 1) {
            showRelay4GNoFlow(getString(R.string.main_4g_flow_has_expired), device);
        } else {
            showRelay4GNoFlowNoRecharge(getString(R.string.main_4g_data_plan_for_the_relay_station2));
        }
    }

    private void gotoSetDeviceInfo(Device currDevice, boolean skipRegionCheck) {
        gotoSetDeviceInfo(currDevice, skipRegionCheck, null);
    }

    /**
     * Second stage of adding. The device becomes the current BLE target, and the region
     * interceptor may take over unless skipRegionCheck is set; when it allows the add it calls
     * back here with the check skipped. Then checkDeviceStateOk decides: 0 opens the BLE failure
     * check, 2 means a dialog is already showing, and any other value reports the entry and
     * continues by device type.
     */
    private void gotoSetDeviceInfo(Device currDevice, boolean skipRegionCheck,
                                   BleDeviceInfoDataEvent preloadedBleInfoEvent) {
        if (currDevice == null) {
            return;
        }
        if (currDevice.deviceInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(currDevice.getUid())) return;
        LogUtils.iTag(TAG, "[EsimRegionAdd] gotoSetDeviceInfo, uid=" + currDevice.getUid()
                + ",regionChecked=" + skipRegionCheck);
        if (currDevice.deviceInfo != null) {
            // The uid prefix is the first six characters. Example: a ten-character uid stores its
            // first six, and a uid of six characters or fewer is stored whole.
            if (currDevice.getUid().length() > 6) {
                BleManager.currUidPrefix = currDevice.getUid().substring(0, 6);
            } else {
                BleManager.currUidPrefix = currDevice.getUid();
            }
            BleManager.currDevice = currDevice;
            BleManager.isBle = true;
            viewModel.removeBleGetInfoMsg();

            // Both the loading dialog and its dismissal are passed to the interceptor, so its wait
            // dialog can cancel the region check with the reason user_cancel_loading.
            if (!skipRegionCheck && addRegionInterceptor.intercept(
                    getActivity(),
                    getViewLifecycleOwner(),
                    currDevice,
                    "form_main_page",
                    () -> gotoSetDeviceInfo(currDevice, true),
                    () -> showWaitDialog(0, null, () -> addRegionInterceptor.cancel("user_cancel_loading")),
                    this::dismissDialog,
                    preloadedBleInfoEvent)) {
                return;
            }

            int checkStateOk = checkDeviceStateOk(currDevice);//检测是否有提示
            if (checkStateOk == 0) {
                LogUtils.iTag(TAG, " check DeviceStateOk gotoBleFailCheck, uid：" + currDevice.getUid() + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" + checkStateOk);
                gotoBleFailCheck(currDevice);//联网失败检测
            } else if (checkStateOk == 2) {
                LogUtils.iTag(TAG, " check DeviceStateOk 已弹窗 ,click uid：" + currDevice.getUid() + ", is4G =" + currDevice.deviceInfo.is4GDevice + ",bleType=" + currDevice.bleType + ",net_status=" + currDevice.deviceInfo.net_status + ",state_check=" + checkStateOk);
            } else {
                ReportAliUtil.getInstance().reportEntryFromDevice("home", "ble_add", currDevice, "ble");
                checkTypeAndGotoInfo(currDevice);
            }
        } else {
            LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");
        }
    }

    /**
     * The generation moves on first, so a callback already in flight is ignored even when no
     * precheck is marked running. Only a running precheck also drops its BLE request and closes
     * the wait dialog. Called from the wait dialog's cancel button and from onStop.
     */
    private void cancelAddPrecheck() {
        addPrecheckGeneration++;
        if (!addPrecheckRunning) {
            return;
        }
        addPrecheckRunning = false;
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
    }

    /**
     * 4G卡小额充值状态
     */
    private void check4GCardSmallRechargeOk() {
        // Shows the small recharge tip, then releases the GATT link if the selected GATT device is
        // still at the connect-ok step.
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String tips = getString(R.string.comm_add_4g_try_recharge_tip);
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, tips, null, getString(R.string.comm_ok), null, view -> tipsDialog.dismiss());
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * When an event exists and the list uid contains the selected BLE device's uid, the SIM fields
     * read over BLE are copied onto the list device. Slot 2 on a device whose list status is not 0
     * sends the update command with the event id and shows a wait dialog for three seconds;
     * otherwise the card page opens. Without a matching event, gotoType 2 opens live view, 3 the
     * BLE failure check, and any other value the card page.
     */
    private void checkBleEsimIndexResult(RedTeaCardPullEvent event, Device device, int gotoType) {
        dismissDialog();
        if (viewModel.selBleDevice != null && device.getUid().contains(viewModel.selBleDevice.getUid()) && event != null) {
            Device selBleDevice = viewModel.selBleDevice;
            BleManager.currDevice = viewModel.selBleDevice;
            device.deviceInfo.user_error_code = selBleDevice.deviceInfo.user_error_code;
            device.deviceInfo.net_status = selBleDevice.deviceInfo.net_status;
            device.deviceInfo.sim_slot_id = selBleDevice.deviceInfo.sim_slot_id;
            device.deviceInfo.using_card_is_esim = selBleDevice.deviceInfo.using_card_is_esim;
            LogUtils.dTag(TAG, "check BleEsimIndexResult sim_slot_id: " + selBleDevice.deviceInfo.sim_slot_id +
                    ",using_card_is_esim=" + selBleDevice.deviceInfo.using_card_is_esim +
                    ",canInsertCard=" + viewModel.canInsertCard +
                    ",net_status=" + selBleDevice.deviceInfo.net_status +
                    ",user_error=" + selBleDevice.deviceInfo.user_error_code +
                    ",event_id=" + event.event_id +
                    "，btGattStep=" + BleManager.btGattStep +
                    ",online_status=" + device.deviceInfo.status +
                    ",mode=" + gotoType);
            if (selBleDevice.deviceInfo.sim_slot_id == 2 &&
                    device.deviceInfo.status != 0) {
                showWaitDialog();
                BleGattModel.getInstance().sendEsimUpdataDeviceCmd(1, event.event_id);
                uiHandler.postDelayed(() -> dismissWaitDialog(), 3000);
            } else {
                BleManager.currDevice = selBleDevice;
                gotoRedcardPage(event, device, false);
            }
        } else {
            if (gotoType == 2) {
                gotoLive(device);
            } else if (gotoType == 3) {
                gotoBleFailCheck(device);
            } else if (gotoType == 1) {
                gotoRedcardPage(event, device, false);
            } else {
                gotoRedcardPage(event, device, false);
            }
        }
    }


    /**
     * Consumes the deferred-show flag: the chooser opens only if it is not already showing and at
     * least one list has items. The flag is cleared in every case, so one deferral leads to at
     * most one attempt.
     */
    private void checkDelayShowBleDialog() {
        if (waitForShowBleDialog) {
            if (bleListDialog == null || !bleListDialog.isShowing()) {
                if (!viewModel.bleAddDeviceList.isEmpty() || !viewModel.bleRepareDeviceList.isEmpty()) {
                    LogUtils.dTag(TAG, "onResume,delay check ShowBleDeviceListDialog start");
                    checkShowBleDeviceListDialog(false, 0);
                }
            }
            waitForShowBleDialog = false;
        }
    }

    /**
     * Classifies the net_status read over BLE before an add. 1 lets the add continue, 2 means an
     * explanatory dialog or a plan or eSIM flow has already started, and 0 means an unrecognised
     * state that callers send to the BLE failure check. A null device or missing device info also
     * returns 0.
     */
    private int checkDeviceStateOk(Device device) {
        if (device != null && device.deviceInfo != null) {
            int netStatus = device.deviceInfo.net_status;
            String uid = device.getUid();
            // Status 0 lets the add continue for every device type, before any uid checks.
            if (netStatus == 0) {
                return 1;
            } else {
                LogUtils.dTag(TAG, "checkDeviceStateOk dev status=" + netStatus + ",uid=" + uid);
            }
            System.currentTimeMillis();
            // A uid made only of digits, or one containing FFFFFFFF, is rejected with a reset hint
            // before any type checks. Both cases are written to the BLE log with code 603.
            if (device.getUid() != null && StringUtils.isNumber(device.getUid())) {
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                BleManager.updateLog(603, "产测uid", "wifi", "", "F1");
                return 2;
            } else if (device.getUid() != null && device.getUid().contains("FFFFFFFF")) {
                showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                BleManager.updateLog(603, "测试uid", "wifi", "", "F1");
                return 2;
            } else if (device.deviceInfo.deviceType == 100 || DeviceUtil.isRelayCamera(device.deviceInfo.deviceType)) {
                if (netStatus == 1 || TextUtils.isEmpty(device.getUid())) {
                    String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                    showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    BleManager.updateLog(602, "没有uid", "wifi", "", "F1");
                    return 2;
                } else if (netStatus == 2) {
                    showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    BleManager.updateLog(603, "测试uid", "wifi", "", "F1");
                    return 2;
                } else {
                    return 1;
                }
            } else {
                // 4G devices also accept statuses 2, 3, 4 and 12; Wi-Fi devices accept only 0.
                // Every other listed code shows a message or starts a plan or eSIM flow and
                // returns 2, and codes not listed return 0.
                boolean is4gDevice = device.deviceInfo.is4GDevice;
                if (is4gDevice) {
                    if (netStatus == 2 || netStatus == 0
                            || netStatus == 3
                            || netStatus == 12 || netStatus == 4) {
                        return 1;
                    }
                } else {
                    if (netStatus == 0) {
                        return 1;
                    }
                }
                if (is4gDevice) {
                    if (netStatus == 1) {//INVALID_DEV
                        showCommConstomerDialog(getString(R.string.add_device_error) + " " + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else if (netStatus == 10) {//NO_PLAN_LEFT
                        checkFourPlanUsedUp(device);
                    } else if (netStatus == 14) {
                        showCommConstomerDialog(getString(R.string.add_failed_to_start_the_device) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else if (netStatus == 16) {//NO_UID
                        String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                        showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    } else if (netStatus == 17) {//TST_UID
                        showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    } else if (netStatus == 23 || netStatus == 24) {
                        checkNoBindEsimUpdate(device);
                    } else if (netStatus == 26) {//连接4G，uid位数不一致
                        showCommConstomerDialog(getString(R.string.add_the_device_uid_length_is_incorrect));
                    } else if (netStatus == 27) {//连接4G，没有流量
                        show4GNoFlow(null);
                    } else if (netStatus == 28) {
                        showCommConstomerDialog(getString(R.string.add_no_esim_card_detected) + getString(R.string.add_press_and_hold_the_reset_button_to_reset));
                    } else {
                        return 0;
                    }
                } else {
                    if (netStatus == 1) {
                        String dot = UbiaUtil.isLanguageCns() ? "。" : ". ";
                        showCommConstomerDialog(getString(R.string.add_the_device_does_not_have_a_uid) + dot);
                    } else if (netStatus == 2) {
                        showCommConstomerDialog(getString(R.string.add_ble_4g_uid_fff));
                    } else if (netStatus == 3) {
                        showCommConstomerDialog(getString(R.string.add_the_device_uid_length_is_incorrect));
                    } else {
                        return 0;
                    }
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * Runs after a successful BLE info read; only slot 2 reacts. sim_error_code 13 shows the
     * activation failure with a support button, and any other code offers APN setup. Each case is
     * logged with its own BLE log code.
     */
    private void checkESimInfoState(boolean isMcuEsimInfoChange) {
        dismissDialog();
        if (viewModel.selBleDevice != null) {
            LogUtils.dTag(TAG, "checkESimInfoState sim_slot_id: " +
                    viewModel.selBleDevice.deviceInfo.sim_slot_id +
                    ",sim_error_code=" + viewModel.selBleDevice.deviceInfo.sim_error_code);
            if (viewModel.selBleDevice.deviceInfo.sim_slot_id == 2) {
                if (viewModel.selBleDevice.deviceInfo.sim_error_code != 13) {
                    showEsimAPNDialog(viewModel.selBleDevice);
                    BleManager.updateLog(715, "ESIM入网失败", "4g", "", "F1");
                } else {
                    showCommConstomerDialog(getString(R.string.add_failed_to_activate_the_esim_card));
                    BleManager.updateLog(707, "ESIM入网失败", "4g", "", "F1");
                }
            }
        }
    }

    /**
     * Chooses the offline repair message from the SIM fields read over BLE and stores the outcome
     * in noPlanResutState_esim. With slot 2 and canInsertCard set: user_error_code 13 gives the
     * loose card message (7); a user ICCID of at least 20 characters gives 5, which rechecks the
     * card service for code 10 and otherwise loads the diagnosis; everything else gives 6 and
     * loads the diagnosis.
     */
    private void checkEsimOfflineDeviceInfoResult(Device device) {
        dismissDialog();
        int offline_state = device.deviceInfo.error_state;
        Device sourceDevice = DeviceManagerment.getDeviceFromDeviceList(device.getUid());
        boolean isHavePullEvent = false;
        if (sourceDevice != null && !TextUtils.isEmpty(sourceDevice.deviceInfo.esim_eid)) {
            isHavePullEvent = DeviceManagerment.isEsimHavePullEventFromEid(sourceDevice.deviceInfo.esim_eid);
        }

        LogUtils.dTag(TAG, "check EsimOffline Result sim_slot_id: " + device.deviceInfo.sim_slot_id +
                ",sim_error_code=" + device.deviceInfo.sim_error_code +
                ",isHavePullEvent=" + isHavePullEvent +
                ",user_error_code=" + BleManager.currDevice.deviceInfo.user_error_code +
                ",offline_state=" + offline_state +
                ",bind_status=" + device.deviceInfo.bind_status);

        if (device.deviceInfo.sim_slot_id == 2 && viewModel.canInsertCard) {
            if (device.deviceInfo.user_error_code == 13) {
                viewModel.noPlanResutState_esim = 7;
                showOfflineRepairReasonDialog(getString(R.string.main_the_devices_sim_card_is_loose_or_missing));
            } else if (device.deviceInfo.user_iccid != null && device.deviceInfo.user_iccid.length() >= 20 && device.deviceInfo.user_error_code != 13) {
                viewModel.noPlanResutState_esim = 5;
                if (device.deviceInfo.user_error_code == 10) {
                    LogUtils.dTag(TAG, "esim 双卡 re check FourPlanUsedUp  bleType=" + device.bleType + ",uid=" + device.getUid());
                    viewModel.isNeedGetInfoFromListRepair = true;
                    viewModel.isCheck4GRepairPlan = true;
                    viewModel.getCardService(device.getUid(), device.deviceInfo.user_iccid, "for_4g_repair");
                } else {
                    viewModel.getDiagDoc(device);
                }

            } else {
                viewModel.noPlanResutState_esim = 6;
                viewModel.getDiagDoc(device);
            }
        } else {
            // Without canInsertCard, slot 2 stores 8 and error_state 5 or 6 selects the dialog
            // text; other states show nothing. Slot 1 with net_status 19 checks the bind issue on
            // the server instead.
            if (device.deviceInfo.sim_slot_id == 2) {
                viewModel.noPlanResutState_esim = 8;
                if (offline_state == 5) {//查不到卡
                    showOfflineRepairEsimDialog(device, getString(R.string.add_no_esim_card_detected));
                } else if (offline_state == 6) {//esim 入网失败
                    showOfflineRepairEsimDialog(device, getString(R.string.add_failed_to_activate_the_esim_card));
                }
            } else if (device.deviceInfo.sim_slot_id == 1 && device.deviceInfo.net_status == 19) {
                viewModel.checkBindIssue(device.getUid(), device.deviceInfo.user_iccid);
            }
        }
    }

    /**
     * Only error_state 6 queries the region repair policy first; every other state goes straight
     * on to continueEsimOfflineRepair.
     */
    private void checkEsimOfflineRepair(Device device) {
        if (device == null || device.deviceInfo == null) {
            return;
        }
        if (device.deviceInfo.error_state != 6) {
            continueEsimOfflineRepair(device);
            return;
        }
        showWaitDialog();
        LogUtils.iTag(TAG, "[EsimRegionOffline] begin uid=" + device.getUid());
        viewModel.queryEsimRegionRepair(device, result -> {
            // The result is ignored when the page is no longer resumed or another device has been
            // selected in the meantime, so a late reply cannot open dialogs for the wrong device.
            if (!isAdded() || !isResumed() || viewModel.selBleDevice != device) {
                LogUtils.iTag(TAG, "[EsimRegionOffline] ignore result: page inactive or selected device changed, uid=" + device.getUid());
                return;
            }
            dismissWaitDialog();
            // If the device's error_state changed during the query, the repair state is evaluated
            // again from the start instead of applying the region decision.
            if (device.deviceInfo.error_state != 6) {
                LogUtils.iTag(TAG, "[EsimRegionOffline] recheck changed error_state=" + device.deviceInfo.error_state + ",uid=" + device.getUid());
                checkRepairDeviceState(device);
                return;
            }
            EsimRegionRepairPolicy.Decision decision = result.decision;
            LogUtils.iTag(TAG, "[EsimRegionOffline] route uid=" + device.getUid() + ",action=" + decision.action + ",target=" + decision.countryIso + ",reuseDeviceInfo=" + result.deviceInfoReady);
            // UNSUPPORTED and SWITCH_COUNTRY show region dialogs. Any other action continues the
            // repair and passes on whether the query already read the device info.
            if (decision.action == EsimRegionRepairPolicy.Action.UNSUPPORTED) {
                showEsimRegionUnsupportedDialog(device, decision.supportedCountryNames);
            } else if (decision.action == EsimRegionRepairPolicy.Action.SWITCH_COUNTRY) {
                showEsimSwitchCountryDialog(device, decision);
            } else {
                continueEsimOfflineRepair(device, result.deviceInfoReady);
            }
        });
    }

    /**
     * A full uid with an ICCID is checked on the server directly, unless a small recharge has just
     * finished for this same uid, in which case the recharge tip shows. Otherwise the uid and
     * ICCID are first read over BLE with isNeedSmallRecharge set, and a failed read shows the
     * no-data message.
     */
    private void checkFourPlanUsedUp(Device device) {
        if (device != null) {
            LogUtils.iTag(TAG, "checkFourPlanUsedUp uid=" + device.getUid() + ",bleType=v" + device.bleType);
            if (device.getUid() != null && device.getUid().length() > 6 && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
                if (viewModel.isRechargeFinish && viewModel.recharge5MPlanUid != null && viewModel.recharge5MPlanUid.equals(device.getUid())) {
                    check4GCardSmallRechargeOk();
                } else {
                    showWaitDialog();
                    viewModel.checkBindIssue(device.getUid(), device.deviceInfo.iccid);
                }
            } else {
                showWaitDialog();
                viewModel.isNeedSmallRecharge = true;
                viewModel.getBleDeviceInfo(device, true, result -> {
                    if (result.isSuccess()) {
                        viewModel.checkBindIssue(result.getData().getUid(), result.getData().getIccid());
                    } else {
                        dismissDialog();
                        show4GNoFlow(null);
                    }
                });
            }
        }
    }

    /**
     * Repair version of the plan check. It flags the read as coming from the repair list and as a
     * repair plan check, then reads over BLE. Success validates the card; failure posts false to
     * getBleDeviceInfoFinishData, whose observer shows the no-data message.
     */
    private void checkFourPlanUsedUpRepair(Device device) {
        if (device != null) {
            LogUtils.iTag(TAG, "checkFourPlanUsedUp uid=" + device.getUid() + ",bleType=v" + device.bleType + ",connect ble Device");
            showWaitDialog();
            viewModel.isNeedGetInfoFromListRepair = true;
            viewModel.isCheck4GRepairPlan = true;
            viewModel.getBleDeviceInfo(device, true, result -> {
                if (result.isSuccess()) {
                    viewModel.checkRepairCardInfo(result.getData());
                } else {
                    viewModel.isNeedGetInfoFromListRepair = false;
                    viewModel.getBleDeviceInfoFinishData.setValue(false);
                }
            });
        }
    }

    /**
     * With an ICCID, the plan page opens for this device. Without one, the generic plan page opens
     * without any device.
     */
    private void checkGoto4GPlan(Device device) {
        if (device != null && device.deviceInfo != null && !TextUtils.isEmpty(device.deviceInfo.iccid)) {
            gotoPay(device, 1);
        } else {
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withInt("PAY_TYPE", 1).navigation();
        }
    }
    /**
     * After the list loads, the pull event of the first listed device whose eid has one is posted
     * again as a sticky event. The loop returns after the first match, so at most one event is
     * posted per call.
     */
    private void checkShowEsimEventDialog() {
        if(DeviceManagerment.getEsimEventLists() == null || DeviceManagerment.getEsimEventLists().size() <=0){
           return;
        }
        for (Device dd : DeviceManagerment.getDeviceList()) {
            if (dd.deviceInfo.esim_eid != null) {
               RedTeaCardPullEvent eventBus = DeviceManagerment.getRedTeaCardPullEvent(dd.deviceInfo.esim_eid);
                if(eventBus!=null) {
                    RxBus.getDefault().postSticky(eventBus);
                    return;
                }
            }

        }

    }
    /**
     * For devices with ourSim 1 or is_ubia_esim, and no long-term plan, the checks run in this
     * order: expired card, used-up data, owner with a pending eSIM update, soon to expire, low
     * data, and the card check. The eSIM case opens the BLE update prompt and every other match
     * opens the purchase page. Outside that group, an owner with a pending update also gets the
     * prompt, and anything left over opens the purchase page.
     */
    private void checkGotoPayOrShowPlan(Device device) {
        if (device == null) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        boolean isHavePullEvent = DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid);
        LogUtils.dTag(TAG, "check GotoPayOrShowPlan "+" is_ubia_esim=" + deviceInfo.is_ubia_esim + ",owner=" + deviceInfo.owner + ",esim_eid="+deviceInfo.esim_eid+",is_LeftTime_Plan="+deviceInfo.is_LeftTime_Plan+",isHavePullEvent=" +isHavePullEvent);
        if ((deviceInfo.ourSim == 1 || deviceInfo.is_ubia_esim) && !deviceInfo.is_LeftTime_Plan) {
            try {
                // && binds tighter than ||, so this condition reads as an expired disable reason
                // or an expired package status.
                if (deviceInfo.simDisableReason != null && deviceInfo.simDisableReason.equals("expired") ||
                        deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("expired")) {
                    LogUtils.dTag(TAG, "check GotoPayOrShowPlan "+" 卡到期 ,simDisableReason="+deviceInfo.simDisableReason +",card_pkg_expire_status="+deviceInfo.card_pkg_expire_status);
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("run_out")) {
                    LogUtils.dTag(TAG, "check GotoPayOrShowPlan 卡流量用完  ,card_pkg_flow_status="+deviceInfo.card_pkg_flow_status);
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && isHavePullEvent) {
                    gotoEsimAndUpdataBeforePlanQuest(device);
                    return;
                } else if (deviceInfo.card_pkg_expire_status != null && deviceInfo.card_pkg_expire_status.equals("soon_to_expire")) {
                    gotoPay(device, 1);
                    return;
                } else if (deviceInfo.card_pkg_flow_status != null && deviceInfo.card_pkg_flow_status.equals("low")) {
                    gotoPay(device, 1);
                    return;
                } else  if (!deviceInfo.is_LeftTime_Plan && UbiaUtil.isUbiaCard(device)) {  //不是长期卡的才检测
                    //goto pay list
                    gotoPay(device, 1);
                    return;
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }else if(deviceInfo.is_ubia_esim && deviceInfo.esim_eid != null && deviceInfo.owner == 1 && isHavePullEvent){
            gotoEsimAndUpdataBeforePlanQuest(device);
            return;
        }
        //default goto pay list
        gotoPay(device, 1);
    }

    /**
     * Handles statuses 23 and 24 during an add. A GATT device with a full uid and a known eid asks
     * the server for issue info. A GATT device missing either one reads over BLE, then starts the
     * card info fetch on success or opens the BLE failure check on failure. Non-GATT devices go
     * straight to the failure check. Every path returns false.
     */
    private boolean checkNoBindEsimUpdate(Device device) {
        if (device == null) {
            return false;
        }
        if (device.bleType == Device.BLE_TYPE_GATT && device.getUid() != null) {
            if (!TextUtils.isEmpty(device.deviceInfo.esim_eid) && device.getUid().length() > 6) {
                viewModel.getUidAddIssueInfo(device.getUid(), device.deviceInfo.esim_eid, null);
                return false;
            }
            showWaitDialog();
            viewModel.getBleDeviceInfo(device, false, (baseRetData) -> {
                if (baseRetData.isSuccess()) {
                    viewModel.startGetRedTeaCardInfo();
                    return;
                }
                dismissDialog();
                gotoBleFailCheck(device);
            });
            return false;
        }
        gotoBleFailCheck(device);
        return false;
    }

    // Collects the online routers owned by the user that can still take this camera;
    // a router that already holds the camera becomes the only choice.
    private void checkOnlineRouterInList(Device device) {
        if (((MainCameraViewModel) viewModel).relayDeviceLists == null || ((MainCameraViewModel) viewModel).relayDeviceLists.size() == 0) {
            return;
        }
        ((MainCameraViewModel) viewModel).relayDeviceListsOnline.clear();
        for (int i = 0; i < ((MainCameraViewModel) viewModel).relayDeviceLists.size(); i++) {
            Device router = ((MainCameraViewModel) viewModel).relayDeviceLists.get(i);
            ZjInfoBean zjInfo = router.zjInfo;
            // A router without dynamic info counts as online; without child devices it counts as
            // empty and as not holding the camera.
            boolean isOnline = true;
            int routerSize = 0;
            boolean belongRouter = false;
            if (zjInfo != null) {
                if (zjInfo.getDynamic_info() != null) {
                    String onlineState = router.zjInfo.getDynamic_info().getOnline_state();
                    try {
                        // States 1 and 2 count as online and any other number as offline; a state
                        // that cannot be parsed counts as online.
                        int state = Integer.parseInt(onlineState);
                        isOnline = state == 1 || state == 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isOnline = true;
                    }
                }
                if (router.zjInfo.getChild_devices() != null) {
                    routerSize = router.zjInfo.getChild_devices().size();
                    for (DeviceListJsonV2Bean.DataBean.ZjChildDevices child : router.zjInfo.getChild_devices()) {
                        if (child != null && child.device_uid != null && device != null && child.device_uid.contains(device.getUid())) {
                            LogUtils.iTag(TAG, "check OnlineRouter , 其中一个camera相同 ， 可以继续添加! " + device.getUid());
                            belongRouter = true;
                            break;
                        }
                    }
                }
            }
            // A router without device info is treated as owned by the user.
            boolean isOwner = router.deviceInfo == null || router.deviceInfo.owner == 1;
            if (belongRouter && isOnline && isOwner) {
                LogUtils.iTag(TAG, "check OnlineRouter 基站已包含该camera,  isOwner=" + isOwner + ",routerSize=" + routerSize + ",isOnline=" + isOnline + ",belongRouter=" + router.getUid());
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.clear();
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.add(router);
                return;
            }
            // Otherwise a router qualifies only with fewer than four child devices. Example: a
            // router with 3 cameras is offered, one with 4 is not.
            if (isOnline && routerSize < 4 && isOwner) {
                ((MainCameraViewModel) viewModel).relayDeviceListsOnline.add(router);
            } else {
                LogUtils.iTag(TAG, "check OnlineRouter , return! isOwner=" + isOwner + ",routerSize=" + routerSize + ",isOnline=" + isOnline);
            }
        }
    }

    /**
     * Continuation of the repair plan check. When a plan was found, is4GCardNoFromUbia 1 shows the
     * second exhausted message, and a device known to the list gets the recharge dialog. No plan
     * loads the diagnosis for a listed device. Any path that finds no listed device ends with the
     * generic exhausted message.
     */
    private void checkRepair4GPlan(boolean isCardOk) {
        viewModel.removeBleGetInfoMsg();
        if (isCardOk) {
            LogUtils.iTag(TAG, "checkDevicePlanServiceData devUid=" + ((MainCameraViewModel) viewModel).devUid + ",devIccid=" + ((MainCameraViewModel) viewModel).devIccid + ",is4GCardNoFromUbia=" + ((MainCameraViewModel) viewModel).is4GCardNoFromUbia + ",isCardOk=" + isCardOk);
            if (((MainCameraViewModel) viewModel).is4GCardNoFromUbia == 1) {
                showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted2));
                return;
            }
            Device listDevice = DeviceManagerment.getDeviceFromDeviceList(((MainCameraViewModel) viewModel).devUid);
            if (listDevice != null) {
                showOfflineRechagePayDialog(listDevice, getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted));
                return;
            }
        } else {
            Device listDevice = DeviceManagerment.getDeviceFromDeviceList(((MainCameraViewModel) viewModel).devUid);
            if (listDevice != null) {
                viewModel.getDiagDoc(listDevice);
                return;
            }
        }
        showOfflineRepairReasonDialog(getString(R.string.main_your_sim_card_data_for_this_device_has_been_exhausted));
    }

    /**
     * Entry for repairing an offline device seen over BLE. error_state 0 means there is nothing to
     * repair. Otherwise the device becomes the current BLE device and the selected device before
     * dispatch, because the later dialogs and continuations read those shared fields.
     */
    private void checkRepairDeviceState(Device currDevice) {
        if (currDevice == null) {
            return;
        }
        DeviceInfo deviceInfo = currDevice.deviceInfo;
        int errorState = deviceInfo.error_state;
        int signalFlag = deviceInfo.signal_flag;
        LogUtils.dTag(TAG, "check RepairDeviceState 故障  error_state: " + errorState + ",rssi_signal=" + signalFlag + ",bind_status=" + currDevice.deviceInfo.bind_status);
        if (errorState == 0) {
            return;
        }
        // Same six-character prefix rule as the add flow: a longer uid stores its first six
        // characters, a shorter one is stored whole.
        if (currDevice.getUid().length() > 6) {
            BleManager.currUidPrefix = currDevice.getUid().substring(0, 6);
        } else {
            BleManager.currUidPrefix = currDevice.getUid();
        }
        BleManager.currDevice = currDevice;
        BleManager.isBle = true;
        ((MainCameraViewModel) viewModel).selBleDevice = currDevice;
        // the error state reported by the device decides which repair flow is shown
        switch (errorState) {
            case 1:
                showOfflineRepairWifiDialog(currDevice, getString(R.string.main_the_device_cannot_detect_the_preset_wifi_network_name));
                break;
            case 2:
                showOfflineRepairWifiDialog(currDevice, getString(R.string.main_the_wifi_password_stored_on_the_device_does_not_match));
                break;
            case 3:
                showOfflineRepairReasonDialog(getString(R.string.main_the_devices_sim_card_is_loose_or_missing));
                break;
            case 4:
                checkFourPlanUsedUpRepair(currDevice);
                break;
            case 5:
                checkEsimOfflineRepair(currDevice);
                break;
            case 6:
                checkEsimOfflineRepair(currDevice);
                break;
            case 7:
                showOfflineEsimUpdatingDialog(currDevice, null);
                break;
            default:
                // A 4G device with signal_flag 1 gets the weak signal message. Everything else
                // loads the diagnosis, using the list copy when the device is known to the list.
                if (currDevice.deviceInfo.is4GDevice && signalFlag == 1) {
                    showOfflineRepairReasonDialog(getString(R.string.main_weak_4g_signal_strength_may_be_due_to_the_device));
                    break;
                }
                Device listDevice = DeviceManagerment.getDeviceFromDeviceList(currDevice.getUid());
                viewModel.getDiagDoc(listDevice != null ? listDevice : currDevice);
                break;
        }
    }

    /**
     * Arranges the chooser for the current lists and clears the repair selection. With only add
     * items: a two-column grid and the first add item selected. With only repair items: a grid and
     * no add button. In the remaining case, both sections show as horizontal lists, and a scroll
     * bar image appears for a list with more than two items.
     */
    private void checkRepairListEmptyVisible() {
        bleRepairAdapter.setSelection(-1);
        if (((MainCameraViewModel) viewModel).bleRepareDeviceList.isEmpty() && !((MainCameraViewModel) viewModel).bleAddDeviceList.isEmpty()) {
            //only devices to add
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            mBleListRecyclerView.setLayoutManager(gridManager);
            ll_view_add.setVisibility(View.VISIBLE);
            ll_view_repair.setVisibility(View.GONE);
            addScroller.setVisibility(View.GONE);
            if (bleAddDeviceAdapter.getSelPosition() < 0) {
                bleAddDeviceAdapter.setSelection(0);
            }
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.VISIBLE);
            }
        } else if (!((MainCameraViewModel) viewModel).bleAddDeviceList.isEmpty() || ((MainCameraViewModel) viewModel).bleRepareDeviceList.isEmpty()) {
            ll_view_add.setVisibility(View.VISIBLE);
            ll_view_repair.setVisibility(View.VISIBLE);
            LinearLayoutManager addManager = new LinearLayoutManager(getActivity());
            addManager.setOrientation(RecyclerView.HORIZONTAL);
            mBleListRecyclerView.setLayoutManager(addManager);
            LinearLayoutManager repairManager = new LinearLayoutManager(getActivity());
            repairManager.setOrientation(RecyclerView.HORIZONTAL);
            mBleRepairRecyclerView.setLayoutManager(repairManager);
            if (((MainCameraViewModel) viewModel).bleAddDeviceList.size() > 2) {
                addScroller.setVisibility(View.VISIBLE);
            } else {
                addScroller.setVisibility(View.GONE);
            }
            if (((MainCameraViewModel) viewModel).bleRepareDeviceList.size() > 2) {
                repairScroller.setVisibility(View.VISIBLE);
            } else {
                repairScroller.setVisibility(View.GONE);
            }
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.VISIBLE);
            }
            if (bleAddDeviceAdapter.getSelPosition() < 0) {
                bleAddDeviceAdapter.setSelection(0);
            }
            // Each scroll listener is rebuilt for the new layout manager and replaces the one
            // added before, so only one listener per list is active.
            if (addHorizontalScrollListener != null) {
                mBleListRecyclerView.removeOnScrollListener(addHorizontalScrollListener);
            }
            addHorizontalScrollListener = new HorizontalScrollListener(addManager, new AddDeviceScrollListener(MainCameraFragment.this));
            mBleListRecyclerView.addOnScrollListener(addHorizontalScrollListener);
            if (repairHorizontalScrollListener != null) {
                mBleRepairRecyclerView.removeOnScrollListener(repairHorizontalScrollListener);
            }
            repairHorizontalScrollListener = new HorizontalScrollListener(repairManager, new RepareDeviceScrollListener(MainCameraFragment.this));
            mBleRepairRecyclerView.addOnScrollListener(repairHorizontalScrollListener);
        } else {
            //only devices to repair
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            mBleRepairRecyclerView.setLayoutManager(gridManager);
            ll_view_add.setVisibility(View.GONE);
            ll_view_repair.setVisibility(View.VISIBLE);
            repairScroller.setVisibility(View.GONE);
            if (repairDialogOkBtn != null) {
                repairDialogOkBtn.setVisibility(View.GONE);
            }
        }
    }

    private void checkShowBleDeviceListDialog(boolean misRepair,int position) {

        // The disable preference closes an open chooser and stops here, so a scan result never
        // opens it while the setting is on.
        if (SPUtils.getInstance().getBoolean("IS_DISABLE_HOME_BLE_POPUP", false)) {
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            return;
        }
        LogUtils.dTag(TAG, "....check ShowBleDeviceListDialog isShowing,size=" + ((MainCameraViewModel) viewModel).bleAddDeviceList.size() + ",bleRepareDeviceList.size=" + ((MainCameraViewModel) viewModel).bleRepareDeviceList.size()+",misRepair="+misRepair);
        // An open chooser is refreshed in place on a later main-loop pass rather than created
        // again.
        if(bleListDialog != null && bleListDialog.isShowing()){
            uiHandler.post(() -> {
                    resetBleDeviceListDialog(misRepair,position);
            });
        }else {
            // When the main guide has not been shown yet, it is queued before the chooser task.
            boolean isGuideNeedShow = SharedPreferencesMaganger.isNeedGuide(getActivity(),"GUIDE_MAIN");
            LogUtils.dTag(TAG, "check ShowBleDeviceListDialog isGuideNeedShow=" + isGuideNeedShow);
            if(isGuideNeedShow) {
                showGuide();
            }
            // Queued with task value 7. The task finishes at once if the chooser is already up
            // (after refreshing it), if another dialog is showing, or if no chooser was created;
            // otherwise it finishes when the chooser is dismissed. Every path must reach onFinish
            // or the queue stops.
            PopupQueueManager.get().enqueue(new PopupTask("checkShowBleDeviceListDialog",7,(activityCallBack,callback)->{
                if(bleListDialog != null && bleListDialog.isShowing()){
                    resetBleDeviceListDialog(misRepair,position);
                    callback.onFinish();
                    return;
                }
                if(isAnotherDialogOnShowing()){
                    callback.onFinish();
                    return;
                }
                Dialog dialog = showChoiseRepairListDialog();
                if (dialog == null) {
                    callback.onFinish();
                    return;
                }
                dialog.setOnDismissListener(dialog2 -> {
                    callback.onFinish();
                });

            }));
        }
    }

    /**
     * Type 100 routers go to the relay naming page after a GATT connect delay. Relay cameras need
     * an online, owned router with room: at least one opens the router chooser, none shows the
     * empty notice. Other devices close every dialog and open the naming page with the 4G flag,
     * the uid and the shape id.
     */
    private void checkTypeAndGotoInfo(Device device) {
        if (device != null && device.deviceInfo != null) {
            int deviceType = device.deviceInfo.deviceType;
            if (deviceType == 100) {
                gotoAddRelayInfoNamePage(device);
            } else if (DeviceUtil.isRelayCamera(deviceType)) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                checkOnlineRouterInList(device);
                if (viewModel.relayDeviceListsOnline != null && viewModel.relayDeviceListsOnline.size() != 0) {
                    //已有基站列表（在线的），有进行筛选
                    showChoiseRouterDialog(device);

                } else {
                    tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.add_repeater_empty), getString(R.string.comm_ok), (view) -> {
                        tipsDialog.dismiss();
                    });
                }
            } else {
                ReportAliUtil.getInstance().reportBleAddAlready(device,"home");
                dissmissAllDialog();
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddevInfoNameActivity.class);
                LogUtils.dTag(TAG, "goto SetDeviceInfo  click uid：" + device.getUid() + ", is4G =" + device.deviceInfo.is4GDevice + ",bleType=" + device.bleType + ",net_status=" + device.deviceInfo.net_status);
                intent.putExtra("is4G", device.deviceInfo.is4GDevice);
                intent.putExtra("isBle", true); //from ble list.
                intent.putExtra("uid", device.getUid());
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo != null && deviceInfo.shape_id != null) {
                    try {
                        // The shape id is sent only when it parses to a number above 0. A value
                        // that is not a number is logged and left out.
                        int shak = Integer.parseInt(deviceInfo.shape_id);
                        if (shak > 0) {
                            intent.putExtra("shepe_id", shak);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
            }
            return;
        }
        LogUtils.eTag(TAG, "goto SetDeviceInfo failed device ==null ");

    }

    /**
     * Hides the notice and saves a flag keyed by account name and notice id.
     */
    private void closeNotice() {
        ll_notice.setVisibility(View.GONE);
        getHelper().saveConfig("notice_by_user_" + viewModel.resultAccount.getAccount() + "_" + viewModel.noticesData.getId(), true);
    }

    /**
     * 延迟3秒允许再弹ble dialog
     */
    private void delayForCanShowBleDev() {
        // Closes the shared chooser gate for three seconds after a choice in the chooser. Scan
        // events arriving in that time only set waitForShowBleDialog instead of opening the
        // chooser.
        if (mShareViewModel != null) {
            mShareViewModel.isCanShowBleDialog = false;
        }
        uiHandler.postDelayed(() -> {
            if (mShareViewModel != null) {
                mShareViewModel.isCanShowBleDialog = true;
            }
        }, 3000);
    }

    /**
     * 获取当前滚动位置的第一个可见item
     *
     * @return int[originPosition, offsetTop]
     */
    private int[] deviceListScrollAnchor() {
        int firstPosition = -1;
        int offsetTop = 0;
        if (mDevListView != null && mDevListAdapter != null && mDevListView.getLayoutManager() != null) {
            // The smallest source position among the attached children is kept, because with
            // grouping the visual order need not follow source order. Rows with no source
            // position, or one at or past getCount, are skipped. With no list or no children, the
            // result is {-1, 0}.
            for (int i = 0; i < mDevListView.getChildCount(); i++) {
                View child = mDevListView.getChildAt(i);
                int pos = mDevListAdapter.getSourcePosition(mDevListView.getChildAdapterPosition(child));
                if (pos == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (pos < mDevListAdapter.getCount() && (firstPosition == -1 || pos < firstPosition)) {
                    firstPosition = pos;
                    offsetTop = mDevListView.getLayoutManager().getDecoratedTop(child) - mDevListView.getPaddingTop();
                }
            }
        }
        return new int[]{firstPosition, offsetTop};
    }

    /**
     * Cancel from the chooser. Every uid currently offered is added to the matching ignore list,
     * both lists are cleared, and scanning stops and is handed to doDelayForScan with 0.
     */
    private void dismissBleAndClear() {
        if (viewModel.bleAddDeviceList != null) {
            for (Device device : viewModel.bleAddDeviceList) {
                if (device != null && device.getUid() != null) {
                    if (!BleManager.isUidInIgnoreBleList_Add(device.getUid())) {
                        BleManager.addUidToIgnoreBleList_Add(device.getUid());
                    }
                }
            }
        }

        if (viewModel.bleRepareDeviceList != null) {
            for (Device device : viewModel.bleRepareDeviceList) {
                if (device != null && device.getUid() != null) {
                    if (!BleManager.isUidInIgnoreBleList_Repair(device.getUid())) {
                        BleManager.addUidToIgnoreBleList_Repair(device.getUid());
                    }
                }
            }
        }
        viewModel.clearBleDeviceList();
        viewModel.clearBleDeviceRepairList();

        if (mShareViewModel != null) {
            mShareViewModel.stopBleScan();
            ((MainActivity) requireActivity()).doDelayForScan(0);
        }
    }

    private void dismissOfflineReasonDialog() {
        if (tipsOfflineDialog != null) {
            tipsOfflineDialog.dismiss();
            tipsOfflineDialog = null;
        }
    }

    /**
     * Closes the router chooser, offline reason, link account, tips and BLE chooser dialogs before
     * navigating, then calls removeBleGetInfoMsg.
     */
    private void dissmissAllDialog() {
        if (routerListDialog != null) {
            if (routerListDialog.isShowing())
                routerListDialog.dismiss();
        }
        dismissOfflineReasonDialog();
        if (linkAccountTipDialog != null) {
            if (linkAccountTipDialog.isShowing())
                linkAccountTipDialog.dismiss();
        }
        if (tipsDialog != null) {
            if (tipsDialog.isShowing())
                tipsDialog.dismiss();
        }
        if (bleListDialog != null) {
            if (bleListDialog.isShowing())
                bleListDialog.dismiss();
        }
        viewModel.removeBleGetInfoMsg();
    }

    /**
     * Clears isFinishMainActivity before opening the add flow, then stops scanning and closes open
     * dialogs.
     */
    private void gotoAddDevice() {
        ActivityManager.isFinishMainActivity = false;
        ARouter.getInstance().build("/device/ready").navigation();
        if (mShareViewModel != null) {
            mShareViewModel.stopBleScan();
        }
        dissmissAllDialog();
    }

    /**
     * GATT routers are connected before navigation: at once if the last release was more than
     * three seconds ago, otherwise after two seconds; a release time of 0 also takes the delayed
     * path. The page opens at delay plus 10 ms, 2010 ms for GATT and 10 ms for other devices.
     * Example: released one second ago, the connect starts at 2000 ms and the page opens at 2010
     * ms.
     */
    private void gotoAddRelayInfoNamePage(Device device) {
        long delay = 0;
        if (device.bleType == Device.BLE_TYPE_GATT) {
            showWaitDialog();
            long t = BleManager.releaseLastTime;
            if (t > 0 && System.currentTimeMillis() - t > 3000) {
                BleManager.connectGattDevice(device.getUid());
            } else {
                uiHandler.postDelayed(() -> BleManager.connectGattDevice(device.getUid()), 2000);
            }
            delay = 2000;
        }
        uiHandler.postDelayed(() -> {
            if (device.bleType == Device.BLE_TYPE_GATT) {
                dismissDialog();
            }
            gotoAddRelayInfoNamePageActing(device);
        }, delay + 10);
    }

    /**
     * Opens the naming page in router mode: the relay flag is set and the relay camera flag
     * cleared.
     */
    private void gotoAddRelayInfoNamePageActing(Device device) {
        dissmissAllDialog();

        ReportAliUtil.getInstance().reportBleAddAlready(device, "home");

        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevInfoNameActivity.class);
        intent.putExtra("uid", device.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("isBle", true);
        if (device.deviceInfo != null && device.deviceInfo.shape_id != null) {
            try {
                int shapeId = Integer.parseInt(device.deviceInfo.shape_id);
                if (shapeId > 0) {
                    intent.putExtra("shepe_id", shapeId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }

    /**
     * Opens the QR code page for a relay camera, passing the router id taken from the chosen
     * router's relay info together with the camera uid.
     */
    private void gotoAddRelayQRCodePage(Device device, Device mainDevice) {
        if (device == null || mainDevice == null) {
            return;
        }

        ReportAliUtil.getInstance().reportBleAddAlready(device, "home");

        dissmissAllDialog();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRelayQrCodeActivity.class);
        intent.putExtra("uid", device.getUid());
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", true);
        if (mainDevice.zjInfo != null) {
            intent.putExtra("router_uid", mainDevice.zjInfo.getRouter_device_id());
        }
        if (device.deviceInfo != null && device.deviceInfo.shape_id != null) {
            try {
                int shapeId = Integer.parseInt(device.deviceInfo.shape_id);
                if (shapeId > 0) {
                    intent.putExtra("shepe_id", shapeId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("isBle", true);
        startActivity(intent);
    }

    /**
     * Settings also respect waitForDeviceDetails, because this method can be reached directly, not
     * only through the row listener.
     */
    private void gotoBaseSetting(Device device) {
        if (waitForDeviceDetails(device)) return;
        ActivityManager.isFinishMainActivity = false;
        Intent mIntent = new Intent();
        mIntent.putExtra("device_uid", device.getUid());
        mIntent.putExtra("iccid", device.deviceInfo.iccid);
        mIntent.setClass(requireActivity(), OfflineSettingActivity.class);
        requireActivity().startActivity(mIntent);
    }

    /**
     * A battery between 1 and 20 inclusive marks the device as low power on the failure check
     * page; 0 is not flagged.
     */
    private void gotoBleFailCheck(Device device) {
        boolean is20 = false;
        int battery = device.deviceInfo.battery;
        if (battery > 0 && battery <= 20) {
            is20 = true;
        }
        ARouter.getInstance().build("/device/ble_fail_check")
                .withString("uid", device.getUid())
                .withBoolean("is4G", device.deviceInfo.is4GDevice)
                .withBoolean("isBle", true)
                .withInt("device_state", device.deviceInfo.net_status)
                .withBoolean("isNoAdd", true)
                .withBoolean("is_low_power", is20)
                .withString("is_from_page", "form_main_page")
                .navigation();
    }

    /**
     * no_cloud 1 only explains that cloud video is not supported. cloud 0 opens the cloud purchase
     * page unless the expiry prompt is hidden. Otherwise cloud playback opens at position 0.
     */
    private void gotoCloudPlayer(Device device) {
        if(device.deviceInfo.no_cloud == 1){
            if(tipsDialog != null && tipsDialog.isShowing()){
                tipsDialog.dismiss();
            }
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), getString(R.string.player_cloud_video_not_supported_according_local), getString(R.string.comm_ok),  null);
        }
        else if ( device.deviceInfo.cloud == 0 && !device.deviceInfo.hide_cloud_video_expire) {
            gotoPay(device,4);
        } else {
            ARouter.getInstance().build("/player/playback/activity/mp4")
                    .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                    .withString("device_uid", device.deviceInfo.UID)
                    .withInt("position", 0).navigation();
        }
    }

    private void gotoDeviceHelp(Device device) {
        Intent intent = new Intent();
        if (device != null && device.getUid() != null) {
            intent.putExtra("uid", device.getUid());
        }
        intent.setClass(getActivity(), AddevGuideUidActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转支付购买流量包,只提供给离线原因中的流量不足的情况(可能是未绑定购买，绑定购买)使用
     *
     * @param device device
     */
    private void gotoDevicePay(Device device) {
        if (device == null) return;
        LogUtils.iTag(TAG,"gotoDevicePay  uid: "+device.getUid()+",devIccid="+viewModel.devIccid);
        String uid = device.getUid();
        // A short uid, six characters or fewer, is expanded from the device list, which also fills
        // devIccid when it is empty. A full uid opens the plan page for that device with the
        // no-bound tracking event; otherwise the generic plan page opens with the offline reason
        // event.
        if (uid.length() <= 6) {
            //队列获取
            Device device1 = DeviceManagerment.getDeviceFromDeviceList(uid);
            if (device1 != null && device1.getUid() != null) {
                //获取到uid存在的情况
                uid = device1.getUid();
                if (TextUtils.isEmpty(viewModel.devIccid)) {
                    viewModel.devIccid = device1.deviceInfo.iccid;
                }
            }
        }

        if (uid.length() > 6) {
            //有uid就去uid埋点跳转商品，没有的话，就走下面埋点
            PayTrackUtil.INSTANCE.trackPayEntryClick(
                    "no_bound_traffic",
                    "no_bound_device",
                    "offline_reason_no_bound_traffic",
                    "pay_service_select",
                    uid,
                    viewModel.devIccid,
                    null,
                    null
            );
            //这里直接跳转商品列表
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", uid)
                    .withString("iccid", viewModel.devIccid)
                    .withString("name", device.deviceInfo.nickName)
                    .withBoolean("isNoAdd", true)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
            return;
        }
        PayTrackUtil.INSTANCE.trackPayEntryClick(
                "traffic",
                "offline_reason",
                "offline_reason_traffic_recharge",
                "pay_service_select",
                uid,
                null,
                null,
                null
        );
        ARouter.getInstance().build("/pay/main/data_plan")
                .withInt("PAY_TYPE", 1).navigation();
    }

    /**
     * Tries the BLE eSIM prompt in mode 1 with no actions; when the prompt cannot be shown,
     * nothing else happens.
     */
    private void gotoEsimAndUpdataBeforePlanQuest(Device device) {
        if (device == null) {
            return;
        }

        String eid = device.deviceInfo.esim_eid;
        RedTeaCardPullEvent event = DeviceManagerment.getRedTeaCardPullEvent(eid);
        showBleEsimPrompt(event, device, 1, null, null);
    }

    private void gotoFlowQuery(Device device) {
        if (device == null) return;
        //需要获取流量其它信息的情况
        ARouter.getInstance().build("/pay/query/flow")
                .withString("uid", device.deviceInfo.UID)
                .withString("iccid", device.deviceInfo.iccid)
                .navigation();
    }

    /**
     * In AP mode, the second underscore-separated part of the current SSID must be a prefix of the
     * device uid, otherwise a network error tip shows. Without network access the login network
     * error shows. The launch itself runs on a pool thread.
     */
    private void gotoLive(Device device) {
        if(waitForDeviceDetails(device))
            return;
        if (device == null || device.deviceInfo == null) {
            LogUtils.eTag(TAG, "gotoLive device == null or device.deviceInfo ==null return");
            return;
        }
        if (UbiaUtil.isAPMode(getContext())) {
            WifiAdmin wifiAdmin = new WifiAdmin(getContext());
            String apModelName = wifiAdmin.getSSID().split("_")[1];
            if (!device.getUid().startsWith(apModelName)) {
                showNetErrorTip(this.getString(R.string.add_your_phone_has_been_detected_as_connected));
                return;
            }
        }
        if (!WifiAdmin.isNetworkAvailable(getContext())) {
            showNetErrorTip(this.getString(R.string.login_neterror));
            return;
        }
        ThreadUtil.startInPool(() -> {
            try {
                DeviceInfo dev = device.deviceInfo;
                // Pet recorders in low power mode open their own page with the parsed work mode
                // instead of preview.
                if (DeviceUtil.isPetRecorder(dev) && dev.is_low_power) {
                    int petMode = PlayerUtils.getPetWorkMode(dev.pet_monitor_work_mode);
                    LogUtils.dTag(TAG, "goto PetRecorderLowPowerActivity petMode=" + petMode);
                    ARouter.getInstance().build("/player/petRecorder/lowPower")
                            .withString("device_uid", dev.UID)
                            .withInt("sit_walk_mode", petMode)
                            .navigation();
                    return;
                }

                // A missing database id is looked up by uid on the pool thread before preview
                // opens.
                if (dev.DBID == 0) {//先设置当前设备的DBID
                    DeviceDB db = new DeviceDB(getActivity());
                    dev.setDBID(db.getDBIDbyUID(dev.UID));
                }

                //进入封装处理
                ActivityManager.isFinishMainActivity = false;
                LogUtils.dTag(TAG, "goto LiveActivity");

                ARouter.getInstance().build("/player/live/activity/preview")
                        .withString("device_uid", dev.UID)
                        .withBoolean("isUnlockScreen", false)
                        .navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    private void gotoLocalList() {
        ActivityManager.isFinishMainActivity = false;
        Intent intent = new Intent(getActivity(), LocalListActivity.class);
        startActivity(intent);
    }

    /**
     * Without the receive-message permission the tap is ignored. Notifications that are off offer
     * to reopen them; notifications that are on show the mute duration sheet, which applies its
     * choice to selectedDevice, set here.
     */
    private void gotoNotificationAlarm(View view, Device device) {
        DeviceInfo deviceInfo = device.deviceInfo;
        String uid = device.getUid();

        //判断权限
        boolean isRole = PermissionUtil.hasUbiaPermission(deviceInfo, PermissionUtil.permission_recvmsg);
        if (!isRole) {
            return;
        }
        int notice = deviceInfo.notice;
        viewModel.selectedDevice = device;
        if (notice == 0) {
            showOpenNotification(view, device, R.drawable.home_btn_notice);
        } else {
            showNoticeTimeSelectDialog();
        }
    }

    /**
     * 跳转到支付页面
     */
    private void gotoPay(Device device, int payType) {
        // payType 4 opens the cloud purchase page and any other value the data plan page. The
        // tracking event uses cloud or traffic in the same way, and all dialogs close afterwards.
        String path = (payType == 4)? "/pay/main/ai_cloud" :"/pay/main/data_plan";
        ARouter.getInstance().build(path)
                .withString("uid", device.getUid())
                .withString("iccid", device.deviceInfo.iccid)
                .withString("name", device.deviceInfo.nickName)
                .withInt("PAY_TYPE", payType).navigation();
        String type;
        if(payType == 4){
            type = "cloud";
        }else{
            type = "traffic";
        }
        PayTrackUtil.INSTANCE.trackPayEntryClick(
                type,
                "home_device_cell",
                "home_device_cell_cloud",
                "pay_service_select",
                device.getUid(),
                null,
                null,
                null
        );
        dissmissAllDialog();
    }

    /**
     * The uid comes from the device when it has one, otherwise from the event. The first profile
     * of the event supplies the profile code, the ICCID and the activation string.
     */
    private void gotoRedcardPage(RedTeaCardPullEvent event, Device device, boolean isNoAdd) {
        dissmissAllDialog();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRedTeaActivity.class);
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            intent.putExtra("uid", device.getUid());
        } else if (event != null && event.getUid() != null) {
            intent.putExtra("uid", event.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        if (event != null && event.eid != null) {
            intent.putExtra("eid", event.eid);
            LogUtils.dTag(TAG, " goto RedcardPage isNoAdd: " + isNoAdd + ",event_id=" + event.event_id + "，btGattStep=" + BleManager.btGattStep + ",eid=" + event.eid);
        }
        if (event != null && event.profiles != null && !event.profiles.isEmpty()) {
            intent.putExtra("profile_code", event.profiles.get(0).profile_code);
            intent.putExtra("iccid", event.profiles.get(0).iccid);
            intent.putExtra("event_ac_code", event.profiles.get(0).lpa_str);
        }
        intent.putExtra("isNoAdd", isNoAdd);
        startActivity(intent);
    }

    /**
     * 关联摄像头 >= 2 进关联摄像头页，否则进路由页。
     */
    private void gotoRelayP4pUpdate(Device device, int flowType, boolean notifySettingsUpdated) {
        List<String> cameraUids = SetupUtil.getChildCameraUidsList(device.zjInfo == null ? null : device.zjInfo.getChild_devices());
        cameraUids.removeIf((Predicate<? super String>) TextUtils::isEmpty);
        String target = cameraUids.size() >= 2 ? "relay_preview" : "relay_settings";
        LogUtils.iTag(TAG, "[RelayEsim] flow_p4p_route uid=" + device.getUid()
                + ", cameraCount=" + cameraUids.size()
                + ", target=" + target
                + ", bleConnectionFailed=" + notifySettingsUpdated
                + ", updatePromptRequested=" + true);
        // Both targets get updatePromptRequested true; the boolean argument becomes the BLE
        // failure flag. Two or more cameras open the multi preview, fewer open the settings page.
        if (cameraUids.size() >= 2) {
            gotoRelayLive(device, flowType, notifySettingsUpdated, true);
        } else {
            gotoRelayRouterPage(device, flowType, notifySettingsUpdated, true);
        }
    }

    /**
     * Started for a result with request code 225; the QR sound flag is on and the page does not
     * simply return.
     */
    private void gotoScanCapture() {
        ActivityManager.isFinishMainActivity = false;
        ARouter.getInstance().build("/device/capture/capture")
                .withBoolean("isPlayQrCodeVoice", true)
                .withBoolean("isJustReturn", false)
                .withInt("qrcode_from", 0)
                .navigation(MainCameraFragment.this.getActivity(), 225);
    }


    /**
     * A short uid is expanded from the device list before the offline Wi-Fi page opens. Scanning
     * then stops so it does not run during configuration.
     */
    private void gotoSettingOfflineWifi(String uid) {
        if (uid != null) {
            LogUtils.dTag(TAG, "gotoSettingOfflineWifi getUid: " + uid);
            if (uid.length() <= 6) {
                Device targetDev = DeviceManagerment.getDeviceFromDeviceList(uid);
                if (targetDev != null && targetDev.getUid() != null) {
                    uid = targetDev.getUid();
                }
            }
            ARouter.getInstance().build("/device/offline_wifi").withBoolean("isBle", true).withBoolean("is4G", false).withString("uid", uid).navigation();
            if (mShareViewModel != null) mShareViewModel.stopBleScan();
        }
    }


    private void gotoShare(Device dev) {
        String uid = dev.getUid();
        // 跳转share页面
        Intent mIntent = new Intent();
        mIntent.setClass(requireActivity(), ShareMainActivity.class);
        mIntent.putExtra("uid", uid);
        startActivity(mIntent);
    }


    private void gotoSortDevice() {
        // 跳转设备排序页面
        Intent mIntent = new Intent();
        mIntent.setClass(requireActivity(), DeviceSortingActivity.class);
        startActivity(mIntent);
    }

    /**
     * A Chinese system language selects the Chinese demo video URL; every other language uses the
     * default one.
     */
    private void gotoplayProDemoVideo() {
        LogUtils.dTag(TAG, "goto empty url video play..........!!!!!!!!!!!");
        String mUrl = HomeConstant.URL_OTA_VIDEO;
        if (LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
            mUrl = HomeConstant.URL_OTA_VIDEO_ZH;
        }
        ARouter.getInstance()
                .build("/my/WebHelper")
                .withString("url", mUrl)
                .withString("title", "")
                .withBoolean("is_show_title_bar", true)
                .navigation();
    }


    /**
     * Listens for layout changes of both the root and the list, and for the activity's window
     * layout LiveData scoped to the view lifecycle, then schedules a first pass. All of these go
     * through refreshAdaptiveLayout, so bursts of changes cause a single update.
     */
    private void initAdaptiveDeviceList() {
        adaptiveDeviceListActive = true;
        mRootView.addOnLayoutChangeListener(deviceListLayoutListener);
        mDevListView.addOnLayoutChangeListener(deviceListLayoutListener);
        ((MainActivity) requireActivity()).getDeviceListWindowLayout().observe(getViewLifecycleOwner(), windowLayoutInfo -> {
            deviceListWindowLayoutInfo = windowLayoutInfo;
            refreshAdaptiveLayout();
        });
        refreshAdaptiveLayout();
    }


    /**
     * Sets the add label and sends clicks to the add flow, dropping double taps.
     */
    private void initAddDeviceButton(TextView button) {
        if (UbiaAppUtils.isUcon()) {
            button.setText(R.string.add_add_device);
        } else {
            button.setText(R.string.add_add_device);
        }
        button.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) return;
            gotoAddDevice();
        });
    }

    /**
     * Inflates a new footer and hands it to the adapter when the adapter exists. setupView calls
     * this before creating the adapter and attaches the footer itself afterwards.
     */
    private void initFootView() {
        addDeviceFootView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
        TextView button = addDeviceFootView.findViewById(R.id.tv_main_add);
        initAddDeviceButton(button);

        TextView guideTv = addDeviceFootView.findViewById(R.id.tv_main_guide);
        guideTv.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) return;
            gotoplayProDemoVideo();
        });
        relayLayoutView = addDeviceFootView.findViewById(R.id.ll_relay_router);
        //添加 footerview
        if (mDevListAdapter != null) {
            mDevListAdapter.setFooterView(addDeviceFootView);
        }
    }

    /**
     * Uses the footer included in the empty page layout instead of inflating one, and keeps its
     * relay layout for setupView to hide.
     */
    private void initFootViewEmpty() {
        addDeviceFootView_empty = binding.emptyLl.findViewById(R.id.camera_list_foot);
        TextView button = addDeviceFootView_empty.findViewById(R.id.tv_main_add);
        initAddDeviceButton(button);

        TextView guideTv = addDeviceFootView_empty.findViewById(R.id.tv_main_guide);
        guideTv.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) return;
            gotoplayProDemoVideo();
        });
        relayLayoutView_empty = addDeviceFootView_empty.findViewById(R.id.ll_relay_router);
    }

    /**
     * Shows the notice collapsed. When the line count is already known (isFastInitTopHint), it is
     * read at once; otherwise a one-time global layout listener reads it after layout and sets the
     * flag. More than two lines clamps the text to two and shows the expand button; two or fewer
     * appends a clickable see-more link.
     */
    private void initTopHint() {
        notice_expand.setTag(R.id.edit_key, false);
        notice_context.setMovementMethod(null);
        notice_context.setEllipsize(TextUtils.TruncateAt.END);
        String touchStr = getString(R.string.comm_see_more);
        String targetStr = viewModel.noticesData.getContent();
        // The see-more text is appended only when the notice has a detail URL.
        if (!TextUtils.isEmpty(viewModel.noticesData.getDetail_url())) {
            notice_context.setText(targetStr + touchStr);
        } else {
            notice_context.setText(targetStr);
        }
        if (viewModel.isFastInitTopHint) {
            // 直接显示
            notice_context.setVisibility(View.VISIBLE);
            LogUtils.dTag(TAG, "count ====== " + notice_context.getLineCount());
            if (notice_context.getLineCount() > 2) {
                notice_expand.setVisibility(View.VISIBLE);
                notice_context.setMaxLines(2);
            } else {
                // The span covers only the appended link text. Example: a 30-character notice and
                // an 8-character link put the span on characters 30 to 38.
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(targetStr + touchStr);
                mSpannableStringBuilder.setSpan(new ProtocolClickableSpan(), targetStr.length(), targetStr.length() + touchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击文本监听
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                //设置内容
                notice_context.setText(mSpannableStringBuilder);
                notice_expand.setVisibility(View.GONE);
            }

            return;
        }
        // Runs once after layout, when getLineCount is valid, then removes itself and marks the
        // measurement as done.
        myOnGlobalLayoutListener = () -> {
            //layout初始化完成后
            //移除监听
            notice_context.getViewTreeObserver().removeOnGlobalLayoutListener(myOnGlobalLayoutListener);
            viewModel.isFastInitTopHint = true;
            LogUtils.dTag(TAG, "count ====== " + notice_context.getLineCount());
            if (notice_context.getLineCount() > 2) {
                notice_expand.setVisibility(View.VISIBLE);
                notice_context.setMaxLines(2);
            } else {
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(targetStr + touchStr);
                mSpannableStringBuilder.setSpan(new ProtocolClickableSpan(), targetStr.length(), targetStr.length() + touchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击文本监听
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                //设置内容
                notice_context.setText(mSpannableStringBuilder);

                notice_expand.setVisibility(View.GONE);
            }
        };
        notice_context.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
    }


    /**
     * Binds the view fields, then sets up the demo banner. Branded builds show a welcome text with
     * no play action. Languages other than English and Chinese show the welcome image, also with
     * no play action. English and Chinese get the clickable play banner.
     */
    private void initViewId(View view) {
        mDevListView = binding.list;
        rightIco = binding.detailTitleDev.rightImage;
        right_ll = binding.detailTitleDev.rightLl;
        updateMessageUnreadBadge(MessageUnreadManager.INSTANCE.getCachedResponse());
        addButtonTv = binding.cameraListFoot.tvMainAdd;
        addGuideTv = binding.cameraListFoot.tvMainGuide;
        homeLl = binding.detailTitleDev.llHomeAddr;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        loadPb = binding.loadPb;
        etSearch = binding.etSearch;
        tvSearchCancel = binding.tvSearchCancel;
        icTxtCancel = binding.icTxtCancel;
        notice_cancel = binding.noticeCancel;
        notice_context = binding.noticeContext;
        notice_expand = binding.noticeExpand;
        ll_notice = binding.llNotice;
        ImageView iv = view.findViewById(R.id.iv_main_play);

        TextView demoTv = binding.cameraListDemo.rlDemoView.findViewById(R.id.tv_guide_video_name);
        // Arabic hides the banner title except in one build variant.
        if ("ar".equals(Locale.getDefault().getLanguage()) && !UbiaAppUtils.isSoliomPlus())
            demoTv.setVisibility(View.GONE);
        else demoTv.setVisibility(View.VISIBLE);
        if (UbiaAppUtils.isSoliomPlus()) {
            demoTv.setText(getString(R.string.login_welcome_to_soliom));
            iv.setVisibility(View.GONE);
            binding.cameraListDemo.rlDemoView.setOnClickListener(null);
            return;
        }
        if (UbiaAppUtils.isXegaPro()) {
            demoTv.setText(getString(R.string.login_welcome_to_xega));
            iv.setVisibility(View.GONE);
            binding.cameraListDemo.rlDemoView.setOnClickListener(null);
            return;
        }
        if (UbiaAppUtils.isUCon()) {
            demoTv.setText(getString(R.string.login_welcome_toubia));
            iv.setVisibility(View.GONE);
            binding.cameraListDemo.rlDemoView.setOnClickListener(null);
            return;
        }
        if (!LanguageUtils.getSystemLanguage().getLanguage().equals("en")) {
            if (!UbiaUtil.isLanguageCns()) {
                iv.setVisibility(View.GONE);
                binding.cameraListDemo.rlDemoView.setOnClickListener(null);
                binding.cameraListDemo.ivGuideVideoBg.setImageResource(R.drawable.main_guide_video);
                demoTv.setText(getString(R.string.login_welcome_toubia));
                return;
            }
        }
        iv.setVisibility(View.VISIBLE);
        binding.cameraListDemo.rlDemoView.setOnClickListener(demoLlOnClickListener);
        binding.cameraListDemo.ivGuideVideoBg.setImageResource(R.drawable.main_guide_video_play);
        demoTv.setText("");
    }

    /**
     * Checks the router chooser, offline reason, link account, tips and BLE tip dialogs in that
     * order. The first one found showing gets a dismiss listener that queues the chooser again,
     * and true tells the caller to give up its turn. setOnDismissListener replaces any listener
     * that dialog already had.
     */
    private boolean isAnotherDialogOnShowing() {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            LogUtils.dTag(TAG, " show RepairListDialog but 已经弹出选择路由，不再弹出选择设备 return");
            routerListDialog.setOnDismissListener(dialog -> reAddDialogToTaskList());
            return true;
        }
        if (tipsOfflineDialog != null && tipsOfflineDialog.isShowing()) {
            LogUtils.dTag(TAG, " show RepairListDialog  but tipsOfflineDialog.isShowing() return");
            tipsOfflineDialog.setOnDismissListener(dialog -> reAddDialogToTaskList());
            return true;
        }

        if (linkAccountTipDialog != null && linkAccountTipDialog.isShowing()) {
            LogUtils.dTag(TAG, " show RepairListDialog  but linkAccountTipDialog.isShowing return");
            linkAccountTipDialog.setOnDismissListener(dialog -> reAddDialogToTaskList());
            return true;
        }

        if (tipsDialog != null && tipsDialog.isShowing()) {
            LogUtils.dTag(TAG, " show RepairListDialog  but tipsDialog showing return");
            tipsDialog.setOnDismissListener(dialog -> reAddDialogToTaskList());
            return true;
        }

        if (showBleTipDialog != null && showBleTipDialog.isShowing()) {
            showBleTipDialog.setOnDismissListener(dialog -> reAddDialogToTaskList());
            return true;
        }
        return false;
    }


    /**
     * Taps within 1000 ms of the last one on the elapsed clock are ignored. Relay cameras are
     * checked against their router first; then in-car AOV devices go to the view model check,
     * devices needing a SIM query start it, work mode 1 opens cloud playback, and all others open
     * live view.
     */
    private void onClickGotoPlay(Device selectedDevice) {
        if (selectedDevice == null) return;

        long curTime = SystemClock.elapsedRealtime();
        if ((viewModel.lastTime > 0 && curTime - viewModel.lastTime < 1000)) {
            return;
        }
        viewModel.lastTime = curTime;
        viewModel.selectedDevice = selectedDevice;
        DeviceInfo deviceInfo = selectedDevice.deviceInfo;
        try {
            LogUtils.dTag(TAG, "....Click GotoPlay  ,battery_flag=" + deviceInfo.battery_flag + ",devType=" + deviceInfo.deviceType + ",is_owner=" + deviceInfo.owner + ",isExpire=" + deviceInfo.isExpire + "，using_card_is_esim=" + deviceInfo.using_card_is_esim);

            if (DeviceUtil.isRelayCamera(deviceInfo.deviceType) && !TextUtils.isEmpty(selectedDevice.deviceInfo.belong)) {
                //判断 是否是中继的
                Device router = DeviceManagerment.getBoxDevice(selectedDevice.deviceInfo.belong);
                boolean is4gExpire = viewModel.isDeviceCardExpired(router);
                boolean isCameraExpired = viewModel.isCameraRouterExpired(selectedDevice);

                LogUtils.dTag(TAG, "....Click GotoPlay 中继摄像头 ,belong=" + selectedDevice.deviceInfo.belong + ",owner=" + deviceInfo.owner + ",isExpire=" + deviceInfo.isExpire + "，isRouterExpire=" + is4gExpire + ",isCameraExpire=" + isCameraExpired);

                // A relay camera whose router is not in the list but whose router info says 4G is
                // blocked unless it is covered by the relay flow service; the message depends on
                // whether the camera's own plan expired.
                if (router == null && deviceInfo.zj_router_info != null) {
                    //中继列表没有路由
                    boolean is4gCamera = "4g".equalsIgnoreCase(deviceInfo.zj_router_info.getNet_type());
                    boolean relayFlow = deviceInfo.is_included_in_4g_relay_flow_service;
                    if (is4gCamera && !relayFlow) {
                        //4g的中继摄像头，沒有列表 router,需要判断套餐
                        if (isCameraExpired) {
                            showRelay4GNoFlowNoRecharge(getString(R.string.main_4g_data_plan_for_the_relay_station2));
                        } else {
                            showRelay4GNoFlowNoRecharge(getString(R.string.main_this_camera_hasnt_activated_a_data_plan_please_contact));
                        }
                        return;
                    }
                }

                // An expired router plan blocks preview: the router's owner is offered renewal and
                // everyone else gets a plain notice.
                if (router != null && is4gExpire) {
                    if (router.deviceInfo.owner == 1) {
                        // 路由器 过期
                        showRelay4GNoFlow(getString(R.string.main_4g_data_plan_for_the_relay_station), router);
                    } else {
                        showRelay4GNoFlowNoRecharge(getString(R.string.main_4g_data_plan_for_the_relay_station2));
                    }
                    return;
                }
                // A 4G router with an upload whitelist blocks any camera whose uid is not in it.
                if (router != null && router.deviceInfo.is4GDevice) {
                    //中继摄像头 白名单
                    if (router.zjInfo != null && router.zjInfo.getAllowed_upload_device_ids() != null) {
                        // 非授权的4g 摄像头
                        if (!router.zjInfo.getAllowed_upload_device_ids().contains(selectedDevice.getUid())) {
                            //选中的设备uid，不在白名单中
                            if (router.deviceInfo.owner == 1) {
                                showRelay4GNoFlow(getString(R.string.main_this_camera_hasnt_activated_a_data_plan_please_update), router);
                            } else {
                                showRelay4GNoFlowNoRecharge(getString(R.string.main_this_camera_hasnt_activated_a_data_plan_please_contact));
                            }
                            //禁止进入预览的设备
                            LogUtils.dTag(TAG, "relay child is not authorized for preview: " + selectedDevice.getUid());
                            return;
                        }
                    }

                }
            }

            //=== 车载 AOV 设备
            if (DeviceUtil.isAOVInCar(deviceInfo)) {

                MainActivity parent = (MainActivity) getActivity();
                if (parent != null) {
                    viewModel.checkT33AOV(parent, selectedDevice);
                    return;
                }
            }

            //=== 需要查询流量
            if (viewModel.isDeviceNeedQuerySimCard(deviceInfo)) {

                LogUtils.dTag(TAG, "Click GotoPlay return,需要查询流量，isImport=" + deviceInfo.isImport);

                // Imported devices not using eSIM, or devices without an eid, call querySim with
                // false; all others call it with true.
                if ((deviceInfo.isImport && !deviceInfo.using_card_is_esim) || StringUtils.isEmpty(deviceInfo.esim_eid)) {
                    viewModel.querySim(selectedDevice, false);
                } else {
                    viewModel.querySim(selectedDevice, true);

                }
                return;
            }


            if (deviceInfo.uConWorkModeCur == 1) {
                ARouter.getInstance().build("/player/playback/activity/mp4")
                        .withString("KEY_PLAYBACK_MP4_PAGE_TYPE", "cloud")
                        .withString("device_uid", selectedDevice.getUid())
                        .withInt("position", 0)
                        .navigation();

            } else {
                gotoLive(selectedDevice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Link span that opens the terms of service page
    public class ProtocolClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // One build uses its own terms URL; the others fill the shared template.
            String privacyPwd = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) : String.format(getString(R.string.comm_term_service_url), "uboxpro");
            ARouter.getInstance().build("/my/WebHelper").withString("url", privacyPwd).withString("title", getString(R.string.login_register_protocol_title_1)).navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);  //设置文字颜色
            ds.setUnderlineText(true);  //设置下划线
        }
    }


    /**
     * The entry policy maps the router's plan state to a single action. Expiring and low open the
     * purchase page, and expired offers renewal. ESIM_UPDATE tries the BLE prompt, whose failure
     * fallback opens the P4P update with the failure flag; when the prompt cannot be shown, the
     * P4P update opens without the flag. QUERY opens the flow query, and any other entry does
     * nothing.
     */
    private void onRelayFlowClick(Device device, int relayIotCheckTypeRequest) {
        DeviceInfo deviceInfo = device.deviceInfo;
        LogUtils.iTag(TAG, "[RelayEsim] flow_click uid=" + device.getUid() + ", owner=" + deviceInfo.owner + ", isUbiaEsim=" + deviceInfo.is_ubia_esim + ", index=" + relayIotCheckTypeRequest);
        // A router counts as having extra relay cards when its relay info lists at least one child
        // device.
        boolean hasExtraRelayCards = device.zjInfo != null && device.zjInfo.getChild_devices() != null && !device.zjInfo.getChild_devices().isEmpty();
        RelayDataPlanEntryPolicy.Entry entry = RelayDataPlanEntryPolicy.resolve(deviceInfo, hasExtraRelayCards, DeviceManagerment.isEsimHavePullEventFromEid(deviceInfo.esim_eid));
        LogUtils.dTag(TAG, "[RelayEsim] flow_click entry=" + entry + ", uid=" + device.getUid());
        switch (entry) {
            case EXPIRING:
            case LOW:
                gotoPay(device, 1);
                break;
            case EXPIRED:
                showRelay4GNoFlow(getString(R.string.main_4g_flow_has_expired), device);
                break;
            case ESIM_UPDATE:
                RedTeaCardPullEvent pullMobileEvent = DeviceManagerment.getRedTeaCardPullEvent(deviceInfo.esim_eid);
                boolean bleEsim = showBleEsimPrompt(pullMobileEvent, device, 1, null, () ->
                        gotoRelayP4pUpdate(device, relayIotCheckTypeRequest, true));
                if (!bleEsim) {
                    LogUtils.dTag(TAG, "[RelayEsim] flow_click -> p4p_fallback reason=ble_unavailable, uid=" + device.getUid());
                    gotoRelayP4pUpdate(device, relayIotCheckTypeRequest, false);
                }
                break;
            case QUERY:
                gotoFlowQuery(device);
                break;
            default:
                break;
        }
    }

    /**
     * Collapse link inside the expanded notice. Tapping it rebuilds the collapsed notice through
     * initTopHint.
     */
    public class CollapseNoticeSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            initTopHint();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.skin_color_primary_blue_00c2f3));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds the footers and the list adapter over sortDeviceList, starts the countdown, and wires
     * the title bar, refresh, search and notice controls. It must run after initViewId, which
     * assigns the view fields used here.
     */
    private void setupView(View rootView) {
        binding.detailTitleDev.title.setText(getString(R.string.comm_title_device));
        if (UbiaAppUtils.isUboxPro()) {
            binding.detailTitleDev.content.setBackground(null);
        }
        binding.detailTitleDev.ivSearch.setVisibility(View.VISIBLE);
        mRootView = (ViewGroup) rootView;
        if (UbiaAppUtils.isUcon()) {
            binding.ivBgUboxMainTop.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
        initFootView();
        relayLayoutView.setVisibility(View.GONE);
        initFootViewEmpty();
        relayLayoutView_empty.setVisibility(View.GONE);
        mProgressBar = new MyProgressBar(getActivity(), mRootView);

        // The footer is attached and shown right away; verifyCameraLimit later hides it in search
        // mode or once the device count reaches its limit.
        mDevListAdapter = new DeviceListAdapter(getActivity(), DeviceManagerment.sortDeviceList, mDevItemClickListener);
        mDevListAdapter.setFooterView(addDeviceFootView);
        mDevListAdapter.setFooterVisible(true);

        try {
            mDevListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mDevListView.setAdapter(mDevListAdapter);
            startGlobalCountdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
        rightIco.setVisibility(View.VISIBLE);
        right_ll.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            // Menu index 1 opens the code scanner, 2 starts adding a device, 3 opens device
            // sorting.
            cn.sylato.widget.DialogUtil.getInstance().showAddDialog(getContext(), index -> {
                if (index == 2) {
                    gotoAddDevice();
                } else if (index == 1) {
                    gotoScanCapture();
                } else if (index == 3) {
                    gotoSortDevice();
                }
            });
        });

        binding.detailTitleDev.messageLl.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            startActivity(intent);
        });
        initAddDeviceButton(addButtonTv);
        addGuideTv.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            gotoplayProDemoVideo();
        });
        homeLl.setOnClickListener(view -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            gotoLocalList();
        });

        // A pull starts a server load only when none is running and search is off; AP mode stops
        // the spinner at once. In every case the spinner is stopped after four seconds, even when
        // the load has not answered.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!viewModel.isRefreshing && !isSearch) {
                if (UbiaUtil.isAPMode(getActivity())) {
                    stopRefresh();
                    LogUtils.dTag(TAG,"setOnRefreshListener isAPMode return ");
                    return;
                }
                viewModel.loadMyCameraListFromWebServer();
                viewModel.isRefreshing = true;
            }
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefresh();
                }
            }, 4000);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "before TextChanged = " + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "on TextChanged = " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "after TextChanged = " + editable.toString());
                // Every edit updates the saved query and filters the list again.
                searchQuery = editable.toString();
                updateDisplayedDeviceList();
            }
        });
        tvSearchCancel.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            onSearchCancel();
        });
        binding.detailTitleDev.ivSearch.setOnClickListener(v -> {
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            onSearchShow();
        });
        icTxtCancel.setOnClickListener(v -> {
            etSearch.setText("");
        });
        notice_cancel.setOnClickListener(v -> {
            closeNotice();
        });
        notice_expand.setOnClickListener(v -> {
            // The edit_key tag records whether the notice is expanded. Expanding rebuilds the text
            // as notice, see-more, a space, then the collapse link. Example: a 20-character
            // notice, an 8-character see-more and a 2-character collapse text give spans 20 to 28
            // and 29 to 31.
            if (v.getTag(R.id.edit_key) == null || !(Boolean) v.getTag(R.id.edit_key)) {
                //设置标记和展示
                v.setTag(R.id.edit_key, Boolean.TRUE);
                String noticeText = viewModel.noticesData.getContent();
                String seeMore = getString(R.string.comm_see_more);
                String putaway = getString(R.string.comm_putaway);
                SpannableStringBuilder builder = new SpannableStringBuilder(noticeText + seeMore + " " + putaway);
                ClickableSpan seeMoreSpan = new ProtocolClickableSpan();
                ClickableSpan putawaySpan = new CollapseNoticeSpan();
                builder.setSpan(seeMoreSpan, noticeText.length(), noticeText.length() + seeMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(putawaySpan, noticeText.length() + seeMore.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                notice_context.setText(builder);
                notice_expand.setVisibility(View.GONE);
            } else {
                //恢复标记和展示
                notice_context.setMaxLines(2);
                // Collapsing clamps back to two lines; the spans stay until initTopHint rebuilds
                // the text.
                v.setTag(R.id.edit_key, Boolean.FALSE);
            }
        });

    }

    /**
     * Returns without showing anything if a tips dialog is already showing, so failures do not
     * stack. An empty message becomes the activation-failed text, joined with a full stop that
     * matches the language.
     */
    private void show4GNoFlow(String msg) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            String dot = UbiaUtil.isLanguageCns() ? "\u3002" : ". ";
            msg = getString(R.string.add_sim_card_activation_failed) + dot + getString(R.string.add_please_contact_your_sim_card_provider_to_purchase_data);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, msg, null, getString(R.string.comm_ok), null, view -> tipsDialog.dismiss());
        // The GATT link is released only if the selected GATT device is still at the connect-ok
        // step.
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * The confirm button opens the local add page again.
     */
    private void showAddLocalFail() {

        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.comm_family_add_failed), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LocalAddActivity.class);
                startActivity(intent);
            }
        });

    }

    // Shows the eSIM update prompt over BLE when a GATT device is reachable; returns false otherwise.
    private boolean showBleEsimPrompt(@Nullable RedTeaCardPullEvent event, Device device, int mode, @Nullable Runnable onCancel, @Nullable Runnable onConfirm) {
        BaseCommActivity activity = (MainActivity) getActivity();
        if (activity != null && event != null) {
            // The BLE copy of the device must exist and be GATT, Bluetooth must be on and the
            // permission granted; only then is the prompt shown and true returned.
            Device bleDevice = BleManager.getBleDeviceFromList(device.getUid());
            boolean isGatt = bleDevice != null && bleDevice.bleType == Device.BLE_TYPE_GATT;
            boolean bluetoothEnabled = BleManager.isEnableBle();
            boolean hasPermission = activity.isHasBluetoothPermission();
            LogUtils.dTag(TAG, "\u9996\u9875 eSIM \u68c0\u67e5 uid=" + device.getUid() + ", mode=" + mode + ", relay=" + device.isZjDevice + ", onlineState=" + device.deviceInfo.status + ", isGatt=" + isGatt + ", bluetoothEnabled=" + bluetoothEnabled + ", hasPermission=" + hasPermission);
            if (isGatt && bluetoothEnabled && hasPermission) {
                viewModel.selBleDevice = bleDevice;
                BleManager.currDevice = bleDevice;
                // Mode 1 also marks the BLE flow as active.
                if (mode == 1) {
                    BleManager.isBle = true;
                }
                // error_state 7 shows the updating notice instead of the update prompt, and true
                // is still returned.
                if (bleDevice.deviceInfo.error_state == 7) {
                    showOfflineEsimUpdatingDialog(bleDevice, null);
                } else {
                    showEsimUpdataDialog(event, device, mode, onCancel, onConfirm);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mutes notifications for time seconds: sends the setting, sets notice 0 with that countdown,
     * caches push state 0, refreshes the list and leaves search. The close option passes 0, which
     * turns notices off with no countdown.
     */
    private void setNoticeTime(long time) {
        if (viewModel.selectedDevice == null || viewModel.selectedDevice.deviceInfo == null) {
            return;
        }
        viewModel.noticeSetting(0, time, viewModel.selectedDevice.getUid());

        if (bottomTimeSelectDialog != null && bottomTimeSelectDialog.isShowing()) {
            bottomTimeSelectDialog.dismiss();
        }
        viewModel.selectedDevice.deviceInfo.notice = 0;
        viewModel.selectedDevice.deviceInfo.notiCountdown = time;
        //缓存设备推送状态
        SharedPreferencesMaganger.setPushState(getActivity(), viewModel.selectedDevice.deviceInfo.UID, 0);

        if (mDevListAdapter != null) {
            mDevListAdapter.notifyDataSetChanged();
        }
        onSearchCancel();
    }

    /**
     * Enters search mode and applies the UI before showing the keyboard on the search box.
     */
    private void onSearchShow() {
        isSearch = true;
        resetDeviceListAndTabBar();
        KeyboardUtils.showSoftInput(etSearch);
    }


    /**
     * Asks only once: NOTIFYMANAGER is stored after the first prompt and stops later calls.
     */
    private void setPermission() {

        if (PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false)) {
            return;
        }

        boolean isOpened = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        if (!isOpened) {
            gotoAppSetting();
            PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
        }
    }

    private void reAddDialogToTaskList() {
        //add task here
        // The popup task must call onFinish on every path, including when another dialog is
        // showing or none is created, or the queue will not advance.
        PopupTask task = new PopupTask("checkShowBleDeviceListDialog", 7, (act, callback) -> {
            if (isAnotherDialogOnShowing()) {
                callback.onFinish();
                return;
            }
            Dialog dialog = showChoiseRepairListDialog();
            if (dialog == null) {
                callback.onFinish();
                return;
            }
            dialog.setOnDismissListener(l -> {

                callback.onFinish();
            });
        });
        PopupQueueManager.get().enqueue(task);
    }


    /**
     * Runs only while the activity is running and on the main thread; otherwise the call is
     * dropped and only logged. The battery display preference is read again whenever the list is
     * not empty.
     */
    private void refreshAdapter() {
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "refresh Dev Adapter() but isActivityRunning =false , retrun !");
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtils.wTag(TAG, "refreshAdapter not in UI thread, return");
            return;
        }

        try {
            if (mDevListAdapter != null && DeviceManagerment.sortDeviceList != null) {
                if (!DeviceManagerment.sortDeviceList.isEmpty()) {
                    viewModel.isShowBattary = getHelper().getBooleanConfig("BATTERYDIPSPLAY", true);
                    mDevListAdapter.setShowBattary(viewModel.isShowBattary);
                }
                updateDisplayedDeviceList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the refresh to the main thread, so this can be called from the view model session
     * block without a thread check.
     */
    private void refreshAdapterItem() {
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "refresh AdapterItem but isActivityRunning =false , retrun !");
            return;
        }
        try {
            uiHandler.post(() -> {
                if (mDevListAdapter != null && DeviceManagerment.sortDeviceList != null) {
                    updateDisplayedDeviceList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads both adapters from the current lists and arranges the sections again; isRepair and
     * device_status are only logged.
     */
    private void resetBleDeviceListDialog(boolean isRepair, int device_status) {
        if (bleAddDeviceAdapter != null) {
            bleAddDeviceAdapter.setData(viewModel.bleAddDeviceList);
        }

        if (bleRepairAdapter != null) {
            bleRepairAdapter.setData(viewModel.bleRepareDeviceList);
        }
        checkRepairListEmptyVisible();
        LogUtils.dTag(TAG, "check ShowBleDeviceListDialog isShowing,Add size=" + viewModel.bleAddDeviceList.size() + ",Repare size=" + viewModel.bleRepareDeviceList.size() + ",isRepair=" + isRepair);
    }

    /**
     * Keeps a single pending check; a delay of 0 or less is raised to 1 ms.
     */
    private void scheduleShowRepairListDialogAfterDelay(long delay) {
        uiHandler.removeCallbacks(showRepairListDialogAfterDelayRunnable);
        uiHandler.postDelayed(showRepairListDialogAfterDelayRunnable, Math.max(1, delay));
    }


    /**
     * Replaces any BLE tip that is showing; used for BLE and network messages.
     */
    private void showBleTip(String message) {
        if (showBleTipDialog != null && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), message, getString(R.string.comm_ok), view -> showBleTipDialog.dismiss());
    }

    /**
     * Builds and shows the bottom chooser. It returns null when disabled, deferred or both lists
     * are empty, so popup tasks can finish at once.
     */
    private Dialog showChoiseRepairListDialog(){
        boolean isForceDisable = SPUtils.getInstance().getBoolean("IS_DISABLE_HOME_BLE_POPUP", false);
        if (isForceDisable) {
            return null;
        }

        long now = SystemClock.elapsedRealtime();
        // Inside the block window the check is moved to the remaining time. Example: blocked until
        // 20000 with now at 14000 schedules a new check in 6000 ms.
        if (repairListDialogBlockedUntil > now) {
            long leftMs = repairListDialogBlockedUntil - now;
            scheduleShowRepairListDialogAfterDelay(leftMs);
            LogUtils.dTag(TAG, "show RepairListDialog delayed, remaining=" + leftMs);
            return null;
        }

        // With both lists empty, an open chooser is closed rather than left showing stale rows.
        if (viewModel.bleRepareDeviceList.isEmpty() && viewModel.bleAddDeviceList.isEmpty()) {
            LogUtils.dTag(TAG, " show RepairListDialog but Repare and AddDevice 列表为空 return");
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            return null;
        }

        // Each call creates a new dialog, adapters and list views and stores them in the fields,
        // so the resize helpers and scroll listeners work on the latest chooser.
        bleListDialog = new Dialog(getActivity(), R.style.ListDialogTransparentTheme);
        LayoutInflater inflater2 = bleListDialog.getLayoutInflater();
        View dialogView2 = inflater2.inflate(R.layout.addev_dialog_ble_device_sel, null);
        LogUtils.dTag(TAG, "....show ChoiseListDialog new create ,add size=" + viewModel.bleAddDeviceList.size() +
                ",Repair size=" + viewModel.bleRepareDeviceList.size());

        // Night mode is read from the activity and passed to both adapters.
        boolean isNightMode = ((MainActivity) requireActivity()).isNightMode();
        TextView title1= dialogView2.findViewById(R.id.tv_relay_title);
        TextView titleRepair= dialogView2.findViewById(R.id.tv_relay_title_repair);

        title1.setText(getString(R.string.add_connectable_devices_nearby));
        titleRepair.setText(getString(R.string.main_offline_devices));
        addScroller = dialogView2.findViewById(R.id.iv_list_scrollbar_add);
        repairScroller = dialogView2.findViewById(R.id.iv_list_scrollbar_repair);
        ll_view_add = dialogView2.findViewById(R.id.ll_view_add);
        ll_view_repair = dialogView2.findViewById(R.id.ll_view_repair);

        repairDialogOkBtn = dialogView2.findViewById(R.id.ok_btn);
        View dialogBtn2 = dialogView2.findViewById(R.id.cancel_btn);
        // Add Device RecyclerView
        bleAddDeviceAdapter = new BleRepareDeviceListAdapter(getActivity(), viewModel.bleAddDeviceList,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog setClickHelp =" + position);
                    }
                    @Override
                    public void setClickPosition(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), ".... Choise bleRepair ListDialog Click Position =" + position);
                    }
                }, false);
        bleAddDeviceAdapter.setNightMode(isNightMode);

        mBleListRecyclerView = dialogView2.findViewById(R.id.deviceAddRecyclerView);
        mBleListRecyclerView.setAdapter(bleAddDeviceAdapter);
        mBleListRecyclerView.setItemAnimator(null);

        // Repair Device RecyclerView
        bleRepairAdapter = new BleRepareDeviceListAdapter(getActivity(), viewModel.bleRepareDeviceList,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog setClickHelp =" + position);
                    }
                    @Override
                    public void setClickPosition(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), ".... Choise bleRepair ListDialog Click Position =" + position);
                        // Picking a repair item saves it, starts its repair flow and blocks the
                        // chooser for 15 seconds. The chooser then closes and the gate is shut for
                        // three seconds.
                        if (position >= 0 && position < viewModel.bleRepareDeviceList.size()) {
                            Device selDevice = viewModel.bleRepareDeviceList.get(position);
                            if (selDevice != null) {
                                viewModel.selBleDevice = selDevice;
                                LocalDeviceDataStore.saveBleDevice(requireContext(), viewModel.selBleDevice);
                                checkRepairDeviceState(selDevice);
                                waitDelayForShowListDialog(15000L);

                                LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "....show ChoiseListDialog index_repair=" + position + ",deviceType=" + selDevice.deviceInfo.deviceType);
                            }
                        }
                        if (getBleListDialog(MainCameraFragment.this) != null && getBleListDialog(MainCameraFragment.this).isShowing()) {
                            getBleListDialog(MainCameraFragment.this).dismiss();
                        }
                        delayForCanShowBleDev();
                    }
                }, true);
        bleRepairAdapter.setNightMode(isNightMode);

        mBleRepairRecyclerView = dialogView2.findViewById(R.id.deviceRepairRecyclerView);
        mBleRepairRecyclerView.setAdapter(bleRepairAdapter);
        mBleRepairRecyclerView.setItemAnimator(null);

        // The layout is arranged before sizing, and sizing is forced because the dialog is not
        // showing yet.
        checkRepairListEmptyVisible();
        updateBleRecyclerViewHeight(true);
        updateBleRepairRecyclerViewHeight(true);

        // The selection is reset after sizing: nothing selected in repair, the first item in add.
        bleRepairAdapter.setSelection(-1);
        bleAddDeviceAdapter.setSelection(0);

        // Scrollbar artwork is applied only when both sections are present. Each branch tests the
        // size of its own list.
        if (!viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
            // Set scrollbar for the add list
            if (viewModel.bleAddDeviceList.size() > 2 && addScroller != null) {
                addScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_1);
            }

            // Handle repair size logic
            if (viewModel.bleRepareDeviceList.size() > 2 && repairScroller != null) {
                repairScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_1);
            }
        }

        // Add observers
        bleAddDeviceAdapter.registerAdapterDataObserver(new DeviceListScrollObserver(this));
        // The observers resize each list and turn on its scroll bar at four items whenever the
        // adapter data changes.
        bleRepairAdapter.registerAdapterDataObserver(new RelayListScrollObserver(this));

        repairDialogOkBtn.setText(getString(R.string.add_add_device));

        // Button listeners
        repairDialogOkBtn.setOnClickListener(view -> {
            // An out-of-range selection shows a prompt and leaves the chooser open.
            int index = bleAddDeviceAdapter.getSelPosition();
            if (index < 0 || index >= viewModel.bleAddDeviceList.size()) {
                getHelper().showMessage(getString(R.string.pay_please_selected_device));
                return;
            }

            // A valid add selection blocks the chooser for 20 seconds, saves the device and starts
            // the add. The chooser then closes and the gate is shut for three seconds.
            waitDelayForShowListDialog(20_000L);
            dismissWaitDialog();

            if (index >= 0 && index < viewModel.bleAddDeviceList.size()) {
                // Handle Add Device selection
                Device selDevice = viewModel.bleAddDeviceList.get(index);
                if (selDevice != null) {
                    viewModel.selBleDevice = selDevice;
                    viewModel.sellectBlueIndex = index;
                    LocalDeviceDataStore.saveBleDevice(requireContext(), selDevice);
                    gotoSetDeviceInfo(selDevice);

                    LogUtils.dTag(TAG, "....show ChoiseListDialog index_add =" + index + ",deviceType=" + selDevice.deviceInfo.deviceType);
                }
            }

            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            delayForCanShowBleDev();
        });

        // Cancel closes the chooser, blocks it for 20 seconds, and ignores and clears every device
        // it offered.
        dialogBtn2.setOnClickListener(view -> {
            if (bleListDialog != null && bleListDialog.isShowing()) {
                bleListDialog.dismiss();
            }
            waitDelayForShowListDialog(20_000L);
            dismissBleAndClear();
        });

        // Dialog window setup
        bleListDialog.setContentView(dialogView2);
        // Touching outside does not close the chooser, so only its buttons or code close it.
        bleListDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow2 = bleListDialog.getWindow();
        if (dialogWindow2 != null) {
            dialogWindow2.setGravity(Gravity.BOTTOM);
            dialogWindow2.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        bleListDialog.show();

        return bleListDialog;
    }

    /**
     * Lists the filtered online routers in a two-column grid. The help action on a row closes the
     * dialog and opens the uid guide for that router. OK closes it, then needs a selected router
     * with relay info to open the QR code page.
     */
    private Dialog showChoiseRouterDialog(Device originDev) {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            routerListDialog.dismiss();
        }
        routerListDialog = new Dialog(getActivity(), R.style.ListDialogTransparentTheme);
        LayoutInflater inflater = routerListDialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.relay_dialog_camera_sel, null);
        LogUtils.dTag(TAG, "....show ChoiseRouterDialog new create ,size=" + viewModel.relayDeviceLists.size());

        TextView title= dialogView.findViewById(R.id.tv_relay_title);
        title.setText("" + getString(R.string.add_please_choose_a_relay_device));
        routerAdapter = new RelayDeviceListAdapter(getActivity(), viewModel.relayDeviceListsOnline,
                new IClickPositionListener() {
                    @Override
                    public void setClickHelp(int position) {
                        LogUtils.dTag(getFragmentTag(MainCameraFragment.this), "...show ChoiseRouterDialogg setClickHelp =" + position);
                        if (position >= 0 && position < viewModel.relayDeviceListsOnline.size()) {
                            Device selDevice = viewModel.relayDeviceListsOnline.get(position);
                            if (routerListDialog != null && routerListDialog.isShowing()) {
                                routerListDialog.dismiss();
                            }
                            gotoDeviceHelp(selDevice);
                        }
                    }
                    @Override
                    public void setClickPosition(int position) {

                    }
                }
        );

        mRouterListRecyclerView = dialogView.findViewById(R.id.deviceRecyclerView);
        mRouterListRecyclerView.setAdapter(routerAdapter);
        // Two columns; the span lookup below gives a single router both columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mRouterListRecyclerView.setLayoutManager(layoutManager);
        // A single relay takes the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (routerAdapter.getItemCount() == 1) ? 2 : 1;
            }
        });
        routerAdapter.registerAdapterDataObserver(new RouterListScrollObserver(this));
        routerAdapter.setSelection(0);

        TextView dialogBtn1 = dialogView.findViewById(R.id.ok_btn);
        dialogBtn1.setText(getString(R.string.comm_ok));
        dialogBtn1.setOnClickListener(view -> {
            routerListDialog.dismiss();

            // The selection starts at 0, so only an empty adapter leaves it negative.
            int index = routerAdapter.getSelPosition();
            if (index < 0) {
                getHelper().showMessage(getString(R.string.add_please_connect_a_relay_device_first));
                return;
            }
            List<Device> devList = viewModel.relayDeviceListsOnline;
            if (devList != null && index < devList.size()) {
                Device relayDev = viewModel.relayDeviceListsOnline.get(index);
                if (relayDev == null || relayDev.zjInfo == null) {
                    return;
                }
                LogUtils.dTag(TAG, "....show ChoiseRouterDialog ClickPosition =" + index + ".router uid=" + relayDev.zjInfo.getRouter_device_id() + ",name=" + relayDev.zjInfo.getRouter_device_name());
                gotoAddRelayQRCodePage(originDev, relayDev);
            }
        });
        TextView dialogBtn2 = dialogView.findViewById(R.id.cancel_btn);
        dialogBtn2.setText(getString(R.string.comm_cancel));
        dialogBtn2.setOnClickListener(view -> routerListDialog.dismiss());

        routerListDialog.setContentView(dialogView);
        routerListDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = routerListDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        routerListDialog.show();

        return routerListDialog;
    }

    /**
     * Queued with task value 8. The title is wrapped in bold markup, and a warning icon is added
     * only for one specific title. Dismissal finishes the task.
     */
    private void showClosePirDialog(final String title, final String content) {
        PopupQueueManager.get().enqueue(new PopupTask(
                "showClosePirDialog",
                8,
                (activity, callback) -> {
                    if (!isAdded()) {
                        callback.onFinish();
                        return;
                    }
                    int iconResId = 0;
                    if (title.equals(getString(R.string.player_ptz_ai_track_dialog_title))) {
                        iconResId = R.drawable.comm_ic_warning;
                    }
                    showConfirmDialog = DialogUtil.getInstance().showCommTipDialog(
                            getActivity(),
                            true,
                            iconResId,
                            "<b>" + title + "</b>",
                            content,
                            null,
                            getString(R.string.comm_ok),
                            Gravity.START,
                            new ConfirmDialogDismissListener(MainCameraFragment.this),
                            null
                    );
                    showConfirmDialog.setOnDismissListener(dialog -> callback.onFinish());
                }
        ));
    }

    /**
     * Replaces the tips dialog with the message and a support button that opens an after-sales
     * chat for devUid. An empty message becomes the ICCID registration failure text. The GATT
     * device is closed afterwards.
     */
    private void showCommConstomerDialog(String message) {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    
        if(TextUtils.isEmpty(message)) {
            message = getString(R.string.comm_iccid_registration_failed);
        }
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                null,
                message,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsDialog.dismiss(),
                view -> {
                    tipsDialog.dismiss();
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(viewModel.devUid), viewModel.getFullDeviceUid(viewModel.devUid), "AfterSales");
                }
        );
        BleManager.closeGattDev();
    }
    
    /**
     * Same dialog with the activation-failed text, releasing the GATT link only if the selected
     * GATT device is still at the connect-ok step.
     */
    private void showConstomerHelpDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        String message = getString(R.string.add_sim_card_activation_failed);
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                null,
                message,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsDialog.dismiss(),
                view -> {
                    tipsDialog.dismiss();
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(viewModel.devUid), viewModel.getFullDeviceUid(viewModel.devUid), "AfterSales");
                }
        );

        if(viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * An empty message becomes the removal success text with its follow-up tip.
     */
    private void showDeleteDeviceTip(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.setting_remove_successfully) + getString(R.string.setting_remove_tip_msg3);
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), message, getString(R.string.comm_ok), null);
    }

    /**
     * Without supported country names the generic unavailable text shows; otherwise the names are
     * inserted into the message. The support button opens an after-sales chat with the uid.
     */
    private void showEsimRegionUnsupportedDialog(Device device, String supportedCountries) {
        LogUtils.iTag(TAG, "[EsimRegionOffline] showUnsupportedDialog uid=" + device.getUid()
                + ",supportedCountries=" + supportedCountries);
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        final String uid = device.getUid();
        String title = getString(R.string.comm_offline_reason);
        String content = TextUtils.isEmpty(supportedCountries)
                ? getString(R.string.main_it_is_not_available_in_your_current_country)
                : getString(R.string.main_this_device_is_only_supported_in, supportedCountries);
    
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                title,
                content,
                getString(R.string.comm_ok),
                getString(R.string.add_contact_customer_service),
                view -> tipsOfflineDialog.dismiss(),
                view -> {
                    tipsOfflineDialog.dismiss();
                    viewModel.getIMGroup(uid, uid, "AfterSales");
                }
        );
    }



    /**
     * esim设备在当前国家不被支持时弹「不支持卡」提示，引导《更新SIM卡》（跳转 {@link AddevEsimSwitchCountryActivity}）。
     */
    private void showEsimSwitchCountryDialog(Device dev, EsimRegionRepairPolicy.Decision decision) {
        LogUtils.iTag(TAG, "[EsimRegionOffline] showSwitchDialog uid=" + dev.getUid()
                + ",target=" + decision.countryIso + ",lbs=" + decision.countryCode);
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        String uid = dev.getUid();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                getString(R.string.comm_offline_reason),
                getString(R.string.main_this_device_is_not_supported_in, decision.countryName),
                getString(R.string.comm_cancel),
                getString(R.string.main_update_esim),
                v -> tipsOfflineDialog.dismiss(),
                v -> {
                    tipsOfflineDialog.dismiss();
                    // The device is stored as the current BLE device before the switch page opens,
                    // and the decision's country fields are passed as extras.
                    BleManager.currDevice = dev;
                    Intent intent = new Intent(getActivity(), AddevEsimSwitchCountryActivity.class);
                    LogUtils.iTag(TAG, "[EsimRegionOffline] userConfirmed -> AddevEsimSwitchCountryActivity uid=" + uid
                            + ",target=" + decision.countryIso + ",lbs=" + decision.countryCode);
                    intent.putExtra("isNoAdd", false);
                    intent.putExtra("uid", uid);
                    intent.putExtra("iccid", dev.deviceInfo.iccid);
                    intent.putExtra("esim_shipping_country_name", decision.shippingCountryName);
                    intent.putExtra("esim_original_country_iso", decision.originalCountryIso);
                    intent.putExtra("CRY_CODE_STR", decision.countryIso);
                    intent.putExtra("CRY_CODE_INT", decision.countryCode);
                    startActivity(intent);
                }
        );
    }

    /**
     * An empty reason becomes the default relay offline text. The contact button uses the nickname
     * when device info exists, otherwise the uid.
     */
    private void showRelayOfflineReason(Device device, String offlineReason) {
        dismissOfflineReasonDialog();
        if (TextUtils.isEmpty(offlineReason)) {
            offlineReason = getString(R.string.main_relay_offlinetip);
        }
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(),
                getString(R.string.comm_offline_reason),
                offlineReason,
                getString(R.string.comm_ok),
                getString(R.string.comm_my_contact_us),
                v -> tipsOfflineDialog.dismiss(),
                v -> {
                    tipsOfflineDialog.dismiss();
                    String uid = device.getUid();
                    String nickName = device.deviceInfo != null ? device.deviceInfo.nickName : uid;
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(device.getUid()), nickName, "AfterSales");
                }
        );
    }

    /**
     * Does not replace a tips dialog that is already showing. An empty message becomes the expired
     * text. Renew opens the relay data plan purchase for this device.
     */
    private void showRelay4GNoFlow(String msg, Device device) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.main_4g_flow_has_expired);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(), null, msg,
                getString(R.string.comm_cancel),
                getString(R.string.main_cloud_renew),
                v -> tipsDialog.dismiss(),
                v -> {
                    tipsDialog.dismiss();
                    RelayDataPlanNavigationUtils.navigateToPurchase(device);
                });
    }

    /**
     * Same guard as the renewable version, but with one OK button and no purchase.
     */
    private void showRelay4GNoFlowNoRecharge(String msg) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.main_4g_data_plan_for_the_relay_station2);
        }
        tipsDialog = DialogUtil.getInstance().showCommTipDialog(
                getActivity(), null, msg,
                null,
                getString(R.string.comm_ok),
                null,
                v -> tipsDialog.dismiss());
    }

    /**
     * Runs when the block ends. If the deadline has moved later in the meantime, it reschedules
     * for the remainder.
     */
    private void showRepairListDialogAfterDelay() {
        long remaining = repairListDialogBlockedUntil - SystemClock.elapsedRealtime();
        if (remaining > 0L) {
            scheduleShowRepairListDialogAfterDelay(remaining);
            return;
        }
        // While attached, with the activity running and the list tab current, the chooser opens
        // unless one is up or both lists are empty. Otherwise the flag makes onResume retry later.
        if (isAdded() && getActivity() != null && ((MainActivity) getActivity()).isActivityRunning
                && (viewModel.isOnListPage || UbiaApplication.mainTabIndex == 0)) {
            if (bleListDialog != null && bleListDialog.isShowing()
                    || viewModel.bleAddDeviceList.isEmpty() && viewModel.bleRepareDeviceList.isEmpty()) {
                return;
            }
            checkShowBleDeviceListDialog(false, 0);
            return;
        }
        //当前页面不可见，等待可见时再显示蓝牙列表弹框
        waitForShowBleDialog = true;
    }

    /**
     * Renew uses selectedDevice, the last device tapped in the list.
     */
    private void showSimTip(String tips) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        this.tipsDialog = DialogUtil.getInstance().showCommTipDialog(getContext(), null, tips,
                getString(R.string.comm_cancel),
                getString(R.string.main_cloud_renew), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewModel.selectedDevice != null) {
                            ARouter.getInstance().build("/pay/main/data_plan")
                                    .withString("uid", viewModel.selectedDevice.getUid())
                                    .withString("iccid", viewModel.selectedDevice.deviceInfo.iccid)
                                    .withString("name", viewModel.selectedDevice.deviceInfo.nickName)
                                    .withInt("PAY_TYPE", 1)
                                    .navigation();
                        }
                    }
                });
    }

    /**
     * position is the message text. Recharge closes this dialog and the chooser, then opens the
     * purchase page for dev.
     */
    private void showOfflineRechagePayDialog(Device dev, String position) {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                position, getString(R.string.comm_ok), getString(R.string.comm_setting_4g_recharge), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipsOfflineDialog != null) {
                            tipsOfflineDialog.dismiss();
                        }
                        if (bleListDialog != null && bleListDialog.isShowing()) {
                            bleListDialog.dismiss();
                        }
                        gotoDevicePay(dev);
                    }
                });
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * A selected BLE device with a full uid gets a recharge dialog for that device; otherwise the
     * generic no-data message shows.
     */
    private void showRechagePayDialog() {
        viewModel.removeBleGetInfoMsg();
        dismissWaitDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        if(viewModel.selBleDevice != null && viewModel.selBleDevice.getUid() != null && viewModel.selBleDevice.getUid().length() > 6){
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, getString(R.string.main_your_4g_data_plan_has_expired_or_run_out),
                    getString(R.string.comm_cancel), getString(R.string.comm_setting_4g_recharge), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipsDialog != null) {
                                tipsDialog.dismiss();
                            }
                            gotoDevicePay(viewModel.selBleDevice);
                        }
                    });
        }else{
            show4GNoFlow(null);
        }
        if (viewModel.selBleDevice != null && viewModel.selBleDevice.bleType == Device.BLE_TYPE_GATT && BleManager.btGattStep == BleManager.GATT_STEP_CONNECT_OK) {
            BleManager.releaseGattDev();
        }
    }

    /**
     * Queued with task value 5 when more than one share is pending; OK opens the friend list.
     */
    private void showMoreNotification() {
        PopupQueueManager.get().enqueue(new PopupTask("showMoreNotification", 5, (activity, callback) -> {
            if (tipsShareDialog != null && tipsShareDialog.isShowing()) {
                tipsShareDialog.dismiss();
            }
            tipsShareDialog = DialogUtil.getInstance()
                    .showCommTipDialog(getActivity(), null, getString(R.string.comm_multi_device_share_tip), getString(R.string.comm_cancel),
                            getString(R.string.comm_ok), null, v -> {
                                Intent it = new Intent(getActivity(), MyFriendActivity.class);
                                startActivity(it);
                            });
            tipsShareDialog.setOnDismissListener(dialog -> callback.onFinish());
        }));
    }

    /**
     * Queued with task value 3; the task finishes at once if the fragment is detached.
     */
    private void showLinkAccount() {
        PopupQueueManager.get().enqueue(new PopupTask("showLinkAccount", 3, (activity, callback) -> {
            if (!isAdded()) {
                callback.onFinish();
                return;
            }
            linkAccountTipDialog = cn.sylato.widget.DialogUtil.getInstance().showLinkAuthAccount(activity,
                    getHelper().getConfig("USER_NAME"), new AccountLinkDialogCallback(MainCameraFragment.this));
            // The field is cleared on dismiss so isAnotherDialogOnShowing no longer counts this
            // dialog.
            linkAccountTipDialog.setOnDismissListener(dialog -> {
                linkAccountTipDialog = null;
                callback.onFinish();
            });
        }));
    }

    /**
     * Queued with task value 8. It shows only when attached and notice data exists; the close
     * button also hides the notice.
     */
    private void showNoticeTipDialog() {
        PopupQueueManager.get().enqueue(new PopupTask("showNoticeTipDialog", 8, (activity, callback) -> {
            if (isAdded() && viewModel.noticesData != null) {
                tipsDialog = DialogUtil.getInstance().showNoticeTipDialog(getActivity(), viewModel.noticesData, new ProtocolClickableSpan(),
                        v -> {
                            tipsDialog.dismiss();
                            closeNotice();
                        });
                tipsDialog.setOnDismissListener(dialog -> callback.onFinish());
            } else {
                callback.onFinish();
            }
        }));
    }

    /**
     * Confirming turns notifications on: server setting 1, cached push state 1 and a countdown of
     * 0.
     */
    private void showOpenNotification(View v, Device dev, int position) {
        DialogUtil.getInstance().showCommTipDialog(
                getContext(),
                R.drawable.comm_ic_warning,
                getString(R.string.player_ptz_ai_track_dialog_title),
                getString(R.string.main_reopen_event_notification_confirm),
                getString(R.string.comm_cancel),
                getString(R.string.comm_ok),
                null,
                v1 -> {
                    DeviceInfo deviceInfo = dev.deviceInfo;
                    viewModel.noticeSetting(1, 0L, dev.getUid());
                    SharedPreferencesMaganger.setPushState(getActivity(), deviceInfo.UID, 1);
                    // A positive drawable id is applied to the tapped view; 0 leaves it unchanged.
                    if (position > 0) {
                        v.setBackgroundResource(position);
                    }
                    deviceInfo.notice = 1;
                    deviceInfo.notiCountdown = 0;
                    mDevListAdapter.notifyDataSetChanged();
                });
    }

    private void showNetErrorTip(String errorMsg) {
        showBleTip(errorMsg);
    }

    /**
     * Continue closes the tip and goes on with the type-based add.
     */
    private void showSinalWeakTip(final String tips, final Device dev) {
        if (showBleTipDialog != null && showBleTipDialog.isShowing()) {
            showBleTipDialog.dismiss();
        }
        showBleTipDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null,
                tips, getString(R.string.comm_cancel), getString(R.string.comm_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBleTipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBleTipDialog.dismiss();
                        checkTypeAndGotoInfo(dev);
                    }
                });
    }

    /**
     * The LiveData value is the message text. Devices passing isUbiaCard get renewal on the left
     * button; the right button always opens live view.
     */
    private void showT32AovGotoLiveDialog(String msg) {
        Device dev = viewModel.selectedDevice;
        if (!isAdded() || dev == null) return;

        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), null, msg,
                UbiaUtil.isUbiaCard(dev) ? getString(R.string.main_cloud_renew) : getString(R.string.comm_cancel),
                getString(R.string.main_enter_ap_mode), UbiaUtil.isUbiaCard(dev) ? v -> gotoPay(dev, 1) : null, v -> gotoLive(dev));
    }

    /**
     * Starts once. Every second it lowers each positive notiCountdown by one and redraws the
     * visible rows. Example: a countdown of 3 reaches 0 after three ticks and then stays at 0.
     */
    private void startGlobalCountdown() {
        if (countdownRunnable != null) return; // 已经在跑了
        //每秒递减所有设备的通知倒计时，并刷新可见条目
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                List<Device> sortDeviceList = DeviceManagerment.sortDeviceList;
                if (sortDeviceList != null) {
                    for (Device device : sortDeviceList) {
                        if (device != null && device.deviceInfo != null && device.deviceInfo.notiCountdown > 0) {
                            device.deviceInfo.notiCountdown--;
                        }
                    }
                }
                if (mDevListView != null && mDevListAdapter != null && mDevListAdapter.getDeviceList() != null) {
                    mDevListAdapter.updateVisibleCountdowns(mDevListView);
                }
                // Reposts itself on countdownHandler, so only stopGlobalCountdown ends the loop.
                countdownHandler.postDelayed(this, 1000L);
            }
        };
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.post(countdownRunnable);
    }

    /**
     * Clearing the field lets startGlobalCountdown start again after the next setup.
     */
    private void stopGlobalCountdown() {
        if (countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    /**
     * Resets the refresh flag along with the spinner, so the next pull can start a load.
     */
    private void stopRefresh() {
        viewModel.isRefreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Works out the pane the list may use and applies it. Nothing runs while inactive, before the
     * root has a size, or when detached.
     */
    private void updateAdaptiveDeviceListLayout() {
        if (!adaptiveDeviceListActive || mRootView == null || mDevListView == null || mDevListAdapter == null ||
                mRootView.getWidth() == 0 || mRootView.getHeight() == 0 || !isAdded()) {
            return;
        }
        // A RecyclerView in the middle of a layout pass may not change its layout manager, so the
        // update is retried on the next animation frame.
        if (mDevListView.isComputingLayout()) {
            mRootView.postOnAnimation(adaptiveLayoutUpdate);
            return;
        }
        int rootWidth = mRootView.getWidth();
        int rootHeight = mRootView.getHeight();
        float density = getResources().getDisplayMetrics().density;
        DeviceListLayoutPolicy.Pane pane = DeviceListLayoutPolicy.wholeWindow(rootWidth, rootHeight);
        boolean dualPane = false;
        // Without fold info the pane is the whole root.
        if (deviceListWindowLayoutInfo != null) {
            int[] rootLocation = new int[2];
            mRootView.getLocationInWindow(rootLocation);
            // Narrow the list pane to the safe side of any folding feature in the matching state
            for (DisplayFeature feature : deviceListWindowLayoutInfo.getDisplayFeatures()) {
                if (!(feature instanceof FoldingFeature)) {
                    continue;
                }
                FoldingFeature folding = (FoldingFeature) feature;
                // Each flat folding feature switches to dual-pane. Only separating or fully
                // occluding ones also shrink the pane to its safe side.
                if (folding.getState() != FoldingFeature.State.FLAT) {
                    continue;
                }
                dualPane = true;
                if (!folding.isSeparating() &&
                        folding.getOcclusionType() != FoldingFeature.OcclusionType.FULL) {
                    continue;
                }
                // The bounds are moved from window coordinates into the root's coordinates, then
                // expressed relative to the current pane.
                Rect bounds = new Rect(folding.getBounds());
                bounds.offset(-rootLocation[0], -rootLocation[1]);
                DeviceListLayoutPolicy.Pane part =
                        DeviceListLayoutPolicy.safePane(pane.width, pane.height,
                        density, bounds.left - pane.left, bounds.top - pane.top,
                        bounds.right - pane.left, bounds.bottom - pane.top,
                        folding.getOrientation() == FoldingFeature.Orientation.HORIZONTAL,
                        mRootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                pane = new DeviceListLayoutPolicy.Pane(
                        pane.left + part.left, pane.top + part.top, part.width, part.height);
            }
        }
        FrameLayout.LayoutParams contentParams =
                (FrameLayout.LayoutParams) binding.deviceListContent.getLayoutParams();
        // A pane that equals the root in a dimension uses MATCH_PARENT, so the content still
        // follows later size changes.
        int desiredWidth = pane.width == rootWidth ? FrameLayout.LayoutParams.MATCH_PARENT : pane.width;
        int desiredHeight = pane.height == rootHeight ? FrameLayout.LayoutParams.MATCH_PARENT : pane.height;
        if (contentParams.width != desiredWidth ||
                contentParams.height != desiredHeight ||
                contentParams.leftMargin != pane.left ||
                contentParams.topMargin != pane.top) {
            contentParams.width = desiredWidth;
            contentParams.height = desiredHeight;
            contentParams.leftMargin = pane.left;
            contentParams.topMargin = pane.top;
            contentParams.gravity = Gravity.LEFT | Gravity.TOP;
            binding.deviceListContent.setLayoutParams(contentParams);
        }
        ((MainActivity) requireActivity()).setDeviceListNavigationPane(pane.left, pane.width);
        // Dual-pane outside search enables grouping and lets the policy pick the columns;
        // otherwise one column is used.
        boolean splitPane = dualPane && !isSearch;
        int columns = splitPane ?
                DeviceListLayoutPolicy.columnCount(pane.width, pane.height, density) : 1;
        // Multi-column layouts get 8 dp of side padding. Example: 21 px at density 2.625.
        int sidePadding = columns > 1 ? Math.round(8f * density) : 0;
        if (mDevListView.getPaddingLeft() != sidePadding || mDevListView.getPaddingRight() != sidePadding) {
            mDevListView.setPadding(sidePadding, mDevListView.getPaddingTop(), sidePadding,
                    mDevListView.getPaddingBottom());
        }
        boolean needsGridLayout = columns > 1;
        boolean gridLayout = mDevListView.getLayoutManager() instanceof StaggeredGridLayoutManager;
        boolean layoutManagerChanged = needsGridLayout != gridLayout;
        boolean groupingChanged = splitPane != mDevListAdapter.isRelayGroupingEnabled();
        // The anchor is captured once before a layout manager or grouping change. An anchor
        // restored from saved state takes precedence.
        if (pendingDeviceListPosition == RecyclerView.NO_POSITION && (layoutManagerChanged || groupingChanged)) {
            int[] anchor = deviceListScrollAnchor();
            pendingDeviceListPosition = anchor[0];
            pendingDeviceListOffset = anchor[1];
        }
        if (layoutManagerChanged) {
            if (needsGridLayout) {
                mDevListView.setLayoutManager(new StaggeredGridLayoutManager(columns,
                        StaggeredGridLayoutManager.VERTICAL));
            } else {
                mDevListView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
        }
        // The adapter receives the width without side padding. Example: a 1000 px pane with 21 px
        // padding gives 958 px.
        mDevListAdapter.setWindowLayout(pane.width - sidePadding * 2, columns, splitPane);
        // Scrolling happens after the adapter is updated so the source index maps to the new
        // adapter position.
        if (pendingDeviceListPosition != RecyclerView.NO_POSITION
                && pendingDeviceListPosition < mDevListAdapter.getCount()) {
            int adapterPosition = mDevListAdapter.getAdapterPosition(pendingDeviceListPosition);
            RecyclerView.LayoutManager layoutManager = mDevListView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(adapterPosition, pendingDeviceListOffset);
            } else if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapterPosition, pendingDeviceListOffset);
            }
            pendingDeviceListPosition = RecyclerView.NO_POSITION;
        }
    }

    /**
     * In search, an empty key shows an empty list and hides the clear icon; otherwise the matching
     * devices show. Outside search the full sorted list shows.
     */
    private void updateDisplayedDeviceList() {
        if (mDevListAdapter == null) return;
        if (isSearch) {
            String key = etSearch.getText().toString();
            icTxtCancel.setVisibility(TextUtils.isEmpty(key) ? View.INVISIBLE : View.VISIBLE);
            mDevListAdapter.setData(TextUtils.isEmpty(key) ? new ArrayList<>() : viewModel.getDevicesByKey(key));
        } else {
            mDevListAdapter.setData(DeviceManagerment.sortDeviceList);
        }
    }

    /**
     * The badge shows only when data exists and has_unread is TRUE; null hides it.
     */
    private void updateMessageUnreadBadge(UbiaApiType_GetMessageUnreadStatusReplyData.Data data) {
        binding.detailTitleDev.homeMessageUnread.setVisibility(
                data != null && Boolean.TRUE.equals(data.has_unread) ? View.VISIBLE : View.GONE);
    }


    /**
     * Four or fewer routers wrap the height and more cap it at dp_616. The width changes only when
     * the count moves to or from one.
     */
    private void updateRouterRecyclerViewHeight() {
        if (routerListDialog != null && routerListDialog.isShowing() && mRouterListRecyclerView != null) {
            if (routerAdapter == null) {
                return;
            }
            if (routerAdapter.getItemCount() == 0) {
                return;
            }
            int flag = 0;
            int height = (int) getResources().getDimension(R.dimen.dp_616);
            int currentItemCount = routerAdapter.getItemCount();
            if (currentItemCount <= 4) {
                height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            if (routerLastCount != currentItemCount && (currentItemCount == 1 || routerLastCount == 1)) {
                if (currentItemCount == 1) {
                    mRouterListRecyclerView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    mRouterListRecyclerView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                flag = 1;
            }

            routerLastCount = currentItemCount;
            if (mRouterListRecyclerView.getLayoutParams().height != height) {
                mRouterListRecyclerView.getLayoutParams().height = height;
                flag = 1;
            }
            if (flag == 1) {
                mRouterListRecyclerView.requestLayout();
            }
        }
    }

    /**
     * Returns the instance's log tag for the static nested helpers.
     */
    public static String getFragmentTag(MainCameraFragment instance) {
        return instance.TAG;
    }

    /**
     * Chooses between the list and the empty page. Runs only on the main thread while the activity
     * is running.
     */
    private void verifyCameraLimit() {
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "verify CameraLimit but isActivityRunning =false , retrun !");
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtils.wTag(TAG, "refreshAdapter not in UI thread, return");
            return;
        }
        try {
            if (isSearch) {
                mDevListView.setVisibility(View.VISIBLE);
                binding.emptyLl.setVisibility(View.GONE);
                mDevListAdapter.setFooterVisible(false);
            } else {
                if (!DeviceManagerment.sortDeviceList.isEmpty()) {
                    mDevListView.setVisibility(View.VISIBLE);
                    binding.emptyLl.setVisibility(View.GONE);
                    // A visible footer is hidden with the add icon once DeviceList holds 128 or
                    // more devices; a hidden footer is shown again.
                    if (mDevListAdapter.isFooterVisible() && DeviceManagerment.DeviceList.size() >= 128) {
                        mDevListAdapter.setFooterVisible(false);
                        rightIco.setVisibility(View.GONE);
                    } else if (!mDevListAdapter.isFooterVisible()) {
                        // The footer is inflated again only when the empty page was shown last.
                        if (footViewChangeFlag != 1) {
                            this.initFootView();
                        }
                        mDevListAdapter.setFooterVisible(true);
                        rightIco.setVisibility(View.VISIBLE);
                    }
                    // After a device setup, the list scrolls to the top once and the flag is
                    // cleared.
                    if (UbiaApplication.isSetupDevice) {
                        UbiaApplication.isSetupDevice = false;
                        mDevListView.scrollToPosition(0);
                    }
                    footViewChangeFlag = 1;
                } else {
                    // An empty list shows the empty page and rebinds its footer.
                    mDevListView.setVisibility(View.GONE);
                    binding.emptyLl.setVisibility(View.VISIBLE);
                    this.initFootViewEmpty();
                    LogUtils.dTag(TAG, "verify CameraLimit binding.emptyLl.addView(add DeviceFootView)");
                    footViewChangeFlag = 0;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Accessor for the add scroll bar image, used by the static scroll listener.
     */
    public static ImageView getAddScroller(MainCameraFragment instance) {
        return instance.addScroller;
    }


    /**
     * Sets the block deadline to now plus waitMs (negative values count as 0) and replaces any
     * pending check with one at the deadline. Example: 20000 blocks the chooser for 20 seconds and
     * then checks once.
     */
    private void waitDelayForShowListDialog(long waitMs) {
        long waitTime = Math.max(0, waitMs);
        repairListDialogBlockedUntil = SystemClock.elapsedRealtime() + waitTime;
        uiHandler.removeCallbacks(showRepairListDialogAfterDelayRunnable);
        if (waitTime > 0) {
            uiHandler.postDelayed(showRepairListDialogAfterDelayRunnable, waitTime);
        }
    }

    /**
     * A nonzero string resource from the view model means the details are not available yet; it is
     * shown as a toast and true stops the caller.
     */
    private boolean waitForDeviceDetails(Device device) {
        int errorResource = viewModel.getDeviceDetailsUnavailableMessage(device);
        if (errorResource == 0) {
            return false;
        }
        CommToastUtil.showToast(errorResource);
        return true;
    }


    public static BleRepareDeviceListAdapter getBleAddDeviceAdapter(MainCameraFragment instance) {
        return instance.bleAddDeviceAdapter;
    }

    public static Dialog getBleListDialog(MainCameraFragment instance) {
        return instance.bleListDialog;
    }

    public static BleRepareDeviceListAdapter getBleRepairAdapter(MainCameraFragment instance) {
        return instance.bleRepairAdapter;
    }


    /**
     * Registered with the callback manager in onResume and unregistered in onDestroy.
     */
    @Override
    public void OnRefreshListCallback() {
        viewModel.loadMyCameraListFromWebServer();
    }


    /**
     * GATT devices with a uid read info over BLE first and then check the eSIM state; other
     * devices go straight to the APN prompt.
     */
    public void doBle2ConnectCheckESimState(Device device) {
        if (device.bleType == Device.BLE_TYPE_GATT && device.getUid() != null) {
            showWaitDialog();
            viewModel.getBleDeviceInfo(device, false, result -> {

                if (result.isSuccess()) {
                    checkESimInfoState(true);
                } else {
                    dismissDialog();
                    gotoBleFailCheck(device);
                }
            });
        } else {
            showEsimAPNDialog(device);
        }
    }

    /**
     * Also resets the view model's g_isby to 0 on every call.
     */
    public MainCameraFragment getInstance() {
        if (mainCameraFragment == null) {
            mainCameraFragment = new MainCameraFragment();
        }
        viewModel.g_isby = 0;
        return mainCameraFragment;
    }


    /**
     * indexOfCard is 1 for slot 2 and 0 otherwise. The add step after APN is requested only for
     * physical cards.
     */
    public void gotoAPNPage(Device device, boolean isEsimCard) {
        dissmissAllDialog();
        Intent intent = new Intent();
        intent.setClass(getActivity(), ApnInfoActivity.class);
        if (device != null && !TextUtils.isEmpty(device.getUid())) {
            intent.putExtra("uid", device.getUid());
        }
        intent.putExtra("is4G", true);
        intent.putExtra("isBle", true);
        intent.putExtra("isEsimCard", isEsimCard);
        if (device != null && device.deviceInfo.sim_slot_id == 2) {
            intent.putExtra("indexOfCard", 1);
        } else {
            intent.putExtra("indexOfCard", 0);
        }
        intent.putExtra("apn_need_goto_add", !isEsimCard);
        intent.putExtra("apn_send_ble_info", true);
        intent.putExtra("is_from_page", "form_main_page");
        startActivity(intent);
    }


    /**
     * Queued with task value 4; yes opens the system notification settings. Dismissal finishes the
     * task.
     */
    public void gotoAppSetting() {
        PopupQueueManager.get().enqueue(new PopupTask(
                "gotoAppSetting",
                4,
                (activity, done) -> {
                    if (tipsNotifyDialog != null && tipsNotifyDialog.isShowing()) {
                        tipsNotifyDialog.dismiss();
                    }
                    tipsNotifyDialog = DialogUtil.getInstance().showCommTipDialog(
                            this.getContext(),
                            null,
                            getString(R.string.comm_notify_tip),
                            getString(R.string.comm_cancel),
                            getString(R.string.comm_notify_tip_yes),
                            view -> {
                                // 用户点击"否"按钮
                            },
                            view -> {
                                // 用户点击"是"按钮
                                new IntentUtils(this.getActivity());
                                IntentUtils.goNotificationSetting(this.getContext());
                            }
                    );
                    tipsNotifyDialog.setOnDismissListener(dialog -> done.onFinish());
                }
        ));
    }

    /**
     * Shown until the user answers. Both buttons store AUTOMANAGER and NOTIFYMANAGER, and OK also
     * opens the auto-run page.
     */
    public void gotoAutoManager() {
        if (!PreferenceUtil.getInstance().getBoolean("AUTOMANAGER", false)) {
            UbiaApplication.ISCLIENTB = true;
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_automanager_tip_title), getString(R.string.comm_automanager_tip), getString(R.string.comm_cancel), getString(R.string.comm_ok), new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                    PreferenceUtil.getInstance().putBoolean("AUTOMANAGER", true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.isFinishMainActivity = false;
                    PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                    PreferenceUtil.getInstance().putBoolean("AUTOMANAGER", true);
                    IntentUtils jp = new IntentUtils(getContext());
                    jp.jumpAutoRunPage();
                }
            });
        }
    }


    /**
     * Runs only after the first notification prompt has been recorded, and reminds the user when
     * notifications are still off.
     */
    public void gotoNotifyManager() {
        if (PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false)) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
            boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();


            if (!isEnabled) {
                if (tipsNotifyDialog != null && tipsNotifyDialog.isShowing()) {
                    tipsNotifyDialog.dismiss();
                }
                tipsNotifyDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), "", getString(R.string.comm_notify_tip), getString(R.string.comm_notify_tip_no), getString(R.string.comm_ok), new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityManager.isFinishMainActivity = false;
                        MobileInfoUtils.jumpNotifications(getActivity());
                    }
                });
            }
        }
    }

    /**
     * The database read runs on a pool thread.
     */
    public void initCameraFromDB() {
        LogUtils.dTag(TAG, "....initCamera FromDB");
        ThreadUtil.startInPool(() -> viewModel.getDeviceFormDatabase());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.camera_list;
    }


    /**
     * Registers all subscriptions and observers. RxBus streams are observed on the main thread.
     * Most plan and BLE observers act only while the list tab is current and the activity running,
     * so results arriving on another tab are dropped.
     */
    @Override
    public void initData() {
        LogUtils.dTag(TAG, "initData()=========");

        //摄像机列表刷新
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    LogUtils.iTag(TAG, "LIVEVIEW_REFRESH_EVENT " + integer + ",isOnListPage=" + viewModel.isOnListPage);
                    // Four refresh events reload the list. Off the list page the reload is
                    // deferred through isGetDeviceList, which onResume reads.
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
                        // Sort changes refresh the adapter and leave search on the next main-loop
                        // pass.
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
                        // The delete tip is shown later by onResume.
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
                        // Prefix match on uid: each listed device that matches and has ourSim 0
                        // shows the expired message.
                        Device device =  event.getDevice();
                        List<Device> list = DeviceManagerment.DeviceList;
                        for (Device local : list) {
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
            // Mode 3 update dialog when an event exists; otherwise the BLE failure check.
            dismissWaitDialog();
            if(event != null){
                BleManager.currDevice = viewModel.selBleDevice;
                showEsimUpdataDialog(event, viewModel.selBleDevice, 3);
            }else{
                gotoBleFailCheck(viewModel.selBleDevice);
            }
        });
        //跳转直播 消息
        viewModel.gotoLiveData.observe(this, uid -> {
            // The uid is resolved from the list or from relay data before live view opens.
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
        // True shows the wait dialog and false closes it.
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
                // Runs only inside the active device list session. True sorts into the shared list
                // and refreshes; false refreshes the items only.
                viewModel.runForDeviceListSession(()->{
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
                // A full load closes the wait dialog, stops refresh, sorts, refreshes, checks the
                // device limit, notifies customer support and posts any eSIM event again.
                viewModel.runForDeviceListSession(()->{
                    //刷新列表
                    dismissDialog();
                    stopRefresh();
                    //刷新界面
                    DeviceManagerment.setRouterListsPtzState();
                    List<Device> list = viewModel.resetSortDeviceList();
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
            if(notificationItemList != null && notificationItemList.size() > 0){
                // Exactly one valid share opens its confirm dialog; more than one shows the
                // summary.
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
            // A listed device opens its group chat and an unknown one a temporary chat; a null
            // group switches to the customer tab.
            if (groupInfo != null) {
                Device camera = DeviceManagerment.getDeviceFromDeviceList(groupInfo.getDevice_uid());
                if(camera != null){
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
            // Dropped once the view or activity is gone. Statuses 1, 3 and 4 replace the offline
            // reason dialog.
            if (!isAdded() || getView() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                return;

            if (reason.getStatus() == 1
                    || reason.getStatus() == 3
                    || reason.getStatus() == 4
            ) {
                dismissOfflineReasonDialog();
                String fullUid = viewModel.getFullDeviceUid(reason.getUid());

                // Status 4 shows the connection dialog, with a tutorial link only when a video URL
                // exists.
                if (reason.getStatus() == 4) {
                    View.OnClickListener clkTutorial = TextUtils.isEmpty(reason.getVideoUrl()) ? null : v -> {
                        ARouter.getInstance().build("/my/WebHelper")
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
            if (viewModel.isNeedGotoRelayPage) {
                viewModel.isNeedGotoRelayPage = false;
                gotoAddRelayInfoNamePage(selDevice);
            }
        });

        viewModel.showPirOffDialogEvent.observe(this,strings -> showClosePirDialog(strings[0], strings[1]));

        // True shows the exhausted message, the recharge dialog for a listed device, or neither;
        // false shows the no-data message.
        viewModel.getBleDeviceInfoFinishData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "getBleDeviceInfoFinishData  ");
                if (event) {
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

        // The flag is reset after every result, even when the page is inactive.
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
            viewModel.isNeedGet4GCardInfo = false;
        });

        // An unlimited-mode card shows the support dialog; a null result shows the no-data
        // message.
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

        // isCheck4GRepairPlan routes to the repair continuation and is then reset. Otherwise a
        // plan offers recharge and none shows the no-data message.
        viewModel.checkDevicePlanServiceData.observe(this, event -> {
            if (viewModel.isOnListPage && ((MainActivity) getActivity()).isActivityRunning) {
                LogUtils.dTag(TAG, "checkDevicePlanServiceData  ");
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
                    // Here a plan counts only when its package list is not empty.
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
                    // Handles one BLE scan result and decides whether it enters the add or repair
                    // list and whether the chooser opens.
                    if(event.getDevice() != null) {
                        Device device = event.getDevice();
                        // bind_status 1 is handled as repair, anything else as add. Each uses its
                        // own ignore list.
                        boolean isRepair = device.deviceInfo.bind_status == 1;
                        boolean isIgnore = isRepair ? BleManager.isUidInIgnoreBleList_Repair(device.getUid()) : BleManager.isUidInIgnoreBleList_Add(device.getUid());
                        if (isRepair) {//注册
                            // A repair candidate must be in the user's list and report a nonzero
                            // error_state. It is cached for offline taps even when ignored.
                            if (DeviceManagerment.isDeviceListHasThisCamera(device.getUid())) {
                                if (device.deviceInfo.error_state != 0) {
                                    // A type 2 update for a device already shown in the open
                                    // chooser is skipped.
                                    if (viewModel.isDeviceHasInBleRepairList(device)
                                            && event.isUpdata() == 2
                                            && bleListDialog != null && bleListDialog.isShowing()) {//不能正常通信刷新绑定设备列表
                                        return;
                                    } else {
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
                            if (viewModel.isDeviceHasInBleAddList(device)
                                    && event.isUpdata() == 2
                                    && bleListDialog != null && bleListDialog.isShowing()) {//不能正常通信刷新绑定的设备我的弹框
                                return;
                            }
                        }

                        // Ignored uids never change the lists or the chooser.
                        if (!isIgnore) {
                            // After a change to the ignore lists, ignored devices are removed from
                            // the add list before adding.
                            if (BleManager.bleIgnoreChange) {//蓝牙配置修改 重新更新蓝牙列表
                                viewModel.checkRemoveIgnoreDeviceFromAddList();
                                BleManager.bleIgnoreChange = false;
                            }

                            int repairStatus;
                            if (isRepair) {
                                repairStatus = viewModel.addDeviceToRepairList(device);
                                if(viewModel.isDeviceHasInBleAddList(device)){//是否存在于添加列表，有则移除
                                    viewModel.removeIgnoreDeviceFromAddList(device.getUid());
                                }
                            } else {
                                repairStatus = viewModel.addDeviceToList(device);
                            }

                            // A closed gate, another tab or a stopped activity defers the chooser
                            // through waitForShowBleDialog.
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
                        // Any earlier delayed message is cleared first. act 0 ignores an add
                        // candidate and schedules a message after 20000 ms; act 1 ignores a repair
                        // candidate and schedules one after 30000 ms.
                        if (event != null) {
                            LogUtils.dTag(TAG, "Remove RepairBleDeviceEvent event=" + event.toString());
                            BleManager.bleIgnoreChange = true;
                            viewModel.removeDelayThreadMassage(event.getAct());

                            if (event.getAct() == 0) {//ignore add
                                BleManager.addUidToIgnoreBleList_Add(event.uid);
                                viewModel.removeIgnoreDeviceFromAddList(event.uid);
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

        // Only RESULT_OK is handled. Request 224 reloads dynamic info for the returned uid; 225
        // posts a list refresh.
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

    /**
     * Configuration changes schedule an adaptive layout pass.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshAdaptiveLayout();
    }

    /**
     * Marks the list to be reloaded on the first onResume and takes the activity's view model.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UbiaApplication.isGetDeviceList=true;
        mShareViewModel = ((MainActivity) getActivity()).getViewModel();
        LogUtils.dTag(TAG,"onCreate()========mShareViewModel ==null?" + (mShareViewModel == null));

    }

    /**
     * Clears every uiHandler post, stops the countdown, unregisters the refresh callback and the
     * BLE subscription, closes the chooser and releases the guides.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        stopGlobalCountdown();
        RefreshListCallbackInterface_Manager.getInstance().setCallback(null);
        removeRxBusBleDialog() ;
        removeBleListDialog(true) ;
        releaseGuide();
    }

    @Override
    public void onDestroyView() {
        // Adaptive layout is switched off before the listeners are removed, so a late callback
        // returns early.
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
        // The dismiss listener is cleared first, so closing the dialog does not queue the chooser
        // again.
        if (tipsOfflineDialog != null) {
            tipsOfflineDialog.setOnDismissListener(null);
        }
        dismissOfflineReasonDialog();
        super.onDestroyView();
        deviceListWindowLayoutInfo = null;
    }

    /**
     * Drops pending BLE info requests and the activity's scan messages.
     */
    @Override
    public void onPause() {
        viewModel.removeBleGetInfoMsg();
        super.onPause();
        if (getActivity() != null) {
            //清空之前可能存在的消息
            ((MainActivity) getActivity()).removeMessagesScan();
        }
    }

    /**
     * Records the current tab, shows a short wait dialog when a reload is due, resets BLE state
     * after an add, retries a deferred chooser, reloads data as needed and shows pending tips.
     */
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



                // A list that is empty, marked for reload, or just after an add shows a wait
                // dialog for three seconds on the list tab.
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
            int delayScan = 5000;
            // After an add, the BLE lists and popup queue are cleared and the gate shut; 5000 ms
            // goes to doDelayForScan. The deferred chooser check then waits 7000 ms instead of
            // 5000.
            if (UbiaApplication.isJustFinishAddDevice) {
                viewModel.clearBleDeviceList();
                viewModel.clearBleDeviceRepairList();
                viewModel.clearSaveBleDeviceRepairList();
                // Clearing the queue drops a queued guide, so it is marked as done first.
                if (PopupQueueManager.get().isHasInTaskLists("showGuide")) {
                    LogUtils.dTag(TAG,"onResume,isHas showGuide InTaskLists setGuild=true");
                    SharedPreferencesMaganger.setGuided(getActivity(), "GUIDE_MAIN", true);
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

                UbiaApplication.isJustFinishAddDevice = false;
            } else {
                if (mShareViewModel != null) {
                    mShareViewModel.isCanShowBleDialog = true;
                }
            }

            LogUtils.dTag(TAG,"onResume,isSearch=" + isSearch + "..viewModel.isOnListPage=" +
                    viewModel.isOnListPage + ",waitForShowBleDialog=" + waitForShowBleDialog);
            // The deferred chooser is checked after the delay, and only if the gate is open by
            // then.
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
            // Reload when marked or empty. Offline with an empty list outside search reads the
            // database.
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

            // Dynamic info is fetched now when the list is current, otherwise after 600 ms.
            if (!UbiaApplication.isGetDeviceList && !DeviceManagerment.sortDeviceList.isEmpty()) {
                viewModel.getDeviceDynamicInfo(null, true);
            } else {
                uiHandler.postDelayed(() -> viewModel.getDeviceDynamicInfo(null, true), 600);
            }
            // The link account prompt shows only on the first load after login.
            if (viewModel.isFormLogin && UbiaApplication.isGetDeviceList) {
                showLinkAccount();
            }

            viewModel.isFormLogin = false;
            UbiaApplication.isGetDeviceList = false;


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any GATT link is released, the unread status refreshed, and the delete tip shown if one
        // is pending.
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
        // While adaptive layout runs, the live anchor is saved; otherwise the pending anchor is
        // kept.
        int[] anchor = adaptiveDeviceListActive ? deviceListScrollAnchor() : new int[]{pendingDeviceListPosition, pendingDeviceListOffset};
        outState.putInt("adaptive_device_list_position", anchor[0]);
        outState.putInt("adaptive_device_list_offset", anchor[1]);
        outState.putBoolean("device_list_search_active", isSearch);
        outState.putString("device_list_search_query", searchQuery);
    }

    /**
     * Posted, so it is safe from observers and dialogs. The keyboard and text are touched only
     * while the view exists, and the UI is reset even when search was off.
     */
    public void onSearchCancel() {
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

    /**
     * Cancels any running add precheck and region check so their callbacks cannot navigate from a
     * stopped page.
     */
    @Override
    public void onStop() {
        cancelAddPrecheck();
        addRegionInterceptor.cancel("home_stop");
        super.onStop();
    }

    /**
     * Entering the list tab closes and clears the chooser and starts a new scan. Leaving it drops
     * BLE requests, closes search and stops the scan messages.
     */
    public void onTabShown(boolean fromHome) {
        LogUtils.dTag(TAG,"onTabShown()= " + fromHome + ",mShareViewModel==null?" + (mShareViewModel == null));
        try {
            if (viewModel == null) {
                return;
            }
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
        // Restored before onViewInit, so setupView and applySearchUi use the restored values.
        if (savedInstanceState != null) {
            pendingDeviceListPosition = savedInstanceState.getInt("adaptive_device_list_position",
                    RecyclerView.NO_POSITION);
            pendingDeviceListOffset = savedInstanceState.getInt("adaptive_device_list_offset");
            isSearch = savedInstanceState.getBoolean("device_list_search_active", isSearch);
            searchQuery = savedInstanceState.getString("device_list_search_query", searchQuery);
        }
        onViewInit();
    }

    /**
     * Binds views, then builds the UI. initViewId must come before setupView, and the query is
     * restored after the watcher is installed.
     */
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

        // Pending flags from an earlier view are cleared.
        viewModel.isWaittingForDeleteTips = false;
        waitForShowBleDialog = false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        resetDeviceListAndTabBar();
    }

    /**
     * Coalesces requests: a pending update is removed before posting, so a burst of changes runs a
     * single update.
     */
    public void refreshAdaptiveLayout() {
        if (!adaptiveDeviceListActive || mRootView == null) {
            return;
        }
        mRootView.removeCallbacks(adaptiveLayoutUpdate);
        mRootView.post(adaptiveLayoutUpdate);
    }

    public void releaseGuide() {
        if (getActivity() != null) {
            // Both guide tags are checked; only visible guides are dismissed.
            for (String guideTag : new String[]{"hit_camera", "hit"}) {
                GuideViewFragment hit = (GuideViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(guideTag);
                if (hit != null && hit.isVisible()) {
                    hit.dismissAllowingStateLoss();
                    LogUtils.dTag(TAG,"releaseGuide maincamerafragment 释放向导资源  ");
                }
            }
        }
    }

    /**
     * The reference is dropped only when destroying, and only if the chooser was showing.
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

    /**
     * Applies the search UI, refreshes the list on the list tab, and hides the tab bar during
     * search.
     */
    public void resetDeviceListAndTabBar() {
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

    /**
     * Maps the tapped row to minutes and converts to seconds. Example: 120 minutes becomes 7200
     * seconds. The close row leaves 0 and asks for confirmation; cancel only closes.
     */
    public void selectNoticeTimeOnClick(View v) {
        if (v == null) {
            return;
        }
        v.setOnClickListener(v1 -> {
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

    /**
     * Yes opens the APN page for a physical card.
     */
    public void showAPNDialog(Device device) {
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

    /**
     * Replaces any tips dialog with the start-up notice.
     */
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

    /**
     * OK releases the GATT link for GATT devices; setup opens the APN page as eSIM.
     */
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
                    if (device != null && device.bleType == Device.BLE_TYPE_GATT) {
                        BleManager.releaseGattDev();
                    }
                },
                (view) -> gotoAPNPage(device, true));

    }

    /**
     * Queued with task value 6. The task finishes without showing when the activity is gone or
     * another tab is current, and Arabic uses the mirrored guide.
     */
    public void showGuide() {
        if (getActivity() == null) {
            LogUtils.dTag(TAG, "show Guide return, getActivity() ==null");
            return;
        }

        if (!SharedPreferencesMaganger.isNeedGuide(getActivity(), "GUIDE_MAIN")) {
            LogUtils.dTag(TAG, "show Guide return, !isNeedGuide");
            return;
        }
        PopupQueueManager.get().enqueue(new PopupTask("showGuide", 6, (activity, callback) -> {
            try {
                if (getActivity() == null) {
                    LogUtils.dTag(TAG, "show Guide return, getActivity() ==null");
                    callback.onFinish();
                    return;
                }

                int currentFragmentIndex = ((MainActivity) getActivity()).getCurrTabIndex();
                if (currentFragmentIndex != 0) {
                    LogUtils.dTag(TAG, "show Guide no in list page ,return,fragmentIndex=" + currentFragmentIndex);
                    callback.onFinish();
                    return;
                }

                // Checked again because the task may run later than it was queued
                if (SharedPreferencesMaganger.isNeedGuide(getActivity(), "GUIDE_MAIN")) {
                    SharedPreferencesMaganger.setGuided(getActivity(), "GUIDE_MAIN");
                    if ("ar".equals(Locale.getDefault().getLanguage())) {
                        showGuideAr(callback);
                    } else {
                        showGuideDoing(callback);
                    }
                } else {
                    callback.onFinish();
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
                callback.onFinish();
            }

        }));

    }

    /**
     * Mirrored guide for right-to-left text. The AI tab step is added only in one build.
     */
    public void showGuideAr(PopupFinishCallback finishCallback) {
        try {
            MainActivity mActivity = (MainActivity) getActivity();
            View topLeftView = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView1 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView2 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView3 = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View bottomLeftView = View.inflate(getActivity(), R.layout.guideview_top_right, null);

            View bottomRightView1 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView2 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView3 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView4 = View.inflate(getActivity(), R.layout.guideview_top_left, null);

            TextView button_homepage = (TextView) mActivity.findViewById(R.id.tab_1);
            TextView button_services = (TextView) mActivity.findViewById(R.id.tab_2);
            final View button_ai = (TextView) mActivity.findViewById(R.id.tab_3);
            TextView button_customer_service = (TextView) mActivity.findViewById(R.id.tab_4);
            TextView button_cloud_storage = (TextView) mActivity.findViewById(R.id.tab_5);
            GuideViewFragment.Builder guideViewFragment = new GuideViewFragment.Builder();

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.llHomeAddr)
                            .setOutlineType(2)
                            .setHintView(topLeftView, topLeftView.findViewById(R.id.textView), getString(R.string.main_guide_set_device_locations))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, Float.valueOf(getResources().getDimension(R.dimen.dp_6)).intValue(), 0, Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0,Float.valueOf(getResources().getDimension(R.dimen.dp_240)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivSearch)
                            .setOutlineType(2)
                            .setHintView(topRightView3, topRightView3.findViewById(R.id.textView), getString(R.string.main_guide_search_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivHomeMessage)
                            .setOutlineType(2)
                            .setHintView(topRightView2, topRightView2.findViewById(R.id.textView), getString(R.string.main_guide_view_the_message_center))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.rightLl)
                            .setOutlineType(2)
                            .setHintView(topRightView1, topRightView1.findViewById(R.id.textView), getString(R.string.main_guide_add_device_sort))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(),
                                    0,
                                    Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(),
                                    0)
                            .setHintViewDirection(4)
                            .setHintViewMargin(0, 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            int marginTextView = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            int marginHintView = Float.valueOf(getResources().getDimension(R.dimen.dp_80)).intValue();
            int percentageButtonsToScreenHeight = Float.valueOf(getResources().getDimension(R.dimen.dp_12)).intValue();
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_homepage)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomLeftView, bottomLeftView.findViewById(R.id.textView), getString(R.string.main_guide_view_add_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_services)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView1, bottomRightView1.findViewById(R.id.textView), getString(R.string.main_guide_view_event))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );


            if (UbiaAppUtils.isUCon()) {
                button_ai.setVisibility(View.VISIBLE);
                guideViewFragment.addGuidViewBundle(
                        new GuideViewBundle.Builder()
                                .setTargetView(button_ai)
                                .setHintViewTargetCenter(true)

                                .setOutlineType(2)
                                .setHintView(bottomRightView2, bottomRightView2.findViewById(R.id.textView), getString(R.string.my_guide_observation))
                                .setDismissOnClicked(true)
                                .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                                .setHintViewDirection(2)
                                .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                                .setSkipBtnPosition(5)
                                .build()
                );
            }

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_customer_service)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView3, bottomRightView3.findViewById(R.id.textView), getString(R.string.main_guide_view_customer))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_cloud_storage)
                            .setHintViewTargetCenter(true)

                            .setOutlineType(2)
                            .setHintView(bottomRightView4, bottomRightView4.findViewById(R.id.textView), getString(R.string.main_guide_view_cloud_storage))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, -marginTextView, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(0, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.setCancelable(false);
            // Skip and dismiss can both fire, so the flag makes the popup task finish exactly
            // once; an exception also finishes it.
            final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);
            guideViewFragment.setGuideViewClickListener(new GuideViewFragment.GuideViewClickListener() {
                @Override
                public void onGuideViewSkip() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView skip");
                    notifyFinishOnce();
                }
                @Override
                public void onGuideViewOnclick() {
                }
                @Override
                public void onDismiss() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView dismiss");
                    notifyFinishOnce();
                }
                private void notifyFinishOnce() {
                    if (finished.compareAndSet(false, true)) {
                        LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView onFinish");
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }
                }
            });
            guideViewFragment.build().show(mActivity.getSupportFragmentManager(), "hit_camera");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /**
     * Left-to-right guide with the same steps as the mirrored version, shown under the tag hit.
     */
    public void showGuideDoing(PopupFinishCallback finishCallback) {
        try {
            MainActivity mActivity = (MainActivity) getActivity();
            View topLeftView = View.inflate(getActivity(), R.layout.guideview_bottom_left, null);
            View topRightView1 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView2 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View topRightView3 = View.inflate(getActivity(), R.layout.guideview_bottom_right, null);
            View bottomLeftView = View.inflate(getActivity(), R.layout.guideview_top_left, null);

            View bottomRightView1 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView2 = View.inflate(getActivity(), R.layout.guideview_top_left, null);
            View bottomRightView3 = View.inflate(getActivity(), R.layout.guideview_top_right, null);
            View bottomRightView4 = View.inflate(getActivity(), R.layout.guideview_top_right, null);

            TextView button_homepage = (TextView) mActivity.findViewById(R.id.tab_1);
            TextView button_services = (TextView) mActivity.findViewById(R.id.tab_2);
            final View button_ai = (TextView) mActivity.findViewById(R.id.tab_3);
            TextView button_customer_service = (TextView) mActivity.findViewById(R.id.tab_4);
            TextView button_cloud_storage = (TextView) mActivity.findViewById(R.id.tab_5);
            GuideViewFragment.Builder guideViewFragment = new GuideViewFragment.Builder();

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.llHomeAddr)
                            .setOutlineType(2)
                            .setHintView(topLeftView, topLeftView.findViewById(R.id.textView), getString(R.string.main_guide_set_device_locations))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, 0, 0, 0)
                            .setHintViewDirection(4)
                            .setHintViewMargin(Float.valueOf(getResources().getDimension(R.dimen.dp_36)).intValue(), 0, 0, 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivSearch)
                            .setOutlineType(2)
                            .setHintView(topRightView1, topRightView1.findViewById(R.id.textView), getString(R.string.main_guide_search_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(), Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_40)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );


            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.ivHomeMessage)
                            .setOutlineType(2)
                            .setHintView(topRightView2, topRightView2.findViewById(R.id.textView), getString(R.string.main_guide_view_the_message_center))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(), Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_20)).intValue(),
                                    Float.valueOf(getResources().getDimension(R.dimen.dp_16)).intValue())
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_40)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(binding.detailTitleDev.rightLl)
                            .setOutlineType(2)
                            .setHintView(topRightView3, topRightView3.findViewById(R.id.textView), getString(R.string.main_guide_add_device_sort))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(), 0, Float.valueOf(getResources().getDimension(R.dimen._dp_6)).intValue(), 0)
                            .setHintViewDirection(1)
                            .setHintViewMargin(0, 0, Float.valueOf(getResources().getDimension(R.dimen.dp_50)).intValue(), 0)
                            .setSkipBtnPosition(6)
                            .build()
            );

            int marginTextView = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            int marginHintView = Float.valueOf(getResources().getDimension(R.dimen.dp_80)).intValue();
            int percentageButtonsToScreenHeight = Float.valueOf(getResources().getDimension(R.dimen.dp_8)).intValue();
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_homepage)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomLeftView, bottomLeftView.findViewById(R.id.textView), getString(R.string.main_guide_view_add_device))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_services)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView1, bottomRightView1.findViewById(R.id.textView), getString(R.string.main_guide_view_event))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(3)
                            .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );

            if (UbiaAppUtils.isUCon()) {
                button_ai.setVisibility(View.VISIBLE);
                guideViewFragment.addGuidViewBundle(
                        new GuideViewBundle.Builder()
                                .setTargetView(button_ai)
                                .setHintViewTargetCenter(true)

                                .setOutlineType(2)
                                .setHintView(bottomRightView2, bottomRightView2.findViewById(R.id.textView), getString(R.string.my_guide_observation))
                                .setDismissOnClicked(true)
                                .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                                .setHintViewDirection(3)
                                .setHintViewMargin(marginHintView, 0, 0, percentageButtonsToScreenHeight)
                                .setSkipBtnPosition(5)
                                .build()
                );
            }
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_customer_service)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView3, bottomRightView3.findViewById(R.id.textView), getString(R.string.main_guide_view_customer))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, 0, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, marginHintView, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.addGuidViewBundle(
                    new GuideViewBundle.Builder()
                            .setTargetView(button_cloud_storage)
                            .setHintViewTargetCenter(true)
                            .setOutlineType(2)
                            .setHintView(bottomRightView4, bottomRightView4.findViewById(R.id.textView), getString(R.string.main_guide_view_cloud_storage))
                            .setDismissOnClicked(true)
                            .setTransparentSpace(0, marginTextView, -marginTextView, -marginTextView)
                            .setHintViewDirection(2)
                            .setHintViewMargin(0, 0, marginHintView, percentageButtonsToScreenHeight)
                            .setSkipBtnPosition(5)
                            .build()
            );
            guideViewFragment.setCancelable(false);
            final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);
            guideViewFragment.setGuideViewClickListener(new GuideViewFragment.GuideViewClickListener() {
                @Override
                public void onGuideViewSkip() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView skip");
                    notifyFinishOnce();
                }
                @Override
                public void onGuideViewOnclick() {
                }
                @Override
                public void onDismiss() {
                    LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView dismiss");
                    notifyFinishOnce();
                }
                private void notifyFinishOnce() {
                    if (finished.compareAndSet(false, true)) {
                        LogUtils.iTag(getFragmentTag(MainCameraFragment.this), "PopupQueueManager GuideView onFinish");
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }
                }
            });
            guideViewFragment.build().show(mActivity.getSupportFragmentManager(), "hit");
        } catch (Exception e) {
            LogUtils.eTag(TAG, "show Guide:" + e.getMessage());
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /**
     * Every row, including close and cancel, goes through selectNoticeTimeOnClick.
     */
    public void showNoticeTimeSelectDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_noti_time, null);
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_30));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_120));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_240));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_720));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_close));
        selectNoticeTimeOnClick(contentView.findViewById(R.id.time_rl_cancel));

        // Bottom sheet with a transparent background; touching outside closes it.
        bottomTimeSelectDialog = new Dialog(getContext());
        bottomTimeSelectDialog.setContentView(contentView);
        bottomTimeSelectDialog.setCanceledOnTouchOutside(true);

        Window window = bottomTimeSelectDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        bottomTimeSelectDialog.show();
    }

    /**
     * An empty reason becomes the updating text.
     */
    public void showOfflineEsimUpdatingDialog(Device device,String reasen) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        if(TextUtils.isEmpty(reasen))reasen=getString(R.string.main_the_esim_is_currently_being_updated);
        tipsOfflineDialog =DialogUtil.getInstance().showCommTipDialog(getActivity(), null, reasen, null,getString(R.string.comm_got_it), null, v-> tipsOfflineDialog.dismiss());
    }


    /**
     * Support closes this dialog and the chooser and opens an after-sales chat.
     */
    public void showOfflineRepairEsimDialog(Device device,String reasen) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        tipsOfflineDialog =DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                reasen, getString(R.string.comm_ok),getString(R.string.help_customer_service)
                , v-> tipsOfflineDialog.dismiss(), v-> {
                    if(tipsOfflineDialog!=null)tipsOfflineDialog.dismiss();
                    if(bleListDialog!=null&&bleListDialog.isShowing())bleListDialog.dismiss();
                    viewModel.getIMGroup(viewModel.getFullDeviceUid(device.getUid()),device.deviceInfo.nickName, "AfterSales");
        });
    }


    /**
     * Shows the reason with a single OK button, replacing any offline dialog.
     */
    public void showOfflineRepairReasonDialog(String offlineReason) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                offlineReason,
                null,
                getString(R.string.comm_ok), null,
                v -> tipsOfflineDialog.dismiss());
    }

    /**
     * Configure opens the offline Wi-Fi page, closes the dialogs and caches the device for repair.
     */
    public void showOfflineRepairWifiDialog(Device device,String offlineReason) {
        viewModel.removeBleGetInfoMsg();
        dismissOfflineReasonDialog();
        tipsOfflineDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(), getString(R.string.comm_offline_reason),
                offlineReason,
                getString(R.string.comm_ok), getString(R.string.ad_dev_configure_),
                v -> tipsOfflineDialog.dismiss(), v -> {
                    gotoSettingOfflineWifi(device.getUid());
                    if (tipsOfflineDialog != null)
                        tipsOfflineDialog.dismiss();
                    if (bleListDialog != null && bleListDialog.isShowing())
                        bleListDialog.dismiss();
                    viewModel.addDeviceToSaveRepairList(device);
                });

    }
    public void showVerifyShareDeviceDialog(String sharerName, String nickName,String verifyCode,String userName) {
        String verifyName =sharerName;
        // The user name and sharer name are joined with a slash when they differ.
        if(!TextUtils.isEmpty(userName) && !sharerName.equals(userName)){
            verifyName =userName+"/"+sharerName;
        }
        String tipsMsg = String.format(getString(R.string.main_received_device_shared_by), nickName, verifyName);
        LogUtils.dTag(TAG,"show VerifyShareDeviceDialog  ："+tipsMsg);
        // Queued with task value 5. Accept clears the badge and verifies the share code.
        PopupQueueManager.get().enqueue(new PopupTask("showVerifyShareDeviceDialog", 5,(activity, callback) ->{
            if(tipsShareDialog != null && tipsShareDialog.isShowing()){
                tipsShareDialog.dismiss();
            }
            tipsShareDialog = DialogUtil.getInstance().showCommTipDialog(getActivity(),null,tipsMsg,getString(R.string.comm_cancel),
                    getString(R.string.setting_share_accept),null,
                    v->{
                        SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
                        try {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            if(mainActivity != null){
                                mainActivity.setIsShowBadge(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        viewModel.verifyShareDevice(verifyCode,1L);
                    });
            tipsShareDialog.setOnDismissListener(dialog -> {
                callback.onFinish();
            });
        }));
    }

    /**
     * Closes the confirm dialog that showClosePirDialog stored.
     */
    public static class ConfirmDialogDismissListener implements View.OnClickListener {
      public final MainCameraFragment fragment;

      public ConfirmDialogDismissListener(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View arg) {
        this.fragment.showConfirmDialog.dismiss();
      }
    }

    /**
     * Watches the add adapter and resizes the add list on each change.
     */
    public static class DeviceListScrollObserver extends RecyclerView.AdapterDataObserver {
      public final MainCameraFragment fragment;

      public DeviceListScrollObserver(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onChanged() {
        if (this.fragment.mBleListRecyclerView != null) {
          // Resize the list and only show a scroll bar once it holds four or more items.
          this.fragment.mBleListRecyclerView.post(() -> {
            fragment.updateBleRecyclerViewHeight();
            fragment.mBleListRecyclerView.setVerticalScrollBarEnabled(MainCameraFragment.getBleAddDeviceAdapter(fragment).getItemCount() >= 4);
          });
        }
      }
    }

    /**
     * Watches the repair adapter and resizes the repair list.
     */
    public static class RelayListScrollObserver extends RecyclerView.AdapterDataObserver {
      public final MainCameraFragment fragment;

      public RelayListScrollObserver(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onChanged() {
        if (this.fragment.mBleRepairRecyclerView != null) {
          // Resize the list and only show a scroll bar once it holds four or more items.
          this.fragment.mBleRepairRecyclerView.post(() -> {
            fragment.updateBleRepairRecyclerViewHeight();
            fragment.mBleRepairRecyclerView.setVerticalScrollBarEnabled(MainCameraFragment.getBleRepairAdapter(fragment).getItemCount() >= 4);
          });
        }
      }
    }

    /**
     * Watches the router adapter and resizes the router list.
     */
    public static class RouterListScrollObserver extends RecyclerView.AdapterDataObserver {
      public final MainCameraFragment fragment;

      public RouterListScrollObserver(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onChanged() {
        if (this.fragment.mRouterListRecyclerView != null) {
          // Resize the list and only show a scroll bar once it holds four or more items.
          this.fragment.mRouterListRecyclerView.post(() -> {
            fragment.updateRouterRecyclerViewHeight();
            fragment.mRouterListRecyclerView.setVerticalScrollBarEnabled(fragment.routerAdapter.getItemCount() >= 4);
          });
        }
      }
    }

    /**
     * Link account dialog callbacks; commit sends the entered text to the view model.
     */
    public static class AccountLinkDialogCallback implements cn.sylato.widget.DialogUtil.DialogCallback {
      public final MainCameraFragment fragment;

      public AccountLinkDialogCallback(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void commit() {}

      @Override
      public void commit(String result) {
        this.fragment.linkAccountTipDialog = null;
        ((MainCameraViewModel)this.fragment.viewModel).accountLink(result);
      }

      @Override
      public void cancel() {
        this.fragment.getHelper().showMessage(this.fragment.getString(R.string.login_please_enter_password));
      }
    }

    /**
     * Changes the add scroll bar image to show the position: image 1 at the left edge, 3 at the
     * right, 2 in between. Only lists with more than two items.
     */
    public static class AddDeviceScrollListener implements HorizontalScrollListener.OnScrollEdgeListener {
      public final MainCameraFragment fragment;

      public AddDeviceScrollListener(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onEdgeReached(boolean atLeft, boolean atRight) {}

      @Override
      public void onScrollStateChanged(int state) {}

      @Override
      public void onScrollToLeft() {
        LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Left" });
        if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
          this.fragment.mBleListRecyclerView.post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_1)); 
      }

      @Override
      public void onScrollToRight() {
        LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Right" });
        if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
          this.fragment.mBleListRecyclerView.post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_3)); 
      }

      @Override
      public void onScrollLeaveEdge() {
        LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Middle" });
        if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
          this.fragment.mBleListRecyclerView.post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_2)); 
      }
    }

    /**
     * Same images for the repair list, also only above two items.
     */
    public static class RepareDeviceScrollListener implements HorizontalScrollListener.OnScrollEdgeListener {
      public final MainCameraFragment fragment;

      public RepareDeviceScrollListener(MainCameraFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onEdgeReached(boolean atLeft, boolean atRight) {}

      @Override
      public void onScrollStateChanged(int state) {}

      @Override
      public void onScrollToLeft() {
        if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
          this.fragment.mBleRepairRecyclerView.post(() -> fragment.repairScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_1)); 
      }

      @Override
      public void onScrollToRight() {
        if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
          this.fragment.mBleRepairRecyclerView.post(() -> fragment.repairScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_3)); 
      }

      @Override
      public void onScrollLeaveEdge() {
        if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
          this.fragment.mBleRepairRecyclerView.post(() -> fragment.repairScroller.setBackgroundResource(R.drawable.home_huatiao_offline_devices_2)); 
      }
    }
}
