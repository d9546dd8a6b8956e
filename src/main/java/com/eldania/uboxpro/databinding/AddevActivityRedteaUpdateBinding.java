/*
 * Holds typed references to the views of the addev_activity_redtea_update layout and to an
 * AddevRedTeaViewModel. The layout includes a three-step indicator made of circle images,
 * connecting line images and a title and message text per step, along with an update button and
 * tip containers. The inflate overloads create the tree from R.layout.addev_activity_redtea_update
 * and bind wraps an existing one, all through ViewDataBinding, with
 * DataBindingUtil.getDefaultComponent() used where no component is given. The subclass implements
 * setViewModel, and getViewModel returns the stored mViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.redcard.AddevRedTeaViewModel;

/**
 * Abstract. The subclass implements setViewModel and the code that writes model values into these
 * views.
 */
public abstract class AddevActivityRedteaUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomTipLl;

  @NonNull
  public final Button btnUpdate;

  /**
   * A nested binding for the title, so its views are reached through its own fields and not
   * directly from this class.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * There are three circle images but only two line images, so code that walks the steps by number
   * cannot expect a line for step 3.
   */
  @NonNull
  public final ImageView ivCircleStep1;

  @NonNull
  public final ImageView ivCircleStep2;

  @NonNull
  public final ImageView ivCircleStep3;

  @NonNull
  public final ImageView ivLineStep1;

  @NonNull
  public final ImageView ivLineStep2;

  @NonNull
  public final LinearLayout llStepView;

  @NonNull
  public final LinearLayout rlPublicThreeView;

  @NonNull
  public final TextView textDetailPower;

  @NonNull
  public final TextView textDetailSim;

  @NonNull
  public final TextView tvStepMsg1;

  @NonNull
  public final TextView tvStepMsg2;

  @NonNull
  public final TextView tvStepMsg3;

  @NonNull
  public final TextView tvStepTitle1;

  @NonNull
  public final TextView tvStepTitle2;

  @NonNull
  public final TextView tvStepTitle3;

  /**
   * Protected so the subclass setter can store the model here, and it is null until that happens.
   */
  @Bindable
  protected AddevRedTeaViewModel mViewModel;

  /**
   * The arguments are stored in the order given here, and _localFieldCount is passed to
   * ViewDataBinding to size its tracking of observed values.
   */
  public AddevActivityRedteaUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomTipLl, Button btnUpdate,
      DetailTitleViewBinding detailTitle, ImageView ivCircleStep1, ImageView ivCircleStep2,
      ImageView ivCircleStep3, ImageView ivLineStep1, ImageView ivLineStep2,
      LinearLayout llStepView, LinearLayout rlPublicThreeView, TextView textDetailPower,
      TextView textDetailSim, TextView tvStepMsg1, TextView tvStepMsg2, TextView tvStepMsg3,
      TextView tvStepTitle1, TextView tvStepTitle2, TextView tvStepTitle3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTipLl = bottomTipLl;
    this.btnUpdate = btnUpdate;
    this.detailTitle = detailTitle;
    this.ivCircleStep1 = ivCircleStep1;
    this.ivCircleStep2 = ivCircleStep2;
    this.ivCircleStep3 = ivCircleStep3;
    this.ivLineStep1 = ivLineStep1;
    this.ivLineStep2 = ivLineStep2;
    this.llStepView = llStepView;
    this.rlPublicThreeView = rlPublicThreeView;
    this.textDetailPower = textDetailPower;
    this.textDetailSim = textDetailSim;
    this.tvStepMsg1 = tvStepMsg1;
    this.tvStepMsg2 = tvStepMsg2;
    this.tvStepMsg3 = tvStepMsg3;
    this.tvStepTitle1 = tvStepTitle1;
    this.tvStepTitle2 = tvStepTitle2;
    this.tvStepTitle3 = tvStepTitle3;
  }

  /**
   * Accepts null, and the subclass decides how a model, or the lack of one, reaches the views.
   */
  public abstract void setViewModel(@Nullable AddevRedTeaViewModel viewModel);

  @Nullable
  public AddevRedTeaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddevActivityRedteaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component, so every non-deprecated overload uses
    // the same default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedteaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root is still used by LayoutInflater to build layout
    // params for the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_redtea_update, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityRedteaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedteaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the caller gets a detached tree and must
    // attach it itself.
    return ViewDataBinding.<AddevActivityRedteaUpdateBinding>inflateInternal(inflater, R.layout.addev_activity_redtea_update, null, false, component);
  }

  public static AddevActivityRedteaUpdateBinding bind(@NonNull View view) {
    // The view is expected to be the root of a tree inflated from addev_activity_redtea_update,
    // because that layout id drives the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRedteaUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind to this class.
    return (AddevActivityRedteaUpdateBinding)bind(component, view, R.layout.addev_activity_redtea_update);
  }
}
