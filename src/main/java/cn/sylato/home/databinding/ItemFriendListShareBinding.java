/*
 * Binds the item_friend_list_share layout: it inflates the layout or takes an already inflated
 * root, finds seven required descendants by id, and holds them in public final fields next to the
 * root. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance has all eight references filled. The class keeps no other state,
 * and its fields never change after construction.
 */
package cn.sylato.home.databinding;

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

import cn.sylato.home.R;

public final class ItemFriendListShareBinding implements ViewBinding {
  /**
   * The inflated layout's own root, exposed only through getRoot; rootLayout below is a separate
   * view found among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView friendIcon;

  @NonNull
  public final LinearLayout friendVerifyLl;

  @NonNull
  public final TextView friendVerifyNoTv;

  @NonNull
  public final TextView friendVerifyYesTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout rootLayout;

  private ItemFriendListShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView friendIcon, @NonNull LinearLayout friendVerifyLl,
      @NonNull TextView friendVerifyNoTv, @NonNull TextView friendVerifyYesTv,
      @NonNull TextView idTv, @NonNull TextView nameTv, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.friendIcon = friendIcon;
    this.friendVerifyLl = friendVerifyLl;
    this.friendVerifyNoTv = friendVerifyNoTv;
    this.friendVerifyYesTv = friendVerifyYesTv;
    this.idTv = idTv;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false still lets LayoutInflater build layout params
    // for root from that parent. Attaching happens separately below, so the root view itself is
    // what gets bound, not the parent.
    View root = inflater.inflate(R.layout.item_friend_list_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListShareBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both friend_icon and
      // name_tv are absent, only friend_icon is named in the exception.
      id = R.id.friend_icon;
      ImageView friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.friend_verify_ll;
      LinearLayout friendVerifyLl = ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyLl == null) {
        break missingId;
      }

      id = R.id.friend_verify_no_tv;
      TextView friendVerifyNoTv = ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyNoTv == null) {
        break missingId;
      }

      id = R.id.friend_verify_yes_tv;
      TextView friendVerifyYesTv = ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyYesTv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. It runs only after all seven lookups
      // succeed, so a root of another type that has the right children throws ClassCastException
      // here instead of the missing-id error.
      return new ItemFriendListShareBinding((RelativeLayout) rootView, friendIcon, friendVerifyLl,
          friendVerifyNoTv, friendVerifyYesTv, idTv, nameTv, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
