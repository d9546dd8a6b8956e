/*
 * Provides typed fields for the views of the activity_share_main layout and the ShareMainViewModel
 * attached to it. inflate creates a new view tree from R.layout.activity_share_main, and bind
 * wraps a view tree already built from it. Each overload without a component argument fills in
 * DataBindingUtil's default component. The abstract setViewModel is implemented in
 * ActivityShareMainBindingImpl, which stores into the protected field that getViewModel returns.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.home.viewmodel.ShareMainViewModel;

import com.eldania.uboxpro.R;

public abstract class ActivityShareMainBinding extends ViewDataBinding {
  /**
   * Null until set; protected so the subclass's setViewModel can assign it.
   */
  @Bindable
  protected ShareMainViewModel mViewModel;

  /**
   * This is the binding of the included title layout; the title's views are accessed through it
   * rather than through this class.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView ivCameraHeaderIc;

  @NonNull
  public final ImageView ivShareQr;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final LinearLayout shareScrollHeader;

  @NonNull
  public final ListView sharedLv;

  @NonNull
  public final TextView sharedNameTv;

  @NonNull
  public final TextView sharedNumTv;

  @NonNull
  public final TextView tvShareByQr;

  @NonNull
  public final TextView tvSharedUid;

  /**
   * Assigns each view argument to its final field as given. _localFieldCount is forwarded to
   * ViewDataBinding as the count of observed local fields.
   */
  public ActivityShareMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailTitleViewBinding detailTitle, TextView deviceNameTv, ImageView ivCameraHeaderIc,
      ImageView ivShareQr, Button shareBtn, LinearLayout shareScrollHeader, ListView sharedLv,
      TextView sharedNameTv, TextView sharedNumTv, TextView tvShareByQr, TextView tvSharedUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.deviceNameTv = deviceNameTv;
    this.ivCameraHeaderIc = ivCameraHeaderIc;
    this.ivShareQr = ivShareQr;
    this.shareBtn = shareBtn;
    this.shareScrollHeader = shareScrollHeader;
    this.sharedLv = sharedLv;
    this.sharedNameTv = sharedNameTv;
    this.sharedNumTv = sharedNumTv;
    this.tvShareByQr = tvShareByQr;
    this.tvSharedUid = tvSharedUid;
  }

  public abstract void setViewModel(@Nullable ShareMainViewModel viewModel);

  @Nullable
  public ShareMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the new view out of root, which then only provides layout
    // parameters.
    return ViewDataBinding.<ActivityShareMainBinding>inflateInternal(inflater, R.layout.activity_share_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root view has no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityShareMainBinding>inflateInternal(inflater, R.layout.activity_share_main, null, false, component);
  }

  public static ActivityShareMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the base bind returns for layout activity_share_main to
    // this type.
    return (ActivityShareMainBinding)bind(component, view, R.layout.activity_share_main);
  }
}
