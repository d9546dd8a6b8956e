package cn.sylato.player.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads the next page of the day's photos once the list is scrolled to its last photo, while the
 * cloud still has more and no page is loading.
 */
class PhotoListScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val activity: PetPhotoPositionActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        val viewModel = activity.viewModel ?: return
        if (!viewModel.isAll && !viewModel.isLoading
            && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        ) {
            viewModel.loadCloudListV2()
        }
    }
}
