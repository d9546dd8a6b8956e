/*
 * Holds typed references to the views of the activity_my_account_safe layout so callers avoid
 * repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by ID and returns an immutable holder, or throws if any child is absent.
 * bind can also be called directly on a tree inflated elsewhere.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

public final class ActivityMyAccountSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout leftLl;

  @NonNull
  public final RelativeLayout modifyRl;

  @NonNull
  public final RelativeLayout removeRl;

  @NonNull
  public final LinearLayout ti;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityMyAccountSafeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout leftLl, @NonNull RelativeLayout modifyRl,
      @NonNull RelativeLayout removeRl, @NonNull LinearLayout ti, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.leftLl = leftLl;
    this.modifyRl = modifyRl;
    this.removeRl = removeRl;
    this.ti = ti;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from parent
    // without attaching. Attaching is done by hand below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_my_account_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountSafeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after any break, it still holds the ID of the view
      // that was not found.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.left_ll;
      RelativeLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.modify_rl;
      RelativeLayout modifyRl = ViewBindings.findChildViewById(rootView, id);
      if (modifyRl == null) {
        break missingId;
      }

      id = R.id.remove_rl;
      RelativeLayout removeRl = ViewBindings.findChildViewById(rootView, id);
      if (removeRl == null) {
        break missingId;
      }

      id = R.id.ti;
      LinearLayout ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityMyAccountSafeBinding((LinearLayout) rootView, back, leftLl, modifyRl,
          removeRl, ti, title);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
