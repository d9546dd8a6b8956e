/*
 * Declares the data-binding contract for the low-power pet screen without a map view: typed fields
 * for the compass, orientation, tracker and settings views, a bindable PetLowPowerViewModel slot
 * and static factories. Every public factory ends in the ViewDataBinding bind or inflateInternal
 * helper with this layout's ID. The result is cast to this type, and a concrete subclass
 * implements setViewModel and the binding pass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.PetLowPowerViewModel;

public abstract class PlayerFragmentPetLowPowerMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final ImageView ivPetSettingIcon;

  @NonNull
  public final ImageView ivPetTrackerIcon;

  @NonNull
  public final LinearLayout rlPetMoreModeView;

  @NonNull
  public final RelativeLayout rlPetWalkTrackerItem;

  @NonNull
  public final RelativeLayout rvPetSettingItem;

  @NonNull
  public final TextView tvPetSettingName;

  @NonNull
  public final TextView tvPetTrackerName;

  @NonNull
  public final TextView tvTopTipLowPower;

  /**
   * Null until a subclass's setViewModel runs; getViewModel returns whatever was last set, null
   * included.
   */
  @Bindable
  protected PetLowPowerViewModel mViewModel;

  /**
   * A subclass casts each view from its bindings array and passes it in this order. The views are
   * stored unchanged in the final fields.
   */
  public PlayerFragmentPetLowPowerMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCompass, ImageView ivOrientation, ImageView ivPetSettingIcon,
      ImageView ivPetTrackerIcon, LinearLayout rlPetMoreModeView, RelativeLayout rlPetWalkTrackerItem,
      RelativeLayout rvPetSettingItem, TextView tvPetSettingName, TextView tvPetTrackerName,
      TextView tvTopTipLowPower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompass = ivCompass;
    this.ivOrientation = ivOrientation;
    this.ivPetSettingIcon = ivPetSettingIcon;
    this.ivPetTrackerIcon = ivPetTrackerIcon;
    this.rlPetMoreModeView = rlPetMoreModeView;
    this.rlPetWalkTrackerItem = rlPetWalkTrackerItem;
    this.rvPetSettingItem = rvPetSettingItem;
    this.tvPetSettingName = tvPetSettingName;
    this.tvPetTrackerName = tvPetTrackerName;
    this.tvTopTipLowPower = tvTopTipLowPower;
  }

  public abstract void setViewModel(@Nullable PetLowPowerViewModel viewModel);

  @Nullable
  public PetLowPowerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The view must come from this screen's layout; otherwise the cast in the deprecated overload
   * fails.
   */
  public static PlayerFragmentPetLowPowerMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentPetLowPowerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentPetLowPowerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be the container that receives the inflated tree; with
    // false, it only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentPetLowPowerMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The helper decides which binding class to build from the layout ID, and this cast relies on
    // that class extending this one.
    return (PlayerFragmentPetLowPowerMapBinding)bind(component, view, R.layout.player_fragment_pet_low_power_map);
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentPetLowPowerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Arguments pass through unchanged apart from the fixed layout ID.
    return (PlayerFragmentPetLowPowerMapBinding)inflateInternal(inflater, R.layout.player_fragment_pet_low_power_map, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentPetLowPowerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and no attachment, so the result is
    // detached.
    return (PlayerFragmentPetLowPowerMapBinding)inflateInternal(inflater, R.layout.player_fragment_pet_low_power_map, null, false, component);
  }
}
