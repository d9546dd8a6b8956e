/*
 * Declares the binding for the activity_my_web layout. Public final fields hold its views,
 * including a nested DetailTitleViewBinding, and a bindable WebHelpViewModel field is stored by a
 * subclass through setWebHelpVM. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and bind wraps a view already inflated from it; both use the default
 * component unless one is passed.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.my.R;
import cn.sylato.my.help.WebHelpViewModel;
import cn.sylato.widget.ProgressWebView;

public abstract class ActivityMvWebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final LinearLayout customerLl;

  @NonNull
  public final LinearLayout titleBarView;

  @NonNull
  public final DetailTitleViewBinding titleDetail;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final ProgressWebView webView;

  /**
   * Read through getWebHelpVM; it stays null until setWebHelpVM stores a model.
   */
  @Bindable
  protected WebHelpViewModel mWebHelpVM;

  /**
   * _localFieldCount is how many observable slots the subclass can register.
   */
  public ActivityMvWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutLayout, LinearLayout customerLl, LinearLayout titleBarView,
      DetailTitleViewBinding titleDetail, TextView tvCustomerService, ProgressWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.customerLl = customerLl;
    this.titleBarView = titleBarView;
    this.titleDetail = titleDetail;
    this.tvCustomerService = tvCustomerService;
    this.webView = webView;
  }

  public abstract void setWebHelpVM(@Nullable WebHelpViewModel webHelpVM);

  @Nullable
  public WebHelpViewModel getWebHelpVM() {
    return mWebHelpVM;
  }

  @NonNull
  public static ActivityMvWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return (ActivityMvWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_web, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityMvWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMvWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_web, root, attachToRoot, bindingComponent);
  }

  public static ActivityMvWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvWebBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast fails with ClassCastException if the view's binding is of another type.
    return (ActivityMvWebBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_my_web);
  }
}
