/*
 * Declares the view fields of the APN QR-code setting layout and the ApnQrCodeViewModel variable
 * that a concrete subclass binds. The constructor only stores the views and the observable slot
 * count that the subclass takes from the inflated layout. Every static inflate and bind path ends
 * in ViewDataBinding with the addev_activity_apn_setting_qr layout. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.apn.ApnQrCodeViewModel;

import com.cunoraz.gifview.library.GifView;

public abstract class AddevActivityApnSettingQrBinding extends ViewDataBinding {
  @NonNull
  public final GifView addGifView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button cameraSaveqrBtn;

  @NonNull
  public final RelativeLayout cameraSaveqrRl;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView connectTv;

  /**
   * The binding of an included title layout, not a plain view.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView fqCodeIv;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final RelativeLayout llCheckbox;

  @NonNull
  public final TextView noneSimTv;

  @NonNull
  public final FrameLayout qrCodeFl;

  @NonNull
  public final TextView qrTip;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvChangeApn;

  @NonNull
  public final TextView tvCheckbox;

  /**
   * Protected so the subclass setter can store it. It stays null until a model is set, and the
   * getter returns it as is.
   */
  @Bindable
  protected ApnQrCodeViewModel mQrCodeApnVM;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  public AddevActivityApnSettingQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifView addGifView, Button btnNext, Button cameraSaveqrBtn, RelativeLayout cameraSaveqrRl,
      CheckBox checkbox, TextView connectTv, DetailTitleViewBinding detailTitle, ImageView fqCodeIv,
      ImageView gifView, RelativeLayout llCheckbox, TextView noneSimTv, FrameLayout qrCodeFl,
      TextView qrTip, ScrollView scrollView1, TextView tvChangeApn, TextView tvCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGifView = addGifView;
    this.btnNext = btnNext;
    this.cameraSaveqrBtn = cameraSaveqrBtn;
    this.cameraSaveqrRl = cameraSaveqrRl;
    this.checkbox = checkbox;
    this.connectTv = connectTv;
    this.detailTitle = detailTitle;
    this.fqCodeIv = fqCodeIv;
    this.gifView = gifView;
    this.llCheckbox = llCheckbox;
    this.noneSimTv = noneSimTv;
    this.qrCodeFl = qrCodeFl;
    this.qrTip = qrTip;
    this.scrollView1 = scrollView1;
    this.tvChangeApn = tvChangeApn;
    this.tvCheckbox = tvCheckbox;
  }

  public abstract void setQrCodeApnVM(@Nullable ApnQrCodeViewModel qrCodeApnVM);

  @Nullable
  public ApnQrCodeViewModel getQrCodeApnVM() {
    return mQrCodeApnVM;
  }

  @NonNull
  public static AddevActivityApnSettingQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the component from DataBindingUtil.getDefaultComponent() and otherwise behaves like the
    // four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere.
   */
  @NonNull
  public static AddevActivityApnSettingQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view that was already inflated from this layout, using the default component.
   */
  public static AddevActivityApnSettingQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddevActivityApnSettingQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<AddevActivityApnSettingQrBinding>inflateInternal(inflater, R.layout.addev_activity_apn_setting_qr, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AddevActivityApnSettingQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<AddevActivityApnSettingQrBinding>inflateInternal(inflater, R.layout.addev_activity_apn_setting_qr, null, false, component);
  }

  @Deprecated
  public static AddevActivityApnSettingQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating a binding of this type for this layout.
    return (AddevActivityApnSettingQrBinding)bind(component, view, R.layout.addev_activity_apn_setting_qr);
  }
}
