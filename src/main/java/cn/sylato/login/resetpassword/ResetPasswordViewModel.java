/*
 * Holds the state for the reset-password form: both password fields, the error text and the flags
 * the layout binds to, plus the commands the layout invokes. The text-change commands enable the
 * finish button only while both fields are non-empty, and they clear warnings once input becomes
 * valid or matching. The finish command checks format first (the country-specific regex plus at
 * least 8 characters), then checks that the two fields match. Only then does it call
 * resetPassword, which sends the request on an IO thread, handles the reply on the main thread,
 * and reports to the activity through `uc`. The account and type fields must be filled in by the
 * activity before finish is pressed.
 */
package cn.sylato.login.resetpassword;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cn.sylato.UBell.R;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.mvvm.utils.RegexUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.serverapi.type.UbiaApiType_ResetPwdRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ResetPasswordViewModel extends BaseAbViewModel<DemoRepository> {
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");
    public ObservableField<String> errText = new ObservableField<>("");
    public String account;
    public int type;

    /**
     * No warnings are shown before the first attempt, and finish stays disabled until both fields
     * have text.
     */
    public ObservableBoolean isPasswordMatch = new ObservableBoolean(true);
    public ObservableBoolean isPasswordValid = new ObservableBoolean(true);
    public ObservableBoolean isPasswordError = new ObservableBoolean(false);
    public ObservableBoolean finishBtnClickable = new ObservableBoolean(false);

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();
    public String Tag = this.getClass().getName();


    /**
     * ResetPasswordMvActivity.initViewObservable observes each of these events and turns it into a
     * view change, toast or dialog.
     */
    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        //密码2开关观察者
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
        //Dialog通知事件
        public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> showToastEvent = new SingleLiveEvent<>();
    }

    public ResetPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //帮助中心按钮
    public BindingCommand helpOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // "/account" is appended before String.format runs, so the device language code is
            // applied to the combined string; the app query parameter is added afterwards.
            String url = String.format(getString(R.string.comm_help_center_url) + "/account", Locale.getDefault().getLanguage());
            url += "?app=UBoxPro";
            ARouter.getInstance().build("/my/WebHelper")
                    .withString("url", url)
                    .withString("title", getString(R.string.help_center))
                    .withBoolean("is_show_help", true)
                    .withBoolean("is_visit", true)
                    .navigation();
        }
    });
    //密码文字框改变监听
    public BindingCommand<String> onTChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String str) {
            //两个密码输入框都有内容时才可以点击完成
            if (!"".equals(str) && !"".equals(password2.get())) {
                finishBtnClickable.set(true);
            } else {
                finishBtnClickable.set(false);
            }
            //先检查密码格式是否正确，如果正确解除警告
            if (RegexUtils.isPassword(str, getHelper().getConfig("COUNTRYCODE")) && str.length() >= 8) {
                isPasswordValid.set(true);
                isPasswordError.set(false);
            }
        }
    });

    //确认密码文字框改变监听
    public BindingCommand<String> onTChangeCommand2 = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String str) {
            //两个密码输入框都有内容时才可以点击完成
            if (!"".equals(str) && !"".equals(password.get())) {
                finishBtnClickable.set(true);
            } else {
                finishBtnClickable.set(false);
            }
            //当两次输入的密码一致的时候解除警告
            if (str.equals(password.get())) {
                isPasswordValid.set(true);
                isPasswordMatch.set(true);
                isPasswordError.set(false);
            }
        }
    });
    //密码一栏显示隐藏控制
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让密码框的开关状态取反
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });

    //确认密码一栏显示隐藏控制
    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让密码框的开关状态取反
            uc.p2SwitchEvent.setValue(uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue());
        }
    });

    public BindingCommand finishOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Guards against taps while either field is empty, since the command runs even when
            // the button looks disabled.
            if (finishBtnClickable.get()) {
                //先校验密码格式
                if (!RegexUtils.isPassword(password.get(), getHelper().getConfig("COUNTRYCODE")) || password.get().length() < 8) {
                    isPasswordValid.set(false);
                    isPasswordError.set(true);
                    // A format error also raises the mismatch flag, so both warnings show
                    // together.
                    isPasswordMatch.set(false);
                    if (UbiaUtil.isKorea(getHelper().getConfig("COUNTRYCODE"))) {
                        errText.set(getString(R.string.account_at_least_8_characters));
                    } else {
                        errText.set(getString(R.string.login_password_must_contain_uppercase));
                    }
                } else {
                    // Reached only after the format check passes, so this branch covers only the
                    // mismatch.
                    if (!password2.get().equals(password.get())) {
                        isPasswordMatch.set(false);
                        isPasswordError.set(true);
                        errText.set(getString(R.string.login_password_donot_match));
                    } else {
                        //校验全部通过后重置密码
                        resetPassword();
                    }
                }
            }
        }
    });

    @SuppressLint("CheckResult")
    public void resetPassword() {
        UbiaApiType_ResetPwdRequest req = new UbiaApiType_ResetPwdRequest();
        req.account = account;
        req.app = "uboxpro";
        req.type = (long) type;
        // The password is sent as an HMAC-SHA1 digest, Base64-encoded and then passed through
        // get_replace_str, never as the typed text.
        req.password = HttpClient.getInstance().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password.get(), ""))));
        // The progress dialog opened here is dismissed first in both the success and the error
        // callback.
        showDialog();
        ServerApiClient.getApiService().callResetPwd(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    // A null response only dismisses the dialog; the user gets no message.
                    if (null != response) {
                        Log.d(Tag, "resetPassword response:" + response.getMessage());
                        // Code 0 means success: the account and new password are saved, the login
                        // method and token are cleared, and the success dialog whose OK leads to
                        // gotoLogin is shown.
                        if (0 == response.getCode()) {
                            getHelper().saveConfig("LAST_USER_NAME", account);
                            getHelper().saveConfig("USER_PASSWORD", password.get());
                            getHelper().saveConfig("LAST_LOGIN_METHOD", "");
                            getHelper().saveConfig("TOKEN", "");
                            uc.showDialogEvent.setValue(getString(cn.sylato.login.R.string.login_reset_password_success));
                        } else {
                            // Any non-zero code shows the server's own message as a toast, and the
                            // form is left as it was.
                            uc.showToastEvent.setValue(response.getMessage());
                        }
                    }
                }, throwable -> {
                    // Transport or parsing failures show a generic network error toast instead of
                    // the exception text, which is only logged.
                    dismissDialog();
                    uc.showToastEvent.setValue(getString(cn.sylato.login.R.string.login_neterror));
                    Log.d(Tag, "resetPassword throwable:" + throwable.getMessage() + "," + throwable.getCause());
                });

    }
}
