/*
 * Wraps an inflated dialog_led_status layout, a LinearLayout root holding a ListView and a Button.
 * Inflation hands the root to bind, which looks up the ListView and then the Button by id, and
 * builds the binding only when both exist.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogLedStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id status_gv must be a ListView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ListView statusGv;

  @NonNull
  public final Button statusSubmitBtn;

  private DialogLedStatusBinding(@NonNull LinearLayout rootView, @NonNull ListView statusGv,
      @NonNull Button statusSubmitBtn) {
    this.rootView = rootView;
    this.statusGv = statusGv;
    this.statusSubmitBtn = statusSubmitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLedStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_led_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedStatusBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // A missing status_gv breaks out before status_submit_btn is searched, so only the first
    // absence is reported.
    missingId: {
      id = R.id.status_gv;
      ListView statusGv = ViewBindings.findChildViewById(rootView, id);
      if (statusGv == null) {
        break missingId;
      }

      id = R.id.status_submit_btn;
      Button statusSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusSubmitBtn == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast throws if the root isn't a
      // LinearLayout.
      return new DialogLedStatusBinding((LinearLayout) rootView, statusGv, statusSubmitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
