/*
 * Holds typed references to the views of the activity_family_list layout, plus a
 * LocalListViewModel slot. Each bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_family_list, and each casts the result to this type. When
 * the caller gives no component, DataBindingUtil.getDefaultComponent() is filled in. The
 * constructor sets the view fields once. The model is written only through the abstract
 * setViewModel and read back through getViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.LocalListViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityFamilyListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addTv;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout familyAddLl;

  @NonNull
  public final LinearLayout familyEmptyLayout;

  @NonNull
  public final ConstraintLayout familyEmptyLl;

  @NonNull
  public final RelativeLayout familyListRl;

  @NonNull
  public final ListView familyLv;

  /**
   * Marked bindable so layout expressions can refer to it; a subclass assigns it inside
   * setViewModel.
   */
  @Bindable
  protected LocalListViewModel mViewModel;

  /**
   * Receives views already found by the subclass; _localFieldCount goes to ViewDataBinding as the
   * number of observed local fields the subclass will register.
   */
  public ActivityFamilyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addTv, DetailTitleViewBinding detailTitle, RelativeLayout familyAddLl,
      LinearLayout familyEmptyLayout, ConstraintLayout familyEmptyLl, RelativeLayout familyListRl,
      ListView familyLv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTv = addTv;
    this.detailTitle = detailTitle;
    this.familyAddLl = familyAddLl;
    this.familyEmptyLayout = familyEmptyLayout;
    this.familyEmptyLl = familyEmptyLl;
    this.familyListRl = familyListRl;
    this.familyLv = familyLv;
  }

  public static ActivityFamilyListBinding bind(@NonNull View view) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view using the layout id, then casts it to
    // this type.
    return (ActivityFamilyListBinding)bind(component, view, R.layout.activity_family_list);
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and attachToRoot
    // false. The returned root is therefore detached, and the caller must add it, for example with
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFamilyListBinding)inflateInternal(inflater, R.layout.activity_family_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityFamilyListBinding)inflateInternal(inflater, R.layout.activity_family_list, null, false, component);
  }

  @Nullable
  public LocalListViewModel getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LocalListViewModel viewModel);
}
