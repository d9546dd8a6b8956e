/*
 * Gives typed access to the views of the relay Wi-Fi input layout, plus static factories that
 * inflate it or bind to a view already inflated from it. The factory paths converge on the two
 * deprecated overloads, which pass the add_fragment_relay_wifi_input layout to the library. When
 * no component is given, the default one is filled in. The view model setter is left to a
 * subclass.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.RelayWifiSetupViewModel;

/**
 * Binding for add_fragment_relay_wifi_input: the SSID and password fields of the relay Wi-Fi setup, with the next button.
 */
public abstract class AddFragmentRelayWifiInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText editKey;

  @NonNull
  public final EditText edtKeyConfirm;

  @NonNull
  public final EditText edtSSID;

  @NonNull
  public final ImageView eyeImg;

  @NonNull
  public final ImageView eyeImgConfirm;

  @NonNull
  public final ImageView ivDeleteSsid;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView lockImg1;

  @NonNull
  public final Button nextBtn;

  /**
   * Protected and bindable; it is null until a model is set.
   */
  @Bindable
  protected RelayWifiSetupViewModel mViewModel;

  protected AddFragmentRelayWifiInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editKey, EditText edtKeyConfirm, EditText edtSSID, ImageView eyeImg, ImageView
      eyeImgConfirm, ImageView ivDeleteSsid, ImageView lockImg, ImageView lockImg1, Button
      nextBtn) {
    // The superclass records the component, the root and the observed local field count before the
    // final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.editKey = editKey;
    this.edtKeyConfirm = edtKeyConfirm;
    this.edtSSID = edtSSID;
    this.eyeImg = eyeImg;
    this.eyeImgConfirm = eyeImgConfirm;
    this.ivDeleteSsid = ivDeleteSsid;
    this.lockImg = lockImg;
    this.lockImg1 = lockImg1;
    this.nextBtn = nextBtn;
  }

  /**
   * Abstract. getViewModel returns whatever mViewModel holds, so it sees a model only if the
   * implementing subclass stores one.
   */
  public abstract void setViewModel(@Nullable RelayWifiSetupViewModel viewModel);

  @Nullable
  public RelayWifiSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddFragmentRelayWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; passing attachToRoot true adds the inflated
    // tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddFragmentRelayWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is not yet in any
    // hierarchy.
    return ViewDataBinding.<AddFragmentRelayWifiInputBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_input, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddFragmentRelayWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFragmentRelayWifiInputBinding>inflateInternal(inflater, R.layout.add_fragment_relay_wifi_input, root, attachToRoot, component);
  }

  public static AddFragmentRelayWifiInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFragmentRelayWifiInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from add_fragment_relay_wifi_input.
    return (AddFragmentRelayWifiInputBinding)bind(component, view, R.layout.add_fragment_relay_wifi_input);
  }
}
