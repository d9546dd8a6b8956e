/*
 * Wraps the noti_setting layout, a LinearLayout root with one required RelativeLayout child,
 * setting_noti_rl. With only one lookup, bind checks it directly and throws on absence instead of
 * using a labeled block.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

public final class NotiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout settingNotiRl;

  private NotiSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout settingNotiRl) {
    this.rootView = rootView;
    this.settingNotiRl = settingNotiRl;
  }

  @NonNull
  public static NotiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters from the
    // container without adding it; adding is left to the next line.
    View root = inflater.inflate(R.layout.noti_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiSettingBinding bind(@NonNull View rootView) {
    int id = R.id.setting_noti_rl;
    RelativeLayout settingNotiRl = ViewBindings.findChildViewById(rootView, id);
    if (settingNotiRl == null) {
      // Converts the numeric id into its full resource name, so the failure names setting_noti_rl
      // rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails here with ClassCastException after the child check
    // has passed.
    return new NotiSettingBinding((LinearLayout) rootView, settingNotiRl);
  }
}
