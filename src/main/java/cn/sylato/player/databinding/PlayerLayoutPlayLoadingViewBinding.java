/*
 * Gives typed access to the GifView and the TextView of the player_layout_play_loading_view
 * layout; its root is not exposed. Bindings are made by inflating that layout or by binding a view
 * already inflated from it. The factories without a component pass DataBindingUtil's default
 * component to the overloads, which then defer to ViewDataBinding.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PlayerLayoutPlayLoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final com.cunoraz.gifview.library.GifView gifView;

  @NonNull
  public final android.widget.TextView tv;

  protected PlayerLayoutPlayLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cunoraz.gifview.library.GifView gifView,
      android.widget.TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifView = gifView;
    this.tv = tv;
  }

  @NonNull
  public static PlayerLayoutPlayLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root,
    // when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlayLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutPlayLoadingViewBinding>inflateInternal(inflater, R.layout.player_layout_play_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLayoutPlayLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutPlayLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<PlayerLayoutPlayLoadingViewBinding>inflateInternal(inflater, R.layout.player_layout_play_loading_view, null, false, component);
  }

  public static PlayerLayoutPlayLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPlayLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from this layout; if the binding built for it is of another
    // type, the cast fails.
    return (PlayerLayoutPlayLoadingViewBinding)bind(component, view, R.layout.player_layout_play_loading_view);
  }
}
