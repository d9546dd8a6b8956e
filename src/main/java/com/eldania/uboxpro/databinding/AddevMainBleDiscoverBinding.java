/*
 * Declares the binding for the addev_activity_main_ble_discover layout. It holds one public final
 * reference per named view, plus detailTitle, which is the binding of an included layout, and a
 * @Bindable view-model slot. Callers get an instance through the inflate or bind factories, which
 * all end in ViewDataBinding.inflateInternal or bind with that layout id. A concrete subclass
 * supplies setViewModel. Every reference is assigned once in the constructor and never reassigned.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.device.R;
import cn.sylato.device.ui.main.AddevMainViewModel;

public abstract class AddevMainBleDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnAddDevice;

  @NonNull
  public final RelativeLayout btnNext;

  /**
   * Holds the included layout's binding rather than a view, so the included views are reached
   * through this object.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final RelativeLayout findingImageView;

  @NonNull
  public final RelativeLayout findingView;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final ImageView ivBlueIcon;

  @NonNull
  public final ImageView ivIconAdd;

  @NonNull
  public final ImageView ivScanIcon;

  @NonNull
  public final LinearLayout llScanBtn;

  @NonNull
  public final LinearLayout llScanBtnLayoutView;

  @NonNull
  public final RelativeLayout resultView;

  @NonNull
  public final RelativeLayout rlBlueCloseView;

  @NonNull
  public final TextView tvBlueTips;

  @NonNull
  public final TextView tvBlueTurnOn;

  @NonNull
  public final TextView tvFindingTips;

  @NonNull
  public final TextView tvIconAdd;

  @NonNull
  public final TextView tvNotFindQr;

  @NonNull
  public final TextView tvScanIcon;

  @NonNull
  public final TextView tvTipsClickDetails;

  @Bindable
  protected AddevMainViewModel mViewModel;

  public AddevMainBleDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnAddDevice, RelativeLayout btnNext, DetailTitleViewBinding detailTitle,
      RecyclerView deviceRecyclerView, RelativeLayout findingImageView,
      RelativeLayout findingView, ImageView gifView, ImageView ivBlueIcon, ImageView ivIconAdd,
      ImageView ivScanIcon, LinearLayout llScanBtn, LinearLayout llScanBtnLayoutView,
      RelativeLayout resultView, RelativeLayout rlBlueCloseView, TextView tvBlueTips,
      TextView tvBlueTurnOn, TextView tvFindingTips, TextView tvIconAdd, TextView tvNotFindQr,
      TextView tvScanIcon, TextView tvTipsClickDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.btnNext = btnNext;
    this.detailTitle = detailTitle;
    this.deviceRecyclerView = deviceRecyclerView;
    this.findingImageView = findingImageView;
    this.findingView = findingView;
    this.gifView = gifView;
    this.ivBlueIcon = ivBlueIcon;
    this.ivIconAdd = ivIconAdd;
    this.ivScanIcon = ivScanIcon;
    this.llScanBtn = llScanBtn;
    this.llScanBtnLayoutView = llScanBtnLayoutView;
    this.resultView = resultView;
    this.rlBlueCloseView = rlBlueCloseView;
    this.tvBlueTips = tvBlueTips;
    this.tvBlueTurnOn = tvBlueTurnOn;
    this.tvFindingTips = tvFindingTips;
    this.tvIconAdd = tvIconAdd;
    this.tvNotFindQr = tvNotFindQr;
    this.tvScanIcon = tvScanIcon;
    this.tvTipsClickDetails = tvTipsClickDetails;
  }

  /**
   * The subclass decides whether assigning a model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AddevMainViewModel viewModel);

  @Nullable
  public AddevMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevMainBleDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevMainBleDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevMainBleDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout_ attributes from the XML are not applied to
    // the inflated view.
    return ViewDataBinding.<AddevMainBleDiscoverBinding>inflateInternal(inflater, R.layout.addev_activity_main_ble_discover, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AddevMainBleDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters for the new view.
    return ViewDataBinding.<AddevMainBleDiscoverBinding>inflateInternal(inflater, R.layout.addev_activity_main_ble_discover, root, attachToRoot, component);
  }

  public static AddevMainBleDiscoverBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevMainBleDiscoverBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, which is expected to be the root of this layout; the result
    // is cast to this type.
    return (AddevMainBleDiscoverBinding)bind(component, view, R.layout.addev_activity_main_ble_discover);
  }
}
