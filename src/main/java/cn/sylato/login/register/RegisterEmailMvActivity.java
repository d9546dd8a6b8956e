/*
 * Screen for the email and password step of registration, tied to a RegisterEmailViewModel through
 * data binding. initParam registers the activity with the app-wide ActivityManager. initData
 * copies the name, captcha, tempToken and country intent extras into the view model, picks the
 * password hint from the configured country code, and sets up keyboard scrolling.
 * initViewObservable listens to the view model's UI events: it hides the keyboard, toggles
 * visibility for each of the two password fields, shows a tip dialog, and on success shows a toast
 * and returns to login. Returning to login posts a sticky bus event and then closes the
 * registration activities by class.
 */
package cn.sylato.login.register;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.R;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.eldania.uboxpro.databinding.ActivityMvRegisteEmilBinding;

public class RegisterEmailMvActivity extends BaseCommActivity<ActivityMvRegisteEmilBinding, RegisterEmailViewModel> {

    @Override
    public void initParam() {
        super.initParam();
        // Registering here is what lets finishActivity close this screen by class later on.
        ActivityManager.getAppManager().addActivity(this);
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_emil;
    }

    @Override
    public int initVariableId() {
        // Gives the variable id the layout uses for the view model.
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.hideSoftInputEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                KeyboardUtils.hideSoftInput(RegisterEmailMvActivity.this);
            }
        });

        viewModel.uc.pSwitchEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The event value is unboxed, so it must not be null. True shows the text in plain
                // form with the eye_s icon; false masks it again.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.etRegPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    binding.etRegPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye);
                }
                // Changing the transformation method resets the cursor, so this moves it back to
                // the end of the text. password must hold a non-null string here.
                binding.etRegPassword.setSelection(viewModel.password.get().length());
            }
        });

        viewModel.uc.p2SwitchEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    binding.etRegPasswordRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    binding.etRegPasswordRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye2.setImageResource(R.drawable.login_ic_eye);
                }
                // The same cursor reset as for the first field, applied to the repeat field and
                // using password2.
                binding.etRegPasswordRepeat.setSelection(viewModel.password2.get().length());
            }
        });
        viewModel.uc.showDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The payload is a String array: index 0 holds a code and index 1 the message
                // text, so it needs at least two elements.
                final String[] args = (String[]) o;
                DialogUtil.getInstance().showCommTipDialog(RegisterEmailMvActivity.this,
                        args[1], RegisterEmailMvActivity.this.getString(R.string.comm_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only code "0" sends the user back to login when they tap OK. Any
                                // other code leaves them on this screen.
                                if (args[0].equals("0")) {
                                    gotoLogin();
                                }
                            }
                        });
            }
        });

        viewModel.uc.showToastEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Any value on this event is treated as a successful registration.
                showToast(R.string.register_success);
                gotoLogin();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.regName = getIntent().getStringExtra("name");
        viewModel.validCodeImgUrl.set(getIntent().getStringExtra("captcha"));
        viewModel.tempToken = getIntent().getStringExtra("tempToken");
        viewModel.country = getIntent().getStringExtra("country");

        // For a Korean country code, the hint shows the minimum-length rule; for every other code,
        // it shows the uppercase rule.
        if (UbiaUtil.isKorea(getHelper().getConfig("COUNTRYCODE"))) {
            viewModel.errText.set(getString(R.string.account_at_least_8_characters));
        } else {
            viewModel.errText.set(getString(R.string.login_password_must_contain_uppercase));
        }
        viewModel.fillLocal();
        ScrollKeyboardHelper.setup(this, binding.registerScroll);
    }


    /**
     * Closes all four registration steps, this one included, through the manager.
     */
    private void finishRegisterActivity() {
        finishActivity(RegisterPasswordMvActivity.class);
        finishActivity(RegisterValidateMvActivity.class);
        finishActivity(RegisterNameMvActivity.class);
        finishActivity(RegisterEmailMvActivity.class);
    }

    private void gotoLogin() {
        // Posted as sticky, so a subscriber that registers after this call still gets the event.
        // It is posted before the screens close.
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);//填充输入框
        finishRegisterActivity();
    }

    /**
     * Lets other code start the same return to login on a given instance.
     */
    public static void gotoLoginFrom(RegisterEmailMvActivity activity) {activity.gotoLogin();}

    public void finishActivity(Class<?> myClass) {
        ActivityManager.getAppManager().finishActivity(myClass);
    }
}
