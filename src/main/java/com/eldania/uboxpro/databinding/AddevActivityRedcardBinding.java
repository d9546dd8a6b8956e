/*
 * Declares the typed view handle for the red card screen layout. It exposes the layout's buttons,
 * animation and image views, tip containers, text views and the included title bar binding as
 * final fields, plus a bindable slot for an AddevRedTeaViewModel. The static inflate and bind
 * methods pass the layout id to the data binding library, which builds the concrete instance and
 * supplies the views to the constructor. How setting the view model affects the views is left to
 * that concrete class.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.redcard.AddevRedTeaViewModel;

import com.cunoraz.gifview.library.GifView;

public abstract class AddevActivityRedcardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteProfile;

  @NonNull
  public final Button btnDisableProfile;

  @NonNull
  public final Button btnDownloadAc;

  @NonNull
  public final Button btnEnableProfile;

  @NonNull
  public final Button btnGetEid;

  @NonNull
  public final Button btnGetFailedReson;

  @NonNull
  public final Button btnGetImei;

  @NonNull
  public final Button btngProfilesList;

  /**
   * This is a nested binding for the included title layout, not a plain view.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * gifView is a GifView, while gifView1 to gifView3 are plain ImageViews despite the shared
   * prefix.
   */
  @NonNull
  public final GifView gifView;

  @NonNull
  public final ImageView gifView1;

  @NonNull
  public final ImageView gifView2;

  @NonNull
  public final ImageView gifView3;

  @NonNull
  public final LinearLayout resetTipLl;

  @NonNull
  public final RelativeLayout rlPublicOneView;

  @NonNull
  public final LinearLayout rlPublicThreeView;

  @NonNull
  public final Button startPullTask;

  @NonNull
  public final TextView textDetail02;

  @NonNull
  public final TextView textDetail03;

  /**
   * Written only through the abstract setViewModel, so it stays null until a model is set.
   */
  @Bindable
  protected AddevRedTeaViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks.
   * Each view argument is stored unchanged.
   */
  public AddevActivityRedcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeleteProfile, Button btnDisableProfile, Button btnDownloadAc,
      Button btnEnableProfile, Button btnGetEid, Button btnGetFailedReson, Button btnGetImei,
      Button btngProfilesList, DetailTitleViewBinding detailTitle, GifView gifView,
      ImageView gifView1, ImageView gifView2, ImageView gifView3, LinearLayout resetTipLl,
      RelativeLayout rlPublicOneView, LinearLayout rlPublicThreeView, Button startPullTask,
      TextView textDetail02, TextView textDetail03) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnDisableProfile = btnDisableProfile;
    this.btnDownloadAc = btnDownloadAc;
    this.btnEnableProfile = btnEnableProfile;
    this.btnGetEid = btnGetEid;
    this.btnGetFailedReson = btnGetFailedReson;
    this.btnGetImei = btnGetImei;
    this.btngProfilesList = btngProfilesList;
    this.detailTitle = detailTitle;
    this.gifView = gifView;
    this.gifView1 = gifView1;
    this.gifView2 = gifView2;
    this.gifView3 = gifView3;
    this.resetTipLl = resetTipLl;
    this.rlPublicOneView = rlPublicOneView;
    this.rlPublicThreeView = rlPublicThreeView;
    this.startPullTask = startPullTask;
    this.textDetail02 = textDetail02;
    this.textDetail03 = textDetail03;
  }

  public abstract void setViewModel(@Nullable AddevRedTeaViewModel viewModel);

  @Nullable
  public AddevRedTeaViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, does not attach, and uses the default binding component.
   */
  @NonNull
  public static AddevActivityRedcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityRedcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. attachToRoot true adds the
    // tree to root, while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityRedcardBinding>inflateInternal(inflater, R.layout.addev_activity_redcard, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityRedcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as passing a null root and false to the four-argument form.
    return ViewDataBinding.<AddevActivityRedcardBinding>inflateInternal(inflater, R.layout.addev_activity_redcard, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static AddevActivityRedcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityRedcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the given view, and the result
    // is cast to this type.
    return (AddevActivityRedcardBinding)bind(component, view, R.layout.addev_activity_redcard);
  }
}
