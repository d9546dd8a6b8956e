/*
 * Binds the item_system_notification layout, whose ConstraintLayout root holds ten required views:
 * five TextViews, three ImageViews, a FrameLayout and a plain View. Either inflate overload
 * inflates a detached root, optionally adds it to parent and hands it to bind. bind looks every
 * view up by id and builds the binding only when all ten exist; otherwise it throws with the name
 * of the first missing id. The fields are final and set once, so a binding stays tied to the view
 * tree it was made from.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class ItemSystemNotificationBinding implements ViewBinding {
  /**
   * The ConstraintLayout inflated for this item; getRoot returns it with that type, so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDeviceName;

  @NonNull
  public final ImageView notificationExpand;

  @NonNull
  public final FrameLayout notificationExpandArea;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * Held as a plain View, so only View methods such as click listeners are available on it without
   * a cast.
   */
  @NonNull
  public final View notificationJumpArea;

  @NonNull
  public final TextView notificationShareStatus;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView notificationUnread;

  private ItemSystemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationDeviceName,
      @NonNull ImageView notificationExpand, @NonNull FrameLayout notificationExpandArea,
      @NonNull ImageView notificationIcon, @NonNull View notificationJumpArea,
      @NonNull TextView notificationShareStatus, @NonNull TextView notificationTime,
      @NonNull TextView notificationTitle, @NonNull ImageView notificationUnread) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationDeviceName = notificationDeviceName;
    this.notificationExpand = notificationExpand;
    this.notificationExpandArea = notificationExpandArea;
    this.notificationIcon = notificationIcon;
    this.notificationJumpArea = notificationJumpArea;
    this.notificationShareStatus = notificationShareStatus;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
    this.notificationUnread = notificationUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here. Attaching happens afterward
    // through addView, which keeps root rather than parent as the view passed to bind.
    View root = inflater.inflate(R.layout.item_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemNotificationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups go in the order of the fields. A miss on notification_content, the first, skips
      // all nine others, and the error names only that first miss even if several views are
      // absent.
      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_device_name;
      TextView notificationDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (notificationDeviceName == null) {
        break missingId;
      }

      id = R.id.notification_expand;
      ImageView notificationExpand = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpand == null) {
        break missingId;
      }

      id = R.id.notification_expand_area;
      FrameLayout notificationExpandArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandArea == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_jump_area;
      // Typed as View, this lookup accepts a view of any class under notification_jump_area.
      View notificationJumpArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationJumpArea == null) {
        break missingId;
      }

      id = R.id.notification_share_status;
      TextView notificationShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationShareStatus == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notification_unread;
      ImageView notificationUnread = ViewBindings.findChildViewById(rootView, id);
      if (notificationUnread == null) {
        break missingId;
      }

      // All ten views are present here. The ConstraintLayout cast is the remaining requirement and
      // fails with ClassCastException if rootView is another type.
      return new ItemSystemNotificationBinding((ConstraintLayout) rootView, notificationContent,
          notificationDeviceName, notificationExpand, notificationExpandArea, notificationIcon,
          notificationJumpArea, notificationShareStatus, notificationTime, notificationTitle,
          notificationUnread);
    }
    // getResourceName expands the int id into a readable name, e.g.
    // "cn.sylato.home:id/notification_unread" for the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
