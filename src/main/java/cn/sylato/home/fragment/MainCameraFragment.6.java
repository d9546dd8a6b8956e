package cn.sylato.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.window.layout.WindowLayoutInfo;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.constant.HomeConstant;
import cn.sylato.home.R;
import cn.sylato.home.activity.DeviceSortingActivity;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.share.ShareMainActivity;
import cn.sylato.home.adapter.DeviceListAdapter;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.home.viewmodel.MainViewModel;
import cn.sylato.manager.MessageUnreadManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.RefreshListCallBackInterface;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.eldania.uboxpro.databinding.CameraListBinding;
import java.util.Locale;

public class MainCameraFragment extends BaseCommFragment<CameraListBinding, MainCameraViewModel> implements RefreshListCallBackInterface {

    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public RecyclerView mDevListView;
    public ImageView rightIco;
    public TextView addButtonTv;
    public TextView addGuideTv;
    public View homeLl;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText etSearch;
    public TextView tvSearchCancel;
    public ImageView icTxtCancel;
    public View right_ll;
    private DeviceListAdapter mDevListAdapter;
    private Dialog showBleTipDialog;
    private Dialog routerListDialog;
    private Dialog tipsOfflineDialog;
    private Dialog linkAccountTipDialog;
    private MainViewModel mShareViewModel;
    private View addDeviceFootView;
    private LinearLayout relayLayoutView;
    private Dialog tipsDialog;
    public ProgressBar loadPb;
    public ImageView notice_cancel;
    public TextView notice_context;
    public TextView notice_expand;
    public LinearLayout ll_notice;

    private boolean adaptiveDeviceListActive;
    private ViewGroup mRootView;
    private WindowLayoutInfo deviceListWindowLayoutInfo;
    private final View.OnLayoutChangeListener deviceListLayoutListener;
    private View addDeviceFootView_empty;
    private LinearLayout relayLayoutView_empty;


