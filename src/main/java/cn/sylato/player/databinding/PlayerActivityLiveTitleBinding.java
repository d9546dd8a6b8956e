/*
 * Declares the typed view holder for player_activity_live_title, the title bar layout that the
 * live activity layout includes. Its public fields expose views such as back, title and
 * tvTitleSetting, and mviewModel keeps the LiveActivityViewModel last given to it. Instances come
 * from inflate, which inflates the layout, or from bind, which wraps a view that is already
 * inflated. Both hand the layout id to ViewDataBinding, which builds the concrete subclass.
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

public abstract class PlayerActivityLiveTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.ImageView ivApmode;

  @NonNull
  public final android.widget.LinearLayout leftLl;

  @NonNull
  public final android.widget.ImageView littleRedSpot;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.RelativeLayout titleFather;

  @NonNull
  public final android.widget.ImageView tvTitleSetting;

  /**
   * Set by setviewModel in the subclass and null until then.
   */
  @Bindable
  protected cn.sylato.player.viewmodel.LiveActivityViewModel mviewModel;

  /**
   * Receives views that the subclass has already found; this class only stores them.
   */
  protected PlayerActivityLiveTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      android.widget.LinearLayout content,
      android.widget.ImageView ivApmode,
      android.widget.LinearLayout leftLl,
      android.widget.ImageView littleRedSpot,
      android.widget.TextView title,
      android.widget.RelativeLayout titleFather,
      android.widget.ImageView tvTitleSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.content = content;
    this.ivApmode = ivApmode;
    this.leftLl = leftLl;
    this.littleRedSpot = littleRedSpot;
    this.title = title;
    this.titleFather = titleFather;
    this.tvTitleSetting = tvTitleSetting;
  }

  /**
   * Note the lower-case v in the name. setVariable with BR.viewModel also reaches this method.
   */
  public abstract void setviewModel(@Nullable cn.sylato.player.viewmodel.LiveActivityViewModel viewModel);

  @Nullable
  public cn.sylato.player.viewmodel.LiveActivityViewModel getviewModel() {
    return mviewModel;
  }

  @NonNull
  public static PlayerActivityLiveTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityLiveTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the title layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<PlayerActivityLiveTitleBinding>inflateInternal(inflater, R.layout.player_activity_live_title, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerActivityLiveTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityLiveTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add the root view itself.
    return ViewDataBinding.<PlayerActivityLiveTitleBinding>inflateInternal(inflater, R.layout.player_activity_live_title, null, false, component);
  }

  public static PlayerActivityLiveTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityLiveTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from player_activity_live_title for the cast to hold.
    return (PlayerActivityLiveTitleBinding)bind(component, view, R.layout.player_activity_live_title);
  }
}
