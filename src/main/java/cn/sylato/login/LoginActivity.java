/*
 * Drives the account login screen: it binds the login layout to a LoginViewModel built by
 * LoginViewModelFactory and reacts to the view model's events by toggling password visibility,
 * counting down login retries, showing dialogs and moving to the home screen. A login with Amazon
 * runs through LoginAuthUtil, which reports back through this activity's callback methods.
 * initData must create the Amazon request context before onResume resumes it. onResume also
 * refreshes the selected country. The region-switch dialog rewrites the saved country code and
 * name before it retries loginV3 with the same credentials.
 */
package cn.sylato.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.base.Constants;
import cn.sylato.login.register.RegisterNameMvActivity;
import cn.sylato.login.repository.LoginViewModelFactory;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_LocationCodeItem;
import com.eldania.uboxpro.R;
import com.eldania.uboxpro.databinding.ActivityMvLoginBinding;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reachable through ARouter at "/login/login". It also receives the Amazon auth results from
 * LoginAuthUtil.
 */
@Route(path = "/login/login")
public class LoginActivity extends BaseCommActivity<ActivityMvLoginBinding, LoginViewModel> implements LoginAuthUtil.LoginAuthResultCallBack {
    /**
     * Stays null until initAmazon runs from initData; loginWithAmazon, onActivityResult and
     * onDestroy all use it.
     */
    private LoginAuthUtil loginAuthUtil;
    /**
     * Created in initAmazon and resumed on every onResume, so initData has to run before the first
     * resume.
     */
    private RequestContext requestContext;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_login;
    }

    @Override
    public int initVariableId() {
        return com.eldania.uboxpro.BR.viewModel;
    }


    @Override
    public LoginViewModel initViewModel() {
        LoginViewModelFactory viewModelFactory =
                LoginViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, viewModelFactory)
                .get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // The handler reads the LiveData's current value instead of its argument; true shows the
        // password as plain text with the selected eye icon.
        viewModel.uc.pSwitchEvent.observe(this, new Observer() {
            public void onSwitchEvent(Boolean isShow) {

                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye_s);
                } else {
                    binding.etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivEye.setImageResource(R.drawable.login_ic_eye);
                }
                // Puts the caret back at the end of the text after the transformation changes.
                binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().length());

            }

            @Override
            public void onChanged(Object o) {
                onSwitchEvent((Boolean) o);
            }
        });
        viewModel.uc.showNotVcsEvent.observe(this, new Observer() {
            public void onShowNotVcs(Void aVoid) {
                openEditVcsTipDialog(LoginActivity.this);
            }

            @Override
            public void onChanged(Object o) {
                onShowNotVcs((Void) o);
            }
        });
        viewModel.uc.hideSoftInputEvent.observe(this, new Observer() {
            public void onHideSoftInput(Void aVoid) {
                KeyboardUtils.hideSoftInput(LoginActivity.this);
            }

            @Override
            public void onChanged(Object o) {
                onHideSoftInput((Void) o);
            }
        });

        // A positive value is shown as a countdown on a disabled, grey login button; zero or less
        // restores the sign-in label and enables the button.
        viewModel.uc.loginRetryEvent.observe(this, new Observer() {
            public void onLoginRetry(Integer timems) {
                if (timems > 0) {
                    binding.btnLogin.setText(String.valueOf(timems));
                    binding.btnLogin.setEnabled(false);
                    binding.btnLogin.setTextColor(getResources().getColor(R.color.text_gary));
                } else {
                    binding.btnLogin.setText(R.string.login_sign_in);
                    binding.btnLogin.setEnabled(true);
                    binding.btnLogin.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onChanged(Object o) {
                onLoginRetry((Integer) o);
            }
        });

        // A value of 1 sets isFormLogin to true for the home screen; finishing removes the login
        // screen from the back stack.
        viewModel.gotoMainLevelData.observe(this, integer -> {
            ARouter.getInstance().build("/main/home/main").withBoolean("isFormLogin", integer == 1).navigation(this);
            this.finish();
        });

        // The event carries a hexadecimal country code string. On UCon or SoliomPlus builds the
        // dialog shows a wrong-area message with no re-register button. On other builds it offers
        // re-registering, which opens registration with the typed user name, or switching the
        // region.
        viewModel.uc.showSwitchDialogEvent.observe(this, o-> {
            String countryCode = (String) o;
            com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(LoginActivity.this, 0, null, (UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) ? getString(R.string.login_ubox_in_uboxpro_wrong_login_area) : getString(R.string.login_register_aleardy), true, (UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) ? null : getString(R.string.login_register_re), getString(R.string.comm_switch), getResources().getColor(R.color.skin_color_primary_blue_00c2f3), view -> {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterNameMvActivity.class);
                intent.putExtra("userName", viewModel.userName.get());
                startActivity(intent);
            }, view -> {
                getHelper().saveConfig("COUNTRYCODE", countryCode);
                // The code is parsed as base 16, so "2D" becomes 45 and "E2" becomes 226, before
                // it is turned into a short country string.
                String country = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(countryCode, 16));
                LogUtils.dTag("dev..", "countryCode:" + country + ",countryIndex:" + Integer.parseInt(countryCode, 16));
                // Saves the name of the cached location item whose short code matches; if several
                // items match, the last one wins.
                String json = CacheDoubleUtils.getInstance().getString(Constants.LOCAL_CODE_JSON);
                if (json != null) {
                    Type listType = new TypeToken<List<UbiaApiType_LocationCodeItem>>() {}.getType();
                    Gson gson = new Gson();
                    List<UbiaApiType_LocationCodeItem> items = gson.fromJson(json, listType);
                    for (UbiaApiType_LocationCodeItem item : items) {
                        if (item.country_short_code.equals(country)) {
                            getHelper().saveConfig("COUNTRYNAME", item.country_name);
                        }
                    }
                } else {
                    // With no cached location list, the code and name fall back by the app
                    // language.
                    if (UbiaUtil.isLanguageCns()) {
                        getHelper().saveConfig("COUNTRYCODE", "2D");
                        getHelper().saveConfig("COUNTRYNAME", getString(R.string.login_register_local_china));
                    } else {
                        getHelper().saveConfig("COUNTRYCODE", "E2");
                        getHelper().saveConfig("COUNTRYNAME", StringUtils.getCurrentLocaltionISOCountryCodeString(226));
                    }

                }
                // Shows the new country name, points the API client at the new region, and then
                // retries the login with the current user name and password.
                viewModel.local.set(getHelper().getConfig("COUNTRYNAME"));
                ServerApiClient.setServiceApiRegionCode(UbiaUtil.getRegionCode());
                viewModel.loginV3(viewModel.userName.get(), viewModel.password.get());
            }, 0);

        });

        // Shows a plain message dialog with a single OK button.
        viewModel.uc.showDialogEvent.observe(this, o -> {
            com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(LoginActivity.this, (String) o, getString(R.string.comm_ok), null);
        });
    }

    /**
     * When the country selector is visible and the user has not picked a country, it clears the
     * saved name and asks the view model to fill it. Otherwise it loads the location list if none
     * is cached and shows the saved country name, if there is one.
     */
    private void getCountry() {
        if (viewModel.countryViewVisibility.get() == View.VISIBLE) {
            if(!viewModel.isSelectedCountry) {
                getHelper().saveConfig("COUNTRYNAME", null);
                viewModel.fillCountry(null, null);
            }
        } else {
            if(CacheDoubleUtils.getInstance().getString(Constants.LOCAL_CODE_JSON) == null) {
                viewModel.getLocations(null);
            }
            String countryName = getHelper().getConfig("COUNTRYNAME");
            if (countryName != null) {
                viewModel.local.set(countryName);
                viewModel.countryName.set(countryName);
            }
        }
    }

    /**
     * Registers this activity as the result callback before the Amazon auth starts, so no result
     * arrives before a receiver is set.
     */
    private void initAmazon() {
        requestContext = RequestContext.create(this);
        loginAuthUtil = new LoginAuthUtil();
        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(getApplicationContext(), requestContext);
    }

    private void initView() {
        ScrollKeyboardHelper.setup(this, binding.loginScroll);
        binding.etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (viewModel == null) {
                    return;
                }
                // A null toggle value counts as a hidden password.
                if (viewModel.uc.pSwitchEvent.getValue() == null || Boolean.FALSE.equals(viewModel.uc.pSwitchEvent.getValue())) {
                    // a single deleted character of a hidden password clears the whole field
                    if (before == 1) {
                        binding.etLoginPassword.setText("");
                        viewModel.loginBtnClickable.set(false);
                        return;
                    }
                    // In hidden mode this only ever enables the button. It checks the view model's
                    // fields rather than s.
                    if (!"".equals(viewModel.userName.get()) && !"".equals(viewModel.password.get())) {
                        viewModel.loginBtnClickable.set(true);
                    }

                    return;
                }
                // In visible mode the button simply follows whether the field is empty.
                if ("".equals(s.toString())) {
                    viewModel.loginBtnClickable.set(false);
                } else {
                    viewModel.loginBtnClickable.set(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Kept so that the commit callback can dismiss the dialog only after the input checks pass.
     */
    Dialog editVcsTipDialog;

    /**
     * Static entry point used by the showNotVcsEvent observer.
     */
    public static void openEditVcsTipDialog(LoginActivity loginActivity) {
        loginActivity.showEditVcsTipDialog();
    }

    private void showEditVcsTipDialog() {
        editVcsTipDialog = DialogUtil.getInstance().showEditVcsTipDialog(this, getString(R.string.comm_not_goto_vcs), null, new DialogUtil.DialogCallback() {
            @Override
            public void commit() {

            }

            @Override
            public void commit(String emailPhone) {
                String account = UbiaUtil.lowCaseAccount(emailPhone);
                // After lowercasing, it accepts an all-digit string of exactly 11 characters or a
                // valid email. "12345678901" passes and "1234567890" fails, and on failure the
                // dialog stays open.
                if (StringUtils.isEmpty(account) || !((StringUtils.isDigital(account) && account.length() == 11) || UbiaUtil.validateEmail(account))) {
                    LoginActivity.this.showToast(R.string.login_register_email_phone_format_err);
                    return;
                }
                editVcsTipDialog.dismiss();
                // Stores the input as typed, not the lowercased account.
                viewModel.emailPhone = emailPhone;
                viewModel.getIMGuestInfo();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initAmazon();
        initView();
    }

    public void loginOnClick(View view) {
        // Posts the keyboard-hiding event before the login request starts.
        viewModel.uc.hideSoftInputEvent.postCall();
        viewModel.login();
    }

    public void loginWithAmazon(View view) {
        loginAuthUtil.loginAmazon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The auth util is released only if initAmazon created it.
        if (loginAuthUtil != null) loginAuthUtil.onDestroy();

    }

    @Override
    public void OnLoginLoadShow(String message) {
        showDialog(message);
    }


    @Override
    public void OnLoginLoadDismiss() {
        dismissDialog();
    }

    @Override
    public void OnLoginAuthResult(int type, AuthError authError) {
        // Any non-negative type goes to gotoMain. Separately, RESULT_FAIL with a non-null error
        // logs it and shows a failure toast on the UI thread.
        if (type >= 0) viewModel.gotoMain(type);
        if (type == LoginAuthUtil.RESULT_FAIL) {
            if (authError != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtils.dTag("dev..", "OnLoginAuthResult:" + authError.getLocalizedMessage());
                        showToast(getString(R.string.login_fail_2));
                    }
                });
            }
        }
    }

    @Override
    public void OnLoginAuthToken(String type, String token) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to the auth util's callback manager so it can finish a
        // pending external login.
        loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as running in the background whenever this screen pauses.
        UbiaApplication.isBackgroundRun = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Amazon request context, then re-reads the country each time the screen
        // returns to the foreground.
        requestContext.onResume();
        getCountry();
    }
}
