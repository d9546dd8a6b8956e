/*
 * Wraps the player_cloud_list_title layout, binding its LinearLayout root, two ImageViews, two
 * TextViews, a LinearLayout and two RelativeLayouts. Inflate creates the tree and calls bind,
 * which resolves six ids in order and builds the instance only when all are present. The root is
 * also exposed as the content field, so content and getRoot return the same object.
 */
package cn.sylato.player.databinding;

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

import cn.sylato.player.R;

/**
 * Instances come only from bind because the constructor is private, and each field is final, so
 * references never change after binding.
 */
public final class PlayerCloudListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imHomeAddr;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final RelativeLayout selectLeftLl;

  @NonNull
  public final TextView selectLeftTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleFather;

  private PlayerCloudListTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView imHomeAddr, @NonNull ImageView rightImage, @NonNull LinearLayout rightLl,
      @NonNull RelativeLayout selectLeftLl, @NonNull TextView selectLeftTv, @NonNull TextView title,
      @NonNull RelativeLayout titleFather) {
    this.rootView = rootView;
    this.content = content;
    this.imHomeAddr = imHomeAddr;
    this.rightImage = rightImage;
    this.rightLl = rightLl;
    this.selectLeftLl = selectLeftLl;
    this.selectLeftTv = selectLeftTv;
    this.title = title;
    this.titleFather = titleFather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCloudListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCloudListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind, while a non-null
    // parent still supplies layout parameters. Attaching is done with addView below.
    View root = inflater.inflate(R.layout.player_cloud_list_title, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCloudListTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // content is the root itself, not a child lookup, so it needs no null check and cannot
      // trigger the missing-view exception. A root that is not a LinearLayout throws
      // ClassCastException here before any id is examined.
      LinearLayout content = (LinearLayout) rootView;

      // Order matters for the message: with im_home_addr present and right_image absent, id holds
      // R.id.right_image at the break and that name is reported.
      id = R.id.im_home_addr;
      ImageView imHomeAddr = ViewBindings.findChildViewById(rootView, id);
      if (imHomeAddr == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_ll;
      LinearLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.select_left_ll;
      RelativeLayout selectLeftLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLeftLl == null) {
        break missingId;
      }

      id = R.id.select_left_tv;
      TextView selectLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (selectLeftTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_father;
      RelativeLayout titleFather = ViewBindings.findChildViewById(rootView, id);
      if (titleFather == null) {
        break missingId;
      }

      return new PlayerCloudListTitleBinding((LinearLayout) rootView, content, imHomeAddr,
          rightImage, rightLl, selectLeftLl, selectLeftTv, title, titleFather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
