/*
 * Builds payment-flow analytics events and sends them through LogManager. trackPayEntryClick
 * starts a flow: it empties commMap, stores a fresh attempt id and whichever of the device, card,
 * service and order ids were given, then logs the entry event. Every other public tracker opens a
 * LogManager event, copies commMap into it first, then adds its own action or step fields and
 * calls track, so all events of one flow share the same context. A tracker called before the first
 * entry click sends events without that context, and a later entry click replaces the context for
 * every event after it.
 */
package cn.sylato.pay.utils

import android.os.SystemClock

import cn.sylato.log.LogManager
import cn.sylato.log.LogManager.EventBuilder
import cn.sylato.pay.data.PayAiCloudProductItem

import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3
import com.sylato.serverapi.type.UbiaApiType_CardFlowPackageItem

object PayTrackUtil {

    /**
     * Holds the context shared by every event in the current pay flow. It is public and mutable,
     * so writes from outside this object also reach all later events. Within this object only
     * trackPayEntryClick clears it.
     */
    val commMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Starts a new tracking flow. Null ids are left out of commMap rather than stored. For
     * example, with only deviceId given, the map afterwards holds pay_attempt_id and device_uid
     * and nothing from the previous flow.
     */
    fun trackPayEntryClick(
        scene: String,
        entry: String,
        entryDetail: String,
        sourcePage: String,
        deviceId: String? = null,
        iccId: String? = null,
        serviceIdent: String? = null,
        orderId: String? = null
    ) {
        // Clearing first keeps ids from an earlier flow out of this one when the caller passes
        // null for them.
        commMap.clear()
        // The attempt id comes from wall-clock time in milliseconds, so attempts on different
        // threads or after a restart get distinct values.
        commMap["pay_attempt_id"] = System.currentTimeMillis().toString()
        deviceId?.let { commMap["device_uid"] = it }
        iccId?.let { commMap["iccid"] = it }
        serviceIdent?.let { commMap["service_ident"] = it }
        orderId?.let { commMap["order_id"] = it }
        // The entry event carries the fresh context and a fixed result of start, which marks the
        // beginning of the attempt.
        LogManager.event("pay_entry_click")
            .putAll(commMap)
            .put("result", "start")
            .put("pay_scene", scene)
            .put("entry", entry)
            .put("entry_detail", entryDetail)
            .put("source_page", sourcePage)
            .track()
    }

    /**
     * Records the choice of an aggregated traffic package. purchase_type is one of two fixed
     * strings picked by isSubscription, the same pair that putAiCloudProduct writes, so traffic
     * and cloud choices use one set of values.
     */
    fun trackPayActionClickTrafficProduct(
        trafficProductItem: UbiaApiType_CardAggregatedPackageItemV3,
        isSubscription: Boolean
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_product_select")
            .putTrafficProduct(trafficProductItem)
            .put(
                "purchase_type",
                if (isSubscription) "subscriptoin" else "single"
            )
            .track()
    }

    /**
     * Sends the same event with the same action id as trackPayActionClickTrafficProduct, but for
     * the flat package type. Both kinds of package therefore produce identical keys and differ
     * only in where the values are read from.
     */
    fun trackPayActionClickTrafficProductNoAdd(
        trafficProductItem: UbiaApiType_CardFlowPackageItem,
        isSubscription: Boolean
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_product_select")
            .putTrafficProductNoAdd(trafficProductItem)
            .put(
                "purchase_type",
                if (isSubscription) "subscriptoin" else "single"
            )
            .track()
    }

    /**
     * Reads the package id, amount and currency from card_package_detail. When that detail is
     * null, each of the three keys is still sent with an empty string, so the event always has the
     * same fields.
     */
    private fun EventBuilder.putTrafficProduct(
        trafficProductItem: UbiaApiType_CardAggregatedPackageItemV3
    ): EventBuilder = this.put("package_id", trafficProductItem.card_package_detail?.standard_package_id ?: "")
        .put(
            "amount",
            trafficProductItem.card_package_detail?.amount ?: ""
        )
        .put(
            "currency",
            trafficProductItem.card_package_detail?.currency ?: ""
        )

