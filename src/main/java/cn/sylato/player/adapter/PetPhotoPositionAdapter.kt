package cn.sylato.player.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.player.bean.PetPhotoPositionData
import cn.sylato.player.databinding.PetPhotoPositionItemBinding
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The day's photos taken where the pet was: each row shows the time and the small picture; the
 * photo selected on the map is shown selected. A tap hands the item to onItemClick.
 */
class PetPhotoPositionAdapter(
    private val onItemClick: (PetPhotoPositionData) -> Unit
) : RecyclerView.Adapter<PetPhotoPositionAdapter.ViewHolder>() {

    /**
     * The setter only stores the list; callers notify the adapter themselves.
     */
    var items: List<PetPhotoPositionData> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PetPhotoPositionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items.getOrNull(position) ?: return
        val item = data.item
        // et_utc is in seconds, like the day bounds the list is requested with.
        holder.binding.time.text = item.et_utc?.let {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(it * 1000))
        } ?: ""
        Glide.with(holder.binding.photo).load(item.img_url).into(holder.binding.photo)
        holder.itemView.isSelected = data.isSelect
        holder.itemView.setOnClickListener { onItemClick(data) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: PetPhotoPositionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
