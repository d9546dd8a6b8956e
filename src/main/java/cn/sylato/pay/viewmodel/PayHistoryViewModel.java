/*
 * Loads a user's orders and subscriptions from the server, filters them by device and by status
 * category into PayOrderItem rows, and pushes them to the list adapter with an empty-list flag for
 * the view. The list is rebuilt when a payment-success event arrives on RxBus and after a
 * successful cancel. Before an unpaid order can be paid, checkCanPay asks the server whether any
 * of the order's devices or SIM cards already has an active auto-subscription and raises the pay
 * dialog only when none does. Payment then starts through an Alipay signing request, a WeChat Pay
 * request, or a PayPal web URL. Callers must set orderAdapter, and usually the filter fields,
 * before the first reply arrives, and onCreate must run before doAliPay because it loads the
 * token.
 */
package cn.sylato.pay.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.pay.R;
import cn.sylato.pay.adapter.ServiceHistoryListAdapter;
import cn.sylato.pay.data.PayOrderItem;
import cn.sylato.pay.utils.WxModule;
import cn.sylato.util.ListUtils;
import cn.sylato.util.StringUtils;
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
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_CloudService;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyPlainData;
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersRequest;
import com.sylato.serverapi.type.UbiaApiType_OrderBaseInfo;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;
import com.sylato.serverapi.type.UbiaApiType_OrderProductInfo;
import com.sylato.serverapi.type.UbiaApiType_OrderSubscription;
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest;
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequestReplyData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayHistoryViewModel extends BaseAbViewModel {

    private final String TAG = "PayHistoryVM";
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Optional product category sent with the request; empty or null means no category filter.
     */
    public String category;
    public String uid;
    /**
     * uid and iccid are sent as-is, possibly null, as the device and SIM card the orders are
     * fetched for.
     */
    public String iccid;
    /**
     * Loaded from config in onCreate and sent with the Alipay signing request.
     */
    public String token;

    public int goToPayType = 0;

    /**
     * Cleared and refilled by each checkOrderActive call, then handed to the adapter.
     */
    public List<PayOrderItem> payOrderItems = new ArrayList<>();
    /**
     * Must be assigned before any order reply is processed, because checkOrderActive calls it
     * without a null check.
     */
    public ServiceHistoryListAdapter orderAdapter;

    /**
     * The leading empty string matches the empty filterDeviceId that checkOrderActive treats as
     * "no device filter".
     */
    public List<String> deviceUids =  new ArrayList<>();


    /**
     * Empty keeps every order; a value outside the four listed keeps only orders whose base info
     * is missing.
     */
    public String orderCategory = ""; //order_activated-已激活; order_expired-已过期; order_unpaid-待支付; order_refunded-已退款;
    /**
     * Empty disables device filtering; otherwise an order's first product must list this uid.
     */
    public String filterDeviceId = ""; //设备id

    /**
     * One-shot events for the view: gotoAliPay carries the signed order string from doAliPay,
     * showPayDialog carries an order that passed checkCanPay.
     */
    public class UIChangeObservable {
        // 跳转支付宝
        public SingleLiveEvent<String> gotoAliPay = new SingleLiveEvent<>();
        //显示支付dialog
        public SingleLiveEvent<UbiaApiType_OrderInfo> showPayDialog = new SingleLiveEvent<>();
    }

    /**
     * Set true when the filtered list ends up empty, false otherwise.
     */
    public final MutableLiveData<Boolean> checkListIsEmptyData = new MutableLiveData<>();

    public PayHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        //注册RxBus, 将订阅者加入管理站
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventType -> {
                    // Every Integer posted on the bus arrives here; only the pay-success constant
                    // reloads the history, all others are ignored.
                    if (ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS == eventType.intValue()) {
                        getOrderHistory();
                    }
                }));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before doAliPay, which sends this token with its signing request.
        token = getHelper().getConfig("TOKEN");

        // The empty entry is added first so it is always the first choice; devices with an empty
        // uid are left out.
        deviceUids.add("");
        for (Device device : DeviceManagerment.getDeviceList()) {
            if (!TextUtils.isEmpty(device.getUid())) {
                deviceUids.add(device.getUid());
            }
        }

    }


    @SuppressLint("CheckResult")
    public void getOrderHistory() {
        // The dialog is dismissed on both the success and error paths below.
        showTimeDialog();
        UbiaApiType_OrdersAndSubscriptionsRequest request = new UbiaApiType_OrdersAndSubscriptionsRequest();
        UbiaApiType_GetUserOrdersRequest getUserOrdersRequest = new UbiaApiType_GetUserOrdersRequest();
        getUserOrdersRequest.device_uid = this.uid;
        getUserOrdersRequest.icc_id = this.iccid;
        // product_category is set only for a non-empty category, so the server gets no category
        // filter otherwise.
        if (!TextUtils.isEmpty(category)) {
            getUserOrdersRequest.product_category = category;
        }
        request.req_get_user_orders = getUserOrdersRequest;
        ServerApiClient.getApiService().callOrdersAndSubscriptions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    // A non-zero code or null data leaves the current list and adapter untouched;
                    // only the dialog is closed.
                    if (response.getCode() == 0) {
                        UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data results = response.getData();
                        if (results != null) {
                            checkOrderActive(results);
                        }
                    }
                }, throwable -> {
                    dismissDialog();
                });
    }


    public void checkOrderActive(UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data data) {
        // If infos is null the method returns before clearing, so the previous rows stay on
        // screen.
        List<UbiaApiType_OrderInfo> orderInfos = data.reply_get_user_orders.infos;
        if (orderInfos == null) {
            return;
        }
        payOrderItems.clear();
        for (UbiaApiType_OrderInfo info : orderInfos) {
            // Orders without products are dropped, since every filter below reads the first
            // product.
            if (info == null || info.products == null || info.products.isEmpty()) {
                continue;
            }
            UbiaApiType_OrderBaseInfo orderBaseInfo = info.order_base_info;
            // The device filter is applied only when base info and first product exist, e.g.
            // filter "A" with product uids [B] skips the order; orders without base info bypass
            // it.
            if (orderBaseInfo!= null && info.products.get(0)!= null ) {
                if (!filterDeviceId.isEmpty()) {
                    if (!info.products.get(0).device_uids.contains(filterDeviceId)) {
                        continue;
                    }
                }
            }
            //subscription
            UbiaApiType_OrderSubscription subscription = getOrderSubscription(data.reply_get_order_subscription, info);

            // With no status category, every order that passed the device filter is kept.
            if (TextUtils.isEmpty(orderCategory)) {
                //全部订单
                payOrderItems.add(new PayOrderItem(info, subscription));
            } else  {
                //订单筛选类型
                UbiaApiType_OrderProductInfo product = null;
                if (info.products != null) {
                    product = info.products.get(0);
                }
                // Orders without base info are kept under any category via the else branch below.
                if(info.order_base_info!= null) {
                    boolean isPaid = info.order_base_info.is_paid;
                    boolean isRefunded = info.order_base_info.is_refunded;
                    boolean subscriptionFlag = product != null && product.is_subscription;
                    // create_utc is in seconds and is scaled to milliseconds for isExpired, e.g.
                    // 86400 becomes 86400000.
                    long createTime = info.order_base_info.create_utc * 1000L;
                    // Activated means paid and not refunded, and either a subscription with no
                    // cancel time or a one-off product whose day count has not run out.
                    if (orderCategory.equals("order_activated")) {
                        //order_activated-已激活
                        if (isPaid && !isRefunded) {
                            if (subscriptionFlag) {
                                if (subscription != null && subscription.cancel_time_utc_ms == null) {
                                    payOrderItems.add(new PayOrderItem(info, subscription));
                                }
                            } else {
                                if (product != null && !isExpired(createTime, product.days)) {
                                    payOrderItems.add(new PayOrderItem(info, subscription));
                                }
                            }
                        }
                    } else if (orderCategory.equals("order_expired")) {
                        //order_expired-已过期
                        if (isPaid && !isRefunded) {
                            // Here a subscription counts as expired once it has a cancel time; a
                            // subscription order with no matched subscription fits neither
                            // activated nor expired.
                            if (subscriptionFlag) {
                                if (subscription != null && subscription.cancel_time_utc_ms != null) {
                                    payOrderItems.add(new PayOrderItem(info, subscription));
                                }
                            } else {
                                if (product != null && isExpired(createTime, product.days)) {
                                    payOrderItems.add(new PayOrderItem(info, subscription));
                                }
                            }
                        }
                    } else if (orderCategory.equals("order_unpaid")) {
                        //order_unpaid-待支付
                        if (!isPaid && !isRefunded) {
                            // Unpaid orders that were refunded go to the refunded category
                            // instead.
                            payOrderItems.add(new PayOrderItem(info, subscription));
                        }
                    } else  if (orderCategory.equals("order_refunded")) {
                        //order_refunded-已退款
                        if (isRefunded) {
                            // Refunded orders are kept whether or not they were paid.
                            payOrderItems.add(new PayOrderItem(info, subscription));
                        }
                    }
                } else {
                    payOrderItems.add(new PayOrderItem(info, subscription));
                }
            }

        }

        // The adapter is refreshed even for an empty list, so old rows are cleared.
        orderAdapter.setData(payOrderItems);
        orderAdapter.notifyDataSetChanged();
        LogUtils.iTag(TAG, "checkOrderActive  payOrderItems.size()=" + payOrderItems.size());


        if (payOrderItems!= null && !payOrderItems.isEmpty()) {
            checkListIsEmptyData.postValue(false);
        } else {
            checkListIsEmptyData.postValue(true);
        }
    }

    /**
     * Linear scan returning the first subscription whose order_id equals the order's id; null when
     * the list is absent or nothing matches.
     */
    private UbiaApiType_OrderSubscription getOrderSubscription(UbiaApiType_GetOrderSubscriptionReplyPlainData subscriptionReplyPlainData, UbiaApiType_OrderInfo orderInfo) {
        if (subscriptionReplyPlainData != null && subscriptionReplyPlainData.list != null) {
            for (UbiaApiType_OrderSubscription subscription : subscriptionReplyPlainData.list) {
                if (TextUtils.equals(subscription.order_id, orderInfo.order_base_info.order_id)) {
                    return subscription;
                }
            }
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public void cancelOrder(PayOrderItem item) {
        UbiaApiType_CancelOrderRequest request = new UbiaApiType_CancelOrderRequest();
        // Reads the order id through order info and base info before the request; a zero reply
        // code reloads the history, which shows its own dialog.
        request.order_id = item.getOrderInfo().order_base_info.order_id;
        showTimeDialog();
        ServerApiClient.getApiService().callCancelOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response.getCode() == 0) {
                        getOrderHistory();
                    }
                }, throwable -> {
                    dismissDialog();
                });
    }


    @SuppressLint("CheckResult")
    public void checkCanPay(UbiaApiType_OrderInfo info) {
        showTimeDialog();
        // Only the first product is checked; a null first product ends the check without a
        // request.
        UbiaApiType_OrderProductInfo p = info.products.get(0);
        if (p == null) {
            dismissDialog();
            return;
        }
        // Products in category "cloudstorage" are checked through device services; every other
        // category is treated as a SIM card plan checked by ICCID.
        if (StringUtils.equals( p.category, "cloudstorage")) {
            UbiaApiType_DeviceServicesRequest request = new UbiaApiType_DeviceServicesRequest();
            request.uids = p.device_uids;
            ServerApiClient.getApiService().callGetDeviceServices(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 0) {
                            UbiaApiType_DeviceServicesReplyData.Data data = response.getData();
                            // 只有所有设备都未被订阅时才显示支付弹窗
                            boolean subscribed = false;
                            // One subscribed device is enough to block the dialog, e.g. two uids
                            // where the second has an active Ucloud subscription; an empty items
                            // list lets the dialog show.
                            for (UbiaApiType_DeviceService service : data.items) {
                                if (hasServiceBeenSubscribed(service)) {
                                    subscribed = true;
                                    break;
                                }
                            }
                            if (!subscribed) {
                                uc.showPayDialog.setValue(info);
                            }
                        }
                        // The dialog is closed after any event is raised, on both zero and
                        // non-zero codes.
                        dismissDialog();
                    }, throwable -> {
                        dismissDialog();
                    });
        } else {
            //4G
            UbiaApiType_CardServicesRequest request = new UbiaApiType_CardServicesRequest();
            request.iccids = new ArrayList<>();
            // Only devices known locally with device info contribute an ICCID; others are dropped,
            // so an empty list can be sent.
            for (String uid : p.device_uids) {
                Device v3Device = DeviceManagerment.getDevice(uid);
                if (v3Device != null && v3Device.deviceInfo != null) {
                    request.iccids.add(v3Device.deviceInfo.iccid);
                }
            }

            ServerApiClient.getApiService().callCardServices(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 0) {
                            UbiaApiType_CardServicesReplyData.Data data = response.getData();
                            // 只有所有卡都未被订阅时才显示支付弹窗
                            boolean subscribed = false;
                            for (UbiaApiType_CardService service : data.items) {
                                // Only the last auto_subscribe entry of each card is examined; a
                                // card counts as subscribed when that entry's state equals
                                // "3_activated".
                                UbiaApiType_CardSubscriptionChannelProduct product = ListUtils.lastOrNull(service.auto_subscribe);
                                //3_activated
                                if (product!= null && "3_activated".equals(product.state)) {
                                    subscribed = true;
                                    break;
                                }
                            }
                            if (!subscribed) {
                                uc.showPayDialog.setValue(info);
                            }
                        }
                        dismissDialog();
                    }, throwable -> {
                        dismissDialog();
                    });
        }

    }


    /**
     * Checks Ucloud, BirdDetection and AnimalDetection in that order; a service counts only if its
     * last auto_subscribe entry is non-null and its status is 1. A null service gives false.
     */
    public boolean hasServiceBeenSubscribed(UbiaApiType_DeviceService service) {
        if (service == null) {
            return false;
        }

        UbiaApiType_CloudService ucloud = service.services.Ucloud;

        if ( ucloud!= null) {
            if (ListUtils.lastOrNull(ucloud.auto_subscribe) != null) {
                if (ucloud.status == 1) {
                    return true;
                }
            }
        }
        UbiaApiType_CloudService birdService = service.services.BirdDetection;
        if ( birdService!= null) {
            if (ListUtils.lastOrNull(birdService.auto_subscribe) != null) {
                if (birdService.status == 1) {
                    return true;
                }
            }
        }
        UbiaApiType_CloudService animalService = service.services.AnimalDetection;
        if ( animalService!= null) {
            if (ListUtils.lastOrNull(animalService.auto_subscribe) != null) {
                if (animalService.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }



    public void doAliPay(String orderId) {

        // The request carries the order id and the cached token; the reply is parsed back into
        // PaySign and its order info string is raised as gotoAliPay.
        PaySign paySign = new PaySign();
        paySign.setOrder_id_v2(orderId);
        paySign.setToken(token);

        PayHttpClient.getInstance().signOrder(getApplication(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Decodes the body with the platform default charset before parsing it with Gson.
                String json = new String(responseBody);
                PaySign paySign1 = new Gson().fromJson(json, PaySign.class);
                uc.gotoAliPay.setValue(paySign1.getOrderInfo());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On failure only a log line is written; no event reaches the view.
                LogUtils.dTag(TAG, "signOrder fail="+error.getMessage());
            }
        }, paySign);

    }

    public void goWeixinPay(String orderId) {

        PaySign paySign = new PaySign();
        // Unlike doAliPay, no token is set on this request.
        paySign.setOrder_id_v2(orderId);


        PayHttpClient.getInstance().signWxOrder(getApplication(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A non-zero code or a missing WeChat app shows the failure toast; otherwise each
                // PayReq field is copied from order_info and sent through WxModule.
                if (obj.optInt("code") != 0 || !WxModule.getInstance().isInstalled()) {
                    showToast(R.string.my_cloud_pay_fail);
                } else {
                    WeixinOrder wxOrder = new Gson().fromJson(obj.toString(), WeixinOrder.class);
                    PayReq req = new PayReq();
                    req.appId = wxOrder.getOrder_info().getAppid();
                    LogUtils.dTag("guo..payWeixin", "appId=" + wxOrder.getOrder_info().getAppid() + " #############");
                    req.partnerId = wxOrder.getOrder_info().getPartnerid();
                    LogUtils.dTag("guo..payWeixin", "partnerId=" + wxOrder.getOrder_info().getPartnerid() + " #############");
                    req.prepayId = wxOrder.getOrder_info().getPrepayid();
                    LogUtils.dTag("guo..payWeixin", "prepayId=" + wxOrder.getOrder_info().getPrepayid() + " #############");
                    req.packageValue = wxOrder.getOrder_info().getPkg();
                    LogUtils.dTag("guo..payWeixin", "packageValue=" + wxOrder.getOrder_info().getPkg() + " #############");
                    req.nonceStr = wxOrder.getOrder_info().getNoncestr();
                    LogUtils.dTag("guo..payWeixin", "nonceStr=" + wxOrder.getOrder_info().getNoncestr() + " #############");
                    req.timeStamp = wxOrder.getOrder_info().getTimestamp();
                    LogUtils.dTag("guo..payWeixin", "timeStamp=" + wxOrder.getOrder_info().getTimestamp() + " #############");
                    req.sign = wxOrder.getOrder_info().getSign();
                    LogUtils.dTag("guo..payWeixin", "sign=" + wxOrder.getOrder_info().getSign());
                    WxModule.getInstance().sendPayReq(req);
                }
                super.onSuccess(obj);
            }

            @Override
            public void onFailure(Throwable e, JSONObject obj) {
                super.onFailure(e, obj);
                // Failures are only logged; the view gets no toast or event.
                LogUtils.dTag("guo..signWxOrder", "fail="+e.toString());
            }
        }, paySign);
    }


    /**
     * Builds the PayPal web page URL; the region is the part of the system locale string after its
     * first underscore, e.g. "en_GB" gives "GB", while "en" keeps the default "US".
     */
    public String getPayPalUrl(String token, String orderId, boolean hasSub) {
        Locale locale = LanguageUtils.getSystemLanguage();
        String rg = "US";
        String loc = locale.toString();
        int index = loc.indexOf("_");
        if (index >= 0) {
            try {
                rg = loc.substring(index + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String app = "uboxpro";
        final String plat = "android";
        final String ver = UbiaUtil.getLocalVersionName(getApplication());
        final String paypal = "2";
        String sub = hasSub ? "1" : "0";
        // token, order id, version and region are percent-encoded with Uri.encode; the fixed app,
        // system and pay_ver values are inserted as-is, and sub is "1" only when hasSub is true.
        String url = String.format("%s?token=%s&order_id_v2=%s&app=%s&system=%s&ver=%s&pay_ver=%s&rg=%s&sub=%s",
                NewApiHttpClient.WP_URL,
                Uri.encode(token), Uri.encode(orderId), app, plat, Uri.encode(ver), paypal, Uri.encode(rg), sub);
        return url;
    }

    /**
     * Returns the local device's nickname, or the "all" label string when no local device with
     * device info matches the uid.
     */
    public String getDeviceFilterName(String uid) {
        Device v3Device = DeviceManagerment.getDevice(uid);
        if (v3Device != null && v3Device.deviceInfo != null) {
            return v3Device.deviceInfo.nickName;
        }
        return getString(R.string.event_all);
    }


    /**
     * Adds the day count as calendar days in the default time zone, rolling over year ends; e.g.
     * created at t with 30 days, it is expired only once now is strictly after t plus 30 days, and
     * with 0 days as soon as now passes t.
     */
    public boolean isExpired(long createTime, int days) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createTime);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return now > calendar.getTimeInMillis();
    }

    @Override
    public void accept(Object o) {

    }
}
