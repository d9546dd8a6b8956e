/*
 * Binds the views of the popo_device_pwd_error_setting layout into one object whose public final
 * fields hold a confirm button, a tip text, two new-password inputs and the root LinearLayout.
 * Both inflate methods build the view tree and pass it to bind. bind looks up each required child
 * by id and throws as soon as one is absent, so any object it returns has every field set. The
 * root is stored twice, as rootView and as deviceSetRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.EditTextDrawable;

public final class PopoDevicePwdErrorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkPwd;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final TextView pwdTip;

  @NonNull
  public final EditTextDrawable settingNewpwdEt;

  @NonNull
  public final EditText settingNewpwdEt2;

  private PopoDevicePwdErrorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOkPwd, @NonNull LinearLayout deviceSetRoot, @NonNull TextView pwdTip,
      @NonNull EditTextDrawable settingNewpwdEt, @NonNull EditText settingNewpwdEt2) {
    this.rootView = rootView;
    this.btnOkPwd = btnOkPwd;
    this.deviceSetRoot = deviceSetRoot;
    this.pwdTip = pwdTip;
    this.settingNewpwdEt = settingNewpwdEt;
    this.settingNewpwdEt2 = settingNewpwdEt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoDevicePwdErrorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoDevicePwdErrorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // is done in the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popo_device_pwd_error_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoDevicePwdErrorSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok_pwd;
      Button btnOkPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnOkPwd == null) {
        break missingId;
      }

      // deviceSetRoot is the root view itself, so bind needs a LinearLayout root or this cast
      // throws ClassCastException.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.pwd_tip;
      TextView pwdTip = ViewBindings.findChildViewById(rootView, id);
      if (pwdTip == null) {
        break missingId;
      }

      id = R.id.setting_newpwd_et;
      EditTextDrawable settingNewpwdEt = ViewBindings.findChildViewById(rootView, id);
      if (settingNewpwdEt == null) {
        break missingId;
      }

      id = R.id.setting_newpwd_et2;
      EditText settingNewpwdEt2 = ViewBindings.findChildViewById(rootView, id);
      if (settingNewpwdEt2 == null) {
        break missingId;
      }

      return new PopoDevicePwdErrorSettingBinding((LinearLayout) rootView, btnOkPwd, deviceSetRoot,
          pwdTip, settingNewpwdEt, settingNewpwdEt2);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if the
    // button was found but the tip was not, id is R.id.pwd_tip, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
