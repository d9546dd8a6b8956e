/*
 * Typed view holder for the activity_setting_switch_sim layout: one final field per exposed view,
 * the nested title binding and the bound view model. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in the base
 * bind with it. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ActivitySettingSwitchSimBindingImpl fills the fields through the constructor and implements
 * setApnInfoVM.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingSimCardViewModel;
import cn.sylato.settings.R;
import cn.sylato.widget.CountDownLoadingView;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Abstract, so callers depend only on the view fields and the model setter; the object that
 * inflate or bind returns is the concrete ActivitySettingSwitchSimBindingImpl.
 */
public abstract class ActivitySettingSwitchSimBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final RelativeLayout addRl;

  @NonNull
  public final ScrollView apnScroll;

  @NonNull
  public final RelativeLayout authLl;

  @NonNull
  public final CountDownLoadingView countDownView;

  /**
   * A binding for an included layout, not a View; reach the title's views through its own fields.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView ivApnAuthPiont;

  @NonNull
  public final ImageView ivInputApnNameDel;

  @NonNull
  public final ImageView ivInputPasswordDel;

  @NonNull
  public final ImageView ivInputUsernameDel;

  /**
   * A TextView, unlike the neighbouring EditTexts; the Impl sets its text and writes its text
   * back, but attaches no change command to it.
   */
  @NonNull
  public final TextView setApnAuthEt;

  @NonNull
  public final EditText setApnNameEt;

  @NonNull
  public final EditText setApnPasswordEt;

  @NonNull
  public final AutoCompleteTextView setApnUsernameEt;

  @NonNull
  public final CheckBox simFirstCb;

  /**
   * Last model passed to setApnInfoVM, null before the first call; getApnInfoVM returns it and the
   * subclass reads it on every rebind.
   */
  @Bindable
  protected DeviceSettingSimCardViewModel mApnInfoVM;

  /**
   * Only stores references to views that the caller has already inflated and located;
   * _localFieldCount tells the base class how many observed slots to track (8 in the Impl).
   */
  public ActivitySettingSwitchSimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, RelativeLayout addRl, ScrollView apnScroll, RelativeLayout authLl,
      CountDownLoadingView countDownView, DetailTitleViewBinding detailTitle,
      ImageView ivApnAuthPiont, ImageView ivInputApnNameDel, ImageView ivInputPasswordDel,
      ImageView ivInputUsernameDel, TextView setApnAuthEt, EditText setApnNameEt,
      EditText setApnPasswordEt, AutoCompleteTextView setApnUsernameEt, CheckBox simFirstCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.addRl = addRl;
    this.apnScroll = apnScroll;
    this.authLl = authLl;
    this.countDownView = countDownView;
    this.detailTitle = detailTitle;
    this.ivApnAuthPiont = ivApnAuthPiont;
    this.ivInputApnNameDel = ivInputApnNameDel;
    this.ivInputPasswordDel = ivInputPasswordDel;
    this.ivInputUsernameDel = ivInputUsernameDel;
    this.setApnAuthEt = setApnAuthEt;
    this.setApnNameEt = setApnNameEt;
    this.setApnPasswordEt = setApnPasswordEt;
    this.setApnUsernameEt = setApnUsernameEt;
    this.simFirstCb = simFirstCb;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; null clears the bound
   * values on the next pass.
   */
  public abstract void setApnInfoVM(@Nullable DeviceSettingSimCardViewModel ApnInfoVM);

  @Nullable
  public DeviceSettingSimCardViewModel getApnInfoVM() {
    return mApnInfoVM;
  }

  /**
   * Inflates without a parent, the same as inflate(inflater, null, false) with the default
   * component, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySettingSwitchSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view tree already inflated from activity_setting_switch_sim; the result is cast to this
   * type.
   */
  public static ActivitySettingSwitchSimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false root only supplies
   * layout params.
   */
  @NonNull
  public static ActivitySettingSwitchSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component lets a custom DataBindingComponent supply binding adapters; null is accepted.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingSwitchSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSwitchSimBinding>inflateInternal(inflater, R.layout.activity_setting_switch_sim, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingSwitchSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSwitchSimBinding>inflateInternal(inflater, R.layout.activity_setting_switch_sim, null, false, component);
  }

  /**
   * Casts the base result, so the view must come from this layout for the cast to hold.
   */
  @Deprecated
  public static ActivitySettingSwitchSimBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingSwitchSimBinding)bind(component, view, R.layout.activity_setting_switch_sim);
  }
}
