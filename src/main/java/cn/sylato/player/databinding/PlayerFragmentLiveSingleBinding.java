/*
 * Keeps typed references to the views of the player_fragment_live_single layout and to a
 * LiveSingleFragmentViewModel. These include three numbered monitor frames and player views with
 * one shared loading view and reconnect set, top, bottom and side control bars, and five included
 * layouts exposed as nested bindings. Every static bind and inflate overload ends in
 * ViewDataBinding with this layout's id and casts the result to this type. The view model is
 * stored only through the subclass's setViewModel, and getViewModel reads it.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;
import cn.sylato.player.view.CtrlBarBottom;
import cn.sylato.player.view.CtrlBarLeftPadLayout;
import cn.sylato.player.view.CtrlBarPadLayout;
import cn.sylato.player.view.CtrlBarRightPadLayout;
import cn.sylato.player.view.CtrlBarTop;
import cn.sylato.player.view.DeviceStatusBarView;
import cn.sylato.player.view.DirectionAndScaleViewPad;
import cn.sylato.player.view.MaxHeightScrollView;
import cn.sylato.player.view.MicGifView;
import cn.sylato.player.view.PlayLoadingView;
import cn.sylato.player.view.ReconnectLayoutView;
import cn.sylato.player.view.RecordingView;
import cn.sylato.player.viewmodel.LiveSingleFragmentViewModel;

import com.cysatec.widget.FloatingAimPlayerView;

/**
 * Abstract; the instances the static methods return are of the concrete class that the data
 * binding library maps to player_fragment_live_single.
 */
public abstract class PlayerFragmentLiveSingleBinding extends ViewDataBinding {
  /**
   * Final fields are filled once by the constructor and never reassigned, so each reference is
   * valid only for the view tree this binding was built from.
   */
  @NonNull
  public final CtrlBarBottom ctrlBarBottom;

  @NonNull
  public final CtrlBarLeftPadLayout ctrlBarLeftPadLayout;

  @NonNull
  public final CtrlBarPadLayout ctrlBarPadLayout;

  @NonNull
  public final CtrlBarRightPadLayout ctrlBarRightPadLayout;

  @NonNull
  public final CtrlBarTop ctrlBarTop;

  @NonNull
  public final DeviceStatusBarView deviceStatusBarView;

  @NonNull
  public final DirectionAndScaleViewPad directionAndScaleViewPad;

  @NonNull
  public final FrameLayout flMonitor1;

  @NonNull
  public final FrameLayout flMonitor2;

  @NonNull
  public final FrameLayout flMonitor3;

  /**
   * One of five fields typed as a binding of an included layout; its inner views are reached
   * through the nested binding's own fields.
   */
  @NonNull
  public final PlayerLayoutBriSeekbarBinding layoutBriSeekbar;

  @NonNull
  public final PlayerLayoutLandLiveSingleBinding layoutLandLiveSingle;

  @NonNull
  public final PlayerLayoutCtrlBarTopOutSoundTouchBinding layoutSoundTouch;

  @NonNull
  public final PlayerLayoutVolSeekbarBinding layoutVolSeekbar;

  @NonNull
  public final MicGifView micGifViewPortrait;

  /**
   * Three player views numbered 1 to 3, matching flMonitor1 to flMonitor3. There is only one
   * loading view, reconnect button and reconnect layout, unlike the four numbered sets in the
   * relay binding.
   */
  @NonNull
  public final FloatingAimPlayerView monitor1;

  @NonNull
  public final FloatingAimPlayerView monitor2;

  @NonNull
  public final FloatingAimPlayerView monitor3;

  @NonNull
  public final PlayLoadingView playLoadingView;

  @NonNull
  public final PlayerLayoutPrivateModeCoverBinding playerLayoutPrivateModeCover;

  @NonNull
  public final ImageView reconnectBtn;

  @NonNull
  public final RecordingView recordingView;

  @NonNull
  public final RelativeLayout rlMonitor;

  @NonNull
  public final RelativeLayout rlPortrait;

  @NonNull
  public final ReconnectLayoutView rlReconnect;

  @NonNull
  public final MaxHeightScrollView svRlMonitor;

  @NonNull
  public final TextView tvAPModeIsExpireCover;

  @NonNull
  public final TextView tvDiagnosis;

  @NonNull
  public final TextView tvLiveDebugInfo;

  @Bindable
  protected LiveSingleFragmentViewModel mViewModel;

