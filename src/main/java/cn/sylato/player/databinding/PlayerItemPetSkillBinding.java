/*
 * Binds the views of the player_item_pet_skill layout, two images and a name label inside a
 * FrameLayout root, to typed fields. The inflate overloads create the tree and pass its root to
 * bind. bind resolves ivAnim, ivIcon and tvName by ID and throws naming the first one missing. The
 * root doubles as layoutSkillItem, so that field needs no lookup.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerItemPetSkillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as rootView; bind assigns both from the root view passed in.
   */
  @NonNull
  public final FrameLayout layoutSkillItem;

  @NonNull
  public final TextView tvName;

  private PlayerItemPetSkillBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAnim,
      @NonNull ImageView ivIcon, @NonNull FrameLayout layoutSkillItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivIcon = ivIcon;
    this.layoutSkillItem = layoutSkillItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemPetSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemPetSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams but never attaches here, so bind always receives
    // the layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.player_item_pet_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemPetSkillBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.ivAnim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById only searches its children and would
      // not find the root's own ID. With no null check, this step cannot cause the missing-ID
      // exception.
      FrameLayout layoutSkillItem = (FrameLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PlayerItemPetSkillBinding((FrameLayout) rootView, ivAnim, ivIcon, layoutSkillItem,
          tvName);
    }
    // Reached only by a break, with id holding the ID that was not found: ivAnim, ivIcon or
    // tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
