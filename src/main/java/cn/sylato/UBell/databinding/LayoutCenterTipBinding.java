/*
 * Binds the layout_center_tip layout, a LinearLayout root with two ImageViews, iv and ivRotate,
 * and a TextView, tv. inflate creates the tree and delegates to bind. bind checks the three ids in
 * that order and throws for the first one absent, so every field of a returned binding is
 * non-null.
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

public final class LayoutCenterTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final TextView tv;

  private LayoutCenterTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivRotate, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivRotate = ivRotate;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps parent's layout params on the root while
    // letting the caller decide whether to attach; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_center_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // A layout that has iv but lacks ivRotate fails here, and the message names ivRotate,
      // because id was updated just before this lookup.
      id = R.id.ivRotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Casts to LinearLayout; any other root type throws ClassCastException.
      return new LayoutCenterTipBinding((LinearLayout) rootView, iv, ivRotate, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
