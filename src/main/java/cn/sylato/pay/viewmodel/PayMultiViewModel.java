/*
 * A ViewModel that turns a selection of devices and one data-plan package into a paid order and
 * hands its payment step to the view. The view fills choose4GListV3, packageItemV3, couponList and
 * the plan data fields. getFirstCharge then prices the selection into mGetFirstChargeData.
 * activateClickCommand checks the agreement, the selection and the region. It then calls
 * add4GOrder, which creates the order through one of two server calls chosen by noadd, stores the
 * reply and fires gotoPay4GEvent. doAliPay, goWeixinPay and getPayPalUrl all need that stored
 * order id, so they only work after an order was created. Every result reaches the view through
 * LiveData or the one-shot events in uc.
 */
package cn.sylato.pay.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.UsableCouponCache;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.PlayerEventFramePosition;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.pay.R;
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
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardFlowOrderDevice;
import com.sylato.serverapi.type.UbiaApiType_CardPackageDetailItem;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV3Request;
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest;
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData;
import com.sylato.serverapi.type.UbiaApiType_GlobalCardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItemV3;
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayMultiViewModel extends BaseAbViewModel {
    private final String TAG = "PayMultiVM";
    /**
     * One-shot events the view observes to open payment screens, tips and dialogs. Each post is
     * delivered once and is not replayed.
     */
    public UIChangeObservable uc = new UIChangeObservable();
    public String name;
    public int days;
    public int type;
    /**
     * uid and iccid identify the single device ordered on the noadd path. The multi-device path
     * uses choose4GListV3 instead.
     */
    public String iccid, uid;
    /**
     * Filled from the "TOKEN" config in onCreate. It is sent with the sign request in doAliPay and
     * is expected as the token argument of getPayPalUrl.
     */
    public String token;
    public UbiaApiType_ProductV3 data;
    /**
     * When true, add4GOrder creates the order for the single uid/iccid with pay4GDetail. When
     * false, it creates the order for every device in choose4GListV3.
     */
    public boolean noadd;
    public UbiaApiType_CardPackageDetailItem pay4GDetail;
    /**
     * Reply of the multi-device order. Each successful order call sets this or resultNoAdd4GData
     * and clears the other, so the pay methods see exactly one order id.
     */
    public UbiaApiType_CreateCardFlowOrderV3ReplyData.Data result4GDataV3;
    /**
     * Devices the user selected for the order. It is shared by pricing, coupon lookup, the
     * auto-subscribe check, the region check and order creation, so all of them see the same
     * selection.
     */
    public List<UbiaApiType_CardFlowOrderDevice> choose4GListV3 = new ArrayList<>();
    public UbiaApiType_CardServicesReplyData.Data cardServices4G;  //4g查询订阅列表
    public UbiaApiType_CardPackageServicesV3ReplyData.Data data4GPlanV3; //4G V3方案
    public UbiaApiType_CardSubscriptionChannelProduct autoSubscribe4GServer; //服务器查询自动订阅
    public UbiaApiType_GetOrderSubscriptionReplyData.Data orderSubscription;
    public List<UbiaApiType_OrderCouponSelection> couponList = new ArrayList<>();
    public UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data resultNoAdd4GData;
    public List<UbiaApiType_CardSuitItemV3> cardSuitItemV3s;
    public List<Device> showDeviceLists = new ArrayList<>();
    /**
     * Starts checked. While it holds FALSE, activateClickCommand refuses to create an order.
     */
    public ObservableField<Boolean> agreement = new ObservableField<>(true);
    // showTaps切换
    public Map<String, Boolean> showTapsMap = new HashMap<>();

    //付款方式
    public static final int goToPayType_WEB = 0;
    public static final int goToPayType_ALIPAY = 1;
    public static final int goToPayType_WXPAY = 2;
    public static final int goToPayType_GOOGLE_PLAY = 3;

    /**
     * Payment channel picked in the view, one of the goToPayType_ constants. It starts at the web
     * channel.
     */
    public int goToPayType = goToPayType_WEB;

    /**
     * Package the user is buying. getFirstCharge, getPreviewCouponDiscount, getMatchCardSuitItems
     * and the coupon lookup read its currency and duration, and the first two and the coupon
     * lookup dereference it, so it must be set before they run.
     */
    public UbiaApiType_CardAggregatedPackageItemV3 packageItemV3; //V3方案数据


    //付款结果 成功或失败
    public static final int PAY_SUCCESS = 99;//pay success
    public static final int PAY_FAIL = -1;//pay fail


    public List<String> selUids = new ArrayList<>();

    /**
     * True when the uid is marked as a new purchase in either the subscription suits or the
     * single-purchase suits of data4GPlanV3. A null plan counts as no suits.
     */
    private boolean isNewPurchaseDevice(String uid) {
        return isNewPurchaseDevice(uid, data4GPlanV3 == null ? null : data4GPlanV3.card_subscription_suits)
                || isNewPurchaseDevice(uid, data4GPlanV3 == null ? null : data4GPlanV3.card_sgl_purchase_suits);
    }

    /**
     * Scans every suit's iccid_infos for an entry with this device_id whose is_new_purchase is
     * exactly TRUE. Null suits, null info lists and a null flag all count as no match.
     */
    private boolean isNewPurchaseDevice(String uid, List<UbiaApiType_CardSuitItemV3> suits) {
        if (TextUtils.isEmpty(uid) || suits == null) {
            return false;
        }
        for (UbiaApiType_CardSuitItemV3 suit : suits) {
            if (suit == null) {
                continue;
            }
            List<UbiaApiType_IccidInfoItemV3> infos = suit.iccid_infos;
            if (infos == null) {
                continue;
            }
            for (UbiaApiType_IccidInfoItemV3 info : infos) {
                if (info != null && TextUtils.equals(uid, info.device_id) && Boolean.TRUE.equals(info.is_new_purchase)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Price of the current selection. A null value means it is unknown or failed, and
     * activateClickCommand will not create an order until it holds a value.
     */
    public MutableLiveData<UbiaApiType_GetFirstChargeReplyData.Data> mGetFirstChargeData = new MutableLiveData<>();


    public PayMultiViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The token must be loaded here, before doAliPay or getPayPalUrl use it.
        token = getHelper().getConfig("TOKEN");
    }

    /**
     * Asks the server to sign the current order and posts the returned order info to gotoAliPay
     * for the view to launch. With no order created yet, it shows a failure message and makes no
     * request.
     */
    public void doAliPay() {
        PaySign paySign = new PaySign();
        // The multi-device order is checked first. Because each order call nulls the other field,
        // at most one of the two is set after a successful order.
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
                // A failed sign is logged and the user is told that the payment failed.
                LogUtils.eTag(TAG, "signOrder fail=" + throwable.getMessage());
                showToast(R.string.my_cloud_pay_fail);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                Gson gson = new Gson();
                // The response body is parsed as a PaySign, and only its order info string goes to
                // the view.
                PaySign sign = gson.fromJson(new String(bytes), PaySign.class);
                uc.gotoAliPay.setValue(sign.getOrderInfo());
            }
        }, paySign);
    }

    /**
     * Asks the server to sign the current order for the Weixin SDK and sends the resulting PayReq
     * through WxModule. The order-id choice follows the same rule as doAliPay.
     */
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
            public void onFailure(Throwable throwable, JSONObject response) {
                super.onFailure(throwable, response);
                LogUtils.dTag("guo..signWxOrder", "fail=" + throwable.toString());
                showToast(R.string.my_cloud_pay_fail);
            }

            // The request is sent only when the server code is 0 and WxModule reports the app
            // installed. Each PayReq field is copied one-for-one from the order_info of the parsed
            // WeixinOrder.
            @Override
            public void onSuccess(JSONObject response) {
                /**
                 *
                 * 微信支付
                 * */
                if (response.optInt("code") == 0 && WxModule.getInstance().isInstalled()) {
                    Gson gson = new Gson();
                    WeixinOrder order = gson.fromJson(response.toString(), WeixinOrder.class);
                    PayReq request = new PayReq();
                    request.appId = order.getOrder_info().getAppid();
                    LogUtils.dTag("guo..payWeixin", "appId=" + order.getOrder_info().getAppid() + " #############");
                    request.partnerId = order.getOrder_info().getPartnerid();
                    LogUtils.dTag("guo..payWeixin", "partnerId=" + order.getOrder_info().getPartnerid() + " #############");
                    request.prepayId = order.getOrder_info().getPrepayid();
                    LogUtils.dTag("guo..payWeixin", "prepayId=" + order.getOrder_info().getPrepayid() + " #############");
                    request.packageValue = order.getOrder_info().getPkg();
                    LogUtils.dTag("guo..payWeixin", "packageValue=" + order.getOrder_info().getPkg() + " #############");
                    request.nonceStr = order.getOrder_info().getNoncestr();
                    LogUtils.dTag("guo..payWeixin", "nonceStr=" + order.getOrder_info().getNoncestr() + " #############");
                    request.timeStamp = order.getOrder_info().getTimestamp();
                    LogUtils.dTag("guo..payWeixin", "timeStamp=" + order.getOrder_info().getTimestamp() + " #############");
                    request.sign = order.getOrder_info().getSign();
                    LogUtils.dTag("guo..payWeixin", "sign=" + order.getOrder_info().getSign());
                    WxModule.getInstance().sendPayReq(request);
                } else {
                    // A non-zero code or a missing app both end in the same failure toast, with no
                    // further request.
                    showToast(R.string.my_cloud_pay_fail);
                }
                super.onSuccess(response);
            }
        }, paySign);

    }


    /**
     * Holder for the view-facing events. Being an inner class, it is created with the ViewModel
     * and lives as long as it does.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<PlayerEventFramePosition> refreshSeekEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> gotoPay4GEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> gotoAliPay = new SingleLiveEvent<>();
        public SingleLiveEvent<JSONObject> gotoWxPay = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showCountryTipDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showUnpaidOrderTipEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showProcessTipEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> closeOverlayEvent = new SingleLiveEvent<>();


    }

    /**
     * True only when every selected device already auto-subscribes, none is a new purchase, the
     * server returned a subscription, and that subscription's month cycle equals the package
     * duration. An empty selection gives false.
     */
    public boolean isAllDeviceSub4G() {
        if (choose4GListV3.isEmpty()) {
            return false;
        }
        int totalSize = choose4GListV3.size();
        int sub4gSize = 0;
        for (UbiaApiType_CardFlowOrderDevice o : choose4GListV3) {
            Device d = DeviceManagerment.getDevice(o.device_id);
            if (d == null) {
                continue;
            }
            // Devices missing from DeviceManagerment are skipped without being counted. Any
            // selected device that is missing therefore makes sub4gSize fall short of totalSize,
            // and the result is false.
            if (d.deviceInfo.is_auto_subscribe && !isNewPurchaseDevice(o.device_id)) {
                    sub4gSize += 1;
            }
        }
        LogUtils.dTag(TAG, "isAllDeviceSub4G  size：" + totalSize + ",auto_subscribe_size=" + sub4gSize);
        if (sub4gSize == totalSize && autoSubscribe4GServer != null) {
            long sub_month;
            if (packageItemV3 != null) {
                // Duration in whole months. A months value of -1 means the package is sized in
                // days, divided by 30 with integer division, so 365 days gives 12 and 359 days
                // gives 11.
                long packageMonth = packageItemV3.card_package_months == -1 ? packageItemV3.card_package_days / 30 : packageItemV3.card_package_months;
                // A cycle_month of 0 from the server falls back to the cycle found on the devices'
                // own card services. For example, a server value of 0 with an active owned device
                // cycle of 12 and a 12-month package makes the method return true.
                sub_month = autoSubscribe4GServer.cycle_month != 0 ? autoSubscribe4GServer.cycle_month : get4GServiceSubMonthValue();
                return sub_month == packageMonth;
            }
        }
        return false;
    }

    /**
     * Returns the cycle_month of the first selected device whose ICCID has an active, owned
     * auto-subscription in cardServices4G. It returns 0 when none is found or the cycle is null.
     */
    public long get4GServiceSubMonthValue() {
        for (UbiaApiType_CardFlowOrderDevice o : choose4GListV3) {
            Device d = DeviceManagerment.getDevice(o.device_id);
            if (d == null) {
                continue;
            }
            // The device must have an ICCID and the card-service list must be loaded. Otherwise
            // nothing can be matched for this device and the loop moves on.
            if (o.device_id.equals(d.getUid()) && d.deviceInfo != null && cardServices4G != null && !TextUtils.isEmpty(d.deviceInfo.iccid)) {
                List<UbiaApiType_CardService> cardServiceList = cardServices4G.items;
                for (UbiaApiType_CardService c : cardServiceList) {
                    if (c == null) {
                        continue;
                    }
                    if (!d.deviceInfo.iccid.equals(c.iccid)) {
                        continue;
                    }
                    UbiaApiType_CardSubscriptionChannelProduct s = ListUtils.lastOrNull(c.auto_subscribe);
                    // Only the entry ListUtils.lastOrNull picks from auto_subscribe is examined.
                    // It counts only in state "3_activated" and when is_owner is exactly TRUE.
                    if (s != null && "3_activated".equals(s.state) && Boolean.TRUE.equals(s.is_owner)) {
                        return s.cycle_month != null ? s.cycle_month : 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Prices the current selection with couponList and posts the result to mGetFirstChargeData on
     * the main thread.
     */
    @SuppressLint("CheckResult")
    public void getFirstCharge() {
        // An empty selection posts null without a request, so observers clear any previous price.
        if (choose4GListV3.isEmpty()) {
            mGetFirstChargeData.postValue(null);
            return;
        }
        UbiaApiType_GetFirstChargeRequest body = new UbiaApiType_GetFirstChargeRequest();
        body.iap = false;
        // With iap false, the request is priced in the package's currency for the user's region
        // code.
        body.currency = packageItemV3.card_package_detail.currency;
        body.store_country_region_code = UbiaUtil.getRegionCode();
        body.card_flow_order_devices = choose4GListV3;
        body.coupons = couponList;
        ServerApiClient.getApiService().callGetFirstCharge(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(reply -> {
                    if (reply != null && reply.getCode() == 0) {
                        try {
                            UbiaApiType_GetFirstChargeReplyData.Data data = reply.getData();
                            // A successful reply with null data posts nothing, so the previous
                            // value stays.
                            if (data != null) {
                                LogUtils.dTag(TAG, "getGLobalPaySave  success  first amount：" + Double.valueOf(data.amount));
                                mGetFirstChargeData.postValue(data);
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getGLobalPaySave onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                            mGetFirstChargeData.postValue(null);
                        }
                    } else {
                        mGetFirstChargeData.postValue(null);
                    }
                }, throwable -> {
                    LogUtils.eTag(TAG, "getGLobalPaySave throwable:" + throwable.getMessage() + throwable.getCause());
                    // Network errors also post null, which keeps activateClickCommand from
                    // ordering on a stale or missing price.
                    mGetFirstChargeData.postValue(null);
                });
    }

    /**
     * True when any selected device belongs to a suit whose target_country_code is one of the
     * three listed codes, compared case-insensitively. Only suits with a package of the chosen
     * duration are considered, as returned by getMatchCardSuitItems.
     */
    private boolean isMIDECountryCode() {
        List<UbiaApiType_CardSuitItemV3> list = getMatchCardSuitItems();
        if (list == null || list.isEmpty() || choose4GListV3.isEmpty()) return false;
        Set<String> set = new HashSet<>();
        for (UbiaApiType_CardSuitItemV3 o : list) {
            if (o == null) continue;
            // The first pass collects the aggregated_suit_id of each matching suit. The second
            // pass then only has to test set membership for each device.
            if (o.target_country_code != null
                    && (o.target_country_code.equalsIgnoreCase("E0")
                    || o.target_country_code.equalsIgnoreCase("BB")
                    || o.target_country_code.equalsIgnoreCase("72"))) {
                set.add(o.aggregated_suit_id);
            }
        }
        // Stops at the first selected device found in such a suit's iccid_infos.
        for (UbiaApiType_CardFlowOrderDevice o : choose4GListV3) {
            for (UbiaApiType_CardSuitItemV3 c : list) {
                if (set.contains(c.aggregated_suit_id) && c.iccid_infos != null) {
                    for (UbiaApiType_IccidInfoItemV3 i : c.iccid_infos) {
                        if (i == null) continue;
                        if (TextUtils.equals(i.device_id, o.device_id)) {
                            LogUtils.dTag(TAG, "检测到中东地区设备选中: " + o.device_id);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Both paths show a progress dialog, record the order uids and fire gotoPay4GEvent on success.
     * On failure they show a tip for the two handled server codes.
     */
    public void add4GOrder() {
        if (noadd) {
            add4GOrderNotAdd();
        } else {
            add4GOrderAdd();
        }
    }

    /**
     * Creates one order for all devices in choose4GListV3 with couponList and the region code.
     */
    @SuppressLint("CheckResult")
    private void add4GOrderAdd() {
        showTimeDialog();
        UbiaApiType_CreateCardFlowOrderV3Request body = new UbiaApiType_CreateCardFlowOrderV3Request();
        body.card_flow_order_devices = choose4GListV3;
        body.coupons = couponList;
        body.country_region_code = UbiaUtil.getRegionCode();
        List<String> uids = new ArrayList<>();
        for (UbiaApiType_CardFlowOrderDevice o : choose4GListV3) {
            uids.add(o.device_id);
        }
        // The uids are handed to PayUtilsV2 before the request, so they are in place whatever the
        // reply.
        PayUtilsV2.INSTANCE.updateOrderUids(uids);
        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("start",null,null, null,null);
        ServerApiClient.getApiService().callCreateCardflowOrderV3(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(reply -> {
                    if (reply.getCode() == 0) {
                        // Storing the reply and clearing the noadd result makes the pay methods
                        // use this order's id.
                        result4GDataV3 = reply.getData();
                        resultNoAdd4GData = null;
                        uc.gotoPay4GEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("success",result4GDataV3.order_id,null, null,null);
                        // Coupons are queried again only after a successful multi-device order.
                        // The noadd path does not do this.
                        PayUtilsV2.INSTANCE.queryAvailableCoupons();
                    } else if (reply.getCode() == 50008) {
                        uc.showUnpaidOrderTipEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("unpaid_order");
                    } else if (reply.getCode() == 50009) {
                        uc.showProcessTipEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("traffic_subscription_review");
                    }
                    if (reply.getCode() != 0) {
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",null,null, reply.getCode(), reply.getMsg());
                    }
                    // The dialog is dismissed on every reply and in the error callback, so it
                    // never stays open after the request ends.
                    dismissDialog();
                }, throwable -> {
                    PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",null,null, null, throwable.getMessage());
                    dismissDialog();
                    LogUtils.eTag(TAG, "add4GOrderNotAdd,throwable:" + throwable.getCause() + throwable.getMessage());
                });
    }

    /**
     * Creates an order for the single uid/iccid from pay4GDetail, which must be set beforehand.
     * The reply handling mirrors add4GOrderAdd.
     */
    @SuppressLint("CheckResult")
    private void add4GOrderNotAdd() {
        showTimeDialog();
        UbiaApiType_Card4gOrderCreateDevNoaddRequest body = new UbiaApiType_Card4gOrderCreateDevNoaddRequest();
        body.iccid = iccid;
        body.uid = uid;
        body.currency = pay4GDetail.currency;
        body.package_id = pay4GDetail.standard_package_id;
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        PayUtilsV2.INSTANCE.updateOrderUids(uids);
        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("start",null,null, null,null);
        ServerApiClient.getApiService().callCard4gOrderCreateDevNoadd(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(reply -> {
                    if (reply.getCode() == 0) {
                        // The multi-device result is cleared, so doAliPay and goWeixinPay take
                        // resultNoAdd4GData's order id.
                        result4GDataV3 = null;
                        resultNoAdd4GData = reply.getData();
                        uc.gotoPay4GEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("success",resultNoAdd4GData.order_id,resultNoAdd4GData.trade_no, null,null);
                    } else if (reply.getCode() == 50008) {
                        uc.showUnpaidOrderTipEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("unpaid_order");
                    } else if (reply.getCode() == 50009) {
                        uc.showProcessTipEvent.postCall();
                        PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("traffic_subscription_review");
                    }
                    if (reply.getCode() != 0) {
                        PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",null,null, reply.getCode(), reply.getMsg());
                    }
                    dismissDialog();
                }, throwable -> {
                    PayTrackUtil.INSTANCE.trackPayStepCreateOrder("fail",null,null, null, throwable.getMessage());
                    dismissDialog();
                    LogUtils.eTag(TAG, "add4GOrderNotAdd,throwable:" + throwable.getCause() + throwable.getMessage());
                });
    }

    @Override
    public void accept(Object message) {
    }

    /**
     * Linear search of showDeviceLists by deviceInfo.UID. Any exception during the scan, such as a
     * device with no deviceInfo, is caught and ends in null, as does no match.
     */
    public Device getDeviceFromHereList(String uid) {
        try {
            for (Device device : showDeviceLists) {
                if (device.deviceInfo.UID.equals(uid)) {
                    return device;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * The rg parameter is the region part after "_" in the system language, so "en_GB" gives "GB".
     * With no "_" it falls back to "US". sub is "1" for autoPortal and "0" otherwise. The values
     * are URL-encoded into the query.
     */
    public String getPayPalUrl(String token, String orderId, boolean autoPortal) {
        String localLan = LanguageUtils.getSystemLanguage().toString();
        int index = localLan.indexOf("_");
        String rg = "US";
        if (index >= 0) {
            try {
                rg = localLan.substring(index + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String ver = UbiaUtil.getLocalVersionName(getApplication());
        // The other query values are fixed apart from the base URL NewApiHttpClient.WP_URL. Token,
        // order id, version and region are encoded, while sub is always "1" or "0".
        String sub = autoPortal ? "1" : "0";
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
                NewApiHttpClient.WP_URL, Uri.encode(token), Uri.encode(orderId), "uboxpro", Uri.encode(ver), Uri.encode(rg), sub);
    }

    /**
     * Copies text as plain-text ClipData and shows a confirmation. Any failure is caught and
     * printed, and no message is shown.
     */
    public void copyTextToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // On Android 13 and newer, the primary clip is cleared before the new one is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                clipboardManager.clearPrimaryClip();
            }
            ClipData clipData = ClipData.newPlainText("Copied Text", text);
            clipboardManager.setPrimaryClip(clipData);
            getHelper().showMessage(getString(R.string.add_uid_number_copied_successfully), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns copies of the suits that keep only the packages whose whole-month duration equals
     * packageItemV3's. cardSuitItemV3s is not modified. The result is an empty list, never null,
     * when either input is null.
     */
    public List<UbiaApiType_CardSuitItemV3> getMatchCardSuitItems() {
        List<UbiaApiType_CardSuitItemV3> list = new ArrayList<>();
        if (cardSuitItemV3s != null && packageItemV3 != null) {
            // The same months-or-days/30 rule as isAllDeviceSub4G. For example, a target of months
            // -1 with 360 days gives 12, and it matches a package of 12 months or of 365 days.
            long targetFullMonth = packageItemV3.card_package_months == -1
                    ? packageItemV3.card_package_days / 30 : packageItemV3.card_package_months;
            for (UbiaApiType_CardSuitItemV3 o : cardSuitItemV3s) {
                if (o == null || o.card_aggregated_packages == null) continue;
                List<UbiaApiType_CardAggregatedPackageItemV3> packages = new ArrayList<>();
                for (UbiaApiType_CardAggregatedPackageItemV3 p : o.card_aggregated_packages) {
                    if (p == null) continue;
                    long fullMonth = p.card_package_months == -1
                            ? p.card_package_days / 30 : p.card_package_months;
                    if (fullMonth == targetFullMonth) {
                        packages.add(p);
                    }
                }
                // Suits left with no matching package are dropped. Each kept copy shares
                // iccid_infos with the original, but has its own package list.
                if (!packages.isEmpty()) {
                    UbiaApiType_CardSuitItemV3 item = new UbiaApiType_CardSuitItemV3();
                    item.iccid_infos = o.iccid_infos;
                    item.aggregated_suit_id = o.aggregated_suit_id;
                    item.card_group_id = o.card_group_id;
                    item.card_group_name = o.card_group_name;
                    item.target_country_code = o.target_country_code;
                    item.target_region = o.target_region;
                    item.card_aggregated_packages = packages;
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Finds the package name for a standard_package_id. Type 5 searches the subscription global
     * packages and any other type searches the single-purchase ones. It returns an empty string
     * when nothing matches.
     */
    public String getServerNameFromPckId(String packageId) {
        if (type == 5) {
            //自动订阅
            for (UbiaApiType_GlobalCardAggregatedPackageItemV3 p : data4GPlanV3.card_subscription_global_packages) {
                if (TextUtils.equals(p.card_aggregated_package.card_package_detail.standard_package_id, packageId)) {
                    return p.card_aggregated_package.card_package_name;
                }
            }
        } else {
            for (UbiaApiType_GlobalCardAggregatedPackageItemV3 p : data4GPlanV3.card_sgl_purchase_global_packages) {
                if (TextUtils.equals(p.card_aggregated_package.card_package_detail.standard_package_id, packageId)) {
                    return p.card_aggregated_package.card_package_name;
                }
            }
        }
        return "";
    }

    /**
     * Collects the deviceInfo of the selected devices that DeviceManagerment knows, then asks
     * UsableCouponCache for sorted "cardflow" coupons for the package duration.
     */
    public List<UbiaApiType_UserCouponInfo> getCurrentChooseDeviceUsableCoupon() {
        List<DeviceInfo> list = new ArrayList<>();
        for (UbiaApiType_CardFlowOrderDevice o : choose4GListV3) {
            Device d = DeviceManagerment.getDevice(o.device_id);
            if (d == null || d.deviceInfo == null) {
                continue;
            }
            list.add(d.deviceInfo);
        }
        // The duration is passed as a string using the same months-or-days/30 rule, so a 90-day
        // package gives "3".
        return UsableCouponCache.getSortedUsableCoupons("cardflow", list,
                packageItemV3.card_package_months == -1 ? String.valueOf(packageItemV3.card_package_days / 30) : packageItemV3.card_package_months.toString());
    }

    /**
     * Same pricing request as getFirstCharge, but with the given coupon selection instead of
     * couponList. The result goes to couponDiscountPreview, which lets a coupon be previewed
     * without changing the order price.
     */
    @SuppressLint("CheckResult")
    public void getPreviewCouponDiscount(List<UbiaApiType_OrderCouponSelection> coupon) {
        UbiaApiType_GetFirstChargeRequest body = new UbiaApiType_GetFirstChargeRequest();
        body.iap = false;
        body.currency = packageItemV3.card_package_detail.currency;
        body.store_country_region_code = UbiaUtil.getRegionCode();
        body.card_flow_order_devices = choose4GListV3;
        body.coupons = coupon;
        ServerApiClient.getApiService().callGetFirstCharge(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(reply -> {
                    if (reply != null && reply.getCode() == 0) {
                        try {
                            UbiaApiType_GetFirstChargeReplyData.Data data = reply.getData();
                            if (data != null) {
                                // Only a successful reply with data posts a value. Errors and
                                // failed codes leave couponDiscountPreview unchanged.
                                couponDiscountPreview.postValue(data);
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getGLobalPaySave onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                });
    }

    // new cost
    public MutableLiveData<UbiaApiType_GetFirstChargeReplyData.Data> couponDiscountPreview = new MutableLiveData<>();

    /**
     * 同意按钮
     */
    public BindingCommand agreementOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Toggles the agreement and saves it under "pay_is_agreement". A null value counts as
            // not agreed, so the toggle sets it to TRUE.
            if (Boolean.TRUE.equals(agreement.get())) {
                agreement.set(Boolean.FALSE);
                getHelper().saveConfig("pay_is_agreement", false);
            } else {
                agreement.set(Boolean.TRUE);
                getHelper().saveConfig("pay_is_agreement", true);
            }
        }
    });
    /**
     * Runs the checks in order: agreement, then, for types 4 and 5, a non-empty selection, then
     * that the devices are not already all subscribed, then the region. Each failed check stops
     * before the order is created.
     */
    public BindingCommand activateClickCommand = new BindingCommand(() -> {
        LogUtils.dTag(TAG, "activateClickCommand222");
        if (Boolean.FALSE.equals(agreement.get())) {
            PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("agreement_not_checked");
            getHelper().showMessage(PayMultiViewModel.this.getString(R.string.register_protocol_tip));
            return;
        }
        // Other type values pass the agreement check but create no order here.
        if ((type == 4 | type == 5)) {
            if (choose4GListV3.isEmpty())  {
                PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("device_not_selected");
                getHelper().showMessage(getString(R.string.pay_please_selected_device));
                return;
            }
            if (isAllDeviceSub4G()) {
                getHelper().showMessage(getString(R.string.pay_all_devices_have_subscribed));
                return;
            }
            // The overlay is closed before the region check, so it closes even when the country
            // tip is shown next.
            uc.closeOverlayEvent.postCall();
            if (isMIDECountryCode()) {
                uc.showCountryTipDialogEvent.postCall();
                return;
            }
            // An order is created only once getFirstCharge has posted a price. Until then the
            // click does nothing further.
            if (mGetFirstChargeData.getValue() != null) {
                add4GOrder();
            }
        }

    });


}