    private void gotoSettingOfflineWifi(String uid) {
        // A null uid does nothing: no navigation and the scan is left running.
        if (uid != null) {
            LogUtils.dTag(TAG, "gotoSettingOfflineWifi getUid: " + uid);
            // Identifiers of six characters or fewer are resolved to the full uid through the
            // device list; if no match is found the short value is passed on unchanged.
            if (uid.length() <= 6) {
                Device targetDev = DeviceManagerment.getDeviceFromDeviceList(uid);
                if (targetDev != null && targetDev.getUid() != null) {
                    uid = targetDev.getUid();
                }
            }
            ARouter.getInstance().build("/device/offline_wifi").withBoolean("isBle", true).withBoolean("is4G", false).withString("uid", uid).navigation();
            // BLE scanning stops after navigation starts, so the scan does not keep running behind
            // the offline-WiFi page.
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

    View.OnClickListener demoLlOnClickListener;

    private void gotoplayProDemoVideo() {
        LogUtils.dTag(TAG, "goto empty url video play..........!!!!!!!!!!!");
        String mUrl = HomeConstant.URL_OTA_VIDEO;
        if (LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
            mUrl = HomeConstant.URL_OTA_VIDEO_ZH;
        }
        ARouter.getInstance()
                .build("/my/WebAll")
                .withString("url", mUrl)
                .withString("title", "")
                .withBoolean("is_show_title_bar", true)
                .navigation();
    }


    private void initAdaptiveDeviceList() {
        adaptiveDeviceListActive = true;
        // Both the root and the list report layout changes to the same listener, so size changes
        // of either trigger a recompute.
        mRootView.addOnLayoutChangeListener(deviceListLayoutListener);
        mDevListView.addOnLayoutChangeListener(deviceListLayoutListener);
        ((MainActivity) requireActivity()).getDeviceListWindowLayout().observe(getViewLifecycleOwner(), windowLayoutInfo -> {
            deviceListWindowLayoutInfo = windowLayoutInfo;
            refreshAdaptiveLayout();
        });
        // First recompute runs now, without waiting for the first window layout emission.
        refreshAdaptiveLayout();
    }


    private void initAddDeviceButton(TextView button) {
        if (UbiaAppUtils.isUcon()) {
            button.setText(R.string.add_add_device);
        } else {
            button.setText(R.string.add_add_device);
        }
        button.setOnClickListener(v -> {
            // Double-click guard drops repeat taps so the add-device flow is not opened twice.
            if (UbiaUtil.isDoubleClick()) return;
            gotoAddDevice();
        });
    }

    private void initFootView() {
        // Inflated with a null parent, so root layout params from the XML are not applied; it is
        // attached only if the adapter already exists.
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
            // If the adapter is still null here, the footer is inflated but never attached by this
            // method.
            mDevListAdapter.setFooterView(addDeviceFootView);
        }
    }

    private void initFootViewEmpty() {
        // Empty-state footer is part of the bound layout, not inflated, and is not handed to the
        // adapter.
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

    private void initTopHint() {
        notice_expand.setTag(R.id.edit_key, false);
        // Reset to plain, non-clickable text with end ellipsis before each rebuild, so a span left
        // from an earlier call does not stay active.
        notice_context.setMovementMethod(null);
        notice_context.setEllipsize(TextUtils.TruncateAt.END);
        String touchStr = getString(R.string.comm_see_more);
        String targetStr = viewModel.noticesData.getContent();
        // The suffix is appended to the text only when a detail URL exists, but both later
        // branches build the span text with the suffix regardless.
        if (!TextUtils.isEmpty(viewModel.noticesData.getDetail_url())) {
            notice_context.setText(targetStr + touchStr);
        } else {
            notice_context.setText(targetStr);
        }
        if (viewModel.isFastInitTopHint) {
            // 直接显示
            notice_context.setVisibility(View.VISIBLE);
            LogUtils.dTag(TAG, "count ====== " + notice_context.getLineCount());
            // More than two lines collapses to two with an end ellipsis and shows the expand
            // control; the clickable "see more" span is added only when the text fits in two
            // lines.
            if (notice_context.getLineCount() > 2) {
                notice_expand.setVisibility(View.VISIBLE);
                notice_context.setMaxLines(2);
            } else {
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(targetStr + touchStr);
                // The span covers only the appended touchStr, from targetStr.length() to
                // targetStr.length() + touchStr.length(); with a 20-char content and 4-char suffix
                // it spans chars 20 to 24.
                mSpannableStringBuilder.setSpan(new ProtocolClickableSpan(), targetStr.length(), targetStr.length() + touchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击文本监听
                // LinkMovementMethod is required for the ClickableSpan to receive taps; without it
                // the span renders but does nothing.
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                // Transparent highlight keeps the tapped span from flashing a background colour.
                notice_context.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                //设置内容
                notice_context.setText(mSpannableStringBuilder);
                notice_expand.setVisibility(View.GONE);
            }

            return;
        }
        // Line count is only known after the first layout pass, so the two-line check waits for a
        // global layout callback instead of reading getLineCount() now.
        myOnGlobalLayoutListener = () -> {
            //layout初始化完成后
            //移除监听
            notice_context.getViewTreeObserver().removeOnGlobalLayoutListener(myOnGlobalLayoutListener);
            // After the first measured pass the flag lets later calls apply the two-line check at
            // once, without waiting for another layout.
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

    private ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener;


    private void initViewId(View view) {
        mDevListView = binding.list;
        rightIco = binding.detailTitleDev.rightImage;
        right_ll = binding.detailTitleDev.rightLl;
        // Badge is filled from the cached response so it shows before any fresh unread count
        // arrives.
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
        // Demo title is hidden for Arabic locale unless the build is the SoliomPlus variant.
        if ("ar".equals(Locale.getDefault().getLanguage()) && !UbiaAppUtils.isSoliomPlus())
            demoTv.setVisibility(View.GONE);
        else demoTv.setVisibility(View.VISIBLE);
        // Branded variants show a welcome text only: play icon hidden and the demo card click
        // removed; the return skips the language checks below.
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
        // Non-English, non-Chinese systems also get a static, unclickable card; only English or
        // Chinese reach the playable demo video setup.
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
        // demoLlOnClickListener is attached here; if it is still null at this point, the card
        // stays unclickable.
        binding.cameraListDemo.rlDemoView.setOnClickListener(demoLlOnClickListener);
        binding.cameraListDemo.ivGuideVideoBg.setImageResource(R.drawable.main_guide_video_play);
        demoTv.setText("");
    }

    /**
     * Returns true when any tracked dialog is showing; that dialog gets a dismiss listener that
     * re-queues the pending dialog, so the new one waits instead of stacking.
     */
    private boolean isAnotherDialogOnShowing() {
        if (routerListDialog != null && routerListDialog.isShowing()) {
            LogUtils.dTag(TAG, " show RepairListDialog but 已经弹出选择路由，不再弹出选择设备 return");
            // setOnDismissListener replaces any dismiss listener the dialog already had.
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
     * Opens the selected device, but first runs relay, in-car AOV and SIM data-plan checks; each
     * one that fails shows a prompt and returns without opening playback.
     */
    private void onClickGotoPlay(Device selectedDevice) {
        if (selectedDevice == null) return;

        long curTime = SystemClock.elapsedRealtime();
        // Taps within 1000 ms of the last accepted one are ignored; elapsedRealtime is monotonic,
        // so clock changes do not affect the window.
        if ((viewModel.lastTime > 0 && curTime - viewModel.lastTime < 1000)) {
            return;
        }
        viewModel.lastTime = curTime;
        // Stored on the view model so later async steps, like the SIM query, know which device was
        // chosen.
        viewModel.selectedDevice = selectedDevice;
        DeviceInfo deviceInfo = selectedDevice.deviceInfo;
        try {
            LogUtils.dTag(TAG, "....Click GotoPlay  ,battery_flag=" + deviceInfo.battery_flag + ",devType=" + deviceInfo.deviceType + ",is_owner=" + deviceInfo.owner + ",isExpire=" + deviceInfo.isExpire + "，using_card_is_esim=" + deviceInfo.using_card_is_esim);

            // Relay checks apply only to relay cameras with a non-empty belong, which names the
            // router looked up below.
            if (DeviceUtil.isRelayCamera(deviceInfo.deviceType) && !TextUtils.isEmpty(selectedDevice.deviceInfo.belong)) {
                //判断 是否是中继的
                Device router = DeviceManagerment.getBoxDevice(selectedDevice.deviceInfo.belong);
                boolean is4gExpire = viewModel.isDeviceCardExpired(router);
                boolean isCameraExpired = viewModel.isCameraRouterExpired(selectedDevice);

                LogUtils.dTag(TAG, "....Click GotoPlay 中继摄像头 ,belong=" + selectedDevice.deviceInfo.belong + ",owner=" + deviceInfo.owner + ",isExpire=" + deviceInfo.isExpire + "，isRouterExpire=" + is4gExpire + ",isCameraExpire=" + isCameraExpired);

                // Router absent from the list but relay info present: a 4G relay camera without
                // relay data service cannot play; the message differs by whether the camera plan
                // expired.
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

                // Expired router plan: owners get the recharge prompt with the router, others only
                // the contact-owner prompt.
                if (router != null && is4gExpire) {
                    if (router.deviceInfo.owner == 1) {
                        // 路由器 过期
                        showRelay4GNoFlow(getString(R.string.main_4g_data_plan_for_the_relay_station), router);
                    } else {
                        showRelay4GNoFlowNoRecharge(getString(R.string.main_4g_data_plan_for_the_relay_station2));
                    }
                    return;
                }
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

                // If the activity is detached, the AOV check is skipped and flow falls through to
                // the SIM and playback steps.
                MainActivity parent = (MainActivity) getActivity();
                if (parent != null) {
                    viewModel.checkT33AOV(parent, selectedDevice);
                    return;
                }
            }

            //=== 需要查询流量
            if (viewModel.isDeviceNeedQuerySimCard(deviceInfo)) {

                LogUtils.dTag(TAG, "Click GotoPlay return,需要查询流量，isImport=" + deviceInfo.isImport);

                // Imported non-eSIM cards or a missing EID query as physical SIM (false);
                // otherwise as eSIM (true).
                if ((deviceInfo.isImport && !deviceInfo.using_card_is_esim) || StringUtils.isEmpty(deviceInfo.esim_eid)) {
                    viewModel.querySim(selectedDevice, false);
                } else {
                    viewModel.querySim(selectedDevice, true);

                }
                return;
            }


            // Work mode 1 opens cloud MP4 playback at position 0 instead of live view.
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

    public class ProtocolClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // SoliomPlus uses its own terms URL; other builds fill the shared URL template with
            // "uboxpro".
            String privacyPwd = UbiaAppUtils.isSoliomPlus() ? getString(R.string.term_service_url) : String.format(getString(R.string.comm_term_service_url), "uboxpro");
            ARouter.getInstance().build("/my/WebHelper").withString("url", privacyPwd).withString("title", getString(R.string.login_register_protocol_title_1)).navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Calling super first keeps the default link styling; colour and underline are then
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);  //设置文字颜色
            ds.setUnderlineText(true);  //设置下划线
        }
    }

}
