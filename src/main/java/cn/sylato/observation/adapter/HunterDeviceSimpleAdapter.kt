package cn.sylato.observation.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter

/**
 * The camera names in the observation page's drop-down list; the row of the selected camera is
 * shown selected.
 */
class HunterDeviceSimpleAdapter(
    context: Context?,
    data: List<Map<String, Any?>>,
    resource: Int,
    from: Array<String>,
    to: IntArray
) : SimpleAdapter(context, data, resource, from, to) {

    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = super.getView(position, convertView, parent)
        view.isSelected = position == selectedPosition
        return view
    }
}
