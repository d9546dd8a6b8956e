/*
 * Declares the typed handle for the addev_activity_check_fail_info layout. It holds public final
 * references to that layout's views, one included title binding, and one bindable
 * AddevBleFailCheckViewModel slot. Static factories either inflate the layout or attach to a view
 * tree that is already inflated, and they return the concrete subclass cast to this type. The
 * subclass fills the fields through the constructor and supplies setAddFailVM.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.result.AddevBleFailCheckViewModel;

/**
 * Every field is final and set once in the constructor, so a view reference cannot be swapped
 * after binding.
 */
@SuppressWarnings("unchecked")
public abstract class AddevActivityCheckFailInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout customerLl;

  /**
   * This field is a binding of an included layout rather than a plain view, and its views are
   * reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView ivScanFourFail;

  @NonNull
  public final LinearLayout llBlueTitleDetail;

  @NonNull
  public final LinearLayout llBottomViewBoard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final TextView tvBlueTitleDetail;

  @NonNull
  public final TextView tvBlueTitleDetailDot;

  @NonNull
  public final TextView tvContentTipBig;

  @NonNull
  public final TextView tvContentTipS1;

  @NonNull
  public final TextView tvContentTipS2;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvTopTipBattry;

  /**
   * Only the subclass setter fills this field, so getAddFailVM returns null until that setter
   * runs.
   */
  @Bindable
  protected AddevBleFailCheckViewModel mAddFailVM;

  /**
   * Parameters are matched by position, and the subclass passes array entries in this exact order,
   * so reordering them would attach the wrong views to the fields.
   */
  public AddevActivityCheckFailInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRetry, LinearLayout customerLl, DetailTitleViewBinding detailTitle,
      LinearLayout deviceSetRoot, ImageView ivScanFourFail, LinearLayout llBlueTitleDetail,
      LinearLayout llBottomViewBoard, ScrollView scrollView, LinearLayout stepsContainer,
      TextView tvBlueTitleDetail, TextView tvBlueTitleDetailDot, TextView tvContentTipBig,
      TextView tvContentTipS1, TextView tvContentTipS2, TextView tvCustomerService,
      TextView tvTopTipBattry) {
    // _localFieldCount tells the base class how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.customerLl = customerLl;
    this.detailTitle = detailTitle;
    this.deviceSetRoot = deviceSetRoot;
    this.ivScanFourFail = ivScanFourFail;
    this.llBlueTitleDetail = llBlueTitleDetail;
    this.llBottomViewBoard = llBottomViewBoard;
    this.scrollView = scrollView;
    this.stepsContainer = stepsContainer;
    this.tvBlueTitleDetail = tvBlueTitleDetail;
    this.tvBlueTitleDetailDot = tvBlueTitleDetailDot;
    this.tvContentTipBig = tvContentTipBig;
    this.tvContentTipS1 = tvContentTipS1;
    this.tvContentTipS2 = tvContentTipS2;
    this.tvCustomerService = tvCustomerService;
    this.tvTopTipBattry = tvTopTipBattry;
  }

  /**
   * The subclass implements this; the one in this document only stores the value.
   */
  public abstract void setAddFailVM(@Nullable AddevBleFailCheckViewModel addFailVM);

  @Nullable
  public AddevBleFailCheckViewModel getAddFailVM() {
    return mAddFailVM;
  }

  @NonNull
  public static AddevActivityCheckFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCheckFailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, delegating through the overload that takes a
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no layout params from a parent, so callers must attach the
    // returned root themselves.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_check_fail_info, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_check_fail_info, root, attachToRoot, component);
  }

  public static AddevActivityCheckFailInfoBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCheckFailInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result has this type only when the view was inflated from
    // addev_activity_check_fail_info.
    return (AddevActivityCheckFailInfoBinding)bind(component, view, R.layout.addev_activity_check_fail_info);
  }
}
