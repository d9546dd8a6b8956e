/*
 * Drives the account step of password reset: the user enters an email or mobile number, requests a
 * verification code, then submits it before moving on to ResetPasswordMvActivity. Sending first
 * fetches a temporary token through the RxJava API client, keeps it in tempToken and the API
 * context, then asks the code service with that token. Submitting the code sends whatever
 * tempToken holds, which is null until a token reply succeeds. A Handler runs a 60-second resend
 * countdown through count, and stopCount resets it on every failure path. Bindable fields carry
 * input, button states, hint and error text, and uc.showDialogEvent carries dialog messages.
 */
package cn.sylato.login.resetpassword;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.sylato.UBell.R;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONObject;

public class ResetPasswordAccountViewModel extends BaseAbViewModel<DemoRepository> {

    public ObservableField<String> accountName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * 用户输入的验证码
     */
    public ObservableField<String> valiCode = new ObservableField<>("");
    /**
     * 等待发送验证码的文本
     */
    public ObservableField<String> sendCodeText = new ObservableField<>("");
    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableField<String> hintText = new ObservableField<>("");
    /**
     * 是否显示验证码错误提示
     */
    public ObservableBoolean isCodeErr = new ObservableBoolean(false);
    /**
     * 是否正在发送验证码
     */
    public ObservableBoolean isCodeSending = new ObservableBoolean(true);

    public ObservableBoolean nextBtnClickable = new ObservableBoolean(false);
    public ObservableBoolean sendCodeBtnClickable = new ObservableBoolean(false);

    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Seconds left in the resend countdown; zero means no countdown runs, which onTChangeCommand
     * checks before re-enabling the send button.
     */
    private int count;
    /**
     * Set only by a successful token reply and sent again by validVerificationCode.
     */
    private String tempToken;
    public UIChangeObservable uc = new UIChangeObservable();

