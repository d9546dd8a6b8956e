/*
 * Binds a fixed list of IconItem entries into an icon picker, drawing the entry at
 * selectedPosition with its selected image and mark. Selection lives in two places: the adapter's
 * selectedPosition and each item's isSelected flag. setSellectPotisionAndFlash updates both, then
 * redraws every row. A tap goes through the same method and then calls the listener.
 */
package cn.sylato.observation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.UBell.databinding.ObservationItemHeadSelectBinding
import cn.sylato.observation.data.IconItem

/**
 * The row of marker type icons; the selected one shows its selected picture and mark. A tap
 * selects the icon and reports it to the listener.
 */
class IconAdapter(
    private val context: Context?,
    private val items: List<IconItem>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: IconItem?)
    }

    /**
     * Starts at 0, so the first icon draws as selected before any call, though no item's
     * isSelected flag is set until setSellectPotisionAndFlash runs.
     */
    private var selectedPosition = 0

    /**
     * Selects the icon at the position and redraws the row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSellectPotisionAndFlash(position: Int) {
        selectedPosition = position
        // Every flag is rewritten. Example: position 2 in a list of four gives false, false, true,
        // false.
        items.forEachIndexed { index, item -> item.isSelected = index == position }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = ObservationItemHeadSelectBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]
        val selected = position == selectedPosition
        holder.binding.ivIcon.setImageResource(if (selected) item.selResId else item.resId)
        holder.binding.ivIconSellect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Read at tap time rather than bind time, because rows can move after binding.
            // NO_POSITION means the row is leaving, and the tap is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            setSellectPotisionAndFlash(pos)
            // The listener runs after the selection and the redraw request.
            listener?.onItemClick(pos, items[pos])
        }
    }

    override fun getItemCount(): Int = items.size

    class IconViewHolder(val binding: ObservationItemHeadSelectBinding) : RecyclerView.ViewHolder(binding.root)
}
