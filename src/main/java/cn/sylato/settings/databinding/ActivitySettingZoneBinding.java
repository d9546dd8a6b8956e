/*
 * Ties the activity_setting_zone layout to a set of named view references and one bindable
 * DeviceSettingZoneViewModel slot. Callers get an instance in one of two ways: they inflate the
 * layout through the static inflate overloads, or they wrap a view tree that is already inflated
 * through bind. Each overload without a component argument passes DataBindingUtil's default
 * component to the deprecated overload that takes one. A subclass passes every view into the
 * constructor and implements setViewModel, which stores the mViewModel value that getViewModel
 * returns.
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

import cn.sylato.device.DeviceSettingZoneViewModel;
import cn.sylato.device.ui.DeviceSettingZoneDrawWindow;
import cn.sylato.settings.R;
import cn.sylato.widget.DirectionView;
import cn.sylato.widget.RectView;

import com.cysatec.widget.FloatingAimPlayerView;

/**
 * Every public view field is final and non-null, so each one is fixed once construction ends and
 * keeps pointing into the same inflated tree for the life of the binding.
 */
public abstract class ActivitySettingZoneBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final RelativeLayout clearBtn;

  @NonNull
  public final LinearLayout clearGuideRl;

  @NonNull
  public final LinearLayout clearLl;

  @NonNull
  public final DirectionView directionView;

  /**
   * The drag windows, monitors and rect views come in four numbered sets.
   * ActivitySettingZoneBindingImpl fills each set from consecutive slots: for example,
   * dragWindow1, monitor1 and rectView1 come from slots 1, 2 and 3.
   */
  @NonNull
  public final DeviceSettingZoneDrawWindow dragWindow1;

  @NonNull
  public final DeviceSettingZoneDrawWindow dragWindow2;

  @NonNull
  public final DeviceSettingZoneDrawWindow dragWindow3;

  @NonNull
  public final DeviceSettingZoneDrawWindow dragWindow4;

  @NonNull
  public final RelativeLayout fillBtn;

  @NonNull
  public final LinearLayout fillGuideRl;

  @NonNull
  public final LinearLayout fillLl;

  @NonNull
  public final ImageView guildLive;

  @NonNull
  public final TextView guildSkipTv;

  @NonNull
  public final RelativeLayout hideBtn;

  @NonNull
  public final LinearLayout hideGuideRl;

  @NonNull
  public final ImageView hideIv;

  @NonNull
  public final LinearLayout hideLl;

  @NonNull
  public final RelativeLayout landRightLl;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final LinearLayout liveGuideLl;

  @NonNull
  public final TextView liveGuideTv;

  @NonNull
  public final FloatingAimPlayerView monitor1;

  @NonNull
  public final FloatingAimPlayerView monitor2;

  @NonNull
  public final FloatingAimPlayerView monitor3;

  @NonNull
  public final FloatingAimPlayerView monitor4;

  @NonNull
  public final RelativeLayout ptzBtn;

  @NonNull
  public final ImageView ptzBtnImg;

  @NonNull
  public final LinearLayout ptzGuideRl;

  @NonNull
  public final RectView rectView1;

  @NonNull
  public final RectView rectView2;

  @NonNull
  public final RectView rectView3;

  @NonNull
  public final RectView rectView4;

  @NonNull
  public final RelativeLayout removeBtn;

  @NonNull
  public final LinearLayout removeGuideRl;

  @NonNull
  public final ImageView removeImg;

  @NonNull
  public final LinearLayout removeLl;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final RelativeLayout switchBtn;

  @NonNull
  public final LinearLayout switchGuideRl;

  @NonNull
  public final LinearLayout switchLl;

  @NonNull
  public final ImageView topMask;

  @NonNull
  public final RelativeLayout videoGuildRl;

  @NonNull
  public final RelativeLayout yesBtn;

  @NonNull
  public final LinearLayout yesGuideRl;

  @NonNull
  public final LinearLayout yesLl;

  @Bindable
  protected DeviceSettingZoneViewModel mViewModel;

  /**
   * The parameters follow the alphabetical order of the fields, not the order of the layout.
   * Callers must keep exactly this order, because several neighbours share a type (for example,
   * clearGuideRl and clearLl are both LinearLayout), and a swap would still compile but bind the
   * wrong view.
   */
  public ActivitySettingZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backBtn, ImageView bottomMask, RelativeLayout clearBtn,
      LinearLayout clearGuideRl, LinearLayout clearLl, DirectionView directionView,
      DeviceSettingZoneDrawWindow dragWindow1, DeviceSettingZoneDrawWindow dragWindow2,
      DeviceSettingZoneDrawWindow dragWindow3, DeviceSettingZoneDrawWindow dragWindow4,
      RelativeLayout fillBtn, LinearLayout fillGuideRl, LinearLayout fillLl, ImageView guildLive,
      TextView guildSkipTv, RelativeLayout hideBtn, LinearLayout hideGuideRl, ImageView hideIv,
      LinearLayout hideLl, RelativeLayout landRightLl, ImageView leftMask,
      LinearLayout liveGuideLl, TextView liveGuideTv, FloatingAimPlayerView monitor1,
      FloatingAimPlayerView monitor2, FloatingAimPlayerView monitor3,
      FloatingAimPlayerView monitor4, RelativeLayout ptzBtn, ImageView ptzBtnImg,
      LinearLayout ptzGuideRl, RectView rectView1, RectView rectView2, RectView rectView3,
      RectView rectView4, RelativeLayout removeBtn, LinearLayout removeGuideRl,
      ImageView removeImg, LinearLayout removeLl, ImageView rightMask,
      RelativeLayout switchBtn, LinearLayout switchGuideRl, LinearLayout switchLl,
      ImageView topMask, RelativeLayout videoGuildRl, RelativeLayout yesBtn,
      LinearLayout yesGuideRl, LinearLayout yesLl) {
    // Java requires the base constructor to run before any field is assigned. The base receives
    // the component, the root view and the count of local observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomMask = bottomMask;
    this.clearBtn = clearBtn;
    this.clearGuideRl = clearGuideRl;
    this.clearLl = clearLl;
    this.directionView = directionView;
    this.dragWindow1 = dragWindow1;
    this.dragWindow2 = dragWindow2;
    this.dragWindow3 = dragWindow3;
    this.dragWindow4 = dragWindow4;
    this.fillBtn = fillBtn;
    this.fillGuideRl = fillGuideRl;
    this.fillLl = fillLl;
    this.guildLive = guildLive;
    this.guildSkipTv = guildSkipTv;
    this.hideBtn = hideBtn;
    this.hideGuideRl = hideGuideRl;
    this.hideIv = hideIv;
    this.hideLl = hideLl;
    this.landRightLl = landRightLl;
    this.leftMask = leftMask;
    this.liveGuideLl = liveGuideLl;
    this.liveGuideTv = liveGuideTv;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.monitor3 = monitor3;
    this.monitor4 = monitor4;
    this.ptzBtn = ptzBtn;
    this.ptzBtnImg = ptzBtnImg;
    this.ptzGuideRl = ptzGuideRl;
    this.rectView1 = rectView1;
    this.rectView2 = rectView2;
    this.rectView3 = rectView3;
    this.rectView4 = rectView4;
    this.removeBtn = removeBtn;
    this.removeGuideRl = removeGuideRl;
    this.removeImg = removeImg;
    this.removeLl = removeLl;
    this.rightMask = rightMask;
    this.switchBtn = switchBtn;
    this.switchGuideRl = switchGuideRl;
    this.switchLl = switchLl;
    this.topMask = topMask;
    this.videoGuildRl = videoGuildRl;
    this.yesBtn = yesBtn;
    this.yesGuideRl = yesGuideRl;
    this.yesLl = yesLl;
  }

  /**
   * Implemented by the concrete binding, which decides whether storing a model also triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable DeviceSettingZoneViewModel viewModel);

  @Nullable
  public DeviceSettingZoneViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This overload uses the default component. The root argument and attachToRoot follow
   * LayoutInflater's rules for choosing a parent and attaching to it.
   */
  @NonNull
  public static ActivitySettingZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload has no parent, so it always inflates a detached tree.
   */
  @NonNull
  public static ActivitySettingZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the activity_setting_zone resource and returns the binding built
    // for it. The cast holds because this layout id resolves to this binding type.
    return (ActivitySettingZoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_zone, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root is null and attachToRoot is false, so LayoutInflater applies no parent layout
    // params to the top view of the layout.
    return (ActivitySettingZoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_zone, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated, instead of inflating a new one, and uses the default
   * component.
   */
  public static ActivitySettingZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingZoneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the binding lookup which binding to build for the given view. The result
    // is cast back to this type.
    return (ActivitySettingZoneBinding)bind(bindingComponent, view, R.layout.activity_setting_zone);
  }
}
