/*
 * Lets a signed-in user change their password, then ends the session. Three password fields each
 * get a watcher that enables the apply button only while all three are non-empty. modifyPassword
 * runs validDate and then sends the old password, the new password and the stored token to the
 * server. A result code of zero opens a success dialog whose button runs doLogoutEvent. That
 * method wipes user, device and local data on a pool thread, saves the new password into config
 * and routes to the login screen. Eye icons switch each field between masked and plain text,
 * tracked by three boolean flags.
 */
package cn.sylato.my.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.User;
import cn.sylato.bean.json.AccountPwdJsonBean;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.my.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AccountPasswordActivity extends BaseSingleActivity {

    private final String TAG = "AccountPasswordAct";
    private EditText newPwdEt,oldPwdEt, confirmEt;
    private TextView tipsTv;
    private ImageView eyeNewPwIV,eyeOldPwIV,eyeConfirmPwIV;
    /**
     * True means the matching field shows plain text; onCreate sets all three to false, so every
     * field starts masked.
     */
    private boolean isShowEyeNewPw,isShowEyeOldPw,isShowEyeConfirmPw;
    private Button applyBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with the app-wide manager lets finishAllActivity in doLogoutEvent close this
        // screen as well.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_account_password);
        super.onCreate(savedInstanceState);
        isShowEyeNewPw=false;
        isShowEyeOldPw=false;
        isShowEyeConfirmPw=false;
        initView();
    }

    /**
     * Each field gets its own watcher, but every watcher checks all three fields, so any edit
     * re-evaluates the button. The enabled state and colour change only when the state actually
     * flips. Example: old "a", new "b", confirm empty keeps the button disabled; typing "c" into
     * confirm enables it.
     */
    private void checkTextEnable(EditText pointEt){
        pointEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!oldPwdEt.getText().toString().isEmpty() && !newPwdEt.getText().toString().isEmpty() && !confirmEt.getText().toString().isEmpty()){
                    if (!applyBtn.isEnabled()){
                        applyBtn.setEnabled(true);
                        applyBtn.setTextColor(getColor(R.color.theme_text_color));
                    }
                }else {
                    if (applyBtn.isEnabled()){
                        applyBtn.setEnabled(false);
                        applyBtn.setTextColor(getColor(R.color.add_btn_text_check_wifi_no));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A successful password change always ends in the full logout and login redirect.
     */
    private void gotoLoginPage(){
        doLogoutEvent(this);
    }

    private void initView() {
        setTitle(getString(R.string.login_reset));
        oldPwdEt = findViewById(R.id.old_pwd_et);
        newPwdEt = findViewById(R.id.new_pwd_et);
        confirmEt = findViewById(R.id.confirm_pwd_et);
        eyeNewPwIV = findViewById(R.id.new_pwd_eye);
        eyeOldPwIV = findViewById(R.id.old_pwd_eye);
        eyeConfirmPwIV = findViewById(R.id.confirm_pwd_eye);
        tipsTv = findViewById(R.id.tv_password_tips);
        // The country code from config chooses which rule text is shown. It appears grey (not red)
        // as a neutral hint until validation fails.
        String countryCode = getHelper().getConfig("COUNTRYCODE");
        if (UbiaUtil.isKorea(countryCode)){
            showPasswordTip(getString(R.string.account_at_least_8_characters),false);
        }else {
            showPasswordTip(getString(R.string.login_password_must_contain_uppercase),false);
        }

        applyBtn = findViewById(R.id.modify_btn);
        // The button starts disabled; only the text watchers enable it.
        applyBtn.setEnabled(false);
        applyBtn.setTextColor(getColor(R.color.add_btn_text_check_wifi_no));

        // All flags are still false here, so each field starts masked with the closed-eye icon.
        showImageViewEyeBg(newPwdEt, eyeNewPwIV, isShowEyeNewPw);
        showImageViewEyeBg(oldPwdEt, eyeOldPwIV, isShowEyeOldPw);
        showImageViewEyeBg(confirmEt, eyeConfirmPwIV, isShowEyeConfirmPw);
        this.setupTouchOutsideHideKeyboard();

        checkTextEnable(oldPwdEt);
        checkTextEnable(newPwdEt);
        checkTextEnable(confirmEt);
    }

    /**
     * Puts the error background on the given underline and resets the other two to the normal line
     * colour, so only one is highlighted at a time. For an id outside the three underlines, only
     * that view is marked.
     */
    private void setUnderLineTip(View except){
        except.setBackgroundResource(R.drawable.bg_input_error);
        int id = except.getId();
        if (id == R.id.underline_ll_1) {
            findViewById(R.id.underline_ll_2).setBackgroundResource(R.color.comm_line_ddd_or_666);
            findViewById(R.id.underline_ll_3).setBackgroundResource(R.color.comm_line_ddd_or_666);
        } else if (id == R.id.underline_ll_2) {
            findViewById(R.id.underline_ll_1).setBackgroundResource(R.color.comm_line_ddd_or_666);
            findViewById(R.id.underline_ll_3).setBackgroundResource(R.color.comm_line_ddd_or_666);
        } else if (id == R.id.underline_ll_3) {
            findViewById(R.id.underline_ll_1).setBackgroundResource(R.color.comm_line_ddd_or_666);
            findViewById(R.id.underline_ll_2).setBackgroundResource(R.color.comm_line_ddd_or_666);
        }
    }

    /**
     * HideReturnsTransformationMethod shows the text as typed; PasswordTransformationMethod masks
     * it.
     */
    private void showImageViewEyeBg(EditText editText, ImageView imageView, boolean isShowText) {
        if (isShowText) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setBackgroundResource(R.drawable.login_ic_eye_s);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setBackgroundResource(R.drawable.login_ic_eye);
        }
        // Keeps the cursor at the end of the text after the display mode changes.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Red marks a validation error; grey is the neutral hint style.
     */
    private void showPasswordTip(String tip, boolean showRedStyle) {
        tipsTv.setText(tip);
        if (showRedStyle) {
            tipsTv.setTextColor(getResources().getColor(R.color.comm_red_e72000));
        } else {
            tipsTv.setTextColor(getResources().getColor(R.color.comm_text_gray_99));
        }
    }

    /**
     * The dialog's OK button shows the success message again and then logs out through
     * gotoLoginPage.
     */
    private void showSuccessDialog() {
        DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.password_modify_success), this.getString(R.string.comm_ok),
                v -> {
                    getHelper().showMessage(R.string.password_modify_success, 2);
                    gotoLoginPage();
                });
    }

    /**
     * Checks run in order and stop at the first failure. The order is: old password empty, new
     * password empty, old password not equal to the saved USER_PASSWORD config, new password
     * breaking the rule, then confirm mismatch. An empty confirm field is caught by the mismatch
     * check, since the new password is already known to be non-empty.
     */
    private boolean validDate() {
        if (this.oldPwdEt.getText().toString().length() == 0) {
            showPasswordTip(getString(R.string.password_now_hint), true);
            return false;
        }
        if (this.newPwdEt.getText().toString().length() == 0) {
            showPasswordTip(getString(R.string.password_new_hint), true);
            return false;
        }
        if (!this.oldPwdEt.getText().toString().equals(getHelper().getConfig("USER_PASSWORD"))) {
            showPasswordTip(getString(R.string.password_now_error), true);
            setUnderLineTip(findViewById(R.id.underline_ll_1));
            return false;
        }
        // Passes only if RegexUtils.isPassword accepts the value and its length is 8 to 32. A
        // 7-character value fails whatever the regex says, and a 33-character value fails even if
        // the regex accepts it.
        if (!(RegexUtils.isPassword(this.newPwdEt.getText().toString(), getHelper().getConfig("COUNTRYCODE"))
                && this.newPwdEt.getText().toString().length() >= 8)
                || this.newPwdEt.getText().toString().length() > 32) {
            String countryCode = getHelper().getConfig("COUNTRYCODE");
            if (UbiaUtil.isKorea(countryCode)){
                showPasswordTip(getString(R.string.account_at_least_8_characters),true);
            }else {
                showPasswordTip(getString(R.string.login_password_must_contain_uppercase),true);
            }
            setUnderLineTip(findViewById(R.id.underline_ll_2));
            return false;
        }
        if (!this.newPwdEt.getText().toString().equals(this.confirmEt.getText().toString())) {
            showPasswordTip(getString(R.string.password_confirm_password_toast), true);
            setUnderLineTip(findViewById(R.id.underline_ll_3));
            return false;
        }
        return true;
    }

    /**
     * The teardown runs on a pool thread, while finishAllActivity and navigation to "/login/login"
     * run right away on the calling thread. Those two steps are not ordered after the background
     * work.
     */
    public void doLogoutEvent(Activity activity) {
        ThreadUtil.startInPool(() -> {
            User user = UserManager.getInstance().getUser();
            user.setUserName("");
            user.setUserToken(null);
            new DeviceDB(UbiaApplication.context).cleanDevice();
            new DeviceDB(UbiaApplication.context).cleanBoxDevice();
            new LocalDB(UbiaApplication.context).cleanLocal();
            // The new password becomes the saved USER_PASSWORD, which later validDate calls
            // compare against.
            getHelper().saveConfig("USER_PASSWORD", newPwdEt.getText().toString());
            Constants.GROUPID = null;
            Constants.TICKETID = null;
            //clear all device connection
            for (Device device : DeviceManagerment.DeviceList) {
                // Each device client is stopped before the shared list is emptied, so no
                // connection is left running without a list entry.
                device.stopClient();
            }
            //reset device list
            DeviceManagerment.DeviceList.clear();
            LoginAuthUtil loginAuthUtil = new LoginAuthUtil();
            loginAuthUtil.logout(UbiaApplication.context);
            try {
                // The USER_UUID in the "profile" preferences identifies the notification alias to
                // remove. If it is absent, the removal is skipped.
                SharedPreferences preferences = UbiaApplication.context.getSharedPreferences("profile", Context.MODE_PRIVATE);
                if (preferences != null) {
                    String uid = preferences.getString("USER_UUID", null);
                    if (uid != null) {
                        NotificationTagManager.getInstance().removeAlias(uid);
                    }
                }
                if (activity != null) {
                    // finish must run on the UI thread. The isFinishing check avoids finishing an
                    // activity that finishAllActivity has already closed.
                    activity.runOnUiThread(() -> {
                        Log.d(TAG, "showLoginTimeoutDialog finish  activity =" + activity.getClass().getName());
                        if (!activity.isFinishing()) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure while removing the alias or finishing is only printed.
                e.printStackTrace();
            }
        });
        ActivityManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login").navigation(activity);
    }

    /**
     * Runs only when validDate passes. The view argument is not used.
     */
    public void modifyPassword(View v) {
        if (validDate()) {
            AccountPwdJsonBean bean = new AccountPwdJsonBean();
            // The session token is read from config key "TOKEN".
            bean.setToken(getHelper().getConfig("TOKEN"));
            bean.setPwd_new(newPwdEt.getText().toString());
            bean.setPwd_old(this.oldPwdEt.getText().toString());
            httpClient.modifyPassword(this, bean, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The wait dialog opened here is dismissed in both the failure and success
                    // callbacks.
                    showWaitDialog();
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable error) {
                    LogUtils.dTag(TAG, "modifyPwd onFailure:" + error);
                    dismissWaitDialog();
                    getHelper().showMessage(R.string.login_neterror);
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LogUtils.dTag(TAG, "modifyPwd response:" + response.toString());
                    dismissWaitDialog();
                    try {
                        int code = response.getInt("code");
                        // Code 0 means success, and 20007 maps to a local message. Any other code
                        // shows the server's "msg" text. If "code" is missing, getInt throws, the
                        // exception is caught, and nothing is shown.
                        if (code == 0) {
                            AccountPasswordActivity.this.openSuccessDialog(AccountPasswordActivity.this);
                        } else if (code == 20007) {
                            getHelper().showMessage(R.string.password_diff);
                        }else{
                            String msg= response.optString("msg");
                            getHelper().showMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void onClickShowEyes(View view) {
        // Rapid repeat taps are ignored. The tapped icon is found by identity, and only that
        // field's flag and display are toggled.
        if(!UbiaUtil.isDoubleClick()){
            if (view == this.eyeNewPwIV){
                isShowEyeNewPw=!isShowEyeNewPw;
                showImageViewEyeBg(newPwdEt, eyeNewPwIV, isShowEyeNewPw);
            }else if (view==eyeOldPwIV){
                isShowEyeOldPw=!isShowEyeOldPw;
                showImageViewEyeBg(oldPwdEt, eyeOldPwIV, isShowEyeOldPw);
            }else if (view==this.eyeConfirmPwIV){
                isShowEyeConfirmPw=!isShowEyeConfirmPw;
                showImageViewEyeBg(confirmEt, eyeConfirmPwIV, isShowEyeConfirmPw);
            }
        }
    }

    /**
     * Static entry point so the HTTP handler's inner class can open the dialog on the outer
     * activity.
     */
    public static void openSuccessDialog(AccountPasswordActivity activity) {
        activity.showSuccessDialog();
    }

}
