/*
 * Exposes the views of the player_activity_pet_walking_tracker layout: a video root, a bottom
 * container and the included low-power title bar as a nested binding. Its fields and factories
 * mirror the pet record low-power binding and differ only in the layout id handed to
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind. Overloads without a component fetch
 * DataBindingUtil's default one and forward.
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

public abstract class PlayerActivityPetWalkingTrackerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomZ1Container;

  /**
   * Uses the same title binding type as the pet record low-power screen, so both expose
   * titleBar.back and titleBar.title.
   */
  @NonNull
  public final PlayerActivityPetRecorderLowPowerTitleBinding titleBar;

  @NonNull
  public final RelativeLayout videoRoot;

  public PlayerActivityPetWalkingTrackerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomZ1Container,
      PlayerActivityPetRecorderLowPowerTitleBinding titleBar, RelativeLayout videoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomZ1Container = bottomZ1Container;
    this.titleBar = titleBar;
    this.videoRoot = videoRoot;
  }

  @NonNull
  public static PlayerActivityPetWalkingTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetWalkingTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attachment, so the caller adds the returned root to
    // a container.
    return ViewDataBinding.<PlayerActivityPetWalkingTrackerBinding>inflateInternal(inflater, R.layout.player_activity_pet_walking_tracker, null, false, component);
  }

  @NonNull
  public static PlayerActivityPetWalkingTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerActivityPetWalkingTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerActivityPetWalkingTrackerBinding>inflateInternal(inflater, R.layout.player_activity_pet_walking_tracker, root, attachToRoot, component);
  }

  public static PlayerActivityPetWalkingTrackerBinding bind(@NonNull View view) {
    // The view must be the root of a player_activity_pet_walking_tracker tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityPetWalkingTrackerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlayerActivityPetWalkingTrackerBinding)bind(component, view, R.layout.player_activity_pet_walking_tracker);
  }
}
