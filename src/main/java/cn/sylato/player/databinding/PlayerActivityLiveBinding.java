/*
 * Declares the typed view holder for the live player activity layout. Each public final field
 * refers to one view of player_activity_live; titleBar is the binding of the included title
 * layout, and mviewModel holds the LiveActivityViewModel bound to it. Callers get an instance from
 * the static inflate overloads, which inflate the layout, or from bind, which attaches to a view
 * that is already inflated. All of these pass the layout id to ViewDataBinding, which builds the
 * concrete subclass that fills the fields. That subclass also implements setViewModel, so the
 * dirty tracking and rebinding are handled there.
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

public abstract class PlayerActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View afCalibrationCoverDownPart;

  @NonNull
  public final android.view.View afCalibrationCoverUpPart;

  @NonNull
  public final android.widget.FrameLayout bottomZ0Container;

  @NonNull
  public final android.widget.FrameLayout bottomZ1Container;

  @NonNull
  public final cn.sylato.player.view.CenterTipView centerTipView;

  @NonNull
  public final android.widget.RelativeLayout foldBottomContentToggle;

  @NonNull
  public final android.widget.ImageView ivExpandStatusView;

  @NonNull
  public final android.widget.ImageView ivFoldBottomContentToggle;

  @NonNull
  public final android.widget.FrameLayout playerFrameLayout;

  @NonNull
  public final cn.sylato.player.databinding.PlayerActivityLiveTitleBinding titleBar;

  @NonNull
  public final android.widget.RelativeLayout videoRoot;

  /**
   * Holds the last model passed to setViewModel and is null until one is set. It is marked
   * bindable so that change notifications under BR.viewModel refer to it.
   */
  @Bindable
  protected cn.sylato.player.viewmodel.LiveActivityViewModel mviewModel;

  /**
   * Receives views that the subclass has already located and only stores them. _localFieldCount
   * tells the base class how many observable fields the subclass watches.
   */
  protected PlayerActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View afCalibrationCoverDownPart,
      android.view.View afCalibrationCoverUpPart,
      android.widget.FrameLayout bottomZ0Container,
      android.widget.FrameLayout bottomZ1Container,
      cn.sylato.player.view.CenterTipView centerTipView,
      android.widget.RelativeLayout foldBottomContentToggle,
      android.widget.ImageView ivExpandStatusView,
      android.widget.ImageView ivFoldBottomContentToggle,
      android.widget.FrameLayout playerFrameLayout,
      cn.sylato.player.databinding.PlayerActivityLiveTitleBinding titleBar,
      android.widget.RelativeLayout videoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.afCalibrationCoverDownPart = afCalibrationCoverDownPart;
    this.afCalibrationCoverUpPart = afCalibrationCoverUpPart;
    this.bottomZ0Container = bottomZ0Container;
    this.bottomZ1Container = bottomZ1Container;
    this.centerTipView = centerTipView;
    this.foldBottomContentToggle = foldBottomContentToggle;
    this.ivExpandStatusView = ivExpandStatusView;
    this.ivFoldBottomContentToggle = ivFoldBottomContentToggle;
    this.playerFrameLayout = playerFrameLayout;
    this.titleBar = titleBar;
    this.videoRoot = videoRoot;
  }

  /**
   * The subclass implements this by storing the model, marking it dirty and scheduling a rebind.
   */
  public abstract void setViewModel(@Nullable cn.sylato.player.viewmodel.LiveActivityViewModel viewModel);

  @Nullable
  public cn.sylato.player.viewmodel.LiveActivityViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static PlayerActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates player_activity_live under root, attaching it only when attachToRoot is true, and
    // returns the binding that ViewDataBinding created for it.
    return ViewDataBinding.<PlayerActivityLiveBinding>inflateInternal(inflater, R.layout.player_activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PlayerActivityLiveBinding>inflateInternal(inflater, R.layout.player_activity_live, null, false, component);
  }

  public static PlayerActivityLiveBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that is already inflated; the cast only holds for a view made from
    // player_activity_live.
    return (PlayerActivityLiveBinding)bind(component, view, R.layout.player_activity_live);
  }
}
