/*
 * Binds the views of the activity_my_push_setting layout to typed final fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind finds each required child by id, casts it to its widget type, and wraps the title
 * view in its own binding. It either returns a binding with every field filled or throws naming
 * the first id it could not find, so a holder never sees a partly bound screen.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * The constructor is private, so bind is the only source of instances, and every field is assigned
 * once, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityMyPushSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so a layout with another top
   * element fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the detail_title view rather than the view itself, so the
   * title's own children are reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView httpoperateIv;

  @NonNull
  public final CheckBox keepliveCb;

  @NonNull
  public final RelativeLayout settingAutorunRl;

  @NonNull
  public final RelativeLayout settingBatteryRl;

  @NonNull
  public final RelativeLayout settingCallRl;

  @NonNull
  public final TextView settingCallTv;

  @NonNull
  public final RelativeLayout settingKeepliveRl;

  @NonNull
  public final RelativeLayout settingPermissionRl;

  private ActivityMyPushSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DetailTitleViewBinding detailTitle, @NonNull ImageView httpoperateIv,
      @NonNull CheckBox keepliveCb, @NonNull RelativeLayout settingAutorunRl,
      @NonNull RelativeLayout settingBatteryRl, @NonNull RelativeLayout settingCallRl,
      @NonNull TextView settingCallTv, @NonNull RelativeLayout settingKeepliveRl,
      @NonNull RelativeLayout settingPermissionRl) {
    this.rootView = rootView;
    this.detailTitle = detailTitle;
    this.httpoperateIv = httpoperateIv;
    this.keepliveCb = keepliveCb;
    this.settingAutorunRl = settingAutorunRl;
    this.settingBatteryRl = settingBatteryRl;
    this.settingCallRl = settingCallRl;
    this.settingCallTv = settingCallTv;
    this.settingKeepliveRl = settingKeepliveRl;
    this.settingPermissionRl = settingPermissionRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params; attaching is done by
    // hand below, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_my_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPushSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, never after, which is what leaves the failing id in id
      // at the break; swapping the two steps would report the previous, already found view.
      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.httpoperate_iv;
      // If a view with this id exists but is not an ImageView, the cast throws ClassCastException
      // instead of the missing-view error.
      ImageView httpoperateIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (httpoperateIv == null) {
        break missingId;
      }

      id = R.id.keeplive_cb;
      CheckBox keepliveCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (keepliveCb == null) {
        break missingId;
      }

      id = R.id.setting_autorun_rl;
      RelativeLayout settingAutorunRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingAutorunRl == null) {
        break missingId;
      }

      id = R.id.setting_battery_rl;
      RelativeLayout settingBatteryRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingBatteryRl == null) {
        break missingId;
      }

      id = R.id.setting_call_rl;
      RelativeLayout settingCallRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingCallRl == null) {
        break missingId;
      }

      id = R.id.setting_call_tv;
      TextView settingCallTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingCallTv == null) {
        break missingId;
      }

      id = R.id.setting_keeplive_rl;
      RelativeLayout settingKeepliveRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingKeepliveRl == null) {
        break missingId;
      }

      id = R.id.setting_permission_rl;
      RelativeLayout settingPermissionRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingPermissionRl == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ActivityMyPushSettingBinding((LinearLayout) rootView, binding_detailTitle,
          httpoperateIv, keepliveCb, settingAutorunRl, settingBatteryRl, settingCallRl, settingCallTv,
          settingKeepliveRl, settingPermissionRl);
    }
    // id still holds the last id tried, which is the missing one, so the message names it. For
    // example, it reads "...ID: cn.sylato.my:id/keeplive_cb" when that checkbox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning keeps the @NonNull promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
