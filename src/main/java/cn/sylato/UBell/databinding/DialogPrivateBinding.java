/*
 * Binds the dialog_private layout to six views: TextViews for cancel, ok, title, a generic text
 * and comfirm_del_device_content, plus a separator ImageView. The inflate overloads create the
 * view tree and funnel into bind, which resolves each id and throws on the first one absent. The
 * private constructor then stores the found views in public final fields for callers to use.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView comfirmDelDeviceContent;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public static DialogPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only borrows the parent's layout params; the root joins the parent
    // solely through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogPrivateBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView comfirmDelDeviceContent, @NonNull TextView okBtn,
      @NonNull ImageView separator, @NonNull TextView text, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.comfirmDelDeviceContent = comfirmDelDeviceContent;
    this.okBtn = okBtn;
    this.separator = separator;
    this.text = text;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogPrivateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the six lookups, so when a lookup yields null, the break carries
    // that view's id to the exception; for example, a missing separator stops the search before
    // text and text_title.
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only with all six views found; the root must be a LinearLayout for this cast to
      // succeed.
      return new DialogPrivateBinding((LinearLayout) rootView, cancelBtn, comfirmDelDeviceContent,
          okBtn, separator, text, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
