/*
 * Binds the dialog_friend_qrcode layout, a LinearLayout root with an image for the account QR code
 * and a tip text view. inflate creates the view tree, and bind checks that both children exist
 * before wrapping them with the root in one instance whose fields stay fixed.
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

public final class DialogFriendQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountQrcodeImg;

  @NonNull
  public final TextView tipTv;

  private DialogFriendQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountQrcodeImg, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.accountQrcodeImg = accountQrcodeImg;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, no layout params come from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_friend_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendQrcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // The image is looked up before the tip text, so if both are missing the exception names
    // account_qrcode_img.
    missingId: {
      id = R.id.account_qrcode_img;
      ImageView accountQrcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (accountQrcodeImg == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new DialogFriendQrcodeBinding((LinearLayout) rootView, accountQrcodeImg, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
