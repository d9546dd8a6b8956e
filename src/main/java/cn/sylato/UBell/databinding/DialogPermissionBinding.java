/*
 * Binds the dialog_permission layout: a LinearLayout root with cancel and ok text views, a content
 * text, a checkbox, a separator image and a text view. inflate produces the view tree and bind
 * resolves the six children by id in a fixed order. The private constructor then stores them with
 * the root as final fields, so one instance refers to one inflated tree.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView comfirmDelDeviceContent;

  @NonNull
  public final CheckBox denyCb;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView comfirmDelDeviceContent, @NonNull CheckBox denyCb, @NonNull TextView okBtn,
      @NonNull ImageView separator, @NonNull TextView text) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.comfirmDelDeviceContent = comfirmDelDeviceContent;
    this.denyCb = denyCb;
    this.okBtn = okBtn;
    this.separator = separator;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the manual addView below attaches instead,
    // and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // A labelled block gives one exit for all six failed lookups. A break skips the return and
    // lands on the exception code, for example with id at deny_cb when cancel_btn and
    // comfirm_del_device_content were found but the checkbox was not.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.comfirm_del_device_content;
      TextView comfirmDelDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent == null) {
        break missingId;
      }

      id = R.id.deny_cb;
      CheckBox denyCb = ViewBindings.findChildViewById(rootView, id);
      if (denyCb == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; the children found above are passed in the
      // constructor's parameter order.
      return new DialogPermissionBinding((LinearLayout) rootView, cancelBtn,
          comfirmDelDeviceContent, denyCb, okBtn, separator, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
