package cn.sylato.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.device.ui.apn.ApnInfoActivity;
import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.layout.DeviceListLayoutPolicy;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.widget.BleRepareDeviceListAdapter;
import cn.sylato.widget.CommToastUtil;
import cn.sylato.widget.RelayDeviceListAdapter;
import com.cysatec.Device;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_GetMessageUnreadStatusReplyData;
import com.sylato.util.MobileInfoUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;

import java.util.ArrayList;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public EditText etSearch;

    public ImageView icTxtCancel;

    private RecyclerView mRouterListRecyclerView;
    private Dialog tipsDialog;
    private Dialog tipsNotifyDialog;
    private ImageView addScroller;

    private ViewGroup mRootView;
    public boolean isSearch = false;
    private Dialog routerListDialog;

    private Dialog bleListDialog;
    private BleRepareDeviceListAdapter bleRepairAdapter;
    private BleRepareDeviceListAdapter bleAddDeviceAdapter;
    private DeviceListAdapter mDevListAdapter;
    private RelayDeviceListAdapter routerAdapter;

    private int footViewChangeFlag;

    public ImageView rightIco;
    public RecyclerView mDevListView;

    public MainCameraFragment mainCameraFragment;

    private long repairListDialogBlockedUntil;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable adaptiveLayoutUpdate;
    private boolean adaptiveDeviceListActive;
    private int pendingDeviceListPosition = RecyclerView.NO_POSITION;
    private int pendingDeviceListOffset;
    private WindowLayoutInfo deviceListWindowLayoutInfo;

    private void updateAdaptiveDeviceListLayout() {
        // Skips work until the root has been measured and the list, adapter and fragment are
        // attached; a zero width or height would produce an empty pane.
        if (!adaptiveDeviceListActive || mRootView == null || mDevListView == null || mDevListAdapter == null ||
                mRootView.getWidth() == 0 || mRootView.getHeight() == 0 || !isAdded()) {
            return;
        }
        // While the RecyclerView reports this state, changing its layout manager or params is
        // deferred to the next animation frame by reposting the same update.
        if (mDevListView.z0()) {
            mRootView.postOnAnimation(adaptiveLayoutUpdate);
            return;
        }
        int rootWidth = mRootView.getWidth();
        int rootHeight = mRootView.getHeight();
        float density = getResources().getDisplayMetrics().density;
        DeviceListLayoutPolicy.Pane pane = DeviceListLayoutPolicy.wholeWindow(rootWidth, rootHeight);
        boolean dualPane = false;
        if (deviceListWindowLayoutInfo != null) {
            // Folding feature bounds are in window coordinates, so the root's window offset is
            // subtracted below to bring them into the root's own coordinate space.
            int[] rootLocation = new int[2];
            mRootView.getLocationInWindow(rootLocation);
            // Narrow the list pane to the safe side of any folding feature in the matching state
            for (DisplayFeature feature : deviceListWindowLayoutInfo.a()) {
                if (!(feature instanceof FoldingFeature)) {
                    continue;
                }
                FoldingFeature folding = (FoldingFeature) feature;
                // Only folding features in the matching state count; any such feature switches the
                // list into dual-pane mode even if it does not narrow the pane.
                if (folding.getState() != FoldingFeature.State.c) {
                    continue;
                }
                dualPane = true;
                // A fold that neither separates nor fully occludes leaves the pane whole; only
                // separating or occluding folds shrink it to one side.
                if (!folding.a() &&
                        folding.c() != FoldingFeature.OcclusionType.d) {
                    continue;
                }
                Rect bounds = new Rect(folding.getBounds());
                bounds.offset(-rootLocation[0], -rootLocation[1]);
                DeviceListLayoutPolicy.Pane part =
                        DeviceListLayoutPolicy.safePane(pane.width, pane.height,
                        density, bounds.left - pane.left, bounds.top - pane.top,
                        bounds.right - pane.left, bounds.bottom - pane.top,
                        folding.b() == FoldingFeature.Orientation.d,
                        mRootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                // The safe part is relative to the current pane, so its origin is added back to
                // keep the pane in root coordinates when several folds are applied in turn.
                pane = new DeviceListLayoutPolicy.Pane(
                        pane.left + part.left, pane.top + part.top, part.width, part.height);
            }
        }
        FrameLayout.LayoutParams contentParams =
                (FrameLayout.LayoutParams) binding.deviceListContent.getLayoutParams();
        // A pane covering the whole root keeps MATCH_PARENT so the content still follows later
        // size changes instead of being pinned to a pixel size.
        int desiredWidth = pane.width == rootWidth ? FrameLayout.LayoutParams.MATCH_PARENT : pane.width;
        int desiredHeight = pane.height == rootHeight ? FrameLayout.LayoutParams.MATCH_PARENT : pane.height;
        // Layout params are only reassigned when something differs, since setLayoutParams requests
        // a new layout pass.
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
        // Search results always use a single column with no relay grouping, even on a folding
        // display.
        boolean splitPane = dualPane && !isSearch;
        int columns = splitPane ?
                DeviceListLayoutPolicy.columnCount(pane.width, pane.height, density) : 1;
        // Grid layouts get 8dp side padding; at density 2.0 that is 16px per side, so the adapter
        // width below is the pane width minus 32px.
        int sidePadding = columns > 1 ? Math.round(8f * density) : 0;
        if (mDevListView.getPaddingLeft() != sidePadding || mDevListView.getPaddingRight() != sidePadding) {
            mDevListView.setPadding(sidePadding, mDevListView.getPaddingTop(), sidePadding,
                    mDevListView.getPaddingBottom());
        }
        boolean needsGridLayout = columns > 1;
        boolean gridLayout = mDevListView.getLayoutManager() instanceof StaggeredGridLayoutManager;
        boolean layoutManagerChanged = needsGridLayout != gridLayout;
        boolean groupingChanged = splitPane != mDevListAdapter.isRelayGroupingEnabled();
        // The scroll anchor is captured only once, before the layout manager or grouping changes,
        // so a pending restore from an earlier frame is not overwritten by a position from the
        // half-rebuilt list.
        if (pendingDeviceListPosition == RecyclerView.NO_POSITION && (layoutManagerChanged || groupingChanged)) {
            int[] anchor = deviceListScrollAnchor();
            pendingDeviceListPosition = anchor[0];
            pendingDeviceListOffset = anchor[1];
        }
        if (layoutManagerChanged) {
            if (needsGridLayout) {
                // Replacing the layout manager drops its scroll state, which is why the anchor was
                // saved just above.
                mDevListView.setLayoutManager(new StaggeredGridLayoutManager(columns,
                        StaggeredGridLayoutManager.VERTICAL));
            } else {
                mDevListView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
        }
        mDevListAdapter.setWindowLayout(pane.width - sidePadding * 2, columns, splitPane);
        // The saved anchor is a data index and is mapped to an adapter position after grouping
        // changes; it is dropped silently when the list shrank below it.
        if (pendingDeviceListPosition != RecyclerView.NO_POSITION
                && pendingDeviceListPosition < mDevListAdapter.getCount()) {
            int adapterPosition = mDevListAdapter.getAdapterPosition(pendingDeviceListPosition);
            RecyclerView.LayoutManager layoutManager = mDevListView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(adapterPosition, pendingDeviceListOffset);
            } else if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapterPosition, pendingDeviceListOffset);
            }
            // Cleared after one restore so later passes capture a fresh anchor.
            pendingDeviceListPosition = RecyclerView.NO_POSITION;
        }
    }

    private void updateDisplayedDeviceList() {
        if (mDevListAdapter == null) return;
        if (isSearch) {
            String key = etSearch.getText().toString();
            icTxtCancel.setVisibility(TextUtils.isEmpty(key) ? View.INVISIBLE : View.VISIBLE);
            // An empty search key shows an empty list rather than every device.
            mDevListAdapter.setData(TextUtils.isEmpty(key) ? new ArrayList<>() : viewModel.getDevicesByKey(key));
        } else {
            mDevListAdapter.setData(DeviceManagerment.sortDeviceList);
        }
    }

    private void updateMessageUnreadBadge(UbiaApiType_GetMessageUnreadStatusReplyData.Data data) {
        binding.detailTitleDev.homeMessageUnread.setVisibility(
                data != null && Boolean.TRUE.equals(data.has_unread) ? View.VISIBLE : View.GONE);
    }


    private void updateRouterRecyclerViewHeight() {
        if (routerListDialog != null && routerListDialog.isShowing() && mRouterListRecyclerView != null) {
            if (routerAdapter == null) {
                return;
            }
            if (routerAdapter.getItemCount() == 0) {
                return;
            }
            int flag = 0;
            // More than four routers caps the list at a fixed height; four or fewer let it wrap
            // its content.
            int height = (int) getResources().getDimension(R.dimen.dp_616);
            int currentItemCount = routerAdapter.getItemCount();
            if (currentItemCount <= 4) {
                height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            // Width only flips when the count moves to or from exactly one, so a single router is
            // shown at its own width and any other count fills the dialog.
            if (routerLastCount != currentItemCount && (currentItemCount == 1 || routerLastCount == 1)) {
                if (currentItemCount == 1) {
                    mRouterListRecyclerView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    mRouterListRecyclerView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                flag = 1;
            }

            // The previous count must be stored before the next call so the one-item transition
            // above is detected only once.
            routerLastCount = currentItemCount;
            if (mRouterListRecyclerView.getLayoutParams().height != height) {
                mRouterListRecyclerView.getLayoutParams().height = height;
                flag = 1;
            }
            // requestLayout is only issued when width or height actually changed.
            if (flag == 1) {
                mRouterListRecyclerView.requestLayout();
            }
        }
    }

    private int routerLastCount;

    public static String getFragmentTag(MainCameraFragment instance) {
        return instance.TAG;
    }

    private void verifyCameraLimit() {
        if (!((MainActivity) getActivity()).isActivityRunning) {
            LogUtils.dTag(TAG, "verify CameraLimit but isActivityRunning =false , retrun !");
            return;
        }
        // Adapter and view updates must run on the main thread; calls from other threads are
        // dropped rather than posted.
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
                    // At 128 or more devices the footer and the add icon are hidden; below that
                    // the footer is rebuilt unless it was already built while the list was
                    // non-empty.
                    if (mDevListAdapter.isFooterVisible() && DeviceManagerment.DeviceList.size() >= 128) {
                        mDevListAdapter.setFooterVisible(false);
                        rightIco.setVisibility(View.GONE);
                    } else if (!mDevListAdapter.isFooterVisible()) {
                        if (footViewChangeFlag != 1) {
                            this.initFootView();
                        }
                        mDevListAdapter.setFooterVisible(true);
                        rightIco.setVisibility(View.VISIBLE);
                    }
                    // After a device setup the list scrolls back to the top once and the flag is
                    // reset.
                    if (UbiaApplication.isSetupDevice) {
                        UbiaApplication.isSetupDevice = false;
                        mDevListView.o1(0);
                    }
                    // Flag value 1 marks that the non-empty footer is in place; 0 makes the next
                    // non-empty pass rebuild it after the empty view was used.
                    footViewChangeFlag = 1;
                } else {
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


    public static ImageView getAddScroller(MainCameraFragment instance) {
        return instance.addScroller;
    }


    private final Runnable showRepairListDialogAfterDelayRunnable;


    private void waitDelayForShowListDialog(long waitMs) {
        // Negative waits are clamped to zero, which blocks nothing and only cancels a pending
        // show.
        long waitTime = Math.max(0, waitMs);
        repairListDialogBlockedUntil = SystemClock.elapsedRealtime() + waitTime;
        // Any earlier pending show is cancelled so only the latest wait decides when the dialog
        // appears.
        uiHandler.removeCallbacks(showRepairListDialogAfterDelayRunnable);
        if (waitTime > 0) {
            uiHandler.postDelayed(showRepairListDialogAfterDelayRunnable, waitTime);
        }
    }

    /**
     * Returns true when details are unavailable and a toast has been shown; a zero resource id
     * means the device can proceed.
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


    @Override
    public void OnRefreshListCallback() {
        viewModel.loadMyCameraListFromWebServer();
    }


    public void doBle2ConnectCheckESimState(Device device) {
        Device finalDevice = device;
        // Only GATT BLE devices with a UID read device info first; all others go straight to the
        // eSIM APN dialog.
        if (finalDevice.bleType == Device.BLE_TYPE_GATT && finalDevice.getUid() != null) {
            showWaitDialog();
            viewModel.getBleDeviceInfo(device, false, result -> {

                if (result.isSuccess()) {
                    checkESimInfoState(true);
                } else {
                    // On failure the wait dialog is closed before the failure check; on success it
                    // stays for checkESimInfoState.
                    dismissDialog();
                    gotoBleFailCheck(finalDevice);
                }
            });
        } else {
            showEsimAPNDialog(device);
        }
    }

    public MainCameraFragment getInstance() {
        if (mainCameraFragment == null) {
            mainCameraFragment = new MainCameraFragment();
        }
        // Resets the view model flag on every call, even when the cached instance is returned.
        viewModel.g_isby = 0;
        return mainCameraFragment;
    }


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
        // SIM slot 2 maps to card index 1; any other slot, or no device, uses index 0.
        if (device != null && device.deviceInfo.sim_slot_id == 2) {
            intent.putExtra("indexOfCard", 1);
        } else {
            intent.putExtra("indexOfCard", 0);
        }
        // Only non-eSIM cards are sent on to add an APN.
        intent.putExtra("apn_need_goto_add", !isEsimCard);
        intent.putExtra("apn_send_ble_info", true);
        intent.putExtra("is_from_page", "form_main_page");
        startActivity(intent);
    }


    public void gotoAppSetting() {
        // The dialog is shown through the popup queue; done.onFinish runs on dismiss so the next
        // queued popup can appear.
        PopupQueueManager.get().enqueue(new PopupTask(
                "gotoAppSetting",
                4,
                (activity, done) -> {
                    // An already showing notification dialog is dismissed first so only one is on
                    // screen.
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

    public void gotoAutoManager() {
        // The auto-start prompt appears only until either button stores AUTOMANAGER as true; both
        // buttons also set NOTIFYMANAGER.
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


    public void gotoNotifyManager() {
        // The notification prompt only runs after NOTIFYMANAGER was set and only while
        // notifications are disabled.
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

    public void initCameraFromDB() {
        LogUtils.dTag(TAG, "....initCamera FromDB");
        // Database loading runs on a pool thread; results must reach the UI through the view
        // model.
        ThreadUtil.startInPool(() -> viewModel.getDeviceFormDatabase());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.camera_list;
    }
}
