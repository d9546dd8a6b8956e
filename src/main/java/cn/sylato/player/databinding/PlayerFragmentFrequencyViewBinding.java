/*
 * Declares the typed holder for the player_fragment_frequency_view data binding layout: public
 * final references to its views, including a nested camera selector, stored once by the
 * constructor. Unlike the view-binding holders above, it resolves nothing itself. Every inflate
 * and bind overload hands the layout id to the ViewDataBinding base class, which inflates or binds
 * the tree and returns the binding object for that layout, cast here to this abstract type.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.player.R;
import cn.sylato.widget.DirectionView;

import com.google.android.material.tabs.TabLayout;

public abstract class PlayerFragmentFrequencyViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTip;

  @NonNull
  public final Button calibration;

  /**
   * cameraSelector is held as a PlayerLayoutFrequencyCameraSelectorBinding rather than as a View.
   */
  @NonNull
  public final PlayerLayoutFrequencyCameraSelectorBinding cameraSelector;

  @NonNull
  public final LinearLayout controlsContent;

  @NonNull
  public final ScrollView controlsScroll;

  @NonNull
  public final FrameLayout directionContainer;

  @NonNull
  public final DirectionView directionView;

  @NonNull
  public final Button disableReturn;

  @NonNull
  public final FrameLayout flPtzPreset;

  @NonNull
  public final RecyclerView lvPtzPreset;

  @NonNull
  public final TabLayout modeTabs;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView presetTip;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final TextView watchCardTip;

  @NonNull
  public final TextView watchLabel;

  @NonNull
  public final ImageView watchThumbnail;

  public PlayerFragmentFrequencyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionTip, Button calibration,
      PlayerLayoutFrequencyCameraSelectorBinding cameraSelector,
      LinearLayout controlsContent, ScrollView controlsScroll, FrameLayout directionContainer,
      DirectionView directionView, Button disableReturn, FrameLayout flPtzPreset,
      RecyclerView lvPtzPreset, TabLayout modeTabs, ProgressBar pbLoading, TextView presetTip,
      Button primaryAction, LinearLayout rlRoot, TextView watchCardTip, TextView watchLabel,
      ImageView watchThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTip = actionTip;
    this.calibration = calibration;
    this.cameraSelector = cameraSelector;
    this.controlsContent = controlsContent;
    this.controlsScroll = controlsScroll;
    this.directionContainer = directionContainer;
    this.directionView = directionView;
    this.disableReturn = disableReturn;
    this.flPtzPreset = flPtzPreset;
    this.lvPtzPreset = lvPtzPreset;
    this.modeTabs = modeTabs;
    this.pbLoading = pbLoading;
    this.presetTip = presetTip;
    this.primaryAction = primaryAction;
    this.rlRoot = rlRoot;
    this.watchCardTip = watchCardTip;
    this.watchLabel = watchLabel;
    this.watchThumbnail = watchThumbnail;
  }

  @NonNull
  public static PlayerFragmentFrequencyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach set to false, the inflated tree comes back detached and without
    // parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_frequency_view, null, false, component);
  }

  @NonNull
  public static PlayerFragmentFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentFrequencyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, and the returned binding still refers
    // to the layout's own views.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_frequency_view, root, attachToRoot, component);
  }

  public static PlayerFragmentFrequencyViewBinding bind(@NonNull View view) {
    // Binds an already inflated view whose layout is player_fragment_frequency_view, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentFrequencyViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which binding to create for view, and the
    // result is cast to this type.
    return (PlayerFragmentFrequencyViewBinding) ViewDataBinding.bind(component, view,
        R.layout.player_fragment_frequency_view);
  }
}
