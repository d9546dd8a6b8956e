/*
 * Binds the views of the activity_my_push_type_setting layout to typed final fields. inflate
 * builds the view tree and delegates to bind, which looks up eight required children by id in a
 * fixed order, casts each one, and wraps the title view in its own binding. A binding is returned
 * only when every lookup succeeds; otherwise bind throws with the resource name of the first id
 * that was not found.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Built only through bind because the constructor is private, so every field is non-null and fixed
 * for the life of the binding.
 */
public final class ActivityMyPushTypeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final CheckBox keepliveCb;

  @NonNull
  public final RelativeLayout settingBatteryRl;

  @NonNull
  public final ImageView settingCallIv;

  @NonNull
  public final RelativeLayout settingCallRl;

  @NonNull
  public final RelativeLayout settingKeepliveRl;

  @NonNull
  public final ImageView settingNoticeIv;

  @NonNull
  public final RelativeLayout settingNoticeRl;

  private ActivityMyPushTypeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DetailTitleViewBinding detailTitle, @NonNull CheckBox keepliveCb,
      @NonNull RelativeLayout settingBatteryRl, @NonNull ImageView settingCallIv,
      @NonNull RelativeLayout settingCallRl, @NonNull RelativeLayout settingKeepliveRl,
      @NonNull ImageView settingNoticeIv, @NonNull RelativeLayout settingNoticeRl) {
    this.rootView = rootView;
    this.detailTitle = detailTitle;
    this.keepliveCb = keepliveCb;
    this.settingBatteryRl = settingBatteryRl;
    this.settingCallIv = settingCallIv;
    this.settingCallRl = settingCallRl;
    this.settingKeepliveRl = settingKeepliveRl;
    this.settingNoticeIv = settingNoticeIv;
    this.settingNoticeRl = settingNoticeRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPushTypeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPushTypeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterward, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_my_push_type_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPushTypeSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      // Lookups after a failure are skipped, so only the first absent id is ever reported, even if
      // several views are missing.
      id = R.id.keeplive_cb;
      CheckBox keepliveCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (keepliveCb == null) {
        break missingId;
      }

      id = R.id.setting_battery_rl;
      RelativeLayout settingBatteryRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingBatteryRl == null) {
        break missingId;
      }

      // For example, if setting_call_iv is absent, the three earlier lookups pass, id is set to
      // setting_call_iv, the lookup returns null, and the break leaves id at that value for the
      // message below.
      id = R.id.setting_call_iv;
      ImageView settingCallIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingCallIv == null) {
        break missingId;
      }

      id = R.id.setting_call_rl;
      RelativeLayout settingCallRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingCallRl == null) {
        break missingId;
      }

      id = R.id.setting_keeplive_rl;
      RelativeLayout settingKeepliveRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingKeepliveRl == null) {
        break missingId;
      }

      id = R.id.setting_notice_iv;
      ImageView settingNoticeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingNoticeIv == null) {
        break missingId;
      }

      id = R.id.setting_notice_rl;
      RelativeLayout settingNoticeRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingNoticeRl == null) {
        break missingId;
      }

      // Reached only with all eight views found. rootView is cast to LinearLayout, so a different
      // root type fails here with ClassCastException.
      return new ActivityMyPushTypeSettingBinding((LinearLayout) rootView, binding_detailTitle,
          keepliveCb, settingBatteryRl, settingCallIv, settingCallRl, settingKeepliveRl,
          settingNoticeIv, settingNoticeRl);
    }
    // id is left at the lookup that broke out, and getResourceName turns it into its full
    // package:type/entry name, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
