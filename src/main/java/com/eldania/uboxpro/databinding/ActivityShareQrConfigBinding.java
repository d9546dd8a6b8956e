/*
 * Base binding for the share QR config layout. It exposes the included title binding, twelve
 * ShareInfoButton views in three named groups, and its scroll, container, button and text views as
 * public final fields that a subclass sets once through the constructor. It also keeps a bindable
 * ShareQrCodeViewModel field for the subclass to write. Every static inflate and bind overload
 * resolves to the activity_share_qr_config layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which do the actual inflating
 * or binding.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.ShareQrCodeViewModel;
import cn.sylato.home.widget.ShareInfoButton;

import com.eldania.uboxpro.R;

public abstract class ActivityShareQrConfigBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Each button in the config, limit and minute groups is its own field rather than an array
   * entry, so code that handles a whole group must name every member.
   */
  @NonNull
  public final ShareInfoButton shareConfig1;

  @NonNull
  public final ShareInfoButton shareConfig2;

  @NonNull
  public final ShareInfoButton shareConfig3;

  @NonNull
  public final ShareInfoButton shareConfig4;

  @NonNull
  public final NestedScrollView shareContentScroll;

  @NonNull
  public final ShareInfoButton shareLimite1;

  @NonNull
  public final ShareInfoButton shareLimite2;

  @NonNull
  public final ShareInfoButton shareLimite3;

  @NonNull
  public final ShareInfoButton shareLimite4;

  @NonNull
  public final ShareInfoButton shareLimite5;

  @NonNull
  public final ShareInfoButton shareMinute1;

  @NonNull
  public final ShareInfoButton shareMinute2;

  @NonNull
  public final ShareInfoButton shareMinute3;

  @NonNull
  public final Button shareNextBtn;

  @NonNull
  public final LinearLayout sharePermissionLl;

  @NonNull
  public final TextView shareUserTip;

  @NonNull
  public final TextView tvPermissionInto;

  @NonNull
  public final TextView tvScanLimits;

  @NonNull
  public final TextView tvServiceTypeName;

  /**
   * Protected so the subclass setter can write it; getViewModel returns it unchanged, which is
   * null before any set.
   */
  @Bindable
  protected ShareQrCodeViewModel mViewModel;

  /**
   * Parameters follow the field names in alphabetical order, not the layout order. A subclass must
   * pass views in exactly this order, because swapping two arguments of the same type still
   * compiles and binds the wrong view.
   */
  public ActivityShareQrConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, ShareInfoButton shareConfig1,
      ShareInfoButton shareConfig2, ShareInfoButton shareConfig3, ShareInfoButton shareConfig4,
      NestedScrollView shareContentScroll, ShareInfoButton shareLimite1,
      ShareInfoButton shareLimite2, ShareInfoButton shareLimite3, ShareInfoButton shareLimite4,
      ShareInfoButton shareLimite5, ShareInfoButton shareMinute1, ShareInfoButton shareMinute2,
      ShareInfoButton shareMinute3, Button shareNextBtn, LinearLayout sharePermissionLl,
      TextView shareUserTip, TextView tvPermissionInto, TextView tvScanLimits,
      TextView tvServiceTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.shareConfig1 = shareConfig1;
    this.shareConfig2 = shareConfig2;
    this.shareConfig3 = shareConfig3;
    this.shareConfig4 = shareConfig4;
    this.shareContentScroll = shareContentScroll;
    this.shareLimite1 = shareLimite1;
    this.shareLimite2 = shareLimite2;
    this.shareLimite3 = shareLimite3;
    this.shareLimite4 = shareLimite4;
    this.shareLimite5 = shareLimite5;
    this.shareMinute1 = shareMinute1;
    this.shareMinute2 = shareMinute2;
    this.shareMinute3 = shareMinute3;
    this.shareNextBtn = shareNextBtn;
    this.sharePermissionLl = sharePermissionLl;
    this.shareUserTip = shareUserTip;
    this.tvPermissionInto = tvPermissionInto;
    this.tvScanLimits = tvScanLimits;
    this.tvServiceTypeName = tvServiceTypeName;
  }

  /**
   * Abstract here; the concrete class decides whether setting a model refreshes any view.
   */
  public abstract void setViewModel(@Nullable ShareQrCodeViewModel viewModel);

  @Nullable
  public ShareQrCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareQrConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Uses DataBindingUtil.getDefaultComponent() as the default component.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through the two-argument overload below, which inflates with a null parent.
   */
  @NonNull
  public static ActivityShareQrConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToParent true the
    // root is also added to root.
    return ViewDataBinding.<ActivityShareQrConfigBinding>inflateInternal(inflater, R.layout.activity_share_qr_config, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached, so the caller adds it to a window or
    // container.
    return ViewDataBinding.<ActivityShareQrConfigBinding>inflateInternal(inflater, R.layout.activity_share_qr_config, null, false, component);
  }

  public static ActivityShareQrConfigBinding bind(@NonNull View view) {
    // Passes the default component to the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareQrConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only when that view came from
    // activity_share_qr_config.
    return (ActivityShareQrConfigBinding)bind(component, view, R.layout.activity_share_qr_config);
  }
}
