/*
 * Binds the dialog_pet_low_power_back layout to five views: an ImageView, a nested LinearLayout
 * and three TextViews (ok_btn, text_title and tv_view). Instances come only from inflate or bind,
 * because the constructor is private. bind fails fast with a NullPointerException if the layout
 * lacks any of the five ids.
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

public final class DialogPetLowPowerBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvView;

  @NonNull
  public static DialogPetLowPowerBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetLowPowerBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives the root its parent's layout params while leaving the
    // attach decision to the addView below.
    View root = inflater.inflate(R.layout.dialog_pet_low_power_back, parent, false);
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

  private DialogPetLowPowerBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llTitle, @NonNull TextView okBtn, @NonNull TextView textTitle,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llTitle = llTitle;
    this.okBtn = okBtn;
    this.textTitle = textTitle;
    this.tvView = tvView;
  }

  @NonNull
  public static DialogPetLowPowerBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_icon, ll_title, ok_btn, text_title, tv_view; id tracks the current one, so the
    // first gap in that order is the one named in the exception.
    missingId: {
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
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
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

      // Every required view is non-null at this point; the root is cast to LinearLayout, so a
      // layout with another root type throws ClassCastException.
      return new DialogPetLowPowerBackBinding((LinearLayout) rootView, ivIcon, llTitle, okBtn,
          textTitle, tvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
