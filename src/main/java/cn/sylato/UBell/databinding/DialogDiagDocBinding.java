/*
 * Binds the dialog_diag_doc layout's five child views, a title, a tv_doc text, a separator image
 * and two TextViews with the comfirm_del_device ids, to typed fields. inflate builds the tree and
 * calls bind, which finds each view by id in a fixed order and throws naming the first absent one.
 * Only bind makes instances, so every field of a returned binding refers to a view that was found.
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

public final class DialogDiagDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfirmDelDeviceCancel;

  @NonNull
  public final TextView comfirmDelDeviceComfirm;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvDoc;

  /**
   * Reached only from bind after every argument was checked for null.
   */
  private DialogDiagDocBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comfirmDelDeviceCancel, @NonNull TextView comfirmDelDeviceComfirm,
      @NonNull ImageView separator, @NonNull TextView textTitle, @NonNull TextView tvDoc) {
    this.rootView = rootView;
    this.comfirmDelDeviceCancel = comfirmDelDeviceCancel;
    this.comfirmDelDeviceComfirm = comfirmDelDeviceComfirm;
    this.separator = separator;
    this.textTitle = textTitle;
    this.tvDoc = tvDoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent, so bind gets the layout's own root;
    // when asked, the root is attached below instead.
    View root = inflater.inflate(R.layout.dialog_diag_doc, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagDocBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Checks run cancel, comfirm, separator, text_title, tv_doc; if separator and tv_doc are both
    // missing, the message names separator.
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

      id = R.id.tv_doc;
      TextView tvDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvDoc == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound view is of another
      // type.
      return new DialogDiagDocBinding((LinearLayout) rootView, comfirmDelDeviceCancel,
          comfirmDelDeviceComfirm, separator, textTitle, tvDoc);
    }
    // id is the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
