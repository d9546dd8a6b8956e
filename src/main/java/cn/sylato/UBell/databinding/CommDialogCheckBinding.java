/*
 * Wraps a LinearLayout-rooted layout and exposes each of its views as a non-null field: a title
 * text, a message text, a CheckBox with an image and a container, and ok and cancel text views.
 * inflate creates the tree and delegates to bind. bind resolves seven ids in a fixed order and
 * throws on the first it cannot find, so a returned object always has every view present.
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

public final class CommDialogCheckBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * checkbox, imgCheckbox and llCheckbox are all required ids, so a layout that drops any one of
   * them cannot be bound by this class.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textTitle;

  private CommDialogCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull CheckBox checkbox, @NonNull ImageView imgCheckbox, @NonNull LinearLayout llCheckbox,
      @NonNull TextView okBtn, @NonNull TextView textMsg, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.imgCheckbox = imgCheckbox;
    this.llCheckbox = llCheckbox;
    this.okBtn = okBtn;
    this.textMsg = textMsg;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommDialogCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: with no parent, no layout params are derived and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommDialogCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the inflated layout root itself rather than
    // parent. bind needs that root so it searches the right tree.
    View root = inflater.inflate(R.layout.comm_dialog_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommDialogCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // For example, if text_msg is missing, cancel_btn through ok_btn are found, the break leaves
    // id set to text_msg, and the message names it.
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

      id = R.id.img_checkbox;
      ImageView imgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CommDialogCheckBinding((LinearLayout) rootView, cancelBtn, checkbox, imgCheckbox,
          llCheckbox, okBtn, textMsg, textTitle);
    }
    // Only a break reaches here, because the successful path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
