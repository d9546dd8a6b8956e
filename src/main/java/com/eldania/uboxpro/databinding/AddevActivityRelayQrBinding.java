/*
 * Declares the typed view-holder for the addev_activity_relay_qr layout: it keeps a final
 * reference to each view that has an id in that layout and to the binding of its included title
 * bar, plus a bindable view-model slot. Instances come only from the static inflate and bind
 * methods. These all funnel into the data binding library's inflateInternal or bind, which pick
 * the concrete class for the layout and fill the fields through the constructor. The view model
 * can be read here, but only a subclass can set it.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.relay.AddevRelayQrCodeViewModel;

import com.cunoraz.gifview.library.GifView;

/**
 * Abstract because setViewModel and the binding logic live in the concrete subclass that the
 * library creates for this layout.
 */
public abstract class AddevActivityRelayQrBinding extends ViewDataBinding {
  @NonNull
  public final GifView addGifView;

  @NonNull
  public final TextView connectTv;

  /**
   * Not a view but the nested binding of the included title layout, so its own views are reached
   * through it, as in detailTitle.someField.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView fqCodeIv;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final RelativeLayout qrCodeFl;

  @NonNull
  public final TextView qrTip;

  @NonNull
  public final LinearLayout qrTipLl;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvConnectWait;

  /**
   * Starts as null and stays null until setViewModel is called, so getViewModel can return null.
   */
  @Bindable
  protected AddevRelayQrCodeViewModel mViewModel;

  public AddevActivityRelayQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifView addGifView, TextView connectTv, DetailTitleViewBinding detailTitle,
      ImageView fqCodeIv, ImageView gifView, RelativeLayout qrCodeFl, TextView qrTip,
      LinearLayout qrTipLl, ScrollView scrollView1, TextView tvConnectWait) {
    // The local field count tells the base class how many observable sources this binding tracks,
    // so that listeners for them can be registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.addGifView = addGifView;
    this.connectTv = connectTv;
    this.detailTitle = detailTitle;
    this.fqCodeIv = fqCodeIv;
    this.gifView = gifView;
    this.qrCodeFl = qrCodeFl;
    this.qrTip = qrTip;
    this.qrTipLl = qrTipLl;
    this.scrollView1 = scrollView1;
    this.tvConnectWait = tvConnectWait;
  }

  public abstract void setViewModel(@Nullable AddevRelayQrCodeViewModel viewModel);

  @Nullable
  public AddevRelayQrCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityRelayQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityRelayQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload with no parent and attachToRoot false, so the returned root is
    // detached and the caller must add it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout parameters from the XML are not resolved against any
    // container.
    return ViewDataBinding.<AddevActivityRelayQrBinding>inflateInternal(inflater, R.layout.addev_activity_relay_qr, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRelayQrBinding>inflateInternal(inflater, R.layout.addev_activity_relay_qr, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRelayQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddevActivityRelayQrBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from addev_activity_relay_qr; bind looks up the
    // binding class by that layout id.
    return (AddevActivityRelayQrBinding)bind(component, view, R.layout.addev_activity_relay_qr);
  }
}
