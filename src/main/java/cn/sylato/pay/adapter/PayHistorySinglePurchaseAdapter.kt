/*
 * Binds a RecyclerView list of single-purchase payment orders, one card per order, and routes the
 * pay and cancel buttons back to the caller through the two constructor lambdas. onBindViewHolder
 * picks one of two layouts for the product part: cloud service products if that list is non-empty,
 * otherwise the plain products list. For each device it adds name and UID rows through
 * addDeviceInfoView. The two flags isAlexaHistory and isCloudService choose the accent colour and
 * button backgrounds, and isAlexaHistory wins when both are true.
 */
package cn.sylato.pay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sylato.pay.R
import cn.sylato.util.DateUtil
import cn.sylato.util.ResourceUtil

import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_OrderInfo

/**
 * 支付记录 - 单次购买
 */
class PayHistorySinglePurchaseAdapter(
    private val isCloudService: Boolean,
    private val isAlexaHistory: Boolean = false,
    private val makePaymentClick: (UbiaApiType_OrderInfo) -> Unit,
    private val cancelOrderClick: (UbiaApiType_OrderInfo) -> Unit,
) : RecyclerView.Adapter<PayHistorySinglePurchaseAdapter.PayHistorySinglePurchaseViewHolder>() {

    /**
     * Assigning a new list does not refresh the view by itself, so the caller must also call a
     * notify method.
     */
    var items: List<UbiaApiType_OrderInfo> = emptyList()

    /**
     * The holder is inner so its click listeners read the adapter's current items at click time
     * rather than a list captured when the holder was built.
     */
    inner class PayHistorySinglePurchaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val orderNo: TextView = itemView.findViewById(R.id.order_no)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val productDay: TextView = itemView.findViewById(R.id.product_day)
        val orderTime: TextView = itemView.findViewById(R.id.order_time)
        val deviceTitle: TextView = itemView.findViewById(R.id.device_title)
        val deviceList: LinearLayout = itemView.findViewById(R.id.device_list)
        val orderPrice: TextView = itemView.findViewById(R.id.order_price)
        val orderCouponPrice: TextView = itemView.findViewById(R.id.order_coupon_price)
        val orderState: TextView = itemView.findViewById(R.id.order_state)
        val makePaymentBtn: TextView = itemView.findViewById(R.id.make_payment_btn)
        val cancelOrderBtn: TextView = itemView.findViewById(R.id.cancel_order_btn)

        init {
            // 立即支付
            makePaymentBtn.setOnClickListener {
                // The position is NO_POSITION while the holder is detached or being removed, and
                // getOrNull skips the click if items has since become shorter, so a stale click
                // never reaches the callback.
                bindingAdapterPosition.takeIf { pos -> pos != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        items.getOrNull(position)?.let { info ->
                            makePaymentClick(info) // 回调
                        }
                    }
            }
            // 取消订单
            cancelOrderBtn.setOnClickListener {
                bindingAdapterPosition.takeIf { pos -> pos != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        items.getOrNull(position)?.let { info ->
                            cancelOrderClick(info) // 回调
                        }
                    }
            }
        }
    }


    override fun getItemCount(): Int = items.size


    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayHistorySinglePurchaseViewHolder = PayHistorySinglePurchaseViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_pay_history_single_purchase,
            parent,
            false
        )
    )

    /**
     * The suppression covers the status and price strings built by concatenation instead of from
     * format resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayHistorySinglePurchaseViewHolder, position: Int) {
        val context = holder.itemView.context
        // Holders are recycled, so device rows from the previous order are cleared first; without
        // this they would pile up on every bind.
        items.getOrNull(position)?.let { info ->
            holder.deviceList.removeAllViews()
            // 设置订单编号
            holder.orderNo.text = context.getString(R.string.my_cloud_trade_no,
                info.order_base_info.order_id)
            // 如果：是 云服务/Alexa
            if (!info.cloud_service_products.isNullOrEmpty()) {
                // --------商品名，和套餐，CloudServiceProductInfo.service_ident
                holder.productName.text =
                    context.getString(R.string.pay_ai_cloud_plan) + " — " + getIdentText(
                        context,
                        info.cloud_service_products.firstOrNull()?.service_ident
                            ?: ""
                    )
                // --------日套餐天数30 or 365 返回
                holder.productDay.text =
                    info.cloud_service_products.firstOrNull()?.days.takeIf { it != null && it == 30 }
                        ?.let { context.getString(R.string.pay_30_days) }
                        ?: context.getString(
                            R.string.pay_one_year
                        )
                // 设备名
                holder.deviceTitle.text = context.getString(R.string.comm_device) + ":"
                // :添加设备信息，不同设备分开add进入
                info.cloud_service_products.forEach { service ->
                    addDeviceInfoView(context, holder.deviceList, service.device_uid, info)
                }
                // 如果：是 流量
            } else {
                //采用待支付商品名，常规商品名称，和套餐 ProductInfo.subject
                holder.productName.text = info.products.firstOrNull()?.subject
                // ---------N天 ProductInfo.days
                holder.productDay.text =
                    "${info.products.firstOrNull()?.days} ${context.getString(R.string.main_days)}"
                // 设备名
                holder.deviceTitle.text = context.getString(R.string.comm_device) + ":"
                // 添加“列表式设备信息”
                info.products.firstOrNull()?.device_uids?.forEach {
                    // Only the first product's device_uids are listed, while the cloud branch
                    // lists one device for each service entry.
                    addDeviceInfoView(context, holder.deviceList, it, info)
                }
            }
            // 下单日期=时间戳create_utc（秒）
            val date = DateUtil.formatToNormalStyle(info.order_base_info.create_utc * 1000L)
            // create_utc is in seconds, and the multiply by 1000L above turns it into the
            // milliseconds the formatter takes, in Long arithmetic.
            holder.orderTime.text = context.getString(R.string.pay_order_time) + ":" + date
            holder.orderPrice.text = "${info.order_base_info.order_amount}${
                info.order_base_info.order_currency
            }"
            // The three style helpers run on every bind, so each recycled card keeps the same
            // colour scheme.
            holder.orderPrice.setTextColor(context.getColor(getServiceColorRes()))
            holder.makePaymentBtn.setBackgroundResource(getPaymentButtonBackgroundRes())
            holder.cancelOrderBtn.setTextColor(context.getColor(getServiceColorRes()))
            holder.cancelOrderBtn.setBackgroundResource(getCancelButtonBackgroundRes())
            val alreadyOffer =
                info.order_base_info.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
            // 优惠金额（-4.00）
            holder.orderCouponPrice.setVisibility(
                if (alreadyOffer != 0.0) View.VISIBLE
                else View.GONE
            )
            // A null or non-numeric coupon_discount_amount parses to 0.0 and hides the line. For
            // example "4.00" becomes 4.0, so the text reads "-4.0 " followed by the currency,
            // because a Double prints with one decimal.
            if (alreadyOffer != 0.0) // 已优惠金额（-4.00）
                holder.orderCouponPrice.text = "-" + alreadyOffer +
                        " " + info.order_base_info.order_currency
            // The checks run in this order, so refunded outranks the "9_processing" state, and
            // both outrank the paid flag.
            val successStr: String = if (info.order_base_info.is_refunded) {
                context.getString(R.string.comm_refunded)
            } else if (info.order_base_info.state == "9_processing") {
                context.getString(R.string.pay_processing)
            } else if (!info.order_base_info.is_paid) {
                context.getString(R.string.my_cloud_unpay) // 未支付
            } else {
                context.getString(R.string.my_cloud_payed) // 已支付
            }
            // Refunded is grey, paid or processing is blue, and anything else (unpaid) is red.
            // This matches the label chosen above, except that processing shares blue with paid.
            val successTextColor =
                if (info.order_base_info.is_refunded)
                    context.getColor(R.color.black_66)
                else if (info.order_base_info.is_paid || info.order_base_info.state == "9_processing")
                    context.getColor(R.color.blue_00c2f3)
                else context.getColor(R.color.red_E72000)
            holder.orderState.apply {
                text = successStr
                setTextColor(successTextColor)
            }
            // 如果：（未支付或未处理），点击进入支付流程
            holder.makePaymentBtn.visibility =
                if (!info.order_base_info.is_paid && info.order_base_info.state != "9_processing")
                    // Pay shows only when the order is neither paid nor processing. The refund
                    // flag is not checked here.
                    View.VISIBLE
                else View.GONE
            // 取消订单：已支付或处理中则隐藏
            holder.cancelOrderBtn.visibility =
                if (info.order_base_info.is_paid || info.order_base_info.state == "9_processing")
                    // This is the same condition as the pay button, so the two buttons are always
                    // shown or hidden together.
                    View.GONE
                else View.VISIBLE

        }
    }


    /** 添加【设备名称、UID】 信息视图 */
    private fun addDeviceInfoView(
        ctx: Context,
        list: LinearLayout,
        uid: String,
        orderInfo: UbiaApiType_OrderInfo? = null,
    ) {
        // 有设备用设备昵称，否则用UID
        val device = DeviceManagerment.getDevice(uid)
        // A device known to DeviceManagerment shows its nickname, and otherwise the raw UID stands
        // in as the name.
        val deviceName =
            if (device != null) device.deviceInfo.nickName else uid
        // Each device adds two TextViews: the name with a 16dp top margin, then the UID line with
        // a 6dp top margin. Relay rows are appended after them for the same UID.
        list.addView(TextView(ctx).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
            setTextColor(ctx.getColor(R.color.black_cc))
            text = deviceName
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_16), 0, 0)//left——top——right——bottom
        })
        list.addView(TextView(ctx).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.sp_24).toFloat())
            setTextColor(ctx.getColor(R.color.black_cc))
            text = "${ctx.getString(R.string.main_share_uid_a)}:$uid"
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_6), 0, 0)//left——top——right——bottom
        })
        // 追加中继子视图
        PayHistoryRelayChildViews.append(list, orderInfo, uid)
    }

    /**
     * An unknown or empty ident returns "", so the product name then ends with the bare " — "
     * separator.
     */
    private fun getIdentText(ctx: Context, ident: String): String {
        return when (ident) {
            "Lite" -> ctx.getString(R.string.pay_lite)
            "Basic" -> ctx.getString(R.string.pay_basic)
            "Standard" -> ctx.getString(R.string.pay_standard)
            "Premium" -> ctx.getString(R.string.pay_premium)
            else -> ""
        }
    }

    /**
     * Alexa is checked first, so a screen with both flags set uses the green Alexa style. The same
     * order applies in the two background helpers below.
     */
    private fun getServiceColorRes() = when {
        isAlexaHistory -> R.color.green_00a573      //  绿色
        isCloudService -> R.color.orange_ef9534     //  橙色
        else -> R.color.blue_00c2f3          //  蓝色
    }

    /** 立即支付按钮背景 */
    private fun getPaymentButtonBackgroundRes() = when {
        isAlexaHistory -> R.drawable.pay_bg_pay_alexa_activate
        isCloudService -> R.drawable.pay_bg_pay_activate_yellow
        else -> R.drawable.pay_bg_data_plan_activate
    }

    /** 取消订单按钮背景 */
    private fun getCancelButtonBackgroundRes() = when {
        isAlexaHistory -> R.drawable.pay_bg_history_cancel_alexa
        isCloudService -> R.drawable.pay_bg_history_cancel_cloud
        else -> R.drawable.pay_bg_history_cancel_data_plan
    }
}
