/*
 * Exposes typed references to the views of the activity_share_config layout, along with the
 * ShareConfigViewModel set on it. Callers get an instance from inflate, which builds a new view
 * tree from R.layout.activity_share_config. They can also use bind, which wraps a view already
 * inflated from that layout. The overloads that take no component fill in DataBindingUtil's
 * default component. setViewModel is abstract and implemented by ActivityShareConfigBindingImpl,
 * and getViewModel reads the protected field that subclass writes.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.ShareConfigViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityShareConfigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomGrayBg;

  /**
   * Null until a view model is set; it is protected so the subclass's setViewModel can write it.
   */
  @Bindable
  protected ShareConfigViewModel mViewModel;

  /**
   * This is a binding for the included title layout rather than a plain view, so the title's own
   * views are reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ListView friendLv;

  @NonNull
  public final ImageView imCleanInput;

  @NonNull
  public final RelativeLayout rlShareInputLayout;

  @NonNull
  public final EditText shareAccountEt;

  @NonNull
  public final LinearLayout shareInputLl;

  @NonNull
  public final Button shareNextBtn;

  @NonNull
  public final LinearLayout shareScrollHeader;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount goes to
   * ViewDataBinding as the number of observed local fields.
   */
  public ActivityShareConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomGrayBg, DetailTitleViewBinding detailTitle, ListView friendLv,
      ImageView imCleanInput, RelativeLayout rlShareInputLayout, EditText shareAccountEt,
      LinearLayout shareInputLl, Button shareNextBtn, LinearLayout shareScrollHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGrayBg = bottomGrayBg;
    this.detailTitle = detailTitle;
    this.friendLv = friendLv;
    this.imCleanInput = imCleanInput;
    this.rlShareInputLayout = rlShareInputLayout;
    this.shareAccountEt = shareAccountEt;
    this.shareInputLl = shareInputLl;
    this.shareNextBtn = shareNextBtn;
    this.shareScrollHeader = shareScrollHeader;
  }

  public abstract void setViewModel(@Nullable ShareConfigViewModel viewModel);

  @Nullable
  public ShareConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component, so this is the same as the
    // four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityShareConfigBinding>inflateInternal(inflater, R.layout.activity_share_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root view gets no parent layout parameters and
    // stays unattached.
    return ViewDataBinding.<ActivityShareConfigBinding>inflateInternal(inflater, R.layout.activity_share_config, null, false, component);
  }

  public static ActivityShareConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for the given layout id, and the
    // result is cast to this type.
    return (ActivityShareConfigBinding)bind(component, view, R.layout.activity_share_config);
  }
}
