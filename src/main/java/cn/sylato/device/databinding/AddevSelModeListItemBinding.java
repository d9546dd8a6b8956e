/*
 * Binds the addev_sel_mode_list_item layout, a RelativeLayout root holding a container and the
 * mode name text. inflate produces the view and bind finds both children before building the
 * binding through the private constructor. If either child is missing, no binding is returned.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class AddevSelModeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout settingItemRl;

  @NonNull
  public final TextView tvModeItemName;

  @NonNull
  public static AddevSelModeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevSelModeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.addev_sel_mode_list_item, parent, false);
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

  private AddevSelModeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingItemRl, @NonNull TextView tvModeItemName) {
    this.rootView = rootView;
    this.settingItemRl = settingItemRl;
    this.tvModeItemName = tvModeItemName;
  }

  @NonNull
  public static AddevSelModeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The container is searched first, so if both children are missing the error names
      // setting_item_rl.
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

      return new AddevSelModeListItemBinding((RelativeLayout) rootView, settingItemRl,
          tvModeItemName);
    }
    // The message names the first missing view via its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
