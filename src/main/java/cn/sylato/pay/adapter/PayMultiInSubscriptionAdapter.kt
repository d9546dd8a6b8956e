/*
 * Shows one row per PayMultiServiceItem for devices with a subscription in progress: name,
 * optional discount label, tier tag, status text and upgrade price difference. onCreateViewHolder
 * inflates the row, and the holder looks up its views once. onBindViewHolder fills them from items
 * at the given position. Copy and upgrade taps go to the copyClick and updateClick callbacks,
 * which read the same items list at tap time.
 */
package cn.sylato.pay.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sylato.pay.R
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.view.PayTagType
import cn.sylato.view.PayTagView

import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.LanguageUtils

import java.math.BigDecimal

class PayMultiInSubscriptionAdapter(
    private val copyClick: (String) -> Unit,
    private val updateClick: (PayMultiServiceItem) -> Unit,
) : RecyclerView.Adapter<PayMultiInSubscriptionAdapter.PayMultiInSubscriptionViewHolder>() {

    /**
     * Replaced as a whole by the caller; assigning it does not notify the adapter, so a notify
     * call must follow.
     */
    var items: List<PayMultiServiceItem> = emptyList()

    override fun onBindViewHolder(
        holder: PayMultiInSubscriptionViewHolder,
        position: Int,
    ) {
        // An out-of-range position returns early, so the recycled row keeps its previous content
        // instead of crashing.
        val item = items.getOrNull(position) ?: return

        // Prefers the nickname of the locally known device, then tempName, then the raw uid.
        val realName =
            DeviceManagerment.getDevice(item.deviceService.uid)?.deviceInfo?.nickName
                ?: item.tempName
                ?: item.deviceService.uid
        holder.deviceName.text = realName
        // 优惠信息
        val couponInfo = item.couponInfo
        if (couponInfo != null) {
            holder.productCoupon.visibility = View.VISIBLE
            // Chinese shows the fraction paid in tenths, and other languages show the percent off.
            holder.productCoupon.text = if (LanguageUtils.getSystemLanguage().language == "zh") {
                // For discount_percent 15: (100 - 15) / 10.0 = 8.5, shown as 8.5折. For 20 the 8.0
                // loses its trailing zero and shows 8折. A null percent counts as 0 and gives 10折.
                val tenthsPaid = (100 - (couponInfo.discount_percent ?: 0L)) / 10.0
                "${BigDecimal(tenthsPaid.toString()).stripTrailingZeros().toPlainString()}折"
            } else {
                "${(couponInfo.discount_percent ?: 0L)}% off"
            }
        } else {
            holder.productCoupon.visibility = View.GONE
        }

        holder.deviceUid.text = item.deviceService.uid
        // 服务类型
        val payTagType = when (item.deviceService.services.CloudV2.service_ident) {
            "Basic" -> PayTagType.Basic
            "Standard" -> PayTagType.Standard
            "Premium" -> PayTagType.Premium
            else -> PayTagType.None
        }
        // Unknown service_ident values map to None and hide the tag.
        holder.payTag.visibility =
            if (payTagType != PayTagType.None) View.VISIBLE else View.GONE
        holder.payTag.setPayType(payTagType, false)
        holder.payStatus.text =
            holder.itemView.context.getString(R.string.comm_device_subscription_in_progress)
        // A blank upgradeCurrency falls back to the product's own currency, and the amount and
        // currency are joined without a space.
        holder.diffPrice.text = "${item.upgradePrice}${
            item.upgradeCurrency.ifBlank { null }
                ?: item.productDetail.currency
        }"
        // Hidden only for Premium; any other service_ident, including unknown ones, shows the
        // button.
        holder.updateBtn.visibility =
            if (item.deviceService.services.CloudV2.service_ident != "Premium") View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PayMultiInSubscriptionViewHolder {
        return PayMultiInSubscriptionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.pay_multi_in_subscription_item,
                parent,
                false
            )
        )
    }


    override fun getItemCount(): Int {
        return items.size
    }

    inner class PayMultiInSubscriptionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val deviceName: TextView = itemView.findViewById(R.id.device_name)
        val productCoupon: TextView = itemView.findViewById(R.id.product_coupon)
        val deviceUid: TextView = itemView.findViewById(R.id.device_uid)
        private val deviceUidCopy: ImageView = itemView.findViewById(R.id.device_uid_copy)
        val payTag: PayTagView = itemView.findViewById(R.id.pay_tag)
        val payStatus: TextView = itemView.findViewById(R.id.pay_status)
        val diffPrice: TextView = itemView.findViewById(R.id.diff_price)
        val updateBtn: TextView = itemView.findViewById(R.id.update_btn)

        /**
         * Listeners are set once per holder and read bindingAdapterPosition on each tap, because
         * the holder is reused for other positions. NO_POSITION is skipped while the row is being
         * removed or rebound.
         */
        init {
            deviceUidCopy.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items.getOrNull(position)?.let { item ->
                        copyClick.invoke(item.deviceService.uid)
                    }
                }
            }
            updateBtn.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items.getOrNull(position)?.let { item ->
                        updateClick.invoke(item)
                    }
                }
            }
        }
    }
}
