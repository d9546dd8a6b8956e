/*
 * Holds typed references to the six views of the player_activity_pet_recorder_low_power_title
 * layout: a root, a title container, left and center groups, a back image and a title text. The
 * pet record low-power and pet walking tracker bindings include this layout and reach it as their
 * titleBar field. Static factories inflate the layout or bind an existing view. Each ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil's default component when none is given.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PlayerActivityPetRecorderLowPowerTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout centerLl;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleFather;

  /**
   * Receives views already found in the tree. The int is the count of observable fields the
   * subclass tracks.
   */
  public PlayerActivityPetRecorderLowPowerTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, LinearLayout centerLl, LinearLayout content,
      LinearLayout leftLl, TextView title, RelativeLayout titleFather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.centerLl = centerLl;
    this.content = content;
    this.leftLl = leftLl;
    this.title = title;
    this.titleFather = titleFather;
  }

  @NonNull
  public static PlayerActivityPetRecorderLowPowerTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetRecorderLowPowerTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityPetRecorderLowPowerTitleBinding>inflateInternal(inflater, R.layout.player_activity_pet_recorder_low_power_title, null, false, component);
  }

  @NonNull
  public static PlayerActivityPetRecorderLowPowerTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetRecorderLowPowerTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityPetRecorderLowPowerTitleBinding>inflateInternal(inflater, R.layout.player_activity_pet_recorder_low_power_title, root, attachToRoot, component);
  }

  public static PlayerActivityPetRecorderLowPowerTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityPetRecorderLowPowerTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated player_activity_pet_recorder_low_power_title tree.
    return (PlayerActivityPetRecorderLowPowerTitleBinding)bind(component, view, R.layout.player_activity_pet_recorder_low_power_title);
  }
}
