/*
 * Wraps an inflated dialog_edit_vcs layout: a LinearLayout root holding an EditText, an ImageView
 * and three TextViews. bind checks the five children by id in the order of its steps and returns a
 * binding only when all of them resolve. Otherwise a NullPointerException names the first absent
 * id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogEditVcsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView comfirmBtn;

  @NonNull
  public final EditText editView;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private DialogEditVcsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView comfirmBtn, @NonNull EditText editView, @NonNull ImageView separator,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.comfirmBtn = comfirmBtn;
    this.editView = editView;
    this.separator = separator;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditVcsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditVcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here but false for attach keeps adding the view a separate, optional step.
    View root = inflater.inflate(R.layout.dialog_edit_vcs, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditVcsBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Views already found are discarded on a break. For example, a missing edit_view leaves id as
    // R.id.edit_view after cancel_btn and comfirm_btn were found.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.comfirm_btn;
      TextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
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

      // A root that isn't a LinearLayout throws ClassCastException here, and only after all five
      // lookups pass.
      return new DialogEditVcsBinding((LinearLayout) rootView, cancelBtn, comfirmBtn, editView,
          separator, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
