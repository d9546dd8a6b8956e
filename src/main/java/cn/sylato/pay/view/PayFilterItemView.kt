/*
 * A toggleable filter tag: construction inflates the layout, caches its container, label and check
 * icon, and starts unselected, after which updateSelectState switches background, text color and
 * icon visibility together.
 */
package cn.sylato.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.sylato.pay.R

/**
 * 筛选标签自定义样式，可切换选中状态
 */
class PayFilterItemView : FrameLayout {

    private val flContainer: FrameLayout
    private val textView: TextView
    private val selectIc: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaching to this makes the inflated views children of this frame, so the findViewById
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.pay_filter_item_view, this, true)
        flContainer = findViewById(R.id.fl_container)
        textView = findViewById(R.id.text)
        selectIc = findViewById(R.id.select_ic)
        // Runs only after all three views are assigned, since it touches each of them.
        updateSelectState(false)
    }

    var text: String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
        }

    fun updateSelectState(isSelect: Boolean) {
        // Each call sets all three properties from the one flag, so calling again with the same
        // value just reapplies that state.
        flContainer.setBackgroundResource(if (isSelect) R.drawable.pay_bg_pay_cloud_item_blue else R.drawable.pay_bg_pay_cloud_item_gray)
        textView.setTextColor(
            if (isSelect)
                resources.getColor(R.color.skin_color_primary_blue_00c2f3, null)
            else
                resources.getColor(R.color.black_66_or_white_99, null)
        )
        selectIc.visibility = if (isSelect) VISIBLE else GONE
    }
}
