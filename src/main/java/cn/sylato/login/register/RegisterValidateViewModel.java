/*
 * Drives the registration screen where the user asks for a verification code and then enters it.
 * Pressing send restarts a 60-second countdown on a Handler, fetches a temporary token, stores it
 * on the current user and in the API context, and then asks the server to send a code to regName.
 * Pressing next, once any text is typed, checks the code through callValidCode; on success it
 * opens the password screen with the name and code. The country label in local comes from the
 * COUNTRYNAME config when present, otherwise from COUNTRYCODE or from Country events on RxBus.
 * regName and token are only read in this class, by the tip text and by both requests.
 */
package cn.sylato.login.register;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.login.CountryListActivity;
import cn.sylato.login.repository.LoginRepository;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.country.Country;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONObject;

public class RegisterValidateViewModel extends BaseAbViewModel<LoginRepository> {
    /**
     * Appending the hash code in hex tells apart the log lines of separate instances.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public UIChangeObservable uc = new UIChangeObservable();
    public ObservableField<String> validCodeTxt = new ObservableField<>("");
    public ObservableField<String> validCodeTxtTip = new ObservableField<>("");
    public ObservableField<String> validCode = new ObservableField<>("");
    public ObservableBoolean validCodeEnabled = new ObservableBoolean(false);
    public ObservableBoolean regBtnClickable = new ObservableBoolean(false);
    public ObservableField<String> local = new ObservableField<>("");
    /**
     * Shared client that gets the temporary token and secret in getValidCode before the code
     * request.
     */
    private HttpClient client = HttpClient.getInstance();
    /**
     * Kept so onDestroy can remove the Country subscription from RxSubscriptions.
     */
    private Disposable mSubscription;


    public String regName;
    public String country;
    public String token;

    public RegisterValidateViewModel(@NonNull Application application, LoginRepository loginRepository) {
        super(application, loginRepository);
        validCodeTxt.set(getString(R.string.register_validate_send));
        // The countdown starts at construction, so the send button stays disabled for the first
        // countdown even before any tap.
        updateSendButton();
    }

