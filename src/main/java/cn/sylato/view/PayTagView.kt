/*
 * A horizontal tag that shows a subscription tier icon next to its label. The init block lays out
 * an icon view and a text view on the bg_corner7 background. setPayType then tints that
 * background, swaps the icon, and sets the label text and colour for the given PayTagType. When
 * isExpired is true, it overrides the tint, icon and text colour with grey but keeps the tier
 * label.
 */
package cn.sylato.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.sylato.UBell.R
import com.rey.material.widget.LinearLayout

class PayTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A square icon sized by dp_24, with an end margin of dp_11 that separates it from the label.
     */
    private val iconView: ImageView = ImageView(context).apply {
        layoutParams = android.widget.LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.dp_24),
            resources.getDimensionPixelSize(R.dimen.dp_24)
        ).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.dp_11)
        }
        contentDescription = "Icon"
    }

    /**
     * The text size uses COMPLEX_UNIT_PX because getDimensionPixelSize has already converted sp_21
     * to pixels. Passing that value as SP would scale it a second time.
     */
    private val textView: TextView = TextView(context).apply {
        layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.dp_30)
        )
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.sp_21).toFloat()
        )
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The padding is uneven: dp_11 on the left, dp_14 on the right, and none at the top or
        // bottom.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.dp_11),
            0,
            resources.getDimensionPixelSize(R.dimen.dp_14),
            0
        )
        // The order of the addView calls puts the icon before the text.
        addView(iconView)
        addView(textView)
        // 设置背景
        setBackgroundResource(R.drawable.bg_corner7)
    }

    /**
     * None falls into the empty else branch, so the icon, label, colours and tint stay as a
     * previous call left them. A view that has never been given a tier shows no icon or text.
     */
    fun setPayType(type: PayTagType, isExpired: Boolean) {
        when (type) {
            PayTagType.Lite -> {
                // The tint is applied only when the background is a GradientDrawable; any other
                // drawable keeps its own colours. Each call replaces the previous tint.
                background.let {
                    if (it is GradientDrawable) {
                        it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.blue_c1effb)))
                    }
                }
                iconView.setImageResource(R.drawable.pay_ic_pay_type_lite)
                textView.text = textView.resources.getString(R.string.pay_lite)
                textView.setTextColor(textView.resources.getColor(R.color.blue_07c2f3))
            }

            PayTagType.Basic -> {
                background.let {
                    if (it is GradientDrawable) {
                        it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.blue_d7e4ff)))
                    }
                }
                iconView.setImageResource(R.drawable.pay_ic_pay_type_basic)
                textView.text = textView.resources.getString(R.string.pay_basic)
                textView.setTextColor(textView.resources.getColor(R.color.blue_3872ec))
            }

            PayTagType.Standard -> {
                background.let {
                    if (it is GradientDrawable) {
                        it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.orange_ef9534)))
                    }
                }
                iconView.setImageResource(R.drawable.pay_ic_pay_type_standard)
                textView.text = textView.resources.getString(R.string.pay_standard)
                textView.setTextColor(textView.resources.getColor(R.color.brown_6d3901))
            }

            PayTagType.Premium -> {
                background.let {
                    if (it is GradientDrawable) {
                        it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.black)))
                    }
                }
                iconView.setImageResource(R.drawable.pay_ic_pay_type_premium)
                textView.text = textView.resources.getString(R.string.pay_premium)
                textView.setTextColor(textView.resources.getColor(R.color.orange_fbc15b))
            }

            else -> {}
        }
        // This runs after the tier branch, so it overrides the tint, icon and text colour but not
        // the label. For example, Premium with isExpired true shows the premium label in grey on a
        // grey background.
        if(isExpired ){
            background.let {
                if (it is GradientDrawable) {
                    it.setTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.gray_e9e9e9)))
                }
            }
            iconView.setImageResource(R.drawable.pay_ic_pay_type_expired)
            textView.setTextColor(resources.getColor(R.color.gary_a6a6a6))
        }
    }
}
