/*
 * Describes the light variant of the APN check layout: typed references to its title binding,
 * button, text and two containers, plus one view model variable whose setter a subclass supplies.
 * The static inflate and bind entry points all resolve the same layout resource through the data
 * binding library. Overloads without a component fall back to the library's default component.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.ui.apn.AddevCheckApnViewModel;

public abstract class AddevActivityCheckApnLightBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout customerLl;

  /**
   * Holds the included title's binding, whose views are reached through this object rather than
   * directly.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout rlCheckDevPowerView;

  @NonNull
  public final TextView tvDetailShow1;

  @Bindable
  protected AddevCheckApnViewModel mResetVM;

  public AddevActivityCheckApnLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout customerLl, DetailTitleViewBinding detailTitle,
      Button nextBtn, RelativeLayout rlCheckDevPowerView, TextView tvDetailShow1) {
    // The count passed by the subclass is 1, the title being the only observed local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.customerLl = customerLl;
    this.detailTitle = detailTitle;
    this.nextBtn = nextBtn;
    this.rlCheckDevPowerView = rlCheckDevPowerView;
    this.tvDetailShow1 = tvDetailShow1;
  }

  /**
   * Concrete classes store the value here. The same variable can also be set generically through
   * setVariable.
   */
  public abstract void setResetVM(@Nullable AddevCheckApnViewModel ResetVM);

  @Nullable
  public AddevCheckApnViewModel getResetVM() {
    return mResetVM;
  }

  @NonNull
  public static AddevActivityCheckApnLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload taking a component, which inflates with a null parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityCheckApnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the new view takes that parent's layout parameters, and it is added to
    // the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckApnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this layout id, so the result is always the concrete binding for
    // this layout.
    return ViewDataBinding.<AddevActivityCheckApnLightBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_apn_light, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityCheckApnLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddevActivityCheckApnLightBinding>inflateInternal(inflater, cn.sylato.device.R.layout.addev_activity_check_apn_light, null, false, component);
  }

  public static AddevActivityCheckApnLightBinding bind(@NonNull View view) {
    // For an already inflated view: existing children are mapped rather than inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityCheckApnLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses the binding by layout id, so the cast holds only for views from this
    // layout.
    return (AddevActivityCheckApnLightBinding)bind(component, view, cn.sylato.device.R.layout.addev_activity_check_apn_light);
  }
}
