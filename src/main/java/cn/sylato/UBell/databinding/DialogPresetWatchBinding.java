/*
 * Binds the dialog_preset_watch layout, whose root is a FrameLayout holding a cancel TextView, a
 * QCheckBox, a setting TextView, a separator ImageView, a title TextView and a RoundedImageView.
 * inflate builds the tree, optionally attaches it, then calls bind, which finds all six views by
 * id before building the binding. Each view is then available as a public final field, and the
 * root through getRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.roundedimageview.RoundedImageView;
import cn.sylato.widget.QCheckBox;

public final class DialogPresetWatchBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, unlike the LinearLayout roots of the other dialog bindings, so
   * getRoot and the cast in bind use that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final QCheckBox cbEnableGuard;

  @NonNull
  public final TextView presetWatchSetting;

  @NonNull
  public final ImageView separatorHorizantal;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final RoundedImageView watchImg;

  @NonNull
  public static DialogPresetWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresetWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done only by addView below, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preset_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private DialogPresetWatchBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull QCheckBox cbEnableGuard, @NonNull TextView presetWatchSetting,
      @NonNull ImageView separatorHorizantal, @NonNull TextView textTitle,
      @NonNull RoundedImageView watchImg) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cbEnableGuard = cbEnableGuard;
    this.presetWatchSetting = presetWatchSetting;
    this.separatorHorizantal = separatorHorizantal;
    this.textTitle = textTitle;
    this.watchImg = watchImg;
  }

  @NonNull
  public static DialogPresetWatchBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order from cancel_btn to watch_img; a break leaves id on the
    // first absent view, so if cb_enable_guard is missing the error names it and watch_img is
    // never searched.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cb_enable_guard;
      QCheckBox cbEnableGuard = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableGuard == null) {
        break missingId;
      }

      id = R.id.preset_watch_setting;
      TextView presetWatchSetting = ViewBindings.findChildViewById(rootView, id);
      if (presetWatchSetting == null) {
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

      id = R.id.watch_img;
      RoundedImageView watchImg = ViewBindings.findChildViewById(rootView, id);
      if (watchImg == null) {
        break missingId;
      }

      // Only reached with all six views found; casting to FrameLayout throws ClassCastException if
      // the layout root has another type.
      return new DialogPresetWatchBinding((FrameLayout) rootView, cancelBtn, cbEnableGuard,
          presetWatchSetting, separatorHorizantal, textTitle, watchImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
