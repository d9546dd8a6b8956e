/*
 * Holds typed references to the relay_dialog_camera_sel layout: title, cancel and ok labels, a
 * RecyclerView for devices and a FrameLayout result area under a LinearLayout root. Both inflate
 * overloads hand the inflated root to bind, which finds each child by ID and throws naming the
 * first one that is absent. deviceSetRoot is not looked up; it is the root itself, so it and
 * getRoot return the same object.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class RelayDialogCameraSelBinding implements ViewBinding {
  /**
   * Outermost LinearLayout; the same object is also stored in deviceSetRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  /**
   * Set from the root view in bind, not found by ID, so it is always present whenever rootView is
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final FrameLayout resultView;

  @NonNull
  public final TextView tvRelayTitle;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private RelayDialogCameraSelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull RecyclerView deviceRecyclerView, @NonNull LinearLayout deviceSetRoot,
      @NonNull TextView okBtn, @NonNull FrameLayout resultView, @NonNull TextView tvRelayTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deviceRecyclerView = deviceRecyclerView;
    this.deviceSetRoot = deviceSetRoot;
    this.okBtn = okBtn;
    this.resultView = resultView;
    this.tvRelayTitle = tvRelayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayDialogCameraSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayDialogCameraSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached with parent.addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.relay_dialog_camera_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayDialogCameraSelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup, so breaking out after a null result leaves id holding the
    // missing view's ID.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deviceRecyclerView;
      RecyclerView deviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      // The root itself is the element carrying the deviceSetRoot ID, so the cast replaces a
      // lookup and no ID check applies; it throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.result_view;
      FrameLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.tv_relay_title;
      TextView tvRelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayTitle == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as deviceSetRoot.
      return new RelayDialogCameraSelBinding((LinearLayout) rootView, cancelBtn, deviceRecyclerView,
          deviceSetRoot, okBtn, resultView, tvRelayTitle);
    }
    // getResourceName turns the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
