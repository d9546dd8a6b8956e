/*
 * Holds typed references to the views of the fragment_fance_bottom_sheet layout and a bindable
 * PetFenceSheetFragmentViewModel slot, and leaves setViewModel to a subclass. The static inflate
 * overloads build the view tree through ViewDataBinding.inflateInternal, and bind wraps a view
 * that already exists. Each of them uses DataBindingUtil.getDefaultComponent when no binding
 * component is passed. The constructor only stores the views handed to it, so the view fields stay
 * fixed for the binding's life.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.sylato.player.R;
import cn.sylato.player.view.PetFenceRadiusSeekBar;
import cn.sylato.player.viewmodel.PetFenceSheetFragmentViewModel;

public abstract class FragmentFanceBottomSheetBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once by the constructor from the matching argument, so
   * it refers to the same view object for as long as the binding lives.
   */
  @NonNull
  public final CheckBox cbEleFenceOpen;

  @NonNull
  public final CheckBox checkboxAppNotification;

  @NonNull
  public final CheckBox checkboxDeviceAlarm;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView ivLocationHere;

  @NonNull
  public final ImageView ivPhotoPosition;

  @NonNull
  public final ImageView ivPicRightPoint;

  @NonNull
  public final LinearLayout llSheetMainView;

  @NonNull
  public final LinearLayout rlAllNoticeView;

  @NonNull
  public final RelativeLayout rlDragHandleView;

  @NonNull
  public final RelativeLayout rlPhotoPosition;

  @NonNull
  public final RelativeLayout rlPicBtnView;

  @NonNull
  public final RelativeLayout rlPicHandleView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PetFenceRadiusSeekBar seekBarSettingR;

  @NonNull
  public final TextView tvElePicNum;

  @NonNull
  public final TextView tvElectronicFenceName;

  @NonNull
  public final TextView tvElectronicFenceTips;

  @NonNull
  public final TextView tvFenceRange;

  @NonNull
  public final TextView tvFenceRangeTips;

  @NonNull
  public final TextView tvPhotoPositionName;

  @NonNull
  public final TextView tvPhotoPositionTip;

  @NonNull
  public final TextView tvTimeValue;

  /**
   * The bound view model, returned by getViewModel and written by the subclass's setViewModel; it
   * stays null until a view model is set.
   */
  @Bindable
  protected PetFenceSheetFragmentViewModel mViewModel;

  /**
   * Passes the component, the root view and the count of observed local fields to ViewDataBinding,
   * then stores each view argument in the field of the same name. Callers must keep this exact
   * argument order, because many arguments share a type and a swap would still compile but wire
   * the wrong view to a field.
   */
  public FragmentFanceBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbEleFenceOpen, CheckBox checkboxAppNotification, CheckBox checkboxDeviceAlarm,
      ImageView dragHandle, ImageView ivLocationHere, ImageView ivPhotoPosition,
      ImageView ivPicRightPoint, LinearLayout llSheetMainView, LinearLayout rlAllNoticeView,
      RelativeLayout rlDragHandleView, RelativeLayout rlPhotoPosition, RelativeLayout rlPicBtnView,
      RelativeLayout rlPicHandleView, LinearLayout rootLayout, PetFenceRadiusSeekBar seekBarSettingR,
      TextView tvElePicNum, TextView tvElectronicFenceName, TextView tvElectronicFenceTips,
      TextView tvFenceRange, TextView tvFenceRangeTips, TextView tvPhotoPositionName,
      TextView tvPhotoPositionTip, TextView tvTimeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbEleFenceOpen = cbEleFenceOpen;
    this.checkboxAppNotification = checkboxAppNotification;
    this.checkboxDeviceAlarm = checkboxDeviceAlarm;
    this.dragHandle = dragHandle;
    this.ivLocationHere = ivLocationHere;
    this.ivPhotoPosition = ivPhotoPosition;
    this.ivPicRightPoint = ivPicRightPoint;
    this.llSheetMainView = llSheetMainView;
    this.rlAllNoticeView = rlAllNoticeView;
    this.rlDragHandleView = rlDragHandleView;
    this.rlPhotoPosition = rlPhotoPosition;
    this.rlPicBtnView = rlPicBtnView;
    this.rlPicHandleView = rlPicHandleView;
    this.rootLayout = rootLayout;
    this.seekBarSettingR = seekBarSettingR;
    this.tvElePicNum = tvElePicNum;
    this.tvElectronicFenceName = tvElectronicFenceName;
    this.tvElectronicFenceTips = tvElectronicFenceTips;
    this.tvFenceRange = tvFenceRange;
    this.tvFenceRangeTips = tvFenceRangeTips;
    this.tvPhotoPositionName = tvPhotoPositionName;
    this.tvPhotoPositionTip = tvPhotoPositionTip;
    this.tvTimeValue = tvTimeValue;
  }

  /**
   * Declared abstract so the concrete binding decides what setting the view model does;
   * getViewModel returns whatever that implementation stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable PetFenceSheetFragmentViewModel viewModel);

  @Nullable
  public PetFenceSheetFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns a root that belongs to no parent; the caller
    // must add it to a view group itself.
    return ViewDataBinding.<FragmentFanceBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_fance_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentFanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFanceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFanceBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_fance_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_fance_bottom_sheet. The layout id lets
   * ViewDataBinding pick the binding class for that layout, and the result is cast to this type.
   */
  public static FragmentFanceBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFanceBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFanceBottomSheetBinding)bind(component, view, R.layout.fragment_fance_bottom_sheet);
  }
}
