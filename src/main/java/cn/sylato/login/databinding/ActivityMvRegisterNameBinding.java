/*
 * Base data-binding type for R.layout.activity_mv_register_name: it exposes eight of the layout's
 * views as public final fields and holds a bindable RegisterNameViewModel. setViewModel is
 * abstract; ActivityMvRegisterNameBindingImpl stores the model and schedules the views to be
 * refreshed. Every static bind and inflate overload ends in ViewDataBinding's bind or
 * inflateInternal with this layout. The overloads without a component argument pass
 * DataBindingUtil's default component, and the result is cast to this type.
 */
package cn.sylato.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.R;
import cn.sylato.login.register.RegisterNameViewModel;

public abstract class ActivityMvRegisterNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLoginBottom;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llRegisterContent;

  @NonNull
  public final ImageView loginWithAmazon;

  @NonNull
  public final ScrollView registerScroll;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Holds the model last passed to setViewModel; getViewModel returns it unchanged, which is null
   * until a model is set.
   */
  @Bindable
  protected RegisterNameViewModel mViewModel;

  /**
   * Hands the binding component, the root view and the count of observable fields the binding may
   * watch to ViewDataBinding, then keeps the views that the subclass has already located.
   */
  public ActivityMvRegisterNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAgreement, ImageView ivLogo, LinearLayout llLoginBottom, LinearLayout llLogo,
      LinearLayout llRegisterContent, ImageView loginWithAmazon, ScrollView registerScroll,
      TextView tvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAgreement = ivAgreement;
    this.ivLogo = ivLogo;
    this.llLoginBottom = llLoginBottom;
    this.llLogo = llLogo;
    this.llRegisterContent = llRegisterContent;
    this.loginWithAmazon = loginWithAmazon;
    this.registerScroll = registerScroll;
    this.tvAgreement = tvAgreement;
  }

  /**
   * The implementation stores the model, marks the binding dirty and requests a rebind, so the
   * views pick up the new model on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable RegisterNameViewModel viewModel);

  @Nullable
  public RegisterNameViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityMvRegisterNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvRegisterNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that binding this layout yields an instance of this type; a view from
    // another layout would not.
    return (ActivityMvRegisterNameBinding)bind(component, view, R.layout.activity_mv_register_name);
  }

  @NonNull
  public static ActivityMvRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and then binds the
    // result, so this returns a binding whose views are already found.
    return (ActivityMvRegisterNameBinding)inflateInternal(inflater, R.layout.activity_mv_register_name, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return (ActivityMvRegisterNameBinding)inflateInternal(inflater, R.layout.activity_mv_register_name, null, false, component);
  }
}
