/*
 * Lists the user's usable coupons, one row per coupon, each showing its discount, name, expiry and
 * the device it is currently bound to. Tapping a row's device area opens a drop-down of the
 * selected devices that match that coupon, with a final "none" entry. The chosen device id goes
 * back through chooseDeviceSelect, or an empty string when "none" is picked. The adapter only
 * reads tempCouponList and never changes it, so a row shows a new binding only after it is bound
 * again.
 */
package cn.sylato.pay.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.sylato.manager.UsableCouponCache
import cn.sylato.pay.R
import cn.sylato.util.DateUtil
import cn.eldania.uboxpro.databinding.ItemCouponUsableBinding

import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.LanguageUtils
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo

import java.math.BigDecimal

/**
 * mData holds the coupon rows, selectDevices the candidate device ids, and tempCouponList the
 * current coupon-to-device choices.
 */
class CouponBoundDeviceAdapter(
    private var mData: List<UbiaApiType_UserCouponInfo> = arrayListOf(),
    private val selectDevices: List<String> = arrayListOf(),
    private val tempCouponList: List<UbiaApiType_OrderCouponSelection> = arrayListOf(),
    private val chooseDeviceSelect: (String, String) -> Unit
) : RecyclerView.Adapter<CouponBoundDeviceAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCouponUsableBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCouponUsableBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.binding.root.context
        val item = mData[position]
        holder.binding.apply {
            // Chinese shows the discount in "折" form: discount_percent 15 gives (100-15)/10.0 =
            // 8.5, shown as "8.5"; a value of 20 gives 8.0, and stripTrailingZeros turns that into
            // "8".
            if (LanguageUtils.getSystemLanguage().language == "zh") {
                val percent = item.discount_percent.toLong()
                val value = (100 - percent) / 10.0
                valueText.text = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
                offLabelText.text = "折"
            } else {
                valueText.text = "${item.discount_percent}%"
                offLabelText.text = "off"
            }

            titleText.text = item.name
            // use_expire_at_utc is taken as seconds and multiplied by 1000 to get the milliseconds
            // the formatter expects.
            dateText.text = "${context.getText(R.string.coupon_expiration_date)}:${
                DateUtil.formatToNormalStyle(
                    item.use_expire_at_utc.toLong().times(1000)
                )
            }"
            // Only the first selection with this coupon id counts.
            val couponSelection =
                tempCouponList.firstOrNull { it.coupon_id == item.coupon_id }?.device_id
            // The label falls back from the device nickname to the raw device id, and then to the
            // "none" text when the coupon is unbound.
            deviceBoundName.text =
                couponSelection?.let { deviceId ->
                    DeviceManagerment.getDevice(deviceId)?.deviceInfo?.nickName ?: deviceId
                } ?: context.getString(R.string.add_none)

            deviceBoundContainer.setOnClickListener {
                deviceBoundContainer.setBackgroundResource(R.drawable.bg_coupon_bound_device_top_corner)
                arrowImage.rotation = 180f
                // The candidates are worked out again on every tap, so they follow the current
                // device info.
                val usableDevices = selectDevices.filter {
                    UsableCouponCache.isCouponDeviceMatched(
                        item,
                        DeviceManagerment.getDevice(it)?.deviceInfo
                    )
                }
                val listPopupWindow = ListPopupWindow(context)
                val noneDevice = context.getString(R.string.add_none)
                // The names keep the same order as usableDevices, with "none" appended last, so a
                // position below size-1 indexes usableDevices directly.
                val usableDeviceNames = mutableListOf<String>().apply {
                    addAll(usableDevices.map {
                        DeviceManagerment.getDevice(it)?.deviceInfo?.nickName ?: it
                    })
                    add(noneDevice)
                }

                listPopupWindow.setAdapter(
                    ArrayAdapter(
                        context,
                        R.layout.coupon_item_dropdown,
                        usableDeviceNames
                    )
                )
                listPopupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_bottom_corner16_e1cabd
                    )
                )
                listPopupWindow.setAnchorView(deviceBoundContainer)
                // The popup takes the container's width as it is at the moment of the tap.
                listPopupWindow.setWidth(deviceBoundContainer.width)
                listPopupWindow.setModal(true)
                // Dismissing the popup, whether by a pick or an outside tap, restores the closed
                // background and the arrow's direction.
                listPopupWindow.setOnDismissListener {
                    deviceBoundContainer.setBackgroundResource(R.drawable.bg_coupon_bound_device)
                    arrowImage.rotation = 0f
                }
                // the last entry is the "none" choice, which clears the bound device
                listPopupWindow.setOnItemClickListener { _, _, position, _ ->
                    val selectDeviceId = if (position == usableDeviceNames.size - 1) {
                        ""
                    } else {
                        usableDevices[position]
                    }
                    // The callback gets the coupon id and the device id, or an empty string for
                    // "none".
                    chooseDeviceSelect.invoke(item.coupon_id, selectDeviceId)
                    listPopupWindow.dismiss()
                }
                listPopupWindow.show()
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
