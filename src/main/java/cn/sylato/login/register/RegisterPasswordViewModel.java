/*
 * Holds the state and commands of the password step of registration. Two text-change commands
 * enable the finish button only while both fields are non-empty, and they clear the error flags
 * once the input passes. The finish command checks the first password against the country-specific
 * rule and a length of 8 to 32, then checks that it equals the confirmation, and only then calls
 * register. register sends an HMAC-SHA1, Base64 form of the password with the account and region
 * code; on success it saves login config, posts RxBus events and raises the success dialog that
 * the activity turns into navigation. The region label comes from stored config, a Country bus
 * event or the country list.
 */
package cn.sylato.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.login.CountryListActivity;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.country.Country;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_RegisterV2Request;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class RegisterPasswordViewModel extends BaseAbViewModel<DemoRepository> {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");
    public ObservableField<String> errText = new ObservableField<>("");
    /**
     * The error flags start in the no-error state; only finishOnClickCommand sets them to an error
     * state, and the text-change commands clear them.
     */
    public ObservableBoolean isPasswordMatch = new ObservableBoolean(true);
    public ObservableBoolean isPasswordValid = new ObservableBoolean(true);
    public ObservableBoolean isPasswordError = new ObservableBoolean(false);
    /**
     * Starts false and is recomputed by both text-change commands from the two fields' contents.
     */
    public ObservableBoolean finishBtnClickable = new ObservableBoolean(false);
    /**
     * Set by the activity from the "name" extra before the form is used; register sends it and
     * saves it as the user name.
     */
    public String account;
    public int type;
    public RegisterPasswordViewModel(@NonNull Application application) {
        super(application);
    }
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * SingleLiveEvent is used so each UI action reaches the activity's observer once rather than
     * being replayed when the observer subscribes again.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showToastEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideSoftInputEvent = new SingleLiveEvent<>();
    }
    public ObservableField<String> local = new ObservableField<>("");
    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Uses the new text for this field and the stored value of the other; for example,
            // typing "a" while the confirmation is empty keeps the button disabled.
            if (!"".equals(s) && !"".equals(password2.get())) {
                finishBtnClickable.set(true);
            } else {
                finishBtnClickable.set(false);
            }

            // Only clears the error state when the text now passes the rule; a failing text leaves
            // the flags as the last finish attempt set them.
            if (RegexUtils.isPassword(s,getHelper().getConfig("COUNTRYCODE"))) {
                isPasswordValid.set(true);
                isPasswordError.set(false);
            }
        }
    });

    public BindingCommand<String> onTChangeCommand2 = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (!"".equals(s) && !"".equals(password.get())) {
                finishBtnClickable.set(true);
            } else {
                finishBtnClickable.set(false);
            }

            // A match clears all three flags, validity included, so matching the confirmation also
            // hides a format error shown earlier.
            if (s.equals(password.get())) {
                isPasswordValid.set(true);
                isPasswordMatch.set(true);
                isPasswordError.set(false);

            }
        }
    });
    public String Tag = getClass().getName();
    public String country;
    //密码开关
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A null value counts as hidden, so the first tap yields true, which shows plain text,
            // and each later tap inverts it.
            uc.pSwitchEvent.setValue( uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue() );
        }
    });
    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.p2SwitchEvent.setValue( uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue() );
        }
    });

    public BindingCommand finishOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The keyboard is hidden on every tap, whether or not validation then passes.
            uc.hideSoftInputEvent.postCall();
            // Rule check plus length: a 7-character password fails here even when it matches the
            // pattern, and so does a 33-character one; all three flags go to the error state, and
            // the message depends on whether COUNTRYCODE is Korean.
            if (!RegexUtils.isPassword(password.get(),getHelper().getConfig("COUNTRYCODE")) || password.get().length() < 8 || password.get().length()>32) {
                isPasswordValid.set(false);
                isPasswordError.set(true);
                isPasswordMatch.set(false);
                if (UbiaUtil.isKorea(getHelper().getConfig("COUNTRYCODE"))) {
                    errText.set(getString(R.string.account_at_least_8_characters));
                } else {
                    errText.set(getString(R.string.login_password_must_contain_uppercase));
                }
                return;
            }
            // This is reached only with a valid first password; a mismatch leaves isPasswordValid
            // unchanged and shows the mismatch text.
            if (!password2.get().equals(password.get())) {
                isPasswordMatch.set(false);
                isPasswordError.set(true);
                errText.set(getString(R.string.login_password_donot_match));
                return;
            }
            register();
        }
    });
    public BindingCommand helpOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // "/account" is joined to the format string before it is formatted with the device
            // language code, and the app query is added after formatting.
            String url = String.format(getString(R.string.comm_help_center_url)+"/account",
                    Locale.getDefault().getLanguage())
                    + "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper").withString("url",url).withString("title",getString(R.string.help_center)).withBoolean("is_show_help",true).withBoolean("is_visit",true).navigation();
        }
    });
    public BindingCommand localOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    private Disposable mSubscription;
    @Override
    public void registerRxBus(){
        super.registerRxBus();
        // Each Country posted on the bus refreshes the region label on the main thread; a stored
        // COUNTRYNAME wins over the event's name.
        mSubscription = RxBus.getDefault().toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country country) {
                        String name = getHelper().getConfig("COUNTRYNAME");
                        if(name != null){
                            local.set(name);
                        }else {
                            local.set(country.name);
                        }
                    }
                });
        // Kept in RxSubscriptions and in mSubscription so onDestroy can remove it by the same
        // reference.
        RxSubscriptions.add(mSubscription);
    }
    public void fillLocal() {
        String name = getHelper().getConfig("COUNTRYNAME");
        if(name != null){
            local.set(name);
        }else {
            // COUNTRYCODE is parsed as hex and made zero-based: "0A" gives 10, which is index 9 in
            // country_name_list. A missing or non-hex code makes parseInt throw.
            int index = Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16) - 1;
            country = getApplication().getResources().getStringArray(R.array.country_name_list)[index];
            local.set(country);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(mSubscription);
    }

    private void finishRegisterActivity() {
        finishActivity(RegisterPasswordMvActivity.class);
        finishActivity(RegisterValidateMvActivity.class);
        finishActivity(RegisterNameMvActivity.class);
    }

    private void gotoLogin() {
        finishRegisterActivity();
    }
    @SuppressLint("CheckResult")
    public void register() {
        // The progress dialog opened here is dismissed in both the success and the error
        // callbacks.
        showDialog();
        UbiaApiType_RegisterV2Request request = new UbiaApiType_RegisterV2Request();
        request.account = account;
        request.app = "uboxpro";
        // The password is sent as an HMAC-SHA1 digest, Base64-encoded and passed through
        // HttpClient's get_replace_str, rather than as typed.
        request.password = HttpClient.getInstance().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password.get(), ""))));
        request.account_type = 1L;
        // An empty region code falls back to "2D".
        request.lbs_code = StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE"))?"2D":getHelper().getConfig("COUNTRYCODE");
        ServerApiClient.getApiService().callRegisterV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (BaseResponse response) -> {
                            dismissDialog();
                            // A null response only closes the progress dialog and shows no
                            // message.
                            if (response != null) {
                                Log.d(Tag, "resetPassword response:" + response.getMessage());
                                // Code 0 is success. The success dialog text is what the activity
                                // matches to return to login; the account is saved as both the
                                // current and the last user, the last login method is cleared, the
                                // password and IS_CHECKED are stored, and two sticky login events
                                // are posted.
                                if (response.getCode() == 0) {
                                    uc.showDialogEvent.setValue(getString(R.string.login_register_success));
                                    getHelper().saveConfig("LOGIN_USER_NAME",account);
                                    getHelper().saveConfig("LAST_USER_NAME",account);
                                    ///////////////////////////清空上一次登录记录//////////////
                                    getHelper().saveConfig("LAST_LOGIN_METHOD","");
                                    getHelper().saveConfig("USER_PASSWORD",password.get());
                                    getHelper().saveConfig("IS_CHECKED",true);
                                    RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_FILLUSER_EVENT);
                                    RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT);

                                } else {
                                    // A non-zero code shows the server's message instead.
                                    getHelper().showMessage(response.getMessage());
                                }
                            }
                        },
                        (Throwable throwable) -> {
                            dismissDialog();
                            // Request failures use the network-error dialog, whose text the
                            // activity does not treat as success.
                            uc.showDialogEvent.setValue(getString(R.string.login_neterror));
                            Log.d(Tag, "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
                        }
                );
    }
}
