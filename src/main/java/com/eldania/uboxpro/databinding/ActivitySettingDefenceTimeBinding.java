/*
 * Holds the defence-time layout's views as public final fields, with a DefenceSettingViewModel
 * slot that has the same type as the defence-settings binding's. The views are four numbered
 * groups of start text, end text, delete image and row layout; seven week checkboxes; and buttons
 * and container layouts. Static inflate and bind overloads fill in DataBindingUtil's default
 * component and end in deprecated overloads that pass R.layout.activity_setting_defence_time to
 * the base class. A subclass implements setViewModel, and getViewModel returns what it stored.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.tape.DefenceSettingViewModel;
import cn.sylato.settings.R;

public abstract class ActivitySettingDefenceTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addTimeBtn;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout deviceSetRoot;

  /**
   * endTime1 to endTime4 are paired by number with startTime1 to startTime4, imgDelete1 to
   * imgDelete4 and timeLl1 to timeLl4.
   */
  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final TextView endTime3;

  @NonNull
  public final TextView endTime4;

  /**
   * The four delete images follow the same 1 to 4 numbering as the time rows.
   */
  @NonNull
  public final ImageView imgDelete1;

  @NonNull
  public final ImageView imgDelete2;

  @NonNull
  public final ImageView imgDelete3;

  @NonNull
  public final ImageView imgDelete4;

  @NonNull
  public final Button okBtn;

  /**
   * The start texts use the same numbering as the end texts and delete images.
   */
  @NonNull
  public final TextView startTime1;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView startTime3;

  @NonNull
  public final TextView startTime4;

  @NonNull
  public final RelativeLayout taskRl;

  /**
   * timeLl has no number, unlike timeLl1 to timeLl4, so it sits outside the four numbered groups.
   */
  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final LinearLayout timeLl1;

  @NonNull
  public final LinearLayout timeLl2;

  @NonNull
  public final LinearLayout timeLl3;

  @NonNull
  public final LinearLayout timeLl4;

  @NonNull
  public final RelativeLayout timeRl;

  @NonNull
  public final LinearLayout timeRlTitle;

  /**
   * There are seven numbered checkboxes, weekCb1 to weekCb7, each a separate field rather than an
   * array, so code that loops over them must list all seven.
   */
  @NonNull
  public final CheckBox weekCb1;

  @NonNull
  public final CheckBox weekCb2;

  @NonNull
  public final CheckBox weekCb3;

  @NonNull
  public final CheckBox weekCb4;

  @NonNull
  public final CheckBox weekCb5;

  @NonNull
  public final CheckBox weekCb6;

  @NonNull
  public final CheckBox weekCb7;

  @NonNull
  public final LinearLayout weekLl;

  /**
   * The view model type is shared with ActivitySettingDefenceBinding, so the same instance type
   * can be set on either binding. The field stays null until setViewModel runs.
   */
  @Bindable
  protected DefenceSettingViewModel mViewModel;

  /**
   * Thirty-two views are passed positionally, sorted by name. Many share a type, such as the eight
   * TextViews and seven CheckBoxes, so swapping two arguments in the subclass would still compile
   * but would bind the wrong views.
   */
  public ActivitySettingDefenceTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addTimeBtn, DetailTitleViewBinding detailTitle,
      RelativeLayout deviceSetRoot, TextView endTime1, TextView endTime2, TextView endTime3,
      TextView endTime4, ImageView imgDelete1, ImageView imgDelete2, ImageView imgDelete3,
      ImageView imgDelete4, Button okBtn, TextView startTime1, TextView startTime2,
      TextView startTime3, TextView startTime4, RelativeLayout taskRl, LinearLayout timeLl,
      LinearLayout timeLl1, LinearLayout timeLl2, LinearLayout timeLl3, LinearLayout timeLl4,
      RelativeLayout timeRl, LinearLayout timeRlTitle, CheckBox weekCb1, CheckBox weekCb2,
      CheckBox weekCb3, CheckBox weekCb4, CheckBox weekCb5, CheckBox weekCb6, CheckBox weekCb7,
      LinearLayout weekLl) {
    // _localFieldCount goes straight to the base class, and every view is then stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTimeBtn = addTimeBtn;
    this.detailTitle = detailTitle;
    this.deviceSetRoot = deviceSetRoot;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.endTime3 = endTime3;
    this.endTime4 = endTime4;
    this.imgDelete1 = imgDelete1;
    this.imgDelete2 = imgDelete2;
    this.imgDelete3 = imgDelete3;
    this.imgDelete4 = imgDelete4;
    this.okBtn = okBtn;
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.startTime3 = startTime3;
    this.startTime4 = startTime4;
    this.taskRl = taskRl;
    this.timeLl = timeLl;
    this.timeLl1 = timeLl1;
    this.timeLl2 = timeLl2;
    this.timeLl3 = timeLl3;
    this.timeLl4 = timeLl4;
    this.timeRl = timeRl;
    this.timeRlTitle = timeRlTitle;
    this.weekCb1 = weekCb1;
    this.weekCb2 = weekCb2;
    this.weekCb3 = weekCb3;
    this.weekCb4 = weekCb4;
    this.weekCb5 = weekCb5;
    this.weekCb6 = weekCb6;
    this.weekCb7 = weekCb7;
    this.weekLl = weekLl;
  }

  public abstract void setViewModel(@Nullable DefenceSettingViewModel viewModel);

  @Nullable
  public DefenceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingDefenceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingDefenceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // The deprecated overload is reached with a null parent and attachToRoot false, so the caller
    // attaches the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDefenceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingDefenceTimeBinding>inflateInternal(inflater, R.layout.activity_setting_defence_time, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingDefenceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with the same layout id, so all overloads produce
    // this binding type for that layout.
    return ViewDataBinding.<ActivitySettingDefenceTimeBinding>inflateInternal(inflater, R.layout.activity_setting_defence_time, root, attachToRoot, component);
  }

  public static ActivitySettingDefenceTimeBinding bind(@NonNull View view) {
    // This uses the default component, like the component-less inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingDefenceTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingDefenceTimeBinding)bind(component, view, R.layout.activity_setting_defence_time);
  }
}
