package cn.sylato.home.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class MainCameraFragment$DeviceListScrollObserver extends RecyclerView.AdapterDataObserver {
  public final MainCameraFragment fragment;

  public MainCameraFragment$DeviceListScrollObserver(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    if (MainCameraFragment.getBleListRecyclerView(this.fragment) != null) {
      // Resize the list and only show a scroll bar once it holds four or more items.
      MainCameraFragment.getBleListRecyclerView(this.fragment).post(() -> {
        MainCameraFragment.callUpdateBleRecyclerViewHeight(fragment);
        MainCameraFragment.getBleListRecyclerView(fragment).setVerticalScrollBarEnabled(MainCameraFragment.getBleAddDeviceAdapter(fragment).getItemCount() >= 4);
      });
    }
  }
}
