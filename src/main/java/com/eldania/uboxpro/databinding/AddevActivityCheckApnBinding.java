/*
 * Declares the typed views of the APN check layout and the view model variable it exposes, leaving
 * that variable's setter to a concrete subclass. The static inflate and bind methods name the
 * layout resource and pass it to the data binding library, which returns the matching concrete
 * binding. Overloads without a component argument fill in the library's default component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.ui.apn.AddevCheckApnViewModel;

public abstract class AddevActivityCheckApnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout customerLl;

  /**
   * Binding of the included title layout rather than a plain view, so the title's own views are
   * reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final TextView tvDetailShow1;

  @NonNull
  public final TextView tvDetailShow2;

  @Bindable
  protected AddevCheckApnViewModel mResetVM;

  public AddevActivityCheckApnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout customerLl, DetailTitleViewBinding detailTitle, Button nextBtn,
      RelativeLayout rlCheckDevPowerView, ScrollView scrollView, LinearLayout stepsContainer,
      TextView tvDetailShow1, TextView tvDetailShow2) {
    // _localFieldCount sizes the library's table of observed fields; the subclass passes 1, for
    // the title.
    super(_bindingComponent, _root, _localFieldCount);
    this.customerLl = customerLl;
    this.detailTitle = detailTitle;
    this.nextBtn = nextBtn;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.scrollView = scrollView;
    this.stepsContainer = stepsContainer;
    this.tvDetailShow1 = tvDetailShow1;
    this.tvDetailShow2 = tvDetailShow2;
  }

  /**
   * The implementation stores the value; callers may also reach it through setVariable with
   * BR.ResetVM.
   */
  public abstract void setResetVM(@Nullable AddevCheckApnViewModel ResetVM);

  @Nullable
  public AddevCheckApnViewModel getResetVM() {
    return mResetVM;
  }

  @NonNull
  public static AddevActivityCheckApnBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCheckApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and with attachToRoot true the inflated view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in a call naming this same layout resource, so the object returned
    // is the concrete binding for that layout.
    return ViewDataBinding.<AddevActivityCheckApnBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_apn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddevActivityCheckApnBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_apn, null, false, component);
  }

  public static AddevActivityCheckApnBinding bind(@NonNull View view) {
    // Used when the layout is already inflated, for example by an activity's content view;
    // existing views are mapped instead of new ones created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCheckApnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout, since the library picks the binding class
    // from the layout id given.
    return (AddevActivityCheckApnBinding)bind(component, view, cn.sylato.device.R.layout.addev_activity_check_apn);
  }
}
