/*
 * Registration screen that takes a user name from the launching intent, builds the clickable terms
 * and privacy text, and sets up Amazon login through LoginAuthUtil, with this activity as its
 * result callback. View-model events are routed to keyboard hiding and to three dialog observers.
 * The observers share one showTipDialog slot through the static getter and setter, so each button
 * handler can dismiss the dialog its observer opened. onResume calls requestContext.onResume(), so
 * requestContext must already have been created by initAmazonLoginAuth.
 */
package cn.sylato.login.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseCommActivity;
import cn.sylato.login.BR;
import cn.sylato.login.databinding.ActivityMvRegisterNameBinding;
import cn.sylato.login.util.ScrollKeyboardHelper;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.HttpClient;
import com.sylato.country.Country;

@Route(path = "/login/register/name")
public class RegisterNameMvActivity extends BaseCommActivity<ActivityMvRegisterNameBinding, RegisterNameViewModel> implements LoginAuthUtil.LoginAuthResultCallBack {

    /**
     * Created in initAmazonLoginAuth and passed to LoginAuthUtil; it is also notified on every
     * onResume.
     */
    private RequestContext requestContext;
    /**
     * Reports login results back through this activity's LoginAuthResultCallBack methods, and its
     * callback manager receives onActivityResult.
     */
    private LoginAuthUtil loginAuthUtil;
    private ProgressDialog progressDialog;
    private HttpClient client = HttpClient.getInstance();


    public EditText regNameEdit;

    private boolean isHttps;

    private SpannableString spanStringHead;
    private SpannableString spanStringProtocol;
    private SpannableString spanStringSplite;
    private SpannableString spanStringPrivacy;

    /**
     * Registers this activity as the callback before either login flow is initialized, so results
     * from both arrive through OnLoginAuthResult and the load show and dismiss methods.
     */
    private void initAmazonLoginAuth() {
        //step1: 在MainActivity或者登录入口的Activity的onCreate中调用，创建RequestorContext
        requestContext = RequestContext.create(this);

        //step2: 在MainActivity或者登录入口的Activity的onCreate中调用，处理登录逻辑
        loginAuthUtil = new LoginAuthUtil();
        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(getApplicationContext(), requestContext);
        loginAuthUtil.initFacebookLoginAuth(null,true);
    }

    /**
     * Static accessors let the observer classes in this package read and replace the shared
     * dialog; each new dialog overwrites the reference to the previous one.
     */
    public static Dialog getShowTipDialog(RegisterNameMvActivity mainActivity) {
        return mainActivity.showTipDialog;
    }

    public static void setShowTipDialog(RegisterNameMvActivity mainActivity,Dialog showTipDialog) {
        mainActivity.showTipDialog = showTipDialog;
    }

