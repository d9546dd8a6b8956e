/*
 * Runs the account deregistration screen. The remove button stays disabled through a three-second
 * countdown, then asks the server to send a verification code, and a dialog collects that code and
 * submits it to cancel the account. Both request kinds go through deregisterAccount, whose action
 * value (1 sends a code, 2 deregisters) decides how replies are handled: a successful send opens
 * or refreshes the dialog, and a successful deregistration runs logoutBack. The two countdowns are
 * absolute deadlines on the elapsedRealtime clock, saved with the dialog's open state and input
 * across recreation, while CountDownTimers only redraw labels until those deadlines pass.
 */
package cn.sylato.my.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.User;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.my.R;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_RevokeV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_RevokeV3Request;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyAccountActivityRemove extends BaseSingleActivity {
    private final String TAG = "MyAccountRemove@" + Integer.toHexString(hashCode());
    private Button removeBtn;
    /**
     * Last text taken from the dialog's input when OK was pressed; every request sends it, so a
     * send-code request carries null until OK has been pressed once.
     */
    private String valicode;
    private EditText validataEt;
    private TextView sendTv;
    private Dialog validataDialog;
    private CountDownTimer countTimer;
    /**
     * Clock time on SystemClock.elapsedRealtime at which the remove button unlocks; that clock
     * keeps counting in sleep and ignores wall-clock changes, so a saved value stays meaningful
     * after recreation.
     */
    private long removeReadyAt;
    private String btnName="";
    /**
     * Deadline on the same clock before the resend link works again; 0 means no wait, because any
     * current elapsedRealtime is already past it.
     */
    private long resendAvailableAt;
    private CountDownTimer resendTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_account_remove);

        super.onCreate(savedInstanceState);
        // A fresh start locks the button for 3000 ms from now; a recreated activity reuses the
        // saved deadline, so rotating does not restart the wait.
        removeReadyAt = savedInstanceState == null
                ? SystemClock.elapsedRealtime() + 3000L
                : savedInstanceState.getLong("remove_ready_at");
        resendAvailableAt = savedInstanceState == null
                ? 0L
                : savedInstanceState.getLong("resend_available_at");
        initView();

        // The dialog must be rebuilt before its EditText exists, so showValidataDialog(false) runs
        // first; passing false keeps the restored resend deadline instead of pushing it 60 s out.
        if (savedInstanceState != null && savedInstanceState.getBoolean("validation_dialog_open")) {
            showValidataDialog(false);
            validataEt.onRestoreInstanceState(savedInstanceState.getParcelable("validation_input"));
        }
    }

    @Override
    public void onDestroy() {
        // Stopping both timers keeps their ticks from redrawing views of a destroyed activity, and
        // dismissing the dialog avoids leaking its window.
        if (countTimer != null) {
            countTimer.cancel();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (validataDialog != null) {
            validataDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("remove_ready_at", removeReadyAt);
        outState.putLong("resend_available_at", resendAvailableAt);
        // validataEt only exists once the dialog has been built, so its state is saved only while
        // the dialog is showing.
        boolean validationDialogOpen = validataDialog != null && validataDialog.isShowing();
        outState.putBoolean("validation_dialog_open", validationDialogOpen);
        if (validationDialogOpen) {
            outState.putParcelable("validation_input", validataEt.onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }

    private void showValidataDialog() {
        showValidataDialog(true);
    }

    private void showValidataDialog(boolean sendImmediately) {
        // Replies arrive asynchronously and may land after the activity has finished, when showing
        // a Dialog would fail, so the call does nothing then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // true starts a fresh 60-second resend lock; false, used on restore, keeps whatever
        // deadline was saved.
        if (sendImmediately) {
            resendAvailableAt = SystemClock.elapsedRealtime() + 60_000L;
        }
        // A repeated successful send while the dialog is open only restarts the resend countdown,
        // so the typed input is kept.
        if (validataDialog != null && validataDialog.isShowing()) {
            startResendCountdown();
            return;
        }

        validataDialog = new Dialog(this, R.style.Theme_Transparent);
        View view = validataDialog.getLayoutInflater().inflate(R.layout.dialog_validate, null);
        validataDialog.setCanceledOnTouchOutside(false);
        validataEt = (EditText) view.findViewById(R.id.edit_view);
        validataEt.setInputType(InputType.TYPE_CLASS_TEXT);
        sendTv = (TextView) view.findViewById(R.id.tv_send_code);
        TextView sendMsgTv = (TextView) view.findViewById(R.id.send_tv);
        sendMsgTv.setText(String.format(getString(R.string.my_a_verification_code_has_been_sent), getHelper().getConfig("USER_NAME")));

        //Clean text
        ImageView cleanView = (ImageView) view.findViewById(R.id.im_clean_input);

        cleanView.setOnClickListener(v -> validataEt.setText(""));
        validataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text to clear.
                int v = (s.length() == 0) ? View.GONE : View.VISIBLE;
                cleanView.setVisibility(v);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cleanView.setVisibility(View.GONE);
        View cancelView = view.findViewById(R.id.cancel_btn);
        cancelView.setOnClickListener(v -> validataDialog.dismiss());

        View okView = view.findViewById(R.id.ok_btn);
        okView.setOnClickListener(v -> {
            // The code is captured before the double-click check, so even a rejected tap updates
            // valicode.
            valicode = validataEt.getText().toString();

            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            // An empty code never reaches the server; the user gets a hint and the dialog stays
            // open.
            if (!StringUtils.isEmpty(valicode)) {

                deregisterAccount(2);

            } else {
                getHelper().showMessage(R.string.comm_reset_ver_code_null);
                return;
            }
        });

        sendTv.setOnClickListener(v -> {
            // The lock starts before the request instead of on its reply, so the link disables at
            // once; a successful reply then calls showValidataDialog, which sets the deadline to
            // 60 s from that moment.
            resendAvailableAt = SystemClock.elapsedRealtime() + 60_000L;
            startResendCountdown();
            deregisterAccount(1);
        });
        validataDialog.setContentView(view);
        // Closing the dialog stops the label timer, but resendAvailableAt itself is kept.
        validataDialog.setOnDismissListener(dialog -> {
            if (resendTimer != null) {
                resendTimer.cancel();
            }
        });
        validataDialog.show();
        validataEt.requestFocus();
        // This runs after sendTv's click listener is set, because setting a listener makes a View
        // clickable again and would undo the setClickable(false) applied during the countdown.
        startResendCountdown();
    }

    public void removeAccount(View view) {

        // Guards against a double tap that would request two codes.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        deregisterAccount(1);
    }

    @SuppressLint("CheckResult")
    private void deregisterAccount(int action) {
        UbiaApiType_RevokeV3Request request = new UbiaApiType_RevokeV3Request();
//验证码操作 1-发送验证码动作，2-注销动作
        request.action = action;
//        功能操作的验证码
        request.code = valicode;
        showWaitDialog();

        // The call runs on an io thread and the reply is handled on the main thread, where dialogs
        // and views may be touched.
        ServerApiClient.getApiService().callRevokeV3(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        int code = response.getCode();
                        try {
                            UbiaApiType_RevokeV3ReplyData.Data data = response.getData();
                            // Code 0 means success: action 2 shows a success message, closes the
                            // dialog and logs out, while action 1 opens the dialog or restarts its
                            // resend countdown.
                            if (code == 0) {
                                if (action == 2) {
                                    getHelper().showMessage(R.string.comm_success, 2);
                                    validataDialog.dismiss();
//                                完成操作，退回到登录界面
                                    logoutBack();
                                } else {
                                    //                              验证码发送成功
                                    showValidataDialog();
                                }
                            } else {
                                // Failures are worded by action: for deregistration 10008 gets the
                                // validation-error text and other codes show the failure text
                                // followed by ":" and the code; for a send 20010 gets the password
                                // tip and other codes the validation-error text; 10004 shows
                                // nothing in either case.
                                if (action == 2) {
                                    if(code==10008){ getHelper().showMessage(getString(R.string.comm_reset_validate_err));}
                                    else if (code != 10004) {
                                        getHelper().showMessage(getString(R.string.my_account_cancel_filed) + ":" + code);
                                    }
                                } else {
                                    if(code==20010){ getHelper().showMessage(getString(R.string.my_account_degister_password_tip));}
                                    else if (code != 10004) {
                                        getHelper().showMessage(getString(R.string.comm_reset_validate_err));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // An exception while handling a reply is logged and reported as a
                            // cancellation failure rather than escaping the handler.
                            LogUtils.eTag(TAG, "deregisterAccount onSuccess but Exception:" + e.getMessage() + e.getCause());
                            e.printStackTrace();
                            getHelper().showMessage(R.string.my_account_cancel_filed);
                        }

                    }
                    // Runs for any reply that does not throw, including a null one, so the wait
                    // dialog closes whether or not a body arrived.
                    dismissWaitDialog();
                }, Throwable -> {
                    LogUtils.eTag(TAG, "deregisterAccount throwable:" + Throwable.getMessage() + Throwable.getCause());
                    dismissWaitDialog();
                    getHelper().showMessage(R.string.my_account_cancel_filed);
                });
    }

    /**
     * Colors the text before the first blank line with black_66_or_white_99 and everything after
     * the two newline characters with black_or_white; for "AB\n\nCD" firstIndex is 2, so spans
     * cover 0–2 and 4–6. Text without a blank line, or any span error, falls back to plain text.
     */
    private void initTextStypeOne() {
        String detailText = getString(R.string.account_deregister_tip_one);
        TextView detailTv = (TextView) findViewById(R.id.tv_detail_tips_one);
        try {
            if (detailText.contains("\n\n")) {
                int firstIndex = detailText.indexOf("\n\n");

                SpannableString spannableString = new SpannableString(detailText);

                ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_66_or_white_99));
                spannableString.setSpan(blackColorSpan, 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan lightBlackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_or_white));
                spannableString.setSpan(lightBlackSpan, firstIndex + 2, detailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                detailTv.setText(spannableString);
            } else {
                detailTv.setText(detailText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailTv.setText(detailText);
        }
    }

    /**
     * Colors the first paragraph, any middle paragraphs and the last paragraph separately, turning
     * the part of the last paragraph after its first comma red; text without a blank line, or any
     * span error, falls back to plain text.
     */
    private void initTextStypeTwo() {
        String detailText = getString(R.string.account_deregister_tip_two);
        TextView detailTv = (TextView) findViewById(R.id.tv_detail_tips_two);
        try {
            if (detailText.contains("\n\n")) {

                int firstIndex = detailText.indexOf("\n\n");
                // With three paragraphs, secondIndex marks the last blank line. With exactly two,
                // firstIndex equals secondIndex, so the middle span is skipped.
                int secondIndex = detailText.lastIndexOf("\n\n");
                // Example "A\n\nB\n\nxy,z": firstIndex 1, secondIndex 4, the last paragraph "xy,z"
                // gives stepIndex 2, so endIndex 8 is the comma's position.
                int stepIndex = StringUtils.findFirstCommaIndex(detailText.substring(secondIndex + 2));
                int endIndex = secondIndex + stepIndex + 2;
                SpannableString spannableString = new SpannableString(detailText);

                ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_66_or_white_99, getTheme()));
                spannableString.setSpan(blackColorSpan, 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan lightBlackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_cc_or_white_cc, getTheme()));
                if (secondIndex > firstIndex) {
                    spannableString.setSpan(lightBlackSpan, firstIndex + 2, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // 最后一段：第一个逗号之后的文字标红
                if (stepIndex >= 0 && endIndex > 0) {
                    ForegroundColorSpan lightBlackSpanAfter = new ForegroundColorSpan(getResources().getColor(R.color.black_cc_or_white_cc, getTheme()));
                    spannableString.setSpan(lightBlackSpanAfter, secondIndex + 2, secondIndex + stepIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan redColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_E72000, getTheme()));
                    // The + 1 skips the comma itself, which keeps the default text color; in the
                    // example above red covers 9–10, just "z".
                    spannableString.setSpan(redColorSpan, secondIndex + stepIndex + 2 + 1, detailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan lightBlackSpanAfter = new ForegroundColorSpan(getResources().getColor(R.color.black_cc_or_white_cc, getTheme()));
                    spannableString.setSpan(lightBlackSpanAfter, secondIndex + 2, detailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                detailTv.setText(spannableString);
            } else {
                detailTv.setText(detailText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailTv.setText(detailText);
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        setTitle(getString(R.string.my_account_cancel));
        removeBtn = (Button) findViewById(R.id.remove_btn);
        btnName = getString(R.string.my_account_cancel);
        updateRemoveCountdown();
        // No timer is made when the deadline has already passed, for example after a restore more
        // than 3 s later, since the call above already set the enabled state.
        long remainingTime = removeReadyAt - SystemClock.elapsedRealtime();
        if (remainingTime > 0) {
            // Ticks every 200 ms so the shown seconds change promptly; onFinish redraws once more
            // so the final label and enabled state are reached even if the last tick came early.
            countTimer = new CountDownTimer(remainingTime, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    MyAccountActivityRemove.this.refreshRemoveCountdown();
                }

                @Override
                public void onFinish() {
                    MyAccountActivityRemove.this.refreshRemoveCountdown();
                }
            }.start();

        }
        initTextStypeOne();
        initTextStypeTwo();
    }

    private void startResendCountdown() {
        // Cancelling first keeps two timers from redrawing sendTv when the countdown is restarted.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        updateResendCountdown();
        long remainingTime = resendAvailableAt - SystemClock.elapsedRealtime();
        if (remainingTime > 0) {
            resendTimer = new CountDownTimer(remainingTime, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    MyAccountActivityRemove.this.refreshResendCountdown();
                }

                @Override
                public void onFinish() {
                    MyAccountActivityRemove.this.refreshResendCountdown();
                }
            }.start();
        }
    }

    private void updateRemoveCountdown() {
        long remainingTime = removeReadyAt - SystemClock.elapsedRealtime();
        // Rounds up to whole seconds: 2400 ms left gives (2400+999)/1000 = 3, 1 ms gives 1, and
        // zero or negative time gives 0, which enables the red button and drops the counter.
        long seconds = Math.max(0, (remainingTime + 999) / 1000);
        removeBtn.setEnabled(seconds == 0);
        removeBtn.setText(seconds == 0 ? btnName : btnName + " (" + seconds + ")");
        removeBtn.setBackgroundResource(seconds == 0 ? R.drawable.comm_btn_red : R.drawable.comm_btn_gray);
    }

    private void updateResendCountdown() {
        long remainingTime = resendAvailableAt - SystemClock.elapsedRealtime();
        long seconds = Math.max(0, (remainingTime + 999) / 1000);
        // This local btnName hides the field, so the remove button's label is untouched.
        String btnName = getString(R.string.register_validate_send);
        sendTv.setText(seconds == 0 ? btnName : btnName + "(" + seconds + ")");
        sendTv.setClickable(seconds == 0);
        sendTv.setTextColor(getColor(seconds == 0 ? R.color.black_or_white : R.color.black_4d_or_white_4d));
    }

    private void refreshRemoveCountdown() {
        updateRemoveCountdown();
    }

    private void refreshResendCountdown() {
        updateResendCountdown();
    }

    public void logoutBack() {

        // User data, device tables and device connections are cleared on a worker thread while
        // navigation and finishing carry on in the main thread; nothing orders the two, so the
        // login screen may open before the clearing ends.
        new Thread() {
            @Override
            public void run() {
                //清除内存缓存用户的登录信息
                User user = UserManager.getInstance().getUser();
                user.setUserName("");
                user.setUserToken(null);
                //清设备列表
                new DeviceDB(UbiaApplication.context).cleanDevice();
                new DeviceDB(UbiaApplication.context).cleanBoxDevice();
                new LocalDB(UbiaApplication.context).cleanLocal();
                Constants.GROUPID = null;
                Constants.TICKETID = null;
                //停止所有设备的连接
                for (Device device : DeviceManagerment.DeviceList) {
                    device.stopClient();
                }
                // Each device's client is stopped before the shared list is emptied.
                DeviceManagerment.DeviceList.clear();
                new LoginAuthUtil().logout(UbiaApplication.context);
            }
        }.start();
        //跳转登录界面
        ARouter.getInstance()
                .build("/login/login")
                .navigation(getApplication());
        //解绑推送别名
        NotificationTagManager.getInstance().removeAlias(getHelper().getConfig("USER_UUID"));
        UbiaApplication.isBackgroundRun = false;
        //移除首页
        ActivityManager.getAppManager().finishActivity("cn.sylato.home.activity.MainActivity");
        //移除其他重要的activity页面

        ActivityManager.getAppManager().finishActivity(MyAccountActivity.class);
        ActivityManager.getAppManager().finishActivity(AccountPasswordActivity.class);
        finish();
        LogUtils.iTag(TAG, " logoutBack  finish");
    }
}
