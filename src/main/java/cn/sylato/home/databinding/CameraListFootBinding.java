/*
 * Binds the camera_list_foot layout to typed fields: a LinearLayout row and two text views.
 * inflate inflates the layout and hands the root to bind, which resolves the three children by ID
 * in order. If a child is missing, bind throws a NullPointerException naming the first ID it
 * cannot find.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class CameraListFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRelayRouter;

  @NonNull
  public final TextView tvMainAdd;

  @NonNull
  public final TextView tvMainGuide;

  private CameraListFootBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRelayRouter, @NonNull TextView tvMainAdd,
      @NonNull TextView tvMainGuide) {
    this.rootView = rootView;
    this.llRelayRouter = llRelayRouter;
    this.tvMainAdd = tvMainAdd;
    this.tvMainGuide = tvMainGuide;
  }

  @NonNull
  public static CameraListFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.camera_list_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListFootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.ll_relay_router;
      LinearLayout llRelayRouter = ViewBindings.findChildViewById(rootView, id);
      if (llRelayRouter == null) {
        break missingId;
      }

      id = R.id.tv_main_add;
      TextView tvMainAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAdd == null) {
        break missingId;
      }

      id = R.id.tv_main_guide;
      TextView tvMainGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGuide == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed. The root is cast to LinearLayout, so the
      // layout's root element must be one.
      return new CameraListFootBinding((LinearLayout) rootView, llRelayRouter, tvMainAdd,
          tvMainGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
