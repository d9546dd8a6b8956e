/*
 * Declares the binding type for the activity_face_add layout. It holds final references to an
 * add-face button, an add-phone image and the included title binding, plus a bindable
 * MyAccountViewModel. Every inflate overload ends in inflateInternal with this layout's id, and
 * both bind overloads end in the base bind. A subclass must supply setViewModel.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.my.R;
import cn.sylato.my.account.MyAccountViewModel;

public abstract class ActivityFaceAddBinding extends ViewDataBinding {
  @NonNull
  public final Button addFaceBtn;

  @NonNull
  public final ImageView addPhoneBtn;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * Protected so the subclass's setViewModel can write it. It is null until a view model is set.
   */
  @Bindable
  protected MyAccountViewModel mViewModel;

  /**
   * The subclass passes the views already cast from its slot array, along with the number of
   * fields it observes.
   */
  public ActivityFaceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addFaceBtn, ImageView addPhoneBtn, DetailTitleViewBinding detailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFaceBtn = addFaceBtn;
    this.addPhoneBtn = addPhoneBtn;
    this.detailTitle = detailTitle;
  }

  public abstract void setViewModel(@Nullable MyAccountViewModel viewModel);

  @Nullable
  public MyAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null.
    return ViewDataBinding.<ActivityFaceAddBinding>inflateInternal(inflater, R.layout.activity_face_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated without a parent and not attached.
    return ViewDataBinding.<ActivityFaceAddBinding>inflateInternal(inflater, R.layout.activity_face_add, null, false, component);
  }

  public static ActivityFaceAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_face_add layout; the base result is cast to this
    // type.
    return (ActivityFaceAddBinding)bind(component, view, R.layout.activity_face_add);
  }
}
