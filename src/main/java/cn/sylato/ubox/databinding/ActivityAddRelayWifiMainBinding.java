/*
 * Types access to the relay Wi-Fi setup layout, add_activity_relay_wifi_main. The two included
 * title bindings and the fragment container are final fields, set once in the constructor. The
 * view model sits in mViewModel, and the concrete subclass decides how setViewModel stores it.
 * Every static inflate and bind overload ends in a ViewDataBinding call with this layout id. The
 * forms without a component pass in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated forms.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayWifiSetupViewModel;

import com.eldania.uboxpro.databinding.AddevConfigGuideTitleViewBinding;
import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

@SuppressWarnings("SpellCheckingInspection")
public abstract class ActivityAddRelayWifiMainBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final FragmentContainerView flFragmentContainer;

  @NonNull
  public final AddevConfigGuideTitleViewBinding guideTitle;

  /**
   * Null until the concrete setViewModel stores a value; getViewModel returns whatever is held
   * here, unchanged.
   */
  @Bindable
  protected AddevRelayWifiSetupViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which keeps that many observed-field slots; the
   * three views are stored exactly as passed.
   */
  public ActivityAddRelayWifiMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, FragmentContainerView flFragmentContainer,
      AddevConfigGuideTitleViewBinding guideTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.flFragmentContainer = flFragmentContainer;
    this.guideTitle = guideTitle;
  }

  /**
   * getViewModel reads back only what the implementation of this method writes into mViewModel.
   */
  public abstract void setViewModel(@Nullable AddevRelayWifiSetupViewModel viewModel);

  @Nullable
  public AddevRelayWifiSetupViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil.getDefaultComponent() as the component, so callers without a component get the same
   * result as the four-argument form.
   */
  @NonNull
  public static ActivityAddRelayWifiMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRelayWifiMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_activity_relay_wifi_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddRelayWifiMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRelayWifiMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_* attributes on the XML root take effect only once the caller
    // adds the view to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_activity_relay_wifi_main, null, false, component);
  }

  public static ActivityAddRelayWifiMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddRelayWifiMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an add_activity_relay_wifi_main layout, because
    // ViewDataBinding.bind picks the binding class from that layout id.
    return (ActivityAddRelayWifiMainBinding)bind(component, view, R.layout.add_activity_relay_wifi_main);
  }
}
