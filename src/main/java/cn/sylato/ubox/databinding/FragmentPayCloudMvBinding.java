/*
 * Declares the view fields and inflate and bind entry points for the pay_layout_cloud layout, with
 * a PayCloudViewModel variable. Every static factory ends in ViewDataBinding.inflateInternal or
 * bind with that layout id, using DataBindingUtil's default component when none is given; a
 * concrete subclass supplies setViewModel and the view updates.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.R;
import cn.sylato.pay.viewmodel.PayCloudViewModel;

public abstract class FragmentPayCloudMvBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTotalView;

  @NonNull
  public final LinearLayout singleForm;

  @NonNull
  public final ImageView singleLine;

  @NonNull
  public final TextView singleTv;

  @NonNull
  public final LinearLayout subscriptionForm;

  @NonNull
  public final ImageView subscriptionLine;

  @NonNull
  public final TextView subscriptionTv;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvEmptyServiceTips;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTotal;

  /**
   * Read by getViewModel; stays null until a subclass's setViewModel stores one.
   */
  @Bindable
  protected PayCloudViewModel mViewModel;

  /**
   * _localFieldCount sizes the slots a subclass can use for observable registrations; the view
   * arguments come from the subclass's mapped bindings array and are stored unchanged in the
   * public fields.
   */
  public FragmentPayCloudMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAgreement, LinearLayout llContent, LinearLayout llTotalView,
      LinearLayout singleForm, ImageView singleLine, TextView singleTv,
      LinearLayout subscriptionForm, ImageView subscriptionLine, TextView subscriptionTv,
      TextView tvActivate, TextView tvAgreement, TextView tvEmptyServiceTips, TextView tvExpire,
      TextView tvSave, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAgreement = ivAgreement;
    this.llContent = llContent;
    this.llTotalView = llTotalView;
    this.singleForm = singleForm;
    this.singleLine = singleLine;
    this.singleTv = singleTv;
    this.subscriptionForm = subscriptionForm;
    this.subscriptionLine = subscriptionLine;
    this.subscriptionTv = subscriptionTv;
    this.tvActivate = tvActivate;
    this.tvAgreement = tvAgreement;
    this.tvEmptyServiceTips = tvEmptyServiceTips;
    this.tvExpire = tvExpire;
    this.tvSave = tvSave;
    this.tvTotal = tvTotal;
  }

  /**
   * Implemented by the concrete subclass, which decides how storing a view model schedules the
   * view updates.
   */
  public abstract void setViewModel(@Nullable PayCloudViewModel viewModel);

  @Nullable
  public PayCloudViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPayCloudMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, as do the other overloads that take no
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the layout id pay_layout_cloud
    // fixes which binding class is created.
    return ViewDataBinding.<FragmentPayCloudMvBinding>inflateInternal(inflater, R.layout.pay_layout_cloud, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPayCloudMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attachToRoot give a detached view, so no parent layout params apply
    // until it is added to a parent.
    return ViewDataBinding.<FragmentPayCloudMvBinding>inflateInternal(inflater, R.layout.pay_layout_cloud, null, false, component);
  }

  public static FragmentPayCloudMvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPayCloudMvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pay_layout_cloud; bind looks up the binding
    // class for that layout id.
    return (FragmentPayCloudMvBinding)bind(component, view, R.layout.pay_layout_cloud);
  }
}
