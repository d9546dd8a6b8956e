package cn.sylato.player.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.player.databinding.PetTrackListItemBinding
import com.sylato.serverapi.type.UbiaApiType_DeviceTrackListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pet's walks of the day: each row shows when the walk started and ended, how far and how
 * long it went. A tap hands the walk to onItemClick.
 */
class PetTrackListAdapter(
    private val onItemClick: (UbiaApiType_DeviceTrackListItem) -> Unit
) : RecyclerView.Adapter<PetTrackListAdapter.ViewHolder>() {

    private var items: List<UbiaApiType_DeviceTrackListItem> = listOf()

    /**
     * Only stores the list; callers notify the adapter themselves.
     */
    fun setItems(items: List<UbiaApiType_DeviceTrackListItem>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PetTrackListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // start_at and end_at are in seconds.
        val start = item.start_at?.let { format.format(Date(it * 1000)) } ?: ""
        val end = item.end_at?.let { format.format(Date(it * 1000)) } ?: ""
        holder.binding.atTime.text = if (end.isEmpty()) start else "$start-$end"
        val meters = item.distance_meters ?: 0L
        holder.binding.petTrackDistance.text =
            if (meters >= 1000) String.format(Locale.getDefault(), "%.2f km", meters / 1000.0) else "$meters m"
        val seconds = item.duration_seconds ?: 0L
        holder.binding.petTrackTime.text =
            String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: PetTrackListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
