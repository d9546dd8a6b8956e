/*
 * Binds a running type item layout: a RelativeLayout root with a check image and a name text.
 * inflate builds the tree unattached, adds it to the parent if asked, and passes it to bind. bind
 * resolves iv_type_check and then tv_type_name, and builds the binding only if both exist.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package cn.sylato.player.databinding;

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

import cn.sylato.player.R;

public final class PlayerPetRunningTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTypeCheck;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public static PlayerPetRunningTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPetRunningTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below so that inflation can still use the parent's layout
    // params.
    View root = inflater.inflate(R.layout.player_pet_running_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerPetRunningTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTypeCheck, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivTypeCheck = ivTypeCheck;
    this.tvTypeName = tvTypeName;
  }

  @NonNull
  public static PlayerPetRunningTypeItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_type_check;
      // A missing check image ends the lookup here, so the name text is never searched for.
      ImageView ivTypeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeCheck == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new PlayerPetRunningTypeItemBinding((RelativeLayout) rootView, ivTypeCheck, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
