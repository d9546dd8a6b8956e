/*
 * Wraps the foot_noti_setting layout, whose LinearLayout root holds a single required
 * RelativeLayout. inflate builds the tree and calls bind. bind finds that one child and returns
 * the holder, or throws naming the ID if the child is absent.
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

public final class FootNotiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout settingNotiRl;

  private FootNotiSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout settingNotiRl) {
    this.rootView = rootView;
    this.settingNotiRl = settingNotiRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootNotiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootNotiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.foot_noti_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootNotiSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break can only mean setting_noti_rl is missing, so that is the ID
    // reported below.
    missingId: {
      id = R.id.setting_noti_rl;
      RelativeLayout settingNotiRl = ViewBindings.findChildViewById(rootView, id);
      if (settingNotiRl == null) {
        break missingId;
      }

      // The cast needs the root element to be a LinearLayout.
      return new FootNotiSettingBinding((LinearLayout) rootView, settingNotiRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
