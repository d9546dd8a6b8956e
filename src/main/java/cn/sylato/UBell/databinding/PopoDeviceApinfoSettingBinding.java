/*
 * Binds the popo_device_apinfo_setting layout, a LinearLayout root, to eight typed fields: a
 * Button, a RelativeLayout, an EditText, an EditTextDrawable and four TextViews. inflate builds
 * the tree and passes it to bind, which checks the ids in field order. It returns the binding only
 * when all eight are found. A tree missing any of them makes bind throw a NullPointerException
 * carrying the resource name of the first id not found, and later ids are not examined.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.EditTextDrawable;

public final class PopoDeviceApinfoSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkPwd;

  @NonNull
  public final RelativeLayout pw2Rl;

  @NonNull
  public final EditText settingApnameEt;

  @NonNull
  public final TextView settingApprefix;

  @NonNull
  public final TextView settingApprefixend;

  @NonNull
  public final EditTextDrawable settingAppwdEt;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx2;

  private PopoDeviceApinfoSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOkPwd, @NonNull RelativeLayout pw2Rl, @NonNull EditText settingApnameEt,
      @NonNull TextView settingApprefix, @NonNull TextView settingApprefixend,
      @NonNull EditTextDrawable settingAppwdEt, @NonNull TextView tx1, @NonNull TextView tx2) {
    this.rootView = rootView;
    this.btnOkPwd = btnOkPwd;
    this.pw2Rl = pw2Rl;
    this.settingApnameEt = settingApnameEt;
    this.settingApprefix = settingApprefix;
    this.settingApprefixend = settingApprefixend;
    this.settingAppwdEt = settingAppwdEt;
    this.tx1 = tx1;
    this.tx2 = tx2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoDeviceApinfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoDeviceApinfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params; attaching is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popo_device_apinfo_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoDeviceApinfoSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok_pwd;
      Button btnOkPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnOkPwd == null) {
        break missingId;
      }

      id = R.id.pw2_rl;
      RelativeLayout pw2Rl = ViewBindings.findChildViewById(rootView, id);
      if (pw2Rl == null) {
        break missingId;
      }

      id = R.id.setting_apname_et;
      EditText settingApnameEt = ViewBindings.findChildViewById(rootView, id);
      if (settingApnameEt == null) {
        break missingId;
      }

      // setting_apprefix and setting_apprefixend are separate required TextViews; dropping either
      // from the layout stops bind at that id.
      id = R.id.setting_apprefix;
      TextView settingApprefix = ViewBindings.findChildViewById(rootView, id);
      if (settingApprefix == null) {
        break missingId;
      }

      id = R.id.setting_apprefixend;
      TextView settingApprefixend = ViewBindings.findChildViewById(rootView, id);
      if (settingApprefixend == null) {
        break missingId;
      }

      id = R.id.setting_appwd_et;
      // The generic lookup casts to the declared type on assignment. A view under setting_appwd_et
      // that is not an EditTextDrawable therefore fails with ClassCastException rather than the
      // missing-view exception.
      EditTextDrawable settingAppwdEt = ViewBindings.findChildViewById(rootView, id);
      if (settingAppwdEt == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast requires the given
      // view to be a LinearLayout.
      return new PopoDeviceApinfoSettingBinding((LinearLayout) rootView, btnOkPwd, pw2Rl,
          settingApnameEt, settingApprefix, settingApprefixend, settingAppwdEt, tx1, tx2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though its cause is a layout without the
    // id, so callers catching by type need to catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
