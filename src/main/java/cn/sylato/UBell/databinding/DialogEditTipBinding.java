/*
 * Binds the dialog_edit_tip layout: an EditText, two TextViews cancel_btn and comfirm_btn, a
 * separator image and a title, under a LinearLayout root. inflate builds the tree and passes it to
 * bind, which looks up each of the five views by id, stopping at the first missing one with an
 * exception naming it.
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

public final class DialogEditTipBinding implements ViewBinding {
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
   * Private so that only bind, after its null checks, creates instances.
   */
  private DialogEditTipBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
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
  public static DialogEditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout itself; the parent, if any, still sizes it
    // through LayoutParams before the optional addView.
    View root = inflater.inflate(R.layout.dialog_edit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Order matters for the error: with edit_view and text_title both absent, bind stops at
    // edit_view and reports only that id.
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogEditTipBinding((LinearLayout) rootView, cancelBtn, comfirmBtn, editView,
          separator, textTitle);
    }
    // The message names the failed lookup's id, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