    /**
     * The agreement line is appended in a fixed order: head, terms, separator, privacy. Only the
     * terms and privacy parts get click handlers.
     */
    private void initProtocolText() {
        spanStringHead = new SpannableString(getString(R.string.register_protocol_title));
        spanStringProtocol = new SpannableString(getString(R.string.login_register_protocol_title_1));
        spanStringSplite = new SpannableString(getString(R.string.login_register_protocol_title_and));
        spanStringPrivacy = new SpannableString(getString(R.string.login_register_protocol_title_2));
        spanStringProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap flips the agreement flag and then opens the page, for example false
                // becomes true. A second tap flips it back.
                viewModel.agreement.set(!viewModel.agreement.get());
                showTermService();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(cn.sylato.login.R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                viewModel.agreement.set(!viewModel.agreement.get());
                showPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(cn.sylato.login.R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.append(spanStringHead);
        binding.tvAgreement.append(spanStringProtocol);
        binding.tvAgreement.append(spanStringSplite);
        binding.tvAgreement.append(spanStringPrivacy);
        LogUtils.dTag("AgreementText", "Text: " + spanStringHead + spanStringProtocol + spanStringSplite + spanStringPrivacy);
        // Without LinkMovementMethod the spans are still drawn coloured and underlined, but taps
        // never reach their onClick.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.ivAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Boolean.TRUE.equals(viewModel.agreement.get())) {
                    viewModel.agreement.set(Boolean.TRUE);
                } else {
                    viewModel.agreement.set(Boolean.FALSE);
                }
            }
        });
    }


    /**
     * Holds the dialog most recently opened by any of the three observers; it is null until one of
     * them fires.
     */
    private Dialog showTipDialog;

    @Override
    public void OnLoginAuthResult(int resultCode, AuthError authError) {
        // Only failures that carry an AuthError are logged, on the UI thread. Success and other
        // result codes are ignored here.
        if (resultCode == LoginAuthUtil.RESULT_FAIL && null != authError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.dTag("guo..", "OnLoginAuthResult:" + authError.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void OnLoginAuthToken(String authResult, String loginType) {

    }

    @Override
    public void OnLoginLoadShow(String loginType) {
        // The login type is ignored, so every login flow shows the same wait dialog.
        showWaitDialog();
    }

    @Override
    public void OnLoginLoadDismiss() {
        dismissWaitDialog();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return cn.sylato.login.R.layout.activity_mv_register_name;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Registered with the app-wide ActivityManager as soon as parameters are read.
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Both setup steps use binding and viewModel, so they must run after super.initData().
        initAmazonLoginAuth();
        initProtocolText();



        // Local values are filled first, and then the user name passed in by the caller is set. If
        // the "userName" extra is absent, getStringExtra returns null and the field is set to
        // null.
        viewModel.fillLocal();
        //传递数据
        viewModel.userName.set(getIntent().getStringExtra("userName"));
        ScrollKeyboardHelper.setup(this,binding.registerScroll);
    }

    @Override
    public void initViewObservable() {
        //隐藏键盘
        viewModel.uc.hideSoftInputEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                KeyboardUtils.hideSoftInput(RegisterNameMvActivity.this);
            }
        });
        // Each observer holds this activity so its dialog buttons can reach the view model, the
        // config helper and finish().
        viewModel.uc.showTipDialogEvent.observe(this, new TipDialogObserver(this));
        viewModel.uc.showRegisterTipDialogEvent.observe(this, new RegisterTipDialogObserver(this));
        viewModel.uc.showSwitchDialogEvent.observe(this, new SwitchDialogObserver(this));
    }

    public void loginWithAmazon(View view) {
        // A rapid repeat tap is dropped, so only one Amazon login request starts.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        //亚马逊登录
        loginAuthUtil.loginAmazon();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the login library's callback manager can complete flows that
        // return through an activity result.
        loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        //销毁Country 静态方法
        Country.destroy();
        super.onDestroy();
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
        requestContext.onResume();
    }


    public void showPrivacy() {
        String webUrl;
        // On one branch the URL is taken directly from a string resource; otherwise the common
        // template is formatted with "uboxpro" as its argument.
        if (UbiaAppUtils.isSoliomPlus()) {
            webUrl = getString(cn.sylato.login.R.string.privacy_url);
        } else {
            webUrl = String.format(getString(cn.sylato.login.R.string.comm_privacy_url), "uboxpro");
        }
        // Opens the web helper route with the chosen URL and the privacy title, and passes
        // is_show_help false.
        ARouter.getInstance().build("/my/WebHelper").withString("url", webUrl).withString("title", getString(cn.sylato.login.R.string.login_register_protocol_title_2)).withBoolean("is_show_help", false).navigation();
    }

    public void showTermService() {
        // Unlike showPrivacy, this method ignores double clicks, so a quick repeat tap on the
        // terms span still toggles the flag but opens only one page.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String webUrl;
        if (UbiaAppUtils.isSoliomPlus()) {
            webUrl = getString(cn.sylato.login.R.string.term_service_url);
        } else {
            webUrl = String.format(getString(cn.sylato.login.R.string.comm_term_service_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", webUrl).withString("title", getString(cn.sylato.login.R.string.login_register_protocol_title_1)).withBoolean("is_show_help", false).navigation();
    }
}
