/*
 * Binds the failed_layout_item_1 layout, a LinearLayout root with a title container and three
 * TextViews for the detail, title name and title number. Either inflate overload creates the view
 * and passes it to bind. bind resolves the four children in order and builds the binding only when
 * all are present. Otherwise it throws with the missing view's resource name.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class FailedLayoutItem1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleBoard;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleNum;

  @NonNull
  public static FailedLayoutItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedLayoutItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater; the manual addView below runs only for a true
    // attachToParent and needs a non-null parent then.
    View root = inflater.inflate(R.layout.failed_layout_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FailedLayoutItem1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTitleBoard, @NonNull TextView tvDetail,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitleNum) {
    this.rootView = rootView;
    this.llTitleBoard = llTitleBoard;
    this.tvDetail = tvDetail;
    this.tvTitleName = tvTitleName;
    this.tvTitleNum = tvTitleNum;
  }

  @NonNull
  public static FailedLayoutItem1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order matters for the error: ll_title_board is checked before tv_detail, tv_title_name and
      // tv_title_num, and the first absent one stops the search.
      id = R.id.ll_title_board;
      LinearLayout llTitleBoard = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBoard == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_num;
      TextView tvTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum == null) {
        break missingId;
      }

      return new FailedLayoutItem1Binding((LinearLayout) rootView, llTitleBoard, tvDetail,
          tvTitleName, tvTitleNum);
    }
    // Only a break reaches this point, so id is the ID of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
