/*
 * Declares the binding type for the country-code BLE test layout. It holds final references to two
 * buttons, an edit field, a spinner, three text views and one included title binding, plus a
 * bindable AddevMainViewModel field. Inflate overloads end in inflateInternal with
 * addev_activity_country_code_ble_test, and bind attaches to a view already inflated from it.
 * Forms without a component use DataBindingUtil's default, and subclasses supply setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.main.AddevMainViewModel;

public abstract class AddevActivityCountryCodeBleTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final Spinner spinnerCmd;

  @NonNull
  public final TextView tvConnectionState;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvUid;

  /**
   * Holds the view model stored by setViewModel; it is null until one is stored, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected AddevMainViewModel mViewModel;

  /**
   * _localFieldCount is passed up as the number of observable slots; the eight view and binding
   * arguments are kept exactly as given.
   */
  public AddevActivityCountryCodeBleTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnReconnect, Button btnSend, DetailTitleViewBinding detailTitle,
      EditText etCountry, Spinner spinnerCmd, TextView tvConnectionState, TextView tvResult,
      TextView tvUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReconnect = btnReconnect;
    this.btnSend = btnSend;
    this.detailTitle = detailTitle;
    this.etCountry = etCountry;
    this.spinnerCmd = spinnerCmd;
    this.tvConnectionState = tvConnectionState;
    this.tvResult = tvResult;
    this.tvUid = tvUid;
  }

  public abstract void setViewModel(@Nullable AddevMainViewModel viewModel);

  @Nullable
  public AddevMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityCountryCodeBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCountryCodeBleTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCountryCodeBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<AddevActivityCountryCodeBleTestBinding>inflateInternal(inflater, R.layout.addev_activity_country_code_ble_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCountryCodeBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied to the root view.
    return ViewDataBinding.<AddevActivityCountryCodeBleTestBinding>inflateInternal(inflater, R.layout.addev_activity_country_code_ble_test, null, false, component);
  }

  public static AddevActivityCountryCodeBleTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCountryCodeBleTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds view using this layout id and casts the result to this type.
    return (AddevActivityCountryCodeBleTestBinding)bind(component, view, R.layout.addev_activity_country_code_ble_test);
  }
}
