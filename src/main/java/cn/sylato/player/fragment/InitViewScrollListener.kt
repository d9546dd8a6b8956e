package cn.sylato.player.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.player.viewmodel.PetTrackListViewModel

/**
 * Loads the next page of the day's walks once the list is scrolled to its last walk, while the
 * server still has more and no page is loading.
 */
class InitViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: PetTrackListFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        // The fragment's own view model (by viewModels()), from the same store.
        val viewModel = ViewModelProvider(fragment)[PetTrackListViewModel::class.java]
        if (!viewModel.isAll && !viewModel.isLoading
            && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        ) {
            viewModel.loadTrackList()
        }
    }
}
