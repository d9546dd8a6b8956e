package cn.sylato.home.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class MainCameraFragment$RelayListScrollObserver extends RecyclerView.AdapterDataObserver {
  public final MainCameraFragment fragment;

  public MainCameraFragment$RelayListScrollObserver(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    // Only acts when the list view exists; the work is posted so it runs after the pending layout
    // pass.
    if (MainCameraFragment.getBleRepairRecyclerView(this.fragment) != null) {
      // Resize the list and only show a scroll bar once it holds four or more items.
      MainCameraFragment.getBleRepairRecyclerView(this.fragment).post(() -> {
        MainCameraFragment.callUpdateBleRepairRecyclerViewHeight(fragment);
        MainCameraFragment.getBleRepairRecyclerView(fragment).setVerticalScrollBarEnabled(MainCameraFragment.getBleRepairAdapter(fragment).getItemCount() >= 4);
      });
    }
  }
}
