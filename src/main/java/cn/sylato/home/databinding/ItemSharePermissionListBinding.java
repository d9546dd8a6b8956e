/*
 * Binds the item_share_permission_list layout: a RelativeLayout root plus two ImageViews, a nested
 * RelativeLayout and three TextViews, all required. Callers get an instance from either inflate
 * overload or by calling bind directly on an already inflated view. Every route goes through bind,
 * which checks the six ids in order and either builds the binding or throws, naming the first
 * absent id. Instances hold only final view references.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ItemSharePermissionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPermissionHeader;

  @NonNull
  public final ImageView ivPermissionSellect;

  /**
   * A RelativeLayout inside the root, not the root itself; the whole row's view comes from
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rlPermissionItem;

  @NonNull
  public final TextView tvPermissionDetail;

  @NonNull
  public final TextView tvPermissionInto;

  @NonNull
  public final TextView tvPermissionName;

  private ItemSharePermissionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPermissionHeader, @NonNull ImageView ivPermissionSellect,
      @NonNull RelativeLayout rlPermissionItem, @NonNull TextView tvPermissionDetail,
      @NonNull TextView tvPermissionInto, @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.ivPermissionHeader = ivPermissionHeader;
    this.ivPermissionSellect = ivPermissionSellect;
    this.rlPermissionItem = rlPermissionItem;
    this.tvPermissionDetail = tvPermissionDetail;
    this.tvPermissionInto = tvPermissionInto;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root inflated with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. Attachment, when requested, is done by
    // addView, so the inflated root stays the view passed to bind.
    View root = inflater.inflate(R.layout.item_share_permission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePermissionListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The six lookups follow the field order. Each failure skips the constructor call and goes
      // straight to the error code, with id still set to that lookup.
      id = R.id.iv_permission_header;
      ImageView ivPermissionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionHeader == null) {
        break missingId;
      }

      id = R.id.iv_permission_sellect;
      ImageView ivPermissionSellect = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionSellect == null) {
        break missingId;
      }

      id = R.id.rl_permission_item;
      RelativeLayout rlPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionItem == null) {
        break missingId;
      }

      id = R.id.tv_permission_detail;
      TextView tvPermissionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDetail == null) {
        break missingId;
      }

      id = R.id.tv_permission_into;
      TextView tvPermissionInto = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionInto == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      // All six views exist at this point. The RelativeLayout cast is the last check and throws
      // ClassCastException for a root of another type.
      return new ItemSharePermissionListBinding((RelativeLayout) rootView, ivPermissionHeader,
          ivPermissionSellect, rlPermissionItem, tvPermissionDetail, tvPermissionInto,
          tvPermissionName);
    }
    // getResourceName gives the full "package:type/name" form, e.g.
    // "cn.sylato.home:id/tv_permission_name" for the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
