/*
 * Drives an email sign-up screen through data binding: three text-change commands turn the
 * register button on only when the password, the confirmation and the captcha are all non-empty,
 * and clear error flags once the input is acceptable. Tapping the captcha image first fetches a
 * temporary token, pushes it into the user session and the API context, then requests a captcha
 * whose image URL is bound to the view. The register command checks password rules and the match,
 * then sends the account with a hashed password and the country code, saving credentials on
 * success. regName is public and never assigned inside the class, so it must already hold the
 * account before a captcha or register request. The country label comes from config, from the
 * string-array fallback in fillLocal, or from Country events on RxBus; registerRxBus adds that
 * subscription and onDestroy removes it.
 */
package cn.sylato.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.login.CountryListActivity;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.http.Base64;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.country.Country;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateReplyData;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONObject;

public class RegisterEmailViewModel extends BaseAbViewModel<DemoRepository> {

    /**
     * Appends the identity hash in hex so log lines from two instances of this view model can be
     * told apart.
     */
    private final String TAG = RegisterEmailViewModel.this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * Kept so onDestroy can remove the same subscription that registerRxBus added to
     * RxSubscriptions.
     */
    private Disposable mSubscription;

    /**
     * Only fillLocal assigns this, and only on its fallback path, so it stays null when a country
     * name is found in config.
     */
    public String country;

    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");
    public ObservableField<String> validateCode = new ObservableField<>("");
    /**
     * Starts as the tap-to-refresh hint and is replaced by the error text when the server rejects
     * the captcha with code 10008.
     */
    public ObservableField<String> validateCodeTip = new ObservableField<>(getString(R.string.login_click_picture_to_change_code));
    public ObservableField<String> validCodeImgUrl = new ObservableField<>("");
    public ObservableField<String> local = new ObservableField<>(""); // 获取国家
    public ObservableBoolean regBtnClickable = new ObservableBoolean(false);
    /**
     * Set to false on a captcha error; no code in this class sets it back to true.
     */
    public ObservableBoolean isValidCode = new ObservableBoolean(true);
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Time of the last captcha request actually sent; starts at 0, so the first tap always passes
     * the 2000 ms check.
     */
    private long lastTime;
    private int retryTime = 2000;

    public String tempToken;
    public String regName;
    private HttpClient client = HttpClient.getInstance();

    /**
     * One-shot events the view observes: password visibility toggles, the result dialog as {code,
     * message}, a toast and a keyboard hide.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String[]> showDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideSoftInputEvent = new SingleLiveEvent<>();
    }

    public ObservableField<String> errText = new ObservableField<>("");
    /**
     * These three flags only drive the error display: the register command sets them on failure,
     * and the text-change commands clear them.
     */
    public ObservableBoolean isPasswordMatch = new ObservableBoolean(true);
    public ObservableBoolean isPasswordValid = new ObservableBoolean(true);
    public ObservableBoolean isPasswordError = new ObservableBoolean(false);

    /**
     * Receives the new password text as s and reads the other two fields from their observables,
     * so the button state follows the text just typed.
     */
    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (!s.equals("") && !password2.get().equals("") && !validateCode.get().equals("")) {
                regBtnClickable.set(true);
            } else {
                regBtnClickable.set(false);
            }

