/*
 * Declares the data-binding type for the bottom area holding a NoScrollViewPager and two dot
 * images in a LinearLayout, leaving the binding logic to its generated Impl subclass. Each inflate
 * and bind overload without a component argument fills in DataBindingUtil's default component and
 * forwards to a deprecated overload. That overload asks ViewDataBinding to inflate or bind the
 * layout and hands back the matching instance.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.widget.NoScrollViewPager;

public abstract class PlayerLayoutBottomRlViewpagerAndDotBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView dot1Img;

  @NonNull
  public final ImageView dot2Img;

  @NonNull
  public final LinearLayout dotLl;

  @NonNull
  public final NoScrollViewPager mViewPager;

  /**
   * Receives the views already resolved by the subclass; _localFieldCount, the number of
   * observable fields watched, is passed straight to ViewDataBinding, and the Impl passes 0.
   */
  public PlayerLayoutBottomRlViewpagerAndDotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomRl, ImageView dot1Img, ImageView dot2Img,
      LinearLayout dotLl, NoScrollViewPager mViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRl = bottomRl;
    this.dot1Img = dot1Img;
    this.dot2Img = dot2Img;
    this.dotLl = dotLl;
    this.mViewPager = mViewPager;
  }

  @NonNull
  public static PlayerLayoutBottomRlViewpagerAndDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutBottomRlViewpagerAndDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and creates its binding through the data-binding
    // mapper; root and attachToRoot behave as in LayoutInflater.
    return ViewDataBinding.<PlayerLayoutBottomRlViewpagerAndDotBinding>inflateInternal(inflater, R.layout.player_layout_bottom_rl_viewpager_and_dot, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutBottomRlViewpagerAndDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutBottomRlViewpagerAndDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutBottomRlViewpagerAndDotBinding>inflateInternal(inflater, R.layout.player_layout_bottom_rl_viewpager_and_dot, null, false, component);
  }

  public static PlayerLayoutBottomRlViewpagerAndDotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutBottomRlViewpagerAndDotBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general type for this layout id, hence the cast to this
    // class.
    return (PlayerLayoutBottomRlViewpagerAndDotBinding)bind(component, view, R.layout.player_layout_bottom_rl_viewpager_and_dot);
  }
}
