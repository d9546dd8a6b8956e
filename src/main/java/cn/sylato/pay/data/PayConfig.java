/*
 * Holds the payment screens' shared state in one lazily created process-wide instance reached
 * through get(). The state covers the product being bought, the current device, and the server
 * reply objects for cloud, AI, Alexa and 4G plans, each stored as given by its setter or public
 * field. Two private device-id sets record which devices have lite cloud disabled and which are
 * subscription-only; replace-style setters fill them and null-tolerant lookups read them. clear()
 * drops the reply objects and selections so the next payment flow starts empty.
 */
package cn.sylato.pay.data;

import com.cysatec.Device;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItem;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PayConfig {
    private static PayConfig _instance;

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building one, and later calls return the same object
     * without locking.
     */
    public static PayConfig get() {
        if (_instance == null) {
            synchronized (PayConfig.class){
                if (_instance == null){
                    _instance = new PayConfig();
                }
            }
        }
        return _instance;
    }
    public PayAiCloudProductItem currentSelectProduct;
    public PayAlexaProductItem currentAlexaProduct;
    public Device currDevice;
    public UbiaApiType_GetMigrateProductReplyData.Data migrateProducts;// 支付弹框推荐套餐
    public UbiaApiType_DeviceServicesReplyData.Data alexaDeviceService;//支持的设备 设备的信息
    public UbiaApiType_GetOrderSubscriptionReplyData.Data orderSubscription;// 查询套餐订阅卡状态
    public UbiaApiType_ProductPurchasableReplyData.Data productPurchasableData;
    public UbiaApiType_DeviceServicesReplyData.Data sdata;
    public List<UbiaApiType_CardSuitItemV3> cardSuitItemV3s;
    public List<UbiaApiType_CardSuitItem> card_subscription_suits;//云存套餐列表

    /**
     * came查询云服务的状态
     */
    public UbiaApiType_CardServicesReplyData.Data cardServices;

    /**
     * packageItemV3 从server中查询支持的设备列表
     */
    public UbiaApiType_CardAggregatedPackageItemV3 packageItemV3;
    public UbiaApiType_CardPackageServicesV3ReplyData.Data data4GPlanV3;
    /** The cloud or AI product PayMultiActivity was opened with. */
    public UbiaApiType_ProductV3 productV3;
    /**
     * Hash sets, so an id listed twice is kept once. No method hands the sets out; only the
     * methods below change or query them.
     */
    private final Set<String> liteCloudDisabledDeviceIds = new HashSet<>();
    private final Set<String> subscriptionOnlyDeviceIds = new HashSet<>();

    public void loadConfig(){

    }

    public PayConfig() {
        loadConfig();
    }

    /**
     * Resets the reply objects and selections to null. card_subscription_suits, currDevice and the
     * two device-id sets are not touched here, so they keep their values across a clear.
     */
    public void clear(){
        productPurchasableData = null;
        currentSelectProduct = null;
        currentAlexaProduct = null;
        alexaDeviceService = null;
        migrateProducts = null;
        orderSubscription = null;
        packageItemV3 = null;
        sdata = null;
        cardSuitItemV3s = null;
        cardServices = null;
        data4GPlanV3=null;
        productV3 = null;
    }


    public UbiaApiType_CardServicesReplyData.Data getCardServices() {
        return cardServices;
    }

    public List<UbiaApiType_CardSuitItemV3> getCardSuitItemV3s() {
        return cardSuitItemV3s;
    }

    public List<UbiaApiType_CardSuitItem> getCard_subscription_suits() {
        return card_subscription_suits;
    }

    public PayAiCloudProductItem getCurrentSelectProduct() {
        return currentSelectProduct;
    }

    public UbiaApiType_CardPackageServicesV3ReplyData.Data getData4GPlanV3() {
        return data4GPlanV3;
    }

    public UbiaApiType_GetMigrateProductReplyData.Data getMigrateProducts() {
        return migrateProducts;
    }

    public UbiaApiType_GetOrderSubscriptionReplyData.Data getOrderSubscription() {
        return orderSubscription;
    }

    public UbiaApiType_CardAggregatedPackageItemV3 getPackageItemV3() {
        return packageItemV3;
    }

    public UbiaApiType_ProductPurchasableReplyData.Data getProductPurchasableData() {
        return productPurchasableData;
    }

    public UbiaApiType_DeviceServicesReplyData.Data getSdata() {
        return sdata;
    }

    public void setCardServices(UbiaApiType_CardServicesReplyData.Data cardServices) {
        this.cardServices = cardServices;
    }

    public void setCardSuitItemV3s(List<UbiaApiType_CardSuitItemV3> cardSuitItemV3s) {
        this.cardSuitItemV3s = cardSuitItemV3s;
    }

    /**
     * Copies the entries into a list held here instead of keeping the caller's list, so later
     * changes to the argument don't show through. The list is created on first use and emptied
     * before each copy. A null argument makes addAll throw NullPointerException after the old
     * entries are already cleared.
     */
    public void setCard_subscription_suits(List<UbiaApiType_CardSuitItem> card_subscription_suits) {
        if (this.card_subscription_suits == null)
            this.card_subscription_suits = new ArrayList<>();
        this.card_subscription_suits.clear();
        this.card_subscription_suits.addAll(card_subscription_suits);
    }

    public void setCurrentSelectProduct(PayAiCloudProductItem currentSelectProduct) {
        this.currentSelectProduct = currentSelectProduct;
    }

    public void setData4GPlanV3(UbiaApiType_CardPackageServicesV3ReplyData.Data data4GPlanV3) {
        this.data4GPlanV3 = data4GPlanV3;
    }

    public void setMigrateProducts(UbiaApiType_GetMigrateProductReplyData.Data migrateProducts) {
        this.migrateProducts = migrateProducts;
    }

    public void setOrderSubscription(UbiaApiType_GetOrderSubscriptionReplyData.Data orderSubscription) {
        this.orderSubscription = orderSubscription;
    }

    public void setPackageItemV3(UbiaApiType_CardAggregatedPackageItemV3 packageItemV3) {
        this.packageItemV3 = packageItemV3;
    }

    public void setProductPurchasableData(UbiaApiType_ProductPurchasableReplyData.Data productPurchasableData) {
        this.productPurchasableData = productPurchasableData;
    }

    public void setSdata(UbiaApiType_DeviceServicesReplyData.Data sdata) {
        this.sdata = sdata;
    }

    /**
     * Adds each id that is neither null nor whitespace-only and stores it untrimmed. For example,
     * [" A1 ", "", null, "  ", "B2", "B2"] adds " A1 " and "B2". A null list adds nothing.
     */
    private void addDeviceIds(Set<String> target, List<String> deviceIds) {
        if (deviceIds == null) {
            return;
        }

        for (String deviceId : deviceIds) {
            if (deviceId != null && !deviceId.trim().isEmpty()) {
                target.add(deviceId);
            }
        }
    }

    /**
     * Replaces the whole set. The old ids are cleared first, so passing null or an empty list
     * leaves the set empty.
     */
    public void setLiteCloudDisabledDeviceIds(List<String> deviceIds) {
        liteCloudDisabledDeviceIds.clear();
        addDeviceIds(liteCloudDisabledDeviceIds, deviceIds);
    }

    public void setSubscriptionOnlyDeviceIds(List<String> deviceIds) {
        subscriptionOnlyDeviceIds.clear();
        addDeviceIds(subscriptionOnlyDeviceIds, deviceIds);
    }

    /**
     * Drops only the listed ids and keeps the rest, and a null list removes nothing. Matching is
     * exact, so an id stored with surrounding spaces is not removed by its trimmed form.
     */
    public void removeSubscriptionOnlyDeviceIds(List<String> deviceIds) {
        if (deviceIds != null) {
            subscriptionOnlyDeviceIds.removeAll(deviceIds);
        }
    }

    /**
     * A null id answers false without consulting the set.
     */
    public boolean isLiteCloudDisabledDevice(String deviceId) {
        return deviceId != null && liteCloudDisabledDeviceIds.contains(deviceId);
    }

    /**
     * Same rule as above: null gives false, otherwise it is an exact-match lookup.
     */
    public boolean isSubscriptionOnlyDevice(String deviceId) {
        return deviceId != null && subscriptionOnlyDeviceIds.contains(deviceId);
    }
}
