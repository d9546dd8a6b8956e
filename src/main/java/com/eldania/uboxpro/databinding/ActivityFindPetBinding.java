/*
 * Holds typed references to the nineteen views of the activity_find_pet layout, plus a
 * FindPetViewModel slot. Its layout and ids come from cn.sylato.player.R and the model type from
 * cn.sylato.player.viewmodel, although the class sits in the app's databinding package. Every bind
 * and inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.activity_find_pet and casts the result to this type. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used. The constructor sets the view fields once; the
 * model goes in through the abstract setViewModel and out through getViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.FindPetViewModel;

public abstract class ActivityFindPetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout audioVisualContainer;

  @NonNull
  public final CheckBox audioVisualSearchCb;

  @NonNull
  public final FrameLayout audioVisualSearchCbContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView batteryElectricIc;

  @NonNull
  public final LinearLayout bottomInfo;

  @NonNull
  public final FrameLayout container;

  /**
   * divider1 and divider2 are held as plain View references, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView navigationBtn;

  @NonNull
  public final TextView petBatteryNum;

  @NonNull
  public final ProgressBar petBatteryPb;

  @NonNull
  public final TextView petLocationAddress;

  @NonNull
  public final TextView petLocationDistance;

  @NonNull
  public final RelativeLayout petPhotoArea;

  @NonNull
  public final TextView petPhotoNum;

  @NonNull
  public final ImageView petSignal;

  @NonNull
  public final TextView photoFrequency;

  @NonNull
  public final FrameLayout photoPositionContainer;

  /**
   * Bindable so layout expressions can refer to it; the subclass assigns it in setViewModel.
   */
  @Bindable
  protected FindPetViewModel mViewModel;

  /**
   * Parameters come in alphabetical order of field name, not in layout order. A subclass must pass
   * each view in the matching position, because several share a type; four of them are
   * FrameLayouts, for example, and a swap would still compile.
   */
  public ActivityFindPetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout audioVisualContainer, CheckBox audioVisualSearchCb,
      FrameLayout audioVisualSearchCbContainer, ImageView back, ImageView batteryElectricIc,
      LinearLayout bottomInfo, FrameLayout container, View divider1, View divider2,
      TextView navigationBtn, TextView petBatteryNum, ProgressBar petBatteryPb,
      TextView petLocationAddress, TextView petLocationDistance, RelativeLayout petPhotoArea,
      TextView petPhotoNum, ImageView petSignal, TextView photoFrequency,
      FrameLayout photoPositionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioVisualContainer = audioVisualContainer;
    this.audioVisualSearchCb = audioVisualSearchCb;
    this.audioVisualSearchCbContainer = audioVisualSearchCbContainer;
    this.back = back;
    this.batteryElectricIc = batteryElectricIc;
    this.bottomInfo = bottomInfo;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.navigationBtn = navigationBtn;
    this.petBatteryNum = petBatteryNum;
    this.petBatteryPb = petBatteryPb;
    this.petLocationAddress = petLocationAddress;
    this.petLocationDistance = petLocationDistance;
    this.petPhotoArea = petPhotoArea;
    this.petPhotoNum = petPhotoNum;
    this.petSignal = petSignal;
    this.photoFrequency = photoFrequency;
    this.photoPositionContainer = photoPositionContainer;
  }

  public static ActivityFindPetBinding bind(@NonNull View view) {
    // Passes the default component from DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindPetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view by this layout id, then casts it to
    // this type.
    return (ActivityFindPetBinding)bind(component, view, R.layout.activity_find_pet);
  }

  @NonNull
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot false,
    // so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout here comes from the cn.sylato.player R class, not the app's own R.
    return (ActivityFindPetBinding)inflateInternal(inflater, R.layout.activity_find_pet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFindPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityFindPetBinding)inflateInternal(inflater, R.layout.activity_find_pet, null, false, component);
  }

  @Nullable
  public FindPetViewModel getViewModel() {
    // Returns null until a model has been stored.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable FindPetViewModel viewModel);
}
