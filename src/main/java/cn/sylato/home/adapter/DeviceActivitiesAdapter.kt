package cn.sylato.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sylato.home.R

import com.sylato.serverapi.type.UbiaApiType_DeviceActivityListItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 设备活动列表适配器
// 展示设备活动记录列表，显示标题、设备名、时间、未读状态
class DeviceActivitiesAdapter(
    private val onItemClick: (UbiaApiType_DeviceActivityListItem) -> Unit = {},
    private val onUnreadItemClick: (UbiaApiType_DeviceActivityListItem) -> Unit = {}
) : RecyclerView.Adapter<DeviceActivitiesAdapter.ViewHolder>() {

    // The adapter owns this list; submitList copies entries into it, but the item objects are
    // shared, so read flags set here also change the caller's objects.
    private val items = mutableListOf<UbiaApiType_DeviceActivityListItem>()

    // 提交列表数据并刷新 UI
    // @param newItems 新的设备活动列表
    fun submitList(newItems: List<UbiaApiType_DeviceActivityListItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    // 标记所有项为已读
    fun markAllItemsRead() {
        items.forEach { it.is_read = true }
        notifyDataSetChanged()
    }

    // 标记指定项为已读
    // @param item 要标记的项
    fun markItemRead(item: UbiaApiType_DeviceActivityListItem) {
        // Items are matched by message_id, not by reference, so a fresh copy of the same message
        // still marks the row shown; an unknown id changes nothing.
        val index = items.indexOfFirst { activity -> activity.message_id == item.message_id }
        if (index == -1) {
            return
        }
        items[index].is_read = true
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_activity, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The explicit false check means a null is_read counts as read: no callback and no
            // unread dot.
            if (item.is_read == false) {
                onUnreadItemClick(item)
            }
            // Unread rows of the listed types still report onUnreadItemClick but never open
            // through onItemClick.
            if (item.type !in NON_CLICKABLE_ACTIVITY_TYPES) {
                onItemClick(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.device_activity_title)
        private val deviceName: TextView = itemView.findViewById(R.id.device_activity_device_name)
        private val time: TextView = itemView.findViewById(R.id.device_activity_time)
        private val unread: View = itemView.findViewById(R.id.device_activity_unread)

        // 绑定数据到视图
        // @param item 设备活动列表项数据
        fun bind(item: UbiaApiType_DeviceActivityListItem) {
            title.text = item.title ?: ""
            deviceName.text = item.device_name ?: ""
            // utc_at is in seconds; 1700000000 becomes 1700000000000 ms before formatting. Null,
            // zero or negative values show an empty time, while a non-numeric string throws from
            // toLong.
            time.text = item.utc_at
                ?.toLong()
                ?.takeIf { it > 0L }
                ?.let { TIME_FORMAT.format(Date(it * 1000L)) }
                .orEmpty()
            unread.visibility = if (item.is_read == false) View.VISIBLE else View.GONE
        }

        /**
         * One formatter is shared by all holders, which relies on binding happening on the main
         * thread, since SimpleDateFormat is not thread-safe.
         */
        companion object {
            // 时间格式化器（默认 US 语言环境）
            private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        }
    }

    companion object {
        // 点击时不触发 onItemClick 的活动类型
        private val NON_CLICKABLE_ACTIVITY_TYPES = arrayOf(6016L, 6017L, 6018L)
    }
}
