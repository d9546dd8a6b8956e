/*
 * Runs the login screen: it holds the observable fields and binding commands that the layout binds
 * to, works out the user's region, and signs the user in. Region detection runs fillCountry →
 * ip2region → getLocations or parseRegion → saveCountryCode or applyDefaultRegion →
 * fillCountrylName. Each step writes COUNTRYCODE, COUNTRYNAME or API_URL through getHelper(), and
 * later steps and the login calls read those keys back. login() goes to loginV3, sometimes after
 * checkIsRegisterOther. On success loginV3 persists tokens, keys and URLs and posts
 * gotoMainLevelData. On failure it raises one-shot dialog events or starts a retry countdown. A
 * separate guest IM path runs getIMGuestInfo → loginIM or retryLogoutIM → GuestSession →
 * toFeedback, and its steps share state through Constant's static fields.
 */
package cn.sylato.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.base.Constants;
import cn.sylato.bean.User;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.log.LogManager;
import cn.sylato.login.register.RegisterNameMvActivity;
import cn.sylato.login.repository.LoginRepository;
import cn.sylato.login.resetpassword.ResetPasswordAccountMvActivity;
import cn.sylato.manager.DialogShowManager;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.SPUtils;
import cn.sylato.push.PushManagement;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.P4PUserInfoUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.Base64;
import com.http.GsonHttpResponseHandler;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.country.Country;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.ApiServiceBase;
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesRequest;
import com.sylato.serverapi.type.UbiaApiType_GetUserDynConfigReplyPlainData;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountReplyData;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest;
import com.sylato.serverapi.type.UbiaApiType_LocationCodeItem;
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;
import com.sylato.serverapi.type.UbiaApiType_RegisterStatus;
import com.sylato.util.MobileInfoUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The view model reaches most of its state through getHelper() config keys, UserManager and the
 * static API clients rather than its own fields. Many values it reads, such as COUNTRYCODE,
 * API_URL and LOGIN_USER_NAME, were written by its own methods on an earlier run.
 */
public class LoginViewModel extends BaseAbViewModel<LoginRepository> {

