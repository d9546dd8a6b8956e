/*
 * Declares the typed view references and the @Bindable ResetVM variable for the
 * addev_activity_redtea_updata_pfp layout, plus static factories that inflate that layout or bind
 * a view already inflated from it. Each inflate and bind overload ends in a ViewDataBinding call
 * with the same layout id, and the shorter forms fill in DataBindingUtil's default component. A
 * concrete subclass passes the mapped views to the constructor and implements setResetVM.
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
import cn.sylato.device.ui.redcard.AddevRedTeaUpdataPfpViewModel;

public abstract class AddevActivityRedteaUpdataPfpBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout llBlueTitleDetail;

  @NonNull
  public final LinearLayout llMainDetailShow;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ImageView resetGifView;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvBlueDetail;

  @NonNull
  public final TextView tvDetailContent;

  /**
   * Returned by getResetVM; it stays null until a subclass setter stores a value.
   */
  @Bindable
  protected AddevRedTeaUpdataPfpViewModel mResetVM;

  /**
   * Views arrive already found by the subclass. _localFieldCount tells the superclass how many
   * observed fields to track.
   */
  public AddevActivityRedteaUpdataPfpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle, LinearLayout llBlueTitleDetail,
      LinearLayout llMainDetailShow, Button nextBtn, ImageView resetGifView,
      RelativeLayout rlCheckDevPowerView, TextView tvBlueDetail, TextView tvDetailContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.llBlueTitleDetail = llBlueTitleDetail;
    this.llMainDetailShow = llMainDetailShow;
    this.nextBtn = nextBtn;
    this.resetGifView = resetGifView;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvBlueDetail = tvBlueDetail;
    this.tvDetailContent = tvDetailContent;
  }

  public abstract void setResetVM(@Nullable AddevRedTeaUpdataPfpViewModel resetVM);

  @Nullable
  public AddevRedTeaUpdataPfpViewModel getResetVM() {
    return mResetVM;
  }

  @NonNull
  public static AddevActivityRedteaUpdataPfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityRedteaUpdataPfpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: this delegates with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedteaUpdataPfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<AddevActivityRedteaUpdataPfpBinding>inflateInternal(inflater, R.layout.addev_activity_redtea_updata_pfp, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedteaUpdataPfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRedteaUpdataPfpBinding>inflateInternal(inflater, R.layout.addev_activity_redtea_updata_pfp, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static AddevActivityRedteaUpdataPfpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRedteaUpdataPfpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by this layout id and casts it to this class.
    return (AddevActivityRedteaUpdataPfpBinding)bind(component, view, R.layout.addev_activity_redtea_updata_pfp);
  }
}
