/*
 * Declares the binding type for the activity_family_add layout: an address-style form. It has
 * name, city, address-line and zip EditTexts, country and province StableAutoCompleteTextViews,
 * ImageViews named with Del beside the inputs, grouping RelativeLayouts, an add button and the
 * included title binding. It also holds a bindable LocalAddViewModel. Every inflate overload ends
 * in inflateInternal with this layout's id, and both bind overloads end in the base bind. A
 * subclass must supply setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.LocalAddViewModel;
import cn.sylato.home.widget.StableAutoCompleteTextView;

import com.eldania.uboxpro.R;

public abstract class ActivityFamilyAddBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final EditText addInputAddr1Et;

  @NonNull
  public final ImageView addInputAddr1EtDel;

  @NonNull
  public final EditText addInputCityEt;

  @NonNull
  public final ImageView addInputCityEtDel;

  /**
   * Typed as StableAutoCompleteTextView, so the view at this slot in the layout must be of that
   * class or the subclass cast fails.
   */
  @NonNull
  public final StableAutoCompleteTextView addInputCountryEt;

  @NonNull
  public final RelativeLayout addInputCountryLl;

  @NonNull
  public final EditText addInputNameEt;

  /**
   * Also a StableAutoCompleteTextView; the same cast rule applies.
   */
  @NonNull
  public final StableAutoCompleteTextView addInputProvinceEt;

  @NonNull
  public final RelativeLayout addInputProvinceLl;

  @NonNull
  public final EditText addInputZipEt;

  @NonNull
  public final ImageView addInputZipEtDel;

  @NonNull
  public final RelativeLayout addNameRl;

  /**
   * Binding of the included title layout rather than a plain view. It is observed as a child
   * binding by the subclass.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView ivLocalCountryDel;

  @NonNull
  public final RelativeLayout locationInputCountryLlayout;

  @NonNull
  public final ImageView locationInputNameDel;

  @NonNull
  public final ImageView locationInputProvinceDel;

  /**
   * Protected so the subclass's setViewModel can write it. It is null until set.
   */
  @Bindable
  protected LocalAddViewModel mViewModel;

  /**
   * Parameters are in alphabetical order of the field names. A subclass must pass its slot views
   * in this exact order; two views of the same type given in the wrong order compile but end up in
   * the wrong fields.
   */
  public ActivityFamilyAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, EditText addInputAddr1Et, ImageView addInputAddr1EtDel, EditText addInputCityEt,
      ImageView addInputCityEtDel, StableAutoCompleteTextView addInputCountryEt,
      RelativeLayout addInputCountryLl, EditText addInputNameEt,
      StableAutoCompleteTextView addInputProvinceEt, RelativeLayout addInputProvinceLl,
      EditText addInputZipEt, ImageView addInputZipEtDel, RelativeLayout addNameRl,
      DetailTitleViewBinding detailTitle, ImageView ivLocalCountryDel,
      RelativeLayout locationInputCountryLlayout, ImageView locationInputNameDel,
      ImageView locationInputProvinceDel) {
    // The base class receives the observed-field count that the subclass passes, 1 in its use.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.addInputAddr1Et = addInputAddr1Et;
    this.addInputAddr1EtDel = addInputAddr1EtDel;
    this.addInputCityEt = addInputCityEt;
    this.addInputCityEtDel = addInputCityEtDel;
    this.addInputCountryEt = addInputCountryEt;
    this.addInputCountryLl = addInputCountryLl;
    this.addInputNameEt = addInputNameEt;
    this.addInputProvinceEt = addInputProvinceEt;
    this.addInputProvinceLl = addInputProvinceLl;
    this.addInputZipEt = addInputZipEt;
    this.addInputZipEtDel = addInputZipEtDel;
    this.addNameRl = addNameRl;
    this.detailTitle = detailTitle;
    this.ivLocalCountryDel = ivLocalCountryDel;
    this.locationInputCountryLlayout = locationInputCountryLlayout;
    this.locationInputNameDel = locationInputNameDel;
    this.locationInputProvinceDel = locationInputProvinceDel;
  }

  public abstract void setViewModel(@Nullable LocalAddViewModel viewModel);

  @Nullable
  public LocalAddViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFamilyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamilyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFamilyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null.
    return ViewDataBinding.<ActivityFamilyAddBinding>inflateInternal(inflater, R.layout.activity_family_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFamilyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated without a parent and not attached.
    return ViewDataBinding.<ActivityFamilyAddBinding>inflateInternal(inflater, R.layout.activity_family_add, null, false, component);
  }

  public static ActivityFamilyAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_family_add layout; the base result is cast to
    // this type.
    return (ActivityFamilyAddBinding)bind(component, view, R.layout.activity_family_add);
  }
}
