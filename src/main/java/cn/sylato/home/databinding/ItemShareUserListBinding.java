/*
 * Binds the item_share_user_list layout: a RelativeLayout root holding two nested RelativeLayouts,
 * an ImageView and four TextViews, all required. Both inflate overloads end in bind, the sole
 * caller of the private constructor. bind looks the seven views up by id and either returns them
 * together or throws, naming the first one missing. Nothing is cached or shared between instances.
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

public final class ItemShareUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id relativeLayout among the root's descendants; it is not the root, which only
   * getRoot exposes.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final ImageView roleFlagIv;

  @NonNull
  public final TextView shareAliasTv;

  @NonNull
  public final TextView sharePauseTv;

  @NonNull
  public final TextView shareRoleTv;

  @NonNull
  public final TextView shareTimeTv;

  private ItemShareUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rightLl,
      @NonNull ImageView roleFlagIv, @NonNull TextView shareAliasTv,
      @NonNull TextView sharePauseTv, @NonNull TextView shareRoleTv,
      @NonNull TextView shareTimeTv) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.roleFlagIv = roleFlagIv;
    this.shareAliasTv = shareAliasTv;
    this.sharePauseTv = sharePauseTv;
    this.shareRoleTv = shareRoleTv;
    this.shareTimeTv = shareTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives root layout params from parent without attaching it, so the
    // addView below, when asked for, attaches root under those params.
    View root = inflater.inflate(R.layout.item_share_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in order and the first null stops the rest. With role_flag_iv missing, for
      // example, the four TextView lookups never run and id stays at role_flag_iv.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.role_flag_iv;
      ImageView roleFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (roleFlagIv == null) {
        break missingId;
      }

      id = R.id.share_alias_tv;
      TextView shareAliasTv = ViewBindings.findChildViewById(rootView, id);
      if (shareAliasTv == null) {
        break missingId;
      }

      id = R.id.share_pause_tv;
      TextView sharePauseTv = ViewBindings.findChildViewById(rootView, id);
      if (sharePauseTv == null) {
        break missingId;
      }

      id = R.id.share_role_tv;
      TextView shareRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareRoleTv == null) {
        break missingId;
      }

      id = R.id.share_time_tv;
      TextView shareTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeTv == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup has succeeded, so a root of a
      // different type throws ClassCastException instead of the missing-view error.
      return new ItemShareUserListBinding((RelativeLayout) rootView, relativeLayout, rightLl,
          roleFlagIv, shareAliasTv, sharePauseTv, shareRoleTv, shareTimeTv);
    }
    // The message carries the full resource name, e.g. "cn.sylato.home:id/share_time_tv" when the
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
