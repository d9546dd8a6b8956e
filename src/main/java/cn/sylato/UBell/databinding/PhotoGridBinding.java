/*
 * Binds the photo_grid layout to eleven typed fields. The layout is a RelativeLayout holding a
 * GridView, several TextViews and three Buttons, with a nested DetailTitleBinding. inflate builds
 * the tree from that layout and passes it to bind. bind resolves the eleven ids in a fixed order
 * and constructs the binding only when every one is present. Calling bind on a tree lacking any of
 * them ends in a NullPointerException naming the first id that was absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class PhotoGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView centerLine;

  /**
   * Built by passing the view found under id de_ti to DetailTitleBinding.bind, so this field is a
   * nested binding rather than a View.
   */
  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final LinearLayout delBottomLayout;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView empty;

  @NonNull
  public final GridView grid;

  /**
   * select_all_tv and selectall are separate ids: the first is bound as a TextView, the second as
   * a Button, and both must exist.
   */
  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final Button selectall;

  @NonNull
  public final Button selectreverse;

  private PhotoGridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomRl,
      @NonNull ImageView centerLine, @NonNull DetailTitleBinding deTi,
      @NonNull LinearLayout delBottomLayout, @NonNull Button delete, @NonNull TextView deleteTv,
      @NonNull TextView empty, @NonNull GridView grid, @NonNull TextView selectAllTv,
      @NonNull Button selectall, @NonNull Button selectreverse) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.centerLine = centerLine;
    this.deTi = deTi;
    this.delBottomLayout = delBottomLayout;
    this.delete = delete;
    this.deleteTv = deleteTv;
    this.empty = empty;
    this.grid = grid;
    this.selectAllTv = selectAllTv;
    this.selectall = selectall;
    this.selectreverse = selectreverse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.center_line;
      ImageView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.de_ti;
      // de_ti is looked up as a plain View and handed to DetailTitleBinding.bind only after the
      // null check, so that bind never receives null.
      View deTi = ViewBindings.findChildViewById(rootView, id);
      if (deTi == null) {
        break missingId;
      }
      DetailTitleBinding binding_deTi = DetailTitleBinding.bind(deTi);

      id = R.id.del_bottom_layout;
      LinearLayout delBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (delBottomLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // empty and grid are distinct required views. A layout that keeps the grid but drops the
      // empty TextView still fails at empty, before grid is checked.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.select_all_tv;
      TextView selectAllTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      id = R.id.selectall;
      Button selectall = ViewBindings.findChildViewById(rootView, id);
      if (selectall == null) {
        break missingId;
      }

      id = R.id.selectreverse;
      Button selectreverse = ViewBindings.findChildViewById(rootView, id);
      if (selectreverse == null) {
        break missingId;
      }

      // The nested binding is passed, not the raw de_ti view. Swapping two same-typed arguments
      // such as delete and selectall would compile but bind the wrong views.
      return new PhotoGridBinding((RelativeLayout) rootView, bottomRl, centerLine, binding_deTi,
          delBottomLayout, delete, deleteTv, empty, grid, selectAllTv, selectall, selectreverse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
