package cn.sylato.home.fragment;

import cn.sylato.home.R;
import cn.sylato.home.viewmodel.MainCameraViewModel;
import cn.sylato.widget.HorizontalScrollListener;

import com.blankj.utilcode.util.LogUtils;

public class MainCameraFragment$AddDeviceScrollListener implements HorizontalScrollListener.OnScrollEdgeListener {
  public final MainCameraFragment fragment;

  public MainCameraFragment$AddDeviceScrollListener(MainCameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEdgeReached(boolean atLeft, boolean atRight) {}

  @Override
  public void onScrollStateChanged(int state) {}

  @Override
  public void onScrollToLeft() {
    LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Left" });
    // The scroller background reflects left, middle or right only when more than two devices are
    // listed; with two or fewer it is left unchanged.
    if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
      MainCameraFragment.getBleListRecyclerView(this.fragment).post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_1)); 
  }

  @Override
  public void onScrollToRight() {
    LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Right" });
    if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
      MainCameraFragment.getBleListRecyclerView(this.fragment).post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_3)); 
  }

  @Override
  public void onScrollLeaveEdge() {
    LogUtils.iTag(MainCameraFragment.getFragmentTag(this.fragment), new Object[] { "addScroller To Middle" });
    if ((((MainCameraViewModel)this.fragment.viewModel).bleAddDeviceList.size() > 2))
      MainCameraFragment.getBleListRecyclerView(this.fragment).post(() -> MainCameraFragment.getAddScroller(fragment).setBackgroundResource(R.drawable.home_huatiao_offline_devices_2)); 
  }
}
