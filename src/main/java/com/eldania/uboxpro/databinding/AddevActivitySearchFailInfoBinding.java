/*
 * Holds typed references to the views of the addev_activity_search_fail_info layout and to an
 * AddevResultTimeOutViewModel stored in mAddFailVM. The views include a back image, a retry
 * button, a scrolling steps container and text views for tips, UID, password and Wi-Fi. The
 * inflate overloads create the tree from R.layout.addev_activity_search_fail_info, and bind wraps
 * an existing tree. Both delegate to ViewDataBinding, and DataBindingUtil.getDefaultComponent() is
 * used when no component is passed. The subclass implements setAddFailVM, and getAddFailVM returns
 * the stored model.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.result.AddevResultTimeOutViewModel;

/**
 * Abstract. The subclass provides setAddFailVM and the code that pushes model values into these
 * views.
 */
public abstract class AddevActivitySearchFailInfoBinding extends ViewDataBinding {
  /**
   * Unlike the title fields in the other screens here, this layout exposes its header pieces
   * directly, such as back and titleFather, with no nested title binding.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView ivScanFourFail;

  @NonNull
  public final ImageView ivUidCopy;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout settingDeviceidRl;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final RelativeLayout titleFather;

  @NonNull
  public final TextView tvContentTipBig;

  @NonNull
  public final TextView tvContentTipS1;

  @NonNull
  public final TextView tvFourTitle;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTopTipBattry;

  @NonNull
  public final TextView tvUidContent;

  @NonNull
  public final TextView tvWifi;

  /**
   * The type is AddevResultTimeOutViewModel even though the field and accessors are named
   * AddFailVM. It is protected so the subclass can store it, and it is null until then.
   */
  @Bindable
  protected AddevResultTimeOutViewModel mAddFailVM;

  /**
   * The arguments are assigned positionally in this order. _localFieldCount is handed to
   * ViewDataBinding to size its tracking of observed values.
   */
  public AddevActivitySearchFailInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button btnRetry, LinearLayout deviceSetRoot,
      ImageView ivScanFourFail, ImageView ivUidCopy, ScrollView scrollView,
      RelativeLayout settingDeviceidRl, LinearLayout stepsContainer, RelativeLayout titleFather,
      TextView tvContentTipBig, TextView tvContentTipS1, TextView tvFourTitle, TextView tvPassword,
      TextView tvTopTipBattry, TextView tvUidContent, TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnRetry = btnRetry;
    this.deviceSetRoot = deviceSetRoot;
    this.ivScanFourFail = ivScanFourFail;
    this.ivUidCopy = ivUidCopy;
    this.scrollView = scrollView;
    this.settingDeviceidRl = settingDeviceidRl;
    this.stepsContainer = stepsContainer;
    this.titleFather = titleFather;
    this.tvContentTipBig = tvContentTipBig;
    this.tvContentTipS1 = tvContentTipS1;
    this.tvFourTitle = tvFourTitle;
    this.tvPassword = tvPassword;
    this.tvTopTipBattry = tvTopTipBattry;
    this.tvUidContent = tvUidContent;
    this.tvWifi = tvWifi;
  }

  /**
   * Takes null, and the subclass decides how the model's presence or absence reaches the views.
   */
  public abstract void setAddFailVM(@Nullable AddevResultTimeOutViewModel addFailVM);

  @Nullable
  public AddevResultTimeOutViewModel getAddFailVM() {
    return mAddFailVM;
  }

  @NonNull
  public static AddevActivitySearchFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() provides the default component, so this overload is the same as the
    // deprecated one that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivitySearchFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root is used only so LayoutInflater can build layout
    // params for the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_search_fail_info, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivitySearchFailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivitySearchFailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give back a detached tree for the caller to place.
    return ViewDataBinding.<AddevActivitySearchFailInfoBinding>inflateInternal(inflater, R.layout.addev_activity_search_fail_info, null, false, component);
  }

  public static AddevActivitySearchFailInfoBinding bind(@NonNull View view) {
    // The view is expected to be the root of a tree inflated from addev_activity_search_fail_info,
    // because that layout id guides the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivitySearchFailInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding from the base bind to this class with a cast.
    return (AddevActivitySearchFailInfoBinding)bind(component, view, R.layout.addev_activity_search_fail_info);
  }
}
