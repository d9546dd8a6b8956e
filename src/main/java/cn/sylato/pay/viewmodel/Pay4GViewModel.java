/*
 * Drives the 4G data-plan purchase screen: getService loads offers either for bound devices (the
 * v3 package query, then a card-service lookup for every iccid and eid in
 * DeviceManagerment.DeviceList and BoxDeviceList) or for a single unbound device.
 * checkServiceResult then turns those results into the state of the 30-day subscription and 7-day
 * single-purchase tabs. data4GPlanV3, cardServices4G and cardServicesReady are shared by the
 * asynchronous responses, and the refresh proceeds only once both the plan and the card-service
 * step are done. An order must be created before goWeixinPay or doAliPay, which read the stored
 * order id. Results reach the view through SingleLiveEvent fields in uc and ucBase.
 */
package cn.sylato.pay.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.pay.R;
import cn.sylato.pay.data.PayConfig;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.pay.utils.PayUtilsV2;
import cn.sylato.pay.utils.WxModule;
import cn.sylato.util.ListUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.http.PayHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddRequest;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData;
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardFlowOrderDevice;
import com.sylato.serverapi.type.UbiaApiType_CardFlowPackageItem;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3Request;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3Request;
import com.sylato.serverapi.type.UbiaApiType_EsimService;
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest;
import com.sylato.serverapi.type.UbiaApiType_GetPurchaseExtraConditionRequest;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Pay4GViewModel extends PayBaseAbViewModel {
    /**
     * The identity hash in hex is part of the tag so that log lines from two live instances of
     * this view model can be told apart.
     */
    private final String TAG = "Pay4GViewModel@" + Integer.toHexString(hashCode());
    /**
     * One-shot events the view observes; a separate ucBase from the parent class carries the
     * non-subscription and nothing-to-buy events.
     */
    public UIChangeObservable uc = new UIChangeObservable();
    public List<UbiaApiType_CardSuitItemV3> choose4GSuitsV3;
    /**
     * Read from the "TOKEN" config in onCreate and attached to the Alipay signing request in
     * doAliPay.
     */
    public String token;
    /**
     * Reset to false by getService and set to true either when the card-service response succeeds
     * or when there are no cards to look up. It is true while cardServices4G is still null in that
     * second case, so it is the flag, not the null check, that tells checkServiceResult the step
     * is finished.
     */
    private boolean cardServicesReady;
    /**
     * Subscription state per physical card (items, matched by iccid) and per eSIM (esim_items,
     * matched by eid). While it is null, isDeviceSubscrice returns false and
     * canPurchaseSubscribeProduct returns false unless the device is a new purchase.
     */
    public UbiaApiType_CardServicesReplyData.Data cardServices4G;//4g全局查询的数据


    /**
     * True selects the 30-day option. checkServiceResult always sets it together with the
     * inherited days value, 30 with true and 7 with false.
     */
    public ObservableField<Boolean> isDays30_1 = new ObservableField<>(true);
    /**
     * Visibility of the 7-day single-purchase tab. It is rewritten on each full pass of
     * checkServiceResult.
     */
    public ObservableField<Boolean> is7dayVisibility = new ObservableField<>(true);
    public ObservableField<Boolean> is30dayVisibility = new ObservableField<>(true);
    /**
     * Flipped by agreementOnClickCommand, which also persists the new value under
     * "pay_is_agreement".
     */
    public ObservableField<Boolean> agreement = new ObservableField<>(false);
    public ObservableField<Boolean> topTabVisibility = new ObservableField<>(true);
    /**
     * Offer list for an unbound device, filled by getServiceNoadd.
     */
    public UbiaApiType_Card4gPackagesDevNoAddReplyData.Data dataNoAdd;
    /**
     * Order returned by add4GOrderNotAdd. addDirectPurchaseOrder nulls it after a successful order
     * so that only the v3 order remains available to the pay methods.
     */
    public UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data resultNoAdd4GData;
    /**
     * Package picked for an unbound device. add4GOrderNotAdd dereferences it, so it must be set
     * before that call.
     */
    public UbiaApiType_CardFlowPackageItem choose4G;
    /** v3 套餐（绑定设备） */
    public UbiaApiType_CardPackageServicesV3ReplyData.Data data4GPlanV3;
    /**
     * Package picked for a bound device. Its card_package_detail supplies the standard_package_id
     * used in the order and the currency used by the first-charge query.
     */
    public UbiaApiType_CardAggregatedPackageItemV3 choose4GPackageV3;
    /**
     * Order returned by addDirectPurchaseOrder. goWeixinPay and doAliPay check it before
     * resultNoAdd4GData.
     */
    public UbiaApiType_CreateCardFlowOrderV3ReplyData.Data result4GDataV3;

    public int goToPayType = 0;


    /**
     * True when the uid is flagged as a new purchase in either the subscription suits or the
     * single-purchase suits of the loaded plan. A null plan passes null lists, so the result is
     * false.
     */
    private boolean isNewPurchaseDevice(String deviceUid) {
        if (isNewPurchaseDevice(deviceUid, data4GPlanV3 == null ? null : data4GPlanV3.card_subscription_suits)){
            return true;
        }else{
            return isNewPurchaseDevice(deviceUid, data4GPlanV3 == null ? null : data4GPlanV3.card_sgl_purchase_suits);
        }
    }

    /**
     * Scans every suit's iccid_infos for an entry whose device_id equals the uid and whose
     * is_new_purchase is exactly TRUE; a null is_new_purchase counts as false. An empty uid, a
     * null list, a null suit or a null entry never produce a match.
     */
    private boolean isNewPurchaseDevice(String deviceUid, List<UbiaApiType_CardSuitItemV3> suits) {
        if (TextUtils.isEmpty(deviceUid) || suits == null) {
            return false;
        }
        for (UbiaApiType_CardSuitItemV3 suit : suits) {
            if (suit == null || suit.iccid_infos == null) {
                continue;
            }
            for (UbiaApiType_IccidInfoItemV3 iccidInfo : suit.iccid_infos) {
                if (iccidInfo == null) {
                    continue;
                }
                if (TextUtils.equals(deviceUid, iccidInfo.device_id) && Boolean.TRUE.equals(iccidInfo.is_new_purchase)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Pay4GViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Toggles the agreement box. Boolean.TRUE.equals treats a null value as unchecked, so a null
     * state is flipped to true. The new value is saved and tracked in the same branch.
     */
    public BindingCommand agreementOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (Boolean.TRUE.equals(agreement.get())) {
                agreement.set(false);
                getHelper().saveConfig("pay_is_agreement", false);
                PayTrackUtil.INSTANCE.trackPayActionClickAgreementToggle(false);
            } else {
                agreement.set(true);
                getHelper().saveConfig("pay_is_agreement", true);
                PayTrackUtil.INSTANCE.trackPayActionClickAgreementToggle(true);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // The parent's onCreate runs first. The token is loaded here so that doAliPay can send it.
        this.token = getHelper().getConfig("TOKEN");
    }

    @Override
    public void accept(Object integer) {
    }

    /** 判断当前所有设备是否全部是仅订阅类型设备（用于决策是否显示7天单次购买） */
    private boolean areAllCurrentDevicesSubscriptionOnly() {
        if (!TextUtils.isEmpty(uid)) {
            return PayConfig.get().isSubscriptionOnlyDevice(uid);
        }
        List<Device> list = DeviceManagerment.DeviceList;
        if (list == null) {
            return false;
        }
        // Keeps an empty device list from counting as all subscription-only.
        boolean hasAny = false;
        for (Device d : list) {
            if (d == null || TextUtils.isEmpty(d.getUid())) {
                return false;
            }
            hasAny = true;
            if (!PayConfig.get().isSubscriptionOnlyDevice(d.getUid())) {
                return false;
            }
        }
        return hasAny;
    }

    /** 判断是否有数据套餐产品可购买*/
    private boolean canPurchaseSubscribeProduct(Device device) {
        if (device == null || device.deviceInfo == null) {
            return false;
        }
        if (isNewPurchaseDevice(device.getUid())) {
            return true;
        }
        if (cardServices4G == null) {
            return false;
        }
        if(!isDeviceSubscrice(device)) {
            return true;
        }
        // Only cards with an iccid are examined. Any exception during the scan, for example a null
        // list, is printed and ends in false.
        try {
            if (!TextUtils.isEmpty(device.deviceInfo.iccid)) {
                // A device running on an eSIM flagged is_ubia_esim is matched by eid against
                // esim_items; every other device is matched by iccid against items.
                if (device.deviceInfo.using_card_is_esim && device.deviceInfo.is_ubia_esim) {
                    for (UbiaApiType_EsimService es : cardServices4G.esim_items) {
                        if (es != null) {
                            if (device.deviceInfo.esim_eid.equals(es.esim_eid)) {
                                UbiaApiType_CardSubscriptionChannelProduct tmp = ListUtils.lastOrNull(es.auto_subscribe);
                                if (tmp != null) {
                                    if ("3_activated".equals(tmp.state) && Boolean.TRUE.equals(tmp.is_owner)) {
                                        return true;
                                    } else {
                                        // A matching card that fails the owner check does not end
                                        // the search; later entries with the same eid are still
                                        // tried.
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (UbiaApiType_CardService s : cardServices4G.items) {
                        if (s != null) {
                            if (device.deviceInfo.iccid.equals(s.iccid)) {
                                UbiaApiType_CardSubscriptionChannelProduct tmp = ListUtils.lastOrNull(s.auto_subscribe);
                                if (tmp != null) {
                                    if ("3_activated".equals(tmp.state) && Boolean.TRUE.equals(tmp.is_owner)) {
                                        return true;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("")
    public void getCardServices(List<String> tmpIccids, List<String> esimEids) {
        UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
        request.iccids = new ArrayList<>();
        request.esim_eids = new ArrayList<>();
        if (tmpIccids != null) {
            request.iccids.addAll(tmpIccids);
        } else {
            for (Device d : DeviceManagerment.DeviceList) {
                if (d.deviceInfo != null && !TextUtils.isEmpty(d.deviceInfo.iccid)) {
                    request.iccids.add(d.deviceInfo.iccid);
                }
            }
        }
        if (esimEids != null) {
            request.esim_eids.addAll(esimEids);
        }
        ServerApiClient.getApiService().callCardServices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
            if (baseResponse.getCode() == 0) {
                cardServices4G = baseResponse.getData();
                cardServicesReady = true;
                checkServiceResult();
            }
        }, throwable -> LogUtils.eTag(TAG, "getCardServices throwable:" + throwable.getMessage() + throwable.getCause()));
    }

    @SuppressLint("")
    private void loadSubscriptionOnlyDevices() {
        if (isNoBindDev) {
            return;
        }
        ServerApiClient.getApiService().callGetPurchaseExtraCondition(new UbiaApiType_GetPurchaseExtraConditionRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 0) {
                        PayConfig.get().setSubscriptionOnlyDeviceIds(baseResponse.getData() == null ? null : baseResponse.getData().subscription_only_device_ids);
                    }
                    if (data4GPlanV3 != null) {
                        checkServiceResult();
                    }
                }, throwable -> LogUtils.wTag(TAG, "loadSubscriptionOnlyDevices failed: " + throwable.getMessage()));
    }

    /**
     * Entry point for loading offers. The three fields are reset first so that data from an
     * earlier load cannot satisfy checkServiceResult. The subscription-only lookup runs in
     * parallel with the plan query, and checkServiceResult may therefore run more than once per
     * load.
     */
    public void getService(){                        //4g服务
        cardServicesReady = false;
        data4GPlanV3 = null;
        cardServices4G = null;
        loadSubscriptionOnlyDevices();
        if (!isNoBindDev) {                      //绑定设备
            getServiceAddV3();
        } else {                                //未绑定设备
            getServiceNoadd();
        }

    }

    /** v3 套餐查询（绑定设备）*/
    @SuppressLint("")
    public void getServiceAddV3() {
        // Sends device_id only when a uid is selected, so an empty uid queries offers for all of
        // the account's devices. On a failed code or null data, the failure is tracked and the
        // method returns without notifying the view. A thrown error also sends init4GViewEvent
        // false.
        UbiaApiType_CardPackageServicesV3Request req = new UbiaApiType_CardPackageServicesV3Request();
        if (!TextUtils.isEmpty(uid)) {
            req.device_id = uid;
        }
        req.country_region_code = UbiaUtil.getRegionCode();
        ServerApiClient.getApiService().callCardPackageServicesV3(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() != 0 || baseResponse.getData() == null) {
                        PayTrackUtil.INSTANCE.trackPayStepLoadTrafficProducts(
                                "fail", null, null,
                                baseResponse.getCode(), baseResponse.getMsg());
                        return;
                    }
                    // The plan is stored before the card lookup starts, so the card-service reply
                    // can run checkServiceResult.
                    data4GPlanV3 = baseResponse.getData();
                    List<String> tmpIccids = new ArrayList<>();
                    List<String> tmpEseids = new ArrayList<>();
                    // Iccids and eids from both device lists go into one request, with no removal
                    // of duplicates.
                    for (Device d : DeviceManagerment.DeviceList) {
                        if (d != null && d.deviceInfo != null && !TextUtils.isEmpty(d.deviceInfo.iccid)) {
                            tmpIccids.add(d.deviceInfo.iccid);
                        }
                        if (d != null && d.deviceInfo != null && !TextUtils.isEmpty(d.deviceInfo.esim_eid)) {
                            tmpEseids.add(d.deviceInfo.esim_eid);
                        }
                    }
                    for (Device d : DeviceManagerment.BoxDeviceList) {
                        if (d != null && d.deviceInfo != null && !TextUtils.isEmpty(d.deviceInfo.iccid)) {
                            tmpIccids.add(d.deviceInfo.iccid);
                        }
                        if (d != null && d.deviceInfo != null && !TextUtils.isEmpty(d.deviceInfo.esim_eid)) {
                            tmpEseids.add(d.deviceInfo.esim_eid);
                        }
                    }
                    // When there is nothing to look up, the step is marked done with
                    // cardServices4G still null, so the refresh does not wait for a request that
                    // is never sent.
                    if (tmpIccids.isEmpty() && tmpEseids.isEmpty()) {
                        cardServicesReady = true;
                        checkServiceResult();
                    } else {
                        getCardServices(tmpIccids, tmpEseids);
                    }
                    // 获取成功，上报埋点
                    int defaultCount = data4GPlanV3.card_subscription_suits == null || data4GPlanV3.card_subscription_suits.isEmpty()
                            ? 0 : data4GPlanV3.card_subscription_suits.size();
                    int singleCount = data4GPlanV3.card_sgl_purchase_suits == null || data4GPlanV3.card_sgl_purchase_suits.isEmpty()
                            ? 0 : data4GPlanV3.card_sgl_purchase_suits.size();
                    PayTrackUtil.INSTANCE.trackPayStepLoadTrafficProducts(
                            "success", singleCount, defaultCount, null, null);
                }, throwable -> {
                    // False tells the view that loading failed.
                    uc.init4GViewEvent.setValue(false);
                    PayTrackUtil.INSTANCE.trackPayStepLoadTrafficProducts(
                            "fail", null, null, null, throwable.getMessage());
                    LogUtils.eTag(TAG, "getServiceAdd throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    /** 未绑定设备的4G套餐查询 */
    @SuppressLint("")
    public void getServiceNoadd() {
        // Uses the inherited uid and iccid of the unbound device. On code 0 the offers are stored,
        // the view is told to build the 4G page, and the package count is tracked. A non-zero code
        // is only tracked, and a thrown error also sends init4GViewEvent false.
        UbiaApiType_Card4gPackagesDevNoAddRequest request = new UbiaApiType_Card4gPackagesDevNoAddRequest();
        request.uid = uid;
        request.iccid = iccid;
        ServerApiClient.getApiService().callCard4gPackagesDevNoAdd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 0) {
                        dataNoAdd = baseResponse.getData();
                        uc.init4GViewEvent.setValue(true);
                        PayTrackUtil.INSTANCE.trackPayStepLoadNoBoundTrafficProducts(
                                "success", dataNoAdd.packages.size(), null, null);
                        return;
                    }
                    PayTrackUtil.INSTANCE.trackPayStepLoadNoBoundTrafficProducts(
                            "fail", null, baseResponse.getCode(), baseResponse.getMessage());
                }, throwable -> {
                    uc.init4GViewEvent.setValue(false);
                    PayTrackUtil.INSTANCE.trackPayStepLoadNoBoundTrafficProducts(
                            "fail", null, null, throwable.getMessage());
                });
    }

    /** 套餐与卡服务数据均就绪后，按订阅状态刷新7天/30天选项 */
    public void checkServiceResult() {
        if (data4GPlanV3 == null || !cardServicesReady) {
            return;
        }
        List<UbiaApiType_CardSuitItemV3> tmpV3Suits;
        int buySuitNum = 0;
        // Both flags are written only when some iccid_infos entry matches the selected uid;
        // without a match they stay false and the 7-day-only branch is chosen.
        boolean canSubSelectedDevice = false; // 单设备可订阅
        boolean hasSubSelectedDevice = false; // 单设备已订阅
        int defSuitNum = 0;
        int sharedDeviceCount = 0;
        int ownerSubscribableCount = 0;
        if (!TextUtils.isEmpty(uid)) {
            Device device = DeviceManagerment.getDevice(uid);
            if (device != null && device.deviceInfo != null && !canPurchaseSubscribeProduct(device)) {
                // canPurchaseSubscribeProduct is false and isDeviceSubscrice is true only when an
                // activated last entry exists but no matching one has is_owner TRUE.
                if (isDeviceSubscrice(device)) {
                    isDays30_1.set(false);
                    is7dayVisibility.set(false);
                    is30dayVisibility.set(false);
                    ucBase.nonSubscriptAndNoOnePayEvent.call();
                    return;
                }
            }
        }
        UbiaUtil.getRegionCode();

        tmpV3Suits = data4GPlanV3 == null ? null : data4GPlanV3.card_subscription_suits;
        if (tmpV3Suits != null && !tmpV3Suits.isEmpty()) {
            defSuitNum = data4GPlanV3.card_subscription_suits.size();
            // With no uid, each entry of each subscription suit is counted once: shared when a
            // known device cannot take a subscription, otherwise toward ownerSubscribableCount,
            // which includes device ids not found locally. With a uid, only entries for that
            // device are looked at.
            for (UbiaApiType_CardSuitItemV3 tmp : data4GPlanV3.card_subscription_suits) {
                for (UbiaApiType_IccidInfoItemV3 item : tmp.iccid_infos) {
                    Device Device1 = DeviceManagerment.getDevice(item.device_id);
                    if (TextUtils.isEmpty(uid)) {
                        if (Device1 != null && Device1.deviceInfo != null && !canPurchaseSubscribeProduct(Device1)) {
                            sharedDeviceCount++;
                        } else {
                            ownerSubscribableCount++;
                        }
                    } else {
                        if (uid.equals(item.device_id)) {
                            if (Device1 != null && Device1.deviceInfo != null && !canPurchaseSubscribeProduct(Device1)) {
                                hasSubSelectedDevice = false;
                                canSubSelectedDevice = false;
                            } else {
                                // Reached when the device can take a subscription; an existing
                                // subscription also sets hasSubSelectedDevice, which later hides
                                // the 7-day tab.
                                if(isDeviceSubscrice(Device1)){
                                    hasSubSelectedDevice = true;
                                    canSubSelectedDevice = true;
                                }else{
                                    canSubSelectedDevice = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        tmpV3Suits = data4GPlanV3 == null ? null : data4GPlanV3.card_sgl_purchase_suits;
        if (tmpV3Suits != null && !tmpV3Suits.isEmpty()) {
            buySuitNum = data4GPlanV3.card_sgl_purchase_suits.size();
        }
        boolean isAllSubscriptionOnly = areAllCurrentDevicesSubscriptionOnly();
        LogUtils.dTag(TAG, "getServiceAdd 单设备可订阅=" + canSubSelectedDevice + ",单设备已订阅=" + hasSubSelectedDevice + ",uid=" + uid + ",套餐数=" + defSuitNum + ",被分享的设备数=" + sharedDeviceCount + ",主号可订阅设备数：" + ownerSubscribableCount + ",单次购买套餐数=" + buySuitNum + ",主号不在本国数:" + 0);
        if (!TextUtils.isEmpty(uid)) {
            // 已拥有当前设备的订阅：选中30天，不显示7天
            if (isChinaMainLand) {
                days = 7;
                is30dayVisibility.set(false);
                isDays30_1.set(false);
                is7dayVisibility.set(true);
            } else {
                // Example: canSubSelectedDevice true, hasSubSelectedDevice false, buySuitNum 2 and
                // not all subscription-only gives both tabs with 30 days selected. The same case
                // with buySuitNum 0 leaves only the 30-day tab. With canSubSelectedDevice false
                // and buySuitNum 0, both tabs end up hidden.
                if (hasSubSelectedDevice) {
                    days = 30;
                    is30dayVisibility.set(true);
                    isDays30_1.set(true);
                    is7dayVisibility.set(false);
                } else {
                    if (canSubSelectedDevice) {
                        days = 30;
                        is30dayVisibility.set(true);
                        isDays30_1.set(true);
                        is7dayVisibility.set(true);
                    } else {
                        days = 7;
                        is30dayVisibility.set(false);
                        isDays30_1.set(false);
                        is7dayVisibility.set(true);
                    }
                    if (buySuitNum == 0 || isAllSubscriptionOnly) {
                        is7dayVisibility.set(false);
                    }
                }
            }
            // Sent for every selected-device outcome that reaches this point.
            uc.init4GViewEvent.setValue(true);
        } else {
            // Entered from the account page without a selected device; the decision rests on
            // ownerSubscribableCount and buySuitNum.
            LogUtils.dTag(TAG, "getServiceAdd .从我的进入，owner有效订阅数=" + ownerSubscribableCount + ",isChinaMainLand=" + isChinaMainLand);
            // 中国大陆直接显示非订阅页面
            if (isChinaMainLand) {
                // This path returns without sending init4GViewEvent, because the view switches to
                // the non-subscription page.
                ucBase.initNonSubscriptionViewEvent.postCall();
                return;
            }
            // Example: one shared device and one own device in the suits give
            // ownerSubscribableCount 1. With buySuitNum 2 and not all subscription-only, the
            // result is 30 days selected and the 7-day tab visible. With ownerSubscribableCount 0
            // and buySuitNum 0, the nothing-to-buy event is raised.
            if (ownerSubscribableCount == 0 && buySuitNum == 0) {
                ucBase.nonSubscriptAndNoOnePayEvent.call();
            } else if (ownerSubscribableCount == 0 && buySuitNum > 0) {
                //仅仅单次购买tab
                ucBase.initNonSubscriptionViewEvent.postCall();
            } else {
                days = 30;
                is30dayVisibility.set(true);
                isDays30_1.set(true);
                //无单次购买套餐或所有设备都是仅订阅时，隐藏7天按钮
                if (buySuitNum == 0 || isAllSubscriptionOnly) {
                    is7dayVisibility.set(false);
                } else {
                    is7dayVisibility.set(true);
                }
                uc.init4GViewEvent.setValue(true);
            }
        }
    }

    /**
     * SingleLiveEvent delivers each value once, so a dialog or navigation is not replayed. Events
     * raised from request callbacks use postValue or postCall, while the loading results use
     * setValue on the main thread.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> init4GViewEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> initCardServices4GEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> gotoPay4GEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showUnpaidOrderTipEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showProcessTipEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> gotoAliPay = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> waitDialog = new SingleLiveEvent<>();
        public SingleLiveEvent<UbiaApiType_GetFirstChargeReplyData.Data> directPurchaseFirstChargeEvent = new SingleLiveEvent<>();
    }

    @SuppressLint("")
    public void getDirectPurchaseFirstCharge() {
        List<UbiaApiType_CardFlowOrderDevice> devices = buildDirectPurchaseOrderDevices();
        if (devices.isEmpty()) {
            uc.directPurchaseFirstChargeEvent.postValue(null);
            return;
        }
        UbiaApiType_GetFirstChargeRequest req = new UbiaApiType_GetFirstChargeRequest();
        req.iap = false;
        req.currency = choose4GPackageV3.card_package_detail.currency;
        req.store_country_region_code = UbiaUtil.getRegionCode();
        req.card_flow_order_devices = devices;
        req.coupons = new ArrayList<>();
        ServerApiClient.getApiService().callGetFirstCharge(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse != null && baseResponse.getCode() == 0) {
                        uc.directPurchaseFirstChargeEvent.postValue(baseResponse.getData());
                    } else {
                        uc.directPurchaseFirstChargeEvent.postValue(null);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getDirectPurchaseFirstCharge failed: " + throwable.getMessage());
                    uc.directPurchaseFirstChargeEvent.postValue(null);
                });
    }

    @SuppressLint("")
    public void addDirectPurchaseOrder() {
        List<UbiaApiType_CardFlowOrderDevice> devices = buildDirectPurchaseOrderDevices();
        if (devices.isEmpty()) {
            getHelper().showMessage(getString(R.string.comm_fail));
            return;
        }
        uc.waitDialog.postValue(true);
        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("start", null, null, null, null);

        UbiaApiType_CreateCardFlowOrderV3Request request = new UbiaApiType_CreateCardFlowOrderV3Request();
        request.card_flow_order_devices = devices;
        request.coupons = new ArrayList<>();
        request.country_region_code = UbiaUtil.getRegionCode();
        List<String> uids = new ArrayList<>();
        for (UbiaApiType_CardFlowOrderDevice d : devices) {
            uids.add(d.device_id);
        }
        PayUtilsV2.INSTANCE.updateOrderUids(uids);
        ServerApiClient.getApiService().callCreateCardflowOrderV3(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Success needs both code 0 and non-null data. Code 0 with null data triggers
                    // neither the success nor the failure tracking.
                    if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                        result4GDataV3 = baseResponse.getData();
                        resultNoAdd4GData = null;
                        uc.gotoPay4GEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder(
                                "success", result4GDataV3.order_id, null, null, null);
                    } else {
                        // Going by the tracked reasons, 50008 marks an existing unpaid order and
                        // 50009 a subscription under review. Other codes show nothing.
                        if (baseResponse.getCode() == 50008) {
                            uc.showUnpaidOrderTipEvent.postCall();
                            PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("unpaid_order");
                        } else if (baseResponse.getCode() == 50009) {
                            uc.showProcessTipEvent.postCall();
                            PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("traffic_subscription_review");
                        }
                    }
                    // Any non-zero code is tracked as a failure, including the two handled above.
                    if (baseResponse.getCode() != 0) {
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",
                                null, null, baseResponse.getCode(), baseResponse.getMsg());
                    }
                    uc.waitDialog.postValue(false);
                }, throwable -> {
                    PayTrackUtil.INSTANCE.trackPayStepCreateOrder(
                            "fail", null, null, null, throwable.getMessage());
                    uc.waitDialog.postValue(false);
                    LogUtils.eTag(TAG, "addDirectPurchaseOrder failed: " + throwable.getMessage());
                });
    }

    /**
     * Returns at most one entry: the selected uid paired with the package's standard_package_id.
     * It is empty when there is no uid, no chosen package, no package detail or an empty id, and
     * both callers treat empty as unable to order.
     */
    private List<UbiaApiType_CardFlowOrderDevice> buildDirectPurchaseOrderDevices() {
        List<UbiaApiType_CardFlowOrderDevice> devices = new ArrayList<>();
        if (TextUtils.isEmpty(uid) || choose4GPackageV3 == null) {
            return devices;
        }
        if (choose4GPackageV3.card_package_detail == null || TextUtils.isEmpty(choose4GPackageV3.card_package_detail.standard_package_id)) {
            return devices;
        }
        UbiaApiType_CardFlowOrderDevice device = new UbiaApiType_CardFlowOrderDevice();
        device.device_id = uid;
        device.standard_package_id = choose4GPackageV3.card_package_detail.standard_package_id;
        devices.add(device);
        return devices;
    }

    /**
     * @Description: 4g app下单接口 未绑定设备
     */
    @SuppressLint("")
    public void add4GOrderNotAdd(){
        uc.waitDialog.postValue(true);
        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("start", null, null, null, null);

        UbiaApiType_Card4gOrderCreateDevNoaddRequest request4G = new UbiaApiType_Card4gOrderCreateDevNoaddRequest();
        request4G.iccid = iccid;
        request4G.uid = uid;
        request4G.currency = choose4G.currency;
        request4G.package_id = choose4G.package_id;
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        PayUtilsV2.INSTANCE.updateOrderUids(uids);
        ServerApiClient.getApiService().callCard4gOrderCreateDevNoadd(request4G)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode()==0){
                        resultNoAdd4GData = baseResponse.getData();
                        uc.gotoPay4GEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder(
                                "success", resultNoAdd4GData.order_id, resultNoAdd4GData.trade_no, null, null);
                    }else {
                        if (baseResponse.getCode() == 50008) {
                            uc.showUnpaidOrderTipEvent.postCall();
                            PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("unpaid_order");
                        } else if (baseResponse.getCode() == 50009) {
                            uc.showProcessTipEvent.postCall();
                            PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("traffic_subscription_review");
                        }
                    }
                    if (baseResponse.getCode() != 0) {
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",
                                null, null, baseResponse.getCode(), baseResponse.getMsg());
                    }
                    uc.waitDialog.postValue(false);
                }, throwable -> {
                    PayTrackUtil.INSTANCE.trackPayStepCreateOrder(
                            "fail", null, null, null, throwable.getMessage());
                    uc.waitDialog.postValue(false);
                    LogUtils.eTag(TAG, "add4GOrderNotAdd,throwable:" + throwable.getCause() + throwable.getMessage());
                });
    }

    /** 判断设备列表中是否有设备的ICCID包含给定值 */
    public boolean getIccidIsOnDeviceList(String iccid) {
        try {
            for (Device device : DeviceManagerment.DeviceList) {
                if (device.deviceInfo != null && device.deviceInfo.iccid != null) {
                    if (device.deviceInfo.iccid.contains(iccid)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a web payment URL from NewApiHttpClient.WP_URL. The country is everything after the
     * first underscore of the system locale string, so "en_GB" gives "GB", and a locale without an
     * underscore falls back to "US". Token, order id, version and country are URI-encoded, and sub
     * is "1" for a subscription product, else "0".
     */
    public String getPayPalUrl(String token, String orderId, boolean isSubProduct) {
        String countryCode = "US";
        String langLocale = LanguageUtils.getSystemLanguage().toString();
        int index = langLocale.indexOf("_");
        if (index >= 0) {
            try {
                countryCode = langLocale.substring(index + 1);
            } catch (Exception e) {
                countryCode = "US";
                e.printStackTrace();
            }
        }
        String version = UbiaUtil.getLocalVersionName(getApplication());
        String app = "uboxpro";
        String sub = isSubProduct ? "1" : "0";
        String url = String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
                NewApiHttpClient.WP_URL,
                Uri.encode(token), Uri.encode(orderId), app, Uri.encode(version), Uri.encode(countryCode), sub);
        return url;
    }

    /** 4G微信下单 */
    public void goWeixinPay() {
        PaySign paySign = new PaySign();
        if (result4GDataV3 != null) {
            paySign.setOrder_id_v2(result4GDataV3.order_id);
        } else if (resultNoAdd4GData != null) {
            paySign.setOrder_id_v2(resultNoAdd4GData.order_id);
        } else {
            getHelper().showMessage(getString(R.string.comm_fail));
            return;
        }
        PayHttpClient.getInstance().signWxOrder(getApplication(), new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("code") == 0 && WxModule.getInstance().isInstalled()) {
                    // The whole reply is parsed as a WeixinOrder, and each PayReq field is copied
                    // from its order_info.
                    WeixinOrder orderRes = new Gson().fromJson(response.toString(), WeixinOrder.class);
                    PayReq req = new PayReq();
                    req.appId = orderRes.getOrder_info().getAppid();
                    LogUtils.dTag("guo..payWeixin", "appId=" + orderRes.getOrder_info().getAppid() + " #############");
                    req.partnerId = orderRes.getOrder_info().getPartnerid();
                    LogUtils.dTag("guo..payWeixin", "partnerId=" + orderRes.getOrder_info().getPartnerid() + " #############");
                    req.prepayId = orderRes.getOrder_info().getPrepayid();
                    LogUtils.dTag("guo..payWeixin", "prepayId=" + orderRes.getOrder_info().getPrepayid() + " #############");
                    req.packageValue = orderRes.getOrder_info().getPkg();
                    LogUtils.dTag("guo..payWeixin", "packageValue=" + orderRes.getOrder_info().getPkg() + " #############");
                    req.nonceStr = orderRes.getOrder_info().getNoncestr();
                    LogUtils.dTag("guo..payWeixin", "nonceStr=" + orderRes.getOrder_info().getNoncestr() + " #############");
                    req.timeStamp = orderRes.getOrder_info().getTimestamp();
                    LogUtils.dTag("guo..payWeixin", "timeStamp=" + orderRes.getOrder_info().getTimestamp() + " #############");
                    req.sign = orderRes.getOrder_info().getSign();
                    LogUtils.dTag("guo..payWeixin", "sign=" + orderRes.getOrder_info().getSign());
                    WxModule.getInstance().sendPayReq(req);
                } else {
                    showToast(R.string.my_cloud_pay_fail);
                }
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                super.onFailure(throwable, errorResponse);
                LogUtils.dTag("guo..signWxOrder", "fail=" + throwable.toString());
            }
        }, paySign);
    }

    /** 4G支付宝下单 */
    public void doAliPay() {
        PaySign paySign = new PaySign();
        if (result4GDataV3 != null) {
            paySign.setOrder_id_v2(result4GDataV3.order_id);
        } else if (resultNoAdd4GData != null) {
            paySign.setOrder_id_v2(resultNoAdd4GData.order_id);
        } else {
            getHelper().showMessage(getString(R.string.comm_fail));
            return;
        }
        paySign.setToken(token);
        PayHttpClient.getInstance().signOrder(getApplication(), new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                LogUtils.eTag(Pay4GViewModel.this.TAG, "signOrder fail=" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                PaySign paySign = new Gson().fromJson(new String(bytes), PaySign.class);
                uc.gotoAliPay.setValue(paySign.getOrderInfo());
            }
        }, paySign);
    }

    /**
     * Removes the uids from the subscription-only set in PayConfig.
     * areAllCurrentDevicesSubscriptionOnly then stops counting them, so the 7-day option can be
     * shown again on the next refresh.
     */
    public void restoreSinglePurchaseAfterSubscriptionFailure(List<String> uids) {
        PayConfig.get().removeSubscriptionOnlyDeviceIds(uids);
    }


    /**
     * True when the last auto_subscribe entry of a matching card is "3_activated", with no check
     * of is_owner. A null device or info, a new-purchase device, missing card services or an empty
     * iccid return false; the eSIM branch runs only when an iccid is present. Example: an
     * activated entry with is_owner false makes this true and canPurchaseSubscribeProduct false.
     */
    public boolean isDeviceSubscrice(Device device){
        if (device == null || device.deviceInfo == null) {
            return false;
        }
        if (isNewPurchaseDevice(device.getUid())) {
            return false;
        }
        if (cardServices4G == null) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(device.deviceInfo.iccid)) {
                if (device.deviceInfo.using_card_is_esim && device.deviceInfo.is_ubia_esim) {
                    for (UbiaApiType_EsimService es : cardServices4G.esim_items) {
                        if (es != null) {
                            if (device.deviceInfo.esim_eid.equals(es.esim_eid)) {
                                UbiaApiType_CardSubscriptionChannelProduct tmp = ListUtils.lastOrNull(es.auto_subscribe);
                                if (tmp != null) {
                                    if ("3_activated".equals(tmp.state)) {
                                        return true;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (UbiaApiType_CardService s : cardServices4G.items) {
                        if (s != null) {
                            if (device.deviceInfo.iccid.equals(s.iccid)) {
                                UbiaApiType_CardSubscriptionChannelProduct tmp = ListUtils.lastOrNull(s.auto_subscribe);
                                if (tmp != null) {
                                    if ("3_activated".equals(tmp.state)) {
                                        return true;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
