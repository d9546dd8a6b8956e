/*
 * Shows purchasable service plans as a selectable RecyclerView list and reports the tapped plan to
 * onItemClick. Each row is styled from its position and the adapter-held selectedPosition. A tap
 * moves the selection, redraws the affected rows and then calls the callback.
 */
package cn.sylato.pay.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sylato.pay.R
import cn.sylato.pay.data.PayAlexaProductItem

class PayAlexaProductAdapter(
    private val onItemClick: (PayAlexaProductItem) -> Unit
) : RecyclerView.Adapter<PayAlexaProductAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not redraw rows or reset selectedPosition.
     */
    var items: List<PayAlexaProductItem> = emptyList()

    /**
     * Index of the highlighted row, so the first row starts out selected.
     */
    private var selectedPosition = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content: RelativeLayout = view.findViewById(R.id.product_content)
        val hot: ImageView = view.findViewById(R.id.ic_hot)
        val name: TextView = view.findViewById(R.id.product_name)
        val description: TextView = view.findViewById(R.id.product_description)
        val price: TextView = view.findViewById(R.id.product_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay_alexa_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val productDetail = item.product.product_details?.firstOrNull()

        (holder.content.layoutParams as RelativeLayout.LayoutParams).topMargin = holder.itemView
            .resources
            .getDimensionPixelSize(if (position == 0) R.dimen.dp_44 else R.dimen.dp_24)

        // The hot badge follows position 0, not the selection.
        holder.hot.visibility = if (position == 0) View.VISIBLE else View.GONE
        holder.content.setBackgroundResource(
            if (position == selectedPosition) R.drawable.pay_bg_pay_alexa_item_select
            else R.drawable.pay_bg_pay_alexa_item_unselect
        )

        // Months come from integer division, so 365 days shows 12 and 45 days shows 1.
        holder.name.text = holder.itemView.context.getString(
            R.string.pay_months_service,
            (item.product.days.toInt() / 30).toString()
        )
        holder.description.text = item.desc
        // Uses the first product detail only, and the price is blank when there is none.
        holder.price.text = productDetail?.let { "${it.amount} ${it.currency}" } ?: ""

        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // Ignores taps on rows that are detached or already selected, so the callback fires
            // only when the selection changes.
            if (pos != RecyclerView.NO_POSITION && selectedPosition != pos) {
                val oldPos = selectedPosition
                selectedPosition = pos
                // Both the old and new rows are rebound so their backgrounds swap.
                notifyItemChanged(oldPos)
                notifyItemChanged(selectedPosition)
                onItemClick.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
