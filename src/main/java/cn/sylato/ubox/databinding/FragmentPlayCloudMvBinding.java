/*
 * Declares the typed binding for the player_fragment_player_mp4 layout. It holds a reference to
 * each view the layout marks for binding, plus the included layoutSplit binding, so callers reach
 * views without lookups. It carries a PlayerMp4ViewModel whose setter the concrete subclass
 * supplies. Its static inflate and bind factories all end in inflateInternal or bind with that
 * layout id, and they use the default binding component when none is passed.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerLayoutSplitBinding;
import cn.sylato.player.view.FloatingAimGLView;
import cn.sylato.player.view.PhotoViewPagerContainer;
import cn.sylato.player.view.PlayLoadingView;
import cn.sylato.player.view.PlayerMp4CtrlBarTopLand;
import cn.sylato.player.view.PlayerMp4CtrlBarTopPortrait;
import cn.sylato.player.view.PlayerMp4CtrlBarView;
import cn.sylato.player.view.timelineview.TimelineTextureView;
import cn.sylato.player.viewmodel.PlayerMp4ViewModel;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class FragmentPlayCloudMvBinding extends ViewDataBinding {
  @NonNull
  public final FloatingAimGLView bottomMonitorLayout;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final PlayerMp4CtrlBarView ctrlBar;

  @NonNull
  public final FrameLayout flBottomMonitor;

  @NonNull
  public final PlayerMp4CtrlBarTopLand layoutCtrlBarTopLand;

  @NonNull
  public final PlayerMp4CtrlBarTopPortrait layoutCtrlBarTopPortrait;

  /**
   * Unlike its neighbours this is a child binding for an included layout, not a View. Reach its
   * views through this binding.
   */
  @NonNull
  public final PlayerLayoutSplitBinding layoutSplit;

  @NonNull
  public final PhotoView photoIv;

  @NonNull
  public final ViewPager2 photoIvViewpager;

  @NonNull
  public final PhotoViewPagerContainer photoViewpagerContainer;

  @NonNull
  public final PlayLoadingView playLoadingView;

  @NonNull
  public final FrameLayout playerCtrlContainer;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final RelativeLayout rlMonitor;

  @NonNull
  public final TimelineTextureView timelineView;

  @NonNull
  public final FloatingAimGLView topMonitorLayout;

  @NonNull
  public final TextView tvPlayerNoVideo;

  /**
   * Stays null until a model is stored. getViewModel returns it as-is.
   */
  @Bindable
  protected PlayerMp4ViewModel mViewModel;

  /**
   * Views arrive in the ASCII order of their field names. A subclass must pass them in exactly
   * this order, because same-typed neighbours such as btnLeft and btnRight, or the two
   * FloatingAimGLViews, would be silently swapped by a mix-up.
   */
  public FragmentPlayCloudMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingAimGLView bottomMonitorLayout, ImageView btnLeft, ImageView btnRight,
      PlayerMp4CtrlBarView ctrlBar, FrameLayout flBottomMonitor,
      PlayerMp4CtrlBarTopLand layoutCtrlBarTopLand,
      PlayerMp4CtrlBarTopPortrait layoutCtrlBarTopPortrait, PlayerLayoutSplitBinding layoutSplit,
      PhotoView photoIv, ViewPager2 photoIvViewpager,
      PhotoViewPagerContainer photoViewpagerContainer, PlayLoadingView playLoadingView,
      FrameLayout playerCtrlContainer, RelativeLayout playerLayout, RelativeLayout rlMonitor,
      TimelineTextureView timelineView, FloatingAimGLView topMonitorLayout,
      TextView tvPlayerNoVideo) {
    // _localFieldCount sizes the table of observable slots that the superclass manages for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMonitorLayout = bottomMonitorLayout;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ctrlBar = ctrlBar;
    this.flBottomMonitor = flBottomMonitor;
    this.layoutCtrlBarTopLand = layoutCtrlBarTopLand;
    this.layoutCtrlBarTopPortrait = layoutCtrlBarTopPortrait;
    this.layoutSplit = layoutSplit;
    this.photoIv = photoIv;
    this.photoIvViewpager = photoIvViewpager;
    this.photoViewpagerContainer = photoViewpagerContainer;
    this.playLoadingView = playLoadingView;
    this.playerCtrlContainer = playerCtrlContainer;
    this.playerLayout = playerLayout;
    this.rlMonitor = rlMonitor;
    this.timelineView = timelineView;
    this.topMonitorLayout = topMonitorLayout;
    this.tvPlayerNoVideo = tvPlayerNoVideo;
  }

  public abstract void setViewModel(@Nullable PlayerMp4ViewModel viewModel);

  @Nullable
  public PlayerMp4ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlayCloudMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload, which passes the default component on to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as above, but it keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent the new view
    // is added to.
    return ViewDataBinding.<FragmentPlayCloudMvBinding>inflateInternal(inflater, R.layout.player_fragment_player_mp4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and the caller must add it
    // somewhere.
    return ViewDataBinding.<FragmentPlayCloudMvBinding>inflateInternal(inflater, R.layout.player_fragment_player_mp4, null, false, component);
  }

  public static FragmentPlayCloudMvBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayCloudMvBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a player_fragment_player_mp4 layout for this cast to hold.
    return (FragmentPlayCloudMvBinding)bind(component, view, R.layout.player_fragment_player_mp4);
  }
}
