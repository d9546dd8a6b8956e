/*
 * Shows the basic settings screen for one device, identified by the uid, iccid and message id
 * passed in the launching intent. onCreate stores those extras on OfflineSettingViewModel, asks it
 * to load device info, then sets row visibility from viewModel.currDevice.deviceInfo. Observers
 * registered in initViewObservable later fill in cloud, card, Alexa and work-mode details and
 * drive the removal, reset and SIM-switch flows. Click handlers mostly navigate through ARouter
 * with the uid, iccid and nickname, or start view-model operations whose results come back through
 * those observers. A single showComfirmDialog reference holds the current dialog.
 */
package cn.sylato.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBeanV2;
import cn.sylato.bean.json.DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBeanV2.AutoSubscribeBeanX;
import cn.sylato.home.R;
import cn.sylato.home.activity.share.ShareMainActivity;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.OfflineSettingViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DeleteDeviceEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ListUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.PayTagType;
import cn.sylato.view.PayTagView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.database.DeviceDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_EsimService;
import com.eldania.uboxpro.databinding.ActivityDeviceSettingBinding;

/**
 * 设置页面
 */
@Route(path = "/main/offline")
public class OfflineSettingActivity extends BaseCommActivity<ActivityDeviceSettingBinding, OfflineSettingViewModel> {
    private final String TAG = "OfflineSettingAct";
    /**
     * Row views copied from the binding in initView so the observers can update the cloud text,
     * date text, pay tag and work-mode state.
     */
    public TextView cloudTv, dateTv;
    public PayTagView payTagView;
    public LinearLayout settingWorkModeRl;
    public TextView settingWorkModeTv;
    public ImageView settingWorkSwitchIv;

