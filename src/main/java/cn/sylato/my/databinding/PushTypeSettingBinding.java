/*
 * Wraps the push_type_setting layout: a LinearLayout root with an image, a RelativeLayout row and
 * a text view, all required. inflate creates the tree and optionally attaches it, then bind looks
 * up setting_img, setting_noti_rl and setting_noti_tv in that order. A missing id ends the search
 * at once and is reported by name through a NullPointerException. The binding is built only when
 * all three views are found.
 */
package cn.sylato.my.databinding;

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

import cn.sylato.my.R;

public final class PushTypeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingImg;

  @NonNull
  public final RelativeLayout settingNotiRl;

  @NonNull
  public final TextView settingNotiTv;

  private PushTypeSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingImg,
      @NonNull RelativeLayout settingNotiRl, @NonNull TextView settingNotiTv) {
    this.rootView = rootView;
    this.settingImg = settingImg;
    this.settingNotiRl = settingNotiRl;
    this.settingNotiTv = settingNotiTv;
  }

  @NonNull
  public static PushTypeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushTypeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a requested attach is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.push_type_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushTypeSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing one; e.g.
    // if only setting_noti_tv is missing, the first two lookups succeed and setting_noti_tv is
    // reported.
    missingId: {
      id = R.id.setting_img;
      // A view with this id but of another class throws ClassCastException at this assignment
      // rather than giving a null result.
      ImageView settingImg = ViewBindings.findChildViewById(rootView, id);
      if (settingImg == null) {
        break missingId;
      }

      id = R.id.setting_noti_rl;
      RelativeLayout settingNotiRl = ViewBindings.findChildViewById(rootView, id);
      if (settingNotiRl == null) {
        break missingId;
      }

      id = R.id.setting_noti_tv;
      TextView settingNotiTv = ViewBindings.findChildViewById(rootView, id);
      if (settingNotiTv == null) {
        break missingId;
      }

      return new PushTypeSettingBinding((LinearLayout) rootView, settingImg, settingNotiRl,
          settingNotiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