  /**
   * Passes component, root and localFieldCount to ViewDataBinding, which uses the count to size
   * its observer slots. Views are then stored without any check, so non-null values are the
   * caller's duty.
   */
  public PlayerFragmentLiveSingleBinding(Object component, View root, int localFieldCount,
      CtrlBarBottom ctrlBarBottom, CtrlBarLeftPadLayout ctrlBarLeftPadLayout,
      CtrlBarPadLayout ctrlBarPadLayout, CtrlBarRightPadLayout ctrlBarRightPadLayout,
      CtrlBarTop ctrlBarTop, DeviceStatusBarView deviceStatusBarView,
      DirectionAndScaleViewPad directionAndScaleViewPad, FrameLayout flMonitor1,
      FrameLayout flMonitor2, FrameLayout flMonitor3,
      PlayerLayoutBriSeekbarBinding layoutBriSeekbar,
      PlayerLayoutLandLiveSingleBinding layoutLandLiveSingle,
      PlayerLayoutCtrlBarTopOutSoundTouchBinding layoutSoundTouch,
      PlayerLayoutVolSeekbarBinding layoutVolSeekbar, MicGifView micGifViewPortrait,
      FloatingAimPlayerView monitor1, FloatingAimPlayerView monitor2,
      FloatingAimPlayerView monitor3, PlayLoadingView playLoadingView,
      PlayerLayoutPrivateModeCoverBinding playerLayoutPrivateModeCover, ImageView reconnectBtn,
      RecordingView recordingView, RelativeLayout rlMonitor, RelativeLayout rlPortrait,
      ReconnectLayoutView rlReconnect, MaxHeightScrollView svRlMonitor,
      TextView tvAPModeIsExpireCover, TextView tvDiagnosis, TextView tvLiveDebugInfo) {
    super(component, root, localFieldCount);
    this.ctrlBarBottom = ctrlBarBottom;
    this.ctrlBarLeftPadLayout = ctrlBarLeftPadLayout;
    this.ctrlBarPadLayout = ctrlBarPadLayout;
    this.ctrlBarRightPadLayout = ctrlBarRightPadLayout;
    this.ctrlBarTop = ctrlBarTop;
    this.deviceStatusBarView = deviceStatusBarView;
    this.directionAndScaleViewPad = directionAndScaleViewPad;
    this.flMonitor1 = flMonitor1;
    this.flMonitor2 = flMonitor2;
    this.flMonitor3 = flMonitor3;
    this.layoutBriSeekbar = layoutBriSeekbar;
    this.layoutLandLiveSingle = layoutLandLiveSingle;
    this.layoutSoundTouch = layoutSoundTouch;
    this.layoutVolSeekbar = layoutVolSeekbar;
    this.micGifViewPortrait = micGifViewPortrait;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.monitor3 = monitor3;
    this.playLoadingView = playLoadingView;
    this.playerLayoutPrivateModeCover = playerLayoutPrivateModeCover;
    this.reconnectBtn = reconnectBtn;
    this.recordingView = recordingView;
    this.rlMonitor = rlMonitor;
    this.rlPortrait = rlPortrait;
    this.rlReconnect = rlReconnect;
    this.svRlMonitor = svRlMonitor;
    this.tvAPModeIsExpireCover = tvAPModeIsExpireCover;
    this.tvDiagnosis = tvDiagnosis;
    this.tvLiveDebugInfo = tvLiveDebugInfo;
  }

  /**
   * Plain field read: null before any view model is set, and no rebinding happens.
   */
  @Nullable
  public LiveSingleFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The concrete subclass provides the body; null is a permitted argument.
   */
  public abstract void setViewModel(@Nullable LiveSingleFragmentViewModel viewModel);

  /**
   * Binds an already inflated tree using the default component from DataBindingUtil, which may be
   * null.
   */
  public static PlayerFragmentLiveSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload with the default component; attachToRoot adds the tree to
   * root, while root alone only supplies layout parameters.
   */
  @NonNull
  public static PlayerFragmentLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentLiveSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being this layout's root, since the library resolves the binding
    // class from R.layout.player_fragment_live_single.
    return (PlayerFragmentLiveSingleBinding)bind(component, view, R.layout.player_fragment_live_single);
  }

  /**
   * Explicit-component form; the component provides binding adapter instances to the concrete
   * binding.
   */
  @Deprecated
  @NonNull
  public static PlayerFragmentLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayerFragmentLiveSingleBinding)inflateInternal(inflater, R.layout.player_fragment_live_single, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root view is detached and has no parent layout parameters
   * until the caller adds it.
   */
  @NonNull
  public static PlayerFragmentLiveSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same parentless inflate as above with a caller-chosen component.
    return (PlayerFragmentLiveSingleBinding)inflateInternal(inflater, R.layout.player_fragment_live_single, null, false, component);
  }
}
