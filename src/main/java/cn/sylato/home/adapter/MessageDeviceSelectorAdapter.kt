package cn.sylato.home.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cn.sylato.home.R

import com.cysatec.Device

// 消息设备选择器适配器
// 用于消息页面中选择设备的下拉列表，显示设备名称并高亮已选中项
class MessageDeviceSelectorAdapter(
    private val context: Context,
    private val devices: List<Device?>,
    private val selectedUid: String?
) : BaseAdapter() {

    override fun getCount(): Int = devices.size

    override fun getItem(position: Int): Device? = devices[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_list_device_sel, parent, false)
        val textView = view.findViewById<TextView>(R.id.id_tv)
        val device = getItem(position)
        // Rows are forced left-to-right and left-aligned so names line up the same in RTL locales.
        view.layoutDirection = View.LAYOUT_DIRECTION_LTR
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        // 设置设备名称，如果为 null 则显示 pay_cloud_all 文本
        textView.text = device?.deviceInfo?.nickName ?: context.getString(R.string.pay_cloud_all)
        textView.setBackgroundResource(
            // 如果都不选中（device=null && selectedUid=null）或当前项的 uid 等于选中的 uid，则高亮
            if ((device == null && selectedUid == null) || device?.uid == selectedUid) {
                R.color.skin_color_dialog_item_select_blue_1a00c2f3
            } else {
                android.R.color.transparent
            }
        )
        return view
    }
}