    /**
     * Holds whichever confirm or tip dialog was opened last. Most helpers that replace it first
     * dismiss the previous one if it is still showing, and click callbacks close themselves
     * through this field.
     */
    private Dialog showComfirmDialog;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Builds the view model through HomeViewModelFactory with the application instance, scoped to
     * this activity by ViewModelProviders.
     */
    @Override
    public OfflineSettingViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get(OfflineSettingViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_device_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the screen with ActivityManager; the removal and work-mode flows below close
        // screens through ActivityManager.getAppManager().finishActivity.
        ActivityManager.getAppManager().addActivity(this);
        // initView reads viewModel.currDevice, so the intent extras are stored and initDeviceInfo
        // is called before it runs.
        initDeviceData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initDeviceData() {
        // Stores the device uid, iccid and message id from the launching intent on the view model,
        // where the routes and database updates below read them.
        viewModel.sellectUid = getIntent().getStringExtra("device_uid");
        viewModel.iccid = getIntent().getStringExtra("iccid");
        //设置消息ID
        viewModel.messageId = getIntent().getStringExtra("ubia_msg_id");
        // These texts are provisional: initView replaces the ICCID text with the device's eid or
        // iccid when device info is available.
        binding.tvShowIccid.setText(viewModel.iccid);
        binding.uidTv.setText(viewModel.sellectUid);
        LogUtils.dTag(TAG, "uid=" + viewModel.sellectUid + "," + UbiaApplication.isOppo() + ".." + UbiaApplication.isInitOPPOPush);

        viewModel.initDeviceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //初始化view
    private void initView() {
        // Sets each settings row's visibility from the loaded DeviceInfo. When currDevice or its
        // info is null, the rows keep their layout defaults, except the Alexa service row. That
        // row is hidden here and shown again only by the device-service observer when alexaSupport
        // is 1.
        binding.detailTitle.title.setText(this.getString(R.string.setting_basic));
        cloudTv = binding.cloudTv;
        dateTv = binding.dateTv;
        payTagView = binding.payTag;
        settingWorkModeRl = binding.settingWorkmodeOfflineRl;
        settingWorkModeTv = binding.settingWorkmodeOfflineTv;
        settingWorkSwitchIv = binding.settingWorkmodeSwitchIv;
        binding.settingAlexaRl.setVisibility(View.GONE);
        //根据设备信息设置界面
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
            DeviceInfo deviceInfo = viewModel.currDevice.deviceInfo;
            try {
                // The Alexa entry row appears only for owner 1 with a nonzero alexaStatus.
                if (deviceInfo.owner == 1 && deviceInfo.alexaStatus != 0)
                    binding.rlAlexa.setVisibility(View.VISIBLE);
                else
                    binding.rlAlexa.setVisibility(View.GONE);
                //显示流量
                boolean has4g = (deviceInfo.using_card_is_esim? !StringUtils.isEmpty(deviceInfo.esim_eid):!StringUtils.isEmpty(deviceInfo.iccid));
                // The data-usage row needs an identifier for the card in use: the eid for an eSIM,
                // otherwise the iccid.
                binding.setting4gRl.setVisibility(has4g ? View.VISIBLE : View.GONE);
                //用户身份（owner）为管理员才显示共享
                if (deviceInfo.owner == 0) {
                    // owner 0 hides sharing; any other owner value shows it.
                    binding.settingShareRl.setVisibility(View.GONE);
                } else {
                    binding.settingShareRl.setVisibility(View.VISIBLE);
                }
                //	no_cloud = 1 本地录像，没云功能
                if (deviceInfo.no_cloud == 1) {
                    // Without cloud, the storage and purchase rows and their dividers are hidden,
                    // and the GPS row gets a 24dp top margin in their place. showCloudExpiry
                    // checks this row's visibility, so the subscription expiry is not shown for
                    // such devices.
                    binding.settingCloudRl.setVisibility(View.GONE);//隐藏存储入口
                    binding.settingCloudRlDivider.setVisibility(View.GONE);//隐藏存储入口分隔线
                    binding.rlPurchaseStorage.setVisibility(View.GONE);//隐藏购买云存储入口


                    binding.rlPurchaseStorageDivider.setVisibility(View.GONE);//隐藏购买云存储入口分隔线

                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.rlGpsCalibration.getLayoutParams();
                    if (lp != null) {
                        lp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.dp_24);
                        binding.rlGpsCalibration.setLayoutParams(lp);
                    }
                }
                LogUtils.dTag("OfflineSettingAct", "....  initView isEsim=" + deviceInfo.using_card_is_esim + "， eid=" + deviceInfo.esim_eid + ",iccid=" + deviceInfo.iccid + ",is_owner=" + deviceInfo.owner);
                //esim卡配置
                if (deviceInfo.using_card_is_esim && !StringUtils.isEmpty(deviceInfo.esim_eid)) {
                    // For an eSIM with an eid, the row title and value switch to EID. Otherwise
                    // they show the ICCID, and the flow row is hidden when there is no iccid.
                    // Separately, the switch-SIM row below is hidden unless the card can be
                    // inserted and an eid is present.
                    binding.settingFlowRl.setVisibility(View.VISIBLE);    //显示流量信息

                    binding.tvShowIccid.setText(deviceInfo.esim_eid);     //eid
                    binding.tvTitleIccid.setText(this.getString(R.string.pay_eid));

                } else {
                    binding.tvTitleIccid.setText(this.getString(R.string.main_iccid));  //ICCID
                    if (StringUtils.isEmpty(deviceInfo.iccid)) //隐藏流量信息接口
                        binding.settingFlowRl.setVisibility(View.GONE);
                    else
                        binding.tvShowIccid.setText(deviceInfo.iccid);
                }
                //	can_insert_sim_card 支持插拔sim卡  esim卡切换sim卡
                if (!deviceInfo.can_insert_sim_card || StringUtils.isEmpty(deviceInfo.esim_eid))
                    binding.settingSwitchSimRl.setVisibility(View.GONE);    //隐藏切换sim卡接口


                // Work-mode values above 1 are folded into 0 or 1: 129 becomes 1 and any other
                // larger value becomes 0, so 130 becomes 0, while values of 1 or less stay. The
                // DeviceInfo object itself is changed, so later readers see the folded values.
                if (deviceInfo.uConWorkModeCur > 1)
                    deviceInfo.uConWorkModeCur = deviceInfo.uConWorkModeCur == 129 ? 1 : 0;
                if (deviceInfo.uConWorkModeNew > 1)
                    deviceInfo.uConWorkModeNew = deviceInfo.uConWorkModeNew == 129 ? 1 : 0;
                // The work-mode row only applies with an iccid; without one it is hidden entirely.
                if (!StringUtils.isEmpty(deviceInfo.iccid)) {
                    //workMode = 0 或 noWorkMode = 1 时隐藏工作模式选项
                    if (deviceInfo.workMode == 0 || deviceInfo.noWorkMode == 1) {
                        // Hiding the row here does not stop the status views below from being set.
                        settingWorkModeRl.setVisibility(View.GONE);
                    }
                    // There are three states. Current 1 with a different new value shows the
                    // pending status text. Current 0 shows neither text nor switch. Otherwise, for
                    // example when current and new are both 1, the switch icon is shown with the
                    // off image.
                    if (deviceInfo.uConWorkModeCur == 1 && deviceInfo.uConWorkModeCur != deviceInfo.uConWorkModeNew) {
                        settingWorkModeTv.setVisibility(View.VISIBLE);
                        settingWorkSwitchIv.setVisibility(View.INVISIBLE);
                    } else if (deviceInfo.uConWorkModeCur == 0) {
                        settingWorkModeTv.setVisibility(View.GONE);
                        settingWorkSwitchIv.setVisibility(View.INVISIBLE);
                    } else {
                        settingWorkModeTv.setVisibility(View.GONE);
                        settingWorkSwitchIv.setVisibility(View.VISIBLE);
                        settingWorkSwitchIv.setImageResource(R.drawable.switch_off);
                    }
                } else {
                    settingWorkModeRl.setVisibility(View.GONE);
                }
                //如果是中继，可以删除
                if (DeviceUtil.isRelayCamera(deviceInfo.deviceType)) {
                    // For a relay camera, an owner always sees delete. A non-owner sees it unless
                    // the router holding the camera is found and that router's owner value is 0.
                    if (deviceInfo.owner == 0) {
                        Device router = viewModel.getRouterFromCamera(deviceInfo.UID);
                        if (router == null || router.deviceInfo.owner != 0)
                            binding.settingDeleteRl.setVisibility(View.VISIBLE);
                        else
                            binding.settingDeleteRl.setVisibility(View.GONE);
                    } else
                        binding.settingDeleteRl.setVisibility(View.VISIBLE);
                }
                // The GPS row is shown once the earlier steps complete without an exception, after
                // any margin change made above.
                binding.rlGpsCalibration.setVisibility(View.VISIBLE);
                LogUtils.dTag(TAG, "initView  deviceType =" + deviceInfo.deviceType + "，is_owner=" + deviceInfo.owner + ",iccid=" + deviceInfo.iccid + ",uConWorkModeCur=" + deviceInfo.uConWorkModeCur);
            } catch (Exception e) {
                // Any exception while reading device info stops the remaining steps but is only
                // printed, so the screen still opens with whatever visibility was set so far.
                e.printStackTrace();
            }

        }
    }

