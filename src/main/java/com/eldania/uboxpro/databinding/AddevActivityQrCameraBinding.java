/*
 * Declares the typed view handle for the QR camera screen layout: one final field for each exposed
 * view, the nested binding of the included title bar, and a slot for the capture view model. The
 * static inflate and bind methods pass the layout id to the data binding library, which builds the
 * concrete instance and hands the located views to the constructor. The concrete class decides how
 * assigning the view model refreshes the views, and getCaptureVM simply returns whatever that
 * setter last stored.
 */
package com.eldania.uboxpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.device.R;
import cn.sylato.device.ui.CaptureViewModel;

public abstract class AddevActivityQrCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final ImageView btnOpenLightShow;

  @NonNull
  public final TextView btnScanText;

  @NonNull
  public final RelativeLayout captureContainter;

  @NonNull
  public final RelativeLayout captureCropLayout;

  @NonNull
  public final PreviewView capturePreview;

  @NonNull
  public final ImageView captureScanLine;

  /**
   * This is a nested binding for the included title layout rather than a raw view, so its own
   * views and bindings are reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView imgRightPhoto;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final TextView textCannotFind;

  @NonNull
  public final RelativeLayout titleFather;

  @NonNull
  public final ImageView topMask;

  @NonNull
  public final TextView tvAddFlashLight;

  /**
   * Only the concrete setter writes this field, so getCaptureVM returns whatever was last set,
   * which may be null.
   */
  @Bindable
  protected CaptureViewModel mCaptureVM;

  /**
   * The int tells the base class how many observable local fields the concrete class watches. Each
   * view argument is stored as given, and none of these fields changes after construction.
   */
  public AddevActivityQrCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomMask, ImageView btnOpenLightShow, TextView btnScanText,
      RelativeLayout captureContainter, RelativeLayout captureCropLayout,
      PreviewView capturePreview, ImageView captureScanLine, DetailTitleViewBinding detailTitle,
      ImageView imgRightPhoto, ImageView leftMask, ImageView rightMask, TextView textCannotFind,
      RelativeLayout titleFather, ImageView topMask, TextView tvAddFlashLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.btnOpenLightShow = btnOpenLightShow;
    this.btnScanText = btnScanText;
    this.captureContainter = captureContainter;
    this.captureCropLayout = captureCropLayout;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.detailTitle = detailTitle;
    this.imgRightPhoto = imgRightPhoto;
    this.leftMask = leftMask;
    this.rightMask = rightMask;
    this.textCannotFind = textCannotFind;
    this.titleFather = titleFather;
    this.topMask = topMask;
    this.tvAddFlashLight = tvAddFlashLight;
  }

  public abstract void setCaptureVM(@Nullable CaptureViewModel CaptureVM);

  @Nullable
  public CaptureViewModel getCaptureVM() {
    return mCaptureVM;
  }

  /**
   * This is the shortest entry point: it inflates with no parent, does not attach, and uses the
   * default binding component.
   */
  @NonNull
  public static AddevActivityQrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddevActivityQrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddevActivityQrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddevActivityQrCameraBinding>inflateInternal(inflater, R.layout.addev_activity_qr_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddevActivityQrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<AddevActivityQrCameraBinding>inflateInternal(inflater, R.layout.addev_activity_qr_camera, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The layout id tells the library which binding to build
   * for it, and the result is cast to this type.
   */
  public static AddevActivityQrCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddevActivityQrCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddevActivityQrCameraBinding)bind(component, view, R.layout.addev_activity_qr_camera);
  }
}
