/*
 * Binds the dialog_offline_reasons layout, whose LinearLayout root holds one ImageView, one nested
 * LinearLayout and five TextViews, three of them named as cancel, contact and fault buttons.
 * inflate builds the tree and defers to bind, which looks up all seven views by id and throws a
 * NullPointerException naming the first one not found. On success, the private constructor fixes
 * every view in a public final field.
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

public final class DialogOfflineReasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView contactBtn;

  @NonNull
  public final TextView faultBtn;

  @NonNull
  public final ImageView ivIcon;

  /**
   * llTitle is a LinearLayout found by id, distinct from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public static DialogOfflineReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent only triggers the manual addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_offline_reasons, parent, false);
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

  private DialogOfflineReasonsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView contactBtn, @NonNull TextView faultBtn, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llTitle, @NonNull TextView textMsg, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contactBtn = contactBtn;
    this.faultBtn = faultBtn;
    this.ivIcon = ivIcon;
    this.llTitle = llTitle;
    this.textMsg = textMsg;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogOfflineReasonsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so on break id points at the view just found
    // missing; if fault_btn is absent, the later lookups never run and the message names
    // fault_btn.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      TextView contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.fault_btn;
      TextView faultBtn = ViewBindings.findChildViewById(rootView, id);
      if (faultBtn == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      // Reached only when all seven lookups returned non-null views; the root must be a
      // LinearLayout, or the cast throws.
      return new DialogOfflineReasonsBinding((LinearLayout) rootView, cancelBtn, contactBtn,
          faultBtn, ivIcon, llTitle, textMsg, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
