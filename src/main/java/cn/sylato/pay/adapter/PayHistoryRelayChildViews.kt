/*
 * Adds an expandable summary of a router's activated cameras under an order-history entry. It
 * finds the sub-device list recorded for one router uid in the order's first product and builds a
 * row with a count line and an arrow. The per-camera name list starts hidden and is toggled by
 * tapping the count line.
 */
package cn.sylato.pay.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sylato.pay.R
import cn.sylato.util.ResourceUtil

import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_OrderInfo

object PayHistoryRelayChildViews {
    /**
     * Each call appends one more row to container, or nothing when the router has no listed child
     * devices.
     */
    fun append(
        container: LinearLayout,
        orderInfo: UbiaApiType_OrderInfo?,
        deviceUid: String
    ) {
        // Uses only the first product and the first router entry whose uid matches deviceUid. Null
        // or blank sub-device uids are dropped and repeats are merged, so the count shown is of
        // distinct cameras.
        val childUids = orderInfo
            ?.products
            ?.firstOrNull()
            ?.router_child_devices
            ?.firstOrNull { it?.router_device_uid == deviceUid }
            ?.sub_device_uids
            ?.filterNot { it.isNullOrBlank() }
            ?.distinct()
            .orEmpty()
        // With no cameras, no empty header is left in the container.
        if (childUids.isEmpty()) {
            return
        }

        val context = container.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val summaryLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = ResourceUtil.getDimensionPixelSize(R.dimen.dp_42)
        }
        // The count text is kept so the same digits can be found again inside the formatted
        // string.
        val countText = childUids.size.toString()
        val cameraText = context.getString(R.string.main_activated_cameras, countText)
        val spannableText = SpannableString(cameraText).apply {
            // Searches from the end of the string, so only the last occurrence of the count is
            // coloured. For example, with 3 cameras, only the final "3" in the text is
            // highlighted. If the formatted string never contains the digits, no colour span is
            // added.
            val countStart = cameraText.lastIndexOf(countText)
            if (countStart >= 0) {
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.blue_00c2f3)),
                    countStart,
                    countStart + countText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        summaryLayout.addView(TextView(context).apply {
            text = spannableText
            setTextColor(context.getColor(R.color.black_cc))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.sp_24).toFloat()
            )
        })

        val arrow = ImageView(context).apply {
            setImageResource(R.drawable.relay_child_ic_down_arrow)
            // The arrow is decorative, so screen readers read only the count text.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        summaryLayout.addView(
            arrow,
            LinearLayout.LayoutParams(
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_24),
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_24)
            ).apply {
                marginStart = ResourceUtil.getDimensionPixelSize(R.dimen.dp_8)
            }
        )
        row.addView(summaryLayout)

        val listLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The list starts collapsed to match the arrow's initial 0° rotation.
            visibility = View.GONE
        }
        // Each camera is shown by its known non-blank nickname, or by its raw uid when the device
        // is unknown or unnamed.
        childUids.forEach { childUid ->
            val displayName = DeviceManagerment.getDevice(childUid)
                ?.deviceInfo
                ?.nickName
                ?.takeIf { it.isNotBlank() }
                ?: childUid
            listLayout.addView(
                TextView(context).apply {
                    text = displayName
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColor(context.getColor(R.color.black_66))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtil.getDimen(R.dimen.sp_20).toFloat()
                    )
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        row.addView(
            listLayout,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Toggles the child list and flips the arrow accordingly
        summaryLayout.setOnClickListener {
            // The current visibility is the only expansion state, so nothing else needs resetting.
            val expanded = listLayout.visibility == View.VISIBLE
            listLayout.visibility = if (expanded) View.GONE else View.VISIBLE
            arrow.rotation = if (expanded) 0f else 180f
        }
        // The row stretches to the container width and wraps its height, so expanding the list
        // lengthens the row in place.
        container.addView(
            row,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
