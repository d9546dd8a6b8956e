/*
 * Holds the views of the QR share layout as typed fields and offers static ways to get an
 * instance: inflate the layout, optionally into a parent, or bind to a view already inflated from
 * it. The abstract class fixes only the fields and the entry points, and a subclass supplies
 * setViewModel. Every inflate and bind path hands the library the same activity_share_qr layout,
 * so each instance matches it.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.ShareQrCodeViewModel;

import com.eldania.uboxpro.R;

/**
 * Binding for the QR share screen; the fields point to the views of activity_share_qr.
 */
public abstract class ActivityShareQrBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final Button btnNext;

  /**
   * This is a nested binding for the included title layout, not a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView fqCodeIv;

  @NonNull
  public final RelativeLayout qrCodeFl;

  @NonNull
  public final TextView qrTipContent;

  @NonNull
  public final LinearLayout qrTipLl;

  @NonNull
  public final NestedScrollView shareContentScroll;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final RelativeLayout tvPermissionTipRl;

  @NonNull
  public final TextView tvScanTimes;

  @NonNull
  public final TextView tvTipExpire;

  @NonNull
  public final TextView tvValidForQr;

  /**
   * Protected so the subclass can write it in setViewModel; it stays null until that call.
   */
  @Bindable
  protected ShareQrCodeViewModel mViewModel;

  protected ActivityShareQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpacer,
      Button btnNext,
      DetailTitleViewBinding detailTitle,
      ImageView fqCodeIv,
      RelativeLayout qrCodeFl,
      TextView qrTipContent,
      LinearLayout qrTipLl,
      NestedScrollView shareContentScroll,
      Space spacer,
      TextView tvPermission,
      RelativeLayout tvPermissionTipRl,
      TextView tvScanTimes,
      TextView tvTipExpire,
      TextView tvValidForQr) {
    // The superclass takes the binding component, the root view and the number of observed local
    // fields. Each view field is then stored once and is final.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.btnNext = btnNext;
    this.detailTitle = detailTitle;
    this.fqCodeIv = fqCodeIv;
    this.qrCodeFl = qrCodeFl;
    this.qrTipContent = qrTipContent;
    this.qrTipLl = qrTipLl;
    this.shareContentScroll = shareContentScroll;
    this.spacer = spacer;
    this.tvPermission = tvPermission;
    this.tvPermissionTipRl = tvPermissionTipRl;
    this.tvScanTimes = tvScanTimes;
    this.tvTipExpire = tvTipExpire;
    this.tvValidForQr = tvValidForQr;
  }

  /**
   * Abstract so the subclass can both store the model and react to it. Outside callers set the
   * model only through here, since the field is protected.
   */
  public abstract void setViewModel(@Nullable ShareQrCodeViewModel viewModel);

  @Nullable
  public ShareQrCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Fills in the default component from DataBindingUtil and delegates. With attachToParent true,
    // the inflated tree is added to root.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates activity_share_qr and returns its binding cast to this type.
    return ViewDataBinding.<ActivityShareQrBinding>inflateInternal(inflater, R.layout.activity_share_qr, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareQrBinding>inflateInternal(inflater, R.layout.activity_share_qr, null, false, component);
  }

  public static ActivityShareQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_share_qr; the cast relies on the view having
    // come from that layout.
    return (ActivityShareQrBinding)bind(component, view, R.layout.activity_share_qr);
  }
}
