/*
 * Binds the dialog_problem layout, whose LinearLayout root contains a single ListView found by the
 * family_lv id. The inflate methods build the tree and delegate to bind.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView familyLv;

  @NonNull
  public static DialogProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below is the only attach step and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogProblemBinding(@NonNull LinearLayout rootView, @NonNull ListView familyLv) {
    this.rootView = rootView;
    this.familyLv = familyLv;
  }

  @NonNull
  public static DialogProblemBinding bind(@NonNull View rootView) {
    // With only one required view, bind needs no labeled block: a non-null ListView returns the
    // binding at once, otherwise the family_lv resource name goes into the exception.
    int id = R.id.family_lv;
    ListView familyLv = ViewBindings.findChildViewById(rootView, id);
    if (familyLv != null) {
      return new DialogProblemBinding((LinearLayout) rootView, familyLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
