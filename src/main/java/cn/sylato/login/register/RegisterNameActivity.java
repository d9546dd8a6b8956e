/*
 * Runs the first sign-up step. The user enters a phone number or email address, accepts the terms
 * and has a country; the activity then gets a temporary token and either an image captcha (email)
 * or a verification code (digits) before opening the next screen with the account. The country is
 * filled from an IP-to-region lookup that can fall back to a third-party URL, and its hex code is
 * saved to config for later requests. Amazon and Facebook sign-in go through LoginAuthUtil, which
 * reports back through the callback methods. A support link gets a guest IM account, logs into
 * OpenIM and opens the feedback screen once the connection is up, deferring through the
 * isToFeedback flag that the connection listener clears.
 */
package cn.sylato.login.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.login.CountryListActivity;
import cn.sylato.login.LoginActivity;
import cn.sylato.login.R;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.utils.SPUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.GsonHttpResponseHandler;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.country.Country;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LoginAuthResultCallBack so LoginAuthUtil can report third-party sign-in progress and
 * failures back here, where they drive the shared wait dialog.
 */
public class RegisterNameActivity extends BaseSingleActivity implements LoginAuthUtil.LoginAuthResultCallBack {

    public EditText regNameEdit;
    public Button regLoginBtn;
    public Button regBtn;
    /**
     * Lowercased account set by readyGetValidCode and read later by the async verification
     * callbacks, which pass it on as the "name" extra; it is null until the first next-step
     * attempt.
     */
    private String regName;
    private LoginAuthUtil loginAuthUtil;
    private RequestContext requestContext;
    public TextView protocolTv;
    private SpannableString spanStringHead;
    private SpannableString spanStringProtocol;
    private SpannableString spanStringSplite;
    private SpannableString spanStringPrivacy;
    public WebView webView;
    private ProgressDialog progressDialog;
    public CheckBox protocolCb;
    public TextView countryTv;
    public TextView vscTv;
    /**
     * IM instance returned by getIMGuestInfo; it is compared with Constant.imInstance to decide
     * whether an existing OpenIM login can be reused.
     */
    String mInstance;
    String userID;
    String group_id;
    String tokenIM;
    private final String TAG = "RegisterNameAct";
    /**
     * Shared HttpClient singleton; the temporary token is set on it before each verification
     * request.
     */
    private HttpClient client = HttpClient.getInstance();
    private boolean isHttps;
    /**
     * A single instance is kept so that onDestroy removes exactly the listener that onCreate
     * added.
     */
    private OnConnListenerImpl myOnConnListener = new OnConnListenerImpl();
    String login_node;
    /**
     * Set by toFeedback when the IM connection is not yet up, so that onConnectSuccess opens the
     * feedback screen later.
     */
    private boolean isToFeedback = false;
    /**
     * Kept in a field so the dialog's commit callback can dismiss it after valid input.
     */
    Dialog editVcsTipDialog;
    /**
     * Contact value forwarded to FeedbackActivity; it is null when the stored preference says the
     * contact was already sent.
     */
    String emailPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with ActivityManager lets the back-key handler finish through the same
        // manager.
        ActivityManager.getAppManager().addActivity(this);
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // views already inflated.
        setContentView(R.layout.activity_register_name);
        super.onCreate(savedInstanceState);

        login_node = getHelper().getConfig("LOGIN_NODE");
        // Must run before initProtocolText and fillCountry, which use protocolTv and countryTv.
        intViewId();
        initProtocolText();
        // First stage of the country lookup: no content and no URL, so the server resolves the
        // region itself.
        fillCountry(null, null);
        // Creates the RequestContext that onResume uses, so it must exist before the first
        // onResume.
        initAmazonLoginAuth();

