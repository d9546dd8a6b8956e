/*
 * Binds the dialog_paypal_button layout, whose LinearLayout root holds a single Button. inflate
 * builds the tree from the layout, and bind finds the button by its payPalButton id. The resulting
 * instance exposes the button as a final field next to getRoot().
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogPaypalButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payPalButton;

  private DialogPaypalButtonBinding(@NonNull LinearLayout rootView, @NonNull Button payPalButton) {
    this.rootView = rootView;
    this.payPalButton = payPalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaypalButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaypalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent is used only for layout params. The view is attached via addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_paypal_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaypalButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.payPalButton;
      Button payPalButton = ViewBindings.findChildViewById(rootView, id);
      if (payPalButton == null) {
        break missingId;
      }

      return new DialogPaypalButtonBinding((LinearLayout) rootView, payPalButton);
    }
    // Reached only when the button lookup returns null; the resource name of that id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
