/*
 * Abstract data binding for player_layout_ptz_fragment_left. The constructor copies the views
 * found by the subclass into public final fields. The subclass's setViewModel stores the bindable
 * view model, which getViewModel reads back. The static inflate and bind overloads pass this
 * layout's id to ViewDataBinding, using the default DataBindingComponent when none is given.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;
import cn.sylato.widget.QCheckBox;

/**
 * Holds ten views of player_layout_ptz_fragment_left, including the cn.sylato.widget QCheckBox for
 * AI tracking, plus the view model.
 */
public abstract class PlayerLayoutPtzFragmentLeftBinding extends ViewDataBinding {

  @NonNull
  public final QCheckBox cbAiTrack;

  @NonNull
  public final ImageView ivFrequencyView;

  @NonNull
  public final ImageView ivPetLed;

  @NonNull
  public final LinearLayout llAfCalibration;

  @NonNull
  public final LinearLayout llAiTrack;

  @NonNull
  public final LinearLayout llFrequencyView;

  @NonNull
  public final LinearLayout llPetLedBtn;

  @NonNull
  public final LinearLayout llPtzCalibration;

  /**
   * Filled from slot 0 of the subclass's bindings array, so it is the layout's root rather than a
   * child found by id.
   */
  @NonNull
  public final LinearLayout ptzPresetButtonLl;

  @NonNull
  public final TextView tvFrequencyView;

  /**
   * Assigned by the subclass's setViewModel and returned by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  public PlayerLayoutPtzFragmentLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QCheckBox cbAiTrack, ImageView ivFrequencyView, ImageView ivPetLed,
      LinearLayout llAfCalibration, LinearLayout llAiTrack, LinearLayout llFrequencyView,
      LinearLayout llPetLedBtn, LinearLayout llPtzCalibration, LinearLayout ptzPresetButtonLl,
      TextView tvFrequencyView) {
    // _localFieldCount is the number of observable listener slots the subclass registers; the
    // shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAiTrack = cbAiTrack;
    this.ivFrequencyView = ivFrequencyView;
    this.ivPetLed = ivPetLed;
    this.llAfCalibration = llAfCalibration;
    this.llAiTrack = llAiTrack;
    this.llFrequencyView = llFrequencyView;
    this.llPetLedBtn = llPetLedBtn;
    this.llPtzCalibration = llPtzCalibration;
    this.ptzPresetButtonLl = ptzPresetButtonLl;
    this.tvFrequencyView = tvFrequencyView;
  }

  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerLayoutPtzFragmentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLayoutPtzFragmentLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPtzFragmentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ptz_fragment_left, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PlayerLayoutPtzFragmentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_layout_ptz_fragment_left, root, attachToRoot, component);
  }

  public static PlayerLayoutPtzFragmentLeftBinding bind(@NonNull View view) {
    // Uses the default component, then the layout id, to find or create the binding for an already
    // inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLayoutPtzFragmentLeftBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the binding returned for this layout id to this type.
    return (PlayerLayoutPtzFragmentLeftBinding)bind(component, view, R.layout.player_layout_ptz_fragment_left);
  }
}
