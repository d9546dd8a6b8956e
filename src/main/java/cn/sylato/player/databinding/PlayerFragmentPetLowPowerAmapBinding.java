/*
 * Declares the data-binding contract for the low-power pet screen that contains a MapView: typed
 * view fields, a bindable PetLowPowerViewModel slot and static factories. The non-deprecated bind
 * and inflate overloads supply the default binding component to the deprecated ones. Those call
 * the ViewDataBinding helpers with this screen's layout and cast the result. A concrete subclass
 * supplies setViewModel and the work of pushing view-model values into the views.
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

import com.amap.api.maps.MapView;

public abstract class PlayerFragmentPetLowPowerAmapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final ImageView ivPetSettingIcon;

  @NonNull
  public final ImageView ivPetTrackerIcon;

  @NonNull
  public final MapView mapGuard;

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
   * Only a subclass's setViewModel writes this field, so getViewModel returns null until a view
   * model has been set.
   */
  @Bindable
  protected PetLowPowerViewModel mViewModel;

  /**
   * A subclass pulls each view out of its bindings array and passes it here in this parameter
   * order. _localFieldCount is the number of observed fields.
   */
  public PlayerFragmentPetLowPowerAmapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCompass, ImageView ivOrientation, ImageView ivPetSettingIcon,
      ImageView ivPetTrackerIcon, MapView mapGuard, LinearLayout rlPetMoreModeView,
      RelativeLayout rlPetWalkTrackerItem, RelativeLayout rvPetSettingItem,
      TextView tvPetSettingName, TextView tvPetTrackerName, TextView tvTopTipLowPower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompass = ivCompass;
    this.ivOrientation = ivOrientation;
    this.ivPetSettingIcon = ivPetSettingIcon;
    this.ivPetTrackerIcon = ivPetTrackerIcon;
    this.mapGuard = mapGuard;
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
   * Expects a view already inflated from this screen's layout; a view from another layout fails
   * the cast in the deprecated overload.
   */
  public static PlayerFragmentPetLowPowerAmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentPetLowPowerAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentPetLowPowerAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is only used when attachToRoot is true or to supply layout params; null with
    // false gives a detached view tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentPetLowPowerAmapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the helper maps this layout ID to a subclass of this type.
    return (PlayerFragmentPetLowPowerAmapBinding)bind(component, view, R.layout.player_fragment_pet_low_power_amap);
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentPetLowPowerAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded unchanged, so with true the inflated tree is added to root as part
    // of the call.
    return (PlayerFragmentPetLowPowerAmapBinding)inflateInternal(inflater, R.layout.player_fragment_pet_low_power_amap, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentPetLowPowerAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with no parent and no attachment.
    return (PlayerFragmentPetLowPowerAmapBinding)inflateInternal(inflater, R.layout.player_fragment_pet_low_power_amap, null, false, component);
  }
}
