/*
 * Holds typed references to the views of the friend-list row layout, whose root is a
 * SwipeMenuLayout holding a delete button, an icon and two text views. Callers either inflate the
 * layout through one of the inflate overloads, which end in bind, or pass an already inflated row
 * straight to bind. bind resolves every child by id and throws as soon as one is absent, so an
 * instance only exists with all four child views present.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemFriendListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView friendIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView statusTv;

  private ItemFriendListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button deleteBtn,
      @NonNull ImageView friendIcon, @NonNull TextView nameTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.friendIcon = friendIcon;
    this.nameTv = nameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done by the explicit addView below, which means attachToParent set to true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the block is left at the first absent view, so id still holds
    // that view's id and only the first missing one is reported; for example, if name_tv is
    // absent, status_tv is never looked up.
    missingId: {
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

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a SwipeMenuLayout; any other root type
      // throws ClassCastException even when all children were found.
      return new ItemFriendListBinding((SwipeMenuLayout) rootView, deleteBtn, friendIcon, nameTv,
          statusTv);
    }
    // Turns the numeric id left behind by the break into its resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
