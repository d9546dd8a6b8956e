/*
 * Defines the data-binding base for the pay_layout_animal layout: public final references to its
 * named views, assigned once in the constructor, plus a bindable PayAnimalViewModel field. The
 * static inflate and bind helpers create an instance through ViewDataBinding, using
 * DataBindingUtil's default component when none is given, and cast the result to this type. A
 * concrete subclass supplies setViewModel and is responsible for pushing model values into these
 * views.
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
import cn.sylato.pay.viewmodel.PayAnimalViewModel;

public abstract class FragmentPayAnimalMvBinding extends ViewDataBinding {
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
   * Holds the model stored by the subclass's setViewModel; getViewModel returns null until one has
   * been set.
   */
  @Bindable
  protected PayAnimalViewModel mViewModel;

  /**
   * _localFieldCount sizes the parent's observable listener slots; each view argument is stored as
   * given, so callers must pass them in exactly this order.
   */
  public FragmentPayAnimalMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @Nullable
  public PayAnimalViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable PayAnimalViewModel viewModel);

  /**
   * The root is inflated without a parent and left unattached, as the last inflate variant passes
   * null and false.
   */
  @NonNull
  public static FragmentPayAnimalMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; the inflated view is added to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentPayAnimalMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPayAnimalMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and creates its binding; the cast assumes that
    // binding is this type and throws ClassCastException otherwise.
    return (FragmentPayAnimalMvBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_layout_animal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPayAnimalMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPayAnimalMvBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_layout_animal, null, false, component);
  }

  /**
   * view is expected to be the root of pay_layout_animal; binding uses the default component.
   */
  public static FragmentPayAnimalMvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPayAnimalMvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPayAnimalMvBinding)bind(component, view, R.layout.pay_layout_animal);
  }
}
