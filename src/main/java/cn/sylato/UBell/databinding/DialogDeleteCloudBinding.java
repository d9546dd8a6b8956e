/*
 * Binds the dialog_delete_cloud layout, whose three TextViews are all_btn, cancel_btn and day_btn,
 * to fields. inflate creates the tree and passes it to bind, which checks each id in turn and
 * throws for the first absent one; only when all three are found does it return a binding wrapping
 * them with the LinearLayout root.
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

public final class DialogDeleteCloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView dayBtn;

  private DialogDeleteCloudBinding(@NonNull LinearLayout rootView, @NonNull TextView allBtn,
      @NonNull TextView cancelBtn, @NonNull TextView dayBtn) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.cancelBtn = cancelBtn;
    this.dayBtn = dayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_cloud, parent, false);
    // parent is nullable in general but must be non-null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteCloudBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // The three lookups run all_btn, then cancel_btn, then day_btn; if cancel_btn and day_btn are
    // both missing, the exception names cancel_btn.
    missingId: {
      id = R.id.all_btn;
      TextView allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.day_btn;
      TextView dayBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayBtn == null) {
        break missingId;
      }

      return new DialogDeleteCloudBinding((LinearLayout) rootView, allBtn, cancelBtn, dayBtn);
    }
    // id holds the last id tried, which is the missing one; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