    /**
     * Copies the three fields straight from the flat package with no fallback, so whatever those
     * properties hold is passed to put unchanged.
     */
    private fun EventBuilder.putTrafficProductNoAdd(
        trafficProductItem: UbiaApiType_CardFlowPackageItem
    ): EventBuilder = this.put("package_id", trafficProductItem.package_id)
        .put("amount", trafficProductItem.price)
        .put("currency", trafficProductItem.currency)

    /**
     * 点击流量购买确认按钮
     */
    fun trackPayActionClickTrafficConfirmClick(
        trafficProductItem: UbiaApiType_CardAggregatedPackageItemV3,
        deviceNum: Int
    ) {
        // Confirm event for an aggregated package. deviceNum is sent as selected_device_count, the
        // same key the device toggle event uses for its running total.
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "pay_confirm_click")
            .putTrafficProduct(trafficProductItem)
            .put("selected_device_count", deviceNum)
            .track()
    }

    /**
     * 点击流量购买确认按钮
     */
    fun trackPayActionClickTrafficConfirmClickNoAdd(
        trafficProductItem: UbiaApiType_CardFlowPackageItem,
        deviceNum: Int
    ) {
        // Flat-package twin of the confirm event above, with the same action id and the same keys.
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "pay_confirm_click")
            .putTrafficProductNoAdd(trafficProductItem)
            .put("selected_device_count", deviceNum)
            .track()
    }

    /**
     * The count and error fields are nullable, so one call shape covers both outcomes: a caller
     * can pass a count with null errors, or errors with a null count. Nulls are handed to put
     * unchanged.
     */
    fun trackPayStepLoadNoBoundTrafficProducts(
        result: String,
        packageCount: Int?,
        errorCode: Int?,
        errorMsg: String?
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "load_no_bound_traffic_products")
            .put("request_result", result)
            .put("package_count", packageCount)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .track()
    }

    /**
     * Sends the confirmed country under target_country_code.
     */
    fun trackPayActionClickTrafficCountryConfirm(
        targetCountry: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_country_confirm")
            .put("target_country_code", targetCountry)
            .track()
    }

    /**
     * The prompt show, cancel and confirm trackers differ only in action_id, so reports can count
     * how often a shown prompt ends in each choice.
     */
    fun trackPayActionClickTrafficPromptShow() {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_prompt_show")
            .track()
    }

    fun trackPayActionClickTrafficPromptCancel() {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_prompt_cancel")
            .track()
    }

    fun trackPayActionClickTrafficPromptConfirm() {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "traffic_prompt_confirm")
            .track()
    }

    /**
     * entry is fixed to payment_history here rather than taken from commMap, because
     * trackPayEntryClick never puts an entry key there. The order being paid again is added as
     * order_id.
     */
    fun trackPayActionClickRepayClick(
        orderId: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "repay_click")
            .put("entry", "payment_history")
            .put("order_id", orderId)
            .track()
    }

    /**
     * Unlike the no-bound load, this step splits the package count into a single count and a
     * subscription count. The nullable fields follow the same success-or-failure pattern.
     */
    fun trackPayStepLoadTrafficProducts(
        result: String,
        singleSuitCount: Int?,
        subscriptionSuitCount: Int?,
        errorCode: Int?,
        errorMsg: String?
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "load_traffic_products")
            .put("request_result", result)
            .put("single_suit_count", singleSuitCount)
            .put("subscription_suit_count", subscriptionSuitCount)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .track()
    }

    /**
     * Records the channel the user switched to. pay_result and web_pay_open write pay_channel
     * separately, so this value is not carried into later events.
     */
    fun trackPayActionClickSwitchPayChannel(
        payChannel: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "switch_pay_channel")
            .put("pay_channel", payChannel)
            .track()
    }

    /**
     * This toggle and trackPayActionClickAgreementToggle both write is_checked, so the two
     * agreements are told apart only by action_id.
     */
    fun trackPayActionClickAiAgreementToggle(
        isCheck: Boolean
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "ai_agreement_toggle")
            .put("is_checked", isCheck)
            .track()
    }

    /**
     * 点击AI套餐的激活按钮
     */
    fun trackPayActionClickActivateClickCloud(
        cloudProductItem: PayAiCloudProductItem
    ) {
        // Cloud products go through putAiCloudProduct, so this activate event carries sp_id and
        // subscription fields instead of package_id.
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "activate_click")
            .putAiCloudProduct(cloudProductItem)
            .track()
    }

    /**
     * 点击流量产品的激活按钮
     */
    fun trackPayActionClickActivateClickTraffic(
        trafficProductItem: UbiaApiType_CardAggregatedPackageItemV3
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "activate_click")
            .putTrafficProduct(trafficProductItem)
            .track()
    }

    /**
     * 点击流量产品的激活按钮
     */
    fun trackPayActionClickActivateClickTrafficNoAdd(
        trafficProductItem: UbiaApiType_CardFlowPackageItem
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "activate_click")
            .putTrafficProductNoAdd(trafficProductItem)
            .track()
    }

    /**
     * 点击AI套餐的确认按钮
     */
    fun trackPayActionClickCloudConfirmClick(
        cloudProductItem: PayAiCloudProductItem,
        deviceNum: Int
    ) {
        // Confirm event for a cloud package. It shares the pay_confirm_click action id with the
        // traffic confirms, which carry package_id instead of sp_id.
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "pay_confirm_click")
            .putAiCloudProduct(cloudProductItem)
            .put("selected_device_count", deviceNum)
            .track()
    }

    /**
     * serviceIdent is written after commMap is copied in, so it lands on the same key as any
     * service_ident from the entry click.
     */
    fun trackPayActionClickCloudProductAddChart(
        cloudProductItem: PayAiCloudProductItem,
        serviceIdent: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "cloud_product_add_cart")
            .put("service_ident", serviceIdent)
            .putAiCloudProduct(cloudProductItem)
            .track()
    }

    /**
     * Has the same fields as the add-cart event; only action_id differs.
     */
    fun trackPayActionClickCloudProduct(
        cloudProductItem: PayAiCloudProductItem,
        serviceIdent: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "cloud_product_select")
            .put("service_ident", serviceIdent)
            .putAiCloudProduct(cloudProductItem)
            .track()
    }

    /**
     * Writes the subscription flag twice, once as the purchase_type string and once as the
     * is_subscription boolean. It also sends subscription_month, amount and currency from
     * productDetail.
     */
    private fun EventBuilder.putAiCloudProduct(
        cloudProductItem: PayAiCloudProductItem
    ): EventBuilder = this.put("sp_id", cloudProductItem.productDetail.id)
        .put(
            "purchase_type",
            if (cloudProductItem.productDetail.is_subscription) "subscriptoin" else "single"
        )
        .put(
            "is_subscription",
            cloudProductItem.productDetail.is_subscription
        )
        .put(
            "subscription_month",
            cloudProductItem.productDetail.subscription_month
        )
        .put("amount", cloudProductItem.productDetail.amount)
        .put("currency", cloudProductItem.productDetail.currency)

    /**
     * 切换协议勾选状态
     */
    fun trackPayActionClickAgreementToggle(
        isCheck: Boolean
    ) {
        // Plain agreement counterpart of the AI agreement toggle.
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "agreement_toggle")
            .put("is_checked", isCheck)
            .track()
    }

    fun trackPayActionClickSwitchServiceTab(
        targetTab: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "switch_service_tab")
            .put("target_tab", targetTab)
            .track()
    }

    /**
     * Sends the toggled device uid, isSelect as is_selected, and totalSelectNum under
     * selected_device_count, the key the confirm events also use.
     */
    fun trackPayActionClickDeviceSelectToggle(
        deviceId: String,
        isSelect: Boolean,
        totalSelectNum: Int
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "device_select_toggle")
            .put("device_uid", deviceId)
            .put("is_selected", isSelect)
            .put("selected_device_count", totalSelectNum)
            .track()
    }

    /**
     * Final outcome of a payment attempt. All three values are strings supplied by the caller, so
     * their set of possible values is decided at the call sites.
     */
    fun trackPayResult(
        result: String,
        orderId: String,
        payChannel: String,
    ) {
        LogManager.event("pay_result")
            .putAll(commMap)
            .put("result", result)
            .put("order_id", orderId)
            .put("pay_channel", payChannel)
            .track()
    }

    fun trackPayActionClickConvertDetailShow() {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "convert_detail_show")
            .track()
    }

    /**
     * The confirm and cancel trackers for switching to single payment differ only in action_id,
     * and both are tied to the order id passed in.
     */
    fun trackPayActionClickSwitchSinglePaymentConfirm(
        orderId: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "switch_single_payment_confirm")
            .put("order_id", orderId)
            .track()
    }

    fun trackPayActionClickSwitchSinglePaymentCancel(
        orderId: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "switch_single_payment_cancel")
            .put("order_id", orderId)
            .track()
    }

    /**
     * Records that payment was stopped, with the caller's reason string.
     */
    fun trackPayActionClickPayBlocked(
        blockReason: String
    ) {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("block_reason", blockReason)
            .put("action_id", "pay_blocked")
            .track()
    }

    fun trackPayActionClickPaySuccessAlertConfirm() {
        LogManager.event("pay_action_click")
            .putAll(commMap)
            .put("action_id", "pay_success_alert_confirm")
            .track()
    }

    /**
     * A caller can pass orderId and tradeNo with null errors, or error details with null ids. All
     * nullable values go to put unchanged.
     */
    fun trackPayStepCreateOrder(
        result: String,
        orderId: String?,
        tradeNo: String?,
        errorCode: Int?,
        errorMsg: String?
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "create_order")
            .put("request_result", result)
            .put("order_id", orderId)
            .put("trade_no", tradeNo)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .track()
    }

    /**
     * pay_channel is fixed to webview for this step, whatever channel was recorded by
     * trackPayActionClickSwitchPayChannel.
     */
    fun trackPayStepWebPayOpen(
        orderId: String,
        isSubscription: Boolean
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "web_pay_open")
            .put("order_id", orderId)
            .put("pay_channel", "webview")
            .put("is_subscription", isSubscription)
            .track()
    }

    /**
     * isFromHistory is sent as from_payment_history, marking a pay page load that was opened from
     * the payment history.
     */
    fun trackPayStepWebPayLoad(
        orderId: String,
        isFromHistory: Boolean
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "web_pay_load")
            .put("order_id", orderId)
            .put("from_payment_history", isFromHistory)
            .track()
    }

    /**
     * Reuses the package_count key from the traffic load for the number of cloud services, so
     * counts from both loads land in one field.
     */
    fun trackPayStepLoadCloudProducts(
        result: String,
        serviceCount: Int?,
        errorCode: Int?,
        errorMsg: String?
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "load_cloud_products")
            .put("request_result", result)
            .put("package_count", serviceCount)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .track()
    }

    /**
     * Cancel step for an unpaid order. orderId is required, while the error fields stay nullable
     * for the success case.
     */
    fun trackPayStepCancelUnpaidOrder(
        result: String,
        orderId: String,
        errorCode: Int?,
        errorMsg: String?
    ) {
        LogManager.event("pay_step")
            .putAll(commMap)
            .put("step_id", "cancel_unpaid_order")
            .put("request_result", result)
            .put("order_id", orderId)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .track()
    }
}
