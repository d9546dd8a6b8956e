/*
 * Binds the views of the dialog_comfirm layout to typed fields, so callers reach them without
 * their own id lookups. Either inflate overload builds the view tree and passes its root to bind,
 * which looks up seven child views by id in a fixed order and stops at the first one absent,
 * throwing an exception that names it. On success it returns a binding whose root and fields never
 * change afterwards.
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

public final class DialogComfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfirmDelDeviceCancel;

  @NonNull
  public final TextView comfirmDelDeviceComfirm;

  @NonNull
  public final TextView comfirmDelDeviceContent;

  @NonNull
  public final TextView comfirmDelDeviceContent2;

  @NonNull
  public final TextView comfirmDelDeviceContent3;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView textTitle;

  private DialogComfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comfirmDelDeviceCancel, @NonNull TextView comfirmDelDeviceComfirm,
      @NonNull TextView comfirmDelDeviceContent, @NonNull TextView comfirmDelDeviceContent2,
      @NonNull TextView comfirmDelDeviceContent3, @NonNull ImageView separator,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.comfirmDelDeviceCancel = comfirmDelDeviceCancel;
    this.comfirmDelDeviceComfirm = comfirmDelDeviceComfirm;
    this.comfirmDelDeviceContent = comfirmDelDeviceContent;
    this.comfirmDelDeviceContent2 = comfirmDelDeviceContent2;
    this.comfirmDelDeviceContent3 = comfirmDelDeviceContent3;
    this.separator = separator;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout_ attributes that need a parent's LayoutParams are dropped and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, since LayoutInflater returns the parent instead of the
    // inflated view when it attaches; adding by hand keeps root as the layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_comfirm, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Each lookup either continues or breaks out of this block, and the block ends in a return, so
    // the code after it runs only when a view was missing. The order is fixed: if content2 and
    // textTitle are both absent, the message names comfirm_del_device_content2.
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

      id = R.id.comfirm_del_device_content;
      TextView comfirmDelDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent == null) {
        break missingId;
      }

      id = R.id.comfirm_del_device_content2;
      TextView comfirmDelDeviceContent2 = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent2 == null) {
        break missingId;
      }

      id = R.id.comfirm_del_device_content3;
      TextView comfirmDelDeviceContent3 = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent3 == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups, so a root that is not a LinearLayout fails
      // with ClassCastException once every child was found.
      return new DialogComfirmBinding((LinearLayout) rootView, comfirmDelDeviceCancel,
          comfirmDelDeviceComfirm, comfirmDelDeviceContent, comfirmDelDeviceContent2,
          comfirmDelDeviceContent3, separator, textTitle);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
