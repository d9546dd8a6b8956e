/*
 * Turns payment-history entries into RecyclerView order cards, where each entry can carry a
 * subscription, an order, or both. A bind first clears every reused view and fills the
 * subscription part: state label, next payment date and device lists. It then lays the order part
 * on top: number, time, price, coupon and the unpaid or processing state, which can replace the
 * subscription label. Device rows are built in code and added to two LinearLayouts, one for listed
 * devices and one for devices pending removal plus validity hints. Both containers are emptied on
 * every bind. The holder's click listeners look up the entry in the current items list by adapter
 * position and pass it to the constructor callbacks.
 */
package cn.sylato.pay.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sylato.pay.R
import cn.sylato.pay.data.PayOrderItem
import cn.sylato.util.DateUtil
import cn.sylato.util.ResourceUtil

import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_OrderInfo
import com.sylato.serverapi.type.UbiaApiType_OrderSubscriptionDetail

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * isAlexaHistory wins over isCloudService in every style getter below, and it also keeps the
 * manage-subscription button hidden. When both flags are false, the data-plan resources are used.
 */
class PayHistorySubscriptionAdapter(
    private val isCloudService: Boolean,
    private val isAlexaHistory: Boolean = false,
    private val makePaymentClick: (UbiaApiType_OrderInfo) -> Unit,
    private val cancelOrderClick: (UbiaApiType_OrderInfo) -> Unit,
    private val manageSubscriptionClick: (PayOrderItem) -> Unit,
) : RecyclerView.Adapter<PayHistorySubscriptionAdapter.PayHistorySubscriptionViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the caller must call a notify
     * method after replacing it. Click listeners read this list when a click happens, so its
     * positions must match what is currently bound.
     */
    var items: List<PayOrderItem> = emptyList()

    /**
     * The row is inflated with attachToRoot set to false because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayHistorySubscriptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay_history_subscription, parent, false)
        return PayHistorySubscriptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PayHistorySubscriptionViewHolder, position: Int) {
        val context = holder.itemView.context
        // A position past the end of the list returns before any view is reset or filled.
        val item = items.getOrNull(position) ?: return
        val subscription = item.orderSubscription
        // Computed once so the order section further down can skip its unpaid and processing
        // labels and hide the pay buttons for cancelled subscriptions.
        val isCancelled = subscription?.state == "7_cancelled"
        // The millisecond timestamp is formatted in the default time zone with a US locale, so the
        // digits are always Western, for example four-digit year/two-digit month/two-digit day.
        // The result is null when the subscription or its next pay time is missing.
        val nextPayDate = subscription?.next_pay_time_utc_ms?.let {
            SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date(it.toLong()))
        }
        // Holders are recycled, so every field is cleared here. Without this, a coupon, extra info
        // or buttons from the previously bound entry would stay visible on entries that never set
        // them.
        holder.orderExtraInfo.visibility = View.GONE
        holder.orderExtraInfo.text = ""
        holder.orderState.text = ""
        holder.orderCouponPrice.visibility = View.GONE
        holder.orderNo.text = ""
        holder.orderTime.text = ""
        holder.orderPrice.text = ""
        holder.makePaymentBtn.visibility = View.GONE
        holder.cancelOrderBtn.visibility = View.GONE
        // Subscriptions can only be managed in-app for active/suspended PingPong or PayPal plans
        holder.manageSubscriptionBtn.visibility = if (!isAlexaHistory && subscription?.is_cancelable == true && subscription.state in listOf("3_activated", "5_suspended")
            && (subscription.subscribe_channel.equals("pingpong", ignoreCase = true) ||
                subscription.subscribe_channel.equals("paypal", ignoreCase = true)) &&
            (item.orderInfo?.cloud_service_products?.isNotEmpty() == true ||
                subscription.product_category == "cloudstorage" ||
                subscription.product_category == "cardflow") &&
            item.getRenewableDevices().isNotEmpty()
        ) View.VISIBLE else View.GONE
        // Device rows are created fresh on each bind. Without clearing, each rebind would stack
        // another copy of the rows under the old ones.
        holder.deviceContainer.removeAllViews()
        holder.removeDeviceContainer.removeAllViews()

        if (subscription != null) {
            // Only three state codes have a label. Any other state gives "", so the text cleared
            // above stays empty.
            val subscriptionState = when (subscription.state) {
                "7_cancelled" -> context.getString(R.string.pay_canceled)
                "5_suspended" -> context.getString(R.string.comm_device_subscription_suspended)
                "3_activated" -> context.getString(R.string.comm_device_subscription_in_progress)
                else -> ""
            }
            if (subscriptionState.isNotBlank()) {
                holder.orderState.text = subscriptionState
            }
            // The colour is always set, and unknown states fall back to blue. The order section
            // below may still replace both the text and the colour.
            holder.orderState.setTextColor(
                when (subscription.state) {
                    "7_cancelled" -> context.getColor(R.color.black_66)
                    "5_suspended" -> context.getColor(R.color.red_E72000)
                    else -> context.getColor(R.color.blue_00c2f3)
                }
            )
            // The extra-info line shows only when a next pay time exists. Cancelled subscriptions
            // therefore still show it if the server sends one.
            holder.orderExtraInfo.visibility = if (nextPayDate != null) View.VISIBLE else View.GONE
            nextPayDate?.let {
                holder.orderExtraInfo.text = "${context.getString(R.string.pay_next_payment_time)}:$it"
            }
            // Whether this is a cloud plan is decided by the order's cloud product list, not by
            // the subscription's product_category.
            val isCloudSubscription = item.orderInfo?.cloud_service_products?.isNotEmpty() == true
            if (isCloudSubscription) {
                // A cycle of exactly 1 month gives the monthly label. Any other value, including
                // 12 or a missing value, gives the yearly label.
                holder.productName.text = if (subscription.subscribe_cycle_month == 1L) {
                    "${context.getString(R.string.pay_ai_cloud_plan)} — ${context.getString(R.string.pay_consecutive_monthly)}"
                } else {
                    "${context.getString(R.string.pay_ai_cloud_plan)} — ${context.getString(R.string.pay_consecutive_yearly)}"
                }
                // For an active subscription, details are split by the pending-removal flag. A
                // detail counts as kept when the flag is false or null, and as leaving only when
                // it is true. Details whose service_ident is not one of the four tiers appear in
                // neither list.
                if (subscription.state == "3_activated") {
                    val premiumList = subscription.details?.filter {
                        it.service_ident == "Premium" && it.is_pending_removal != true
                    } ?: emptyList()
                    val standardList = subscription.details?.filter {
                        it.service_ident == "Standard" && it.is_pending_removal != true
                    } ?: emptyList()
                    val basicList = subscription.details?.filter {
                        it.service_ident == "Basic" && it.is_pending_removal != true
                    } ?: emptyList()
                    val liteList = subscription.details?.filter {
                        it.service_ident == "Lite" && it.is_pending_removal != true
                    } ?: emptyList()
                    // Tiers are always shown in the order Premium, Standard, Basic, Lite, and a
                    // tier with no devices gets no title.
                    addDeviceInfoView(context, premiumList, standardList, basicList, liteList, holder.deviceContainer)
                    val removePremiumList = subscription.details?.filter {
                        it.service_ident == "Premium" && it.is_pending_removal == true
                    } ?: emptyList()
                    val removeStandardList = subscription.details?.filter {
                        it.service_ident == "Standard" && it.is_pending_removal == true
                    } ?: emptyList()
                    val removeBasicList = subscription.details?.filter {
                        it.service_ident == "Basic" && it.is_pending_removal == true
                    } ?: emptyList()
                    val removeLiteList = subscription.details?.filter {
                        it.service_ident == "Lite" && it.is_pending_removal == true
                    } ?: emptyList()
                    // The next payment date serves as the date until which removed devices keep
                    // service. If the date is null, the hint is left out.
                    addRemoveDeviceInfoView(context, removePremiumList, removeStandardList, removeBasicList, removeLiteList, holder.removeDeviceContainer, nextPayDate)
                } else {
                    // When not active, the pending-removal flag is ignored and every detail is
                    // listed under its tier in the main container.
                    val premiumList = subscription.details?.filter { it.service_ident == "Premium" } ?: emptyList()
                    val standardList = subscription.details?.filter { it.service_ident == "Standard" } ?: emptyList()
                    val basicList = subscription.details?.filter { it.service_ident == "Basic" } ?: emptyList()
                    val liteList = subscription.details?.filter { it.service_ident == "Lite" } ?: emptyList()
                    addDeviceInfoView(context, premiumList, standardList, basicList, liteList, holder.deviceContainer)
                }
            } else {
                // Non-cloud subscriptions take their title from the first product's subject. That
                // subject is null when the order or its products are missing.
                holder.productName.text = item.orderInfo?.products?.firstOrNull()?.subject
                if (subscription.state == "3_activated") {
                    // The same kept/removed split as the tiered path, but all kept devices go
                    // under a single generic title and orderInfo is forwarded for the per-device
                    // extra views.
                    val activeDevices = subscription.details?.filter { it.is_pending_removal != true } ?: emptyList()
                    addDeviceListView(context, activeDevices, context.getString(R.string.comm_device), holder.deviceContainer, item.orderInfo)
                    val removedDevices = subscription.details?.filter { it.is_pending_removal == true } ?: emptyList()
                    addRemoveDeviceInfoView(context, removedDevices, holder.removeDeviceContainer, nextPayDate, item.orderInfo)
                } else {
                    // An empty details list still adds the generic title with no device rows under
                    // it.
                    addDeviceListView(context, subscription.details ?: emptyList(), context.getString(R.string.comm_device), holder.deviceContainer, item.orderInfo)
                }
            }

            // A cancelled subscription is never in the active state, so the removal container is
            // empty at this point. This hint, with its larger top margin, becomes the only content
            // there.
            if (isCancelled) {
                val endDate = subscription.last_paid_service_end_utc_ms
                    ?.let { SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date(it.toLong())) }
                addServiceValidityHint(context, holder.removeDeviceContainer, endDate, R.dimen.dp_32)
            }
        }

        // Runs for every entry that has an order, so its state text and colour override the
        // subscription's label when the order is processing or unpaid.
        item.orderInfo?.let { orderInfo ->
            if (item.orderSubscription == null) {
                // Order-only entries (no subscription) build their device list from the order
                // itself, with no pending-removal split.
                if (!orderInfo.cloud_service_products.isNullOrEmpty()) {
                    // Only the first cloud product's months value picks monthly (exactly 1) or
                    // yearly for the whole card.
                    holder.productName.text = if (orderInfo.cloud_service_products.firstOrNull()?.months == 1) {
                        "${context.getString(R.string.pay_ai_cloud_plan)} — ${context.getString(R.string.pay_consecutive_monthly)}"
                    } else {
                        "${context.getString(R.string.pay_ai_cloud_plan)} — ${context.getString(R.string.pay_consecutive_yearly)}"
                    }
                    // The first product's tier also names every device in the list. An
                    // unrecognised tier leaves the title line blank.
                    val serviceIdent = orderInfo.cloud_service_products.firstOrNull()?.service_ident
                    val serviceIdentName = when (serviceIdent) {
                        "Lite" -> context.getString(R.string.pay_lite)
                        "Basic" -> context.getString(R.string.pay_basic)
                        "Premium" -> context.getString(R.string.pay_premium)
                        "Standard" -> context.getString(R.string.pay_standard)
                        else -> ""
                    }
                    // Uses each cloud product's device_uid, so an order with two products lists
                    // two devices. No orderInfo is passed here.
                    addDeviceListViewNoPay(
                        context,
                        orderInfo.cloud_service_products.map { it.device_uid },
                        serviceIdentName,
                        holder.deviceContainer
                    )
                } else {
                    // For non-cloud orders the device uids come only from the first product, and
                    // an empty list still adds the title.
                    holder.productName.text = item.orderInfo.products.firstOrNull()?.subject
                    addDeviceListViewNoPay(
                        context,
                        orderInfo.products.firstOrNull()?.device_uids ?: emptyList(),
                        context.getString(R.string.comm_device),
                        holder.deviceContainer,
                        orderInfo
                    )
                }
            }
            // create_utc is in seconds. Multiplying by 1000L gives milliseconds as a Long, for
            // example 1700 s becomes 1700000 ms.
            holder.orderNo.text = context.getString(R.string.my_cloud_trade_no, orderInfo.order_base_info.order_id)
            holder.orderTime.text =
                "${context.getString(R.string.pay_order_time)}:${DateUtil.formatToNormalStyle(orderInfo.order_base_info.create_utc * 1000L)}"
            // Amount and currency are joined with no separator, so "9.99" and "USD" show as
            // "9.99USD".
            holder.orderPrice.text = "${orderInfo.order_base_info.order_amount}${orderInfo.order_base_info.order_currency}"
            // Price, cancel-button text and the processing label share one colour chosen by the
            // constructor flags.
            holder.orderPrice.setTextColor(context.getColor(getServiceColorRes()))
            holder.makePaymentBtn.setBackgroundResource(getPaymentButtonBackgroundRes())
            holder.cancelOrderBtn.setTextColor(context.getColor(getServiceColorRes()))
            holder.cancelOrderBtn.setBackgroundResource(getCancelButtonBackgroundRes())
            // A missing or non-numeric discount counts as 0.0 and the coupon line stays hidden.
            // "1.50" becomes 1.5 and shows as "-1.5 USD", because Double drops the trailing zero.
            val coupon = orderInfo.order_base_info.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
            if (coupon != 0.0) {
                holder.orderCouponPrice.visibility = View.VISIBLE
                holder.orderCouponPrice.text = "-$coupon ${orderInfo.order_base_info.order_currency}"
            }
            // Processing is checked before unpaid, so an unpaid order still processing shows only
            // the processing label. Cancelled subscriptions keep their own label in both cases.
            if (!isCancelled && orderInfo.order_base_info.state == "9_processing") {
                holder.orderState.text = context.getString(R.string.pay_processing)
                holder.orderState.setTextColor(context.getColor(getServiceColorRes()))
            } else if (!isCancelled && !orderInfo.order_base_info.is_paid) {
                holder.orderState.text = context.getString(R.string.my_cloud_unpay)
                holder.orderState.setTextColor(context.getColor(R.color.red_E72000))
            }
            // Pay and cancel buttons appear only for unpaid orders that are neither processing nor
            // tied to a cancelled subscription. This matches the state label chosen just above.
            val showPayActions = !isCancelled &&
                !orderInfo.order_base_info.is_paid &&
                orderInfo.order_base_info.state != "9_processing"
            holder.makePaymentBtn.visibility = if (showPayActions) View.VISIBLE else View.GONE
            holder.cancelOrderBtn.visibility = if (showPayActions) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tiered variant used by active cloud subscriptions. It draws a divider, a "removed from the
     * subscription" label, per-tier device lists and the validity hint, all in the removal
     * container.
     */
    private fun addRemoveDeviceInfoView(
        context: Context,
        premiumList: List<UbiaApiType_OrderSubscriptionDetail>,
        standardList: List<UbiaApiType_OrderSubscriptionDetail>,
        basicList: List<UbiaApiType_OrderSubscriptionDetail>,
        liteList: List<UbiaApiType_OrderSubscriptionDetail>,
        removeDeviceContainer: LinearLayout,
        nextPayDate: String?
    ) {
        // With no pending removals the method adds nothing, not even the divider, so the removal
        // container stays empty.
        if (premiumList.isEmpty() && standardList.isEmpty() && basicList.isEmpty() && liteList.isEmpty()) return
        // The divider is dp_2 tall and spans the full width, with a dp_24 gap above it.
        val lineView = View(context).apply { setBackgroundColor(context.getColor(R.color.bg_ddd)) }
        removeDeviceContainer.addView(
            lineView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp_2)
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0) }
        )
        val removeLabel = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_28).toFloat())
            setTextColor(context.getColor(R.color.black_cc))
            text = context.getString(R.string.pay_removed_from_the_subscription)
        }
        removeDeviceContainer.addView(
            removeLabel,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_16), 0, 0) }
        )
        if (premiumList.isNotEmpty()) addDeviceListView(context, premiumList, context.getString(R.string.pay_premium), removeDeviceContainer)
        if (standardList.isNotEmpty()) addDeviceListView(context, standardList, context.getString(R.string.pay_standard), removeDeviceContainer)
        if (basicList.isNotEmpty()) addDeviceListView(context, basicList, context.getString(R.string.pay_basic), removeDeviceContainer)
        if (liteList.isNotEmpty()) addDeviceListView(context, liteList, context.getString(R.string.pay_lite), removeDeviceContainer)
        // The hint goes after all tier lists and is skipped when nextPayDate is null.
        addServiceValidityHint(context, removeDeviceContainer, nextPayDate)
    }

    /**
     * Untiered variant for non-cloud subscriptions. It has the same layout as the tiered one, but
     * all devices go under one generic title and orderInfo is forwarded to each device's extra
     * views.
     */
    private fun addRemoveDeviceInfoView(
        context: Context,
        removedDevices: List<UbiaApiType_OrderSubscriptionDetail>,
        removeDeviceContainer: LinearLayout,
        nextPayDate: String?,
        orderInfo: UbiaApiType_OrderInfo? = null
    ) {
        if (removedDevices.isEmpty()) return
        val lineView = View(context).apply { setBackgroundColor(context.getColor(R.color.bg_ddd)) }
        removeDeviceContainer.addView(
            lineView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp_2)
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0) }
        )
        val removeLabel = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_28).toFloat())
            setTextColor(context.getColor(R.color.black_cc))
            text = context.getString(R.string.pay_removed_from_the_subscription)
        }
        removeDeviceContainer.addView(
            removeLabel,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_16), 0, 0) }
        )
        addDeviceListView(context, removedDevices, context.getString(R.string.comm_device), removeDeviceContainer, orderInfo)
        addServiceValidityHint(context, removeDeviceContainer, nextPayDate)
    }

    /**
     * Fills the main container in fixed tier order and skips empty tiers, so a subscription with
     * only Lite devices shows a single Lite block.
     */
    private fun addDeviceInfoView(
        context: Context,
        premiumList: List<UbiaApiType_OrderSubscriptionDetail>,
        standardList: List<UbiaApiType_OrderSubscriptionDetail>,
        basicList: List<UbiaApiType_OrderSubscriptionDetail>,
        liteList: List<UbiaApiType_OrderSubscriptionDetail>,
        deviceContainer: LinearLayout
    ) {
        if (premiumList.isNotEmpty()) addDeviceListView(context, premiumList, context.getString(R.string.pay_premium), deviceContainer)
        if (standardList.isNotEmpty()) addDeviceListView(context, standardList, context.getString(R.string.pay_standard), deviceContainer)
        if (basicList.isNotEmpty()) addDeviceListView(context, basicList, context.getString(R.string.pay_basic), deviceContainer)
        if (liteList.isNotEmpty()) addDeviceListView(context, liteList, context.getString(R.string.pay_lite), deviceContainer)
    }

    /**
     * Adds a title line, then for each device a name line, a uid line and the relay child views.
     * An empty list still produces the title line on its own.
     */
    private fun addDeviceListView(
        context: Context,
        deviceList: List<UbiaApiType_OrderSubscriptionDetail>,
        title: String,
        deviceContainer: LinearLayout,
        orderInfo: UbiaApiType_OrderInfo? = null
    ) {
        val textView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
            setTextColor(context.getColor(R.color.black_cc))
            text = title
        }
        deviceContainer.addView(
            textView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0) }
        )
        // Each detail adds its rows straight to the container, so the title is followed by rows in
        // the same order as the list.
        deviceList.forEach { deviceRecord ->
            val deviceId = deviceRecord.device_id
            deviceContainer.addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // These params are replaced by the params passed to the outer addView below,
                    // which add the dp_6 top margin.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Zero width with weight 1 lets the name fill the row's free width.
                    addView(
                        TextView(context).apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
                            setTextColor(context.getColor(R.color.black_cc))
                            // Local nickname first, then the server-side name, then the raw id
                            text = DeviceManagerment.getDevice(deviceId)?.deviceInfo?.nickName
                                ?: deviceRecord.device_name?.takeIf { it.isNotBlank() }
                                ?: deviceId
                        },
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_6), 0, 0) }
            )
            deviceContainer.addView(
                TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
                    setTextColor(context.getColor(R.color.black_cc))
                    text = "${context.getString(R.string.main_share_uid_a)}:$deviceId"
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_6), 0, 0) }
            )
            // Relay child views are appended after each device's uid line. orderInfo is null for
            // the tiered lists because they call without it.
            PayHistoryRelayChildViews.append(deviceContainer, orderInfo, deviceId!!)
        }
    }

    /**
     * Same layout as addDeviceListView but takes raw uid strings from an order. The name therefore
     * falls back only from the local nickname to the uid, with no server-side name in between.
     */
    private fun addDeviceListViewNoPay(
        context: Context,
        deviceList: List<String>,
        title: String,
        deviceContainer: LinearLayout,
        orderInfo: UbiaApiType_OrderInfo? = null
    ) {
        val textView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
            setTextColor(context.getColor(R.color.black_cc))
            text = title
        }
        deviceContainer.addView(
            textView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_24), 0, 0) }
        )
        deviceList.forEach {
            deviceContainer.addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    addView(
                        TextView(context).apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
                            setTextColor(context.getColor(R.color.black_cc))
                            // Shows the local nickname when the device is known, otherwise the uid
                            // itself.
                            text = DeviceManagerment.getDevice(it)?.deviceInfo?.nickName ?: it
                        },
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_6), 0, 0) }
            )
            deviceContainer.addView(
                TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
                    setTextColor(context.getColor(R.color.black_cc))
                    text = "${context.getString(R.string.main_share_uid_a)}:$it"
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, context.resources.getDimensionPixelSize(R.dimen.dp_6), 0, 0) }
            )
            // The uid string goes in as it is, and orderInfo is null unless the non-cloud order
            // path passed it.
            PayHistoryRelayChildViews.append(deviceContainer, orderInfo, it)
        }
    }

    /**
     * Adds one grey "service is valid" line with the given end date. The default top margin is
     * dp_12, and cancelled subscriptions pass dp_32.
     */
    private fun addServiceValidityHint(
        context: Context,
        container: LinearLayout,
        endDate: String?,
        marginTopRes: Int = R.dimen.dp_12
    ) {
        // A null date means nothing to show, so callers can pass an optional date without checking
        // it first.
        if (endDate == null) return
        container.addView(
            TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
                setTextColor(context.getColor(R.color.black_99))
                text = context.getString(R.string.pay_service_is_valid, endDate)
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, context.resources.getDimensionPixelSize(marginTopRes), 0, 0) }
        )
    }

    /**
     * Alexa is checked before cloud, so a list with both flags set uses the Alexa resources.
     */
    private fun getCancelButtonBackgroundRes() = when {
        isAlexaHistory -> R.drawable.pay_bg_history_cancel_alexa
        isCloudService -> R.drawable.pay_bg_history_cancel_cloud
        else -> R.drawable.pay_bg_history_cancel_data_plan
    }

    /**
     * Uses the same precedence as the cancel background, so the two buttons always share a style
     * family.
     */
    private fun getPaymentButtonBackgroundRes() = when {
        isAlexaHistory -> R.drawable.pay_bg_pay_alexa_activate
        isCloudService -> R.drawable.pay_bg_pay_activate_yellow
        else -> R.drawable.pay_bg_data_plan_activate
    }

    /**
     * The Alexa, cloud and data-plan colours also apply to the processing label and the cancel
     * text.
     */
    private fun getServiceColorRes() = when {
        isAlexaHistory -> R.color.green_00a573
        isCloudService -> R.color.orange_ef9534
        else -> R.color.blue_00c2f3
    }

    /**
     * Follows the current items list, so it only matches what is shown once the caller has
     * notified after changing items.
     */
    override fun getItemCount() = items.size

    /**
     * Declared inner so its listeners can read the adapter's current items and callbacks.
     */
    inner class PayHistorySubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All lookups run once per holder, and every bind after that reuses these references.
         */
        val orderNo: TextView = itemView.findViewById(R.id.order_no)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val orderTime: TextView = itemView.findViewById(R.id.order_time)
        val orderExtraInfo: TextView = itemView.findViewById(R.id.order_extra_info)
        val deviceContainer: LinearLayout = itemView.findViewById(R.id.device_container)
        val removeDeviceContainer: LinearLayout = itemView.findViewById(R.id.remove_device_container)
        val orderPrice: TextView = itemView.findViewById(R.id.order_price)
        val orderCouponPrice: TextView = itemView.findViewById(R.id.order_coupon_price)
        val orderState: TextView = itemView.findViewById(R.id.order_state)
        val makePaymentBtn: TextView = itemView.findViewById(R.id.make_payment_btn)
        val cancelOrderBtn: TextView = itemView.findViewById(R.id.cancel_order_btn)
        val manageSubscriptionBtn: TextView = itemView.findViewById(R.id.manage_subscription_btn)

        /**
         * Listeners are attached once, not on each bind. They look up the position at click time,
         * so a recycled holder always acts on the entry it currently shows.
         */
        init {
            manageSubscriptionBtn.setOnClickListener {
                // NO_POSITION occurs while the holder is being removed or during a pending layout
                // change, and such clicks are ignored.
                val position = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                // The manage callback gets the whole entry, while pay and cancel below get only
                // its order and do nothing when the entry has no order.
                items.getOrNull(position)?.let(manageSubscriptionClick)
            }
            makePaymentBtn.setOnClickListener {
                val position = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                items.getOrNull(position)?.orderInfo?.let(makePaymentClick)
            }
            cancelOrderBtn.setOnClickListener {
                val position = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                items.getOrNull(position)?.orderInfo?.let(cancelOrderClick)
            }
        }
    }
}
