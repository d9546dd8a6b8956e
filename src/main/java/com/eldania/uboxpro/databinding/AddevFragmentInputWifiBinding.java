/*
 * Gives typed access to ten views of the Wi-Fi input layout and a bindable slot for the input view
 * model, which subclasses fill through setInputWifiVM. The constructor only stores the view
 * references passed in. The static inflate and bind overloads choose the layout id and the default
 * component and hand off to ViewDataBinding.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.fragment.AddevInputWifiViewModel;

/**
 * Binding for addev_fragment_input_wifi: the SSID and password fields and the two detail lines.
 */
public abstract class AddevFragmentInputWifiBinding extends ViewDataBinding {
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
  public final TextView tvMainDetailShow1;

  @NonNull
  public final TextView tvMainDetailShow2;

  /**
   * Null until setInputWifiVM runs in a subclass; getInputWifiVM returns this value.
   */
  @Bindable
  protected AddevInputWifiViewModel mInputWifiVM;

  protected AddevFragmentInputWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editKey, EditText edtKeyConfirm, EditText edtSSID, ImageView eyeImg, ImageView
      eyeImgConfirm, ImageView ivDeleteSsid, ImageView lockImg, ImageView lockImg1, TextView
      tvMainDetailShow1, TextView tvMainDetailShow2) {
    // _localFieldCount sizes the base class's table of observed fields before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so every view reference is fixed here and cannot be swapped later.
    this.editKey = editKey;
    this.edtKeyConfirm = edtKeyConfirm;
    this.edtSSID = edtSSID;
    this.eyeImg = eyeImg;
    this.eyeImgConfirm = eyeImgConfirm;
    this.ivDeleteSsid = ivDeleteSsid;
    this.lockImg = lockImg;
    this.lockImg1 = lockImg1;
    this.tvMainDetailShow1 = tvMainDetailShow1;
    this.tvMainDetailShow2 = tvMainDetailShow2;
  }

  public abstract void setInputWifiVM(@Nullable AddevInputWifiViewModel inputWifiVM);

  @Nullable
  public AddevInputWifiViewModel getInputWifiVM() {
    return mInputWifiVM;
  }

  @NonNull
  public static AddevFragmentInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and goes to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevFragmentInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevFragmentInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null there is no parent to supply layout parameters, so the view is returned
    // detached.
    return ViewDataBinding.<AddevFragmentInputWifiBinding>inflateInternal(inflater, R.layout.addev_fragment_input_wifi, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevFragmentInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<AddevFragmentInputWifiBinding>inflateInternal(inflater, R.layout.addev_fragment_input_wifi, root, attachToRoot, component);
  }

  public static AddevFragmentInputWifiBinding bind(@NonNull View view) {
    // view must be the root of an inflated addev_fragment_input_wifi layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevFragmentInputWifiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base result to this binding type.
    return (AddevFragmentInputWifiBinding)bind(component, view, R.layout.addev_fragment_input_wifi);
  }
}
