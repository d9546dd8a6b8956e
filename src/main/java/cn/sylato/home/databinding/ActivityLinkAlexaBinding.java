/*
 * Binds the activity_link_alexa layout to typed fields for its ConstraintLayout root, one button
 * and two text views. inflate inflates the layout and hands the root to bind, which resolves each
 * child by ID in turn. At the first child not found, bind throws a NullPointerException carrying
 * that ID's resource name.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ActivityLinkAlexaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private ActivityLinkAlexaBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @NonNull
  public static ActivityLinkAlexaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkAlexaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a null parent is allowed only when it
    // is false.
    View root = inflater.inflate(R.layout.activity_link_alexa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkAlexaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block is the only way to reach the throw; when all lookups succeed, the
    // method returns from inside it.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityLinkAlexaBinding((ConstraintLayout) rootView, button1, textView, textView2);
    }
    // id still holds the failed lookup, so a layout without textView2, for example, reports that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