            // Clears the error only if the new text passes the country-specific rule and has at
            // least 8 characters; unlike the register check, no 32-character limit is applied, and
            // invalid text never sets an error here.
            if (RegexUtils.isPassword(s, getHelper().getConfig("COUNTRYCODE")) &&
                    s.length() >= 8) {
                isPasswordValid.set(true);
                isPasswordError.set(false);
            }
        }
    });

    public BindingCommand<String> onTChangeCommand2 = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (!password.get().equals("") && !s.equals("") && !validateCode.get().equals("")) {
                regBtnClickable.set(true);
            } else {
                regBtnClickable.set(false);
            }

            // A confirmation equal to the password clears every error flag, so matching also hides
            // an earlier invalid-password error; two empty strings count as a match.
            if (s.equals(password.get())) {
                isPasswordValid.set(true);
                isPasswordMatch.set(true);
                isPasswordError.set(false);
            }
        }
    });

    /**
     * Same enable rule, with s as the captcha text; it changes no error flags.
     */
    public BindingCommand<String> onTChangeCommand3 = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (!password.get().equals("") && !password2.get().equals("") && !s.equals("")) {
                regBtnClickable.set(true);
            } else {
                regBtnClickable.set(false);
            }
        }
    });

    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A null value counts as false, so the first tap posts true and each later tap flips
            // the stored value.
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });

    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.p2SwitchEvent.setValue(uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue());
        }
    });

    public BindingCommand registerOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.hideSoftInputEvent.postCall();
            // The password must pass RegexUtils.isPassword for the configured country code and be
            // 8 to 32 characters long; only then is the match with the confirmation checked.
            if (RegexUtils.isPassword(password.get(), getHelper().getConfig("COUNTRYCODE")) && password.get().length() >= 8 && password.get().length() <= 32) {
                if (!password2.get().equals(password.get())) {
                    isPasswordMatch.set(false);
                    isPasswordError.set(true);
                    errText.set(getString(R.string.login_password_donot_match));
                    return;
                }
                // Reached only when rules and match both pass; register() reads regName and the
                // captcha as they are at this point.
                register();
            } else {
                isPasswordValid.set(false);
                isPasswordError.set(true);
                isPasswordMatch.set(false);
                // The message depends on the configured country code: UbiaUtil.isKorea selects the
                // at-least-8-characters text, otherwise the uppercase-required text.
                if (UbiaUtil.isKorea(getHelper().getConfig("COUNTRYCODE"))) {
                    errText.set(getString(R.string.account_at_least_8_characters));
                } else {
                    errText.set(getString(R.string.login_password_must_contain_uppercase));
                }
            }
        }
    });

    public BindingCommand finishOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand validCodeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            long attemptTime = System.currentTimeMillis();
            // Throttles taps: with retryTime 2000, a tap 1500 ms after the last sent request is
            // ignored and one after 2500 ms is sent; lastTime moves only when a request is made.
            if (attemptTime - lastTime > retryTime) {
                requestTemporaryTokenAndRegister();
                lastTime = attemptTime;
            }
        }
    });

    public BindingCommand localOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });

    public BindingCommand helpOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The help-center template gets the device language through String.format after
            // "/account" is appended, and the app query parameter is added after formatting.
            String url = String.format(getString(R.string.comm_help_center_url) + "/account", Locale.getDefault().getLanguage()) + "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper")
                    .withString("url", url)
                    .withString("title", getString(R.string.help_center))
                    .withBoolean("is_show_help", true)
                    .withBoolean("is_visit", true)
                    .navigation();
        }
    });

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public RegisterEmailViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void getValidCode(String httpUrl, String random17, HttpClient client) {
        // The wait dialog is dismissed on both success and error of the captcha request.
        showTimeDialog(20, getString(cn.sylato.login.R.string.comm_com_wait));
        UbiaApiType_CaptchaCreateRequest request = new UbiaApiType_CaptchaCreateRequest();
        request.account = regName;
        // The token field carries the temporary token received by
        // requestTemporaryTokenAndRegister, passed in here as httpUrl.
        request.token = httpUrl;
        request.type = 1;
        request.app = "uboxpro";
        // The code field is the current epoch time in milliseconds, as a decimal string.
        request.code = System.currentTimeMillis() + "";
        ServerApiClient.getApiService()
                .callCaptchaCreate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    dismissDialog();
                    // Only code 0 replaces the image URL; any other code leaves the old image with
                    // no message shown.
                    if (res != null && res.getCode() == 0) {
                        validCodeImgUrl.set(((UbiaApiType_CaptchaCreateReplyData.Data) res.getData()).img);
                    }
                }, throwable -> {
                    getHelper().showMessage(getString(cn.sylato.login.R.string.register_fail) + "：" + throwable.getMessage());
                    dismissDialog();
                });
    }

    @SuppressLint("CheckResult")
    private void register() {
        showDialog();
        UbiaApiType_RegisterV3Request registerV3Request = new UbiaApiType_RegisterV3Request();
        registerV3Request.account = regName;
        registerV3Request.account_type = 0;
        registerV3Request.app = "uboxpro";
        // An empty or missing COUNTRYCODE config falls back to "E2", the same default fillLocal
        // uses.
        registerV3Request.lbs_code = StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE")) ? "E2" : getHelper().getConfig("COUNTRYCODE");
        // The entered password is never sent as typed: its HMAC-SHA1 bytes are Base64-encoded and
        // then passed through HttpClient.get_replace_str.
        registerV3Request.password = HttpClient.getInstance().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password.get(), ""))));
        registerV3Request.captcha = validateCode.get();
        Log.d(TAG, "register request=" + registerV3Request);
        ServerApiClient.getApiService()
                .callRegisterV3(registerV3Request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    dismissDialog();
                    // A null response only dismisses the dialog, with no message or state change.
                    if (res != null) {
                        if (res.getCode() == 0) {
                            // On success the account is stored as both current and last user, the
                            // password and remember flag are saved, the login method is cleared,
                            // and the view gets {"0", success text} through showDialogEvent.
                            getHelper().saveConfig("LOGIN_USER_NAME", regName);
                            getHelper().saveConfig("LAST_USER_NAME", regName);//记住上一次登录的用户
                            getHelper().saveConfig("USER_PASSWORD", password.get());
                            getHelper().saveConfig("LAST_LOGIN_METHOD", "");
                            getHelper().saveConfig("IS_CHECKED", true);
                            uc.showDialogEvent.setValue(new String[]{res.getCode() + "", getString(cn.sylato.login.R.string.login_register_success)});
                        } else if (res.getCode() == 10008) {//验证码错误
                            validateCodeTip.set(getString(R.string.login_verification_code_error));
                            isValidCode.set(false);
                            return;
                        } else {
                            // Any other code is shown to the user as the bare number after the
                            // failure text.
                            getHelper().showMessage(getApplication().getString(R.string.register_fail) + "：" + res.getCode());
                            return;
                        }
                    }

                }, throwable -> {
                    // Network or parse errors arrive here; the dialog is closed and the throwable
                    // message is shown and logged.
                    dismissDialog();
                    LogUtils.eTag(TAG,"register throwable:"+throwable.getMessage());
                    getHelper().showMessage(getString(cn.sylato.login.R.string.register_fail) + "：" + throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    private void registerPhone() {
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setTemp_token(tempToken);
        registerJsonBean.setApp("uboxpro");
        registerJsonBean.setLbs_code(StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE")) ? "E2" : getHelper().getConfig("COUNTRYCODE"));
        registerJsonBean.setPassword(HttpClient.getInstance().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password.get(), "")))));
        registerJsonBean.setAccount_type(1);

        NewApiHttpClient.getInstance().register(getApplication(), registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  JSONObject response) {
                super.onFailure(statusCode, error, response);
                getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
            }

            @Override
            public void onStart() {
                showDialog();

                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissDialog();

                if (response.toString() != null) {
                    int code = response.optInt("code");
                    if (code != 0) {
                        getHelper().showMessage(getString(R.string.register_fail) + "：" + code);
                    } else {
                        getHelper().saveConfig("LAST_USER_NAME", regName);//记住上一次登录的用户
                        getHelper().saveConfig("USER_PASSWORD", password.get());
                        getHelper().saveConfig("IS_CHECKED", true);
                        uc.showToastEvent.setValue(true);
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestTemporaryTokenAndRegister() {
        UbiaApiType_GetTemporaryTokenRequest request = new UbiaApiType_GetTemporaryTokenRequest();
        ServerApiClient.getApiService()
                .callGetTemporaryToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || res != null && res.getCode() != 0)
                        return;

                    String token = ((UbiaApiType_GetTemporaryTokenReplyData.Data) res.getData()).token;

                    String token_secret = ((UbiaApiType_GetTemporaryTokenReplyData.Data) res.getData()).token_secret;

                    // Kept in tempToken for later requests, then set as the user token and passed
                    // with the stored USER_UUID to the default ApiService so later API calls carry
                    // it.
                    tempToken = token;

                    UserManager.getInstance().getUser().setUserToken(token);
                    String uuid = PreferenceUtil.getInstance().getString("USER_UUID");
                    ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(token, uuid);
                    // The captcha request needs this token, so it can only start after the token
                    // reply has been handled on the main thread.
                    getValidCode(token, token_secret, client);
                }, throwable -> getHelper().showMessage(R.string.login_neterror));
    }

    /**
     * 动态获取所在的国家
     */
    public void fillLocal() {
        // A stored country name wins; otherwise the name is looked up from the country code.
        String loginCountry = getHelper().getConfig("COUNTRYNAME");
        if (loginCountry!= null) {
            local.set(loginCountry);
        } else {
            // The code is parsed as hexadecimal and reduced by one to index country_name_list: the
            // default "E2" gives 226, so index 225; a code that is not hex throws
            // NumberFormatException.
            int countryCode = Integer.parseInt(StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE")) ? "E2" : getHelper().getConfig("COUNTRYCODE"), 16) - 1;
            country = getApplication().getResources().getStringArray(R.array.country_name_list)[countryCode];
            local.set(country);
        }
        Log.d(TAG, "fillLocal:" + getHelper().getConfig("COUNTRYCODE") + ",country=" + country);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops Country events from updating local after the screen is
        // gone.
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each Country event posted on RxBus is handled on the main thread; a country name already
        // in config takes priority over the name carried by the event.
        mSubscription = RxBus.getDefault()
                .toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country country) {
                        String countryName = getHelper().getConfig("COUNTRYNAME");
                        if (countryName != null) {
                            local.set(countryName);
                        } else {
                            local.set(country.name);
                        }
                    }
                });
        RxSubscriptions.add(mSubscription);
    }
}
