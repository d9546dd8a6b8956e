/*
 * Binds the item_box_list_title layout: a RelativeLayout root plus six children, one of them a
 * SwipeMenuLayout from the swipe-menu library. Callers either inflate a fresh view or pass an
 * existing root to bind. Every path runs through bind, which looks up each child in order and
 * refuses to build the object unless all of them are found. The fields are final, so a binding
 * keeps pointing at the same views for its whole life.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemBoxListTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final SwipeMenuLayout smLayout;

  private ItemBoxListTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImg,
      @NonNull ImageView deleteBtn, @NonNull TextView nameTv, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView settingBtn, @NonNull SwipeMenuLayout smLayout) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.deleteBtn = deleteBtn;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
    this.settingBtn = settingBtn;
    this.smLayout = smLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, so the call
    // to bind below happens the same way whether or not the view was added to the parent.
    View root = inflater.inflate(R.layout.item_box_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxListTitleBinding bind(@NonNull View rootView) {
    // The labeled block acts as an early exit. Each failed lookup breaks out to the shared error
    // path, leaving id set to the view that could not be found.
    int id;
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // This lookup searches below the root, so root_layout is a descendant and is a different
      // view from the one getRoot returns.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.sm_layout;
      SwipeMenuLayout smLayout = ViewBindings.findChildViewById(rootView, id);
      if (smLayout == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded, so every @NonNull field gets a real view.
      return new ItemBoxListTitleBinding((RelativeLayout) rootView, arrowImg, deleteBtn, nameTv,
          rootLayout, settingBtn, smLayout);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message shows
    // the view's name, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