    private static final String TAG = "LoginViewModel";
    //标识是否已手动选择国家
    public boolean isSelectedCountry;
    //用户名输入框是否获得焦点
    public boolean hasFocus;
    public String emailPhone;
    /**
     * fillUserInfo can set these to null when nothing is stored, so most readers use
     * TextUtils.isEmpty. onTChangeCommand is the exception: there a null password counts as filled
     * in.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Both fields hold a display country name. fillCountrylName sets them together, but of the two
     * Country subscribers the first sets only countryName and the second only local. The country
     * checks before login and registration look at countryName alone.
     */
    public ObservableField<String> local = new ObservableField<>("");
    public ObservableField<String> countryName = new ObservableField<>("");
    //记住密码状态
    public ObservableField<Boolean> save_password = new ObservableField<>(false);
    //输入框提示文字
    public ObservableField<CharSequence> userNameHint = new ObservableField<>("");
    /**
     * Holds View visibility constants. onFocusChangeCommand and onTChangeCommand write the raw
     * values 0 and 4, which are View.VISIBLE and View.INVISIBLE.
     */
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableBoolean loginBtnClickable = new ObservableBoolean(false);
    /**
     * The screen has three panels: country picker, login form and last-method shortcut. The
     * commands, the RxBus handler and fillUserInfo switch them as a group. Before fillUserInfo
     * runs, the country picker and the third-party panel are visible and the form is hidden.
     */
    public ObservableInt loginViewVisibility = new ObservableInt(View.GONE);
    public ObservableInt countryViewVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt lastMethodViewVisibility = new ObservableInt(View.GONE);
    public ObservableInt thirdViewVisibility = new ObservableInt(View.VISIBLE);
    //UI事件 view直接订阅
    public UIChangeObservable uc = new UIChangeObservable();
    //进入下一个页面到首页
    public MutableLiveData<Integer> gotoMainLevelData = new MutableLiveData<>();
    /**
     * Countdown state for a login reply with code 20012. retryCount replaces any running timer,
     * the TimerTask decrements retryInSeconds on the Timer's own thread, and onDestroy cancels the
     * timer.
     */
    private Timer retryTimer;
    private int retryInSeconds;
    public BindingCommand localOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });
    public BindingCommand helpOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // String.format receives the device language as its only argument. "/account" is
            // appended before formatting, so it becomes part of the pattern; the fixed app query
            // string is added after formatting.
            String url = String.format(getString(cn.sylato.UBell.R.string.comm_help_center_url) + "/account", Locale.getDefault().getLanguage()) + "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper")
                    .withString("url",url)
                    .withString("title",getString(cn.sylato.UBell.R.string.help_center))
                    .withBoolean("is_show_help",true)
                    .withBoolean("is_visit",true)
                    .navigation();
        }
    });
    public BindingCommand countryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clears the password together with the account, whereas clearInputOnClickCommand
            // clears only the account.
            userName.set("");
            password.set("");
        }
    });
    public BindingCommand otherMethodOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            countryViewVisibility.set(View.GONE);
            loginViewVisibility.set(View.VISIBLE);
            lastMethodViewVisibility.set(View.GONE);
        }
    });
    public BindingCommand savePwdOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Saves the checkbox value as it stands, without toggling it; a null value is stored
            // as false.
            getHelper().saveConfig("IS_CHECKED", Boolean.TRUE.equals(save_password.get()));
        }
    });
    public BindingCommand clearInputOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userName.set("");
        }
    });
    public BindingCommand savePwdIvOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Boolean b = true;
            if (b.equals(save_password.get())) {
                save_password.set(false);
            } else {
                save_password.set(true);
            }
            getHelper().saveConfig("IS_CHECKED", b.equals(save_password.get()));
        }
    });
    /**
     * On the first tap the event has no value and emits true. Every later tap emits the negation
     * of the last value.
     */
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让ViewModel统一发出改变observable的字段的事件，
            // View只需要负责订阅observable就行了
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null ||
                    !uc.pSwitchEvent.getValue());
        }
    });
    //封装一个界面发生改变的观察者
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // The focus flag is stored so that onTChangeCommand only changes the buttons while the
            // name field has focus. Gaining focus with an empty name leaves the clear button as it
            // was.
            LoginViewModel.this.hasFocus = hasFocus;
            if (hasFocus) {
                if (!TextUtils.isEmpty(userName.get()))
                    clearBtnVisibility.set(0);
            } else {
                clearBtnVisibility.set(4);
            }
        }
    });
    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Example: with focus, name "a" and password "", the clear button shows and login
            // stays disabled. A non-empty name without focus changes nothing. A cleared name
            // always disables login, whatever the focus.
            if ("".equals(s)) {
                clearBtnVisibility.set(4);
                loginBtnClickable.set(false);

            } else {
                if (hasFocus) {
                    clearBtnVisibility.set(0);
                    loginBtnClickable.set(!"".equals(password.get()));
                }
            }

        }
    });

    public BindingCommand loginStartOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Moving from the country panel to the login form requires a country name.
            // registerOnClickCommand applies the same check before opening registration.
            if (StringUtils.isEmpty(countryName.get())) {
                getHelper().showMessage(cn.sylato.UBell.R.string.main_family_add_country_empty);
                return;
            }
            countryViewVisibility.set(View.GONE);
            loginViewVisibility.set(View.VISIBLE);
        }
    });
    public BindingCommand loginOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The keyboard-hide event is posted before login() runs, so the keyboard is hidden
            // even when validation fails.
            uc.hideSoftInputEvent.postCall();
            login();
        }
    });
    public BindingCommand resetOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            goReset();
        }
    });
    public BindingCommand registerOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(StringUtils.isEmpty(countryName.get())){
                getHelper().showMessage(cn.sylato.UBell.R.string.main_family_add_country_empty);
                return;
            }
            gotoRegister();
        }
    });


    public BindingCommand vscOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The flag is read from SPUtils and defaults to false. Only when it is true does the
            // guest IM lookup start; otherwise the view gets showNotVcsEvent.
            boolean send_email_phone = SPUtils.getInstance().getBoolean("send_email_phone", false);
            if (send_email_phone) {
                emailPhone = null;
                getIMGuestInfo();
            } else {
                uc.showNotVcsEvent.postCall();
            }
        }
    });
    //IM连接状态监听
    private IMConnListener myOnConnListener = new IMConnListener();
    /**
     * toFeedback sets this when the IM connection state is not 1. IMConnListener.onConnectSuccess
     * reads it and clears it.
     */
    private boolean isToFeedback = false;


    public LoginViewModel(@NonNull Application application, LoginRepository repository) {
        super(application, repository);
        // Runs in the constructor so the saved account, password and panel layout are in the
        // fields before the view binds. In AP mode with the app in the background it instead
        // finishes the page at once.
        fillUserInfo();
    }

    /**
     * Guards registerRxBus so that a second call does not add duplicate subscribers, which would
     * run every handler twice per event.
     */
    private boolean rxBusRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
        // Phone numbers are offered as an account type only in mainland China mode or for the two
        // app variants checked here; everywhere else the hint asks for an email. fillCountrylName
        // and the first Country subscriber apply the same rule.
        if (UbiaUtil.isChinaMainland(getApplication()) || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
            userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
        } else {
            userNameHint.set(getString(R.string.login_please_enter_your_email));
        }
    }

    //注册RxBus
    @Override
    public void registerRxBus() {
        if (rxBusRegistered) {
            return;
        }
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer bindingEvent) {
                        // LOGIN_FILLUSER reloads the saved credentials. LOGIN_REG_SHOWUSER_EVENT
                        // skips the country panel and shows the login form.
                        if (ConstantsEvent.LOGIN_FILLUSER == bindingEvent) {
                            fillUserInfo();
                        }
                        if (ConstantsEvent.LOGIN_REG_SHOWUSER_EVENT == bindingEvent) {
                            countryViewVisibility.set(View.GONE);
                            loginViewVisibility.set(View.VISIBLE);
                        }
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country country) {
                        countryName.set(country.name);
                        // The country's ISO numeric code is stored as uppercase hex; for example,
                        // a numeric code of 255 becomes "FF". isSelectedCountry records that the
                        // user picked the country by hand rather than by IP lookup.
                        String cId = Integer.toHexString(
                                StringUtils.getCurrentLocaltionISOCountryCodeNumber(country.locale))
                                .toUpperCase();
                        getHelper().saveConfig("COUNTRYCODE", cId);
                        isSelectedCountry = true;
                        if (UbiaUtil.isChinaMainland(getApplication())
                                || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
                            userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
                        } else {
                            userNameHint.set(getString(R.string.login_please_enter_your_email));
                        }
                    }
                }));
        addSubscribe(RxBus.getDefault().toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country country) {
                        // This second subscriber receives the same Country events. It prefers a
                        // saved COUNTRYNAME for local, decides the hint from country.locale being
                        // "CN" rather than from isChinaMainland, and saves the same COUNTRYCODE
                        // value again.
                        if (getHelper().getConfig("COUNTRYNAME") != null) {
                            local.set(getHelper().getConfig("COUNTRYNAME"));
                        } else {
                            local.set(country.name);
                        }
                        if (country.locale.equals("CN") || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
                            userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
                        } else {
                            userNameHint.set(getString(R.string.login_please_enter_your_email));
                        }

                        String cId = Integer.toHexString(
                                StringUtils.getCurrentLocaltionISOCountryCodeNumber(country.locale))
                                .toUpperCase();
                        getHelper().saveConfig("COUNTRYCODE", cId);
                    }
                }));
        rxBusRegistered = true;
    }

    /**
     * Persists the name and hex code, then points the server API at the region reported by
     * UbiaUtil.getRegionCode().
     */
    public void saveCountryCode(String sc, String hex) {
        try {

            getHelper().saveConfig("COUNTRYNAME", sc);
            getHelper().saveConfig("COUNTRYCODE", hex);

            ServerApiClient.setServiceApiRegionCode(UbiaUtil.getRegionCode());
            // Only the hex code "2D" selects BASE_URL_CN; every other code selects BASE_URL_UNI.
            // The "/api" segment is stripped before storing.
            if (hex.equals("2D")) {
                getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_CN.replace("/api", ""));
            } else {
                getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_UNI.replace("/api", ""));
            }
            LogUtils.dTag("guo..", "getCountryCode:" + hex);
        } catch (Exception e) {
            // If anything above throws, for example hex.equals on a null hex, the fallback writes
            // "E2" and the universal URL. COUNTRYNAME may already have been written by then.
            getHelper().saveConfig("COUNTRYCODE", "E2");
            ServerApiClient.setServiceApiRegionCode(UbiaUtil.getRegionCode());
            getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_UNI.replace("/api", ""));
            e.printStackTrace();
        }
    }

    /*
     * 通过IP定位获取所在国家
     * */
    public void fillCountry(String countryCode, String url) {
        // The IP lookup runs only when no country code is stored yet or when the country panel is
        // still showing. Otherwise the stored region is reused without any network call.
        if (StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE")) || countryViewVisibility.get() == View.VISIBLE) {
            RegionJsonBean data = new RegionJsonBean();
            data.setLang(Locale.getDefault().getLanguage());
            data.setUrl(url);
            data.setContent(countryCode);
            // The boolean passed is url != null. The request also carries the caller's countryCode
            // and the device language.
            NewApiHttpClient.getInstance().ip2region(getApplication(), url != null, data, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On a network failure the default region is chosen from the UI language, not
                    // from the device location.
                    applyDefaultRegion(UbiaUtil.isLanguageCns());
                    LogUtils.dTag("guo..", "ip2region getRegionCode:"
                            + new ActivityHelper(UbiaApplication.context).getConfig("COUNTRYCODE"));
                    LogUtils.dTag("guo..", "ip2region onFailure:" + UbiaUtil.getRegionCode());
                    super.onFailure(statusCode, headers, responseBody, error);
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    try {
                        LogUtils.dTag("guo..", "ip2region resp:" + response.toString());
                        Gson gson = new Gson();
                        RegionJsonBean.Resp data = gson.fromJson(response.toString(), RegionJsonBean.Resp.class);
                        String cc = data.getData().getCountry_code();
                        String thi = data.getData().getThird_party_url();
                        // The server's country_code takes precedence. The third-party lookup URL
                        // is followed only when the caller passed no url. If both are empty,
                        // nothing is changed.
                        if(!StringUtils.isEmpty(cc)){
                            getLocations(cc);
                        }else if(!StringUtils.isEmpty(thi)&& url==null){
                            parseRegion(thi);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed reply, or a missing data object that causes a
                        // NullPointerException, falls back to the default region just as a network
                        // failure does.
                        applyDefaultRegion(UbiaUtil.isLanguageCns());
                    }
                }
            });
        } else {
            String cc = UbiaUtil.getRegionCode();
            // regionCode2Country returns null for a code that is not in the resource list.
            // fillCountrylName then shows a saved COUNTRYNAME if there is one, and null otherwise.
            String cn = regionCode2Country(cc);
            fillCountrylName(cn);
            ServerApiClient.setServiceApiRegionCode(cc);
        }
    }

    /**
     * Asks whether the account is registered under app ids 1 and 21. If a registration lives in a
     * different region, it raises showSwitchDialogEvent with the target code.
     */
    private void checkIsRegister(String username) {

        UbiaApiType_IsRegisteredAccountRequest req = new UbiaApiType_IsRegisteredAccountRequest();
        List<Integer> apps = new ArrayList<>();
        apps.add(1);
        apps.add(21);
        showTimeDialog(getString(cn.sylato.UBell.R.string.login_signing_in), 10, null);
        req.account = username;
        req.app_ids = apps;

        ServerApiClient.getApiService().callIsRegisteredAccount(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((rep) -> {
                    if (rep != null && rep.getCode() == 0) {
                        UbiaApiType_IsRegisteredAccountReplyData.Data data = rep.getData();
                        List<UbiaApiType_RegisterStatus> items = data.registrations;
                        // Sorting by descending app_id puts id 21 ahead of id 1, so the id-21
                        // entry is checked first.
                        sortAppid(items);

                        for (UbiaApiType_RegisterStatus item : items) {
                            if (item.is_registered == true) {
                                if (item.app_id == 21) {
                                    String lbs_code = item.lbs_code;
                                    String source = item.source.toUpperCase();
                                    // If the server gives no lbs_code, one is derived from the
                                    // registration's source country as uppercase hex, the same
                                    // encoding that COUNTRYCODE uses.
                                    if (StringUtils.isEmpty(lbs_code))
                                        lbs_code = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(source)).toUpperCase();
                                    String localLbsCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(UbiaUtil.getRegionCode())).toUpperCase();
                                    String localSource = UbiaUtil.getRegionCode();
                                    // A match on either the hex code or the raw region code counts
                                    // as the same region, and the loop stops there without any
                                    // further check.
                                    if (lbs_code.equals(localLbsCode) || source.equals(localSource)) {
                                        break;
                                    } else {
                                        //切换地区
                                        dismissDialog();
                                        uc.showSwitchDialogEvent.setValue(lbs_code);
                                        return;
                                    }
                                } else if (item.app_id == 1) {
                                    String source = item.source.toUpperCase();
                                    // For app id 1 only the sources "US" and "CN" are handled.
                                    // Each one stores the matching code ("E2" or "2D") before
                                    // prompting the switch, so COUNTRYCODE changes even if the
                                    // user declines.
                                    if (source.equals("US") && !UbiaUtil.getRegionCode().equals("US")) {
                                        //切换地区
                                        getHelper().saveConfig("COUNTRYCODE", "E2");
                                        uc.showSwitchDialogEvent.setValue("E2");
                                        return;
                                    } else if (source.equals("CN") && !UbiaUtil.getRegionCode().equals("CN")) {
                                        //切换地区
                                        getHelper().saveConfig("COUNTRYCODE", "2D");
                                        uc.showSwitchDialogEvent.setValue("2D");
                                        return;
                                    }

                                }
                            }


                        }


                    }

                }, error -> {
                    getHelper().showMessage(R.string.comm_no_network);
                    dismissDialog();
                });

    }

    /**
     * Checks where the account is registered under app id 21 alone, then either prompts a region
     * switch or proceeds to loginV3 with the same credentials.
     */
    private void checkIsRegisterOther(@NonNull String username, @NonNull String password) {
        UbiaApiType_IsRegisteredAccountRequest req = new UbiaApiType_IsRegisteredAccountRequest();
        List<Integer> apps = new ArrayList<>();
        apps.add(21);
        req.account = username;
        req.app_ids = apps;
        showTimeDialog(getString(cn.sylato.UBell.R.string.login_signing_in), 10, null);

        ServerApiClient.getApiService().callIsRegisteredAccount(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((rep) -> {
                    if (rep != null && rep.getCode() == 0) {
                        UbiaApiType_IsRegisteredAccountReplyData.Data data = rep.getData();
                        List<UbiaApiType_RegisterStatus> items = data.registrations;
                        sortAppid(items);

                        for (UbiaApiType_RegisterStatus item : items) {
                            if (item.is_registered == true) {
                                String lbs_code = item.lbs_code;
                                String source = item.source.toUpperCase();
                                if (StringUtils.isEmpty(lbs_code))
                                    lbs_code = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(source)).toUpperCase();
                                // The source "CN" with lbs_code "2C" is rewritten to "2D" before
                                // the comparison, so this pairing compares as "2D".
                                if ("2C".equals(lbs_code) && "CN".equals(source)) {
                                    lbs_code = "2D";
                                }
                                String localLbsCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(UbiaUtil.getRegionCode())).toUpperCase();
                                String localSource = UbiaUtil.getRegionCode();
                                // A switch needs a different lbs code and an unexpected source:
                                // local "CN" with a non-CN source, or a non-CN local region with a
                                // source other than "US". Example: local "DE", source "US",
                                // different lbs code → no switch. Local "DE", source "FR" →
                                // switch.
                                if (!lbs_code.equals(localLbsCode) &&
                                        (("CN".equals(localSource) && !"CN".equals(source)) ||
                                        (!"CN".equals(localSource) && !"US".equals(source)))) {
                                    //切换地区
                                    dismissDialog();
                                    uc.showSwitchDialogEvent.setValue(lbs_code);
                                    return;
                                }

                            }
                            loginV3(username, password);
                        }


                    }

                }, error -> {
                    getHelper().showMessage(R.string.comm_no_network);
                    dismissDialog();
                });

    }

    /**
     * Sorts in place by descending app_id: [1, 21] becomes [21, 1]. The list must be mutable.
     * Subtraction is fine for small ids like these.
     */
    private void sortAppid(List<UbiaApiType_RegisterStatus> list) {
        list.sort(new Comparator<UbiaApiType_RegisterStatus>() {
            @Override
            public int compare(UbiaApiType_RegisterStatus t0, UbiaApiType_RegisterStatus t1) {
                return t1.app_id - t0.app_id;
            }
        });
    }


    /**
     * Looks up the name through two index-aligned string arrays, comparing region codes
     * case-insensitively. Returns null when no code matches.
     */
    private String regionCode2Country(String region_code) {
        String[] cc = getApplication().getResources().getStringArray(cn.sylato.UBell.R.array.country_code_list);
        String[] cns = getApplication().getResources().getStringArray(cn.sylato.UBell.R.array.country_name_list);
        for (int i = 0; i < cc.length; i++) {

            if (region_code.equalsIgnoreCase(cc[i])) {
                return cns[i];
            }
        }
        return null;
    }

    /**
     * Both the code and the base URL are written before getRegionCode() is read back. That order
     * lets the country name and the service region reflect the default just stored.
     */
    private void applyDefaultRegion(boolean chinaServer) {
        if (chinaServer) {
            getHelper().saveConfig("COUNTRYCODE", "2D");
            getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_CN.replace("/api", ""));
        } else {
            getHelper().saveConfig("COUNTRYCODE", "E2");
            getHelper().saveConfig("API_URL", NewApiHttpClient.BASE_URL_UNI.replace("/api", ""));
        }
        String cc = UbiaUtil.getRegionCode();
        fillCountrylName(regionCode2Country(cc));
        ServerApiClient.setServiceApiRegionCode(cc);
    }

    /**
     * cn may be null when the region code is not in the list. A saved COUNTRYNAME always wins over
     * cn, so a manual choice survives later IP lookups.
     */
    private void fillCountrylName(String cn) {
        //已保存的国家名优先，否则使用定位得到的国家名
        if (getHelper().getConfig("COUNTRYNAME") != null) {
            local.set(getHelper().getConfig("COUNTRYNAME"));
            countryName.set(getHelper().getConfig("COUNTRYNAME"));
        } else {
            local.set(cn);
            countryName.set(cn);
        }

        if (UbiaUtil.isChinaMainland(getApplication()) || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
            userNameHint.set(getString(R.string.login_please_enter_your_email_phone));
        } else {
            userNameHint.set(getString(R.string.login_please_enter_your_email));
        }
    }

    @SuppressLint("CheckResult")
    public void getLocations(String cc) {
        UbiaApiType_GetLocationCodesRequest req = new UbiaApiType_GetLocationCodesRequest();
        // There is no observeOn here, so the reply handler, including saveCountryCode and the
        // ObservableField updates, runs on an io thread.
        ServerApiClient.getApiService().callGetLocationCodes(req).subscribeOn(Schedulers.io()).subscribe((rep) -> {
            if (rep.getCode() == 0) {
                UbiaApiType_GetLocationCodesReplyData.Data data = rep.getData();
                List<UbiaApiType_LocationCodeItem> items = data.items;
                Gson gson = new Gson();
                String lbsJson = gson.toJson(items);
                CacheDoubleUtils.getInstance().put(Constants.LOCAL_CODE_JSON, lbsJson);
                if (cc != null) {
                    for (UbiaApiType_LocationCodeItem item : items) {
                        // The comparison is case-sensitive. Each matching item is applied in turn,
                        // so if several items match, the last one decides the stored values.
                        if (item.country_short_code.equals(cc)) {
                            String country_name = item.country_name;
                            saveCountryCode(country_name, item.lbs_code_hex);
                            fillCountrylName(country_name);
                        }

                    }

                }

            }

        }, error -> {
            // The default region is applied only when a country was being resolved. A failed cache
            // refresh with a null cc leaves everything as it was.
            if (cc != null) {
                applyDefaultRegion(UbiaUtil.isLanguageCns());
            }
        });
    }

    private void parseRegion(String url) {
        NewApiHttpClient.getInstance().getParseRegion(getApplication(),url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This failure path decides the default from isChinaMainland, whereas
                // fillCountry's failure path uses the UI language.
                applyDefaultRegion(UbiaUtil.isChinaMainland(getApplication()));
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    LogUtils.dTag("guo..", "parseRegion resp:" + new String(responseBody));
                    JSONObject jo = new JSONObject(new String(responseBody));
                    // Reads the "countryCode" field of the third-party JSON body and resolves it
                    // through getLocations. If the body cannot be parsed, the error is only logged
                    // and no default region is applied.
                    String cc =  jo.getString("countryCode");
                    getLocations(cc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onSuccess(statusCode, headers, responseBody);
            }
        });

    }

    /**
     * Reloads the saved credentials and panel layout. It runs from the constructor and again on
     * the LOGIN_FILLUSER bus event.
     */
    private void fillUserInfo() {

        if (UbiaUtil.isAPMode(getApplication()) && UbiaApplication.isBackgroundRun) {
            gotoLive();
            return;
        }
        try {

            String password = getHelper().getConfig("USER_PASSWORD");
            String user = getHelper().getConfig("LOGIN_USER_NAME");
            // The account falls back from LOGIN_USER_NAME to OLD_USER_NAME to LAST_USER_NAME,
            // taking the first that is non-empty.
            if (StringUtils.isEmpty(user)) {
                user = getHelper().getConfig("OLD_USER_NAME");
            }
            if (StringUtils.isEmpty(user)) {
                user = getHelper().getConfig("LAST_USER_NAME");
            }
            boolean isCheck = getHelper().getBooleanConfig("IS_CHECKED");

            //如果用户密码为空禁用按钮
            if (TextUtils.isEmpty(password)) {
                loginBtnClickable.set(false);
            } else {
                loginBtnClickable.set(true);
            }

            //根据上次登录方式切换显示的界面
            String lastLoginMethod = getHelper().getConfig("LAST_LOGIN_METHOD");
            // "aws" shows only the last-method shortcut. An empty string, which saveUserInfo
            // writes after every password login, shows the form. A null or any other value keeps
            // the current panels.
            if ("aws".equals(lastLoginMethod)) {
                countryViewVisibility.set(View.GONE);
                loginViewVisibility.set(View.GONE);
                lastMethodViewVisibility.set(View.VISIBLE);
            } else if ("".equals(lastLoginMethod)) {
                countryViewVisibility.set(View.GONE);
                loginViewVisibility.set(View.VISIBLE);
                lastMethodViewVisibility.set(View.GONE);
            }

            userName.set(user);
            // The password is filled in only when the remember box was checked. Without it, a
            // known account still skips straight to the form and the user types the password
            // again.
            if (isCheck) {
                this.password.set(password);
                save_password.set(true);
                if (!TextUtils.isEmpty(user)) {
                    clearBtnVisibility.set(View.INVISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(user)) {
                    countryViewVisibility.set(View.GONE);
                    loginViewVisibility.set(View.VISIBLE);
                    lastMethodViewVisibility.set(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void gotoLive() {
        finish();
    }

    public void goReset() {
        Bundle bundle = new Bundle();
        // The current account text is passed under "account" so the reset screen can start with it
        // filled in; it may be empty or null.
        bundle.putString("account", userName.get());
        startActivity(ResetPasswordAccountMvActivity.class, bundle);
    }

    public void gotoMain(int type) {
        gotoMainLevelData.postValue(type);
    }

    public void gotoRegister() {
        startActivity(RegisterNameMvActivity.class);
    }

    /**
     * Both fields must be non-empty. After that the order matters: the mtool flag, then AP mode
     * (which only finishes the page), then the isUboxPro variant logs in directly, while every
     * other variant first checks the account's region.
     */
    public void login() {
        //用户名
        String username = userName.get();
        //密码
        String password = this.password.get();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getHelper().showMessage(cn.sylato.UBell.R.string.login_name_empty);
            return;
        }
        if (UbiaApplication.isMTool) {
            doMtoolLogin(username, password);
            return;
        }
        if (UbiaUtil.isAPMode(getApplication())) {
            gotoLive();
            return;
        }
        if (UbiaAppUtils.isUboxPro()) {
            loginV3(username, password);
        } else {
            checkIsRegisterOther(username, password);
        }


    }

    private void doMtoolLogin(String user, String pswd) {

    }

    @SuppressLint("CheckResult")
    public void loginV3(String user, String pswd) {
        showDialog();
        UbiaApiType_LoginV3Request req = new UbiaApiType_LoginV3Request();
        req.account = user;
        // The request carries only this derived value: the HMAC-SHA1 output, Base64-encoded and
        // passed through get_replace_str. The plain pswd goes only to saveUserInfo.
        req.password = new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(pswd, ""))));
        req.app = "uboxpro";
        req.app_version = UbiaUtil.getLocalVersionName(getApplication());
        String brand = MobileInfoUtils.getMobileType();
        TimeZone tz = TimeZone.getDefault();
        // When the short time-zone name lacks "+08:00" and the device brand equals the checked
        // literal, "_ex" is appended to the brand sent to the server.
        if (!tz.getDisplayName(false, TimeZone.SHORT).contains("+08:00") && brand.toLowerCase().equals("oppo"))
            brand = "oppo_ex";
        req.brand = brand;
        req.device_type = 1L;
        req.lang = Locale.getDefault().getLanguage();
        Log.d("ServerApiClient", "Login  BaseApi Url = " + ApiServiceBase.Companion.getGlobalBaseApi());

        // The push-token login is started before the call. doFinally ends it on success, error or
        // disposal, and onLoginPushTokensAccepted runs only after a code-0 reply.
        PushManagement.PushTokenLogin pushTokenLogin = PushManagement.beginPushTokenLogin();
        req.push_channel_tokens = PushManagement.getPushChannelTokens(getApplication());
        ServerApiClient.getApiService().callLoginV3(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> PushManagement.finishPushTokenLogin(pushTokenLogin))
                .subscribe((rep) -> {
                    dismissDialog();
                    if (rep == null) return;
                    try {
                        LogUtils.dTag(TAG, "loginV3 response code:" + rep.getCode());
                        if (rep.getCode() == 0) {
                            String token, kuid, token_secret, uuid, ai_key, ai_secret, cloud_key, cloud_secret, text_clound_key, tx_clound_secret,
                                    login_node, nick_name, api_url = null, pay_url = null, avatar_url;
                            int notice_type, email_auth;
                            UbiaApiType_LoginV3ReplyData.Data data = rep.getData();
                            // This runs before the null check on data and handles a null data
                            // itself, storing false in that case.
                            saveGooglePlaySupport(data);
                            if (data != null && data.app_config != null && data.app_config.size() > 0) {
                                //逐项读取，出错前已读到的值保留，其余为空
                                ai_key = "";
                                ai_secret = "";
                                cloud_key = "";
                                cloud_secret = "";
                                text_clound_key = "";
                                tx_clound_secret = "";
                                try {
                                    JSONObject jo;
                                    // app_config arrives as a map. It is turned into a JSONObject
                                    // and then mapped through Gson onto AppConfigBean. Any missing
                                    // section makes a getter throw, and the keys read before that
                                    // point are kept.
                                    jo = new JSONObject(data.app_config);

                                    Gson gson = new Gson();
                                    LoginJsonBean.Result.Data.AppConfigBean appConfig = gson.fromJson(jo.toString(), LoginJsonBean.Result.Data.AppConfigBean.class);
                                    LoginJsonBean.Result.Data.AppConfigBean.AiBean ai = appConfig.getAi();
                                    LoginJsonBean.Result.Data.AppConfigBean.CloudBean cloud = appConfig.getCloud();
                                    LoginJsonBean.Result.Data.AppConfigBean.TxBean text_cloud = appConfig.getTencent_cloud();
                                    ai_key = ai.getKey();
                                    ai_secret = ai.getSecret();
                                    cloud_key = cloud.getKey();
                                    cloud_secret = cloud.getSecret();
                                    text_clound_key = text_cloud.getKey();
                                    tx_clound_secret = text_cloud.getSecret();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ai_key = "";
                                ai_secret = "";
                                cloud_key = "";
                                cloud_secret = "";
                                text_clound_key = "";
                                tx_clound_secret = "";
                            }

                            // A code-0 reply with null data throws here. The outer catch only logs
                            // it, so the dialog is gone but no navigation happens.
                            token = data.Token;
                            kuid = data.kuid;
                            token_secret = data.Token_secret;
                            uuid = data.uuid;
                            login_node = data.login_node;
                            nick_name = getString(cn.sylato.UBell.R.string.app_name);
                            // A server-supplied api_dn replaces the stored API_URL. Without
                            // svcloc, the stored value is written back unchanged by saveUserInfo.
                            api_url = data.svcloc != null ? data.svcloc.api_dn : getHelper().getConfig("API_URL");
                            if (data.extra != null) {
                                try {
                                    nick_name = (String) data.extra.get("display_name");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            avatar_url = data.avatar_url;
                            // toIntExact throws for values outside the int range. That lands in
                            // the outer catch and stops the login before anything is saved.
                            notice_type = Math.toIntExact(data.notice_type);
                            email_auth = Math.toIntExact(data.email_auth);

                            // The token is installed on HttpClient before the settings and user
                            // info are saved, so requests made after this point are authenticated.
                            HttpClient.getInstance().setToken(token, token_secret);
                            PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", notice_type);
                            // A notice_type of 1 turns keep-alive on; any other value turns it
                            // off. The raw value is also stored under MESSAGETYPE_CHECK.
                            if (notice_type == 1) {
                                SharedPreferencesMaganger.setKeepLive(getApplication(), true);
                            } else {
                                SharedPreferencesMaganger.setKeepLive(getApplication(), false);
                            }

                            // Pay URLs are replaced only when the server sends them non-empty.
                            // Otherwise pay_url stays null and saveUserInfo stores PAY_URL as
                            // null.
                            if (data.svcloc != null) {
                                if (!TextUtils.isEmpty(data.svcloc.pay)) {
                                    NewApiHttpClient.WP_URL = data.svcloc.pay;
                                    pay_url = data.svcloc.pay;
                                }
                                if (!TextUtils.isEmpty(data.svcloc.pay_sub)) {
                                    NewApiHttpClient.P_URL_SUB = data.svcloc.pay_sub;
                                }
                            }
                            // The extra settings are saved on a pool thread, so they may still be
                            // being written when gotoMain(0) fires.
                            saveExtralSettingData(data.extra_info_json);
                            checkLoginDoing();
                            SharedPreferencesMaganger.setUserAuth(getApplication(), user, email_auth);
                            saveUserInfo(user, pswd, token, token_secret, uuid, ai_key, ai_secret, cloud_key,
                                    cloud_secret, text_clound_key, tx_clound_secret, kuid, login_node,
                                    nick_name, api_url, pay_url);
                            PushManagement.onLoginPushTokensAccepted(getApplication(), pushTokenLogin);
                            NotificationTagManager.getInstance().addUuidAlias(uuid);
                            SharedPreferencesMaganger.setWeakSignalNoticeShown(getApplication(), false);
                            gotoMain(0);

                            LogManager.INSTANCE.setUserId(uuid);

                            ActivityHelper helper = new ActivityHelper(getApplication());
                            helper.initOSS("http://oss-us-west-1.aliyuncs.com", "icamplusphoto-us")
                                    .asyncGetIconImg(uuid, avatar_url);
                            return;
                        }
                        // A 20012 reply carries deny_retry_in_seconds inside its data. If it
                        // cannot be read, the countdown is forced to 3 seconds.
                        if (rep.getCode() == 20012) {
                            int retryInSec;
                            try {
                                JSONObject jo = new JSONObject(rep.toString()).getJSONObject("data");
                                retryInSec = jo.getInt("deny_retry_in_seconds");
                            } catch (Exception e) {
                                e.printStackTrace();
                                retryInSec = 3; //强制3秒
                            }

                            retryCount(retryInSec, rep.getMessage());
                        } else if (rep.getCode() == 20005) {
                            // 20005 shows the wrong-password dialog. 20002, 20016 and 20017 all
                            // show the account-not-registered dialog. Any other code shows the
                            // server's message as a toast.
                            uc.showDialogEvent.setValue(getString(cn.sylato.UBell.R.string.player_fail_wrong_password));
                        } else if (rep.getCode() == 20002 || rep.getCode() == 20017 || rep.getCode() == 20016) {
                            uc.showDialogEvent.setValue(getString(cn.sylato.UBell.R.string.login_register_not_exist));
                        } else {
                            LogUtils.eTag(TAG, "getMessage = " + rep.getMessage());
                            getHelper().showMessage(rep.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, "loginV3 onSuccess but get Exception:" + e.getMessage() + e.getCause());
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // Transport failures close the dialog and show the network-error dialog. Reply
                    // codes are never reached on this path.
                    dismissDialog();
                    uc.showDialogEvent.setValue(getString(cn.sylato.UBell.R.string.login_neterror));
                    LogUtils.eTag(TAG, "loginV3 throwable:" + throwable.getMessage() + throwable.getCause());
                });
    }

    private void checkLoginDoing() {
        //清理上次登录遗留的缓存与弹窗状态
        CacheDiskUtils.getInstance("T32_OPEN_BLE").clear();
        getHelper().saveConfig("HAS_SHOW_BT_PMS", false);
        getHelper().saveConfig("HAS_SHOW_BT_PMS__OFFLINE", false);
        UserManager.getInstance().setObserverDeviceUid(null);
        DialogShowManager.resetAll(getApplication());
    }

    /**
     * The flag is taken from the dynamic user config first. Otherwise it comes from app_config's
     * "is_support_google_play", where a Boolean is used as is and anything else is parsed as text;
     * when neither exists the flag is false.
     */
    private void saveGooglePlaySupport(UbiaApiType_LoginV3ReplyData.Data data) {
        boolean isSupport = false;
        UbiaApiType_GetUserDynConfigReplyPlainData dynConfig = data != null ? data.reply_get_user_dyn_config : null;
        Boolean is_support_google_play = dynConfig != null ? dynConfig.is_support_google_play : null;
        if (is_support_google_play != null) {
            isSupport = is_support_google_play;
        } else if (data != null) {
            Map<String, Object> appConfig = data.app_config;
            if (appConfig != null) {
                Object oSupport = appConfig.get("is_support_google_play");
                if (oSupport instanceof Boolean) {
                    isSupport = (Boolean) oSupport;
                } else if (oSupport != null) {
                    // parseBoolean accepts only "true" in any letter case, so a value of "TRUE"
                    // gives true, while "1" or "yes" gives false.
                    isSupport = Boolean.parseBoolean(String.valueOf(oSupport));
                }
            }
        }
        getHelper().saveConfig("GOOGLE_PLAY", isSupport);

    }

    /**
     * Updates the shared User held by UserManager, then writes each session value under its own
     * config key and repoints the API clients.
     */
    private void saveUserInfo(String user, String pswd, String token, String token_secret, String uuid, String ai_key, String ai_secret, String cloud_key, String cloud_secret, String text_clound_key, String tx_clound_secret, String kuid, String login_node, String nickname, String apiUrl, String payUrl) {
        User userBean = UserManager.getInstance().getUser();
        userBean.setUserName(user);
        userBean.setUserPassword(pswd);
        userBean.setUserToken(token);
        userBean.setUserTokenSecret(token_secret);
        // The remember-password choice is taken from the checkbox at the moment login succeeds.
        userBean.setSavepwd(save_password.get());
        userBean.setUserNickName(nickname);
        userBean.setAuthAccessSource(null);
        UserManager.getInstance().setUser(userBean);
        UserManager.getInstance().resetDeviceAddTracking();

        getHelper().saveConfig("TOKEN_TIME", "" + System.currentTimeMillis());
        getHelper().saveConfig("LOGIN_USER_NAME", user);
        getHelper().saveConfig("LAST_USER_NAME", user);
        // An empty method marks a password login. The next fillUserInfo reads it and opens the
        // login form directly.
        getHelper().saveConfig("LAST_LOGIN_METHOD", "");

        getHelper().saveConfig("USER_UUID", uuid);
        getHelper().saveConfig("AI_KEY", ai_key);
        getHelper().saveConfig("AI_SECERET", ai_secret);

        getHelper().saveConfig("TX_CLOUD_KEY", text_clound_key);
        getHelper().saveConfig("TX_CLOUD_SECERET", tx_clound_secret);
        getHelper().saveConfig("CLOUD_KEY", cloud_key);
        getHelper().saveConfig("CLOUD_SECERET", cloud_secret);
        getHelper().saveConfig("USER_KUID_3", kuid);
        getHelper().saveConfig("LOGIN_NODE", login_node);
        getHelper().saveConfig("API_URL", apiUrl);
        getHelper().saveConfig("PAY_URL", payUrl);

        P4PUserInfoUtil.setUserInfo(getApplication(), kuid);

        //更新动态token
        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance().getUser().getUserToken(), new ActivityHelper(getApplication()).getConfig("USER_UUID"));
        ServerApiClient.setServiceApiUrl(apiUrl);
        if (!TextUtils.isEmpty(payUrl)) {
            NewApiHttpClient.WP_URL = payUrl;
        }
    }

    /**
     * Reads the per-account media and alarm defaults from the server JSON and stores them against
     * the USER_NAME config value. All the work runs on a pool thread.
     */
    private void saveExtralSettingData(String extra_info_json) {
        ThreadUtil.startInPool(() -> {

            try {
                boolean live_slient = true;
                boolean play_back_slient = false;
                int default_clarity = 0;
                boolean device_power_percent = true;
                boolean show_aim = true;
                boolean alert_bell = true;
                boolean aler_vibration = true;
                boolean change_voice = true;
                boolean full_duplex_intercom = true;
                // A text of 10 characters or fewer is treated as absent, and the built-in defaults
                // are stored instead.
                if (!TextUtils.isEmpty(extra_info_json) && extra_info_json.length() > 10) {
                    JSONObject extra_info = new JSONObject(extra_info_json);
                    // getBoolean and getInt throw when a key is missing. The catch then skips
                    // every save below, so not even the defaults are written.
                    live_slient = extra_info.getBoolean("live_slient");
                    play_back_slient = extra_info.getBoolean("play_back_slient");
                    default_clarity = extra_info.getInt("default_clarity");
                    device_power_percent = extra_info.getBoolean("device_power_percent");
                    show_aim = extra_info.getBoolean("show_aim");
                    alert_bell = extra_info.getBoolean("alert_bell");
                    aler_vibration = extra_info.getBoolean("aler_vibration");
                    change_voice = extra_info.getBoolean("change_voice");
                    full_duplex_intercom = extra_info.getBoolean("full_duplex_intercom");
                    LogUtils.iTag(TAG, "login save MySetting SettingData : " + live_slient + "," + play_back_slient + "," + default_clarity + "," + device_power_percent + "," + show_aim + "," + alert_bell + "," + aler_vibration + "," + change_voice + "," + full_duplex_intercom);
                }

                String userName = getHelper().getConfig("USER_NAME");
                SharedPreferencesMaganger.setDefaultMuteLive(getApplication(), userName, live_slient);
                SharedPreferencesMaganger.setDefaultMutePlayback(getApplication(), userName, play_back_slient);
                SharedPreferencesMaganger.setDefaultVideoQuality(getApplication(), userName, default_clarity);
                getHelper().saveConfig("BATTERYDIPSPLAY", device_power_percent);
                getHelper().saveConfig("SHOW_AIM", show_aim);
                SharedPreferencesMaganger.setDefaultAlarmRingMute(getApplication(), userName, alert_bell);
                SharedPreferencesMaganger.setDefaultAlarmVibrate(getApplication(), userName, aler_vibration);

                SharedPreferencesMaganger.useSoundTouch(getApplication(), userName, change_voice);
                SharedPreferencesMaganger.setTalkDuplex(getApplication(), userName, full_duplex_intercom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts a once-per-second countdown from in_sec and shows the server's tip. Any countdown
     * already running is cancelled first.
     */
    private void retryCount(int in_sec, String tip) {
        try {
            retryInSeconds = in_sec;
            if (retryTimer != null)
                retryTimer.cancel();
            retryTimer = new Timer();
            // The first tick comes after one second. Example: with in_sec 3 the view receives 2,
            // 1, 0 and then 0 again, and the timer cancels itself. postValue is used because the
            // ticks run on the Timer thread.
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (retryInSeconds > 0)
                            retryInSeconds--;
                        uc.loginRetryEvent.postValue(retryInSeconds);
                        if (retryInSeconds == 0) {
                            retryTimer.cancel();
                            uc.loginRetryEvent.postValue(retryInSeconds);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, 1000, 1000);
            getHelper().showMessage(tip);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer must be cancelled here, or it would keep posting to the event after the view
        // model is gone.
        if (retryTimer != null)
            retryTimer.cancel();
        IMEvent.getInstance().removeConnListener(myOnConnListener);

    }

    /**
     * Listens for OpenIM connection changes. Only onConnectSuccess acts: it re-runs toFeedback
     * when one is pending.
     */
    public class IMConnListener implements OnConnListener {
        @Override
        public void onConnectFailed(int errCode, String errMsg) {
            LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());
        }

        @Override
        public void onConnectSuccess() {
            LogUtils.iTag(TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            if (isToFeedback) {
                toFeedback();
                isToFeedback = false;
            }

        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserTokenExpired() {
        }
    }

    /**
     * The IM instance id from the latest guest-info reply. It is used to initialise OpenIM and is
     * compared with Constant.imInstance to decide whether a relogin is needed.
     */
    private String mInstance;

    /**
     * Logs in with the Constant.userID and Constant.tokenIM that getIMGuestInfo stored, so it must
     * run after that reply has been processed.
     */
    private void loginIM() {
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int i, String s) {
                Log.i("lxw", "Login code = " + i + " error " + s);
                dismissDialog();

            }

            // IM登录成功
            @Override
            public void onSuccess(String data) {
                Constant.isUser = false;
                // A guest group in the "created" state first opens a guest session, which goes on
                // to toFeedback. Any other state goes to toFeedback directly.
                if("created".equals(Constant.Guest_Groups_State)){
                    GuestSession();
                }else{
                    toFeedback();
                }
            }
        }, Constant.userID, Constant.tokenIM);
    }

    /**
     * Used when OpenIM is already logged in under a different instance. It logs out, tears the
     * client down, initialises it with mInstance and logs in again.
     */
    private void retryLogoutIM() {
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int i, String s) {
                Log.i("lxw", "logoutIM logout");
                dismissDialog();
            }

            // IM登出成功后重新初始化并登录
            @Override
            public void onSuccess(String data) {
                Log.i("lxw", "logoutIM onSuccess");
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null, mInstance);
                loginIM();
            }
        });
    }

    /**
     * Returns at once when the connection state is 1. Otherwise it marks the feedback as pending
     * so that IMConnListener.onConnectSuccess calls it again.
     */
    private void toFeedback() {
        LogUtils.dTag(TAG, "toFeedback");
        if(IMEvent.getInstance().connectState == 1){
            return;
        }
        isToFeedback = true;
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order. On success the group state becomes
     * "service_in_progress", so a later loginIM skips this call.
     */
    private void GuestSession() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("group_id", Constant.groupID);
        map.put("im_instance", Constant.imInstance);
        map.put("mobile_model", DeviceUtils.getModel());
        NewApiHttpClient.getInstance().getIMGuestSession(getApplication(), map, new GsonHttpResponseHandler() {
            @Override
            public void onFailure(String content, Throwable error) {
                Log.d(TAG, "getIMGuestSession onFailure:" + error.toString());
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase result) {
                Log.d(TAG, "getIMGuestSession response:" + result);
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }
        });
    }


    /**
     * Fetches IM credentials for this device's guest id and stores them in Constant's static
     * fields. It then logs in fresh, goes straight to feedback, or relogs in under the new
     * instance.
     */
    public void getIMGuestInfo() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d(TAG, "guest_id :" + UbiaAppUtils.getDeviceIdByApp());
        NewApiHttpClient.getInstance().getIMGuestInfo(getApplication(), map, new GsonHttpResponseHandler<ResultImGuestInfo>(ResultImGuestInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts. Each failure path in the
                // guest IM chain closes it.
                showDialog();
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.d(TAG, "getIMGuestInfo onFailure:" + error);
                dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImGuestInfo> result) {
                Log.d(TAG, "getIMGuestInfo response:" + result);
                if (result.getData() != null) {
                    Constant.tokenIM = result.getData().getToken();
                    Constant.userID = result.getData().getOpenim_user_id();
                    mInstance = result.getData().getIm_instance();
                    Constant.openim_api_url = result.getData().getOpenim_api_url();
                    Constant.openim_ws_url = result.getData().getOpenim_ws_url();
                    if (result.getData().getUbia_group_info() != null) {
                        Constant.Guest_Groups_State = result.getData().getUbia_group_info().getState();
                        Constant.groupID = result.getData().getUbia_group_info().getOpenim_group_id();
                    }
                    // Any login status other than 3 leads to a fresh initialisation and login.
                    // With status 3, the stored instance decides between reuse and relogin.
                    if (OpenIMClient.getInstance().getLoginStatus() != 3) {
                        IMEvent.getInstance().initOpenIM(null, mInstance);
                        loginIM();
                    } else { //已登录，检查实例
                        if (mInstance.equals(Constant.imInstance)) {
                            toFeedback();
                        } else {
                            retryLogoutIM();
                        }
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 改变密码显示或隐藏的点击事件和界面相关瞬态状态的定义
     */
    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> goCountryEvent = new SingleLiveEvent<>();
        /**
         * Receives the remaining seconds from the retry timer; a value of 0 means login may be
         * tried again.
         */
        public SingleLiveEvent<Integer> loginRetryEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> showNotVcsEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideSoftInputEvent = new SingleLiveEvent<>();
        /**
         * Carries the region code the account is registered under, for example "E2" or "2D", so
         * the view can offer to switch to it.
         */
        public SingleLiveEvent<String> showSwitchDialogEvent = new SingleLiveEvent<>();
        /**
         * Carries a ready-to-show message text rather than a resource id.
         */
        public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
    }
}
