/*
 * Declares typed references to the views of the activity_setting_general layout and holds the
 * DeviceSettingGeneralViewModel they are bound to. The constructor receives views already found in
 * the inflated layout and keeps them in final fields, so callers use them directly instead of
 * looking them up by id. Each static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_setting_general, and each bind overload ends in ViewDataBinding.bind with the
 * same layout. Both fill in the default binding component when none is given. Storing a new view
 * model is left to the subclass, and getViewModel only reads the protected field.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.DeviceSettingGeneralViewModel;
import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public abstract class ActivitySettingGeneralBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final TextView fullDuplexDetail;

  @NonNull
  public final ImageView fullDuplexIcon;

  @NonNull
  public final TextView fullDuplexTitle;

  @NonNull
  public final TextView halfDuplexDetail;

  @NonNull
  public final ImageView halfDuplexIcon;

  @NonNull
  public final TextView halfDuplexTitle;

  @NonNull
  public final LinearLayout syncLl;

  @NonNull
  public final RelativeLayout talkDuplexFullView;

  @NonNull
  public final RelativeLayout talkDuplexHalfView;

  @NonNull
  public final TextView talkDuplexTitle;

  @Bindable
  protected DeviceSettingGeneralViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its table of observable registrations;
   * the other arguments are views already located in the inflated layout, stored in the order
   * given.
   */
  public ActivitySettingGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutLayout, DetailTitleViewBinding detailTitle, TextView fullDuplexDetail,
      ImageView fullDuplexIcon, TextView fullDuplexTitle, TextView halfDuplexDetail,
      ImageView halfDuplexIcon, TextView halfDuplexTitle, LinearLayout syncLl,
      RelativeLayout talkDuplexFullView, RelativeLayout talkDuplexHalfView,
      TextView talkDuplexTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
    this.fullDuplexDetail = fullDuplexDetail;
    this.fullDuplexIcon = fullDuplexIcon;
    this.fullDuplexTitle = fullDuplexTitle;
    this.halfDuplexDetail = halfDuplexDetail;
    this.halfDuplexIcon = halfDuplexIcon;
    this.halfDuplexTitle = halfDuplexTitle;
    this.syncLl = syncLl;
    this.talkDuplexFullView = talkDuplexFullView;
    this.talkDuplexHalfView = talkDuplexHalfView;
    this.talkDuplexTitle = talkDuplexTitle;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and how the views are
   * refreshed; null is accepted.
   */
  public abstract void setViewModel(@Nullable DeviceSettingGeneralViewModel viewModel);

  @Nullable
  public DeviceSettingGeneralViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout without a parent, using the default component; the caller has to attach
   * the returned root view itself.
   */
  @NonNull
  public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also receives the inflated
   * view.
   */
  @NonNull
  public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the explicit component straight through to inflateInternal together with the caller's
   * root and attach choice.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingGeneralBinding>inflateInternal(inflater, R.layout.activity_setting_general, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false, so the result is
   * detached.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingGeneralBinding>inflateInternal(inflater, R.layout.activity_setting_general, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_setting_general; the view has to be that layout's
   * root.
   */
  public static ActivitySettingGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the base bind call resolves the binding from this same layout id.
   */
  @Deprecated
  public static ActivitySettingGeneralBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingGeneralBinding)bind(component, view, R.layout.activity_setting_general);
  }
}
