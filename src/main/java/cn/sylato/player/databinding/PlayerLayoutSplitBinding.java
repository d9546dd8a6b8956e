/*
 * Declares a data-binding type that exposes eight views of a split layout: two GLViews, two
 * FrameLayouts, two TextViews, an ImageView and a RelativeLayout. Every inflate overload falls
 * back to DataBindingUtil's default component and ends in ViewDataBinding.inflateInternal with the
 * player_layout_split layout. The bind overloads go through ViewDataBinding.bind with the same
 * layout id. A concrete subclass supplies the views through the constructor, and each field is
 * final and set once.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

import com.sylato.vr.GLView;

public abstract class PlayerLayoutSplitBinding extends ViewDataBinding {
  @NonNull
  public final GLView leftMonitor;

  @NonNull
  public final RelativeLayout monitorSplitRl;

  @NonNull
  public final GLView rightMonitor;

  @NonNull
  public final FrameLayout rlLeft;

  @NonNull
  public final FrameLayout rlRight;

  @NonNull
  public final TextView splitLeftTimeTv;

  @NonNull
  public final ImageView splitLine;

  @NonNull
  public final TextView splitRightTimeTv;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to track observable fields. The
   * view arguments are stored as given.
   */
  public PlayerLayoutSplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GLView leftMonitor, RelativeLayout monitorSplitRl, GLView rightMonitor, FrameLayout rlLeft,
      FrameLayout rlRight, TextView splitLeftTimeTv, ImageView splitLine,
      TextView splitRightTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftMonitor = leftMonitor;
    this.monitorSplitRl = monitorSplitRl;
    this.rightMonitor = rightMonitor;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.splitLeftTimeTv = splitLeftTimeTv;
    this.splitLine = splitLine;
    this.splitRightTimeTv = splitRightTimeTv;
  }

  @NonNull
  public static PlayerLayoutSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered through DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one call. With attachToRoot false, a
    // non-null root only supplies layout params.
    return ViewDataBinding.<PlayerLayoutSplitBinding>inflateInternal(inflater, R.layout.player_layout_split, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerLayoutSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerLayoutSplitBinding>inflateInternal(inflater, R.layout.player_layout_split, null, false, component);
  }

  public static PlayerLayoutSplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutSplitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to a binding of this type, since bind picks the
    // binding class by that id.
    return (PlayerLayoutSplitBinding)bind(component, view, R.layout.player_layout_split);
  }
}
