/*
 * Wraps an inflated dialog_add_deivce layout, exposing three RelativeLayout rows and three text
 * views as typed fields. Either inflate overload inflates the layout and passes the root to bind,
 * which can also be called on a view inflated elsewhere. bind resolves all six children in a fixed
 * order and only then builds the instance; the first missing child stops the search and causes a
 * NullPointerException naming that child's resource.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding class for the layout {@code dialog_add_deivce}.
 */
public final class DialogAddDeivceBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the LinearLayout that bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Dialog item 1 layout.
   */
  @NonNull
  public final RelativeLayout rlDialogItem1;

  /**
   * Dialog item 2 layout.
   */
  @NonNull
  public final RelativeLayout rlDialogItem2;

  /**
   * Dialog sort layout.
   */
  @NonNull
  public final RelativeLayout rlDialogSort;

  /**
   * Dialog item 1 text view.
   */
  @NonNull
  public final TextView tvDialogItem1;

  /**
   * Dialog item 2 text view.
   */
  @NonNull
  public final TextView tvDialogItem2;

  /**
   * Dialog sort text view.
   */
  @NonNull
  public final TextView tvDialogSort;

  @NonNull
  public static DialogAddDeivceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Same root as getRootLayout, returned as a plain View for the ViewBinding contract.
    return getRootLayout();
  }

  @NonNull
  public static DialogAddDeivceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; the parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.dialog_add_deivce, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogAddDeivceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlDialogItem1, @NonNull RelativeLayout rlDialogItem2,
      @NonNull RelativeLayout rlDialogSort, @NonNull TextView tvDialogItem1,
      @NonNull TextView tvDialogItem2, @NonNull TextView tvDialogSort) {
    this.rootView = rootView;
    this.rlDialogItem1 = rlDialogItem1;
    this.rlDialogItem2 = rlDialogItem2;
    this.rlDialogSort = rlDialogSort;
    this.tvDialogItem1 = tvDialogItem1;
    this.tvDialogItem2 = tvDialogItem2;
    this.tvDialogSort = tvDialogSort;
  }

  @NonNull
  public static DialogAddDeivceBinding bind(@NonNull View view) {
    int id;
    // The three rows are checked before the three texts; if rl_dialog_sort and tv_dialog_item1
    // were both absent, the break happens at rl_dialog_sort and that is the id reported.
    missingId: {
      id = R.id.rl_dialog_item1;
      RelativeLayout rlDialogItem1 = ViewBindings.findChildViewById(view, id);
      if (rlDialogItem1 == null) {
        break missingId;
      }

      id = R.id.rl_dialog_item2;
      RelativeLayout rlDialogItem2 = ViewBindings.findChildViewById(view, id);
      if (rlDialogItem2 == null) {
        break missingId;
      }

      id = R.id.rl_dialog_sort;
      RelativeLayout rlDialogSort = ViewBindings.findChildViewById(view, id);
      if (rlDialogSort == null) {
        break missingId;
      }

      id = R.id.tv_dialog_item1;
      TextView tvDialogItem1 = ViewBindings.findChildViewById(view, id);
      if (tvDialogItem1 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_item2;
      TextView tvDialogItem2 = ViewBindings.findChildViewById(view, id);
      if (tvDialogItem2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sort;
      TextView tvDialogSort = ViewBindings.findChildViewById(view, id);
      if (tvDialogSort == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogAddDeivceBinding((LinearLayout) view, rlDialogItem1, rlDialogItem2,
          rlDialogSort, tvDialogItem1, tvDialogItem2, tvDialogSort);
    }
    // Reads the resource name of whichever id caused the break for the error text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
