/*
 * Declares the view fields and the resetVM variable for the addev_activity_reset_device layout,
 * leaving setResetVM to a subclass. The static inflate and bind methods inflate or wrap that
 * layout through ViewDataBinding and return the result as this type; the overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.config.AddevResetViewModel;

public abstract class AddevActivityResetDeviceBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llBottomBtnShow;

  @NonNull
  public final LinearLayout llMainDetailShow;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ImageView resetGifView;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvDetailContent;

  /**
   * Holds the reset view model; it is written by the subclass's setResetVM and read by getResetVM.
   */
  @Bindable
  protected AddevResetViewModel mResetVM;

  /**
   * Stores the already-found views unchanged; _localFieldCount is passed to the base class so it
   * can track that many observable slots.
   */
  public AddevActivityResetDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, ImageView imageView3, LinearLayout llBottomBtnShow,
      LinearLayout llMainDetailShow, Button nextBtn, ImageView resetGifView,
      RelativeLayout rlCheckDevPowerView, TextView tvDetailContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.imageView3 = imageView3;
    this.llBottomBtnShow = llBottomBtnShow;
    this.llMainDetailShow = llMainDetailShow;
    this.nextBtn = nextBtn;
    this.resetGifView = resetGifView;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvDetailContent = tvDetailContent;
  }

  /**
   * Implemented by the subclass, which stores the model in mResetVM and schedules a rebind.
   */
  public abstract void setResetVM(@Nullable AddevResetViewModel resetVM);

  @Nullable
  public AddevResetViewModel getResetVM() {
    return mResetVM;
  }

  @NonNull
  public static AddevActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; whether the root is attached to the parent depends on
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates addev_activity_reset_device, with no parent and without attaching.
    return ViewDataBinding.<AddevActivityResetDeviceBinding>inflateInternal(inflater, R.layout.addev_activity_reset_device, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityResetDeviceBinding>inflateInternal(inflater, R.layout.addev_activity_reset_device, root, attachToRoot, component);
  }

  /**
   * The view passed in must be the root of addev_activity_reset_device; the result of the base
   * bind is cast to this type.
   */
  public static AddevActivityResetDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityResetDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddevActivityResetDeviceBinding)bind(component, view, R.layout.addev_activity_reset_device);
  }
}
