/*
 * Binds the dialog_validate layout to eleven typed fields, including an EditText, several
 * TextViews and three separator images. inflate creates the view tree with the dialog_validate
 * layout and passes it to bind. bind looks up each child by id in a fixed order and, if all are
 * found, passes them to the private constructor. The first lookup that returns null aborts bind
 * with an exception naming that id, so a binding is only ever built with every view present.
 * Callers then work with the public final fields directly.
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

public final class DialogValidateBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Typed as EditText. If the view with id edit_view is some other class, the assignment in bind
   * fails with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final EditText editView;

  @NonNull
  public final ImageView imCleanInput;

  @NonNull
  public final ImageView ivIconSafe;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView sendTv;

  /**
   * The three separators come from distinct ids: separator, separator_1 and separator_2. All three
   * must exist.
   */
  @NonNull
  public final ImageView separator;

  @NonNull
  public final ImageView separator1;

  @NonNull
  public final ImageView separator2;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public static DialogValidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout root. The parent is used only for
    // layout params, and attachment happens in the next step.
    View root = inflater.inflate(R.layout.dialog_validate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  private DialogValidateBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull EditText editView, @NonNull ImageView imCleanInput, @NonNull ImageView ivIconSafe,
      @NonNull TextView okBtn, @NonNull TextView sendTv, @NonNull ImageView separator,
      @NonNull ImageView separator1, @NonNull ImageView separator2, @NonNull TextView textTitle,
      @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.editView = editView;
    this.imCleanInput = imCleanInput;
    this.ivIconSafe = ivIconSafe;
    this.okBtn = okBtn;
    this.sendTv = sendTv;
    this.separator = separator;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.textTitle = textTitle;
    this.tvSendCode = tvSendCode;
  }

  @NonNull
  public static DialogValidateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Each step stores its id before the lookup, so the failing id stays in id when control breaks
    // out. Lookups run in the order the fields are declared, ending with tv_send_code.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.im_clean_input;
      ImageView imCleanInput = ViewBindings.findChildViewById(rootView, id);
      if (imCleanInput == null) {
        break missingId;
      }

      id = R.id.iv_icon_safe;
      ImageView ivIconSafe = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSafe == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator_1;
      ImageView separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      ImageView separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null views.
      return new DialogValidateBinding((LinearLayout) rootView, cancelBtn, editView, imCleanInput,
          ivIconSafe, okBtn, sendTv, separator, separator1, separator2, textTitle, tvSendCode);
    }
    // For example, if edit_view is absent, cancel_btn is found first, the break leaves id at
    // R.id.edit_view, and getResourceName turns it into a name of the form package:id/edit_view
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
