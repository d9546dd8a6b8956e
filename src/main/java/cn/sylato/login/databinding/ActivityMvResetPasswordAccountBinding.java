/*
 * Connects the reset-password account layout to a ResetPasswordAccountViewModel, holding the
 * layout's login button, scroll view and nested title bar binding as final fields. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_mv_reset_password_account. The overloads without a component pass
 * DataBindingUtil's default component. setViewModel is abstract, so a subclass supplies it, and
 * getViewModel reads mViewModel back.
 */
package cn.sylato.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.R;
import cn.sylato.login.resetpassword.ResetPasswordAccountViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivityMvResetPasswordAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ScrollView resetPasswordScroll;

  @NonNull
  public final DetailTitleViewBinding titleBar;

  @Bindable
  protected ResetPasswordAccountViewModel mViewModel;

  public ActivityMvResetPasswordAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, ScrollView resetPasswordScroll,
      DetailTitleViewBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.resetPasswordScroll = resetPasswordScroll;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ResetPasswordAccountViewModel viewModel);

  @Nullable
  public ResetPasswordAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reaches the deprecated four-argument overload, filling in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the two-argument overload, which inflates with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type without a cast.
    return ViewDataBinding.<ActivityMvResetPasswordAccountBinding>inflateInternal(inflater, R.layout.activity_mv_reset_password_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvResetPasswordAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMvResetPasswordAccountBinding>inflateInternal(inflater, R.layout.activity_mv_reset_password_account, null, false, component);
  }

  public static ActivityMvResetPasswordAccountBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvResetPasswordAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this binding.
    return (ActivityMvResetPasswordAccountBinding)bind(component, view, R.layout.activity_mv_reset_password_account);
  }
}
