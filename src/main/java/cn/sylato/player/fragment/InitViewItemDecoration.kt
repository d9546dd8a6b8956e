package cn.sylato.player.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the walk list: a gap of 8 dp above every walk but the first, and below the last.
 */
class InitViewItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val space = (8 * recyclerView.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position > 0) space else 0
        outRect.bottom = if (position == state.itemCount - 1) space else 0
    }
}
