/*
 * Binds a layout with a LinearLayout root to typed fields: a title row holding an icon and a title
 * text, a body text view, and ok and cancel buttons of type DialogButtonTextView. inflate builds
 * the view tree and delegates to bind. bind resolves the six ids in order and throws at the first
 * absent one, so no partly bound instance is ever returned.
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

import com.cysatec.widget.DialogButtonTextView;

public final class CommDialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are looked up as DialogButtonTextView. The layout must declare that view class at
   * cancel_btn and ok_btn for the lookups to be assigned to these fields.
   */
  @NonNull
  public final DialogButtonTextView cancelBtn;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final DialogButtonTextView okBtn;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvView;

  private CommDialogTipBinding(@NonNull LinearLayout rootView,
      @NonNull DialogButtonTextView cancelBtn, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llTitle, @NonNull DialogButtonTextView okBtn,
      @NonNull TextView textTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.ivIcon = ivIcon;
    this.llTitle = llTitle;
    this.okBtn = okBtn;
    this.textTitle = textTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach set to false, so layout params come from parent while
    // the inflater returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.comm_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommDialogTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // If ll_title is missing, cancel_btn and iv_icon resolve first. The break then exits with id
    // still set to ll_title, which the message names.
    missingId: {
      id = R.id.cancel_btn;
      DialogButtonTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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

      id = R.id.ok_btn;
      DialogButtonTextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      return new CommDialogTipBinding((LinearLayout) rootView, cancelBtn, ivIcon, llTitle, okBtn,
          textTitle, tvView);
    }
    // getResourceName converts the failing id to its resource name, so the message names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
