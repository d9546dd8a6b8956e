/*
 * Binds the views of the dialog_comfirm_icon layout to typed fields. Both inflate overloads end in
 * bind, which looks up five child views by id, stopping at the first one absent and throwing an
 * exception naming that id; otherwise it wraps the root and the five views in an immutable
 * binding. Only bind creates instances, because the constructor is private.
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

public final class DialogComfirmIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfirmDelDeviceCancel;

  @NonNull
  public final TextView comfirmDelDeviceComfirm;

  @NonNull
  public final TextView comfirmDelDeviceContent3;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView separator;

  private DialogComfirmIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comfirmDelDeviceCancel, @NonNull TextView comfirmDelDeviceComfirm,
      @NonNull TextView comfirmDelDeviceContent3, @NonNull ImageView iconImg,
      @NonNull ImageView separator) {
    this.rootView = rootView;
    this.comfirmDelDeviceCancel = comfirmDelDeviceCancel;
    this.comfirmDelDeviceComfirm = comfirmDelDeviceComfirm;
    this.comfirmDelDeviceContent3 = comfirmDelDeviceContent3;
    this.iconImg = iconImg;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComfirmIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComfirmIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; the parent, if given,
    // still supplies LayoutParams for it before it is added below.
    View root = inflater.inflate(R.layout.dialog_comfirm_icon, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComfirmIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in the order the fields are passed to the constructor and the first null breaks
    // out; if icon_img and separator are both missing, only icon_img is reported.
    missingId: {
      id = R.id.comfirm_del_device_cancel;
      TextView comfirmDelDeviceCancel = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceCancel == null) {
        break missingId;
      }

      id = R.id.comfirm_del_device_comfirm;
      TextView comfirmDelDeviceComfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceComfirm == null) {
        break missingId;
      }

      id = R.id.comfirm_del_device_content3;
      TextView comfirmDelDeviceContent3 = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent3 == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after the
      // children were all found.
      return new DialogComfirmIconBinding((LinearLayout) rootView, comfirmDelDeviceCancel,
          comfirmDelDeviceComfirm, comfirmDelDeviceContent3, iconImg, separator);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
