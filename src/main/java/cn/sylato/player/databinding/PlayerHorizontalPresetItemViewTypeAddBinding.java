/*
 * Binds the player_horizontal_preset_item_view_type_add layout, whose root is itself the add
 * button, so there is no child lookup that could fail. inflate creates the root and bind wraps it,
 * requiring it to be a FrameLayout.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.player.R;

public final class PlayerHorizontalPresetItemViewTypeAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addButton;

  private PlayerHorizontalPresetItemViewTypeAddBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerHorizontalPresetItemViewTypeAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerHorizontalPresetItemViewTypeAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_horizontal_preset_item_view_type_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHorizontalPresetItemViewTypeAddBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps bind from returning a
    // binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // addButton is the root, not a child: both fields refer to the same FrameLayout, and a root of
    // any other type throws ClassCastException here.
    FrameLayout addButton = (FrameLayout) rootView;

    return new PlayerHorizontalPresetItemViewTypeAddBinding((FrameLayout) rootView, addButton);
  }
}
