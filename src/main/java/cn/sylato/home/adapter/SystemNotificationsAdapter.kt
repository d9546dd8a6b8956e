/*
 * Shows a list of system notifications and turns taps into actions, reading and writing state on
 * the notification objects it is given. submitList replaces the adapter's list, and each row is
 * drawn by ViewHolder.bind. Taps on the jump area go to the caller's callbacks or to ARouter
 * routes, depending on the action type. Taps on the expand area flip the item's isExpanded flag
 * and rebind the row. Whether a row can expand is only known after layout, so bind posts a
 * measurement that is ignored if the holder has since been rebound or recycled.
 */
package cn.sylato.home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.home.R
import cn.sylato.home.model.SystemNotificationItem
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.deviceHandle.DeviceUtil
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_MessageActionTypeEnum
import com.sylato.serverapi.type.UbiaApiType_ShareStatusEnum
import com.sylato.serverapi.type.UbiaApiType_SystemNotificationDisplayTypeEnum
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The unread callback runs before the action dispatch, so one tap on an unread share row can fire
 * both onUnreadItemClick and onShareClick.
 */
class SystemNotificationsAdapter(
    private val onShareClick: (SystemNotificationItem) -> Unit,
    private val onOpenPageClick: (SystemNotificationItem) -> Unit,
    private val onUnreadItemClick: (SystemNotificationItem) -> Unit
) : RecyclerView.Adapter<SystemNotificationsAdapter.ViewHolder>() {

    /**
     * This list is the adapter's own, but its elements are the caller's objects, so read flags and
     * isExpanded changes are written onto them.
     */
    private val items = mutableListOf<SystemNotificationItem>()

    /**
     * Every row is rebound because there is no diffing, including rows whose content did not
     * change.
     */
    fun submitList(newItems: List<SystemNotificationItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun markItemRead(item: SystemNotificationItem) {
        // Rows are matched by message_id rather than by object identity, so an equal notification
        // from another source still finds its row. With duplicate ids, only the first match is
        // updated.
        val position = items.indexOfFirst { it.item.message_id == item.item.message_id }
        if (position == -1) return
        // This sets the flag on the stored object. The argument is changed only if it is that same
        // object.
        items[position].item.is_read = true
        notifyItemChanged(position)
    }

    fun markAllItemsRead() {
        items.forEach { it.item.is_read = true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_system_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // This is computed once per bind and captured by the listener below, so it stays current
        // only as long as rows are rebound when share status changes.
        val isHandled = holder.isAcceptedOrRejected(item)

        holder.jumpArea.isEnabled = !isHandled
        holder.expandArea.isEnabled = true
        holder.jumpArea.setOnClickListener {
            // The click is rejected here as well as through isEnabled, in case a click is
            // delivered programmatically.
            if (isHandled) return@setOnClickListener
            // A null is_read counts as read, so no unread callback fires for it.
            if (item.item.is_read == false) {
                onUnreadItemClick(item)
            }
            when (item.item.action_type) {
                UbiaApiType_MessageActionTypeEnum.MessageActionTypeShare.value -> {
                    // A missing share gives a null status, which is not equal to canceled, so
                    // onShareClick still fires in that case.
                    if (item.item.share?.status != UbiaApiType_ShareStatusEnum.ShareStatusCanceled.value) {
                        onShareClick(item)
                    }
                }

                UbiaApiType_MessageActionTypeEnum.MessageActionTypeOpenPage.value -> {
                    if (item.item.announcement?.url?.isNotBlank() == true) {
                        onOpenPageClick(item)
                    }
                }

                UbiaApiType_MessageActionTypeEnum.MessageActionTypeOpenOfflineSettings.value -> {
                    val uid = item.item.device.device_uid
                    val device = DeviceManagerment.getDevice(uid)
                    // If the device manager has no entry for this uid, the tap does nothing.
                    val deviceInfo = device?.deviceInfo ?: return@setOnClickListener
                    // The two routes expect different extra keys, "uid" and "device_uid".
                    if (DeviceUtil.isRelayRouter(deviceInfo.deviceType)) {
                        ARouter.getInstance()
                            .build("/device/relay/router")
                            .withString("uid", uid)
                            .navigation()
                    } else {
                        ARouter.getInstance()
                            .build("/main/offline")
                            .withString("device_uid", uid)
                            .navigation()
                    }
                }

                UbiaApiType_MessageActionTypeEnum.MessageActionTypeOpenCouponCenter.value -> {
                    ARouter.getInstance().build("/my/Coupon").navigation()
                }
            }
        }
        // canExpand stays false until the posted measurement finishes, so taps made before layout
        // are ignored.
        holder.expandArea.setOnClickListener {
            if (holder.canExpand) {
                // bindingAdapterPosition is read at tap time because the row may have moved since
                // it was bound. NO_POSITION is filtered out in toggleExpanded.
                toggleExpanded(item, holder.bindingAdapterPosition)
            }
        }

    }

    override fun onViewRecycled(holder: ViewHolder) {
        // This cancels any measurement still pending, so a posted callback cannot write canExpand
        // or icon state into a holder that is being reused.
        holder.invalidatePendingContentMeasure()
        super.onViewRecycled(holder)
    }

    private fun toggleExpanded(
        item: SystemNotificationItem,
        position: Int
    ) {
        // The flag lives on the model, so it survives recycling. The rebind applies it through
        // maxLines and ellipsize.
        item.isExpanded = !item.isExpanded
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * One formatter is shared by every holder. It formats in the device's default time
             * zone, and Locale.US keeps the digits ASCII.
             */
            private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        }

        private val icon: ImageView = itemView.findViewById(R.id.notification_icon)
        private val title: TextView = itemView.findViewById(R.id.notification_title)
        private val deviceName: TextView = itemView.findViewById(R.id.notification_device_name)
        private val content: TextView = itemView.findViewById(R.id.notification_content)
        private val time: TextView = itemView.findViewById(R.id.notification_time)
        private val unread: ImageView = itemView.findViewById(R.id.notification_unread)
        private val action: TextView = itemView.findViewById(R.id.notification_share_status)
        private val expandIcon: ImageView = itemView.findViewById(R.id.notification_expand)
        val jumpArea: View = itemView.findViewById(R.id.notification_jump_area)
        val expandArea: View = itemView.findViewById(R.id.notification_expand_area)

        // Incremented on each bind/recycle so stale post() callbacks can be ignored
        private var bindVersion = 0
        private var boundItem: SystemNotificationItem? = null

        fun bind(notification: SystemNotificationItem) {
            // Capturing the incremented version lets the posted callback detect any later bind or
            // recycle.
            val currentBindVersion = ++bindVersion
            boundItem = notification
            val data = notification.item
            icon.setImageResource(
                when (data.display_type) {
                    UbiaApiType_SystemNotificationDisplayTypeEnum.SystemNotificationDisplayTypeDeviceShare.value ->
                        R.drawable.ic_message_share_notification
                    UbiaApiType_SystemNotificationDisplayTypeEnum.SystemNotificationDisplayTypeDeviceNotice.value ->
                        R.drawable.ic_message_device_notification
                    UbiaApiType_SystemNotificationDisplayTypeEnum.SystemNotificationDisplayTypeCoupon.value ->
                        R.drawable.ic_message_coupon_notification
                    else -> R.drawable.ic_message_system_notification
                }
            )
            title.text = data.title.orEmpty()
            val showDeviceName =
                data.display_type == UbiaApiType_SystemNotificationDisplayTypeEnum.SystemNotificationDisplayTypeDeviceNotice.value
            deviceName.text = data.device?.device_name.orEmpty()
            // The device name is shown only for device notices, and only when it is not blank.
            deviceName.visibility = if (showDeviceName && deviceName.text.isNotBlank()) View.VISIBLE else View.GONE
            unread.visibility = if (data.is_read == false) View.VISIBLE else View.GONE
            content.text = data.content.orEmpty()
            // Collapsed content shows one line ending in an ellipsis. Expanded content has no line
            // limit.
            content.maxLines = if (notification.isExpanded) Int.MAX_VALUE else 1
            content.ellipsize = if (notification.isExpanded) null else TextUtils.TruncateAt.END
            // utc_at holds seconds, which are multiplied by 1000 for Date's milliseconds. For
            // example, "60" becomes 1970-01-01 00:01 in UTC. A zero, negative or null value gives
            // empty text.
            time.text = data.utc_at
                ?.takeIf { it.toLong() > 0L }
                ?.let { TIME_FORMAT.format(Date(it.toLong() * 1000L)) }
                .orEmpty()
            val actionText = shareStatusText(data.share?.status)
            action.text = actionText
            // Only share notifications whose status is accepted or rejected show this label,
            // because every other status maps to empty text.
            action.visibility = if (
                data.action_type == UbiaApiType_MessageActionTypeEnum.MessageActionTypeShare.value &&
                actionText.isNotBlank()
            ) View.VISIBLE else View.GONE
            // The icon is hidden and canExpand is cleared until the measurement below runs. This
            // stops the previous row's state from showing through.
            expandIcon.visibility = View.GONE
            expandIcon.rotation = if (notification.isExpanded) 180f else 0f
            canExpand = false
            // post runs after layout, when content has a real width. The identity and version
            // checks drop results that belong to a stale bind.
            content.post {
                if (boundItem === notification && currentBindVersion == bindVersion) {
                    canExpand = isContentOverflowing(content)
                    alignExpandIconWithContentFirstLine()
                    expandIcon.visibility = if (canExpand) View.VISIBLE else View.GONE
                }
            }
        }

        var canExpand: Boolean = false
            private set

        fun invalidatePendingContentMeasure() {
            // Bumping the version makes any callback already posted from bind fail its check.
            bindVersion++
            boundItem = null
            canExpand = false
            expandIcon.visibility = View.GONE
        }

        private fun shareStatusText(status: String?): String {
            return when (status) {
                UbiaApiType_ShareStatusEnum.ShareStatusAccepted.value ->
                    itemView.context.getString(R.string.setting_share_accepted)

                UbiaApiType_ShareStatusEnum.ShareStatusRejected.value ->
                    itemView.context.getString(R.string.my_authority_not_allow)

                else ->
                    ""
            }
        }

        /**
         * StaticLayout is built at the view's width with no line limit, so it counts the lines the
         * full text needs whatever maxLines is set to. This keeps the icon visible in expanded
         * rows so they can collapse. A width of 0 means the view is not laid out yet, which gives
         * false.
         */
        private fun isContentOverflowing(textView: TextView): Boolean {
            return textView.width > 0 &&
                !textView.text.isNullOrEmpty() &&
                android.text.StaticLayout(
                    textView.text,
                    textView.paint,
                    textView.width,
                    android.text.Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    textView.includeFontPadding
                ).lineCount > 1
        }

        private fun alignExpandIconWithContentFirstLine() {
            val layoutParams = expandIcon.layoutParams as? FrameLayout.LayoutParams ?: return
            // A fixed positive height is needed. WRAP_CONTENT and MATCH_PARENT are negative, so
            // those layouts keep their margin.
            val iconHeight = layoutParams.height.takeIf { it > 0 } ?: return
            // For example, content.top 40, expandArea.top 10 and lineHeight 20 give a center of
            // 40. An icon of 24 then gives a topMargin of 28.
            val firstLineCenterY = content.top - expandArea.top + content.lineHeight / 2
            val topMargin = (firstLineCenterY - iconHeight / 2).coerceAtLeast(0)
            // The layout params are reassigned only on a change, which avoids a needless relayout
            // on every bind.
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin
                expandIcon.layoutParams = layoutParams
            }
        }

        /**
         * Shares in either final state disable the jump area. Pending, canceled and missing shares
         * stay tappable.
         */
        fun isAcceptedOrRejected(notification: SystemNotificationItem): Boolean {
            val status = notification.item.share?.status
            return status == UbiaApiType_ShareStatusEnum.ShareStatusAccepted.value ||
                status == UbiaApiType_ShareStatusEnum.ShareStatusRejected.value
        }

    }


}
