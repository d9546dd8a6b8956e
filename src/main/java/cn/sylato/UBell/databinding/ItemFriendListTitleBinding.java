/*
 * Holds direct references to the views of the item_friend_list_title layout, so callers reach them
 * without repeated lookups. The static inflate methods build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id in a fixed order and constructs the
 * holder only once every one is found. A missing child stops binding with a NullPointerException
 * naming that id's resource, so a layout that drops or renames one of these ids fails at bind time
 * rather than later in a caller.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemFriendListTitleBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is private so callers go through that
   * method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView friendIcon;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Swipe-menu container from the com.mcxtzhang.swipemenulib library; like every other field it is
   * set once in the constructor and never reassigned.
   */
  @NonNull
  public final SwipeMenuLayout smLayout;

  private ItemFriendListTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImg,
      @NonNull Button deleteBtn, @NonNull ImageView friendIcon, @NonNull TextView idTv,
      @NonNull TextView nameTv, @NonNull RelativeLayout rootLayout,
      @NonNull SwipeMenuLayout smLayout) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.deleteBtn = deleteBtn;
    this.friendIcon = friendIcon;
    this.idTv = idTv;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
    this.smLayout = smLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout parameters; attaching happens
    // below, which is why parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListTitleBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.friend_icon;
      ImageView friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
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

      id = R.id.sm_layout;
      SwipeMenuLayout smLayout = ViewBindings.findChildViewById(rootView, id);
      if (smLayout == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the bound view has another
      // type, for example a view tree inflated from a different layout.
      return new ItemFriendListTitleBinding((RelativeLayout) rootView, arrowImg, deleteBtn,
          friendIcon, idTv, nameTv, rootLayout, smLayout);
    }
    // id still holds the value set just before the failed lookup, so if delete_btn is missing the
    // message names delete_btn, not arrow_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
