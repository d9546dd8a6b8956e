/*
 * Binds the activity_add_map layout to typed fields: a fragment container view held as mvAddMap,
 * and a next button. inflate passes the inflated root to bind, which looks up both children by ID.
 * If a child cannot be found, bind throws a NullPointerException naming the first missing one.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ActivityAddMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView mvAddMap;

  @NonNull
  public final Button nextBtn;

  private ActivityAddMapBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView mvAddMap, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.mvAddMap = mvAddMap;
    this.nextBtn = nextBtn;
  }

  @NonNull
  public static ActivityAddMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to parent only on request, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and a break skips to the throw with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.mv_add_map;
      FragmentContainerView mvAddMap = ViewBindings.findChildViewById(rootView, id);
      if (mvAddMap == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ActivityAddMapBinding((LinearLayout) rootView, mvAddMap, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