    //是否显示V1云服务
    private boolean isShowV1Cloud(UcloudBean ucloudBean, UcloudBeanV2 ucloudBeanV2) {
        // Chooses between the V1 cloud entry and the V2 plan, using the status values noted in the
        // observer (0 not activated, 1 on, 2 expired). V1 is chosen when it exists and V2 is
        // missing, or by status. Examples: V1 1 with V2 0 or 2 gives true; V2 1 gives false; V1 2
        // with V2 0 gives true; V1 0 with V2 2 gives false; V1 0 with V2 0 falls through to false.
        if (ucloudBean == null && ucloudBeanV2 == null) {
            return false;
        }
        if (ucloudBean == null) {
            return false;
        }
        if (ucloudBeanV2 == null) {
            return true;
        }
        int v1Status = ucloudBean.getStatus();
        int v2Status = ucloudBeanV2.getStatus();
        if (v1Status == 1 && (v2Status == 0 || v2Status == 2)) {
            return true;
        }
        if (v2Status == 1) {
            return false;
        }
        if (v1Status == 2 && v2Status == 0) {
            return true;
        }
        if (v2Status == 2 && v1Status == 0) {
            return false;
        }
        // With both expired, the end dates are compared as strings with compareTo, and equal
        // strings favour V1.
        if (v1Status == 2 && v2Status == 2) {
            String v1EndDate;
            String v2EndDate;
            String str = "";
            // Null end dates are replaced with the shared empty string so compareTo never receives
            // null.
            if (ucloudBean.getService_end() != null) {
                v1EndDate = ucloudBean.getService_end();
            } else {
                v1EndDate = str;
            }
            if (ucloudBeanV2.getService_end() != null) {
                v2EndDate = ucloudBeanV2.getService_end();
            } else {
                v2EndDate = str;
            }
            return v1EndDate.compareTo(v2EndDate) >= 0;
        }
        return false;
    }

