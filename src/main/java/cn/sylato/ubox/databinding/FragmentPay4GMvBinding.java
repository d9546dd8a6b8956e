/*
 * Holds typed references to the views of the pay_layout_4g layout together with a bindable
 * Pay4GViewModel, and provides static factories to create the binding. Every inflate overload
 * passes through inflateInternal with that layout id, and every bind overload passes through
 * ViewDataBinding.bind. The overloads without a component use DataBindingUtil's default component.
 * Subclasses supply setViewModel, which is where the view model is actually stored and pushed into
 * the views.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import cn.sylato.pay.R;
import cn.sylato.pay.viewmodel.Pay4GViewModel;

public abstract class FragmentPay4GMvBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView longtipTv;

  @NonNull
  public final LinearLayout productContent;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ImageView shorttipImg;

  @NonNull
  public final TextView shorttipTv;

  @NonNull
  public final RelativeLayout tipRl;

  @NonNull
  public final LinearLayout totalPriceContainer;

  @NonNull
  public final TextView totalPriceTv;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final FrameLayout tvEmptyServiceTips;

  @NonNull
  public final TextView tvExpire;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected Pay4GViewModel mViewModel;

  /**
   * Only stores the view references; _localFieldCount tells the superclass how many observable
   * listener slots to reserve.
   */
  public FragmentPay4GMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAgreement, LinearLayout llContent, TextView longtipTv,
      LinearLayout productContent, ScrollView scroll, ImageView shorttipImg, TextView shorttipTv,
      RelativeLayout tipRl, LinearLayout totalPriceContainer, TextView totalPriceTv,
      TextView tvActivate, TextView tvAgreement, FrameLayout tvEmptyServiceTips,
      TextView tvExpire) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAgreement = ivAgreement;
    this.llContent = llContent;
    this.longtipTv = longtipTv;
    this.productContent = productContent;
    this.scroll = scroll;
    this.shorttipImg = shorttipImg;
    this.shorttipTv = shorttipTv;
    this.tipRl = tipRl;
    this.totalPriceContainer = totalPriceContainer;
    this.totalPriceTv = totalPriceTv;
    this.tvActivate = tvActivate;
    this.tvAgreement = tvAgreement;
    this.tvEmptyServiceTips = tvEmptyServiceTips;
    this.tvExpire = tvExpire;
  }

  public abstract void setViewModel(@Nullable Pay4GViewModel viewModel);

  @Nullable
  public Pay4GViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPay4GMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPay4GMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters
    // and the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPay4GMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the layout id from cn.sylato.pay.R, so the inflated tree must be pay_layout_4g for the
    // casts in the subclass to hold.
    return ViewDataBinding.<FragmentPay4GMvBinding>inflateInternal(inflater, R.layout.pay_layout_4g, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPay4GMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<FragmentPay4GMvBinding>inflateInternal(inflater, R.layout.pay_layout_4g, null, false, component);
  }

  public static FragmentPay4GMvBinding bind(@NonNull View view) {
    // Wraps a view that already exists rather than inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPay4GMvBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the given view and casts it to this
    // type.
    return (FragmentPay4GMvBinding)bind(component, view, R.layout.pay_layout_4g);
  }
}
