/*
 * Wraps the dialog_uids_sel layout, a LinearLayout root holding two TextView buttons, a ListView,
 * an ImageView separator and a title TextView, and exposes each as a typed final field. The
 * inflate overloads build the tree and pass it to bind, which can also be applied to an existing
 * tree from this layout. bind resolves every child once and fails with the name of the first
 * missing id. deviceSetRoot is not a child but the root itself, so it and getRoot() return the
 * same object.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogUidsSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView comfirmBtn;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView title;

  private DialogUidsSelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView comfirmBtn, @NonNull LinearLayout deviceSetRoot, @NonNull ListView list,
      @NonNull ImageView separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.comfirmBtn = comfirmBtn;
    this.deviceSetRoot = deviceSetRoot;
    this.list = list;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUidsSelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not resolved and the tree is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUidsSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does it afterwards, so bind always gets the layout
    // root, and attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_uids_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUidsSelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in id.
    int id;
    // The order of these steps decides which id is reported when more than one child is missing.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.comfirm_btn;
      TextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      // The layout root carries this id, and findChildViewById searches only below the root, so
      // the root is cast instead of looked up. A root of any other type throws ClassCastException
      // here, before list, separator and title are checked.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and deviceSetRoot are passed the same view.
      return new DialogUidsSelBinding((LinearLayout) rootView, cancelBtn, comfirmBtn,
          deviceSetRoot, list, separator, title);
    }
    // Resolves the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
