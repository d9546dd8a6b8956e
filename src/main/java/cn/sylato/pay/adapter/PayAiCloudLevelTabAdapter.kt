/*
 * Binds a list of product items to price-tier cards and reports a tapped item through itemClick.
 * Callers assign items and decide which one is selected, and each bind reads isSelect, hasSave,
 * couponInfo and productDetail to pick labels, backgrounds and visibility. Prices are parsed from
 * strings, cut by a coupon percentage or a per-device saving, and printed with two decimals in
 * Locale.US followed by the currency. Taps map the holder's current position back into items, so
 * selection is never changed here.
 */
package cn.sylato.pay.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.pay.R
import cn.sylato.pay.data.PayAiCloudProductItem
import com.blankj.utilcode.util.LanguageUtils
import java.math.BigDecimal
import java.util.Locale

class PayAiCloudLevelTabAdapter(private val itemClick: (PayAiCloudProductItem) -> Unit) :
    RecyclerView.Adapter<PayAiCloudLevelTabAdapter.PayAiCloudLevelViewHolder>() {

    /**
     * Callers replace this list as a whole; no notify call is made here, so the caller must
     * refresh the RecyclerView after assigning it.
     */
    var items: List<PayAiCloudProductItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayAiCloudLevelViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.pay_ai_cloud_level_item, parent, false)
        return PayAiCloudLevelViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PayAiCloudLevelViewHolder, position: Int) {
        val context = holder.itemView.context
        // getOrNull leaves the holder as it was if the list shrank before this bind.
        val item = items.getOrNull(position) ?: return
        // Only the first row gets the hot badge, so the order of items decides which tier carries
        // it.
        if (position == 0) {
            holder.icHot.visibility = View.VISIBLE
        } else {
            holder.icHot.visibility = View.GONE
        }
        if (item.isSelect) {
            holder.infoContainer.setBackgroundResource(R.drawable.pay_bg_pay_ai_cloud_item_select)
        } else {
            holder.infoContainer.setBackgroundResource(R.drawable.pay_bg_pay_ai_cloud_item_unselect)
        }
        if (item.hasSave) {
            holder.icNew.visibility = View.VISIBLE
        } else {
            holder.icNew.visibility = View.GONE
        }
        // Only a days value of exactly 360 counts as yearly; every other value, 365 included, gets
        // the monthly or 30-day label.
        if (item.productDetail.is_subscription) {
            if (item.days == 360) {
                holder.productName.text = context.getString(R.string.pay_consecutive_yearly)
            } else {
                holder.productName.text = context.getString(R.string.pay_consecutive_monthly)
            }
        } else {
            if (item.days == 360) {
                holder.productName.text = context.getString(R.string.pay_one_year)
            } else {
                holder.productName.text = context.getString(R.string.pay_30_days)
            }
        }

        // An amount string that cannot be parsed counts as 0.0, so the card shows 0.00.
        val amount = item.productDetail.amount.toDoubleOrNull() ?: 0.0
        // A coupon takes precedence over hasSave: for amount 20.00 and discount_percent 15 the
        // saving is 15 * 0.2 = 3.0. Without a coupon the per-device saving string is used only
        // when hasSave is set.
        val savePrice = item.couponInfo?.let { couponInfo ->
            (couponInfo.discount_percent ?: 0L) * (amount / 100)
        } ?: run {
            if (item.hasSave) {
                item.productDetail.amount_can_save_per_dev.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }
        }

        // coerceAtLeast keeps a saving larger than the amount from printing a negative price.
        holder.productPrice.text = "${String.format(Locale.US, "%.2f", amount.minus(savePrice).coerceAtLeast(0.0))} ${item.productDetail.currency}"

        // The struck-through price and the saving label share one rule: both appear only when a
        // coupon or a saving exists.
        if (item.couponInfo == null && !item.hasSave) {
            holder.productOriginPrice.visibility = View.GONE
        } else {
            holder.productOriginPrice.visibility = View.VISIBLE
        }
        holder.productOriginPrice.paintFlags =
            holder.productSavePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // When the saving works out to zero, the struck-through price falls back to
        // original_amount instead of repeating amount.
        holder.productOriginPrice.text =
            if (savePrice == 0.0) "${String.format(Locale.US, "%.2f", item.productDetail.original_amount.toDoubleOrNull() ?: 0.0)} ${item.productDetail.currency}" else "${String.format(Locale.US, "%.2f", amount)} ${item.productDetail.currency}"

        if (item.couponInfo == null && !item.hasSave) {
            holder.productSavePrice.visibility = View.GONE
        } else {
            holder.productSavePrice.visibility = View.VISIBLE
        }
        holder.productSavePrice.text = "${String.format(Locale.US, "%.2f", amount.minus(savePrice).coerceAtLeast(0.0))} ${item.productDetail.currency}"

        // The label ends up as the pay_save1 text wrapped around the saving, for example 3.00 plus
        // the currency from the example above.
        holder.productSavePrice.text = context.getString(
            R.string.pay_save1,
            "${String.format(Locale.US, "%.2f", savePrice)} ${item.productDetail.currency}"
        )

        // Outside Chinese the percent is printed as it is, so 15 becomes "15% off".
        if (item.couponInfo != null) {
            holder.productCoupon.visibility = View.VISIBLE
            holder.productCoupon.text =
                if (LanguageUtils.getSystemLanguage().language.equals("zh")) {
                    // Chinese shows the fraction paid in tenths: discount_percent 15 gives 8.5, 20
                    // gives 8 after stripTrailingZeros. A null percent counts as 0.
                    val discount = (100 - (item.couponInfo.discount_percent ?: 0L)) / 10.0
                    "${
                        BigDecimal(discount.toString()).stripTrailingZeros().toPlainString()
                    }\u6298"
                } else {
                    "${item.couponInfo.discount_percent}% off"
                }
        } else {
            holder.productCoupon.visibility = View.GONE
        }

        // On the selected card the saving label gets a tip background and white text, while
        // unselected cards use no background and a fixed red tone.
        if (item.isSelect) {
            holder.productSavePrice.setBackgroundResource(R.drawable.pay_bg_pay_save_price_tips)
            holder.productSavePrice.setTextColor(holder.itemView.resources.getColor(R.color.white, null))
        } else {
            holder.productSavePrice.background = null
            holder.productSavePrice.setTextColor(holder.itemView.resources.getColor(R.color.ffd64422, null))
        }
    }

    override fun getItemCount(): Int = items.size

    inner class PayAiCloudLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icHot = itemView.findViewById<ImageView>(R.id.ic_hot)
        val infoContainer = itemView.findViewById<RelativeLayout>(R.id.info_container)
        val icNew = itemView.findViewById<ImageView>(R.id.ic_new)
        val productCoupon = itemView.findViewById<TextView>(R.id.product_coupon)
        val productName = itemView.findViewById<TextView>(R.id.product_name)
        val productPrice = itemView.findViewById<TextView>(R.id.product_price)
        val productOriginPrice = itemView.findViewById<TextView>(R.id.product_origin_price)
        val productSavePrice = itemView.findViewById<TextView>(R.id.product_save_price)

        init {
            // bindingAdapterPosition is NO_POSITION while the row is being removed or rebound, and
            // getOrNull covers a list swapped since the last bind.
            itemView.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items.getOrNull(position)?.let {
                        itemClick.invoke(it)
                    }
                }
            }
        }
    }

}
