/*
 * Binds the sel_mode_list_item layout: a RelativeLayout root with a RelativeLayout and a TextView
 * below it. The inflate overloads build the tree and pass it to bind, which finds both children or
 * throws naming the missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class SelModeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout settingItemRl;

  @NonNull
  public final TextView tvModeItemName;

  @NonNull
  public static SelModeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelModeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sel_mode_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SelModeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingItemRl, @NonNull TextView tvModeItemName) {
    this.rootView = rootView;
    this.settingItemRl = settingItemRl;
    this.tvModeItemName = tvModeItemName;
  }

  @NonNull
  public static SelModeListItemBinding bind(@NonNull View rootView) {
    int id;
    // setting_item_rl is checked first, so when both children are absent the message names
    // setting_item_rl.
    missingId: {
      id = R.id.setting_item_rl;
      RelativeLayout settingItemRl = ViewBindings.findChildViewById(rootView, id);
      if (settingItemRl == null) {
        break missingId;
      }

      id = R.id.tv_mode_item_name;
      TextView tvModeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvModeItemName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast with ClassCastException.
      return new SelModeListItemBinding((RelativeLayout) rootView, settingItemRl, tvModeItemName);
    }
    // The stored id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
