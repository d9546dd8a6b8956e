/*
 * Binds one row of the item_noti_setting layout: a RelativeLayout root holding a checkbox_noti
 * CheckBox and a tv_devicename TextView. inflate creates the row, and bind resolves both children
 * in that order. Binding fails with a NullPointerException that names the first id not found.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

public final class ItemNotiSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxNoti;

  @NonNull
  public final TextView tvDevicename;

  private ItemNotiSettingBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkboxNoti,
      @NonNull TextView tvDevicename) {
    this.rootView = rootView;
    this.checkboxNoti = checkboxNoti;
    this.tvDevicename = tvDevicename;
  }

  @NonNull
  public static ItemNotiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attaching is requested, addView below does it, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_noti_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotiSettingBinding bind(@NonNull View rootView) {
    int id;
    // If checkbox_noti is missing, the break leaves id set to it and tv_devicename is never looked
    // up.
    missingId: {
      id = R.id.checkbox_noti;
      CheckBox checkboxNoti = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoti == null) {
        break missingId;
      }

      id = R.id.tv_devicename;
      TextView tvDevicename = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicename == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ItemNotiSettingBinding((RelativeLayout) rootView, checkboxNoti, tvDevicename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
