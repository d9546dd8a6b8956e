/*
 * Hosts the password step of registration: it copies the account name and type from the launching
 * intent into RegisterPasswordViewModel, then turns the view model's single-shot events into view
 * changes such as hiding the keyboard, switching each password field between masked and plain
 * text, toasts and tip dialogs. When the dialog text equals the register-success string, pressing
 * OK posts a login fill-user event on RxBus and closes this screen together with the validate and
 * name screens through the shared ActivityManager stack.
 */
package cn.sylato.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.eldania.uboxpro.databinding.ActivityMvRegistePasswordBinding;

public class RegisterPasswordMvActivity extends BaseCommActivity<ActivityMvRegistePasswordBinding, RegisterPasswordViewModel> {

    @Override
    public void initParam() {
        super.initParam();
        // finishActivity(Class) below closes screens through this same app-wide manager, so adding
        // this screen here is what lets the success path find and close it.
        ActivityManager.getAppManager().addActivity(this);
    }

    public String Tag = getClass().getName();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_password;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        super.initData();
        // The default hint is set before any validation; the view model replaces it with the
        // Korea-specific or mismatch text when a finish attempt fails.
        viewModel.errText.set(getString(R.string.login_password_must_contain_uppercase));
        // The "name" extra becomes the account that register sends and saves; a missing "type"
        // extra becomes 0.
        viewModel.account = getIntent().getStringExtra("name");
        viewModel.type = getIntent().getIntExtra("type",0);
        // fillLocal shows the stored COUNTRYNAME or, failing that, looks the name up in the
        // country list by COUNTRYCODE, so the region label is filled before the user sees the
        // form.
        viewModel.fillLocal();
        ScrollKeyboardHelper.setup(this,binding.registerScroll);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.hideSoftInputEvent .observe(this,new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                KeyboardUtils.hideSoftInput(RegisterPasswordMvActivity.this);
            }
        });
        viewModel.uc.pSwitchEvent .observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The value is read back from the event rather than from the argument; true shows
                // plain text with the open-eye icon, and false masks the field again.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    binding.etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye);
                }
            }
        });
        viewModel.uc.p2SwitchEvent .observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Same toggle for the confirmation field, driven by its own event so each field
                // switches independently of the other.
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    binding.etResetPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    binding.etResetPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye);
                }
            }
        });

        viewModel.uc.showToastEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showToast(s);
            }
        });
        viewModel.uc.showDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(Tag, "resetPassword showDialogEvent:" + s);

                // The OK listener compares the dialog text with the register-success string; any
                // other text, such as the network error, gets no extra action on click.
                DialogUtil.getInstance().showCommTipDialog(RegisterPasswordMvActivity.this, s, getString(R.string.comm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getString(R.string.login_register_success).equals(s)){
                            gotoLogin();
                        }
                    }
                });
            }
        });
    }
    /**
     * Public, so any code holding this activity can ask the ActivityManager to close a screen by
     * its class.
     */
    public void finishActivity(Class<?> cls){
        ActivityManager activtiyMgr = ActivityManager.getAppManager();
        activtiyMgr.finishActivity(cls);
    }
    /**
     * Asks the ActivityManager to close all three registration screens, this one first.
     */
    private void finishActivity(){
        finishActivity(RegisterPasswordMvActivity.class);
        finishActivity(RegisterValidateMvActivity.class);
        finishActivity(RegisterNameMvActivity.class);
    }
    private void gotoLogin(){
        // The event is posted sticky before the screens are closed.
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
        finishActivity();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static entry that runs the same post-and-close sequence as pressing OK on the success
     * dialog.
     */
    public static void gotoLoginFrom(RegisterPasswordMvActivity activity){
        activity.gotoLogin();
    }
}
