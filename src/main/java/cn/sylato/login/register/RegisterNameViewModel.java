/*
 * Backs the first registration step: it holds the typed account, the agreement flag and the
 * selected country label as data-binding observables, and turns button clicks into a server check
 * followed by a verification request. A register click validates the input locally, shows a dialog
 * and one second later runs checkIsRegister. If no registration entry blocks it, a temporary token
 * is fetched and stored in the default ApiService, then an image captcha (email accounts) or a
 * sent code (other accounts) is requested and the matching next screen is opened with the token in
 * a bundle. Dialogs and keyboard hiding reach the view only through the single-fire events in uc.
 * The country label comes from stored config in fillLocal, is refreshed by Country events received
 * on RxBus, and resetCountry can post such an event from the lbsCode kept by the last check.
 */
package cn.sylato.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.sylato.login.CountryListActivity;
import cn.sylato.login.R;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.utils.UbiaAppUtils;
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
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.country.Country;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest;
import com.sylato.serverapi.type.UbiaApiType_RegisterStatus;
import com.sylato.serverapi.type.UbiaApiType_SendCodeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RegisterNameViewModel extends BaseAbViewModel<DemoRepository> {
    /**
     * The hex identity hash is appended so log lines from separate instances of this model can be
     * told apart.
     */
    private final String TAG = getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());

    /**
     * Read again at each network step, so every request uses whatever the field holds at that
     * moment.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<CharSequence> userNameHint = new ObservableField<>("");
    /**
     * Registration is refused only while this holds false; agreementOnClickCommand flips it.
     */
    public ObservableField<Boolean> agreement = new ObservableField<>(false);
    public ObservableField<String> local = new ObservableField<>("");
    /**
     * Tracks only whether the input is empty; format rules are checked later, at the register
     * click.
     */
    public ObservableBoolean regBtnClickable = new ObservableBoolean(false);
    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Overwritten for each registration entry checked in checkIsRegister, so it keeps the last one
     * examined; resetCountry reads it as a hex country code.
     */
    public String lbsCode;
    /**
     * Name picked from country_name_list by fillLocal; the RxBus handler shows it when no
     * COUNTRYNAME is stored.
     */
    public String country;
    private HttpClient mHttpClient;
    private NewApiHttpClient client;
    /**
     * Added to RxSubscriptions in registerRxBus and removed again in onDestroy.
     */
    private Disposable mSubscription;

    public RegisterNameViewModel(@NonNull Application application) {
        super(application);
        mHttpClient = HttpClient.getInstance();
        client = NewApiHttpClient.getInstance();
    }


    @SuppressLint("CheckResult")
    public BindingCommand agreementOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A null value counts as not agreed, so the first click sets the flag to true.
            if (true == (Boolean.TRUE.equals(agreement.get()))) {
                agreement.set(false);
            } else {
                agreement.set(true);
            }
        }
    });

    @SuppressLint("CheckResult")
    public BindingCommand<String> onTChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            // Any non-empty text, even spaces only, shows the clear button and enables register;
            // spaces are rejected when register is clicked.
            if (text.equals("")) {
                clearBtnVisibility.set(View.INVISIBLE);
                regBtnClickable.set(false);
            } else {
                // 清空按钮显示
                clearBtnVisibility.set(View.VISIBLE);
                // 注册按钮可用
                regBtnClickable.set(true);
            }
        }
    });

    @SuppressLint("CheckResult")
    public BindingCommand registerOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posted on every click, before validation, so the keyboard closes whether or not a
            // message follows.
            uc.hideSoftInputEvent.postCall();
            if (TextUtils.isEmpty(userName.get())) {
                getHelper().showMessage(R.string.login_enter_your_email);
            } else {
                if (Boolean.FALSE.equals(agreement.get())) {
                    getHelper().showMessage(R.string.login_register_agreement);
                } else {
                    // Checks run in order: empty, agreement, spaces, then format. Outside mainland
                    // China only an email passes; inside it, an email or an exact mobile number
                    // passes. A bare phone number outside the mainland stops at the email-format
                    // message.
                    if (userName.get().contains(" ")) {
                        getHelper().showMessage(R.string.login_register_containspaces);
                    } else if (!UbiaUtil.isChinaMainland(getApplication()) && !RegexUtils.isEmail(userName.get())) {
                        getHelper().showMessage(R.string.login_register_email_format_err);
                    } else if (!(RegexUtils.isEmail(userName.get())) && !RegexUtils.isMobileExact(userName.get())) {
                        getHelper().showMessage(R.string.login_register_email_phone_format_err);
                    } else {
                        // The dialog shown here is dismissed by the callbacks in checkIsRegister.
                        // new Handler() binds to the calling thread's looper, which is the main
                        // thread for a click, so the check starts there after 1000 ms.
                        showDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkRegisterFor(RegisterNameViewModel.this);
                            }
                        }, 1000);
                    }
                }

            }
        }
    });

    /**
     * Forwards to the private checkIsRegister so the delayed Runnable can start it with the outer
     * instance.
     */
    public static void checkRegisterFor(RegisterNameViewModel model) {
        model.checkIsRegister();
    }

    @SuppressLint("CheckResult")
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    @SuppressLint("CheckResult")
    public BindingCommand localOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });

    @SuppressLint("CheckResult")
    public BindingCommand helpOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The resource string with "/account" appended is used as the format pattern and
            // receives the device language code, such as "en"; the app query parameter is appended
            // after formatting.
            String url = String.format(getString(cn.sylato.UBell.R.string.comm_help_center_url) + "/account", Locale.getDefault().getLanguage()) + "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper").withString("url", url)
                    .withString("title", getString(cn.sylato.UBell.R.string.help_center))
                    .withBoolean("is_show_help", true)
                    .withBoolean("is_visit", true).navigation();
        }
    });

    @SuppressLint("CheckResult")
    public BindingCommand clearInputOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only the account text is reset; the agreement flag and country label stay as they
            // are.
            userName.set("");
        }
    });

    @SuppressLint("CheckResult")
    private void checkIsRegister() {
        // Registration is checked for app id 21 alone under either of the two build checks,
        // otherwise for app ids 1 and 21.
        List<Integer> params = new ArrayList<>();
        if (UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()){
            params.add(21);
        } else {
            params.add(1);
            params.add(21);
        }
        UbiaApiType_IsRegisteredAccountRequest request = new UbiaApiType_IsRegisteredAccountRequest();
        request.account = (userName.get());
        request.app_ids = (params);
        ServerApiClient.getApiService().callIsRegisteredAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null) {
                        return;
                    }
                    dismissDialog();
                    if (response.getCode() == 0) {
                        // Sorting puts higher app ids first, so an entry for 21 is examined before
                        // one for 1.
                        List<UbiaApiType_RegisterStatus> registrations = response.getData().registrations;
                        sortAppid(registrations);
                        for (UbiaApiType_RegisterStatus registerStatus : registrations) {
                            lbsCode = registerStatus.lbs_code;
                            String source = registerStatus.source.toUpperCase();
                            // An entry blocks registration only if it is registered, the isUboxPro
                            // check passes, and its source region fits the current one: equal
                            // ignoring case, or neither is "CN". Source "US" with region "DE"
                            // blocks; "CN" with "US" does not; "CN" with "CN" does.
                            if (registerStatus.is_registered && UbiaAppUtils.isUboxPro() &&
                                    (source.equalsIgnoreCase(UbiaUtil.getRegionCode()) || (!source.equals("CN")
                                            && !UbiaUtil.getRegionCode().equals("CN"))
                                    )
                            ) {
                                // The label passed into the message depends on whether app_id is
                                // 21; outside mainland China the alternate string is formatted
                                // instead.
                                String accountIsRegister = String.format(getString(R.string.login_register_isregister_ios), registerStatus.app_id == 21 ? "UBoxPro" : "UBox");
                                if (!UbiaUtil.isChinaMainland(getApplication())) {
                                    accountIsRegister = String.format(getString(R.string.login_register_isregister_ios2), registerStatus.app_id == 21 ? "UBoxPro" : "UBox");
                                }
                                // setValue on the event is allowed here because results are
                                // observed on the main thread; the return stops the loop and skips
                                // the token request.
                                uc.showRegisterTipDialogEvent.setValue(accountIsRegister);
                                uc.showRegisterTipDialogEvent.setValue(accountIsRegister);
                                return;
                            }
                        }
                        // Reached when no entry blocks, including an empty registration list.
                        requestTemporaryTokenAndRegister();

                    } else {
                        // Any non-zero code shows the server's own message and stops the flow.
                        getHelper().showMessage(response.getMessage());
                    }
                }, throwable -> {
                    // Network failures show a tip dialog and close the waiting dialog.
                    uc.showTipDialogEvent.setValue(getString(cn.sylato.UBell.R.string.login_neterror));
                    dismissDialog();
                });

    }

    @SuppressLint("CheckResult")
    public void requestTemporaryTokenAndRegister() {
        UbiaApiType_GetTemporaryTokenRequest request = new UbiaApiType_GetTemporaryTokenRequest();
        ServerApiClient.getApiService()
                .callGetTemporaryToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null) {
                        return;
                    }
                    // Any exception while reading the token or branching is only printed; no
                    // message reaches the user and no next step runs.
                    try {
                        if (response.getCode() == 0) {
                            // A non-zero code or missing data ends the flow silently here.
                            if (response.getData() != null) {
                                Log.d(TAG, "getData=" + response.getData().getClass().getName());
                                String token = response.getData().token;
                                //更新Api内部登录信息
                                String uuid = PreferenceUtil.getInstance().getString("USER_UUID");
                                ApiService apiService = ApiService.Companion.getDefaultOne();
                                apiService.updateApiContextLoginInfo(token, uuid);
                                // Register validation lets only email or mobile input reach this
                                // point, so anything that is not an email goes the sent-code way.
                                if (RegexUtils.isEmail(userName.get())) {
                                    getCaptchaCode(token);
                                } else {
                                    getValidCode(token);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    uc.showTipDialogEvent.setValue(getString(cn.sylato.UBell.R.string.login_neterror));
                });
    }

    @SuppressLint("CheckResult")
    private void getCaptchaCode(String token) {
        // The timed dialog is closed first thing in both the success and error callbacks.
        showTimeDialog(20, getString(R.string.comm_com_wait));
        UbiaApiType_CaptchaCreateRequest request = new UbiaApiType_CaptchaCreateRequest();
        request.account = userName.get();
        request.token = token;
        request.type = 1;
        request.app = "uboxpro";
        // The code field carries the current time in milliseconds as a decimal string.
        request.code = (System.currentTimeMillis() + "");
        ServerApiClient.getApiService().callCaptchaCreate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response == null) {
                        return;
                    }
                    // The captcha image string and the token, under the key "tempToken", are
                    // handed to the email screen with the account name.
                    if (response.getCode() == 0) {
                        String captchaImage = response.getData().img;
                        Bundle bundle = new Bundle();
                        bundle.putString("name", userName.get());
                        bundle.putString("tempToken", token);
                        bundle.putString("captcha", captchaImage);
                        startActivity(RegisterEmailMvActivity.class, bundle);
                    }
                    // Each known code is tested by its own if; any other non-zero code shows
                    // nothing.
                    if (response.getCode() == 20003) {
                        String errMsg = String.format(getString(R.string.login_register_isregister_ios), getString(R.string.app_name));
                        if (!UbiaUtil.isChinaMainland(getApplication())) {
                            errMsg = String.format(getString(R.string.login_register_isregister_ios2), getString(R.string.app_name));
                        }
                        uc.showTipDialogEvent.setValue(errMsg);
                    }

                    if (response.getCode() == 10005) {
                        getHelper().showMessage(R.string.login_register_email_phone_format_err);
                    }
                    if (response.getCode() == 10004) {
                        getHelper().showMessage(R.string.register_chekcode_send_failure);
                    }

                }, throwable -> {
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + throwable.getMessage());
                    dismissDialog();
                });
    }

    @SuppressLint("CheckResult")
    private void getValidCode(String token) {
        UbiaApiType_SendCodeRequest request = new UbiaApiType_SendCodeRequest();
        request.app = "uboxpro";
        request.account = (userName.get());
        // Both type and mode are long values of 1.
        request.type = 1l;
        request.mode = 1l;
        request.token = token;
        ServerApiClient.getApiService().callSendCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    if (response == null) {
                        return;
                    }
                    // Codes not listed in the switch show nothing. On success the token travels
                    // under the key "token", not "tempToken" as in the captcha path.
                    switch (response.getCode()) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("name", userName.get());
                            bundle.putString("token", token);
                            startActivity(RegisterValidateMvActivity.class, bundle);
                            break;
                        // Shows the same formatted message as the captcha path's 20003 case.
                        case 20003:
                            String errMsg = String.format(getString(R.string.login_register_isregister_ios), getString(R.string.app_name));
                            if (!UbiaUtil.isChinaMainland(getApplication())) {
                                errMsg = String.format(getString(R.string.login_register_isregister_ios2), getString(R.string.app_name));
                            }
                            uc.showTipDialogEvent.setValue(errMsg);
                            break;
                        case 10012:
                            getHelper().showMessage(R.string.register_password_mobile_err);
                            break;
                        case 20000:
                            getHelper().showMessage(R.string.comm_reset_account_null);
                            break;
                    }
                }, throwable -> {
                    // The throwable's message is appended after a full-width colon.
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + throwable.getMessage());
                    dismissDialog();
                });
    }

    /**
     * Each SingleLiveEvent delivers a value once to its observer in the view.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<String> showSwitchDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showTipDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showRegisterTipDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideSoftInputEvent = new SingleLiveEvent<>();
    }

    /**
     * Country.getAll is called with a null second argument and its raw result is cast to
     * List<Country>.
     */
    private List<Country> loadCountryList() {
        return (List) Country.getAll(getApplication(), null);
    }

    /**
     * Sorts the list in place by app_id, highest first: comparing an entry with id 1 against one
     * with id 21 gives 21 - 1 = 20, which is positive, so the 21 entry is ordered first.
     */
    private void sortAppid(List<UbiaApiType_RegisterStatus> data) {
        data.sort(new Comparator<UbiaApiType_RegisterStatus>() {
            @Override
            public int compare(UbiaApiType_RegisterStatus und1, UbiaApiType_RegisterStatus und2) {
                return und2.app_id - und1.app_id;
            }
        });
    }

    // 设置默认选中的国家
    public void fillLocal() {
        // The stored COUNTRYNAME wins; otherwise COUNTRYCODE is parsed as hex and used as a
        // 1-based index, so "1A" gives 26 and array index 25. A missing code or an out-of-range
        // index throws into the catch.
        try {
            String configCountryName = getHelper().getConfig("COUNTRYNAME");
            if (configCountryName != null) {
                local.set(configCountryName);
            } else {
                int setCode = Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16);
                country = getApplication().getResources().getStringArray(cn.sylato.UBell.R.array.country_name_list)[setCode - 1];
                local.set(country);
            }
            // This logs the stored COUNTRYCODE as text, so a missing or bad code does not send a
            // valid name path into the catch.
            Log.d(TAG, "fillLocal:" + getHelper().getConfig("COUNTRYCODE") + ",country=" + country + ",code=" + getHelper().getConfig("COUNTRYCODE"));
            // Mainland China users are prompted for email or phone, everyone else for email only.
            if (UbiaUtil.isChinaMainland(getApplication())) {
                userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
            } else {
                userNameHint.set(getString(R.string.login_please_enter_your_email));
            }
        } catch (Exception e) {
            // Fallback derives the numeric code of the current location, with "US" as default,
            // stores it as upper-case hex and reads it back, so 26 is saved as "1A" and picks
            // array index 25.
            String curcode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("US")).toUpperCase();
            getHelper().saveConfig("COUNTRYCODE", curcode);
            int setCode = Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16);
            country = getApplication().getResources().getStringArray(cn.sylato.UBell.R.array.country_name_list)[setCode - 1];
            local.set(country);
            // The catch path always sets the email-only hint, whatever the region.
            userNameHint.set(getString(R.string.login_please_enter_your_email));
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops RxBus Country events from reaching this model after
        // destroy.
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Country events, such as those posted by resetCountry, update the label and the hint on
        // the main thread.
        mSubscription = RxBus.getDefault().toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country country) throws Exception {
                        // The label prefers the stored COUNTRYNAME and otherwise falls back to the
                        // name chosen in fillLocal, not the posted country.
                        String configCountryName = getHelper().getConfig("COUNTRYNAME");
                        if (configCountryName != null)
                            local.set(configCountryName);
                        else
                            local.set(RegisterNameViewModel.this.country);
                        // The hint follows the posted country's locale, not the mainland check
                        // used in fillLocal.
                        if (country.locale.equals("CN")) {
                            userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
                        } else {
                            userNameHint.set(getString(R.string.login_please_enter_your_email));
                        }
                    }
                });
        RxSubscriptions.add(mSubscription);
    }

    public void resetCountry() {
        String currentCode = getHelper().getConfig("COUNTRYCODE");
        List<Country> countryList = loadCountryList();
        // Runs only when lbsCode is set and differs from the stored COUNTRYCODE as a plain string,
        // so "1a" and "1A" count as different.
        if (!StringUtils.isEmpty(lbsCode) && !lbsCode.equals(currentCode) && !StringUtils.isEmpty(lbsCode)) {
            // lbsCode is read as hex, for example "1A" as 26, and turned into an ISO country
            // string.
            String isoCountryCode = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(lbsCode, 16));
            for (Country country : countryList) {
                // The first country whose locale matches, ignoring case, is saved as COUNTRYNAME
                // and posted to the RxBus handler; if none matches, nothing changes.
                if (country.locale.equalsIgnoreCase(isoCountryCode)) {
                    getHelper().saveConfig("COUNTRYNAME", country.name);
                    RxBus.getDefault().post(country);
                    return;
                }
            }

        }
    }

}
