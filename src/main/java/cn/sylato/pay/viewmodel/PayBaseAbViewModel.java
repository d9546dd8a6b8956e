/*
 * Abstract view model shared by the purchase screens for cloud storage and bird or animal
 * detection services. getServiceList asks the server for purchasable products in the device
 * language and region. On a code-0 reply it keeps the whole reply, files each service by its ident
 * into paired subscription and non-subscription fields, and posts finishGetServerEvent. The click
 * commands change days or subscriptionType and post SingleLiveEvents for the view to redraw. The
 * device lookup helpers read dataService, which the RxBus handlers in registerRxBus patch in
 * place, and they decide ownership through DeviceManagerment with owner == 1.
 */
package cn.sylato.pay.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.PayAnimalEventFree;
import cn.sylato.mv.data.busevent.PayBirdEventFree;
import cn.sylato.mv.data.busevent.PayCloudEventFree;
import cn.sylato.mv.data.busevent.RefreshServicesEvent;
import cn.sylato.mvvm.base.BaseModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.ListUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CloudService;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_ServiceV3;
import com.sylato.serverapi.type.UbiaApiType_SubscriptionChannelProduct;
import com.sylato.serverapi.type.UbiaApiType_SubscriptionDiscount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class PayBaseAbViewModel<M extends BaseModel> extends BaseAbViewModel<M> {

    /**
     * Log tag passed to LogUtils.dTag by every click command.
     */
    private static final String TAG = "PayBaseAbViewModel";
    public boolean isFromMine = false;
    public String name;
    public String uid;
    public String iccid;
    public boolean isNoBindDev;
    /**
     * Written only by days30ClickCommand and days7ClickCommand, each just before daysSwitch posts
     * its event.
     */
    public int days = 30;//30天、7天
    /**
     * Written by subscriptionClickCommand and singleClickCommand; subscriptionSwitch reads it to
     * choose which init view event to post.
     */
    public int subscriptionType = 0;//0:订阅、1:非订阅

    /**
     * The six chosen products below are all reset to null together by subscriptionSwitch, so a
     * choice never carries over between subscription and one-time modes.
     */
    public UbiaApiType_ProductV3 subscriptionChoose;
    public UbiaApiType_ProductV3 subscriptionBirdChoose;
    public UbiaApiType_ProductV3 subscriptionAnimalChoose;
    public UbiaApiType_ProductV3 nonSubscriptionBirdChoose;
    public UbiaApiType_ProductV3 nonSubscriptionAnimalChoose;
    public UbiaApiType_ProductV3 nonSubscriptionChoose;

    /**
     * Reply data of the last successful product request; getDiscounts reads its discount list and
     * subscription_lowest_price, and it stays null until a request returns code 0.
     */
    public UbiaApiType_ProductPurchasableReplyData.Data baseDataProp;
    /**
     * Each subscription field and its nonSubscription twin point at the same service object from
     * service_list, because getServiceList assigns both in the same step.
     */
    public UbiaApiType_ServiceV3 subscription7;
    public UbiaApiType_ServiceV3 subscription30;
    public UbiaApiType_ServiceV3 subscriptionBird;
    public UbiaApiType_ServiceV3 subscriptionAnimal;

    public UbiaApiType_ServiceV3 nonSubscription7;
    public UbiaApiType_ServiceV3 nonSubscription30;
    public UbiaApiType_ServiceV3 nonSubscriptionBird;
    public UbiaApiType_ServiceV3 nonSubscriptionAnimal;
    /**
     * Holds the last entry of upgrade_service_list; if the list is empty, a value from an earlier
     * reply stays.
     */
    public UbiaApiType_ServiceV3 nonSubscripUpgradeService;
    /**
     * Per-device service reply; it is not assigned in this class, and the lookups below treat null
     * differently, so check each one before calling.
     */
    public UbiaApiType_DeviceServicesReplyData.Data dataService;

    public PayBaseAbViewModel(@NonNull Application application) {
        super(application);
    }

    public PayBaseAbViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    /**
     * Selects which service of a device hasServiceBeenSubscribed inspects.
     */
    public enum ServiceType {
        Ucloud,
        Bird,
        Animal
    }
    public boolean isChinaMainLand = false;

    /**
     * One-shot events the view observes; each carries no data, so the view must read the fields
     * above after an event fires.
     */
    public class UIChangeObservableBase {
        public SingleLiveEvent<Void> nonSubscriptAndNoOnePayEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> initNonSubscriptionViewEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> initSubscriptionViewEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> daysSwitchViewEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> activateViewEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> finishGetServerEvent = new SingleLiveEvent<>();
    }

    public PayBaseAbViewModel<M>.UIChangeObservableBase ucBase = new UIChangeObservableBase();

    /**
     * Sets the 30-day period, then lets the view redraw through daysSwitch.
     */
    public BindingCommand days30ClickCommand = new BindingCommand<>(() -> {
        LogUtils.dTag(TAG, "days30ClickCommand");
        days = 30;
        daysSwitch();
    });

    public BindingCommand days7ClickCommand = new BindingCommand<>(() -> {
        LogUtils.dTag(TAG, "days7ClickCommand");
        days = 7;
        daysSwitch();
    });

    /**
     * Switches to subscription mode (type 0) and drops every current product choice.
     */
    public BindingCommand subscriptionClickCommand = new BindingCommand<>(() -> {
        LogUtils.dTag(TAG, "subscriptionClickCommand");
        subscriptionType = 0;
        subscriptionSwitch();
    });

    /**
     * Switches to one-time purchase mode (type 1) and drops every current product choice.
     */
    public BindingCommand singleClickCommand = new BindingCommand<>(() -> {
        LogUtils.dTag(TAG, "singleClickCommand");
        subscriptionType = 1;
        subscriptionSwitch();
    });

    /**
     * Only posts activateViewEvent; the view decides what activation does.
     */
    public BindingCommand activateClickCommand = new BindingCommand<>(() -> {
        LogUtils.dTag(TAG, "activateClickCommand");
        ucBase.activateViewEvent.postCall();
    });

    /**
     * The choices are cleared before the event is posted, so a view that rebuilds on the event
     * finds no stale selection from the other mode.
     */
    public void subscriptionSwitch() {
        subscriptionChoose = null;
        nonSubscriptionChoose = null;
        subscriptionBirdChoose = null;
        nonSubscriptionBirdChoose = null;
        subscriptionAnimalChoose = null;
        nonSubscriptionAnimalChoose = null;
        if (subscriptionType == 0) {
            ucBase.initSubscriptionViewEvent.postCall();
        } else {
            ucBase.initNonSubscriptionViewEvent.postCall();
        }
    }

    /**
     * Only posts an event; days must already be set, as the two day commands do.
     */
    public void daysSwitch() {
        ucBase.daysSwitchViewEvent.postCall();
    }

    @SuppressLint("CheckResult")
    private void getServiceList(String product_type) {
        showTimeDialog();

        UbiaApiType_ProductPurchasableRequest request = new UbiaApiType_ProductPurchasableRequest();
        request.product_type = product_type;
        request.is_ios = false;
        // The device uid is sent only for a per-device query; "all" asks without a uid.
        if(!"all".equals(product_type)){
            request.uid = uid;
        }
        request.country_region_code = UbiaUtil.getRegionCode();

        // Chinese is split by country: a zh locale with country TW or HK becomes "zht", and any
        // other zh country, for example CN, becomes "zhs"; other languages go out as their plain
        // code, such as "en".
        request.lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        if (request.lang.equals("zh")) {
            if (country.contains("tw") || country.contains("hk") || country.contains("hant")) {
                request.lang = "zht";
            } else {
                request.lang = "zhs";
            }
        }

        // The network call runs on the io scheduler and the result on the main thread, so the
        // fields below are written on the UI thread; the dialog is dismissed on success, non-zero
        // code and error alike.
        ServerApiClient.getApiService().callGetProductPurchasable(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissDialog();
            // A non-zero code leaves every field as it was and posts no event, so the view gets no
            // finish signal.
            if (response.getCode() == 0) {
                baseDataProp = response.getData();
                // Each pass overwrites the field, so only the last upgrade service is kept.
                for (UbiaApiType_ServiceV3 serviceV3 : response.getData().upgrade_service_list) {
                    nonSubscripUpgradeService = serviceV3;
                }
                // Services whose ident matches none of the four names are ignored, and a repeated
                // ident keeps its last occurrence.
                for (UbiaApiType_ServiceV3 serviceV3 : response.getData().service_list) {
                    if ("Ucloud7".equals(serviceV3.ident)) {
                        subscription7 = serviceV3;
                        nonSubscription7 = serviceV3;
                    }
                    if ("Ucloud30".equals(serviceV3.ident)) {
                        subscription30 = serviceV3;
                        nonSubscription30 = serviceV3;
                    }

                    if ("BirdDetection".equals(serviceV3.ident)) {
                        subscriptionBird = serviceV3;
                        nonSubscriptionBird = serviceV3;
                    }
                    if ("AnimalDetection".equals(serviceV3.ident)) {
                        subscriptionAnimal = serviceV3;
                        nonSubscriptionAnimal = serviceV3;
                    }
                }
                ucBase.finishGetServerEvent.postCall();
            }
        }, e -> {
            // Errors only close the dialog; nothing is logged and no event is posted.
            dismissDialog();
        });

    }

    /**
     * True as soon as any detail of any animal detection product is a subscription; false when the
     * service has not been loaded or has no products.
     */
    public boolean isHasAnimalSubcribe(){
        if(subscriptionAnimal != null){
            if(subscriptionAnimal.products != null){
                for (UbiaApiType_ProductV3 product:subscriptionAnimal.products){
                    if(product.product_details != null){
                        for (UbiaApiType_ProductDetailV3 details:product.product_details){
                            if(details.is_subscription){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isHasAnimalSubcribe, over the bird detection service.
     */
    public boolean isHasBirdSubcribe(){
        if(subscriptionBird != null){
            if(subscriptionBird.products != null){
                for (UbiaApiType_ProductV3 product:subscriptionBird.products){
                    if(product.product_details != null){
                        for (UbiaApiType_ProductDetailV3 details:product.product_details){
                            if(details.is_subscription){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public void getAllServiceList() {
        getServiceList("all");
    }

    public void getNonSubscriptionServiceList() {
        getServiceList("non-subscription");
    }

    /**
     * Returns the first device whose cloud service is active (status 1) on the "Trial" package and
     * that the user owns. dataService and its items must be loaded before this is called, as they
     * are read without a null check.
     */
    public UbiaApiType_DeviceService getDeviceServiceWithTrial() {
        for (UbiaApiType_DeviceService deviceService : dataService.items) {
            if (deviceService.services == null) {
                continue;
            }
            if (deviceService.services.Ucloud != null) {
                if (deviceService.services.Ucloud.status.intValue() == 1 &&
                        "Trial".equals(deviceService.services.Ucloud.service_package) && isUidDeviceOwner(deviceService.uid)) {
                    return deviceService;
                }
            }
        }
        return null;
    }

    /**
     * Reads the cycle length in months from the last auto_subscribe entry of the cloud service; 0
     * means no device, no entry or no cycle.
     */
    public int getServiceSubcribeMonth(UbiaApiType_DeviceService deviceService) {
        if (deviceService != null && deviceService.services != null) {
            if (deviceService.services.Ucloud != null) {
                UbiaApiType_SubscriptionChannelProduct channelProduct = ListUtils.lastOrNull(deviceService.services.Ucloud.auto_subscribe);
                if (channelProduct != null && channelProduct.cycle_month != null) {
                    return channelProduct.cycle_month.intValue();
                }
            }
        }
        return 0;
    }

    /**
     * A service counts as subscribed only when it has an auto_subscribe entry and status 1. A
     * non-null deviceService must also have non-null services, which are read without a check.
     */
    public boolean hasServiceBeenSubscribed(UbiaApiType_DeviceService deviceService, ServiceType serviceType) {
        if (deviceService == null) {
            return false;
        }
        UbiaApiType_CloudService service = null;
        switch (serviceType) {
            case Ucloud:
                service = deviceService.services.Ucloud;
                break;
            case Bird:
                service = deviceService.services.BirdDetection;
                break;
            case Animal:
                service = deviceService.services.AnimalDetection;
                break;
        }

        if (service == null) {
            return false;
        }

        if (ListUtils.lastOrNull(service.auto_subscribe) != null && service.status.intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first-cycle saving for the device uid on the given product type. It returns 0
     * when uid is empty, the product saves nothing ("0.00"), there is no discount list, no entry
     * with that product_type lists the uid, or a price does not parse.
     */
    public double getDiscounts(UbiaApiType_ProductDetailV3 productDetail, String uid, String serviceType) {
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }
        if (productDetail != null && productDetail.amount_can_save_per_dev != null &&
                !productDetail.amount_can_save_per_dev.equals("0.00") && baseDataProp != null && baseDataProp.subscription_with_1stcycle_discount != null) {
            for (UbiaApiType_SubscriptionDiscount subscriptionDiscount : baseDataProp.subscription_with_1stcycle_discount) {
                if (subscriptionDiscount.device_ids != null && subscriptionDiscount.product_type != null && StringUtils.equals(serviceType, subscriptionDiscount.product_type)) {
                    for (String id : subscriptionDiscount.device_ids) {
                        if (id.equals(uid)) {
                            // The three prices arrive as strings; any null or malformed value
                            // makes Double.valueOf throw, and the method then returns 0.
                            double amount, amount_can_save_per_dev, subscription_lowest_price;
                            try {
                                amount = Double.valueOf(productDetail.amount);
                                amount_can_save_per_dev = Double.valueOf(productDetail.amount_can_save_per_dev);
                                subscription_lowest_price = Double.valueOf(baseDataProp.subscription_lowest_price);
                            } catch (Exception e) {
                                return 0;
                            }
                            //1st cycle subscription price - amount_can_save_per_dev > subscription_lowest_price ? amount_can_save_per_dev : 1st cycle subscription price - subscription_lowest_price
                            if (amount - amount_can_save_per_dev > subscription_lowest_price) {
                                return amount_can_save_per_dev;
                            } else {
                                return amount - subscription_lowest_price;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Finds the entry for the uid field of this view model; null when uid is empty, dataService is
     * missing or nothing matches.
     */
    public UbiaApiType_DeviceService getDeviceServiceByUid() {
        if (!TextUtils.isEmpty(uid) && dataService != null && !dataService.items.isEmpty()) {
            for (UbiaApiType_DeviceService service : dataService.items) {
                if (uid.equals(service.uid)) {
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * Parses with BigDecimal and prints two decimals: "3.5" gives "3.50", and "1.005" gives "1.00"
     * under DecimalFormat's default half-even rounding. A non-numeric string throws
     * NumberFormatException; null or empty gives "0.00".
     */
    public String getFormat2f(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(value);
        return decimalFormat.format(bigDecimal);
    }

    /**
     * Returns the first owned device whose cloud service has status 0; devices the local
     * DeviceManagerment does not know are skipped.
     */
    public UbiaApiType_DeviceService getDeviceServiceByNo() {
        if (dataService == null || dataService.items == null) {
            return null;
        }
        for (UbiaApiType_DeviceService deviceService : dataService.items) {
            if (deviceService.services == null) {
                continue;
            }
            if (deviceService.services.Ucloud != null) {
                if (deviceService.services.Ucloud.status.intValue() == 0) {
                    Device device = DeviceManagerment.getDevice(deviceService.uid);
                    if (device != null) {
                        DeviceInfo deviceInfo = device.deviceInfo;
                        if (deviceInfo != null && deviceInfo.owner == 1) {
                            return deviceService;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first owned device with an active auto-renewing "Ucloud30" cloud service; list
     * order decides when several match.
     */
    public UbiaApiType_DeviceService getDeviceServiceByAutoSubscribe30() {
        if (dataService == null || dataService.items == null) {
            return null;
        }
        for (UbiaApiType_DeviceService deviceService : dataService.items) {
            if (deviceService.services == null) {
                continue;
            }
            if (deviceService.services.Ucloud != null) {
                if (ListUtils.lastOrNull(deviceService.services.Ucloud.auto_subscribe) != null &&
                        "Ucloud30".equals(deviceService.services.Ucloud.service_ident) &&
                        deviceService.services.Ucloud.status.intValue() == 1) {
                    Device device = DeviceManagerment.getDevice(deviceService.uid);
                    if (device != null) {
                        DeviceInfo deviceInfo = device.deviceInfo;
                        if (deviceInfo != null && deviceInfo.owner == 1) {
                            return deviceService;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as getDeviceServiceByAutoSubscribe30, for the "Ucloud7" package.
     */
    public UbiaApiType_DeviceService getDeviceServiceByAutoSubscribe7() {
        if (dataService == null || dataService.items == null) {
            return null;
        }
        for (UbiaApiType_DeviceService deviceService : dataService.items) {
            if (deviceService.services == null) {
                continue;
            }
            if (deviceService.services.Ucloud != null) {
                if (ListUtils.lastOrNull(deviceService.services.Ucloud.auto_subscribe) != null &&
                        "Ucloud7".equals(deviceService.services.Ucloud.service_ident) &&
                        deviceService.services.Ucloud.status.intValue() == 1) {
                    Device device = DeviceManagerment.getDevice(deviceService.uid);
                    if (device != null) {
                        DeviceInfo deviceInfo = device.deviceInfo;
                        if (deviceInfo != null && deviceInfo.owner == 1) {
                            return deviceService;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ownership comes from the locally known device, not from the server reply; an unknown uid or
     * missing deviceInfo counts as not owned.
     */
    public boolean isUidDeviceOwner(String UID) {
        if (TextUtils.isEmpty(UID)) {
            return false;
        }
        Device device = DeviceManagerment.getDevice(UID);
        if (device != null && device.deviceInfo != null && device.deviceInfo.owner == 1) {
            return true;
        }
        return false;
    }

    //收到免费服务事件时，将对应服务的has_trial改为false；收到刷新事件时，替换对应设备的服务信息
    @Override
    public void registerRxBus() {
        // The parent subscriptions are registered first; each one below is added through
        // addSubscribe.
        super.registerRxBus();
        // Handlers run on the main thread, the same thread that writes the reply fields, so the
        // edits to dataService happen on one thread.
        addSubscribe(RxBus.getDefault().toObservable(PayCloudEventFree.class).observeOn(AndroidSchedulers.mainThread()).subscribe(payCloudEventFree -> {
            if (dataService != null) {
                // Like the bird and animal handlers, this loop skips entries without uid or
                // services.
                for (UbiaApiType_DeviceService deviceService : dataService.items) {
                    if (deviceService.services == null) {
                        continue;
                    }
                    if (deviceService.uid != null && deviceService.uid.equals(payCloudEventFree.getUid())) {
                        if (deviceService.services.Ucloud != null) {
                            deviceService.services.Ucloud.has_trial = false;
                        }
                    }
                }
            }
        }));

        // Clears has_trial on the bird detection service of every entry whose uid matches the
        // event.
        addSubscribe(RxBus.getDefault().toObservable(PayBirdEventFree.class).observeOn(AndroidSchedulers.mainThread()).subscribe(payCloudEventFree -> {
            if (dataService != null) {
                for (UbiaApiType_DeviceService deviceService : dataService.items) {
                    if (deviceService.services == null) {
                        continue;
                    }
                    if (deviceService.uid != null && deviceService.uid.equals(payCloudEventFree.getUid())) {
                        if (deviceService.services.BirdDetection != null) {
                            deviceService.services.BirdDetection.has_trial = false;
                        }
                    }
                }
            }
        }));

        // Clears has_trial on the animal detection service of every entry whose uid matches the
        // event.
        addSubscribe(RxBus.getDefault().toObservable(PayAnimalEventFree.class).observeOn(AndroidSchedulers.mainThread()).subscribe(payCloudEventFree -> {
            if (dataService != null) {
                for (UbiaApiType_DeviceService deviceService : dataService.items) {
                    if (deviceService.services == null) {
                        continue;
                    }
                    if (deviceService.uid != null && deviceService.uid.equals(payCloudEventFree.getUid())) {
                        if (deviceService.services.AnimalDetection != null) {
                            deviceService.services.AnimalDetection.has_trial = false;
                        }
                    }
                }
            }
        }));

        // Replaces the whole services object of each matching entry with the one the event
        // carries, so later lookups see the new status and auto_subscribe data.
        addSubscribe(RxBus.getDefault().toObservable(RefreshServicesEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(refreshServicesEvent -> {
            if (dataService != null) {
                for (UbiaApiType_DeviceService deviceService : dataService.items) {
                    if (deviceService.services == null) {
                        continue;
                    }
                    if (deviceService.uid != null && deviceService.uid.equals(refreshServicesEvent.getUid())) {
                        deviceService.services = refreshServicesEvent.getServices();
                    }
                }
            }
        }));
    }

    public void callUpgradeOrder() {
    }

    /**
     * Orders products by days, longest first: a 30-day product against a 7-day one gives 7 - 30 =
     * -23, so the 30-day one comes first. When either side is null the result is -1.
     */
    private Comparator cloudComparator = new Comparator() {
        @Override
        public int compare(Object o, Object t1) {
            return compareDays((UbiaApiType_ProductV3) o, (UbiaApiType_ProductV3) t1);
        }

        private int compareDays(UbiaApiType_ProductV3 s1, UbiaApiType_ProductV3 s2) {
            if (s2 == null || s1 == null) {
                return -1;
            } else {
                return s2.days.intValue() - s1.days.intValue();
            }
        }
    };
}
