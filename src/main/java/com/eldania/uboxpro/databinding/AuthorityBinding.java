/*
 * Holds typed references to six row containers, their matching text views, one image and the
 * included title binding. It declares no bindable variables, so the class only stores what the
 * base constructor is given. Its inflate and bind overloads pass R.layout.activity_authority with
 * the default component to ViewDataBinding.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldania.uboxpro.R;

/**
 * Binding for the system permissions screen; the fields point to the views of activity_authority.
 */
public abstract class AuthorityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final LinearLayout llLoc;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llShoot;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final ImageView right1;

  /**
   * This is a nested binding, not a view: the included title layout's own fields are reached
   * through it.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvShoot;

  @NonNull
  public final TextView tvStorage;

  protected AuthorityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBle,
      LinearLayout llLoc,
      LinearLayout llMic,
      LinearLayout llNotification,
      LinearLayout llShoot,
      LinearLayout llStorage,
      ImageView right1,
      DetailTitleViewBinding titleBar,
      TextView tvBle,
      TextView tvLoc,
      TextView tvMic,
      TextView tvNotification,
      TextView tvShoot,
      TextView tvStorage) {
    // The count passed by the subclass sizes the base class's observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBle = llBle;
    this.llLoc = llLoc;
    this.llMic = llMic;
    this.llNotification = llNotification;
    this.llShoot = llShoot;
    this.llStorage = llStorage;
    this.right1 = right1;
    this.titleBar = titleBar;
    this.tvBle = tvBle;
    this.tvLoc = tvLoc;
    this.tvMic = tvMic;
    this.tvNotification = tvNotification;
    this.tvShoot = tvShoot;
    this.tvStorage = tvStorage;
  }

  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Fills in the default component; attachToParent plays the role of LayoutInflater's
    // attachToRoot.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, returning a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // True adds the inflated view to root; false only lets root supply layout parameters.
    return ViewDataBinding.<AuthorityBinding>inflateInternal(inflater, R.layout.activity_authority, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same inflation with a null root and no attaching.
    return ViewDataBinding.<AuthorityBinding>inflateInternal(inflater, R.layout.activity_authority, null, false, component);
  }

  public static AuthorityBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_authority layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthorityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result; the layout id is the same one the inflate methods use.
    return (AuthorityBinding)bind(component, view, R.layout.activity_authority);
  }
}