        // For a Chinese UI language both third-party sign-in buttons are hidden.
        if (UbiaUtil.isLanguageCns()){
            findViewById(R.id.login_with_amazon).setVisibility(View.GONE);
            findViewById(R.id.f_login_button).setVisibility(View.GONE);
        }

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The country view may be absent from the layout, in which case no picker is offered.
        if (countryTv != null){
            countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), CountryListActivity.class);
                    // Request code 111 is the value onActivityResult checks to recognise the
                    // country picker's result.
                    startActivityForResult(intent, 111);
                }
            });
        }

        vscTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the contact was already sent, the input dialog is skipped and emailPhone is
                // cleared so the feedback screen receives null.
                if (SPUtils.getInstance().getBoolean("send_email_phone", false)){
                    emailPhone = null;
                    getIMGuestInfo();
                }
                else {
                    showEditVcsTipDialog();
                }
            }
        });

        // Lets a deferred toFeedback resume once OpenIM reports a connection.
        IMEvent.getInstance().addConnListener(myOnConnListener);
    }

    /**
     * Only onConnectSuccess acts; the other connection events are ignored here.
     */
    public class OnConnListenerImpl implements OnConnListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {
            // Retries the deferred navigation, then clears the flag so a later reconnect does not
            // open the feedback screen again.
            if (isToFeedback){
                toFeedback();
                isToFeedback = false;
            }
        }

        @Override
        public void onConnectFailed(int i, String s) {

        }

        @Override
        public void onKickedOffline() {

        }

        @Override
        public void onUserTokenExpired() {

        }
    }

    /**
     * Asks the server to open a guest support session for the current group, then goes on to
     * toFeedback. loginIM calls it only when the group state is "created". On failure only the
     * wait dialog is closed.
     */
    private void GuestSession(){
        Map<String, String> params = new LinkedHashMap<>();
        // COUNTRYCODE is the uppercase hex value saved by getCountryCode; it is whatever was last
        // saved if the country was never resolved.
        params.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        params.put("group_id", Constant.groupID);
        params.put("im_instance", Constant.imInstance);
        params.put("mobile_model", DeviceUtils.getModel());
        NewApiHttpClient.getInstance().getIMGuestSession(this, params, new GsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, ResultBase response) {
                Log.d(TAG, "getIMGuestSession response:" + response);
                // The local group state leaves "created", so code that checks for it does not
                // start another session with this data.
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                Log.d(TAG, "getIMGuestSession onFailure" + ":" + error.toString());
                dismissWaitDialog();
            }
        });
    }

    /**
     * Resolves the country in up to two stages. With url null it asks ip2region directly. If that
     * returns a country code, the name at the same index in the parallel arrays is shown and its
     * code saved. If it returns only a third-party URL, parseRegion fetches that URL and calls
     * back here with the body and URL. The url == null guard on that branch stops the second stage
     * from starting a third.
     */
    private void fillCountry(String sim, String url){
        RegionJsonBean registerJsonBean = new RegionJsonBean();
        registerJsonBean.setLang(Locale.getDefault().getLanguage());
        registerJsonBean.setUrl(url);
        registerJsonBean.setContent(sim);
        // The boolean is true only in the second stage, when the fetched third-party content is
        // sent for parsing.
        NewApiHttpClient.getInstance().ip2region(this, (url != null), registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    LogUtils.dTag(TAG, "ip2region resp:" + response.toString());
                    RegionJsonBean.Resp resp = new Gson().fromJson(response.toString(), RegionJsonBean.Resp.class);
                    String code = resp.getData().getCountry_code();
                    String third_party_url = resp.getData().getThird_party_url();
                    if (!StringUtils.isEmpty(code)) {
                        String[] country_code_list = getResources().getStringArray(R.array.country_code_list);
                        String[] country_name_list = getResources().getStringArray(R.array.country_name_list);
                        String country = null;
                        // The match ignores case: a code "de" matches an entry "DE" at index k,
                        // and country_name_list[k] becomes the shown name. Both arrays must stay
                        // the same length and order.
                        for (int i = 0; i < country_code_list.length; i++) {
                            if (code.equalsIgnoreCase(country_code_list[i])) {
                                country = country_name_list[i];
                                break;
                            }
                        }
                        // With no match, country stays null and the text view is cleared, so
                        // goNextStep later reports an empty country, and getCountryCode saves
                        // nothing.
                        countryTv.setText(country);
                        getCountryCode();
                    } else if (!StringUtils.isEmpty(third_party_url) && url == null) {
                        parseRegion(third_party_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Email path of registration: sets the temporary token on the client, requests an image
     * captcha and on code 0 opens RegisterEmailMvActivity with the account, the token and the
     * captcha image string. Mode is set to 1 only for an all-digit account and otherwise left
     * unset.
     */
    private void getCaptchaCode(final String token, final String tokenSecret, final HttpClient client) {

        client.setToken(token, tokenSecret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(token);
        registerJsonBean.setType(1);
        registerJsonBean.setApp("uboxpro");
        // The current time in milliseconds is sent as the code, so each request carries a
        // different value.
        registerJsonBean.setCode(System.currentTimeMillis()+"");
        if(StringUtils.isDigital(regName)){
            registerJsonBean.setMode(1);
        }
        NewApiHttpClient.getInstance().getVerificationImage(this, registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Throwable error, String message) {
                LogUtils.dTag(TAG, "getMobileVerificationCode " + "onFailure" + ":" + message);
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + message);
            }
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getMobileVerificationCode " + "response" + ":" + response);
                // The wait dialog opened by the token request is closed before the result code is
                // examined.
                dismissWaitDialog();
                String result = response.toString();
                JSONObject m;
                try {
                    m = new JSONObject(result);
                    int code = m.getInt("code");
                    if (code == 0) {
                        String captcha = new Gson().fromJson(result, RegisterJsonBean.Resp.class).getData().getImg();
                        Intent intent = new Intent();
                        intent.putExtra("name",regName);
                        intent.putExtra("tempToken",token);
                        intent.putExtra("captcha",captcha);
                        intent.setClass(RegisterNameActivity.this, RegisterEmailMvActivity.class);
                        // The double-click guard stops a second copy of the next screen from
                        // opening on a quick repeat.
                        if (!UbiaUtil.isDoubleClick()) {
                            startActivity(intent);
                        }
                    }
                    // Each listed non-zero code maps to its own message; any other code shows
                    // nothing.
                    if (code == 20003) {
                        getHelper().showMessage(R.string.register_exist_tip);
                    }
                    if (code == 10005) {
                        getHelper().showMessage(R.string.login_register_email_phone_format_err);
                    }
                    if (code == 10004) {
                        getHelper().showMessage(R.string.register_chekcode_send_failure);
                    }
                } catch (Exception e) {
                }


            }
        });
    }

    /**
     * Phone path of registration: sets the temporary token on the client, requests a verification
     * code (mode 0, or 1 for an all-digit account) and on success opens RegisterValidateMvActivity
     * with only the account name.
     */
    private void getValidCode(final String token, final String tokenSecret, final HttpClient client) {

        client.setToken(token, tokenSecret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(token);
        registerJsonBean.setType(1);
        registerJsonBean.setMode(0);
        registerJsonBean.setApp("uboxpro");
        if (StringUtils.isDigital(regName)) {
            registerJsonBean.setMode(1);
        }
        NewApiHttpClient.getInstance().getVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Throwable error, String message) {
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + message);
                // A failure whose text mentions a certificate also reports device details through
                // sendMobileInfo; any other failure shows a second message built from the error
                // text.
                if (error.getMessage().contains("certificate")) {
                    NewApiHttpClient.getInstance().sendMobileInfo(RegisterNameActivity.this, "getValidCode", regName);
                }
                else {
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
                }
                LogUtils.dTag(TAG, "getValidCode " + "onFailure" + ":" +  message + "," + error.getMessage() + ",statusCode=" + statusCode);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "getMobileVerificationCode " + "response" + ":" + response);
                dismissWaitDialog();
                if (statusCode == 200){
                    // optInt yields 0 when "code" is missing, so such a response takes the success
                    // branch and opens the next screen.
                    int code = response.optInt("code");
                    if (code == 0){
                        Intent intent = new Intent();
                        intent.putExtra("name",regName);
                        intent.setClass(RegisterNameActivity.this, RegisterValidateMvActivity.class);
                        if (!UbiaUtil.isDoubleClick()) {
                            startActivity(intent);
                        }
                    }
                    if (code == 20000) {
                        getHelper().showMessage(R.string.comm_reset_account_null);
                    }
                    if (code == 20003) {
                        getHelper().showMessage(R.string.register_exist_tip);
                    }
                    if (code == 10012) {
                        getHelper().showMessage(R.string.register_password_mobile_err);
                    }
                }
            }
        });
    }


    /**
     * Builds the agreement line from four strings. The terms and privacy parts are clickable, blue
     * and not underlined. For Japanese the lead-in text goes last instead of first. Failures are
     * only printed, leaving the text view as it was.
     */
    private void initProtocolText() {
        try {
            spanStringHead = new SpannableString(getString(R.string.register_protocol_title));
            spanStringProtocol = new SpannableString(getString(R.string.register_protocol_title_1));
            spanStringSplite = new SpannableString(getString(R.string.register_protocol_title_and));
            spanStringPrivacy = new SpannableString(getString(R.string.register_protocol_title_2));
            // The span covers the whole terms string, so any tap on it opens the terms page.
            spanStringProtocol.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showTermService();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 0, spanStringProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStringPrivacy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacy();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 0, spanStringPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Japanese puts the lead-in phrase after the two links; every other language puts it
            // first.
            if (Locale.getDefault().getLanguage().equals("ja")){
                protocolTv.append(spanStringProtocol);
                protocolTv.append(spanStringSplite);
                protocolTv.append(spanStringPrivacy);
                protocolTv.append(spanStringHead);
            }
            else {
                protocolTv.append(spanStringHead);
                protocolTv.append(spanStringProtocol);
                protocolTv.append(spanStringSplite);
                protocolTv.append(spanStringPrivacy);
            }
            // Without LinkMovementMethod the TextView does not dispatch taps to the
            // ClickableSpans.
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views from the layout; an id missing from the layout yields null, which is why
     * countryTv is null-checked in onCreate.
     */
    private void intViewId() {
        regNameEdit = findViewById(R.id.reg_name_edit);
        regBtn = findViewById(R.id.reg_name_btn);
        regLoginBtn = findViewById(R.id.reg_login_btn);
        protocolTv = findViewById(R.id.protocol_tv);
        webView = findViewById(R.id.web_view);
        protocolCb = findViewById(R.id.show_protocol_cb);
        countryTv = findViewById(R.id.country_tv);
        vscTv = findViewById(R.id.tv_vcs);
    }

    /**
     * Ignores rapid repeat taps, then starts Facebook sign-in; the result comes back through
     * onActivityResult and the LoginAuthResultCallBack methods.
     */
    public void loginFacebook(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        loginAuthUtil.loginFacebook(this);
    }

    /**
     * Ignores rapid repeat taps, then starts Amazon sign-in through the RequestContext created in
     * initAmazonLoginAuth.
     */
    public void loginWithAmazon(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        loginAuthUtil.loginAmazon();
    }

    /**
     * A successful country-picker result (code 111) sets the name, saves its code and returns. All
     * other results go to LoginAuthUtil's callback manager for third-party sign-in. A picker
     * result other than RESULT_OK is forwarded there as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            countryTv.setText(country.name);
            getCountryCode();
            return;
        }
        loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the shown name in the name array, takes the code at the same index, converts it to a
     * number through StringUtils and saves it as uppercase hex. For example, a numeric value of
     * 840 is saved as "348". If no name matches, the previously saved value stays.
     */
    private void getCountryCode() {
        try {
            String[] countryNameList = getResources().getStringArray(R.array.country_name_list);
            String[] countryCodeList = getResources().getStringArray(R.array.country_code_list);
            String countryName = countryTv.getText().toString();
            for (int i = 0; i < countryNameList.length; i++) {
                if (countryNameList[i].equals(countryName)) {
                    String countryCodeHex = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodeList[i])).toUpperCase();
                    getHelper().saveConfig("COUNTRYCODE", countryCodeHex);
                    LogUtils.dTag(TAG, "getCountryCode:" + countryCodeHex);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The RequestContext is bound to this activity and reused in onResume. This activity registers
     * as the callback before either provider is initialised, so both report through the same
     * methods.
     */
    private void initAmazonLoginAuth(){
        requestContext = RequestContext.create(this);
        loginAuthUtil = new LoginAuthUtil();
        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(this.getApplicationContext(), requestContext);
        loginAuthUtil.initFacebookLoginAuth(null, true);
    }

    /**
     * Opens the login screen unless the tap is a rapid repeat, then finishes this screen through
     * the base class.
     */
    public void goLogin(View view){
        Intent intent =new Intent();
        intent.setClass(this, LoginActivity.class);
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
        finishActivity();
    }

    /**
     * Back while the terms/privacy web view is shown only hides it and returns early, so neither
     * ActivityManager nor super.onKeyDown handles that press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.getVisibility() == View.VISIBLE){
                webView.setVisibility(View.GONE);
                return false;
            }
            // Otherwise ActivityManager is asked to finish, and the key is still passed to super.
            ActivityManager.getAppManager().finishActivity();
         }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        Country.destroy();
        // Removal uses the same listener instance added in onCreate, so connection events stop
        // reaching this activity after it is destroyed.
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        super.onDestroy();
    }

    /**
     * Picks the privacy URL by app variant; the default URL is a formatted template filled with
     * the app identifier. It opens the "/my/WebHelper" route with that URL and the privacy title.
     */
    public void showPrivacy(){
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String url;
        if (UbiaAppUtils.isSoliomPlus()){
            url = getString(R.string.privacy_url);
        }
        else {
            url = String.format(getString(R.string.comm_privacy_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title",  getString(R.string.register_protocol_title_2))
                .navigation();
    }

    /**
     * Same as showPrivacy but for the terms of service, and it also asks the web page screen to
     * show its help entry.
     */
    public void showTermService(){
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String url;
        if (UbiaAppUtils.isSoliomPlus()){
            url = getString(R.string.term_service_url);
        }
        else {
            url = String.format(getString(R.string.comm_term_service_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title",   getString(R.string.register_protocol_title_1))
                .withBoolean("is_show_help", true)
                .navigation();
    }

    /**
     * Checks run in order: agreement box first, then a non-empty country, and only then the
     * account itself.
     */
    public void goNextStep(View view){
        if (!protocolCb.isChecked()){
            getHelper().showMessage(R.string.register_protocol_tip);
            return;
        }
        if(StringUtils.isEmpty(countryTv.getText().toString())){
            getHelper().showMessage(R.string.main_family_add_country_empty);
        }
        else
            readyGetValidCode();
    }

    /**
     * Lowercases the entered account and accepts it only if it is all digits or a valid email,
     * then starts the token request. An empty field gets its own message.
     */
    private void readyGetValidCode(){
        regName = UbiaUtil.lowCaseAccount(regNameEdit.getText().toString());
        if(!StringUtils.isEmpty(regName)){
            if (StringUtils.isDigital(regName)
                    || UbiaUtil.validateEmail(regName)) {
                requestTemporaryTokenAndRegister();
            }
            else {
                getHelper().showMessage(R.string.login_register_email_phone_format_err);
            }
        }
        else {
            getHelper().showMessage(R.string.comm_reset_account_null);
        }
    }

    /**
     * Gets a temporary token for the app identifier. onStart opens the wait dialog that the later
     * steps close. On HTTP 200 the token and secret go to getCaptchaCode for an email account or
     * to getValidCode otherwise.
     */
    private void requestTemporaryTokenAndRegister(){
        NewApiHttpClient.getInstance().requestTemporaryToken(this, "uboxpro", new JsonHttpResponseHandler() {
                // This overload only logs and defers to the library handler; the wait dialog is
                // closed only in the JSONObject overload below.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse) {
                    LogUtils.dTag(TAG, "requestTemporaryToken response:" + error.getMessage() + ".statusCode=" + statusCode);
                    super.onFailure(statusCode, headers, error, errorResponse);
                }

                @Override
                public void onFailure(Throwable error, JSONObject errorResponse) {
                    dismissWaitDialog();
                    error.printStackTrace();
                    // getMessage can be null, so it is checked before matching. Certificate and
                    // hostname errors both show the network error, and only certificate errors
                    // also report device details.
                    if (error.getMessage() != null && error.getMessage().contains("certificate")) {
                        try {
                            getHelper().showMessage(R.string.login_neterror);
                            NewApiHttpClient.getInstance().sendMobileInfo(RegisterNameActivity.this, "requestTempToken", regName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (error.getMessage() != null && error.getMessage().contains("hostname")){
                        getHelper().showMessage(R.string.login_neterror);
                    }
                    else {
                        getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
                    }
                    LogUtils.dTag(TAG, "TemporaryToken onFailure:" + "," + error.getMessage());
                }
    
                @Override
                public void onStart() {
                    showWaitDialog();
                    super.onStart();
                }
    
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LogUtils.dTag(TAG, "requestTemporaryToken response:" + response + ".statusCode=" + statusCode);
                    if (statusCode == 200) {
                        // optString yields an empty string for a missing field, and that value is
                        // still sent on.
                        String token = response.optString("Token");
                        String tokenSecret = response.optString("Token_secret");
                        // regName already passed readyGetValidCode, so anything that is not an
                        // email here is the all-digit case.
                        if (UbiaUtil.validateEmail(regName)){
                            getCaptchaCode(token, tokenSecret, client);
                        }
                        else {
                            getValidCode(token, tokenSecret, client);
                        }
                    }
                }
            });
    }

    @Override
    public void OnLoginAuthToken(String token, String type) {

    }

    @Override
    public void OnLoginAuthResult(int RESULT, AuthError error) {
        // Only a failure that carries an AuthError is shown; it is posted to the UI thread because
        // showing the message touches views.
        if (RESULT == LoginAuthUtil.RESULT_FAIL && error != null ){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.dTag(TAG, "OnLoginAuthResult:" + error.getLocalizedMessage());
                    getHelper().showMessageLong(error.getLocalizedMessage());
                }
            });

        }
    }

    @Override
    public void OnLoginLoadShow(String message) {
        // The message text is ignored; only the shared wait dialog is shown.
        showWaitDialog();
    }

    @Override
    public void OnLoginLoadDismiss() {
        dismissWaitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flags the app-wide state as running in the background whenever this screen pauses.
        UbiaApplication.isBackgroundRun = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the Amazon RequestContext deliver a pending authorization result when the user
        // returns to this screen.
        requestContext.onResume();
    }

    /**
     * Logs into OpenIM with the user id and token that getIMGuestInfo stored in Constant. On
     * success the client is marked as not a regular user. A group still in state "created" first
     * gets a guest session, which itself calls toFeedback; otherwise toFeedback runs directly.
     */
    private void loginIM(){
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i("imdebug", "Login code = " + code + " error " + error);
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("imdebug", "loginIM uid = " + OpenIMClient.getInstance().getLoginUserID());
                Log.i("imdebug", "loginIM status = " + OpenIMClient.getInstance().getLoginStatus());
                Constant.isUser = false;
                if ("created".equals(Constant.Guest_Groups_State)){
                    GuestSession();
                }
                else {
                    toFeedback();
                }
            }
        }, Constant.userID, Constant.tokenIM);
    }

    /**
     * Used when OpenIM is logged in under a different instance. It logs out, uninitialises,
     * initialises again with mInstance and logs in. A logout error only closes the wait dialog.
     */
    private void retryLogoutIM(){
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i("imdebug", "logoutIM logout");
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("imdebug", "logoutIM onSuccess");
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null, mInstance);
                loginIM();
            }
        });
    }

    /**
     * Looks up the guest IM account tied to this device id, stores its token, user id, endpoints
     * and group in Constant, then logs in or reuses the IM session. A response with no data closes
     * the wait dialog.
     */
    private void getIMGuestInfo() {
        Map<String, String> params = new LinkedHashMap<>();
        // The device id serves as the guest id, so the same device gets the same guest account.
        params.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d(TAG, "guest_id :" + UbiaAppUtils.getDeviceIdByApp());
        NewApiHttpClient.getInstance().getIMGuestInfo(this, params, new GsonHttpResponseHandler<ResultImGuestInfo>(ResultImGuestInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog opens here and is closed by whichever branch ends the flow:
                // failure, no data, an IM error or reaching the feedback screen.
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, ResultBase<ResultImGuestInfo> model) {
                if (model.getData() != null){
                    Log.d(TAG, "getIMGuestInfo response:" + model.getData().toString());
                    Constant.tokenIM = model.getData().getToken();
                    Constant.userID = model.getData().getOpenim_user_id();
                    Constant.openim_api_url = model.getData().getOpenim_api_url();
                    Constant.openim_ws_url = model.getData().getOpenim_ws_url();
                    mInstance = model.getData().getIm_instance();
                    // Group info is optional; when it is absent the group id and state from an
                    // earlier lookup stay in Constant.
                    if (model.getData().getUbia_group_info() != null){
                        Constant.Guest_Groups_State = model.getData().getUbia_group_info().getState();
                        Constant.groupID = model.getData().getUbia_group_info().getOpenim_group_id();
                    }

                    // 3 = already logged in to OpenIM
                    if (OpenIMClient.getInstance().getLoginStatus() != 3){
                        // Not logged in, so the client is initialised for the returned instance
                        // before logging in.
                        IMEvent.getInstance().initOpenIM(null, mInstance);
                        loginIM();
                    }
                    else{
                        // Already logged in: the same instance goes straight to feedback, and a
                        // different one is switched through a full logout and login.
                        if (!mInstance.equals(Constant.imInstance)){
                            retryLogoutIM();
                        }
                        else {
                            toFeedback();
                        }
                    }
                } else {
                    dismissWaitDialog();
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                Log.d(TAG, "getIMGuestInfo onFailure" + ":" + error);
                dismissWaitDialog();
            }
        });
    }

    /**
     * Second stage of country detection. It fetches the third-party URL and passes the raw body
     * text and the URL back to fillCountry. Because that call has a non-null url, it cannot start
     * another fetch. On failure nothing else happens and the country stays empty.
     */
    private void parseRegion(String url){
        NewApiHttpClient.getInstance().getParseRegion(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    LogUtils.dTag(TAG, "parseRegion resp:" + new String(response));
                    fillCountry(new String(response), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Opens the feedback screen only when the IM connection is up, passing the group id, the
     * contact value and a fixed flag. Otherwise it records the request for onConnectSuccess and
     * leaves the wait dialog open.
     */
    private void toFeedback(){
        // 1 = IM connection established; otherwise wait for onConnectSuccess
        if (IMEvent.getInstance().connectState == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            bundle.putString("send_email_phone", emailPhone);
            bundle.putInt("kufu", 1);
            dismissWaitDialog();
            startActivity(new Intent(this, FeedbackActivity.class).putExtras(bundle));
        }
        else {
            isToFeedback = true;
        }
    }

    /**
     * Asks for a phone number or email before contacting support. Only commit(String) acts: it
     * accepts exactly 11 digits or a valid email, closes the dialog and starts the guest IM
     * lookup. Cancel and the plain commit do nothing.
     */
    private void showEditVcsTipDialog(){
        editVcsTipDialog = DialogUtil.getInstance().showEditVcsTipDialog(this,
                getString(R.string.comm_not_goto_vcs),
                null,
                new DialogUtil.DialogCallback() {
            @Override
            public void commit() {

            }

            @Override
            public void commit(String input) {
                String reg = UbiaUtil.lowCaseAccount(input);
                // For example, "13800000000" (11 digits) is accepted, while "12345" is rejected
                // because it is all digits but not 11 long.
                if(!StringUtils.isEmpty(reg) && ((StringUtils.isDigital(reg) && reg.length() == 11) || UbiaUtil.validateEmail(reg))) {
                    editVcsTipDialog.dismiss();
                    // The raw input is stored, not the lowercased copy used for the check.
                    emailPhone = input;
                    getIMGuestInfo();
                } else {
                    getHelper().showMessage(R.string.login_register_email_phone_format_err);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Static wrappers that call the private methods on the given activity with no added checks, on
     * whatever thread the caller uses.
     */
    public static void triggerFillCountry(RegisterNameActivity activity, String content, String url) {
        activity.fillCountry(content, url);
    }

    public static void triggerGetCaptchaCode(RegisterNameActivity activity, String token, String tokenSecret, HttpClient client) {
        activity.getCaptchaCode(token, tokenSecret, client);
    }

    public static void triggerGetCountryCode(RegisterNameActivity activity) {
        activity.getCountryCode();
    }

    public static void triggerGetIMGuestInfo(RegisterNameActivity activity) {
        activity.getIMGuestInfo();
    }

    public static void triggerGetValidCode(RegisterNameActivity activity, String token, String tokenSecret, HttpClient client) {
        activity.getValidCode(token, tokenSecret, client);
    }

    public static void triggerGuestSession(RegisterNameActivity activity) {
        activity.GuestSession();
    }

    /**
     * Reads and writes of the deferred-feedback flag, with the same meaning as the field that
     * onConnectSuccess checks.
     */
    public static boolean isToFeedback(RegisterNameActivity activity) {
        return activity.isToFeedback;
    }

    public static void triggerLoginIM(RegisterNameActivity activity) {
        activity.loginIM();
    }

    public static void setToFeedback(RegisterNameActivity activity, boolean toFeedback) {
        activity.isToFeedback = toFeedback;
    }

    public static void triggerParseRegion(RegisterNameActivity activity, String url) {
        activity.parseRegion(url);
    }

    public static void triggerRequestTemporaryToken(RegisterNameActivity activity) {
        activity.requestTemporaryTokenAndRegister();
    }

    public static void triggerRetryLogoutIM(RegisterNameActivity activity) {
        activity.retryLogoutIM();
    }

    public static void triggerShowEditVcsTipDialog(RegisterNameActivity activity) {
        activity.showEditVcsTipDialog();
    }

    public static void triggerToFeedback(RegisterNameActivity activity) {
        activity.toFeedback();
    }

    /**
     * Returns the shared client on which the verification methods set the temporary token.
     */
    public static HttpClient getClient(RegisterNameActivity activity) {
        return activity.client;
    }

    /**
     * Returns the account from the last next-step attempt, or null before the first one.
     */
    public static String getRegName(RegisterNameActivity activity) {
        return activity.regName;
    }
}
