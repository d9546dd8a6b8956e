package cn.sylato.home.fragment;

import cn.sylato.home.R;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.widget.HorizontalScrollListener;

public class MainCameraFragment$RepareDeviceScrollListener implements HorizontalScrollListener.OnScrollEdgeListener {
  public final MainCameraFragment fragment;

  public MainCameraFragment$RepareDeviceScrollListener(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEdgeReached(boolean atLeft, boolean atRight) {}

  @Override
  public void onScrollStateChanged(int state) {}

  @Override
  public void onScrollToLeft() {
    // The scroller background reflects left, middle or right only when more than two devices are
    // listed; with two or fewer it is left unchanged.
    if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
      MainCameraFragment.getBleRepairRecyclerView(this.fragment).post(() -> MainCameraFragment.getRepairScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_1)); 
  }

  @Override
  public void onScrollToRight() {
    if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
      MainCameraFragment.getBleRepairRecyclerView(this.fragment).post(() -> MainCameraFragment.getRepairScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_3)); 
  }

  @Override
  public void onScrollLeaveEdge() {
    if ((((MainCameraViewModel)this.fragment.viewModel).bleRepareDeviceList.size() > 2))
      MainCameraFragment.getBleRepairRecyclerView(this.fragment).post(() -> MainCameraFragment.getRepairScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_2)); 
  }
}
