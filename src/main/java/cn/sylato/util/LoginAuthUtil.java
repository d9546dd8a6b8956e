/*
 * Signs a user in through Amazon or Facebook, trades the provider's access token with the app
 * server for a session, and stores that session on the device. On the Amazon path,
 * initAmazonLoginAuth registers a listener and loginAmazon starts authorization. Success leads to
 * fetchUserProfile, whose getToken result is posted into loginAuth. On the Facebook path,
 * initFacebookLoginAuth registers a callback and loginFacebook starts the flow; the token either
 * goes straight to loginAuth or back to the caller. loginAuth sends the token with the device's
 * push tokens, branches on the reply code, and on success hands everything to saveUserInfo.
 * Progress and results reach the caller only through the LoginAuthResultCallBack given to the
 * setter; logout and onDestroy undo the sign-in and the registrations.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.User;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.manager.UserManager;
import cn.sylato.push.PushManagement;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.http.HttpClient;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthReplyData;
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthRequest;
import com.sylato.serverapi.type.UbiaApiType_UserPushToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LoginAuthUtil {
    /**
     * Set only by initAmazonLoginAuth, together with activityHelper. loginAuth and saveUserInfo
     * use both, so that method must run before either login path, including Facebook.
     */
    private Context context;
    private CallbackManager facebookCallbackManager;
    private RequestContext requestContext;
    private LoginAuthResultCallBack loginAuthResultCallBack;
    /**
     * Result codes passed to OnLoginAuthResult. RESULT_FAIL comes from notifyLoginFailed and from
     * the Amazon errors. RESULT_CAMCEL comes only from the Amazon onCancel.
     */
    public static int RESULT_CAMCEL = -2;
    public static int RESULT_FAIL = -1;
    public static int RESULT_SUECCSS = 1;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initAmazonLoginAuth
     * registered.
     */
    InteractiveListener interactiveListener = null;

    private ActivityHelper activityHelper;

    /**
     * OnLoginAuthToken receives the provider name and raw token when Facebook login is not direct.
     * OnLoginAuthResult receives a result code and, for Amazon failures, the AuthError.
     * OnLoginLoadShow and OnLoginLoadDismiss bracket the server call in loginAuth.
     */
    public interface LoginAuthResultCallBack {
        void OnLoginAuthToken(String fromWhich, String token);

        void OnLoginAuthResult(int result, AuthError authError);

        void OnLoginLoadShow(String msg);

        void OnLoginLoadDismiss();
    }

    public void setLoginAuthResultCallBack(LoginAuthResultCallBack loginAuthResultCallBack) {
        this.loginAuthResultCallBack = loginAuthResultCallBack;
    }

    /**
     * Stores the context and request context and builds the ActivityHelper used by every later
     * step. It then registers one AuthorizeListener that the request context calls back when
     * authorization, started by loginAmazon, completes.
     */
    public void initAmazonLoginAuth(final Context context, RequestContext requestContext) {
        this.requestContext = requestContext;
        this.context = context;
        activityHelper = new ActivityHelper(context);
        interactiveListener = new AuthorizeListener() {

            @Override
            public void onError(final AuthError ae) {
                // The callback field is used without a null check here and in the cancel branch.
                // setLoginAuthResultCallBack must therefore be called before authorization
                // finishes.
                loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, ae);
            }

            @Override
            public void onCancel(AuthCancellation ac) {
                loginAuthResultCallBack.OnLoginAuthResult(RESULT_CAMCEL, null);
            }

            @Override
            public void onSuccess(final AuthorizeResult res) {
                // The token in res is not read here. fetchUserProfile asks AuthorizationManager
                // for it again with the same scopes.
                fetchUserProfile(context);
            }
        };
        this.requestContext.registerListener(interactiveListener);
    }

    public void loginAmazon() {

        try {
            // Requests the profile and postal code scopes, the same pair that fetchUserProfile
            // passes to getToken. The result arrives at the listener from initAmazonLoginAuth, so
            // that method must have run first.
            AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext)
                .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                    .build());
        }
        catch (Exception e) {
            // Any exception from building or starting the request is reported only as a short
            // message. No result callback is fired.
            new ActivityHelper(context).showMessage("init failed");
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh CallbackManager on each call. getCallbackManager hands it to the activity
     * for result forwarding. With loginDirectly true, the token goes to loginAuth here; otherwise
     * it is returned through OnLoginAuthToken for the caller to decide.
     */
    public void initFacebookLoginAuth(LoginButton fbLoginButton, final boolean loginDirectly) {
        facebookCallbackManager = CallbackManager.Factory.create();
        if (fbLoginButton != null) {
            // When a LoginButton is given, the callback is attached to the button, and the button
            // starts the flow itself.
            fbLoginButton.registerCallback(this.facebookCallbackManager,
                    new FacebookCallback<LoginResult>()
            {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    if (loginDirectly) {
                        loginAuth(loginResult.getAccessToken().getToken(), "facebook");
                    }
                    else {
                        loginAuthResultCallBack.OnLoginAuthToken("facebook",
                                loginResult.getAccessToken().getToken());
                    }
                    LogUtils.dTag("dev..",
                            "fb access_token received");

                }

                @Override
                public void onCancel() {
                    LogUtils.dTag("dev..", "fb onCancel!!!");
                }

                @Override
                public void onError(FacebookException exception) {
                    LogUtils.dTag("dev..",
                            "fb exception:" + exception.getMessage());
                }
            });
        }
        else {
            // Without a button, the same callback goes on the shared LoginManager, which is the
            // one loginFacebook drives.
            LoginManager.getInstance().registerCallback(facebookCallbackManager,
                    new FacebookCallback<LoginResult>()
            {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    if (loginDirectly) {
                        loginAuth(loginResult.getAccessToken().getToken(), "facebook");
                    }
                    else {
                        loginAuthResultCallBack.OnLoginAuthToken("facebook",
                                loginResult.getAccessToken().getToken());
                    }
                    LogUtils.dTag("dev..",
                            "fb access_token received");

                }

                @Override
                public void onCancel() {
                    LogUtils.dTag("dev..", "fb onCancel!!!");
                }

                @Override
                public void onError(FacebookException exception) {
                    LogUtils.dTag("dev..",
                            "fb exception:" + exception.getMessage());
                }
            });
        }
    }

    /**
     * Asks only for public_profile. The outcome reaches the callback registered in
     * initFacebookLoginAuth, and only if the activity passes its results to getCallbackManager().
     */
    public void loginFacebook(Activity activity) {

        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile"));

    }

    /**
     * save user info
     */
    private void saveUserInfo(final String usr, String pwd, String token,
            String deviceMAC, String account_id, String aiKey,
            String aiSecert, String cloudKey, String cloudSecert, String txKey,
            String txSecert, String kuid, String login_node, String amazon_token, String auth_source, String name, String api_url) {

        // Takes the current User from UserManager, changes it in place, and sets it back. All
        // other user fields are left as they were.
        User user = UserManager.getInstance().getUser();
        user.setUserName(usr);
        user.setUserToken(token);
        // loginAuth passes the server's token secret in this deviceMAC position, so that secret is
        // what gets stored here.
        user.setUserTokenSecret(deviceMAC);
        user.setAuthAccessToken(amazon_token);
        user.setAuthAccessSource(auth_source);
        user.setUserNickName(name);
        user.setSavepwd(true);
        UserManager.getInstance().setUser(user);
        UserManager.getInstance().resetDeviceAddTracking();
        activityHelper.saveConfig("TOKEN_TIME", System.currentTimeMillis() + "");
        // This must come before LAST_USER_NAME is overwritten. It copies the previous login's
        // name, so after two logins as a then b, LOGIN_USER_NAME holds a and LAST_USER_NAME holds
        // b.
        activityHelper.saveConfig("LOGIN_USER_NAME",
                activityHelper.getConfig("LAST_USER_NAME"));
        activityHelper.saveConfig("LAST_USER_NAME", usr);
        activityHelper.saveConfig("USER_UUID", account_id);
        // The fixed value "aws" is written whatever auth_source was, including "facebook".
        activityHelper.saveConfig("LAST_LOGIN_METHOD", "aws");
        activityHelper.saveConfig("AI_KEY", aiKey);
        activityHelper.saveConfig("AI_SECERET", aiSecert);
        activityHelper.saveConfig("CLOUD_KEY", cloudKey);
        activityHelper.saveConfig("CLOUD_SECERET", cloudSecert);
        activityHelper.saveConfig("TX_CLOUD_KEY", txKey);
        activityHelper.saveConfig("TX_CLOUD_SECERET", txSecert);
        activityHelper.saveConfig("USER_KUID_3", kuid);
        activityHelper.saveConfig("LOGIN_NODE", login_node);
        activityHelper.saveConfig("API_URL", api_url);
        P4PUserInfoUtil.setUserInfo(context, kuid);
        // Reads the token and USER_UUID back only after the lines above have stored them, so the
        // API context receives this login's values.
        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance().getUser().getUserToken(), new ActivityHelper(context).getConfig("USER_UUID"));
    }

    /**
     * Builds the open-auth request from the provider token, shows the loading indicator, attaches
     * push tokens, and sends it. The reply is handled on the main thread; code 0 saves the session
     * and the known error codes report failure.
     */
    public void loginAuth(String AccessToken, final String auth_source) {
        HttpClient cloudClient = HttpClient.getInstance();
        UbiaApiType_LoginOpenAuthRequest loginOpenAuthRequest = new UbiaApiType_LoginOpenAuthRequest();
        loginOpenAuthRequest.app = "uboxpro";
        loginOpenAuthRequest.app_version = UbiaUtil.getLocalVersionName(context);
        loginOpenAuthRequest.access_token = AccessToken;
        loginOpenAuthRequest.device_type = 1L;
        loginOpenAuthRequest.lang = Locale.getDefault().getLanguage();
        loginOpenAuthRequest.source = auth_source;
        loginOpenAuthRequest.brand = android.os.Build.BRAND;
        // The loading indicator is shown here. It is dismissed on a successful reply, a stream
        // error, or the server error codes handled below.
        if (null != loginAuthResultCallBack)
            loginAuthResultCallBack.OnLoginLoadShow(context.getString(R.string.comm_com_wait));
        // The returned handle ties this login to the push token state. doFinally releases it
        // whether the call succeeds or errors. Only code 0 marks the tokens as accepted.
        PushManagement.PushTokenLogin callback = PushManagement.beginPushTokenLogin();
        loginOpenAuthRequest.push = new ArrayList<>();
        // Channels with an empty token are skipped by addPushToken. For example, two channels
        // where one token is empty give a list of one entry.
        PushManagement.getPushChannelTokens(context).forEach(channelToken-> addPushToken(loginOpenAuthRequest.push, channelToken.channel_name, channelToken.token));

        // The network call runs on the IO scheduler and the reply is observed on the main thread.
        // That is why the callback methods and activityHelper messages can run directly below.
        ServerApiClient.getApiService().callLoginWithOpenauth(loginOpenAuthRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> PushManagement.finishPushTokenLogin(callback)).subscribe((BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data> response) -> {
            try {
                // A null response returns without dismissing the indicator or reporting a result.
                if (response == null)
                    return;
                switch (response.getCode()) {
                    case 0: {
                        UbiaApiType_LoginOpenAuthReplyData.Data data = response.getData();
                        Map<String, Object> appConfig = data.app_config;
                        String aiKey = "";
                        String aiSecert = "";
                        String cloudKey = "";
                        String cloudSecert = "";
                        String txKey = "";
                        String txSecert = "";
                        String userName = data.user_email;
                        // app_config is a generic map. It is turned into JSON text and parsed by
                        // Gson into AppConfigBean, and the six key and secret values are read from
                        // that bean. A missing or empty map leaves all six as empty strings.
                        if (appConfig != null && appConfig.size() > 0) {
                            try {
                                Gson gson = new Gson();
                                JSONObject json = new JSONObject(data.app_config);
                                String jsonString = json.toString();
                                LoginJsonBean.Result.Data.AppConfigBean appConfigBean = gson
                                        .fromJson(
                                                jsonString,
                                                LoginJsonBean.Result.Data.AppConfigBean.class);
                                LoginJsonBean.Result.Data.AppConfigBean.AiBean a_iBean = appConfigBean
                                        .getAi();
                                LoginJsonBean.Result.Data.AppConfigBean.CloudBean cloudBean = appConfigBean
                                        .getCloud();
                                LoginJsonBean.Result.Data.AppConfigBean.TxBean txCloudBean = appConfigBean
                                        .getTencent_cloud();
                                // values read before a failure are kept, the rest stay empty
                                aiKey = a_iBean.getKey();
                                aiSecert = a_iBean.getSecret();
                                cloudKey = cloudBean.getKey();
                                cloudSecert = cloudBean.getSecret();
                                txKey = txCloudBean.getKey();
                                txSecert = txCloudBean.getSecret();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Boolean isGDPer = data.prompt_unlinked_email_account; //是否GDPer
                        final String uuid = data.uuid;
                        final String token = data.Token;
                        final String secret = data.Token_secret;
                        final String aws_kuid = data.kuid;
                        // This throws ArithmeticException if the notice type does not fit in an
                        // int. The outer catch then logs it and reports the login as failed.
                        int messageType = Math.toIntExact(data.notice_type);
                        String login_node = data.login_node;
                        Map<String, Object> extra = data.extra;
                        String nickname = (String) extra.get("display_name");
                        // The HTTP client gets the new token and secret before anything is saved,
                        // so requests made during the save steps already carry them.
                        cloudClient.setToken(token, secret);
                        // When svcloc is absent, the stored API_URL is reused, so saveUserInfo
                        // writes back the same value.
                        String api_url = data.svcloc != null ? data.svcloc.api_dn : activityHelper.getConfig("API_URL");
                        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", messageType);
                        // Only a notice type of exactly 1 turns keep-live on. For example, 1 gives
                        // true, while 0 or 2 give false.
                        if (messageType == 1){
                            SharedPreferencesMaganger.setKeepLive(context, true);
                        }else {
                            SharedPreferencesMaganger.setKeepLive(context, false);
                        }

                        // Each payment URL is replaced only when the server sends a non-empty
                        // value; otherwise the static keeps its earlier value.
                        if (data.svcloc != null){
                            if (!TextUtils.isEmpty(data.svcloc.pay)) {
                                NewApiHttpClient.WP_URL =  data.svcloc.pay;
                            }
                            if (!TextUtils.isEmpty(data.svcloc.pay_sub)) {
                                NewApiHttpClient.P_URL_SUB = data.svcloc.pay_sub;
                            }
                        }
                        // The pwd argument is passed as an empty string. The provider token is
                        // passed as amazon_token for both Amazon and Facebook logins.
                        saveUserInfo(userName, "", token, secret, uuid, aiKey,
                                aiSecert, cloudKey, cloudSecert, txKey, txSecert,
                                aws_kuid, login_node, AccessToken, auth_source, nickname, api_url);
                        // Runs after saveUserInfo, so the push tokens are accepted once the new
                        // user is stored.
                        PushManagement.onLoginPushTokensAccepted(this.context, callback);
                        SharedPreferencesMaganger.setWeakSignalNoticeShown(this.context,false);
                        SharedPreferencesMaganger.setUserAuth(this.context, userName, 1); //3rd判断
                        LogUtils.dTag("loginV3", "loginAuth email:" + userName);
                        UbiaApplication.isGetDeviceList = true;
                        if (null != loginAuthResultCallBack) {
                            // The result code here is 1 when the server asks to prompt for an
                            // unlinked email, otherwise 0; both open the main screen. A cancel
                            // (RESULT_CAMCEL) is negative and leaves the user on sign-in.
                            loginAuthResultCallBack.OnLoginAuthResult(isGDPer?1:0, null);
                            loginAuthResultCallBack.OnLoginLoadDismiss();
                        }
                        break;
                    }
                    // This case, 20005 and 10001 each show their own message and then report
                    // RESULT_FAIL and dismiss the indicator through notifyLoginFailed. The default
                    // case does the same with a generic message.
                    case 20002: {
                        // 用户已存在，请换名字
                        activityHelper.showMessage(context.getString(R.string.my_friend_add_exist));
                        notifyLoginFailed();
                        break;
                    }
                    case 20005: {
                        // 邮箱或密码错误
                        activityHelper.showMessage(context.getString(R.string.login_pwd_err));
                        notifyLoginFailed();
                        break;
                    }
                    case 10001: {
                        // 用户名或密码错
                        activityHelper.showMessage(context.getString(R.string.login_password_incorrect));
                        notifyLoginFailed();
                        break;
                    }
                    // Switches the API region and retries with the same token. A COUNTRYCODE of
                    // "2D" moves to US and anything else moves to CN. The new code is the region's
                    // number in uppercase hex; for example, 26 would be saved as "1A".
                    case 20016: {
                        // login fail retry
                        String code = activityHelper.getConfig("COUNTRYCODE");
                        if (code.equals("2D")) {
                            ServerApiClient.setServiceApiRegionCode("US");
                            code = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("US")).toUpperCase();
                            activityHelper.saveConfig("COUNTRYCODE", code);
                        } else {
                            ServerApiClient.setServiceApiRegionCode("CN");
                            code = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();
                            activityHelper.saveConfig("COUNTRYCODE", code);
                        }
                        // The recursive call shows the loading indicator again and sends a new
                        // request. Another 20016 reply repeats the region switch.
                        loginAuth(AccessToken, auth_source);
                        break;
                    }
                    default: {
                        // 登陆失败，请重试
                        activityHelper.showMessage(R.string.login_fail);
                        notifyLoginFailed();
                        break;
                    }

                }
            } catch (Exception e) {
                // Any exception while handling the reply, including a failed cast or the
                // toIntExact overflow, ends here and is reported as RESULT_FAIL.
                LogUtils.eTag("LoginUtil",
                        "callGetIMGroup onSuccess but Exception:" + e.getMessage() + e.getCause());
                e.printStackTrace();
                notifyLoginFailed();
            }

        }, throwable -> {
            // A transport or stream error dismisses the indicator and shows a message.
            // OnLoginAuthResult is not called on this path.
            LogUtils.eTag("LoginUtil", "loginAuth throwable:" + throwable.getMessage() + throwable.getCause());
            if (null != loginAuthResultCallBack)
                loginAuthResultCallBack.OnLoginLoadDismiss();
            activityHelper.showMessage(R.string.login_fail_2);
            throwable.printStackTrace();
        });
    }

    /**
     * Does nothing when no callback is set. Otherwise it reports RESULT_FAIL with no AuthError,
     * then dismisses the indicator in that order.
     */
    private void notifyLoginFailed() {
        if (null != loginAuthResultCallBack) {
            loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, null);
            loginAuthResultCallBack.OnLoginLoadDismiss();
        }
    }

    /**
     * Adds one channel and token entry to the list. A token that StringUtils treats as empty is
     * skipped, so the server never receives blank tokens.
     */
    private static void addPushToken(List<UbiaApiType_UserPushToken> tokens, String channel, String token) {
        if (StringUtils.isEmpty(token))
            return;
        UbiaApiType_UserPushToken tk = new UbiaApiType_UserPushToken();
        tk.channel = channel;
        tk.token = token;
        tokens.add(tk);
    }

    /**
     * Clears account state, then signs out of both providers. The device database and cache
     * cleanup runs inside the session reset callback, not directly in this call.
     */
    public void logout(Context context){

        DeviceManagerment.accountSession.reset(()->{
            DeviceDB deviceDb = new DeviceDB(context);
            deviceDb.cleanDevice();
            deviceDb.cleanBoxDevice();
            DeviceManagerment.clearAccountDeviceCache();
            UserManager.getInstance().setObserverDeviceUid(null);
            // Set back to true here, the same value a successful login sets.
            UbiaApplication.isGetDeviceList = true;
        });
        DebugCountryCode.clear();
        // AUTH_SOURCE is cleared to an empty string here, while the other stored login keys are
        // left untouched.
        PreferenceUtil.getInstance().putString("AUTH_SOURCE", "");

        //facebook logout
        LoginManager.getInstance().logOut();
        // Amazon logout
       try {
           // signOut is wrapped in a try block, so a failure to start it cannot stop logout. Its
           // own success or error is only logged.
           AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
               @Override
               public void onSuccess(final Void ignore) {
                   LogUtils.dTag("dev..", "onSuccess clearing authorization stat");
               }

               @Override
               public void onError(final AuthError ae) {
                   // log an error
                   LogUtils.dTag("dev..", "Error clearing authorization state.",
                           ae);
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Returns null until initFacebookLoginAuth has run. The activity forwards its results to this
     * object so the Facebook callbacks fire.
     */
    public CallbackManager getCallbackManager() {
        return facebookCallbackManager;
    }

    /**
     * Undoes the two registrations, each only if it was made. The Facebook callback is removed
     * from LoginManager and the Amazon listener from the request context.
     */
    public void onDestroy() {
        if (facebookCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
        }
        if (requestContext != null && interactiveListener != null) {
            requestContext.unregisterListener(interactiveListener);
        }
    }

    /**
     * Starts two independent requests: a profile fetch and a token fetch. Only the token fetch
     * continues the login, so it goes ahead whether or not the profile fetch succeeds.
     */
    public void fetchUserProfile(final Context context) {
        com.amazon.identity.auth.device.api.authorization.User.fetch(context,
                new Listener<com.amazon.identity.auth.device.api.authorization.User, AuthError>() {
            // get name
            @Override
            public void onSuccess(final com.amazon.identity.auth.device.api.authorization.User user) {
                final String name = user.getUserName();
                // get email
                final String email = user.getUserEmail();
                final String uuid = user.getUserId();
                final String homespace = user.getUserPostalCode();
            }

            @Override
            public void onError(final AuthError ae) {
                LogUtils.dTag("dev..", "fetch user profile failed", ae);
            }
        });
        AuthorizationManager.getToken(context, new Scope[]{
                ProfileScope.profile(), ProfileScope.postalCode()
        }, new Listener<AuthorizeResult, AuthError>() {
            @Override
            public void onSuccess(final AuthorizeResult result) {
                // A success without an access token is reported as RESULT_FAIL without an
                // AuthError.
                if (result.getAccessToken() != null) {
                    // The token callback is not tied to the main thread. Posting to the main
                    // handler runs loginAuth there, where it calls the UI callbacks and starts the
                    // request.
                    final Handler handler = ThreadUtils.getMainHandler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtils.dTag("dev..",
                                    "onSuccess getToken");
                            loginAuth(result.getAccessToken(), "aws");
                        }
                    });

                }
                else {
                    loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, null);
                }
            }

            @Override
            public void onError(final AuthError ae) {

                // Passes the AuthError through, so the caller can tell a token failure from the
                // null-token case above.
                loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, ae);
            }
        });
    }

}
