/*
 * Keeps typed references to the views of the player_fragment_live_relay_device layout and to a
 * LiveFourDeviceFragmentViewModel, so a screen can reach four numbered monitor slots, the relay
 * control bars and the included seek bar and landscape layouts without looking views up by id.
 * Callers get an instance through the static bind or inflate methods, which all pass this layout's
 * resource id to ViewDataBinding and cast the result back to this type. The view model is set only
 * through the abstract setViewModel, and getViewModel reads the same field back.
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
import cn.sylato.player.view.CtrlBarPadLayout;
import cn.sylato.player.view.CtrlBarRelay;
import cn.sylato.player.view.CtrlBarRelayLeftPadLayout;
import cn.sylato.player.view.CtrlBarRelayRightPadLayout;
import cn.sylato.player.view.FloatingRelayGLView;
import cn.sylato.player.view.MaxHeightScrollView;
import cn.sylato.player.view.PlayLoadingRelayView;
import cn.sylato.player.view.ReconnectFourLayoutView;
import cn.sylato.player.viewmodel.LiveFourDeviceFragmentViewModel;

/**
 * Abstract, so a caller never constructs it directly; the static factories below return the
 * concrete binding that the data binding library maps to this layout id.
 */
public abstract class PlayerFragmentLiveRelayDeviceBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a binding stays tied to the
   * single view tree it was created for. The fields come in four sets that share the digits 1 to
   * 4: frame, GL view, loading view, reconnect button, reconnect layout and diagnosis text.
   */
  @NonNull
  public final CtrlBarPadLayout ctrlBarPadLayout;

  @NonNull
  public final CtrlBarRelay ctrlBarRelay;

  @NonNull
  public final CtrlBarRelayLeftPadLayout ctrlBarRelayLeftPadLayout;

  @NonNull
  public final CtrlBarRelayRightPadLayout ctrlBarRelayRightPadLayout;

  @NonNull
  public final FrameLayout flMonitor1;

  @NonNull
  public final FrameLayout flMonitor2;

  @NonNull
  public final FrameLayout flMonitor3;

  @NonNull
  public final FrameLayout flMonitor4;

  /**
   * This field and the two after it hold bindings of included layouts rather than plain views, so
   * the included views are reached through these objects' own fields.
   */
  @NonNull
  public final PlayerLayoutBriSeekbarBinding layoutBriSeekbar;

  @NonNull
  public final PlayerLayoutLandRelayBinding layoutLandLiveSingle;

  @NonNull
  public final PlayerLayoutVolSeekbarBinding layoutVolSeekbar;

  @NonNull
  public final FloatingRelayGLView monitor1;

  @NonNull
  public final FloatingRelayGLView monitor2;

  @NonNull
  public final FloatingRelayGLView monitor3;

  @NonNull
  public final FloatingRelayGLView monitor4;

  @NonNull
  public final PlayLoadingRelayView playLoadingView1;

  @NonNull
  public final PlayLoadingRelayView playLoadingView2;

  @NonNull
  public final PlayLoadingRelayView playLoadingView3;

  @NonNull
  public final PlayLoadingRelayView playLoadingView4;

  @NonNull
  public final ImageView reconnectBtn1;

  @NonNull
  public final ImageView reconnectBtn2;

  @NonNull
  public final ImageView reconnectBtn3;

  @NonNull
  public final ImageView reconnectBtn4;

  @NonNull
  public final RelativeLayout rlMonitor;

  @NonNull
  public final RelativeLayout rlPortrait;

  @NonNull
  public final ReconnectFourLayoutView rlReconnect1;

  @NonNull
  public final ReconnectFourLayoutView rlReconnect2;

  @NonNull
  public final ReconnectFourLayoutView rlReconnect3;

  @NonNull
  public final ReconnectFourLayoutView rlReconnect4;

  @NonNull
  public final MaxHeightScrollView svRlMonitor;

  @NonNull
  public final TextView tvDiagnosis1;

  @NonNull
  public final TextView tvDiagnosis2;

  @NonNull
  public final TextView tvDiagnosis3;

  @NonNull
  public final TextView tvDiagnosis4;

  @Bindable
  protected LiveFourDeviceFragmentViewModel mViewModel;

  public PlayerFragmentLiveRelayDeviceBinding(Object component, View root, int localFieldCount,
      CtrlBarPadLayout ctrlBarPadLayout, CtrlBarRelay ctrlBarRelay,
      CtrlBarRelayLeftPadLayout ctrlBarRelayLeftPadLayout,
      CtrlBarRelayRightPadLayout ctrlBarRelayRightPadLayout, FrameLayout flMonitor1,
      FrameLayout flMonitor2, FrameLayout flMonitor3, FrameLayout flMonitor4,
      PlayerLayoutBriSeekbarBinding layoutBriSeekbar,
      PlayerLayoutLandRelayBinding layoutLandLiveSingle,
      PlayerLayoutVolSeekbarBinding layoutVolSeekbar, FloatingRelayGLView monitor1,
      FloatingRelayGLView monitor2, FloatingRelayGLView monitor3, FloatingRelayGLView monitor4,
      PlayLoadingRelayView playLoadingView1, PlayLoadingRelayView playLoadingView2,
      PlayLoadingRelayView playLoadingView3, PlayLoadingRelayView playLoadingView4,
      ImageView reconnectBtn1, ImageView reconnectBtn2, ImageView reconnectBtn3,
      ImageView reconnectBtn4, RelativeLayout rlMonitor, RelativeLayout rlPortrait,
      ReconnectFourLayoutView rlReconnect1, ReconnectFourLayoutView rlReconnect2,
      ReconnectFourLayoutView rlReconnect3, ReconnectFourLayoutView rlReconnect4,
      MaxHeightScrollView svRlMonitor, TextView tvDiagnosis1, TextView tvDiagnosis2,
      TextView tvDiagnosis3, TextView tvDiagnosis4) {
    super(component, root, localFieldCount);
    this.ctrlBarPadLayout = ctrlBarPadLayout;
    this.ctrlBarRelay = ctrlBarRelay;
    this.ctrlBarRelayLeftPadLayout = ctrlBarRelayLeftPadLayout;
    this.ctrlBarRelayRightPadLayout = ctrlBarRelayRightPadLayout;
    this.flMonitor1 = flMonitor1;
    this.flMonitor2 = flMonitor2;
    this.flMonitor3 = flMonitor3;
    this.flMonitor4 = flMonitor4;
    this.layoutBriSeekbar = layoutBriSeekbar;
    this.layoutLandLiveSingle = layoutLandLiveSingle;
    this.layoutVolSeekbar = layoutVolSeekbar;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.monitor3 = monitor3;
    this.monitor4 = monitor4;
    this.playLoadingView1 = playLoadingView1;
    this.playLoadingView2 = playLoadingView2;
    this.playLoadingView3 = playLoadingView3;
    this.playLoadingView4 = playLoadingView4;
    this.reconnectBtn1 = reconnectBtn1;
    this.reconnectBtn2 = reconnectBtn2;
    this.reconnectBtn3 = reconnectBtn3;
    this.reconnectBtn4 = reconnectBtn4;
    this.rlMonitor = rlMonitor;
    this.rlPortrait = rlPortrait;
    this.rlReconnect1 = rlReconnect1;
    this.rlReconnect2 = rlReconnect2;
    this.rlReconnect3 = rlReconnect3;
    this.rlReconnect4 = rlReconnect4;
    this.svRlMonitor = svRlMonitor;
    this.tvDiagnosis1 = tvDiagnosis1;
    this.tvDiagnosis2 = tvDiagnosis2;
    this.tvDiagnosis3 = tvDiagnosis3;
    this.tvDiagnosis4 = tvDiagnosis4;
  }

  /**
   * Returns the field as it stands, which is null if no view model has been set yet. Reading it
   * starts no binding pass.
   */
  @Nullable
  public LiveFourDeviceFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LiveFourDeviceFragmentViewModel viewModel);

  /**
   * Wraps a view tree that is already inflated, using DataBindingUtil's app-wide default
   * component, which is null unless one was registered.
   */
  public static PlayerFragmentLiveRelayDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the four-argument form with the default component. If root is given, it supplies
   * layout parameters, and when attachToRoot is true the new tree is also added to root.
   */
  @NonNull
  public static PlayerFragmentLiveRelayDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentLiveRelayDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if the view is the root of player_fragment_live_relay_device, because
    // the library picks the binding class from that layout id.
    return (PlayerFragmentLiveRelayDeviceBinding)bind(component, view, R.layout.player_fragment_live_relay_device);
  }

  /**
   * Takes an explicit component, which supplies the binding adapters; otherwise it inflates this
   * layout through inflateInternal like the other forms.
   */
  @Deprecated
  @NonNull
  public static PlayerFragmentLiveRelayDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayerFragmentLiveRelayDeviceBinding)inflateInternal(inflater, R.layout.player_fragment_live_relay_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: root is null and attachToRoot is false, so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static PlayerFragmentLiveRelayDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerFragmentLiveRelayDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null root and false attachToRoot, so this matches the parentless inflate except for
    // the component passed in.
    return (PlayerFragmentLiveRelayDeviceBinding)inflateInternal(inflater, R.layout.player_fragment_live_relay_device, null, false, component);
  }
}
