/*
 * Declares typed fields for every view of the pet guard map screen, covering a map view, mode
 * buttons, tips and a controls scroll view, plus a bindable PetGuardViewModel slot. Callers obtain
 * an instance through the inflate overloads, which all end in ViewDataBinding.inflateInternal, or
 * through bind for a view that is already inflated. The concrete binding returned fills the fields
 * through the constructor. The view model is written only through the abstract setViewModel and
 * read back through getViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.view.PetMapControlsScrollView;
import cn.sylato.player.viewmodel.PetGuardViewModel;

import com.amap.api.maps.MapView;

/**
 * Typed holder for player_fragment_pet_guard_amap, with a bindable PetGuardViewModel. The layout
 * id resolves against cn.sylato.player.R, not the app's R.
 */
public abstract class PlayerFragmentPetGuardAmapBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnLiveVideo;

  @NonNull
  public final Button btnPetAntilostMode;

  @NonNull
  public final ImageView ivLiveVideoIcon;

  @NonNull
  public final ImageView ivLocationHere;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final ImageView ivPetPowerSaveIcon;

  @NonNull
  public final ImageView ivPetSettingIcon;

  @NonNull
  public final ImageView ivPetSittingIcon;

  @NonNull
  public final ImageView ivPetTrackerIcon;

  @NonNull
  public final ImageView ivPetWalkingIcon;

  @NonNull
  public final RelativeLayout mapBtnRl;

  /**
   * A MapView from com.amap.api.maps, typed so callers can reach the map directly without a cast.
   */
  @NonNull
  public final MapView mapGuard;

  @NonNull
  public final ImageView mapImgBack;

  @NonNull
  public final LinearLayout rlLiveVideo;

  @NonNull
  public final LinearLayout rlPetModeSwitchView;

  @NonNull
  public final LinearLayout rlPetMoreModeView;

  @NonNull
  public final RelativeLayout rlPetSittingItem;

  @NonNull
  public final RelativeLayout rlPetWalkTrackerItem;

  @NonNull
  public final RelativeLayout rlPetWalkingItem;

  @NonNull
  public final RelativeLayout rvPetPowerSaveItem;

  @NonNull
  public final RelativeLayout rvPetSettingItem;

  /**
   * Kept under its own custom type so that its methods are reachable without a cast.
   */
  @NonNull
  public final PetMapControlsScrollView svPetControls;

  @NonNull
  public final TextView tvLiveVideoName;

  @NonNull
  public final TextView tvPetPowerSaveName;

  @NonNull
  public final TextView tvPetSettingName;

  @NonNull
  public final TextView tvPetSittingName;

  @NonNull
  public final TextView tvPetTrackerName;

  @NonNull
  public final TextView tvPetWalkingName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopTipLocationing;

  @Bindable
  protected PetGuardViewModel mViewModel;

  /**
   * Takes the 30 views in the same order as the field declarations; subclasses must pass them in
   * exactly this order, since many share a type and a swap would still compile.
   */
  public PlayerFragmentPetGuardAmapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnLiveVideo, Button btnPetAntilostMode,
      ImageView ivLiveVideoIcon, ImageView ivLocationHere, ImageView ivOrientation,
      ImageView ivPetPowerSaveIcon, ImageView ivPetSettingIcon, ImageView ivPetSittingIcon,
      ImageView ivPetTrackerIcon, ImageView ivPetWalkingIcon, RelativeLayout mapBtnRl,
      MapView mapGuard, ImageView mapImgBack, LinearLayout rlLiveVideo,
      LinearLayout rlPetModeSwitchView, LinearLayout rlPetMoreModeView,
      RelativeLayout rlPetSittingItem, RelativeLayout rlPetWalkTrackerItem,
      RelativeLayout rlPetWalkingItem, RelativeLayout rvPetPowerSaveItem,
      RelativeLayout rvPetSettingItem, PetMapControlsScrollView svPetControls,
      TextView tvLiveVideoName, TextView tvPetPowerSaveName, TextView tvPetSettingName,
      TextView tvPetSittingName, TextView tvPetTrackerName, TextView tvPetWalkingName,
      TextView tvTip, TextView tvTopTipLocationing) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLiveVideo = btnLiveVideo;
    this.btnPetAntilostMode = btnPetAntilostMode;
    this.ivLiveVideoIcon = ivLiveVideoIcon;
    this.ivLocationHere = ivLocationHere;
    this.ivOrientation = ivOrientation;
    this.ivPetPowerSaveIcon = ivPetPowerSaveIcon;
    this.ivPetSettingIcon = ivPetSettingIcon;
    this.ivPetSittingIcon = ivPetSittingIcon;
    this.ivPetTrackerIcon = ivPetTrackerIcon;
    this.ivPetWalkingIcon = ivPetWalkingIcon;
    this.mapBtnRl = mapBtnRl;
    this.mapGuard = mapGuard;
    this.mapImgBack = mapImgBack;
    this.rlLiveVideo = rlLiveVideo;
    this.rlPetModeSwitchView = rlPetModeSwitchView;
    this.rlPetMoreModeView = rlPetMoreModeView;
    this.rlPetSittingItem = rlPetSittingItem;
    this.rlPetWalkTrackerItem = rlPetWalkTrackerItem;
    this.rlPetWalkingItem = rlPetWalkingItem;
    this.rvPetPowerSaveItem = rvPetPowerSaveItem;
    this.rvPetSettingItem = rvPetSettingItem;
    this.svPetControls = svPetControls;
    this.tvLiveVideoName = tvLiveVideoName;
    this.tvPetPowerSaveName = tvPetPowerSaveName;
    this.tvPetSettingName = tvPetSettingName;
    this.tvPetSittingName = tvPetSittingName;
    this.tvPetTrackerName = tvPetTrackerName;
    this.tvPetWalkingName = tvPetWalkingName;
    this.tvTip = tvTip;
    this.tvTopTipLocationing = tvTopTipLocationing;
  }

  @NonNull
  public static PlayerFragmentPetGuardAmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentPetGuardAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentPetGuardAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout here resolves against the player module, and the returned object is the binding the
    // library maps to that layout id, cast through inflateInternal's generic return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_pet_guard_amap, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentPetGuardAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are dropped, so callers that need them should
    // use the overload that takes a parent with attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_pet_guard_amap, null, false, component);
  }

  public static PlayerFragmentPetGuardAmapBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentPetGuardAmapBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout, rather than
    // inflating a new one.
    return (PlayerFragmentPetGuardAmapBinding)bind(component, view, R.layout.player_fragment_pet_guard_amap);
  }

  /**
   * Implemented by the concrete binding; getViewModel only reflects a value once that
   * implementation stores it in mViewModel.
   */
  public abstract void setViewModel(@Nullable PetGuardViewModel viewModel);

  @Nullable
  public PetGuardViewModel getViewModel() {
    return mViewModel;
  }
}
