/*
 * Passes item and child clicks from a quick adapter on to onDebouncedClick only when they are
 * spaced at least intervalMillis apart. Both overrides share lastClickTime, so a click of either
 * kind within the interval suppresses the next.
 */
package app.click

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

abstract class DebouncedItemClickListener : BaseQuickAdapter.OnItemClickListener<Any>, BaseQuickAdapter.OnItemChildClickListener<Any> {
    /**
     * At the default 0, every click passes.
     */
    @JvmField
    var intervalMillis: Long = 0L

    @JvmField
    var lastClickTime: Long = 0L

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Accept clicks that are at least intervalMillis milliseconds after the last accepted click.
        val now = System.currentTimeMillis()
        // A negative difference means the clock went back: with lastClickTime 5000 and now 4000,
        // the click is still accepted.
        if (now - lastClickTime >= intervalMillis || now - lastClickTime < 0L) {
            lastClickTime = now
            onDebouncedClick(adapter, view, position)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= intervalMillis || now - lastClickTime < 0L) {
            lastClickTime = now
            onDebouncedClick(adapter, view, position)
        }
    }

    abstract fun onDebouncedClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
