/*
 * Wraps an inflated dialog_appraisal layout, exposing its title, cancel, next and ok texts as
 * typed fields. Either inflate overload inflates the layout and passes the root to bind, and bind
 * also works on a view inflated elsewhere. bind finds all four children in a fixed order before
 * building the instance, and throws with the resource name of the first one it cannot find.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding class for the layout {@code dialog_appraisal}.
 */
public final class DialogAppraisalBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the LinearLayout that bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cancel button text view.
   */
  @NonNull
  public final TextView cancelBtn;

  /**
   * The next text view.
   */
  @NonNull
  public final TextView next;

  /**
   * The ok button text view.
   */
  @NonNull
  public final TextView okBtn;

  /**
   * The text title text view.
   */
  @NonNull
  public final TextView textTitle;

  @NonNull
  public static DialogAppraisalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Exposes the same LinearLayout as getRootLayout, typed as View for the ViewBinding contract.
    return getRootLayout();
  }

  @NonNull
  public static DialogAppraisalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent still shapes the root's layout params,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_appraisal, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogAppraisalBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView next, @NonNull TextView okBtn, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.next = next;
    this.okBtn = okBtn;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogAppraisalBinding bind(@NonNull View view) {
    int id;
    // Lookups run cancel_btn, next, ok_btn, text_title; if next and text_title were both missing,
    // id is next at the break and that name is reported.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(view, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(view, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(view, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(view, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogAppraisalBinding((LinearLayout) view, cancelBtn, next, okBtn, textTitle);
    }
    // Gets the resource name of the id that caused the break, for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
