/*
 * Binds the item_defence_list layout, whose root is a SwipeMenuLayout, to typed fields for a
 * checkbox, a delete button, labels and inner layouts. inflate builds the tree detached, adds it
 * to parent on request and calls bind. bind resolves each child by id in a fixed order and either
 * returns a full holder or throws naming the first id it could not find. root and swipeLayout are
 * both the inflated root, while rootView is an inner LinearLayout child, not the root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemDefenceListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance as swipeLayout.
   */
  @NonNull
  private final SwipeMenuLayout root;

  @NonNull
  public final CheckBox alarmCb;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final RelativeLayout item;

  /**
   * A child found under the id rootView, distinct from the object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeTv;

  private ItemDefenceListBinding(@NonNull SwipeMenuLayout root, @NonNull CheckBox alarmCb,
      @NonNull Button btnDelete, @NonNull TextView dateTv, @NonNull RelativeLayout item,
      @NonNull LinearLayout rootView, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull TextView timeTitle, @NonNull TextView timeTv) {
    this.root = root;
    this.alarmCb = alarmCb;
    this.btnDelete = btnDelete;
    this.dateTv = dateTv;
    this.item = item;
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.timeTitle = timeTitle;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDefenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the SwipeMenuLayout itself, which bind later casts.
    View root = inflater.inflate(R.layout.item_defence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefenceListBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips to the shared error path with id still holding the failed
    // lookup; for example, if date_tv is absent, the message names date_tv even though alarm_cb
    // and btnDelete were found.
    missingId: {
      id = R.id.alarm_cb;
      CheckBox alarmCb = ViewBindings.findChildViewById(rootView, id);
      if (alarmCb == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView2 because the parameter already uses rootView.
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      // No lookup here: swipeLayout is the root itself, so it cannot be missing and id is left
      // unchanged.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemDefenceListBinding((SwipeMenuLayout) rootView, alarmCb, btnDelete, dateTv,
          item, rootView2, swipeLayout, timeTitle, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
