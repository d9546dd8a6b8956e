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

/**
 * Home page fragment.
 */
public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {

    private final String TAG=getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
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

    public MainCameraFragment mainCameraFragment; // main page fragment

    private ViewGroup mRootView; // root view of the whole page

    private LinearLayout ll_view_add; // root view of the found-device section

    private LinearLayout ll_view_repair; // root view of the repair section

    public boolean isSearch=false; // whether the page is in search mode

    private DeviceListAdapter mDevListAdapter; // device list adapter

    private BleRepareDeviceListAdapter bleAddDeviceAdapter; // BLE device adapter
    private BleRepareDeviceListAdapter bleRepairAdapter; // BLE device adapter
    private RelayDeviceListAdapter bleAdapter; // BLE device adapter
    private RelayDeviceListAdapter routerAdapter; // router adapter

    private Disposable mSubscripBleFind; // BLE scan subscription

    private View addDeviceFootView; // add-device footer layout

    private View addDeviceFootView_empty; // add-device footer layout

    private RecyclerView mBleListRecyclerView; // BLE device list

    private RecyclerView mBleRepairRecyclerView; // BLE device list
    private RecyclerView mRouterListRecyclerView; // router device list

    private MyProgressBar mProgressBar;

    View.OnClickListener demoLlOnClickListener;

    private ImageView addScroller;

    private ImageView repairScroller;

    private HorizontalScrollListener addHorizontalScrollListener;

    private HorizontalScrollListener repairHorizontalScrollListener;

    Dialog showConfirmDialog;

    public ProgressBar loadPb;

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

    private Dialog tipsOfflineDialog;

    private Dialog tipsShareDialog;

    private Dialog linkAccountTipDialog;

    private Dialog bottomTimeSelectDialog;

    private static final String DEVICE_LIST_POSITION = "adaptive_device_list_position";

    private static final String DEVICE_LIST_OFFSET = "adaptive_device_list_offset";

    private static final String DEVICE_LIST_SEARCH_ACTIVE = "device_list_search_active";

    private static final String DEVICE_LIST_SEARCH_QUERY = "device_list_search_query";

    private static final long REPAIR_LIST_DIALOG_DELAY_AFTER_ADD_MS = 10000L;

    private String searchQuery = "";

    private int pendingDeviceListPosition = RecyclerView.NO_POSITION;

    private int pendingDeviceListOffset;

    private boolean adaptiveDeviceListActive;

    private final View.OnLayoutChangeListener deviceListLayoutListener;

    private final Runnable adaptiveLayoutUpdate;

    private boolean waitForShowBleDialog;

    private final long TIME_FOR_DELAY_BLE;

    private final Runnable showRepairListDialogAfterDelayRunnable;

    private long repairListDialogBlockedUntil;

    private WindowLayoutInfo deviceListWindowLayoutInfo;

    private ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener;

    private int footViewChangeFlag=0;

    private final Handler countdownHandler;

    private Runnable countdownRunnable;

    private Dialog bleListDialog;

    private Dialog routerListDialog;

    private Dialog showBleTipDialog;

    private SellectItemClickListener mDevItemClickListener;

    private Handler uiHandler=new Handler(Looper.getMainLooper());

    private MainViewModel mShareViewModel;

    private boolean addPrecheckRunning;

    private int addPrecheckGeneration;

    private final EsimRegionAddInterceptor addRegionInterceptor;

    private void continueEsimOfflineRepair(Device device) {
        continueEsimOfflineRepair(device, false);
    }

    private void gotoSetDeviceInfo(Device currDevice) {
        // Re-entry guard: a second tap while a GATT precheck or the region interceptor is still
        // running is ignored, so only one add flow is active at a time. Devices without info or a
        // uid cannot be added at all.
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
        // Only GATT devices need the BLE precheck; every other BLE type goes straight to the setup
        // page without reading device info first.
        if (currDevice.bleType != Device.BLE_TYPE_GATT) {
            gotoSetDeviceInfo(currDevice, false);
            return;
        }

        addPrecheckRunning = true;
        // Each BLE precheck gets a new generation number; a callback whose generation no longer
        // matches belongs to a precheck that was cancelled or superseded, and it is dropped
        // without touching the dialog or the running flag.
        int generation = ++addPrecheckGeneration;
        showWaitDialog(0, null, this::cancelAddPrecheck);
        viewModel.getBleDeviceInfoForAdd(currDevice, result -> {
            // The result can arrive after the view is stopped or the fragment is detached; in that
            // case nothing is shown or navigated. The running flag also stays set until a matching
            // callback clears it or the precheck is cancelled.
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
            // A failed precheck opens the eSIM region flow only when all three checks pass: the
            // device is eligible, its net_status is a region error, and the phone's country is
            // supported. Otherwise setup continues with the failure flag set to true.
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

    private void startCheckBleEsimIndextState(
            RedTeaCardPullEvent redTeaEvent,
            Device camera,
            int esim_fail_reasons,
            @Nullable Runnable falseRunnable) {
        showWaitDialog();
        // Mode 4 is the offline repair path; the flag set here tells the view model that the 4G
        // repair plan is being checked.
        if (esim_fail_reasons == 4) {
            viewModel.isCheck4GRepairPlan =true;
        }
        Device selBleDevice = viewModel.selBleDevice;
        viewModel.getEsimDeviceInfo(selBleDevice,result -> {
            // If the fragment is gone or not resumed, the result is dropped, and the wait dialog
            // shown above is not dismissed here.
            if(!isAdded() || !isResumed()) return; // fragment gone or not visible
            if (!result.isSuccess()) {
                dismissDialog();
                // When a fallback is supplied, it replaces all of the mode-based failure routing
                // below.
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
            // Mode 2 with a fallback records today's eSIM prompt as shown only after BLE succeeds.
            // Without a fallback, the prompt dialog records it before the check starts.
            if (falseRunnable != null && esim_fail_reasons == 2) {
                DialogShowManager.markShown(getActivity(), camera.getUid(), "esim");
            }
            // With no pull event, mode 4 treats the result as offline device info; every other
            // combination goes through the eSIM index check.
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
        if (device != null) {
            LogUtils.iTag(TAG, "check EsimOfflineRepair uid="
                    + device.getUid() + ",bleType=v" + device.bleType
                    + ",connect ble Device,error_state=" + device.deviceInfo.error_state
                    + ",bind_status=" + device.deviceInfo.bind_status);
            Device offlineLastDeviceInfo= DeviceManagerment.getDeviceFromDeviceList(device.getUid());
            // The pull-event lookup uses the eSIM eid from the cached device list, not from the
            // BLE-found device. A missing cache entry or an empty eid counts as no pull event.
            boolean isEsimHavePullEventFromEid =  offlineLastDeviceInfo != null && !TextUtils.isEmpty(offlineLastDeviceInfo.deviceInfo.esim_eid)
                    ? DeviceManagerment.isEsimHavePullEventFromEid(offlineLastDeviceInfo.deviceInfo.esim_eid) : false;
            // An update dialog is shown only for a GATT device with error_state 6 that has a
            // pending pull event. Otherwise it falls through to the normal offline repair check.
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
            // Skips a second BLE query when the caller already has fresh device info from the BLE
            // connection.
            if (fromOfflineBleConnected) {
                LogUtils.iTag(TAG, "reuse eSIM region BLE result for offline repair, uid="
                        + device.getUid() + ",sim_slot_id=" + device.deviceInfo.sim_slot_id
                        + ",sim_error_code=" + device.deviceInfo.sim_error_code
                        + ",user_error_code=" + device.deviceInfo.user_error_code);
                checkEsimOfflineDeviceInfoResult(device);
                return;
            }

            // Prefers the cached list entry so that later navigation uses the account-side device;
            // it falls back to the BLE device when the uid is not in the list.
            Device refDdevice = offlineLastDeviceInfo != null ? offlineLastDeviceInfo : device;
            startCheckBleEsimIndextState(null, refDdevice, 4);
        }
    }
    public void gotoRelayRouterPage(Device camera , int index){
        gotoRelayRouterPage(camera, index, false, false);
    }

    /**
     * bleConnectionFailed and updatePromptRequested are only passed on to the relay settings page
     * as extras; this method does not act on them.
     */
    private void gotoRelayRouterPage(Device camera , int index, boolean bleConnectionFailed, boolean updatePromptRequested){
        LogUtils.iTag(TAG, "[RelayEsim] route -> relay_settings uid=" + camera.getUid()
                + ", bleConnectionFailed=" + bleConnectionFailed
                + ", updatePromptRequested=" + updatePromptRequested);
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddevRelayRouterActivity.class);
        // The uid extra is omitted for an empty uid, so the receiving page must handle its
        // absence.
        if(!TextUtils.isEmpty(camera.getUid())) intent.putExtra("uid", camera.getUid());
        intent.putExtra("RelayIndex", index);
        intent.putExtra("isBle", true);
        intent.putExtra("isRelay", true);
        intent.putExtra("isRelayCamera", false);
        intent.putExtra("esim_ble_connection_failed", bleConnectionFailed);
        intent.putExtra("esim_update_prompt_requested", updatePromptRequested);
        startActivity(intent);
    }

    public void gotoRelayLive(Device relayDevItem , int relayIndex){
        if(relayDevItem ==null || relayDevItem.deviceInfo==null) return;
        String uid = relayDevItem.getUid();
        // The eSIM prompt applies only to an offline relay router owned by this user (owner 1),
        // with a uid longer than 6 characters, and only if it has not been shown today. In every
        // other case it goes straight to live.
        if(!viewModel.isRelayRouterOnline(relayDevItem) && relayDevItem.deviceInfo.owner==1
                && !TextUtils.isEmpty(uid) && uid.length()>6
                && !DialogShowManager.hasShownToday(getActivity(), uid, "esim")) {
            RedTeaCardPullEvent redTeaCardPullEvent = DeviceManagerment.getRedTeaCardPullEvent(relayDevItem.deviceInfo.esim_eid);
            // If the prompt is not shown, the method falls through to open live with both flags
            // false.
            if (showBleEsimPrompt(redTeaCardPullEvent, relayDevItem, 2,
                    () -> gotoRelayLive(relayDevItem, relayIndex, false, false),
                    () -> gotoRelayLive(relayDevItem, relayIndex, true, false))) {
                return;
            }
        }
        gotoRelayLive(relayDevItem, relayIndex, false, false);
    }

    /**
     * The public overload always opens live view as the primary action and has no BLE-failure
     * fallback.
     */
    public void showEsimUpdataDialog(RedTeaCardPullEvent redTeaEvent , Device esimDev , int mode){
        showEsimUpdataDialog(redTeaEvent, esimDev, mode, () -> gotoLive(esimDev), null);
    }

    private void showEsimUpdataDialog(
            RedTeaCardPullEvent redTeaEvent,
            Device esimDev,
            int mode,
            @Nullable Runnable primaryAction,
            @Nullable Runnable bleFailAction) {
        // Only one tips dialog exists at a time; an open one is dismissed before it is replaced.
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
                    // The cancel path marks the prompt as shown only when there is no fallback.
                    // With a fallback, marking waits until BLE succeeds (see
                    // startCheckBleEsimIndextState).
                    if (mode==viewModel.esim_bind_repair && bleFailAction == null){
                        DialogShowManager.markShown(getActivity(), esimDev.getUid(),"esim");
                    }
                    startCheckBleEsimIndextState(redTeaEvent, esimDev, mode, bleFailAction);
                });
    }

    /**
     * force lets the size be set before the dialog is showing; otherwise it is updated only while
     * the dialog is visible. This method sizes the add list; its sibling below sizes the repair
     * list.
     */
    private void updateBleRecyclerViewHeight(boolean force) {
        if (bleListDialog != null && (force || bleListDialog.isShowing()) && mBleListRecyclerView != null
                && bleAddDeviceAdapter != null) {
            int itemCount = bleAddDeviceAdapter.getItemCount();
            boolean countChanged = false;
            int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            // When both lists have items they are shown side by side, so each one wraps its width
            // and keeps the wrap-content height.
            if (!viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
                mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (viewModel.bleRepareDeviceList.isEmpty() && !viewModel.bleAddDeviceList.isEmpty()) {
                // A single item wraps its width; two or more fill the parent.
                if (itemCount == 1) {
                    mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mBleListRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                int maxHeight = (int) getResources().getDimension(R.dimen.dp_660);
                // Beyond 4 items the height is capped at dp_660 so the list scrolls; up to 4 items
                // it wraps its content.
                if (itemCount > 4) {
                    newHeight = maxHeight;
                }
                // switching between one item and several changes the width mode
                if (bleLastCount != itemCount && (itemCount == 1 || bleLastCount == 1)) {
                    LogUtils.dTag(TAG, " updateBleRecyclerViewHeight bleLastCount != itemCount");
                    countChanged = true;
                }
            }
            // The count is saved even on branches that do not compare it, so the next comparison
            // is always against the latest size.
            bleLastCount = itemCount;
            boolean needRefresh = countChanged;
            // requestLayout runs only when the width mode or the height actually changed, which
            // avoids a relayout on every list update.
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
     * Mirrors updateBleRecyclerViewHeight, but the repair list takes the full-width layout only
     * when the add list is empty.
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
                // Same cap as the add list: more than 4 items gives a fixed dp_660 scrolling
                // height.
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
}
