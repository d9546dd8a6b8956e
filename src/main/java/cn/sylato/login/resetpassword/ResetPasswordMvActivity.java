/*
 * Runs the reset-password screen, where the user enters and confirms a new password. The layout is
 * bound to ResetPasswordViewModel through BR.viewModel, and the account and type intent extras are
 * copied into that view model. The activity reacts to the view model's `uc` events: it toggles
 * password visibility, shows toasts, and shows the success dialog. Confirming that dialog posts
 * two sticky RxBus events and closes both this screen and ResetPasswordAccountMvActivity through
 * the app's ActivityManager, where initParam registered this instance.
 */
package cn.sylato.login.resetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.databinding.ActivityMvResetPasswordBinding;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.cysatec.widget.DialogUtil;

public class ResetPasswordMvActivity extends BaseCommActivity<ActivityMvResetPasswordBinding, ResetPasswordViewModel> {
    public String Tag = this.getClass().getName();

    @Override
    public void initParam() {
        super.initParam();
        // Registers with the same manager that the class-based finishActivity(Class) later goes
        // through to close this screen.
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_reset_password;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces what getIntent() returns with the newest intent; the extras are copied into the
        // view model only in initView.
        setIntent(intent);
    }


    /**
     * Closes the account-entry step first and then this screen, so neither is left on the back
     * stack after the reset.
     */
    private void finishActivity() {
        this.finishActivity(ResetPasswordAccountMvActivity.class);
        this.finishActivity(ResetPasswordMvActivity.class);
    }

    public void finishActivity(Class<?> cls) {
        ActivityManager.getAppManager().finishActivity(cls);
    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        binding.titleBar.title.setText(R.string.login_reset);
        // The hint depends on the stored country code, and finishOnClickCommand picks the same two
        // strings on a failed check, so both places must change together.
        if (UbiaUtil.isKorea(getHelper().getConfig("COUNTRYCODE"))) {
            viewModel.errText.set(this.getString(R.string.account_at_least_8_characters));
        } else {
            viewModel.errText.set(this.getString(R.string.login_password_must_contain_uppercase));
        }
        // A missing extra gives a null account and type 0, and resetPassword sends both to the
        // server unchanged.
        viewModel.account = getIntent().getStringExtra("account");
        viewModel.type = getIntent().getIntExtra("type", 0);
        //解决小屏手机，键盘挡住输入框的问题
        ScrollKeyboardHelper.setup(this, binding.resetPasswordScroll);
        //删除或替换单个字符时清空整个输入框
        binding.etResetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before == 1 means one character was deleted or replaced, and the whole field is
                // then cleared. For example, a backspace on "abc" clears the field, while deleting
                // a two-character selection does not. The setText("") call itself reports before
                // == 2, so it does not re-trigger unless the text was a single character.
                if (before == 1) {
                    binding.etResetPassword.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etResetPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same single-character clearing rule as the first field, applied to the
                // confirmation field.
                if (before == 1) {
                    binding.etResetPassword2.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initViewObservable() {
        //密码开关观察
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Reads the event's current value instead of the argument. A value of true means
                // plain text, and the eye icon is swapped to match.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    //变明文
                    binding.etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    //变密文
                    binding.etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye);
                }
                //切换后将EditText光标置于末尾
                CharSequence charSequence = viewModel.password.get();
                // The length comes from viewModel.password rather than from the EditText, so the
                // two must hold the same text or setSelection gets an out-of-range index.
                binding.etResetPassword.setSelection(charSequence.length());
            }
        });
        //密码2开关观察
        viewModel.uc.p2SwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    //变明文
                    binding.etResetPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    //变密文
                    binding.etResetPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye);
                }
                //切换后将EditText光标置于末尾
                CharSequence charSequence = viewModel.password2.get();
                // Same cursor rule for the confirmation field, using viewModel.password2.
                binding.etResetPassword2.setSelection(charSequence.length());
            }
        });
        //Toast弹框观察
        viewModel.uc.showToastEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                showToast(str);
            }
        });
        //Dialog中确定事件观察
        viewModel.uc.showDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                Log.d(Tag, "resetPassword showDialogEvent:" + str);
                // The view model sets showDialogEvent only after a successful reset, so this
                // dialog's OK button always leads to the login screen.
                DialogUtil.getInstance().showCommTipDialog(ResetPasswordMvActivity.this, str, getString(R.string.comm_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //点Dialog中的“确定”后跳转到密码登录界面
                                gotoLogin();
                            }
                        });
            }
        });
    }

    /**
     * The events are posted sticky so that a login screen subscribing after this one finishes
     * still receives them; the screens are closed only after posting.
     */
    private void gotoLogin() {
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT);
        finishActivity();
    }
}
