/*
 * Exposes the views of the reset-password layout as typed fields and holds the
 * ResetPasswordViewModel they display. The static inflate and bind methods build instances from
 * the activity_mv_reset_password layout through ViewDataBinding, which creates the concrete
 * subclass for that layout. Callers then pass a view model to setViewModel, and the subclass
 * pushes its values into these views.
 */
package cn.sylato.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.resetpassword.ResetPasswordViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivityMvResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etResetPassword;

  @NonNull
  public final EditText etResetPassword2;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final LinearLayout llUserinfoPassword;

  @NonNull
  public final ScrollView resetPasswordScroll;

  @NonNull
  public final DetailTitleViewBinding titleBar;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
   * is set, and it can be set back to null.
   */
  @Bindable
  protected ResetPasswordViewModel mViewModel;

  /**
   * Receives views that the subclass has already located. The fields are final, so each view is
   * fixed for the life of this binding. _localFieldCount is the number of observable slots the
   * base class tracks for this layout.
   */
  public ActivityMvResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFinish, EditText etResetPassword, EditText etResetPassword2, ImageView ivEye,
      ImageView ivEye2, LinearLayout llUserinfoPassword, ScrollView resetPasswordScroll,
      DetailTitleViewBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.etResetPassword = etResetPassword;
    this.etResetPassword2 = etResetPassword2;
    this.ivEye = ivEye;
    this.ivEye2 = ivEye2;
    this.llUserinfoPassword = llUserinfoPassword;
    this.resetPasswordScroll = resetPasswordScroll;
    this.titleBar = titleBar;
  }

  /**
   * The subclass stores the model, marks every dependent view dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Goes through ViewDataBinding.inflateInternal so that the binding registered for this layout
    // is created, not this abstract type.
    return ViewDataBinding.<ActivityMvResetPasswordBinding>inflateInternal(inflater, cn.sylato.login.R.layout.activity_mv_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMvResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is returned detached for
    // the caller to place, for example with setContentView.
    return ViewDataBinding.<ActivityMvResetPasswordBinding>inflateInternal(inflater, cn.sylato.login.R.layout.activity_mv_reset_password, null, false, component);
  }

  public static ActivityMvResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvResetPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from activity_mv_reset_password. The cast relies on the binding for
    // that layout being of this type.
    return (ActivityMvResetPasswordBinding)bind(component, view, cn.sylato.login.R.layout.activity_mv_reset_password);
  }
}
