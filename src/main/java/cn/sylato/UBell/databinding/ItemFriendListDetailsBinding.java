/*
 * Maps the item_friend_list_details layout onto typed fields: a RelativeLayout root holding a
 * device name, a share type label and separate groups of share-in and share-out views. inflate
 * creates the tree detached, adds it to parent when attachToParent is true and hands it to bind.
 * bind resolves ten children by id one after another. The first null result ends the search and
 * raises a NullPointerException naming that id, so a holder is built only when all ten are
 * present.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemFriendListDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final TextView shareInAcceptTv;

  @NonNull
  public final TextView shareInAcceptedTv;

  @NonNull
  public final TextView shareInCancelTv;

  @NonNull
  public final LinearLayout shareInLl;

  @NonNull
  public final TextView shareOutCancelTv;

  @NonNull
  public final LinearLayout shareOutLl;

  @NonNull
  public final TextView shareOutPermissionTv;

  @NonNull
  public final TextView shareTypeTv;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ItemFriendListDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceNameTv, @NonNull RelativeLayout rightLl,
      @NonNull TextView shareInAcceptTv, @NonNull TextView shareInAcceptedTv,
      @NonNull TextView shareInCancelTv, @NonNull LinearLayout shareInLl,
      @NonNull TextView shareOutCancelTv, @NonNull LinearLayout shareOutLl,
      @NonNull TextView shareOutPermissionTv, @NonNull TextView shareTypeTv) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
    this.rightLl = rightLl;
    this.shareInAcceptTv = shareInAcceptTv;
    this.shareInAcceptedTv = shareInAcceptedTv;
    this.shareInCancelTv = shareInCancelTv;
    this.shareInLl = shareInLl;
    this.shareOutCancelTv = shareOutCancelTv;
    this.shareOutLl = shareOutLl;
    this.shareOutPermissionTv = shareOutPermissionTv;
    this.shareTypeTv = shareTypeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot keeps the returned view as the RelativeLayout root that bind
    // casts; any attaching happens just below.
    View root = inflater.inflate(R.layout.item_friend_list_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemFriendListDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it still holds the failed one; for
    // example, a layout lacking share_out_ll passes the first seven checks and reports
    // share_out_ll.
    missingId: {
      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.right_ll;
      // rightLl is typed RelativeLayout; a view of another type under right_ll fails with a
      // ClassCastException rather than returning null.
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.share_in_accept_tv;
      TextView shareInAcceptTv = ViewBindings.findChildViewById(rootView, id);
      if (shareInAcceptTv == null) {
        break missingId;
      }

      id = R.id.share_in_accepted_tv;
      TextView shareInAcceptedTv = ViewBindings.findChildViewById(rootView, id);
      if (shareInAcceptedTv == null) {
        break missingId;
      }

      id = R.id.share_in_cancel_tv;
      TextView shareInCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (shareInCancelTv == null) {
        break missingId;
      }

      id = R.id.share_in_ll;
      LinearLayout shareInLl = ViewBindings.findChildViewById(rootView, id);
      if (shareInLl == null) {
        break missingId;
      }

      id = R.id.share_out_cancel_tv;
      TextView shareOutCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (shareOutCancelTv == null) {
        break missingId;
      }

      id = R.id.share_out_ll;
      LinearLayout shareOutLl = ViewBindings.findChildViewById(rootView, id);
      if (shareOutLl == null) {
        break missingId;
      }

      id = R.id.share_out_permission_tv;
      TextView shareOutPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (shareOutPermissionTv == null) {
        break missingId;
      }

      id = R.id.share_type_tv;
      TextView shareTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTypeTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to hold.
      return new ItemFriendListDetailsBinding((RelativeLayout) rootView, deviceNameTv, rightLl,
          shareInAcceptTv, shareInAcceptedTv, shareInCancelTv, shareInLl, shareOutCancelTv,
          shareOutLl, shareOutPermissionTv, shareTypeTv);
    }
    // Only reached through a break; getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
