/*
 * Holds typed references to the views of the activity_debug layout: a root LinearLayout, five
 * SwitchCompat toggles and a build-version TextView. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in a fixed order and either builds the binding or throws
 * with the first absent id. Every field is final and set once in the private constructor, so
 * inflate and bind are the only ways to get an instance.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * View binding for the activity_debug layout.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Returned through getRoot, this is the same object as aboutLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final SwitchCompat swDecoder;

  @NonNull
  public final SwitchCompat swDisableHomeBlePopup;

  @NonNull
  public final SwitchCompat swHttp;

  @NonNull
  public final SwitchCompat swLiveDebugInfo;

  @NonNull
  public final SwitchCompat swLog;

  @NonNull
  public final TextView tvBuildVersion;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout,
      @NonNull SwitchCompat swDecoder, @NonNull SwitchCompat swDisableHomeBlePopup,
      @NonNull SwitchCompat swHttp, @NonNull SwitchCompat swLiveDebugInfo,
      @NonNull SwitchCompat swLog, @NonNull TextView tvBuildVersion) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.swDecoder = swDecoder;
    this.swDisableHomeBlePopup = swDisableHomeBlePopup;
    this.swHttp = swHttp;
    this.swLiveDebugInfo = swLiveDebugInfo;
    this.swLog = swLog;
    this.tvBuildVersion = tvBuildVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent's layout parameters apply to
    // the root without adding it. The add below runs only when asked for, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast throws ClassCastException before any child lookup if the root is not a
      // LinearLayout.
      LinearLayout aboutLayout = (LinearLayout) rootView;

      id = R.id.sw_decoder;
      SwitchCompat swDecoder = ViewBindings.findChildViewById(rootView, id);
      if (swDecoder == null) {
        break missingId;
      }

      id = R.id.sw_disable_home_ble_popup;
      SwitchCompat swDisableHomeBlePopup = ViewBindings.findChildViewById(rootView, id);
      if (swDisableHomeBlePopup == null) {
        break missingId;
      }

      id = R.id.sw_http;
      SwitchCompat swHttp = ViewBindings.findChildViewById(rootView, id);
      if (swHttp == null) {
        break missingId;
      }

      id = R.id.sw_live_debug_info;
      SwitchCompat swLiveDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (swLiveDebugInfo == null) {
        break missingId;
      }

      id = R.id.sw_log;
      SwitchCompat swLog = ViewBindings.findChildViewById(rootView, id);
      if (swLog == null) {
        break missingId;
      }

      id = R.id.tv_build_version;
      TextView tvBuildVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildVersion == null) {
        break missingId;
      }

      return new ActivityDebugBinding((LinearLayout) rootView, aboutLayout, swDecoder,
          swDisableHomeBlePopup, swHttp, swLiveDebugInfo, swLog, tvBuildVersion);
    }
    // getResourceName turns the stored id into its resource name. For example, a layout without
    // sw_http reports that name, and sw_live_debug_info, sw_log and tv_build_version are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
