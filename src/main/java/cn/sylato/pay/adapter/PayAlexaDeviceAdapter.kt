/*
 * Lists device UIDs with each device's nickname, its Alexa service status and a single-choice
 * mark, and passes row taps and copy taps to the two callbacks. The status comes from
 * deviceService matched by uid, and the nickname comes from DeviceManagerment. Selection is kept
 * as selectedUid plus selectedHolder, the holder last seen showing that UID, so a tap can clear
 * the old mark and set the new one directly without rebinding the list.
 */
package cn.sylato.pay.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.pay.R
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData

class PayAlexaDeviceAdapter(
    private val onDeviceClick: (String) -> Unit,
    private val onCopyClick: (String) -> Unit,
) : RecyclerView.Adapter<PayAlexaDeviceAdapter.ViewHolder>() {

    var deviceService: UbiaApiType_DeviceServicesReplyData.Data? = null
    
    var deviceUids: List<String> = listOf()
    
    /**
     * An empty UID means no row is marked until a tap or selectDefaultDevice sets one.
     */
    private var selectedUid: String = ""
    
    /**
     * May point at a recycled holder, which is why the click path checks its current position
     * before clearing it.
     */
    private var selectedHolder: ViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay_alexa_device, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val uid = deviceUids[position]
        val device = DeviceManagerment.getDevice(uid)
        
        // A UID that DeviceManagerment does not know shows a blank name.
        holder.name.text = device?.deviceInfo?.nickName ?: ""
        holder.uid.text = "UID:$uid"
        
        // The first match wins if deviceService lists the same uid twice, and a missing entry
        // leaves alexa null.
        val alexa = deviceService?.items?.find { it.uid == uid }?.services?.Alexa
        // Branch order matters: an auto-subscription whose last state is "3_activated" with status
        // 1 reads as in progress before the plain status 1 date range. A null service or status 0
        // reads as not activated, status 2 as deactivated, and any other status as empty. In the
        // date range, dashes are replaced with slashes.
        holder.status.text = when {
            alexa?.auto_subscribe?.lastOrNull()?.state == "3_activated" && alexa.status == 1 -> {
                holder.itemView.context.getString(R.string.comm_device_subscription_in_progress)
            }
            alexa == null || alexa.status == 0 -> {
                holder.itemView.context.getString(R.string.setting_not_activated)
            }
            alexa.status == 2 -> {
                holder.itemView.context.getString(R.string.pay_deactived)
            }
            alexa.status == 1 -> {
                "${holder.itemView.context.getString(R.string.main_share_expire_time_a)}${alexa.service_start.replace("-", "/")}-${alexa.service_end.replace("-", "/")}"
            }
            else -> {
                ""
            }
        }
        
        holder.selected.setImageResource(
            if (uid == selectedUid) R.drawable.icon_selected else R.drawable.comm_pay_bg_cb
        )
        // A recycled holder that now shows another UID drops its claim, so a later tap does not
        // clear the wrong row.
        if (uid == selectedUid) {
            selectedHolder = holder
        } else if (selectedHolder == holder) {
            selectedHolder = null
        }
        
        holder.itemView.setOnClickListener {
            // Tapping the row that is already selected does nothing, so onDeviceClick fires only
            // when the choice changes.
            if (selectedUid != uid) {
                // Only clear the old mark if that holder still shows the selected device
                selectedHolder
                    ?.takeIf { deviceUids.getOrNull(it.bindingAdapterPosition) == selectedUid }
                    ?.selected?.setImageResource(R.drawable.comm_pay_bg_cb)
                selectedUid = uid
                holder.selected.setImageResource(R.drawable.icon_selected)
                selectedHolder = holder
                onDeviceClick(uid)
            }
        }
        holder.copy.setOnClickListener {
            onCopyClick(uid)
        }
    }

    override fun getItemCount(): Int = deviceUids.size

    /**
     * Only records the choice; the mark shows up when the rows are next bound, which then captures
     * selectedHolder again.
     */
    fun selectDefaultDevice(uid: String) {
        selectedUid = uid
        selectedHolder = null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.device_name)
        val uid: TextView = view.findViewById(R.id.device_uid)
        val status: TextView = view.findViewById(R.id.device_status)
        val copy: ImageView = view.findViewById(R.id.device_uid_copy)
        val selected: ImageView = view.findViewById(R.id.device_selected)
    }
}