    public ResetPasswordAccountViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initHintText();
    }

    public class UIChangeObservable {
        public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<String>();
    }

    /**
     * 打开帮助中心
     */
    public BindingCommand helpOnClickCommand = new BindingCommand<String>(new BindingAction() {
        @Override
        public void call() {
            String language = Locale.getDefault().getLanguage();
            // The help URL resource, with "/account" appended, is used as a format string that
            // receives the language code, for example "en"; the app query is added after
            // formatting.
            String url = String.format(getString(R.string.comm_help_center_url) + "/account", language) + "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper").withString("url", url).withString("title", getString(R.string.help_center)).withBoolean("is_show_help", true).withBoolean("is_visit", true).navigation();
        }
    });

    /**
     * 清空账户内容
     */
    public BindingCommand clearInputOnClickCommand = new BindingCommand<String>(new BindingAction() {
        @Override
        public void call() {
            accountName.set("");
        }
    });
    /**
     * 输入框变化监听
     */
    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            if ("".equals(text)) {
                clearBtnVisibility.set(View.INVISIBLE);
                sendCodeBtnClickable.set(false);
            } else {
                // While a countdown runs, typing leaves the send button disabled and the clear
                // button unchanged; once count returns to zero the next keystroke enables both.
                if (count == 0) {
                    clearBtnVisibility.set(View.VISIBLE);
                    sendCodeBtnClickable.set(true);
                }
            }
            // Next is enabled only when both account and code are non-empty; onCodeTChangeCommand
            // applies the same rule from the code field.
            if ("".equals(text) || "".equals(valiCode.get())) {
                nextBtnClickable.set(false);
            } else {
                nextBtnClickable.set(true);
            }
        }
    });

    public BindingCommand<String> onCodeTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            if ("".equals(text) || "".equals(accountName.get())) {
                nextBtnClickable.set(false);
            } else {
                nextBtnClickable.set(true);
            }
        }
    });

    public BindingCommand nextOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The code is checked with the server only while nextBtnClickable says both fields are
            // filled.
            if (nextBtnClickable.get()) {
                validVerificationCode();
            }
        }
    });

    /**
     * Each tick shows count in the label and queues the next tick one second later. Trace:
     * updateSendButton sets 60, the first tick shows 60 and drops count to 59, and so on until the
     * tick that shows 0 calls stopCount. So the label counts 60 down to 0 over about a minute and
     * is then reset.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            sendCodeText.set(String.format(getString(cn.sylato.login.R.string.my_send_code_s), count));
            // The next tick is queued before the zero check so that stopCount's removeMessages
            // cancels it and the chain ends.
            handler.sendEmptyMessageDelayed(0, 1000);
            if (count == 0) {
                stopCount();
                return false;
            }
            count--;
            return false;
        }
    });

    /**
     * 发送验证码
     */
    public BindingCommand sendCodeOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Unless isUCon, isSoliomPlus or isChinaMainland holds, only an email address passes,
            // and a phone number is refused with the email format tip.
            if (!UbiaAppUtils.isUCon() && !UbiaAppUtils.isSoliomPlus() && !UbiaUtil.isChinaMainland(getApplication()) && //注册方式：邮箱或手机号码
                    !RegexUtils.isEmail(accountName.get())) {
                tipText.set(getString(cn.sylato.login.R.string.login_register_email_format_err));
                isCodeErr.set(true);
                return;
            }
            // In every case the account must be an email address or an exact mobile number.
            if (!RegexUtils.isEmail(accountName.get()) && !RegexUtils.isMobileExact(accountName.get())) {
                tipText.set(getString(cn.sylato.login.R.string.login_register_email_phone_format_err));
                isCodeErr.set(true);
                return;
            }
            // The button is disabled and the countdown started before any reply arrives; each
            // failure in the token or code request calls stopCount to undo both.
            sendCodeBtnClickable.set(false);
            requestTemporaryTokenAndRegister();
            // Replies are observed on the main thread, so when this click runs there, a failure's
            // stopCount runs after the countdown has started and cancels it.
            updateSendButton();

        }
    });

    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // The clear button shows only while the account field has focus and text, and losing
            // focus hides it.
            if (hasFocus) {
                if (!TextUtils.isEmpty(accountName.get())) {
                    clearBtnVisibility.set(View.VISIBLE);
                }
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand<Boolean> onFocusChangeCommand2 = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            if (hasFocus) {
                // Focusing the other field hides the account field's clear button.
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * Email-or-phone wording is used under the same conditions that let sendCodeOnClickCommand
     * accept phone numbers, and email-only wording otherwise.
     */
    private void initHintText() {
        if (UbiaUtil.isChinaMainland(getApplication()) || UbiaAppUtils.isUCon() || UbiaAppUtils.isSoliomPlus()) {
            hintText.set(getString(cn.sylato.login.R.string.login_please_enter_your_email_phone));
            tipText.set(getString(cn.sylato.login.R.string.login_verification_code_send_mailbox_phone));
        } else {
            hintText.set(getString(cn.sylato.login.R.string.login_please_enter_your_email));
            tipText.set(getString(cn.sylato.login.R.string.login_verification_code_send_mailbox));
        }
    }

    @SuppressLint("CheckResult")
    private void requestTemporaryTokenAndRegister() {
        UbiaApiType_GetTemporaryTokenRequest getTemporaryTokenRequest = new UbiaApiType_GetTemporaryTokenRequest();
        ServerApiClient.getApiService().callGetTemporaryToken(getTemporaryTokenRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
            // A non-zero reply code ends the countdown and shows an error.
            if (rsp != null && rsp.getCode() == 0) {
                // Restores the default tip text, replacing any error message left by an earlier
                // attempt.
                initHintText();
                isCodeErr.set(false);

                UbiaApiType_GetTemporaryTokenReplyData.Data data = (UbiaApiType_GetTemporaryTokenReplyData.Data) rsp.getData();
                tempToken = data.token;
                String alias = PreferenceUtil.getInstance().getString("USER_UUID");
                // Puts the temporary token and the saved USER_UUID alias into the default
                // ApiService's login context.
                ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(tempToken, alias);

                getValidCode(accountName.get(), tempToken);
            } else {
                uc.showDialogEvent.setValue(getString(cn.sylato.login.R.string.login_neterror));
                stopCount();
            }
        }, error -> {
            uc.showDialogEvent.setValue(getString(cn.sylato.login.R.string.login_neterror));
            stopCount();
        });
    }

    private void getValidCode(String name, String token) {
        RegisterJsonBean registerBean = new RegisterJsonBean();
        registerBean.setAccount(name);
        registerBean.setToken(token);
        registerBean.setType(2);
        registerBean.setMode(StringUtils.isDigital(name) ? 1 : 0);
        registerBean.setApp("uboxpro");
        if (StringUtils.isDigital(name)) {
            registerBean.setMode(1);
        }
        NewApiHttpClient.getInstance().getVerificationCode(getApplication(), registerBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dbg..", "getMobileVerificationCode response:" + response);
                // Only HTTP 200 replies are inspected. Code 0 leaves the countdown running; any
                // other code stops it, and 20002, 20003 and 10012 also set a matching error tip.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code != 0) {
                        stopCount();
                        if (code == 20002) {
                            tipText.set(getString(cn.sylato.login.R.string.login_register_not_exist));
                            isCodeErr.set(true);
                        } else if (code == 20003) {
                            tipText.set(getString(cn.sylato.login.R.string.login_register_exist));
                            isCodeErr.set(true);
                        } else if (code == 10012) {
                            tipText.set(getString(cn.sylato.login.R.string.login_register_noexist));
                            isCodeErr.set(true);
                        }
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                LogUtils.dTag("dbg..", "getMobileVerificationCode onFailure:" + content);
                uc.showDialogEvent.setValue(getString(cn.sylato.login.R.string.login_neterror));
                stopCount();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Re-enables sending, restores the label, cancels any pending tick, and zeroes count so typing
     * can toggle the send button again.
     */
    private void stopCount() {
        sendCodeBtnClickable.set(true);
        isCodeSending.set(false);
        sendCodeText.set(getString(cn.sylato.login.R.string.register_validate_send));//发送验证码
        handler.removeMessages(0);
        count = 0;
    }

    /**
     * The label shows the bare "60" at once; the handler's first tick replaces it with the
     * formatted countdown text.
     */
    private void updateSendButton() {
        count = 60;
        sendCodeText.set(count + "");
        isCodeSending.set(true);
        isCodeErr.set(false);
        handler.sendEmptyMessage(0);
    }

    public void goNextStep() {
        Bundle bundle = new Bundle();
        bundle.putString("account", accountName.get());
        // The next screen receives the account and type 1 for an all-digit account, otherwise 0.
        bundle.putInt("type", StringUtils.isDigital(accountName.get()) ? 1 : 0);
        startActivity(ResetPasswordMvActivity.class, bundle);
    }

    @SuppressLint("CheckResult")
    public void validVerificationCode() {
        String name = accountName.get();
        UbiaApiType_ValidCodeRequest validCodeRequest = new UbiaApiType_ValidCodeRequest();
        validCodeRequest.account = name;
        validCodeRequest.app = "uboxpro";
        validCodeRequest.code = valiCode.get();
        validCodeRequest.type = 2L;
        // Here mode follows isMobileExact, while the mobile field is filled only for all-digit
        // names.
        validCodeRequest.mode = RegexUtils.isMobileExact(name) ? 1L : 0L;
        validCodeRequest.token = tempToken;
        if (StringUtils.isDigital(name))
            validCodeRequest.mobile = name;
        ServerApiClient.getApiService().callValidCode(validCodeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
            // A null reply does nothing, a non-zero code shows the code error tip, and code 0
            // opens the next step.
            if (rsp != null) {
                if (rsp.getCode() != 0) {
                    tipText.set(getString(cn.sylato.login.R.string.login_verification_code_error));
                    isCodeErr.set(true);
                } else {
                    goNextStep();
                }
            }
        }, error -> {
            uc.showDialogEvent.setValue(getString(cn.sylato.login.R.string.login_neterror));
        });

    }


    @Override
    public void onDestroy() {
        // Cancels any pending countdown tick so the handler stops updating fields once the view
        // model is destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
