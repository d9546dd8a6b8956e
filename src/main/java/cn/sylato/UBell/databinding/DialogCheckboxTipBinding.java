/*
 * Wraps an inflated dialog_checkbox_tip layout in one object that holds its root and six required
 * children. Either inflate overload builds the tree detached, adds it to a parent only on request,
 * and hands the root to bind. bind finds each child by id, and only if all six are present does it
 * call the private constructor, so every field is set once and is never null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogCheckboxTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextRadio;

  /**
   * Called only from bind after every lookup has succeeded. The fields hold references to views in
   * the inflated tree, not copies.
   */
  private DialogCheckboxTipBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull CheckBox checkbox, @NonNull TextView okBtn, @NonNull View separator,
      @NonNull TextView tvText, @NonNull TextView tvTextRadio) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.okBtn = okBtn;
    this.separator = separator;
    this.tvText = tvText;
    this.tvTextRadio = tvTextRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckboxTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckboxTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens below, so the same root reaches bind
    // either way.
    View root = inflater.inflate(R.layout.dialog_checkbox_tip, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckboxTipBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups go in a fixed order, and the first null exits the labeled block, so only that id is
    // reported. For example, with cancel_btn present and checkbox absent, id still holds
    // R.id.checkbox when the exception is built.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_text_radio;
      TextView tvTextRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRadio == null) {
        break missingId;
      }

      return new DialogCheckboxTipBinding((LinearLayout) rootView, cancelBtn, checkbox, okBtn,
          separator, tvText, tvTextRadio);
    }
    // getResourceName yields a package:type/entry name, such as one ending in id/checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
