/*
 * Binds the dialog_preset_add layout, whose FrameLayout root holds cancel and ok text views, a
 * rounded preset image, a name EditText, a separator and a title. inflate builds the tree and bind
 * resolves the children by id. The root is also exposed as dialogPresetAdd, so two references
 * point at one view, and all references are fixed once the private constructor has run.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.roundedimageview.RoundedImageView;

public final class DialogPresetAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Same object as rootView and as getRoot(); bind fills it from a cast of the root rather than a
   * lookup.
   */
  @NonNull
  public final FrameLayout dialogPresetAdd;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final RoundedImageView presetImg;

  @NonNull
  public final EditText presetNameEt;

  @NonNull
  public final ImageView separatorHorizantal;

  @NonNull
  public final TextView textTitle;

  private DialogPresetAddBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull FrameLayout dialogPresetAdd, @NonNull TextView okBtn,
      @NonNull RoundedImageView presetImg, @NonNull EditText presetNameEt,
      @NonNull ImageView separatorHorizantal, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogPresetAdd = dialogPresetAdd;
    this.okBtn = okBtn;
    this.presetImg = presetImg;
    this.presetNameEt = presetNameEt;
    this.separatorHorizantal = separatorHorizantal;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params for the FrameLayout root; addView attaches it
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preset_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresetAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // No lookup or null check for this one, because the root itself is the view and is not
      // searched among its children. The cast throws ClassCastException if the root is not a
      // FrameLayout, before the remaining lookups run.
      FrameLayout dialogPresetAdd = (FrameLayout) rootView;

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.preset_img;
      // The preset_img view must be a RoundedImageView or a subclass; any other type fails the
      // assignment with ClassCastException.
      RoundedImageView presetImg = ViewBindings.findChildViewById(rootView, id);
      if (presetImg == null) {
        break missingId;
      }

      id = R.id.preset_name_et;
      EditText presetNameEt = ViewBindings.findChildViewById(rootView, id);
      if (presetNameEt == null) {
        break missingId;
      }

      id = R.id.separator_horizantal;
      ImageView separatorHorizantal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizantal == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogPresetAddBinding((FrameLayout) rootView, cancelBtn, dialogPresetAdd, okBtn,
          presetImg, presetNameEt, separatorHorizantal, textTitle);
    }
    // For example, if the EditText is absent, id is preset_name_et here; if the first lookup
    // fails, it is cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
