/*
 * Maps a LinearLayout-rooted layout to fields: a title text, an EditText with an image beside it,
 * two plain View separators, and ok and cancel text views. Callers obtain an instance from inflate
 * or bind. bind looks up all seven ids and builds the object only if each one resolves; otherwise
 * it throws, naming the first missing id.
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

public final class CommDialogEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearView;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView okBtn;

  /**
   * The separators are typed as plain View, so bind accepts any view class at those ids and checks
   * only that they are present.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separatorH;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null.
   * The NonNull annotations on the fields rely on that.
   */
  private CommDialogEditBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ImageView clearView, @NonNull EditText editView, @NonNull TextView okBtn,
      @NonNull View separator, @NonNull View separatorH, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clearView = clearView;
    this.editView = editView;
    this.okBtn = okBtn;
    this.separator = separator;
    this.separatorH = separatorH;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Attachment happens below only
    // when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.comm_dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommDialogEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Checks follow the field order. If both separator and text_title are absent, the lookups stop
    // at separator and report it.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clear_view;
      ImageView clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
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

      id = R.id.separator_h;
      View separatorH = ViewBindings.findChildViewById(rootView, id);
      if (separatorH == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Another root type throws
      // ClassCastException here even when every child was found.
      return new CommDialogEditBinding((LinearLayout) rootView, cancelBtn, clearView, editView,
          okBtn, separator, separatorH, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
