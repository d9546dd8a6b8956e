/*
 * Holds typed references to the views of the fragment_observation layout, plus a bindable
 * ObservationViewModel, on top of the data binding base class ViewDataBinding. Every static
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_observation, and
 * bind(View) ends in ViewDataBinding.bind with the same layout id. The caller chooses only the
 * inflater or existing view, the parent, the attach flag and the binding component. Instances come
 * from a concrete subclass, which passes the view instances through the constructor and implements
 * setViewModel; getViewModel reads back whatever mViewModel currently holds.
 */
package cn.sylato.observation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.observation.R;
import cn.sylato.observation.viewmodel.ObservationViewModel;

/**
 * Abstract, so an instance can only be a subclass; callers get one through inflate or bind rather
 * than by constructing it.
 */
public abstract class FragmentObservationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryElectricIc;

  @NonNull
  public final TextView deviceBatteryNum;

  @NonNull
  public final ProgressBar deviceBatteryPb;

  @NonNull
  public final FrameLayout flFragmentMapContainer;

  @NonNull
  public final RecyclerView headRecyclerView;

  @NonNull
  public final ImageView ivDisplayMarkers;

  @NonNull
  public final ImageView ivDisplayWeather;

  @NonNull
  public final ImageView ivHunterEditHead;

  @NonNull
  public final ImageView ivHunterLocationHere;

  @NonNull
  public final ImageView ivHunterMapType;

  @NonNull
  public final ImageView ivHunterOrientation;

  @NonNull
  public final ImageView ivMapTypeNight;

  @NonNull
  public final ImageView ivNameDown;

  @NonNull
  public final ImageView ivPigOpen;

  @NonNull
  public final ImageView ivWeatherCloud;

  @NonNull
  public final LinearLayout llSheetDisplayView;

  @NonNull
  public final LinearLayout llSheetMapTypeSelView;

  @NonNull
  public final LinearLayout llSheetNavigationView;

  @NonNull
  public final LinearLayout llWeatherDetailLayout;

  @NonNull
  public final LinearLayout llWeatherMainLayout;

  @NonNull
  public final TextView navigationBtn;

  @NonNull
  public final ImageView navigationCameraIc;

  @NonNull
  public final TextView navigationChangeDeviceLocation;

  @NonNull
  public final ImageView navigationDeviceSignal;

  @NonNull
  public final TextView navigationLocationAddress;

  @NonNull
  public final TextView navigationLocationDistance;

  /**
   * Typed LinearLayout even though its name starts with rl, as is rlSheetHeaderSellectView, so
   * code must not cast either of them to RelativeLayout.
   */
  @NonNull
  public final LinearLayout rlPetMoreModeView;

  @NonNull
  public final RelativeLayout rlPhotoPosition;

  @NonNull
  public final LinearLayout rlSheetHeaderSellectView;

  @NonNull
  public final RelativeLayout rlTopTipsWeather;

  @NonNull
  public final RelativeLayout rlTopTitleBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHunterAddr;

  @NonNull
  public final TextView tvHunterName;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvPigTips;

  @NonNull
  public final TextView tvWeatherAnimalTitle;

  @NonNull
  public final TextView tvWeatherAnimalValue;

  @NonNull
  public final TextView tvWeatherMainly;

  @NonNull
  public final TextView tvWeatherMainlyTips;

  @NonNull
  public final TextView tvWeatherMore;

  @NonNull
  public final TextView tvWeatherPrecipitionTitle;

  @NonNull
  public final TextView tvWeatherPrecipitionValue;

  @NonNull
  public final TextView tvWeatherWindTitle;

  @NonNull
  public final TextView tvWeatherWindValue;

  @Bindable
  protected ObservationViewModel mViewModel;

  /**
   * Hands the binding component, root view and local field count to ViewDataBinding, then copies
   * each view into its final field one to one. Parameters are matched by position, so swapping two
   * arguments of the same type, for example two TextViews, still compiles but binds the wrong
   * widgets.
   */
  public FragmentObservationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batteryElectricIc, TextView deviceBatteryNum, ProgressBar deviceBatteryPb,
      FrameLayout flFragmentMapContainer, RecyclerView headRecyclerView, ImageView ivDisplayMarkers,
      ImageView ivDisplayWeather, ImageView ivHunterEditHead, ImageView ivHunterLocationHere,
      ImageView ivHunterMapType, ImageView ivHunterOrientation, ImageView ivMapTypeNight,
      ImageView ivNameDown, ImageView ivPigOpen, ImageView ivWeatherCloud,
      LinearLayout llSheetDisplayView, LinearLayout llSheetMapTypeSelView,
      LinearLayout llSheetNavigationView, LinearLayout llWeatherDetailLayout,
      LinearLayout llWeatherMainLayout, TextView navigationBtn, ImageView navigationCameraIc,
      TextView navigationChangeDeviceLocation, ImageView navigationDeviceSignal,
      TextView navigationLocationAddress, TextView navigationLocationDistance,
      LinearLayout rlPetMoreModeView, RelativeLayout rlPhotoPosition,
      LinearLayout rlSheetHeaderSellectView, RelativeLayout rlTopTipsWeather,
      RelativeLayout rlTopTitleBar, RelativeLayout rootLayout, TextView tvApply, TextView tvDelete,
      TextView tvHunterAddr, TextView tvHunterName, TextView tvLabelName, TextView tvPigTips,
      TextView tvWeatherAnimalTitle, TextView tvWeatherAnimalValue, TextView tvWeatherMainly,
      TextView tvWeatherMainlyTips, TextView tvWeatherMore, TextView tvWeatherPrecipitionTitle,
      TextView tvWeatherPrecipitionValue, TextView tvWeatherWindTitle,
      TextView tvWeatherWindValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryElectricIc = batteryElectricIc;
    this.deviceBatteryNum = deviceBatteryNum;
    this.deviceBatteryPb = deviceBatteryPb;
    this.flFragmentMapContainer = flFragmentMapContainer;
    this.headRecyclerView = headRecyclerView;
    this.ivDisplayMarkers = ivDisplayMarkers;
    this.ivDisplayWeather = ivDisplayWeather;
    this.ivHunterEditHead = ivHunterEditHead;
    this.ivHunterLocationHere = ivHunterLocationHere;
    this.ivHunterMapType = ivHunterMapType;
    this.ivHunterOrientation = ivHunterOrientation;
    this.ivMapTypeNight = ivMapTypeNight;
    this.ivNameDown = ivNameDown;
    this.ivPigOpen = ivPigOpen;
    this.ivWeatherCloud = ivWeatherCloud;
    this.llSheetDisplayView = llSheetDisplayView;
    this.llSheetMapTypeSelView = llSheetMapTypeSelView;
    this.llSheetNavigationView = llSheetNavigationView;
    this.llWeatherDetailLayout = llWeatherDetailLayout;
    this.llWeatherMainLayout = llWeatherMainLayout;
    this.navigationBtn = navigationBtn;
    this.navigationCameraIc = navigationCameraIc;
    this.navigationChangeDeviceLocation = navigationChangeDeviceLocation;
    this.navigationDeviceSignal = navigationDeviceSignal;
    this.navigationLocationAddress = navigationLocationAddress;
    this.navigationLocationDistance = navigationLocationDistance;
    this.rlPetMoreModeView = rlPetMoreModeView;
    this.rlPhotoPosition = rlPhotoPosition;
    this.rlSheetHeaderSellectView = rlSheetHeaderSellectView;
    this.rlTopTipsWeather = rlTopTipsWeather;
    this.rlTopTitleBar = rlTopTitleBar;
    this.rootLayout = rootLayout;
    this.tvApply = tvApply;
    this.tvDelete = tvDelete;
    this.tvHunterAddr = tvHunterAddr;
    this.tvHunterName = tvHunterName;
    this.tvLabelName = tvLabelName;
    this.tvPigTips = tvPigTips;
    this.tvWeatherAnimalTitle = tvWeatherAnimalTitle;
    this.tvWeatherAnimalValue = tvWeatherAnimalValue;
    this.tvWeatherMainly = tvWeatherMainly;
    this.tvWeatherMainlyTips = tvWeatherMainlyTips;
    this.tvWeatherMore = tvWeatherMore;
    this.tvWeatherPrecipitionTitle = tvWeatherPrecipitionTitle;
    this.tvWeatherPrecipitionValue = tvWeatherPrecipitionValue;
    this.tvWeatherWindTitle = tvWeatherWindTitle;
    this.tvWeatherWindValue = tvWeatherWindValue;
  }

  /**
   * Left abstract: the subclass decides how the model reaches mViewModel and the views, and the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable ObservationViewModel viewModel);

  @Nullable
  public ObservationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here: inflateInternal inflates fragment_observation and returns its
    // binding, typed by the explicit type argument.
    return ViewDataBinding.<FragmentObservationBinding>inflateInternal(inflater, R.layout.fragment_observation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and false attach, so the returned root is detached and the caller must add
    // it to a hierarchy itself.
    return ViewDataBinding.<FragmentObservationBinding>inflateInternal(inflater, R.layout.fragment_observation, null, false, component);
  }

  /**
   * The view has to be the root of an inflated fragment_observation layout, because the lookup
   * below is made with that layout id.
   */
  public static FragmentObservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObservationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding for R.layout.fragment_observation,
    // the id passed here.
    return (FragmentObservationBinding)bind(component, view, R.layout.fragment_observation);
  }
}