    public BindingCommand backOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand nextOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (regBtnClickable.get()) {
                // Posted before the request so the view can hide the keyboard while the progress
                // dialog shows.
                uc.hideSoftInputEvent.postCall();
                validVerificationCode();
            }
        }
    });

    public BindingCommand validateOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            readyGetValidCode();
        }
    });


    public BindingCommand helpOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The device language code fills the format placeholder of the help-center URL
            // resource with "/account" appended, and the app query is added after formatting.
            String url = String.format(getString(R.string.comm_help_center_url) + "/account", Locale.getDefault().getLanguage()) + "?app=UBoxPro";
            ARouter.getInstance()
                    .build("/my/WebHelper")
                    .withString("url", url)
                    .withString("title", getString(R.string.help_center))
                    .withBoolean("is_show_help", true)
                    .withBoolean("is_visit", true)
                    .navigation();
        }
    });

    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            // Any non-empty text, even a single space, enables the next button; only "" disables
            // it.
            if (t.equals("")) {
                regBtnClickable.set(false);
            } else {
                regBtnClickable.set(true);
            }
        }
    });

    public BindingCommand localOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(CountryListActivity.class);
        }
    });


    /**
     * Seconds shown on the send button; updateSendButton resets it to 60 and the handler lowers it
     * once per tick.
     */
    private int count = 60;
    // Counts down once per second until the code can be requested again
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            validCodeTxt.set(String.format(getString(cn.sylato.login.R.string.my_send_code_s), count));
            // The next tick is queued before the zero check, so removeMessages below must stay
            // after it; reversed, the queued tick would keep the loop running below zero.
            handler.sendEmptyMessageDelayed(0, 1000);
            // Trace: ticks show 60, 59, …, 0, because the first tick still reads 60 before
            // decrementing. At the tick that shows 0 the button is re-enabled about 61 seconds
            // after the start, and count is left at -1 until the next reset.
            if (count == 0) {
                validCodeEnabled.set(true);
                validCodeTxt.set(getString(R.string.register_validate_send));
                handler.removeMessages(0);
            }

            count--;
            return false;
        }
    });

    private void readyGetValidCode() {
        // The countdown starts before the token request, so a rejected or ignored request still
        // locks the button for the full countdown.
        updateSendButton();
        requestTemporaryTokenAndRegister();
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    private void requestTemporaryTokenAndRegister() {
        UbiaApiType_GetTemporaryTokenRequest request = new UbiaApiType_GetTemporaryTokenRequest();
        ServerApiClient.getApiService().callGetTemporaryToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseInfo -> {
                    // A null reply or a non-zero code does nothing, and the user only gets to
                    // retry when the countdown ends. An error below ends the countdown at once.
                    if (responseInfo != null && responseInfo.getCode() == 0) {
                        // The reply data is cast to the token reply type. Only the token is saved
                        // on the user and in the API context, together with the stored USER_UUID,
                        // while token_secret goes only to the HttpClient.
                        String token = (((UbiaApiType_GetTemporaryTokenReplyData.Data) responseInfo.getData()).token);
                        UserManager.getInstance().getUser().setUserToken(token);
                        String uuid = PreferenceUtil.getInstance().getString("USER_UUID");
                        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(token, uuid);
                        getValidCode(token, (((UbiaApiType_GetTemporaryTokenReplyData.Data) responseInfo.getData()).token_secret), client);
                    }
                }, throwable -> {
                    Log.d(TAG, "requestTemporaryToken throwable=" + throwable.getMessage());
                    handler.removeMessages(0);
                    validCodeEnabled.set(true);
                    validCodeTxt.set(getString(R.string.register_validate_send));
                    getHelper().showMessage(cn.sylato.login.R.string.login_neterror);
                });
    }

    /**
     * Shared by the constructor, the send command and nothing else; re-enabling is left to the
     * handler or to the error path of the token request.
     */
    private void updateSendButton() {
        count = 60;
        validCodeTxt.set(String.format(getString(cn.sylato.login.R.string.my_send_code_s), count));
        validCodeEnabled.set(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void getValidCode(String login_token, String login_token_secret, HttpClient client) {
        // The token pair must be set on the client before the request that follows.
        client.setToken(login_token, login_token_secret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(login_token);
        // Type is fixed at 1. Mode starts at 0 and becomes 1 when StringUtils.isDigital accepts
        // regName, for example an all-digit phone number.
        registerJsonBean.setType(1);
        registerJsonBean.setMode(0);
        registerJsonBean.setApp("uboxpro");
        if (StringUtils.isDigital(regName)) {
            registerJsonBean.setMode(1);
        }
        NewApiHttpClient.getInstance().getVerificationCode(getApplication(), registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String responseString) {
                LogUtils.dTag(TAG, "getMobileVerificationCode onFailure:" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getMobileVerificationCode response:" + response);
                try {
                    // Only a non-zero code reaches the user, as the server's msg text; code 0
                    // changes nothing on screen.
                    if (response.optInt("code") != 0) {
                        getHelper().showMessage(response.optString("msg"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Called from outside this class. A saved COUNTRYNAME wins over the derived name, and country
     * is assigned only in the fallback branch.
     */
    public void fillLocal() {
        String countryname = getHelper().getConfig("COUNTRYNAME");
        if (countryname != null) {
            local.set(countryname);
        } else {
            // COUNTRYCODE is parsed as hexadecimal and used as a 1-based index. For example "1A"
            // gives 26 and picks element 25 of country_name_list.
            int index = Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16);
            country = getApplication().getResources().getStringArray(R.array.country_name_list)[index - 1];
            local.set(country);
        }
        // COUNTRYCODE is parsed again here whichever branch ran above.
        Log.d(TAG, "fillLocal:" + getHelper().getConfig("COUNTRYCODE") + ",country=" + country +",code="+ Integer.parseInt(getHelper().getConfig("COUNTRYCODE"), 16));
    }

    /**
     * The password screen receives the account under "name" and the entered code under "validate".
     */
    public void goNextStep() {
        Bundle bundle = new Bundle();
        bundle.putString("name", regName);
        bundle.putString("validate", validCode.get());
        startActivity(RegisterPasswordMvActivity.class, bundle);
    }


    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> hideSoftInputEvent = new SingleLiveEvent<>();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tip shows regName, so regName has to be set before onCreate runs or the tip reads
        // null.
        validCodeTxtTip.set(String.format(getString(R.string.register_validate_send_tip), regName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the handler stops updating fields after the screen
        // is gone.
        handler.removeMessages(0);
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        mSubscription = RxBus.getDefault().toObservable(Country.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Country>() {
                    @Override
                    public void accept(Country item) {
                        // A saved COUNTRYNAME still overrides the name carried by the event, so a
                        // picked country shows only when no name is configured.
                        String countryname = getHelper().getConfig("COUNTRYNAME");
                        if (countryname != null) {
                            local.set(countryname);
                        } else {
                            local.set(item.name);
                        }
                    }
                });
        RxSubscriptions.add(mSubscription);
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    public void validVerificationCode() {
        // Every path of the request below dismisses this dialog, on reply and on error.
        showDialog();
        String validCodeStr = validCode.get();
        UbiaApiType_ValidCodeRequest validCodeRequest = new UbiaApiType_ValidCodeRequest();
        validCodeRequest.account = regName;
        validCodeRequest.app = "uboxpro";
        validCodeRequest.code = validCodeStr;
        // Unlike getValidCode, mode is always 1 here, whatever form regName has; token is the
        // public field, not the temporary token fetched earlier.
        validCodeRequest.mode = 1L;
        validCodeRequest.type = 1L;
        validCodeRequest.token = token;

        // The mobile field is filled only when regName passes RegexUtils.isMobileExact; otherwise
        // only account carries it.
        if (RegexUtils.isMobileExact(regName)) {
            validCodeRequest.mobile = regName;
        }

        Log.d(TAG, "validVerificationCode=" + UserManager.getInstance().getUser().getUserToken());

        ServerApiClient.getApiService().callValidCode(validCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseInfo -> {
                    dismissDialog();
                    // A null reply ends quietly with the dialog closed. A non-zero code is shown
                    // through showErrMsg, and only code 0 moves on to the password step.
                    if (responseInfo != null) {
                        if (responseInfo.getCode() != 0) {
                            NewApiHttpClient.showErrMsg(getApplication(), responseInfo.getCode());
                        } else {
                            goNextStep();
                        }
                    }
                }, throwable -> {
                    // A network error is only logged, so the user stays on this screen with the
                    // entered code and can press next again.
                    dismissDialog();
                    Log.d(TAG, "validVerificationCode throwable=" + throwable.getMessage());
                });
    }
}
