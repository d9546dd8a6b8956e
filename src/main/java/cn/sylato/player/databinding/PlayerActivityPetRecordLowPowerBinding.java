/*
 * Exposes the views of the player_activity_pet_record_low_power layout: a video root, a bottom
 * container and an included title bar, reached as its own binding rather than as a plain view. The
 * static inflate and bind factories all resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The overloads without a component supply
 * DataBindingUtil's default component. The subclass passes the views in through the constructor.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class PlayerActivityPetRecordLowPowerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomZ1Container;

  /**
   * Binding of the included title layout, so its back image and title text are reached as
   * titleBar.back and titleBar.title.
   */
  @NonNull
  public final PlayerActivityPetRecorderLowPowerTitleBinding titleBar;

  @NonNull
  public final RelativeLayout videoRoot;

  public PlayerActivityPetRecordLowPowerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomZ1Container,
      PlayerActivityPetRecorderLowPowerTitleBinding titleBar, RelativeLayout videoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomZ1Container = bottomZ1Container;
    this.titleBar = titleBar;
    this.videoRoot = videoRoot;
  }

  @NonNull
  public static PlayerActivityPetRecordLowPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetRecordLowPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root carries no parent layout
    // parameters, and callers must add it to a container themselves.
    return ViewDataBinding.<PlayerActivityPetRecordLowPowerBinding>inflateInternal(inflater, R.layout.player_activity_pet_record_low_power, null, false, component);
  }

  @NonNull
  public static PlayerActivityPetRecordLowPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetRecordLowPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityPetRecordLowPowerBinding>inflateInternal(inflater, R.layout.player_activity_pet_record_low_power, root, attachToRoot, component);
  }

  public static PlayerActivityPetRecordLowPowerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityPetRecordLowPowerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlayerActivityPetRecordLowPowerBinding)bind(component, view, R.layout.player_activity_pet_record_low_power);
  }
}
