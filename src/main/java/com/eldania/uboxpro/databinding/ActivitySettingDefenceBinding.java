/*
 * Exposes the defence-settings layout's title include, root layout, reset button, add area and
 * task list as final fields, together with a DefenceSettingViewModel slot. Static inflate and bind
 * methods default the component through DataBindingUtil and delegate to deprecated overloads that
 * pass R.layout.activity_setting_defence to the base class. A subclass implements setViewModel,
 * and getViewModel reads back the stored reference.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.tape.DefenceSettingViewModel;
import cn.sylato.settings.R;

public abstract class ActivitySettingDefenceBinding extends ViewDataBinding {
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final RelativeLayout rvTeskAdd;

  @NonNull
  public final ListView taskLv;

  /**
   * This field stays null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected DefenceSettingViewModel mViewModel;

  /**
   * The fields are final, so the views must be resolved before this constructor runs; the subclass
   * does that from its mapped-binding array.
   */
  public ActivitySettingDefenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailTitleViewBinding detailTitle, LinearLayout deviceSetRoot,
      Button resetBtn, RelativeLayout rvTeskAdd, ListView taskLv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTitle = detailTitle;
    this.deviceSetRoot = deviceSetRoot;
    this.resetBtn = resetBtn;
    this.rvTeskAdd = rvTeskAdd;
    this.taskLv = taskLv;
  }

  public abstract void setViewModel(@Nullable DefenceSettingViewModel viewModel);

  @Nullable
  public DefenceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingDefenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingDefenceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false are used, so layout params from a parent are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDefenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingDefenceBinding>inflateInternal(inflater, R.layout.activity_setting_defence, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDefenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingDefenceBinding>inflateInternal(inflater, R.layout.activity_setting_defence, root, attachToRoot, component);
  }

  public static ActivitySettingDefenceBinding bind(@NonNull View view) {
    // The default component is used here as well.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingDefenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingDefenceBinding)bind(component, view, R.layout.activity_setting_defence);
  }
}