    /**
     * Registers observers for the live results the view model publishes, with this activity as
     * lifecycle owner, so callbacks arrive on the main thread only while the activity is active.
     */
    @Override
    public void initViewObservable() {
        //查询流量信息成功并且 设备可以使用流量
        viewModel.getCardServicesData.observe(this, data -> {
            // Resets the card-service row and its texts first, so a result with no matching or
            // unexpired entry leaves the row hidden rather than showing earlier values.
            binding.settingCardServiceRl.setVisibility(View.GONE);
            binding.cardServiceExpiryTv.setText((String) null);
            binding.cardServiceSubscribedTv.setVisibility(View.GONE);

            final Device currDevice = viewModel.currDevice;
            // The expiry is shown only for a card that UbiaUtil.isUbiaCard accepts, has an iccid
            // and is not on a left-time plan.
            if (data != null && currDevice != null && currDevice.deviceInfo != null && !TextUtils.isEmpty(currDevice.deviceInfo.iccid) && UbiaUtil.isUbiaCard(currDevice) && !currDevice.deviceInfo.is_LeftTime_Plan) {
                long max_available_time_utc = 0;
                boolean subscribed = false;//是否已开通，为true显示valid through，否则显示expires
                // eSIM devices match the esim_items entry by eid, and others match items by iccid.
                // The first match supplies expired_utc and the state of its last auto_subscribe
                // entry, where 3_activated means the recurring plan is on.
                if (currDevice.deviceInfo.using_card_is_esim) {
                    if (!TextUtils.isEmpty(currDevice.deviceInfo.esim_eid)
                            && data.esim_items != null) {
                        for (UbiaApiType_EsimService service : data.esim_items) {
                            if (service != null
                                    && currDevice.deviceInfo.esim_eid.equals(service.esim_eid)) {
                                max_available_time_utc = service.expired_utc;
                                UbiaApiType_CardSubscriptionChannelProduct autoSubscribe = ListUtils.lastOrNull(service.auto_subscribe);
                                if (autoSubscribe != null) {
                                    subscribed = "3_activated".equals(autoSubscribe.state);//定期定额已开通
                                }
                                break;
                            }
                        }
                    }
                } else {
                    if (data.items != null) {
                        for (UbiaApiType_CardService service : data.items) {
                            if (service != null
                                    && currDevice.deviceInfo.iccid.equals(service.iccid)) {
                                max_available_time_utc = service.expired_utc;
                                UbiaApiType_CardSubscriptionChannelProduct autoSubscribe = ListUtils.lastOrNull(service.auto_subscribe);
                                if (autoSubscribe != null) {
                                    subscribed = "3_activated".equals(autoSubscribe.state);//定期定额已开通
                                }
                                break;
                            }
                        }

                    }
                }
                // expired_utc is in seconds, so it is compared with the current milliseconds
                // divided by 1000 and multiplied by 1000 for formatting. Example: an expiry one
                // hour ahead passes and shows valid through or expires with a slash-separated
                // date. An expiry in the past keeps the row hidden.
                final long cur_time_utc = System.currentTimeMillis() / 1000;
                if (max_available_time_utc > cur_time_utc) {
                    String dateTime = DateUtil.formatToEventDateStyle(max_available_time_utc * 1000).replace("-", "/");
                    binding.cardServiceExpiryTv.setText(getString(subscribed ? R.string.setting_valid_through : R.string.setting_expires) + " " + dateTime);
                    binding.cardServiceSubscribedTv.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                    binding.settingCardServiceRl.setVisibility(View.VISIBLE);
                }
            }
        });
        // Handles the flow query started from onClickSettingBirdCloud. A null result goes straight
        // to the data-plan page; otherwise low data or a near expiry asks the user to top up
        // first.
        viewModel.getFlowResultData.observe(this, result -> {
            if (result != null) {
                double dataLeft = result.getData_left();
                String strDate = result.getExpired_at();
                // Only the part of expired_at before the first space is parsed as the date.
                String[] strDate2 = strDate.split(" ");
                long cloudTime = DateUtil.formatToCloudSaveDateStyleMs(strDate2[0]);
                long currentTime = System.currentTimeMillis() / 1000;
                long timestamp = cloudTime - currentTime;

                // Low data means under 200 left; near expiry means the parsed expiry minus the
                // current seconds is under 604800. Either case opens a tip dialog whose continue
                // button goes to the cloud purchase route through gotoSimCardService.
                if (dataLeft < 200 || timestamp < 604800) {
                    // 处理流量不足的情况
                    if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
                        showComfirmDialog.dismiss();
                    }
                    showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(
                            this, null, getString(R.string.comm_top_up_your_traffic_first),
                            getString(R.string.comm_cancel), getString(R.string.comm_continue),
                            null,
                            view -> {
                                gotoSimCardService();
                            }
                    );
                } else {
                    gotoSimCardInfo();
                }
            } else {
                gotoSimCardInfo();
            }
        });
        //查询设备的服务信息
        viewModel.getDeviceServiceData.observe(this, result -> {
            // The subscription expiry row starts hidden on each result and is shown again only
            // through showCloudExpiry.
            binding.settingCloudSubscriptionRl.setVisibility(View.GONE);
            if (result == null || result.getServices() == null) {
                return;
            }
            UcloudBean ucloudBean = result.getServices().getUcloud();
            UcloudBeanV2 ucloudBeanV2 = result.getServices().getCloudV2();
            // isShowV1Cloud returns true only when ucloudBean is non-null, so the V1 branch can
            // read it without a null check.
            if (isShowV1Cloud(ucloudBean, ucloudBeanV2)) {
                // The last auto_subscribe entry decides whether the plan renews; state stays null
                // when there is no entry.
                UcloudBean.AutoSubscribeBeanXX autoSubscribe = ListUtils.lastOrNull(ucloudBean.getAuto_subscribe());
                String state = null;
                if (autoSubscribe != null) {
                    state = autoSubscribe.getState();
                }
                viewModel.serverIdent = ucloudBean.getService_ident();
                //云存储显示文本
                cloudTv.setText(R.string.pay_cloud);
                // V1 text by status: 0 shows not activated and 2 shows deactivated. Status 1 with
                // a state containing 3_ clears the date text and shows the expiry as subscribed.
                // Otherwise a slash-separated start-end range is shown when a start date exists.
                if (ucloudBean.getStatus() == 0) {
                    dateTv.setText(R.string.setting_not_activated);
                } else if (ucloudBean.getStatus() == 2) {
                    dateTv.setText(R.string.pay_deactived);
                } else if (ucloudBean.getStatus() == 1 && state != null && state.contains("3_")) {
                    dateTv.setText("");
                    showCloudExpiry(ucloudBean.getService_end(), true);
                } else if (!StringUtils.isEmpty(ucloudBean.getService_start())) {
                    String dateTime = ucloudBean.getService_start().replace("-", "/") + " - " + ucloudBean.getService_end().replace("-", "/");
                    dateTv.setText(dateTime);
                }
            } else {
                // For the V2 plan, the service identifier is kept on the view model for the cloud
                // click tracking, and status 0 just shows not activated.
                if (ucloudBeanV2 != null) {
                    //云服务标识
                    viewModel.serverIdent = ucloudBeanV2.getService_ident();
                    //AI云套餐显示文本
                    cloudTv.setText(R.string.pay_ai_cloud_plan);
                    //云服务status：2：已失效；0：未激活；1：已开启
                    if (ucloudBeanV2.getStatus() == 0) {
                        dateTv.setText(R.string.setting_not_activated);
                    } else {
                        // Basic, Standard, Premium and Lite each map to a pay tag that replaces
                        // the date text. Any other identifier leaves PayTagType.None and the tag
                        // view's visibility unchanged here. Status 2 draws the tag as deactivated.
                        PayTagType payTagType = PayTagType.None;
                        boolean isDeactived = ucloudBeanV2.getStatus() == 2;
                        switch (ucloudBeanV2.getService_ident()) {
                            case "Basic":payTagType = PayTagType.Basic; break;
                            case "Standard":payTagType = PayTagType.Standard; break;
                            case "Premium":payTagType = PayTagType.Premium; break;
                            case "Lite":payTagType = PayTagType.Lite; break;
                        }
                        if (payTagType != PayTagType.None) {
                            payTagView.setVisibility(View.VISIBLE);
                            dateTv.setText("");
                        }
                        payTagView.setPayType(payTagType, isDeactived);
                        // Only an active plan shows its expiry, marked valid through when the last
                        // auto-subscribe state is 3_activated.
                        if (ucloudBeanV2.getStatus() == 1) {
                            AutoSubscribeBeanX autoSubscribe = ListUtils.lastOrNull(ucloudBeanV2.getAuto_subscribe());
                            boolean subscribed = autoSubscribe != null && "3_activated".equals(autoSubscribe.getState());//定期定额已开通
                            showCloudExpiry(ucloudBeanV2.getService_end(), subscribed);
                        }
                    }
                }
            }
            //显示alexa
            if (viewModel.currDevice.deviceInfo.alexaSupport == 1) {
                // When alexaSupport is 1, the Alexa row shows its service date range, greyed when
                // status is 2. Without a start date it shows services not available in grey.
                if (!StringUtils.isEmpty(result.getServices().getAlexa().getService_start())) {
                    String dateTime = result.getServices().getAlexa().getService_start().replace("-", "/") + " - " + result.getServices().getAlexa().getService_end().replace("-", "/");
                    binding.alexaDateTv.setText(dateTime);
                    if (result.getServices().getAlexa().getStatus() == 2)
                        binding.alexaDateTv.setTextColor(this.getResources().getColor(R.color.black_99_or_white));
                } else {
                    binding.alexaDateTv.setText(R.string.pay_services_not_available);
                    binding.alexaDateTv.setTextColor(this.getResources().getColor(R.color.black_99_or_white));
                }
                binding.settingAlexaRl.setVisibility(View.VISIBLE);
            }
        });
        // Reports a finished work-mode change. Every result shows the same success tip, and its
        // button updates DeviceDB, posts the device-list refresh event and closes the screen.
        viewModel.workmodeSuccessData.observe(this, result -> {
            if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
                showComfirmDialog.dismiss();
            }
            // For result 1, both the current and new work mode are stored as 1 in DeviceDB and in
            // memory, and the status text then shows the name of uConWorkModeNew.
            if (result == 1) {
                showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                        this.getString(R.string.setting_workmode_success),
                        this.getString(R.string.add_back_to_home_page),
                        view -> {
                            showComfirmDialog.dismiss();
                            DeviceDB db = new DeviceDB(OfflineSettingActivity.this);
                            db.updateUConWorkMode(viewModel.sellectUid, result, result);
                            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
                                viewModel.currDevice.deviceInfo.uConWorkModeCur = result;
                                viewModel.currDevice.deviceInfo.uConWorkMode = result;
                                settingWorkModeTv.setText(viewModel.getUconWorkModeName(viewModel.currDevice.deviceInfo.uConWorkModeNew));
                            }
                            RxBus.getDefault().postSticky(ConstantsEvent.DEVICELIST_REFRESH_EVENT);
                            ActivityManager.getAppManager().finishActivity();
                        });
            } else {
                showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this,
                        this.getString(R.string.setting_workmode_success),
                        this.getString(R.string.add_back_to_home_page),
                        view -> {
                            showComfirmDialog.dismiss();
                            // For any other result, the current mode is recorded as 1 while the
                            // new mode holds the result, and the text says the change is waiting.
                            settingWorkModeTv.setText(R.string.setting_workmode_wait);
                            if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null) {
                                viewModel.currDevice.deviceInfo.uConWorkModeCur = 1;
                            }
                            DeviceDB db = new DeviceDB(OfflineSettingActivity.this);
                            db.updateUConWorkMode(viewModel.sellectUid, 1, result);
                            RxBus.getDefault().postSticky(ConstantsEvent.DEVICELIST_REFRESH_EVENT);
                            ActivityManager.getAppManager().finishActivity();
                        });
            }
        });
        viewModel.connectSuccessStatusData.observe(this, result -> {
            //DonNot Process the UI
        });

        // A connection failure opens the dialog whose buttons cancel or retry the SIM switch.
        viewModel.connectFailedStatusData.observe(this, result -> {
            showConnectFailedDialog(result);
        });
        viewModel.showTipDialogData.observe(this, result -> {
            showTipDialog(result);
        });
        viewModel.showCannotRemoveData.observe(this, result -> {
            if (result) {
                showCameraCannotRemoveDialog();
            }
        });
        // Runs after the P4P login step of a removal. Relay cameras, or no current device, finish
        // as a reset removal only when a box device is known. Other cameras either reset before
        // finishing or finish at once; a failed login reports removal with the extra tip and
        // closes the screen.
        viewModel.isFinishLoginP4PData.observe(this, result -> {
            Device camera = viewModel.currDevice;
            if (camera == null || DeviceUtil.isRelayCamera(camera.deviceInfo.deviceType)) {
                if (viewModel.boxDevice != null)
                    viewModel.isRemoveResetCameraFinishData.postValue(true);
            } else {
                if (result) {
                    // Only the owner of a camera that supports reset triggers resetCamera.
                    // RemoveCameraFinishRunnable then posts the finish result 3 seconds later on
                    // the view model's handler.
                    if (viewModel.currDevice.deviceInfo.isSupportReset == 1 && viewModel.currDevice.deviceInfo.owner == 1) {
                        viewModel.resetCamera();
                        viewModel.myHandler.postDelayed(new RemoveCameraFinishRunnable(this), 3 * 1000);
                    } else {
                        viewModel.isRemoveCameraFinishData.postValue(true);
                    }
                } else {
                    // A false result still counts as removed: the delete event carries the success
                    // text plus the extra tip message.
                    RxBus.getDefault().postSticky(new DeleteDeviceEvent(this.getString(R.string.setting_remove_successfully) + this.getString(R.string.setting_remove_tip_msg3)));
                    ActivityManager.getAppManager().finishActivity();
                }
            }
        });
        // The dialogs are closed first. Success ends the removal, posts the delete event and
        // closes the screen, unless the removal is part of a SIM switch; in that case nothing more
        // happens in this observer.
        viewModel.isRemoveCameraFinishData.observe(this, result -> {
            dismissWaitDialog();
            dismissDialog();
            if (result) {
                if (!viewModel.isSwitchSimCardOperation()) {
                    viewModel.finishRemoveDeviceOperation();
                    RxBus.getDefault().postSticky(new DeleteDeviceEvent(this.getString(R.string.setting_remove_successfully) + this.getString(R.string.setting_remove_tip_msg3)));
                    ActivityManager.getAppManager().finishActivity();
                }
            } else {
                // Failure keeps the screen open and shows comm_fail.
                getHelper().showMessage(this.getString(R.string.comm_fail), 3);
            }
        });
        // The posted value is ignored: every reset removal ends the removal operation, shows
        // success and finishes this activity class.
        viewModel.isRemoveResetCameraFinishData.observe(this, result -> {
            dismissWaitDialog();
            dismissDialog();

            viewModel.finishRemoveDeviceOperation();

            getHelper().showMessage(this.getString(R.string.setting_remove_successfully), 2);
            ActivityManager.getAppManager().finishActivity(OfflineSettingActivity.class);
        });
        viewModel.gotoSwitchSimCardData.observe(this, c -> {
            gotoSwitchSimCard();
        });
    }

    /**
     * Ends the SIM-switch operation and closes both the wait dialog and the view model's dialog
     * before opening the switch-SIM page with the uid.
     */
    public void gotoSwitchSimCard() {
        viewModel.finishSwitchSimCardOperation();
        dismissWaitDialog();
        viewModel.dismissDialog();

        ARouter.getInstance().build("/settings/switch_sim")
                .withString("uid", viewModel.sellectUid)
                .navigation();
    }

    /**
     * 点击AI套餐
     *
     * @param view
     */
    public void onClickSettingCloud(View view) {
        // An empty DeviceManagerment.DeviceList blocks the cloud page. Otherwise the click is
        // tracked with serverIdent, which stays at its default until the device-service result
        // sets it, and the AI cloud page opens with PAY_TYPE 4.
        if (DeviceManagerment.DeviceList.isEmpty()) {
            getHelper().showMessage(R.string.comm_no_device);
        } else {
            PayTrackUtil.INSTANCE.trackPayEntryClick("cloud", "device_setting", "device_basic_setting_cloud",
                    "pay_service_select", viewModel.sellectUid, null, viewModel.serverIdent, null);
            ARouter.getInstance().build("/pay/main/ai_cloud")
                    .withString("uid", viewModel.sellectUid)
                    .withString("iccid", viewModel.iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 4)
                    .navigation();
        }

    }

    /**
     * 点击流量查询
     *
     * @param view
     */
    public void onClickSettingFlow(View view) {
        // Uses the same empty-device-list guard as the cloud entry, then opens the flow query page
        // with the uid and iccid taken from the intent.
        if (DeviceManagerment.DeviceList.isEmpty()) {
            getHelper().showMessage(R.string.comm_no_device);
        } else {
            ARouter.getInstance().build("/pay/query/flow")
                    .withString("uid", viewModel.sellectUid)
                    .withString("iccid", viewModel.iccid)
                    .navigation();
        }
    }

    /**
     * 点击分享设备
     *
     * @param view
     */
    public void onClickSettingShare(View view) {
        gotoShare();
    }

    private void gotoShare() {
        // The share screen receives the device uid under the uid extra.
        startActivity(new Intent(this, ShareMainActivity.class).putExtra("uid", viewModel.sellectUid));
    }

    //打开选择列表页面，结果在onActivityResult中返回
    private void gotoSelectList(String title, String[] items, String text, int requestCode) {
        // The request code is stored under code in the bundle and also passed to
        // startActivityForResult, so onActivityResult can tell which list answered. Items, current
        // text and title go under item, text and title.
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", requestCode);
        bundle.putStringArray("item", items);
        bundle.putString("text", text);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 点击删除
     *
     * @param view
     */
    public void onClickDelete(View view) {
        // Any open dialog is closed, then one of three removal paths runs.
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        // A non-owner (owner other than 1) gets a plain confirm; its remove button shows the wait
        // dialog and calls deleteServerDevice(false).
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && viewModel.currDevice.deviceInfo.owner != 1) {
            showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null, getString(R.string.setting_remove_tip_title), getString(R.string.comm_cancel), getString(R.string.setting_remove), null, view1 -> {
                showComfirmDialog.dismiss();
                showWaitDialog();
                viewModel.deleteServerDevice(false);
            }, 3);

            return;
        }
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo != null && DeviceUtil.isRelayCamera(viewModel.currDevice.deviceInfo.deviceType)) {
            // A relay camera that belongs to the factory router cannot be removed here; the user
            // only gets the explanation dialog.
            boolean isFactory = viewModel.isCameraBelongFactoryRouter();
            LogUtils.iTag("OfflineSettingAct", "onClickDelete Uid:" + viewModel.sellectUid + " ，camera.deviceInfo.belong=" + viewModel.currDevice.deviceInfo.belong + ",hasFinishLoginP4P=" + viewModel.hasFinishLoginP4P + "，isFactory=" + isFactory);
            if (isFactory) {
                showCameraCannotRemoveDialog();
                return;
            }
        }
        // Other cases get the check dialog, with an extra warning line when is_pkg_bound_on_user
        // is set.
        if (viewModel.currDevice.deviceInfo.is_pkg_bound_on_user) {
            setShowComfirmDialog(getString(R.string.setting_remove_tip_title), getString(R.string.setting_remove_tip_msg4));
        } else {
            setShowComfirmDialog(getString(R.string.setting_remove_tip_title), null);
        }
    }

    /**
     * 切换sim卡
     */
    public void onClickSwitchSimCard(View view) {
        viewModel.switchSimCard();
    }

    //GPS校准
    public void onClickGPSCalibration(View view) {
        if (UbiaAppUtils.isSupportGoogle(getApplication())) {
            ARouter.getInstance().build("/settings/map/gps_calibration")
                    .withString("uid", viewModel.sellectUid)
                    .withString("iccid", viewModel.iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .navigation();
        } else {
            ARouter.getInstance().build("/settings/map/gps_calibration")
                    .withString("uid", viewModel.sellectUid)
                    .withString("iccid", viewModel.iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .navigation();
        }
    }

    /**
     * 点击Alexa 语音助手
     *
     * @param view
     */
    public void onClickSettingAlexa(View view) {
        // Opens the /pay/main/alexa route with the uid, iccid and nickname.
        ARouter.getInstance().build("/pay/main/alexa")
                .withString("uid", viewModel.sellectUid)
                .withString("iccid", viewModel.iccid)
                .withString("name", viewModel.currDevice.deviceInfo.nickName)
                .navigation();
    }

    /**
     * 点击Alexa 语音助手
     *
     * @param view
     */
    public void onClickSettingAlexaLl(View view) {
        // The wait dialog is shown before the login thread starts, and AlexaLoginThread dismisses
        // it on the UI thread when it finishes.
        showWaitDialog();
        AlexaLoginThread alexaLoginThread = new AlexaLoginThread(this);
        alexaLoginThread.start();
    }

    public void onClickSettingBirdCloud(View view) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        //防呆
        if (viewModel.sList == null) {
            // Nothing happens while the view model's sList is still null.
            return;
        }

        //流量无钱时提示充值
        if (viewModel.currDevice != null && viewModel.currDevice.deviceInfo.policy_suggest_sync_traffic
                && !UbiaUtil.isLanguageCns()) {
            // When the device suggests syncing traffic and UbiaUtil.isLanguageCns() is false, the
            // flow is queried first. The getFlowResultData observer then chooses between the
            // top-up prompt and the data-plan page.
            viewModel.getFlowInfo();
            return;
        }

        if (viewModel.currDevice != null) {
            // Local-record devices (no_cloud 1) only get a not-supported tip.
            if (viewModel.currDevice.deviceInfo.no_cloud == 1) {
                DialogUtil.getInstance().showCommTipDialog(this, this.getString(R.string.player_cloud_video_not_supported_according_local), this.getString(R.string.comm_ok), null);
            } else {
                viewModel.sList.setName(viewModel.currDevice.deviceInfo.nickName);

                if (DeviceManagerment.DeviceList.isEmpty()) {
                    getHelper().showMessage(R.string.comm_no_device);
                } else {
                    // PAY_TYPE is 3 when animal is 1 or more and 2 otherwise, so animal 0 gives 2.
                    int payType = viewModel.currDevice.deviceInfo.animal >= 1 ? 3 : 2;
                    ARouter.getInstance().build("/pay/main/ai_cloud")
                            .withString("uid", viewModel.sellectUid)
                            .withString("name", viewModel.currDevice.deviceInfo.nickName)
                            .withString("iccid", viewModel.iccid)
                            .withInt("PAY_TYPE", payType)
                            .navigation();
                }
            }
        } else
            getHelper().showMessage(R.string.comm_fail);
    }

    private void gotoSimCardService() {
        // Unlike the click handlers, this route and gotoSimCardInfo take the uid and iccid from
        // currDevice rather than from the intent extras.
        if (DeviceManagerment.DeviceList.isEmpty()) {
            getHelper().showMessage(R.string.comm_no_device);
        } else {
            ARouter.getInstance().build("/pay/main/ai_cloud")
                    .withString("uid", viewModel.currDevice.getUid())
                    .withString("iccid", viewModel.currDevice.deviceInfo.iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .navigation();
        }
    }

    private void gotoSimCardInfo() {
        if (DeviceManagerment.DeviceList.isEmpty()) {
            getHelper().showMessage(R.string.comm_no_device);
        } else {
            // The data-plan page is opened with PAY_TYPE 1.
            ARouter.getInstance().build("/pay/main/data_plan")
                    .withString("uid", viewModel.currDevice.getUid())
                    .withString("iccid", viewModel.currDevice.deviceInfo.iccid)
                    .withString("name", viewModel.currDevice.deviceInfo.nickName)
                    .withInt("PAY_TYPE", 1)
                    .navigation();
        }
    }

    private void setShowComfirmDialog(String msg, String errorMsg) {
        // The check dialog closes itself, then passes its checkbox state to checkRemoveCamera.
        // errorMsg is the optional extra line and is null for the plain case.
        showComfirmDialog = DialogUtil.getInstance().showCommCheckDialog(this, msg, errorMsg,
                getString(R.string.setting_remove_tip_msg), getString(R.string.comm_cancel), getString(R.string.setting_remove), showCheckBtn -> {
                    showComfirmDialog.dismiss();
                    viewModel.checkRemoveCamera(showCheckBtn);
                }, null, 3);
    }

    private void showCameraCannotRemoveDialog() {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }

        // Single-button explanation shown when a relay camera cannot be removed; closing it has no
        // other effect.
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                this.getString(R.string.add_relay_the_camera_in_the_relay_station), null,
                this.getString(R.string.comm_ok), null,
                view -> {
                    showComfirmDialog.dismiss();
                }
        );
    }

    private void showTipDialog(String msg) {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        // The view model's dialog is also closed before the tip is shown.
        viewModel.dismissDialog();
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, msg,
                this.getString(R.string.comm_got_it), null);
    }

    private void showConnectFailedDialog(String msg) {
        dismissWaitDialog();
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        // Cancel ends the SIM-switch operation; retry shows the wait dialog, calls
        // retrySwitchSimCard and closes this dialog.
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null, msg,
                getString(R.string.comm_cancel), getString(R.string.comm_retry),
                view -> {
                    viewModel.finishSwitchSimCardOperation();
                },
                view -> {
                    showWaitDialog();
                    viewModel.retrySwitchSimCard();
                    showComfirmDialog.dismiss();
                }
        );
    }

    private void showCloudExpiry(String endDate, boolean subscribed) {
        // Does nothing when the end date is empty or the cloud row is hidden, as it is for
        // no_cloud devices. Otherwise it fills the expiry text with slashes and shows the
        // subscribed badge only when subscribed.
        if (!TextUtils.isEmpty(endDate) && View.VISIBLE == binding.settingCloudRl.getVisibility()) {
            binding.cloudSubscriptionExpiryTv.setText(getString(subscribed ? R.string.setting_valid_through : R.string.setting_expires) + " " + endDate.replace("-", "/"));
            binding.cloudSubscriptionSubscribedTv.setVisibility(subscribed ? View.VISIBLE : View.GONE);
            binding.settingCloudSubscriptionRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (data != null) {
            int result = 0;
            int resultTemp = data.getIntExtra("result", 0);
            LogUtils.dTag(TAG, "onActivityResult result=" + resultTemp);
            // The chosen value is inverted into a work mode: a result extra of 0, also the default
            // when missing, becomes 1, and any other value becomes 0.
            if (resultTemp == 0)
            {
                result = 1;
            }
            // For the work-mode request, nothing is sent if the mode already equals
            // uConWorkModeNew. Switching to 0 needs confirmation through showConWorkModeDialog;
            // switching to 1 updates uConWorkModeNew and calls setUConWorkMode directly. Example:
            // extra 1 gives result 0, which opens the dialog when the new mode is 1.
            if (requestCode == 14/*WORKMODE_CODE*/) {
                LogUtils.dTag(TAG, "onActivityResult requestCode = WORKMODE_CODE");
                if (viewModel.currDevice.deviceInfo.uConWorkModeNew != result) {
                    if (result == 0) {
                        showConWorkModeDialog(result);
                    } else {
                        viewModel.currDevice.deviceInfo.uConWorkModeNew = result;
                        viewModel.setUConWorkMode(result);
                    }
                }
            }
        }

    }

    private void showConWorkModeDialog(int result) {
        if (showComfirmDialog != null && showComfirmDialog.isShowing()) {
            showComfirmDialog.dismiss();
        }
        // Cancel only closes the dialog; switch stores the mode as uConWorkModeNew and sends it
        // through setUConWorkMode.
        showComfirmDialog = DialogUtil.getInstance().showCommTipDialog(this, null,
                this.getString(R.string.main_increase_power_consumption), this.getString(R.string.comm_cancel),
                this.getString(R.string.comm_switch),
                view -> {
                    showComfirmDialog.dismiss();
                }, view -> {
                    showComfirmDialog.dismiss();
                    viewModel.currDevice.deviceInfo.uConWorkModeNew = result;
                    viewModel.setUConWorkMode(result);
                });
    }

    public void onClickSettingWorkMode(View view) {
        // The work-mode row always asks for mode 0, so it always goes through the
        // power-consumption confirmation without comparing against uConWorkModeNew.
        showConWorkModeDialog(0);
    }
}
