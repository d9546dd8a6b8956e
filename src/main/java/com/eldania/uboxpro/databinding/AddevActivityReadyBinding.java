/*
 * Holds typed references to the views of the addev_activity_ready layout and to an
 * AddevReadyViewModel, so screen code can reach the button, checkbox, GIF, image, scroll and text
 * views without looking them up by id. The static inflate overloads build the view tree from
 * R.layout.addev_activity_ready, and bind wraps a tree that already exists; both hand the work to
 * ViewDataBinding. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass implements setAddReadyVM, and
 * getAddReadyVM reads back the protected mAddReadyVM field.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.sylato.device.ui.main.AddevReadyViewModel;

import com.cunoraz.gifview.library.GifView;

/**
 * Abstract because the subclass supplies setAddReadyVM and the logic that pushes model values into
 * these views.
 */
public abstract class AddevActivityReadyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox checkbox;

  /**
   * A nested binding rather than a View, so the title's own views are reached through its fields.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  /**
   * A GifView from the com.cunoraz.gifview library, unlike gifView1 to gifView3, which are plain
   * ImageView fields.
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
  public final ScrollView readyScroll;

  @NonNull
  public final LinearLayout resetTipLl;

  @NonNull
  public final RelativeLayout rlPublicOneView;

  @NonNull
  public final LinearLayout rlPublicThreeView;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textDetail02;

  @NonNull
  public final TextView textDetail03;

  @NonNull
  public final TextView textHelp;

  /**
   * Protected so the implementing subclass can store the model here, and it stays null until a
   * model is stored.
   */
  @Bindable
  protected AddevReadyViewModel mAddReadyVM;

  /**
   * _localFieldCount goes to the ViewDataBinding constructor, which sizes its tracking of observed
   * values from it. The remaining arguments are views that are already found and are kept
   * unchanged.
   */
  public AddevActivityReadyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CheckBox checkbox, DetailTitleViewBinding detailTitle, GifView gifView,
      ImageView gifView1, ImageView gifView2, ImageView gifView3, ScrollView readyScroll,
      LinearLayout resetTipLl, RelativeLayout rlPublicOneView, LinearLayout rlPublicThreeView,
      TextView textDetail, TextView textDetail02, TextView textDetail03, TextView textHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.detailTitle = detailTitle;
    this.gifView = gifView;
    this.gifView1 = gifView1;
    this.gifView2 = gifView2;
    this.gifView3 = gifView3;
    this.readyScroll = readyScroll;
    this.resetTipLl = resetTipLl;
    this.rlPublicOneView = rlPublicOneView;
    this.rlPublicThreeView = rlPublicThreeView;
    this.textDetail = textDetail;
    this.textDetail02 = textDetail02;
    this.textDetail03 = textDetail03;
    this.textHelp = textHelp;
  }

  /**
   * Takes null, as the annotation allows, and the subclass decides how the model reaches the
   * views.
   */
  public abstract void setAddReadyVM(@Nullable AddevReadyViewModel addReadyVM);

  @Nullable
  public AddevReadyViewModel getAddReadyVM() {
    return mAddReadyVM;
  }

  @NonNull
  public static AddevActivityReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component, so this overload behaves the
    // same as passing that component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, LayoutInflater still uses a non-null root to build layout params
    // for the inflated root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.addev_activity_ready, root, attachToRoot, component);
  }

  @NonNull
  public static AddevActivityReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree whose root has no layout params
    // taken from a parent.
    return ViewDataBinding.<AddevActivityReadyBinding>inflateInternal(inflater, R.layout.addev_activity_ready, null, false, component);
  }

  public static AddevActivityReadyBinding bind(@NonNull View view) {
    // The view is expected to be the root of a tree inflated from addev_activity_ready, because
    // that layout id drives the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityReadyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, and this cast narrows it to this type.
    return (AddevActivityReadyBinding)bind(component, view, R.layout.addev_activity_ready);
  }
}
