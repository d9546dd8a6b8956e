package cn.sylato.home.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class MainCameraFragment$RouterListScrollObserver extends RecyclerView.AdapterDataObserver {
  public final MainCameraFragment fragment;

  public MainCameraFragment$RouterListScrollObserver(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    // Only acts when the list view exists; the work is posted so it runs after the pending layout
    // pass.
    if (MainCameraFragment.getRouterListRecyclerView(this.fragment) != null) {
      // Resize the list and only show a scroll bar once it holds four or more items.
      MainCameraFragment.getRouterListRecyclerView(this.fragment).post(() -> {
        MainCameraFragment.callUpdateRouterRecyclerViewHeight(fragment);
        MainCameraFragment.getRouterListRecyclerView(fragment).setVerticalScrollBarEnabled(MainCameraFragment.getRouterAdapter(fragment).getItemCount() >= 4);
      });
    }
  }
}
