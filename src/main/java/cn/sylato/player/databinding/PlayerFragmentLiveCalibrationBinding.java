/*
 * Declares non-null, typed references to each id'd view and to both included bindings of the
 * live-calibration layout, plus a bindable view-model slot. A concrete subclass implements
 * setViewModel and passes the views it finds in the layout to the constructor. Each static inflate
 * and bind entry point ends in the library's inflateInternal or bind with
 * R.layout.player_fragment_live_calibration. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). Callers get instances through these methods, because the
 * class is abstract.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.view.CenterTipView;
import cn.sylato.player.view.PlayLoadingView;
import cn.sylato.player.viewmodel.LiveCalibrationFragmentViewModel;

import com.cysatec.widget.FloatingAimPlayerView;

public abstract class PlayerFragmentLiveCalibrationBinding extends ViewDataBinding {
  /**
   * Holds the included layout's binding, not a View; its root view sits inside this layout.
   */
  @NonNull
  public final PlayerLayoutFrequencyCameraSelectorBinding cameraSelector;

  @NonNull
  public final CenterTipView centerTipView;

  @NonNull
  public final FrameLayout flMonitor1;

  @NonNull
  public final FrameLayout flMonitor2;

  @NonNull
  public final FrameLayout flMonitor3;

  @NonNull
  public final ImageView jiaozhunImgBottom;

  @NonNull
  public final ImageView jiaozhunImgTop;

  @NonNull
  public final FloatingAimPlayerView monitor1;

  @NonNull
  public final FloatingAimPlayerView monitor2;

  @NonNull
  public final FloatingAimPlayerView monitor3;

  @NonNull
  public final PlayLoadingView playLoadingView;

  /**
   * This is also an included binding rather than a view; the subclass links it as a contained
   * binding.
   */
  @NonNull
  public final PlayerLayoutLiveCalibrationFragmentDirectionViewBinding playerLayoutDirectionView;

  @NonNull
  public final FrameLayout ptzOverlay;

  @NonNull
  public final ImageButton ptzOverlayToggle;

  @NonNull
  public final FrameLayout ptzOverlayWheel;

  @NonNull
  public final ImageView reconnectBtn;

  @NonNull
  public final RelativeLayout rlmonitor;

  @NonNull
  public final TextView tvDiagnosis;

  /**
   * Written only by the subclass's setViewModel; it stays null until that call, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected LiveCalibrationFragmentViewModel mViewModel;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; the subclass passes 5, one
   * slot for each source it watches.
   */
  public PlayerFragmentLiveCalibrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerLayoutFrequencyCameraSelectorBinding cameraSelector,
      CenterTipView centerTipView, FrameLayout flMonitor1, FrameLayout flMonitor2,
      FrameLayout flMonitor3, ImageView jiaozhunImgBottom, ImageView jiaozhunImgTop,
      FloatingAimPlayerView monitor1, FloatingAimPlayerView monitor2,
      FloatingAimPlayerView monitor3, PlayLoadingView playLoadingView,
      PlayerLayoutLiveCalibrationFragmentDirectionViewBinding playerLayoutDirectionView,
      FrameLayout ptzOverlay, ImageButton ptzOverlayToggle, FrameLayout ptzOverlayWheel,
      ImageView reconnectBtn, RelativeLayout rlmonitor, TextView tvDiagnosis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSelector = cameraSelector;
    this.centerTipView = centerTipView;
    this.flMonitor1 = flMonitor1;
    this.flMonitor2 = flMonitor2;
    this.flMonitor3 = flMonitor3;
    this.jiaozhunImgBottom = jiaozhunImgBottom;
    this.jiaozhunImgTop = jiaozhunImgTop;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.monitor3 = monitor3;
    this.playLoadingView = playLoadingView;
    this.playerLayoutDirectionView = playerLayoutDirectionView;
    this.ptzOverlay = ptzOverlay;
    this.ptzOverlayToggle = ptzOverlayToggle;
    this.ptzOverlayWheel = ptzOverlayWheel;
    this.reconnectBtn = reconnectBtn;
    this.rlmonitor = rlmonitor;
    this.tvDiagnosis = tvDiagnosis;
  }

  public abstract void setViewModel(@Nullable LiveCalibrationFragmentViewModel viewModel);

  @Nullable
  public LiveCalibrationFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerFragmentLiveCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component; the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerFragmentLiveCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentLiveCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches the view only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_live_calibration, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentLiveCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent
    // view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.player_fragment_live_calibration, null, false, component);
  }

  /**
   * The view must be the root of a player_fragment_live_calibration layout, so that bind can map
   * it to this type.
   */
  public static PlayerFragmentLiveCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentLiveCalibrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns a ViewDataBinding chosen by layout id, so the cast holds only for a view
    // inflated from this layout.
    return (PlayerFragmentLiveCalibrationBinding)bind(component, view, R.layout.player_fragment_live_calibration);
  }
}
