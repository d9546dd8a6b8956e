/*
 * Wraps the app's server API in one shared client: each public method turns a request bean or map
 * into JSON and posts it to a path resolved against a stored override, a country code or the
 * region. Two transports run side by side. One is a pair of loopj clients: client for the API
 * host, otherHostClient for outside hosts and downloads. The other is a static OkHttpClient built
 * by initOKHttp, which adds the call-context, token and user-agent headers to each request in
 * okPost and getOkHttpRequest. getInstance and initOKHttp must both run before any OkHttp-backed
 * call, because okHttpClient and activityHelper are static and start null. Async results reach the
 * caller's handler on the main thread, while the handler-less IM-file and device-service overloads
 * block and return parsed ResultBase values.
 */
package com.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfoBean;
import cn.sylato.bean.json.AccountLinkJsonBean;
import cn.sylato.bean.json.AccountPwdJsonBean;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.CVideoUrlBean;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBeanV2Request;
import cn.sylato.bean.json.DeregisterBean;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceNoticeBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.json.DynamicJsonBeanV2;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.bean.json.LoginAuthJsonBean;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.MTool;
import cn.sylato.bean.json.MobileInfo;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.bean.json.PtzSnapDownloadJson;
import cn.sylato.bean.json.PtzSnapUploadJson;
import cn.sylato.bean.json.PushChannelBean;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.json.SupportInfo;
import cn.sylato.bean.json.UConWorkModeBean;
import cn.sylato.bean.json.UpdateRemarkJsonBean;
import cn.sylato.bean.json.UpdateUserInfoJsonBean;
import cn.sylato.bean.json.UserAuthBean;
import cn.sylato.bean.json.VersionCheck;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.bean.json.sobot.ProductInfo;
import cn.sylato.bean.json.sobot.TicketBean;
import cn.sylato.bean.json.sobot.TicketTitleBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultGuestImFile;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.PlayerEventCheckShowNoNetDialog;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.MD5Util;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.cysatec.manager.ErrorInfoManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.http.intercepter.ApiErrorInterceptor;
import com.http.intercepter.AuthInterceptor;
import com.http.intercepter.HttpLoggingInterceptor;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sylato.serverapi.AppEventReporter;
import com.sylato.serverapi.RetryInterceptor;
import com.sylato.serverapi.RetryInterceptorOption;
import com.sylato.serverapi.type.UbiaAppEvent_AddDeviceWarn;
import com.sylato.util.MobileInfoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Kept as a process-wide singleton in httpClient. The URL builders read activityHelper, which only
 * getInstance creates, so an object made with the constructor alone cannot resolve URLs until
 * getInstance has run once.
 */
public class NewApiHttpClient {
    /**
     * The base URLs are public and not final, and the resolver methods read them at call time, so
     * a reassignment takes effect on the next request. getAbsoluteUrlCN reassigns BASE_URL_CN
     * itself when the test-server flag is set.
     */
    public static String BASE_URL_HTTP = "http://portal.service.example/api";
    public static String BASE_URL_TEST = "https://dev.service.example/api";
    public static String BASE_URL_UNI = "https://portal-uni.service.example/api";
    public static String BASE_URL_CN = "https://portal-cn.service.example/api";
    public static String BASE_URL_CN_TEST = "http://dev.service.example:8081/api";

    /**
     * Payment host roots. Unlike the API bases these end with a slash, so a path is appended
     * directly.
     */
    public static String BASE_URL_PAY = "https://pay.service.example/api/";
    public static String BASE_URL_PAY_HTTP = "http://pay.service.example/api/";

    /**
     * A template with {{lang}} and {{bird_name}} placeholders; nothing in this class substitutes
     * them.
     */
    public static String BIRD_WIKI_URL = "https://{{lang}}wikipedia.org/wiki/{{bird_name}} ";
    /**
     * Read by getSimAbsoluteUrl. The trailing slash lets querySimInfo append cardinfo directly.
     */
    private static String BASE_URL_SIM = "http://203.0.113.10:9001/api/";
    /**
     * Read by getSim2AbsoluteUrl; querySim2Info appends CardState after the trailing slash, both
     * for the signed URL and for the posted one.
     */
    private static final String BASE_URL_SIM2 = "http://api.iot400.com/api/";
    /**
     * SIM2_APPID goes into the signed header block and into a request header. SIM2_AppSecret is
     * the HMAC-SHA256 key used in getSim2Sign.
     */
    private static final String SIM2_APPID = "";
    private static final String SIM2_AppSecret = "";
    /**
     * querySimInfo sends both as query parameters; the password is sent only as the output of
     * MD5Util.string2MD5.
     */
    private static final String SIM_USERNAME = "sim_user";
    private static final String SIM_PASSWORD = "YOUR_SIM_PASSWORD";
    /**
     * Set on the first getInstance call and reused by every later call.
     */
    public static NewApiHttpClient httpClient;
    /**
     * Loopj client for the main API. addCommonHeaders adds its call-context and token headers to
     * this client object rather than to a single request.
     */
    public MyAsyncHttpClient client;
    // Requests to other hosts go through this one, without the headers (user token) that addCommonHeaders puts on client
    private MyAsyncHttpClient otherHostClient;
    /**
     * Reads stored config (API_URL, COUNTRYCODE, USER_UUID, USER_NAME) and shows messages.
     * getInstance creates it from the application context, and the URL builders and
     * getCommonHeadersCallContext dereference it.
     */
    public static ActivityHelper activityHelper;
    /**
     * Built by initOKHttp and null until then. Every okPost, the blocking IM-file and
     * device-service calls and updateLog call newCall on it, so initOKHttp must run first.
     */
    public static OkHttpClient okHttpClient;
    /**
     * Overwritten by every getAbsoluteUrl, getAbsoluteUrlV2 and getAbsoluteUrlV3 call with the
     * stored API_URL, so it is null whenever no override is stored.
     */
    public static String BASE_URL;
    /**
     * Server result codes. getErrMsg gives specific text only for ACCNoExist, ACCSelf,
     * VaildataError, SERVICETrialRepeat, SERVICEOpenFail and DEVNameTooLong; every other code,
     * including the rest declared here, gets the default text.
     */
    public static final int ErrorCodePermission = 10011;
    public static final int ErrorCode_ParmError = 10001;
    public static final int ErrorCode_UpdateFail = 10002;
    public static final int ErrorCode_SystemError = 10003;
    public static final int ErrorCode_TokenError = 10004;
    public static final int ErrorCode_MailFormatError = 10005;
    public static final int ErrorCode_VaildataSendFail = 10007;
    public static final int ErrorCode_VaildataError = 10008;
    public static final int ErrorCode_RepeatOperation = 10009;
    public static final int ErrorCode_DataNoExist = 10010;
    public static final int ErrorCode_VaildataOperation = 10013;
    public static final int ErrorCode_DeviceAppIdNoSupport = 10019;
    public static final int ErrorCode_APP_NO_SUPPORT_DEV = 30019;
    public static final int ErrorCode_FailedDeviceToken = 10015;
    public static final int ErrorCode_PhoneError = 10012;
    public static final int ErrorCode_ACCNoExist = 20002;
    /**
     * Holds the region most recently read by getCommonHeadersCallContext. The URL builders test it
     * after addCommonHeaders has refreshed it in the same call.
     */
    public String regionCode;

    public static final int ErrorCode_PWDError = 20005;
    public static final int ErrorCode_PWDErrorOld = 20006;

    public static final int ErrorCode_DEVUidEmp = 30001;
    public static final int ErrorCode_DEVNoExist = 30002;
    public static final int ErrorCode_SHAREAccEmp = 30003;
    public static final int ErrorCode_SHAREPwdEmp = 30004;
    public static final int ErrorCode_SHAREUnkown = 30005;
    public static final int ErrorCode_DEVNameTooLong = 30006;
    public static final int ErrorCode_Limit = 30008;
    public static final int ErrorCode_Import_Repeat = 30009;
    public static final int ErrorCode_Family_Invalid = 30012;
    public static final int ErrorCode_Device_Exist = 30011;


    public static final int ErrorCode_ACCSelf = 20001;
    public static final int ErrorCode_ACCExist = 20003;
    public static final int ErrorCode_ACCEmp = 20000;

    public static final int ErrorCode_PWDErrorRepeat = 20007;
    public static final int ErrorCode_PWDEmp = 20004;

    public static final int ErrorCode_SERVICEInvalid = 40000;
    public static final int ErrorCode_SERVICETrialRepeat = 40001;
    public static final int ErrorCode_SERVICEOpenFailAi = 40002;
    public static final int ErrorCode_SERVICEOpenFail = 40003;

    /**
     * Three-digit codes declared next to the server codes. None has a case in getErrMsg, so
     * passing one there yields the default text.
     */
    public static final int ErrorCode_WIFI_SCAN_TIMEOUT_501 = 501;
    public static final int ErrorCode_4G_SCAN_TIMEOUT_502 = 502;
    public static final int ErrorCode_BLE_GET_UID_TIMEOUT = 604;
    public static final int ErrorCode_WIFI_BLE_TIMEOUT = 601;
    public static final int ErrorCode_WIFI_NO_UID = 602;
    public static final int ErrorCode_DEV_HAS_BIND = 605;
    public static final int ErrorCode_WIFI_TEST_FFF = 603;
    public static final int ErrorCode_WIFI_ACC_FAIL = 606;
    public static final int ErrorCode_WIFI_PW_ERROR = 607;
    public static final int ErrorCode_WIFI_BLE_CONNECT_FAIL = 608;
    public static final int ErrorCode_WIFI_HOST_DISCONNET = 609;
    public static final int ErrorCode_WIFI_NOT_NET = 610;

    public static final int ErrorCode_4G_BLE_TIMEOUT = 701;
    public static final int ErrorCode_4G_DEV_CONNECT_SERVER_FAIL = 702;
    public static final int ErrorCode_4G_APN_FAIL = 703;
    public static final int ErrorCode_4G_RESPONSE_SIGNAL_WEAK = 704;
    public static final int ErrorCode_4G_PLAN_NO_ENOUGH = 705;
    public static final int ErrorCode_4G_MODEL_ERROR = 706;
    public static final int ErrorCode_4G_NO_SIM_CARD = 707;
    public static final int ErrorCode_4G_MAIN_LOST_CONNET = 708;
    public static final int ErrorCode_4G_HOST_CONNECTING = 709;
    public static final int ErrorCode_4G_NO_UID = 710;
    public static final int ErrorCode_4G_TEST_FFF = 711;
    public static final int ErrorCode_4G_ESIM_UPGRADE = 712;
    public static final int ErrorCode_4G_ESIM_NO_CARD = 713;
    public static final int ErrorCode_4G_SIM_NO_NET = 714;
    public static final int ErrorCode_4G_ESIM_NO_NET = 715;
    public static final int ErrorCode_4G_BLE_CONNECT_FAIL = 716;
    public static final int ErrorCode_4G_BLE_DEV_ERROR = 717;
    public static final int ErrorCode_4G_BLE_DEV_INFO_FAIL = 724;
    public static final int ErrorCode_4G_BLE_INIT_FAIL = 721;
    public static final int ErrorCode_4G_BLE_SEND_FAIL = 722;
    public static final int ErrorCode_4G_BLE_NO_PMS = 723;

    public static final int ErrorCode_4G_BLE_REGION_DIFF_MODEL = 761;
    public static final int ErrorCode_4G_BLE_REGION_DIFF_SIM = 762;
    public static final int ErrorCode_4G_SCAN_REGION_DIFF_MODEL = 763;
    public static final int ErrorCode_4G_SCAN_REGION_DIFF_SIM = 764;
    public static final int ErrorCode_4G_SUCCUSS_REGION_DIFF = 765;

    public static final int ErrorCode_P4P_DEV_EXSIT_803 = 803;
    public static final int ErrorCode_P4P_CONNECT_FAIL_2004 = 802;
    public static final int ErrorCode_P4P_CONNECT_FAIL_2003 = 805;
    public static final int ErrorCode_NET_CONNECT_FAIL = 804;
    public static final int ErrorCode_SCAN_CONNECT_FUNC_ERROR = 807;
    public static final int ErrorCode_SCAN_FUNC_TYPE_ERROR = 808;
    public static final int ErrorCode_P4P_CONNECT_2006 = 809;
    public static final int ErrorCode_P4P_CONNECT_MAXFAIL = 810;
    public static final int ErrorCode_P4P_CONNECT_TIMEOUT_2013 = 806;

    public static final int ErrorCode_BIND_FAIL_DEV_EXIST = 811;
    public static final int ErrorCode_BIND_RESULT_FAIL = 812;
    public static final int ErrorCode_BIND_ADD_SERFVER_FAIL = 813;
    public static final int ErrorCode_BIND_PARA_MISS = 814;
    public static final int ErrorCode_P4P_CONNECT_OUT_6 = 815;
    public static final int ErrorCode_BIND_TOKEN_FAIL = 816;

    public static final int ErrorCode_DEVNOTBIND = 30007;

    public static final int ErrorCode_SET_SERVER_NAME_FAIL = 748;
    public static final int ErrorCode_DEV_SEND_DATA_ERROR = 751;

    public static final int ErrorCode_DEV_SSL_BOOK_FAIL = 745;
    public static final int ErrorCode_DEV_SSL_CONFIG_FAIL = 746;
    public static final int ErrorCode_DEV_SSL_CONTENT_FAIL = 747;
    public static final int ErrorCode_DEV_SSL_SHAKE_FAIL = 749;
    public static final int ErrorCode_DEV_CONECT_RANDOM_FAIL = 744;

    public static final int ErrorCode_DEV_INIT_FAIL = 742;
    public static final int ErrorCode_SERVER_NTP_NO_SYNC = 741;
    public static final int ErrorCode_SERVER_BIND_FAIL = 743;

    public static final int ErrorCode_RELAY_HAS_BIND = 927;
    public static final int ErrorCode_RELAY_CAMERA_STATE_FAIL = 926;
    public static final int ErrorCode_RELAY_ADD_CAMERA_FAIL = 925;
    public static final int ErrorCode_RELAY_SCAN_TIMEOUT = 924;
    public static final int ErrorCode_RELAY_WIFI_PW_FAIL = 923;
    public static final int ErrorCode_RELAY_WIFI_SSID_FAIL = 922;
    public static final int ErrorCode_RELAY_BLE_CONNECT_FAIL = 902;
    public static final int ErrorCode_RELAY_GET_UID_FAIL = 903;
    public static final int ErrorCode_RELAY_TIMEOUT = 901;

    private static final String TAG = "NewApiHttpClient";
    /**
     * Replaced on each initOKHttp call with a new manager built from the application context.
     */
    public static ErrorInfoManager errorInfoManager;

    /**
     * Payment page addresses exposed as public statics; nothing in this class reads them.
     */
    public static String PAYPAL_URL_HTTP = "http://pay.service.example/paypal.html";
    public static String PP_URL = "https://pay.service.example/pingpong/#/pay";
    public static String P_URL = "https://pay.service.example/paypal.html";
    public static String P_URL_SUB = "https://pay.service.example/paypal_sub.html";
    public static String WP_URL = "https://portal-us.service.example/py_biz/us_channel_po.html";
    public static String S_URL = "https://portal-us.service.example/py_biz/us_channel_s.html";

    private String token;

    /**
     * Any code without a case keeps the hard-coded English default, and ctx is only read for the
     * mapped codes. Example: 40003 (SERVICEOpenFail) falls through to the same case as 40001 and
     * returns the comm_service_repeat string, while 501 returns the default.
     */
    public static String getErrMsg(Context ctx, int ErrCode) {
        String errMsg = "An error occurred";
        switch (ErrCode) {
            case ErrorCode_ACCNoExist:
                errMsg = ctx.getString(R.string.my_friend_add_exist);
                break;
            case ErrorCode_ACCSelf:
                errMsg = ctx.getString(R.string.comm_operation_self);
                break;
            case ErrorCode_VaildataError:
                errMsg = ctx.getString(R.string.comm_reset_validate_err);
                break;
            case ErrorCode_SERVICETrialRepeat:
            case ErrorCode_SERVICEOpenFail:
                errMsg = ctx.getString(R.string.comm_service_repeat);
                break;
            case ErrorCode_DEVNameTooLong:
                errMsg = ctx.getString(R.string.add_device_name_long);
                break;
            default:
                break;
        }
        return errMsg;
    }

    /**
     * Shows the getErrMsg text as a short toast; ctx must be able to resolve string resources.
     */
    public static void showErrMsg(Context ctx, int ErrCode) {
        CommToastUtil.showToast(ctx, getErrMsg(ctx, ErrCode), Toast.LENGTH_SHORT);
    }

    /**
     * Fills the two statics independently on first use. activityHelper is built from the
     * application context, not from any caller's context.
     */
    public static NewApiHttpClient getInstance() {
        if (httpClient == null) {
            httpClient = new NewApiHttpClient();
        }
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(UbiaApplication.context);
        }
        return httpClient;
    }

    /**
     * Builds the registry both loopj clients use: plain sockets on port 80 for http, and the
     * default SSL socket factory on port 443 for https. Any exception during setup returns null,
     * which the constructor passes on unchanged to MyAsyncHttpClient.
     */
    public static SchemeRegistry getSchemeRegistry() {

        try {
            // Default socket factory validates certificates and host names
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;

        } catch (Exception localException) {
            return null;
        }
    }

    /**
     * Creates the two loopj clients with identical settings and a 15 000 ms timeout. The OkHttp
     * client is not built here, so initOKHttp is a separate required step.
     */
    public NewApiHttpClient() {
        client = new MyAsyncHttpClient(getSchemeRegistry());
        client.setTimeout(15 * 1000);
        otherHostClient = new MyAsyncHttpClient(getSchemeRegistry());
        otherHostClient.setTimeout(15 * 1000);
    }

    /**
     * Sends the JSON text {} with no extra headers, for endpoints that take no body, such as
     * logout and getLocalCode.
     */
    private void okPost(String absoluteUrl, final AsyncHttpResponseHandler responseHandler) {
        okPost(absoluteUrl, null, "{}", responseHandler);
    }

    /**
     * Serialises the map with BeanToJson: an empty map becomes {} and, through Gson, a null map
     * becomes the JSON literal null.
     */
    private void okPost(String absoluteUrl, Map<String, String> body, final AsyncHttpResponseHandler responseHandler) {
        okPost(absoluteUrl, null, BeanToJson(body), responseHandler);
    }

    /**
     * Returns the Call so callers such as getCloudSaveListV2 can cancel it. The value is null when
     * the device is offline.
     */
    private Call okPost(String absoluteUrl, String json, final AsyncHttpResponseHandler responseHandler) {
        return okPost(absoluteUrl, null, json, responseHandler);
    }

    /**
     * Central OkHttp path. With no connectivity it posts PlayerEventCheckShowNoNetDialog on the
     * bus and returns null without touching the handler, so no start, failure or finish callback
     * fires. Headers are read when the request is built, before enqueue. Clearing the user right
     * after this returns therefore does not change the request already queued.
     */
    private Call okPost(String absoluteUrl, Map<String, String> header, String json, final AsyncHttpResponseHandler responseHandler) {
        if (!NetworkUtils.isConnected()) {
            RxBus.getDefault().post(new PlayerEventCheckShowNoNetDialog());
            return null;
        }
        // Removes and then adds User-Agent, so the request carries exactly the one value from
        // getUserAgent.
        Request.Builder request = new Request.Builder()
                .url(absoluteUrl)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .post(RequestBody.create(json,
                        MediaType.parse("application/json")));
        // Caller headers go in before the call context and the token. OkHttp's addHeader appends,
        // so a caller header with the same name is sent alongside the later one, not replaced.
        if (header != null) {
            Iterator<String> iterator = header.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.addHeader(key, header.get(key));
            }
        }
        request.addHeader("X-UbiaAPI-CallContext", getCommonHeadersCallContext());

        // The token header is sent only when UserManager holds a non-empty token, so signed-out
        // calls such as send_code or captcha go out without it.
        if (!StringUtils.isEmpty(UserManager.getInstance().getUser().getUserToken())) {
            request.addHeader("X-Ubia-Auth-UserToken", UserManager.getInstance().getUser().getUserToken());

        }
        // Start is signalled on the calling thread, before the request is queued.
        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }
        Call call = okHttpClient.newCall(request.build());

        // enqueue runs the call on OkHttp's dispatcher thread. Both callbacks re-post to the main
        // handler, so handler methods run on the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures report status -1 with no headers and no body,
                        // followed by onFinish.
                        responseHandler.onFailure(-1, null, null, e);
                        responseHandler.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read in full on the dispatcher thread before the thread switch,
                // because reading it is network I/O and the stream can only be consumed once. It
                // is decoded as UTF-8 here and turned back into bytes with getBytes for the
                // handler.
                final String body = new String(response.body().bytes(), "UTF-8");
                ThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Wrap the OkHttp headers as Apache headers for the legacy response handler
                            final Headers headers = response.headers();
                            final Header[] apacheHeaders = new Header[headers.size()];

                            for (int i = 0; i < headers.size(); i++) {
                                final String name = headers.name(i);
                                final String value = headers.value(i);

                                // Each wrapper captures one name/value pair. getElements returns
                                // an empty array, so a handler that parses header elements sees
                                // none.
                                apacheHeaders[i] = new Header() {

                                    @Override
                                    public String getName() {
                                        return name;
                                    }

                                    @Override
                                    public String getValue() {
                                        return value;
                                    }

                                    @Override
                                    public HeaderElement[] getElements() throws ParseException {
                                        return new HeaderElement[0];
                                    }
                                };
                            }
                            // Every status the server returns, including 4xx and 5xx, reaches
                            // onSuccess with its code. Only transport errors and exceptions thrown
                            // while delivering reach onFailure.
                            if (response.body() != null) {
                                responseHandler.onSuccess(response.code(), apacheHeaders, body.getBytes());
                            } else {
                                responseHandler.onSuccess(response.code(), apacheHeaders, (byte[]) null);
                            }
                            responseHandler.onFinish();
                        } catch (Exception e) {
                            // An exception from header wrapping or from the handler's onSuccess is
                            // reported as onFailure with the real status code; onFinish is not
                            // called on this path.
                            responseHandler.onFailure(response.code(), null, null, e);
                        }
                    }
                });

            }
        });
        return call;
    }

    /**
     * Builds the shared OkHttp client. Application interceptors run in the order added:
     * ApiErrorInterceptor sees each request first, then RetryInterceptor, then the optional
     * Chucker and logging interceptors, and AuthInterceptor last, just before the network. Calling
     * it again replaces okHttpClient and errorInfoManager for later requests, while calls already
     * queued keep the old client.
     */
    public void initOKHttp() {
        // Chucker keeps captured traffic for one hour, truncates bodies at 250 000 bytes and
        // redacts the named headers. It is attached only when the IS_OPEN_HTTP_LOG preference is
        // true.
        ChuckerCollector chuckerCollector = new ChuckerCollector(UbiaApplication.context, true, RetentionManager.Period.ONE_HOUR);
        ChuckerInterceptor chuckerInterceptor = new ChuckerInterceptor.Builder(UbiaApplication.context)
                .collector(chuckerCollector).maxContentLength(250000L)
                .redactHeaders("Auth-Token", "Bearer")
                .alwaysReadResponseBody(true).build();


        // Connect timeout is 30 s, write and read 15 s each. These apply to every okPost,
        // getOkHttpRequest and updateLog call, but not to okPutFile.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        ChuckerInterceptor finalChuckerInterceptor = chuckerInterceptor;
        final boolean isHttpLog = SPUtils.getInstance().getBoolean("IS_OPEN_HTTP_LOG", false);

        errorInfoManager = new ErrorInfoManager(UbiaApplication.context);
        builder.addInterceptor(new ApiErrorInterceptor());
        builder.addInterceptor(new RetryInterceptor(new RetryInterceptorOption(new Integer[]{15, 15, 15}), false));
        if (isHttpLog) {
            builder.addInterceptor(finalChuckerInterceptor);
        }
        if (UbiaApplication.SHOW_NET_LOG) {
            builder.addInterceptor(new HttpLoggingInterceptor());
        }
        builder.addInterceptor(new AuthInterceptor(UbiaApplication.context));
        okHttpClient = builder.build();
        // Sets the default User-Agent on both loopj clients. OkHttp requests set theirs per
        // request.
        setUserAgent();

    }

    /**
     * Returns null until initOKHttp has run.
     */
    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String BeanToJson(Object o) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o);
    }

    /**
     * Blocking PUT of a file on a fresh OkHttpClient: 60 s connect, 20 s read and write. It
     * bypasses the shared interceptors and adds no call-context, token or User-Agent header.
     * Running it on the main thread makes Android throw NetworkOnMainThreadException.
     */
    public Response okPutFile(String url, String contentType, File file) throws IOException {
        Request request = new Request.Builder()
                .header("content-type", contentType)
                .url(url)
                .put(RequestBody.create(file, MediaType.parse(contentType)))
                .build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build().newCall(request).execute();
    }

    // -------------------------------------------------Alexa-------------------------------------------------

    public void getAlexaStatus(final Context ctx, final AlexaJsonBean.Alexa alexa, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Goes through the loopj client. The URL argument is evaluated before post runs, and
        // getAbsoluteUrlV2 sets the call-context and token headers on client as a side effect, so
        // they are in place when the request is issued.
        client.post(ctx, getAbsoluteUrlV2("user/device-alexa"), getBodyTextAsJSON(BeanToJson(alexa)), "application/json", responseHandler);
    }

    public void alexaUpdate(final Context ctx, final AlexaJsonBean.AlexaUst alexaUpdate, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlV2("user/device-alexa-ust"), getBodyTextAsJSON(BeanToJson(alexaUpdate)), "application/json", responseHandler);
    }

    public void alexaAccountStatus(final Context ctx, final AlexaJsonBean.Alexa alexa, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Unlike the two calls above, this path is resolved with getAbsoluteUrl, without the v2
        // segment.
        client.post(ctx, getAbsoluteUrl("user/alexa_account_status"), getBodyTextAsJSON(BeanToJson(alexa)), "application/json", responseHandler);
    }

    public void accountLink(final Context ctx, final AccountLinkJsonBean accountLink, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/account_link"), getBodyTextAsJSON(BeanToJson(accountLink)), "application/json", responseHandler);
    }

    // -------------------------------------------------UserAuth-------------------------------------------------

    public void userAuth(final Context ctx, final UserAuthBean userAuth, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Uses the OkHttp path, so it gets the interceptors, the connectivity check and
        // per-request headers instead of the loopj client's stored headers.
        okPost(getAbsoluteUrl("user/auth"), BeanToJson(userAuth), responseHandler);
    }

    public void userAuthMail(UserAuthBean userAuth, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/auth-email"), BeanToJson(userAuth), responseHandler);

    }

    // -------------------------------------------------IM-------------------------------------------------

    public void getIMSession(final Context ctx, final Map<String, String> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMSession json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // req is logged in full, then serialised again by the Map overload of okPost.
        okPost(getAbsoluteUrl("user/usersupport/get_app_user_im_session"), req, responseHandler);
    }

    public void getIMToken(final Context ctx, final Map<String, String> req, final GsonHttpResponseHandler responseHandler) {
        Log.d("", "getIMToken json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // The GsonHttpResponseHandler is accepted where okPost expects an
        // AsyncHttpResponseHandler.
        okPost(getAbsoluteUrl("user/usersupport/get_app_user_im_token"), req, responseHandler);
    }

    public void getIMGroup(final Context ctx, final Map<String, String> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMGroup json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/usersupport/get_app_user_im_group"), req, responseHandler);
    }

    public void getIMGroupInfo(final Context ctx, final Map<String, Object> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMGroupInfo json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // req carries Object values, so it is serialised here and sent through the String overload
        // rather than the Map<String,String> one.
        okPost(getAbsoluteUrl("user/usersupport/get_im_groups_info"), BeanToJson(req), responseHandler);
    }

    public void getIMGroups(final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // A new empty map is posted, which BeanToJson writes as {}.
        okPost(getAbsoluteUrl("user/qry/usersupport/my_im_groups"), new LinkedHashMap<String, String>(), responseHandler);
    }

    public void getIMGroupsLastMsg(final Map<String, Object> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMGroupsLastMsg json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("pub/usersupport/get_im_groups_user_unread_count"), BeanToJson(req), responseHandler);
    }

    public void getIssueLightState(final GsonHttpResponseHandler responseHandler, final Map<String, Boolean> req) {
        // Takes the handler first and the request map second, the reverse of its neighbours.
        okPost(getAbsoluteUrl("/user/usersupport/get_issue_type_and_dev_light_state"), BeanToJson(req), responseHandler);
    }

    public void getIMGuestSession(final Context ctx, final Map<String, String> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMGuestSession json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("pub/usersupport/get_guest_session"), req, responseHandler);
    }

    public void getIMGuestInfo(Context ctx, Map<String, String> req, AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getIMGuestInfo json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("pub/usersupport/get_guest_im_info"), req, responseHandler);

    }

    /**
     * Blocking variant. It builds the request with getOkHttpRequest, executes it on the calling
     * thread and parses the whole body into ResultBase<ResultGuestImFile>. It returns null for an
     * empty body. A network IOException propagates, malformed JSON makes Gson throw, and the
     * connectivity check of okPost is skipped.
     */
    public ResultBase<ResultGuestImFile> putGuestImFile(final Map<String, String> req) throws IOException {
        Log.d("", "putGuestImFile json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        Request.Builder request = getOkHttpRequest(getAbsoluteUrl("pub/usersupport/put_guest_im_file"), null,
                BeanToJson(req));
        Call call = okHttpClient.newCall(request.build());
        Response httpresponse = call.execute();
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String body = new String(httpresponse.body().bytes());
        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument, so Gson can fill the
            // nested data type instead of a plain map.
            Type objectType = new TypeToken<ResultBase<ResultGuestImFile>>() {
            }.getType();
            return gson.fromJson(body, objectType);
        }
        return null;
    }

    /**
     * Same blocking flow as putGuestImFile against the signed-in path; getOkHttpRequest adds the
     * token header when one is set.
     */
    public ResultBase<ResultGuestImFile> putImFile(final Map<String, String> req) throws IOException {
        Log.d("", "putGuestImFile json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        Request.Builder request = getOkHttpRequest(getAbsoluteUrl("user/usersupport/put_im_file"), null,
                BeanToJson(req));
        Call call = okHttpClient.newCall(request.build());
        Response httpresponse = call.execute();
        String body = new String(httpresponse.body().bytes());
        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<ResultBase<ResultGuestImFile>>() {
            }.getType();
            return gson.fromJson(body, objectType);
        }
        return null;
    }

    /**
     * Blocking; parses into ResultBase<ResultGuestImFileUrl> and returns null on an empty body.
     */
    public ResultBase<ResultGuestImFileUrl> getGuestImFileUrl(final Map<String, String> req) throws IOException {
        Log.d("", "getGuestImFileUrl json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        Request.Builder request = getOkHttpRequest(getAbsoluteUrl("pub/usersupport/get_guest_im_file_url"), null,
                BeanToJson(req));
        Call call = okHttpClient.newCall(request.build());
        Response httpresponse = call.execute();
        String body = new String(httpresponse.body().bytes());
        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<ResultBase<ResultGuestImFileUrl>>() {
            }.getType();
            return gson.fromJson(body, objectType);
        }
        return null;
    }

    /**
     * Asynchronous counterpart of getImFileUrl, through okPost and the connectivity check.
     */
    public void getAsyncFileUrl(final Map<String, String> req, final AsyncHttpResponseHandler responseHandler) {
        Log.d("", "getGuestImFileUrl json:" + BeanToJson(req));
        okPost(getAbsoluteUrl("/user/usersupport/get_im_file_url"), BeanToJson(req), responseHandler);

    }

    /**
     * Blocking; same request shape and null-on-empty rule as getGuestImFileUrl, on the signed-in
     * path.
     */
    public ResultBase<ResultGuestImFileUrl> getImFileUrl(final Map<String, String> req) throws IOException {
        Log.d("", "getGuestImFileUrl json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        Request.Builder request = getOkHttpRequest(getAbsoluteUrl("user/usersupport/get_im_file_url"), null,
                BeanToJson(req));
        Call call = okHttpClient.newCall(request.build());
        Response httpresponse = call.execute();
        String body = new String(httpresponse.body().bytes());
        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<ResultBase<ResultGuestImFileUrl>>() {
            }.getType();
            return gson.fromJson(body, objectType);
        }
        return null;
    }

    /**
     * Blocking, on a pub path; the token header is still added when one is set.
     */
    public ResultBase<ResultGuestImFileUrl> getStaffAvatarUrl(final Map<String, String> req) throws IOException {
        Log.d("", "getGuestImFileUrl json:" + BeanToJson(req));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        Request.Builder request = getOkHttpRequest(getAbsoluteUrl("pub/usersupport/get_staff_avatar_url"), null,
                BeanToJson(req));
        Call call = okHttpClient.newCall(request.build());
        Response httpresponse = call.execute();
        String body = new String(httpresponse.body().bytes());
        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<ResultBase<ResultGuestImFileUrl>>() {
            }.getType();
            return gson.fromJson(body, objectType);
        }
        return null;
    }

    /**
     * Builds the same request okPost sends: one User-Agent, optional caller headers, call context
     * and a token when non-empty. It returns the builder, so the blocking methods can execute it
     * themselves.
     */
    private Request.Builder getOkHttpRequest(String absoluteUrl, Map<String, String> header, String json) {
        Request.Builder request = new Request.Builder()
                .url(absoluteUrl)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .post(RequestBody.create(json,
                        MediaType.parse("application/json")));
        if (header != null) {
            Iterator<String> iterator = header.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                request.addHeader(key, header.get(key));
            }
        }
        request.addHeader("X-UbiaAPI-CallContext", getCommonHeadersCallContext());
        if (!StringUtils.isEmpty(UserManager.getInstance().getUser().getUserToken())) {
            request.addHeader("X-Ubia-Auth-UserToken", UserManager.getInstance().getUser().getUserToken());
        }
        return request;
    }

    /**
     * Wraps the single id in a list: textId t1 gives {"text_ids":["t1"]}.
     */
    public void getLanguageContents(String textId, final GsonHttpResponseHandler responseHandler) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("text_ids", ArrayUtils.asArrayList(new String[]{textId}));
        LogUtils.iTag(TAG, "getLanguageContents = " + BeanToJson(map));
        okPost(getAbsoluteUrl("/pub/app/get_multi_language_contents"), BeanToJson(map), responseHandler);
    }

    // -------------------------------------------------Calendar-------------------------------------------------

    public void getCalendarEvent(final Context ctx, final CalendarJsonBean calendarEvent, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/event_calendar"), BeanToJson(calendarEvent), responseHandler);

    }

    // -------------------------------------------------ShareRight-------------------------------------------------

    public void getShareDeviceUser(final Context ctx, final ShareJsonBean.ShareDeviceUser device, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // The share calls all serialise their bean unchanged and go through okPost, differing only
        // in path.
        okPost(getAbsoluteUrl("user/device_shares"), BeanToJson(device), responseHandler);
    }

    public void deviceShareInfo(final Context ctx, final ShareJsonBean.ShareDeviceUser device, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device-share-info"), BeanToJson(device), responseHandler);
    }

    public void getPermissions(final Context ctx, final ShareJsonBean.SharePermission sharePermission, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Resolved directly under the API root, without the user/ prefix the other share paths
        // use.
        okPost(getAbsoluteUrl("share_permissions"), BeanToJson(sharePermission), responseHandler);
    }

    public void getVerifyShareDeviceList(final Context ctx, final ShareJsonBean.VerifyShareDeviceList verifyShareDeviceList, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device_share_tbc"), BeanToJson(verifyShareDeviceList), responseHandler);

    }

    public void shareDevice(final Context ctx, final ShareJsonBean.Share share, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device/share"), BeanToJson(share), responseHandler);

    }

    public void unShareDevice(final Context ctx, final ShareJsonBean.UnShare unshare, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device/unshare"), BeanToJson(unshare), responseHandler);

    }

    public void updateSharePermission(final Context ctx, final ShareJsonBean.ShareDeviceUser shareDeviceUser, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device-share-update"), BeanToJson(shareDeviceUser), responseHandler);

    }

    public void verifyShareDevice(final Context ctx, final ShareJsonBean.VerifyShare verifyShare, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // The v2 segment is part of the relative path; resolution still goes through
        // getAbsoluteUrl.
        okPost(getAbsoluteUrl("user/device/share_do/v2"), BeanToJson(verifyShare), responseHandler);

    }

    /**
     * The v3 segment sits inside the path string, not in getAbsoluteUrlV3.
     */
    public void checkVersionV3(final Map<String, Object> mapParam, final GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/qry/device/check_version/v3"), BeanToJson(mapParam), responseHandler);

    }

    public void getAppConfig(final Context ctx, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // No request bean is sent: the one-argument okPost posts {}.
        okPost(getAbsoluteUrl("app/getconfig"), responseHandler);

    }

    public void infoChanged(final InfoChangedBean json, final AsyncHttpResponseHandler responseHandler) {

        okPost(getAbsoluteUrl("user/noti/device/info_changed"), BeanToJson(json), responseHandler);

    }

    public void infoForAdd(final Map<String, Object> mapParam, final GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/qry/device/info_for_add"), BeanToJson(mapParam), responseHandler);
    }

    public void getDeviceServiceList(final Context ctx, final DeviceListJsonBean deviceList, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // This overload posts to user/faceId; the Map overloads further down use
        // user/qry/device/device_services.
        okPost(getAbsoluteUrl("user/faceId"), BeanToJson(deviceList), responseHandler);

    }

    /**
     * Defaults isNewOrder to false, which selects the v3 packages path.
     */
    public void query4GPackges(final Context ctx, final Card4GPackages card4g, AsyncHttpResponseHandler responseHandler) {
        query4GPackges(ctx, false, card4g, responseHandler);
    }

    /**
     * Fire-and-forget report: the handler only calls super.onStart and ignores success, so a
     * failed upload goes unnoticed. Platform is the SDK level number, for example 33, with brand
     * and model taken from Build.
     */
    public void sendMobileInfo(final Context ctx, final String method, String account) {
        MobileInfo mobileInfo = new MobileInfo();
        mobileInfo.setAccount(account);
        mobileInfo.setMethod(method);
        mobileInfo.setPlatform(Build.VERSION.SDK_INT);
        mobileInfo.setBrand(Build.BRAND);
        mobileInfo.setModel(Build.MODEL);

        sendMobileInfo(ctx, mobileInfo, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
            }
        });
    }

    /**
     * Goes through the loopj client with getBodyTextAsJSON, not okPost, so there is no
     * connectivity check.
     */
    public void sendMobileInfo(final Context ctx, final MobileInfo mobileInfo, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("mobile-info"), getBodyTextAsJSON(BeanToJson(mobileInfo)), "application/json", responseHandler);
    }

    /**
     * isNewOrder true queries the dev_noadd path, false the v3 path; both go through okPost.
     */
    public void query4GPackges(final Context ctx, final boolean isNewOrder, final Card4GPackages card4g, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        if (isNewOrder) {
            okPost(getAbsoluteUrl("user/qry/purchase/4g_packages_dev_noadd"), BeanToJson(card4g), responseHandler);
        } else {
            okPost(getAbsoluteUrl("user/qry/purchase/4g_packages/v3"), BeanToJson(card4g), responseHandler);
        }
    }

    /**
     * Same flag as query4GPackges, but orders use the loopj client, and the false branch resolves
     * with getAbsoluteUrlV2.
     */
    public void add4GOrder(final Context ctx, final boolean isNewOrder, final Card4GPackages.Order order, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        if (isNewOrder) {
            client.post(ctx, getAbsoluteUrl("user/order/card4g_order_create_dev_noadd"), getBodyTextAsJSON(BeanToJson(order)), "application/json", responseHandler);
        } else {
            client.post(ctx, getAbsoluteUrlV2("user/card4g-order-add"), getBodyTextAsJSON(BeanToJson(order)), "application/json", responseHandler);
        }
    }

    public void query4GCard(final Context ctx, final Card4GInfo card4GInfo, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/card/card4g_info/v2"), getBodyTextAsJSON(BeanToJson(card4GInfo)), "application/json", responseHandler);
    }

    public void freeTrial(final Context ctx, final DeviceServiceJsonBean.Request request, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/service_trial"), BeanToJson(request), responseHandler);
    }

    // -------------------------------------------------Device-------------------------------------------------

    public void setDeviceListOrdering(Map<String, Object> map, AsyncHttpResponseHandler responseHandler) {

        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // The map is serialised as given; its content is not checked here.
        okPost(getAbsoluteUrl("user/device/list_ordering"), BeanToJson(map), responseHandler);
    }

    public void addDevice(final Context ctx, final DeviceAddBean deviceAdd, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Resolved with getAbsoluteUrlV2, so for a stored API_URL of X the request goes to
        // X/api/v2/user/device-add.
        okPost(getAbsoluteUrlV2("user/device-add"), BeanToJson(deviceAdd), responseHandler);
    }

    public void addToken(final Context ctx, final DeviceAddBean.AddToken addToken, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // addToken and queryAddDevice send the same AddToken bean to two different paths.
        okPost(getAbsoluteUrl("user/device-add-token"), BeanToJson(addToken), responseHandler);
    }

    public void queryAddDevice(final Context ctx, final DeviceAddBean.AddToken addToken, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/qry/device/query_add_result"), BeanToJson(addToken), responseHandler);
    }

    public void updateDevice(final Context ctx, final DeviceEditBean deviceEdit, AsyncHttpResponseHandler responseHandler) {
        // Mutates the caller's bean: enable_dst is set to 1 when UbiaUtil reports daylight time at
        // the moment of the call, otherwise 0, before serialisation.
        deviceEdit.setEnable_dst(UbiaUtil.isDaylightTime() ? 1 : 0);
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/device_edit"), BeanToJson(deviceEdit), responseHandler);
    }

    public void getDynamicInfo(final Context ctx, final DynamicJsonBean dynamic, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Loopj client; getAbsoluteUrl refreshes the shared headers before post runs.
        client.post(ctx, getAbsoluteUrl("user/get_devices_dynamic_info"), getBodyTextAsJSON(BeanToJson(dynamic)), "application/json", responseHandler);
    }

    public void appForegroundAggregate(final Context ctx, final DynamicJsonBeanV2 dynamic, AsyncHttpResponseHandler responseHandler) {
        // No addCommonParams step; all header values come from okPost.
        okPost(getAbsoluteUrl("user/qry/aggregate/app_on_switch_foreground"), BeanToJson(dynamic), responseHandler);
    }

    public void pushChannelUpdate(final Context ctx, final PushChannelBean pushChannel, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Resolved with getAbsoluteUrlV3.
        client.post(ctx, getAbsoluteUrlV3("user/push_channel_update"), getBodyTextAsJSON(BeanToJson(pushChannel)), "application/json", responseHandler);
    }

    /**
     * The four preset-snap calls post their bean through the loopj client to get, put, confirm and
     * delete paths.
     */
    public void getPresetSnap(final Context ctx, final PtzSnapDownloadJson snap, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/get_ptz_snap"), getBodyTextAsJSON(BeanToJson(snap)), "application/json", responseHandler);
    }

    public void putPresetSnap(final Context ctx, final PtzSnapUploadJson snap, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/put_ptz_snap"), getBodyTextAsJSON(BeanToJson(snap)), "application/json", responseHandler);
    }

    public void confirmPresetSnap(final Context ctx, final PtzSnapUploadJson snap, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/confirm_ptz_snap"), getBodyTextAsJSON(BeanToJson(snap)), "application/json", responseHandler);
    }

    public void delPresetSnap(final Context ctx, final PtzSnapUploadJson snap, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/del_ptz_snap"), getBodyTextAsJSON(BeanToJson(snap)), "application/json", responseHandler);
    }

    // -------------------------------------------------Alarm-------------------------------------------------

    public void setDeviceNotice(final Context ctx, final DeviceNoticeBean deviceNoticeBean, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // setDeviceNotice and noticeSetting post to the same path with different bean types.
        client.post(ctx, getAbsoluteUrl("user/device-notice-setting"), getBodyTextAsJSON(BeanToJson(deviceNoticeBean)), "application/json", responseHandler);
    }

    public void noticeSetting(final Context ctx, final NoticeBean noticeSetting, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("user/device-notice-setting"), getBodyTextAsJSON(BeanToJson(noticeSetting)), "application/json", responseHandler);
    }


    public void noticeTypeSetting(final Context ctx, final NoticeBean noticeType, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Resolved with getAbsoluteUrlV2.
        client.post(ctx, getAbsoluteUrlV2("user/notice_type"), getBodyTextAsJSON(BeanToJson(noticeType)), "application/json", responseHandler);

    }

    public void notificationDetail(final Map<String, Object> mapParam, final GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/qry/notification/detail"), BeanToJson(mapParam), responseHandler);
    }

    public void notificationGet(final GsonHttpResponseHandler responseHandler) {
        // An empty map is sent, producing {}.
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        okPost(getAbsoluteUrl("user/qry/notification/get"), BeanToJson(mapParams), responseHandler);
    }

    public void getTicketTitle(final Context ctx, final TicketTitleBean ticketTitle, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);

    }

    public void getTicketProductInfo(final Context ctx, final ProductInfo productInfo, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrl("user/product_info"), BeanToJson(productInfo), responseHandler);
    }

    /**
     * Posts to an outside ticket host through otherHostClient, so none of the call-context or
     * user-token headers that addCommonHeaders sets on client are added. The token argument
     * travels in a per-request token header.
     */
    public void submitTicket(final Context ctx, String token, final TicketBean ticket, final AsyncHttpResponseHandler responseHandler) {
        String userName = activityHelper.getConfig("USER_NAME");
        // When the stored USER_NAME matches the pattern, the ticket's email field is replaced by
        // that name with a fixed prefix; otherwise the bean's own value is kept.
        if (RegexUtils.isMatch("", userName)) {
            ticket.setUser_emails("uboxpro_" + userName);
        }

        otherHostClient.post(ctx, "https://www.sobot.com/api/ws/5/ticket/save_user_ticket", new Header[]{new BasicHeader("token", token)}, getBodyTextAsJSON(BeanToJson(ticket)), "application/json", responseHandler);
    }

    public void queryAgent(final Context ctx, String token, final AsyncHttpResponseHandler responseHandler) {
        // A null entity posts no body; only the token header identifies the caller.
        otherHostClient.post(ctx, "https://www.sobot.com/api/chat/5/user/get_once_data", new Header[]{new BasicHeader("token", token)}, (HttpEntity) null, "application/json", responseHandler);
    }

    public void getSobotToken(final Context ctx, String fieldCode, AsyncHttpResponseHandler authInfoListener) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);

    }

    public void getSobotInfo(final Context ctx, final ProductInfo productInfo, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // Loopj client with the unversioned resolver.
        client.post(ctx, getAbsoluteUrl("user/online_service"), getBodyTextAsJSON(BeanToJson(productInfo)), "application/json", responseHandler);
    }

    public void getSupportInfo(final Context ctx, final SupportInfo supportInfo, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("app/customer_support_info"), getBodyTextAsJSON(BeanToJson(supportInfo)), "application/json", responseHandler);
    }

    public void getSupportInfoV2(final Context ctx, final SupportInfo supportInfo, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        // The v2 segment is part of the path string.
        client.post(ctx, getAbsoluteUrl("pub/app/customer_support_info/v2"), getBodyTextAsJSON(BeanToJson(supportInfo)), "application/json", responseHandler);
    }

    /**
     * Multipart upload of the file plus file_num_key. If the file cannot be opened, params.put
     * throws FileNotFoundException, which is printed, and the handler is never called, so no
     * start, failure or finish callback reaches the caller.
     */
    public void uploadTicketFile(File file, String token, final AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
            // file_num_key is MD5Util applied to the current time in milliseconds as decimal text,
            // so two uploads in the same millisecond share a key.
            params.put("file_num_key", MD5Util.string2MD5(System.currentTimeMillis() + ""));
            AsyncHttpClient.getUrlWithQueryString(true, "https://www.sobot.com/api/ws/5/ticket/user_upload_file", params);
            otherHostClient.post(null, "https://www.sobot.com/api/ws/5/ticket/user_upload_file", new Header[]{new BasicHeader("token", token)}, params, null, responseHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a hand-built JSON string through okPost instead of a serialised bean.
     */
    public void getDeviceApnInfo(final Context ctx, final String deviceuid, AsyncHttpResponseHandler responseHandler) {
        String jsonBody = "" + deviceuid + "\"}";
        okPost(getAbsoluteUrl("user/device/get_apn_info"), jsonBody, responseHandler);
    }

    /**
     * Applies to both loopj clients only; the OkHttp client keeps the timeouts set in initOKHttp.
     */
    public void setTimeout(int timeout) {
        client.setTimeout(timeout);
        otherHostClient.setTimeout(timeout);
    }

    public void fix4GAddDevice(final String deviceuid, AsyncHttpResponseHandler responseHandler) {
        String jsonBody = "" + deviceuid + "\"}";
        okPost(getAbsoluteUrl("user/device/try_fix_for_add_4g_device"), jsonBody, responseHandler);
    }

    public void getBindingInfo(final Context ctx, final String deviceuid, AsyncHttpResponseHandler responseHandler) {
        String jsonBody = "" + deviceuid + "\"}";
        // A raw JSON string wrapped by getBodyTextAsJSON for the loopj client.
        client.post(ctx, getAbsoluteUrl("user/device/get_binding_info"), getBodyTextAsJSON(jsonBody), "application/json", responseHandler);
    }

    public void getDeviceAddHelpDoc(final Map<String, Object> map, final GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/qry/device/add_help_doc"), BeanToJson(map), responseHandler);
    }
    public void getBindIssue(final Map<String, Object> map, final GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/qry/device/bind_issue"), BeanToJson(map), responseHandler);
    }

    public void getDiagHelpDoc(DiagHelpDocJsonBean diagHelpDocJsonBean, AsyncHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/device/get_dev_diag_help_doc"), BeanToJson(diagHelpDocJsonBean), responseHandler);
    }

    public void checkVersion(final Context ctx, final CheckVerJsonBean checkVersion, final AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlV2("user/check_version"), getBodyTextAsJSON(BeanToJson(checkVersion)), "application/json", responseHandler);
    }

    public void checkNewVersion(final Context ctx, final VersionCheck versionCheck, AsyncHttpResponseHandler responseHandler) {
        // getAbsoluteUrl runs twice in this method, once for the log text and once for the
        // request, each time refreshing the headers and BASE_URL.
        LogUtils.dTag("", "checkNewVersion json:" + getAbsoluteUrl("app/version_check") + BeanToJson(versionCheck));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrl("app/version_check"), getBodyTextAsJSON(BeanToJson(versionCheck)), "application/json", responseHandler);
    }

    public void removeAccount(final Context ctx, final DeregisterBean deregister, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlV2("user/revoke"), getBodyTextAsJSON(BeanToJson(deregister)), "application/json", responseHandler);
    }

    /**
     * The token header comes from UserManager when okPost builds the request, so clear the stored
     * user only after this call returns. The body is {}.
     */
    public void logout(final Context ctx, String token, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        okPost(getAbsoluteUrlV2("user/logout"), responseHandler);
    }

    public void activatePrepaidService(final Context ctx, final String iccid, AsyncHttpResponseHandler responseHandler) {
        // The second argument is used as the request URL as given and fetched with
        // otherHostClient, so no API headers are added.
        otherHostClient.get(ctx, iccid, responseHandler);
    }
    // -------------------------------------------------User-------------------------------------------------

    public void register(final Context ctx, final RegisterJsonBean registerJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        // Resolved with getAbsoluteUrlV2 here and getAbsoluteUrlV3 in registerV3; both post the
        // same bean.
        client.post(ctx, getAbsoluteUrlV2("register"), getBodyTextAsJSON(BeanToJson(registerJson)), "application/json", responseHandler);
    }

    public void registerV3(final Context ctx, final RegisterJsonBean registerJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        client.post(ctx, getAbsoluteUrlV3("register"), getBodyTextAsJSON(BeanToJson(registerJson)), "application/json", responseHandler);
    }

    public void getVerificationCode(final Context ctx, final RegisterJsonBean registerJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        // okPost; signed-out users send no token header.
        okPost(getAbsoluteUrl("pub/account/send_code"), BeanToJson(registerJson), responseHandler);
    }

    public void getVerificationImage(final Context ctx, final RegisterJsonBean registerJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        okPost(getAbsoluteUrl("pub/account/captcha"), BeanToJson(registerJson), responseHandler);
    }

    public void validVerificationCode(final Context ctx, final RegisterJsonBean registerJson, JsonHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        // Takes a JsonHttpResponseHandler, so loopj delivers the response parsed as JSON.
        client.post(ctx, getAbsoluteUrl("valid_code"), getBodyTextAsJSON(BeanToJson(registerJson)), "application/json", responseHandler);
    }

    public void requestTemporaryToken(final Context ctx, String token, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Posts empty form params; identity comes from the headers that getAbsoluteUrl has just
        // set on client.
        client.post(ctx, getAbsoluteUrl("temp_token"), params, responseHandler);
    }

    public void login(final Context ctx, final LoginJsonBean loginUser, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        // Login goes through the loopj client with the v3 resolver.
        client.post(ctx, getAbsoluteUrlV3("login"), getBodyTextAsJSON(BeanToJson(loginUser)), "application/json", responseHandler);
    }

    public void loginOpenAuth(final Context ctx, final LoginAuthJsonBean loginAuthJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        okPost(getAbsoluteUrl("login_openauth"), BeanToJson(loginAuthJson), responseHandler);
    }

    public void bindWxAccount(final Context ctx, final WxBindBean wxBindBean, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);

        // Uses a fixed absolute URL instead of a resolver, so API_URL and region settings do not
        // affect it.
        client.post(ctx, "https://wx.service.example/bind_wechat", getBodyTextAsJSON(BeanToJson(wxBindBean)), "application/json", responseHandler);
    }

    public void modifyPassword(final Context ctx, final AccountPwdJsonBean accountPwd, AsyncHttpResponseHandler responseHandler) {
        // Both plain passwords are replaced by Base64 of their HMAC-SHA1 digest, then rewritten by
        // get_replace_str. The caller's bean is mutated, so reusing it for a second call would
        // hash values that are already hashed.
        String pwdNew = new String(Base64.encode(hmac_sha1.getHmacSHA1(accountPwd.getPwd_new(), "")));
        pwdNew = get_replace_str(pwdNew);
        String pwdOld = new String(Base64.encode(hmac_sha1.getHmacSHA1(accountPwd.getPwd_old(), "")));
        pwdOld = get_replace_str(pwdOld);
        accountPwd.setPwd_new(pwdNew);
        accountPwd.setPwd_old(pwdOld);
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
        addCommonParams(mapParam);
        okPost(getAbsoluteUrl("user/modify_pwd"), BeanToJson(accountPwd), responseHandler);

    }

    public void resetPassword(final Context ctx, final AccountPwdJsonBean accountPwd, AsyncHttpResponseHandler responseHandler) {
        // Only the password field is hashed and rewritten in place; the request then goes through
        // the loopj client.
        String pwdNew = new String(Base64.encode(hmac_sha1.getHmacSHA1(accountPwd.getPassword(), "")));
        pwdNew = get_replace_str(pwdNew);
        accountPwd.setPassword(pwdNew);
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        client.post(ctx, getAbsoluteUrl("reset_pwd"), getBodyTextAsJSON(BeanToJson(accountPwd)), "application/json", responseHandler);
    }

    public void updateUserInfo(final Context ctx, final UpdateUserInfoJsonBean updateUserJson, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/update_user_info"), BeanToJson(updateUserJson), responseHandler);
    }

    public void getCurrentUser(final GsonHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        // Sends {} as the body; the user is identified only by the token header.
        okPost(getAbsoluteUrl("/user/account/get_current_user"), BeanToJson(mapParams), responseHandler);
    }

    public void getMyDeviceInfo(final Context ctx, final DeviceInfoBean deviceInfo, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        // The v2 segment is part of the path, resolved through getAbsoluteUrl.
        okPost(getAbsoluteUrl("v2/user/get_devices_info"), BeanToJson(deviceInfo), responseHandler);
    }

    public void getFriendList(final Context ctx, final FriendJsonBean friendRequest, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/friends"), BeanToJson(friendRequest), responseHandler);
    }

    public void addFriend(final Context ctx, final FriendJsonBean friendRequest, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/friend"), BeanToJson(friendRequest), responseHandler);
    }

    public void updateFriendRemark(final Context ctx, final UpdateRemarkJsonBean remark, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        client.post(ctx, getAbsoluteUrl("user/update_friend_remark"), getBodyTextAsJSON(BeanToJson(remark)), "application/json", responseHandler);
    }

    public void emailUserCandidates(final Context ctx, final FriendJsonBean friendRequest, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        client.post(ctx, getAbsoluteUrl("user/email_user_candidates"), getBodyTextAsJSON(BeanToJson(friendRequest)), "application/json", responseHandler);
    }

    /**
     * Needs a non-empty device uid and a uuid array with at least one element; an empty array
     * makes the [0] index throw ArrayIndexOutOfBoundsException. A null first element selects the
     * unversioned event_do path, a non-null one the v2 resolver.
     */
    public void deleteCloud(final Context ctx, final CloudSaveListJsonBean.DeleteCloud deleteCloud, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        if (!StringUtils.isEmpty(deleteCloud.getDevice_uid())) {
            if (deleteCloud.getUuid()[0] == null) {
                okPost(getAbsoluteUrl("user/event_do"), BeanToJson(deleteCloud), responseHandler);
            } else {
                okPost(getAbsoluteUrlV2("user/event_do"), BeanToJson(deleteCloud), responseHandler);
            }
        } else {
            // An empty uid sends nothing and shows only the generic failure message; the handler
            // gets no callback.
            activityHelper.showMessage(R.string.comm_fail);
        }
    }

    /**
     * Downloads through otherHostClient, so no API headers go to the file host. OnDownloadResultCB
     * has no finish callback, so callers learn the outcome only from onSuccess or onFailure.
     */
    public void downloadFile(final Context ctx, String fileUrl, final OnDownloadResultCB onDownloadResultCB) {
        AsyncHttpResponseHandler v = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Only status 200 is forwarded. Another success status such as 206 ends with no
                // callback at all.
                if (statusCode == 200) {
                    onDownloadResultCB.onSuccess(statusCode, headers, binaryData);
                }
            }

            @Override
            public void onFailure(int error_code, Header[] headers, byte[] binaryData,Throwable arg2) {
                onDownloadResultCB.onFailure(error_code, headers, binaryData, arg2);
            }

            @Override
            public void onStart() {
                onDownloadResultCB.onStart();
            }


        };
        otherHostClient.get(fileUrl, v);
    }

    public void cardUnlock(final Context ctx, final String cardNo, AsyncHttpResponseHandler responseHandler) {
        String json = "" + cardNo + "\"}";
        okPost(getAbsoluteUrl("user/card/unlock"), json, responseHandler);
    }

    public void getCloudSaveList(final Context ctx, final CloudSaveListJsonBean.CloudList cloudList, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/cloud_list"), BeanToJson(cloudList), responseHandler);
    }

    public void getCloudVideoUrl(final Context ctx, final CVideoUrlBean videoUrl, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        client.post(ctx, getAbsoluteUrl("user/qry/cloudvideo/get_video_url"), getBodyTextAsJSON(BeanToJson(videoUrl)), "application/json", responseHandler);
    }

    public void putEventTag(final Map<String, Object> mapParam, GsonHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("user/cloudvideo/put_event_tag"), BeanToJson(mapParam), responseHandler);
    }
    /**
     * Returns the OkHttp Call so a caller can cancel an in-flight page. It is null when offline,
     * and the handler is then never invoked.
     */
    public Call getCloudSaveListV2(final CloudSaveListJsonBeanV2Request cloudList, GsonHttpResponseHandler responseHandler) {
        return okPost(getAbsoluteUrl("user/qry/cloudvideo/list/v2"), BeanToJson(cloudList), responseHandler);
    }


    public void getFamilyList(final Context ctx, final FamilyJsonBean.FamilyList familyList, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/families"), BeanToJson(familyList), responseHandler);
    }

    public void family(final Context ctx, final FamilyJsonBean.Family family, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        client.post(ctx, getAbsoluteUrl("user/family"), getBodyTextAsJSON(BeanToJson(family)), "application/json", responseHandler);
    }

    public void addLocation(final Context ctx, final FamilyJsonBean.Family addLocation, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/account/add_location"), BeanToJson(addLocation), responseHandler);
    }

    public void getMyDeviceList(final Context ctx, final DeviceListJsonBean.DeviceList deviceList, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        // Device list through the loopj client with the bean as body; getMyDeviceListV2 below uses
        // OkHttp and sends {}.
        client.post(ctx, getAbsoluteUrl("user/device_list"), getBodyTextAsJSON(BeanToJson(deviceList)), "application/json", responseHandler);
    }

    public void getMyDeviceListV2(final Context ctx, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("v2/user/device_list"), responseHandler);
        // Runs after the request is queued; getAbsoluteUrl is called again only to build the log
        // text.
        LogUtils.dTag("", "getMyDeviceListV2  BaseApi Url:" + getAbsoluteUrl("v2/user/device_list"));
    }

    /**
     * Asynchronous form; the blocking overload below posts the same map to the same path.
     */
    public void getDeviceServiceList(final Map<String, Object> map, final GsonHttpResponseHandler handler) {
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<String, String>();
        addCommonParams(mapParams);
        okPost(getAbsoluteUrl("user/qry/device/device_services"), BeanToJson(map), handler);

    }

    /**
     * Blocking. It returns the fully parsed ResultBase when code is 0, a ResultBase carrying only
     * the code for any other value, and null when the body is empty or not valid JSON. A network
     * IOException propagates to the caller.
     */
    public ResultBase<DeviceServiceNewJsonBean> getDeviceServiceList(final Map<String, Object> map) throws IOException {
        Log.d("", "getDeviceServiceList json:" + BeanToJson(map));
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        LogUtils.dTag(TAG, "getDeviceService() 8888888888888");
        Request.Builder fileRequest = getOkHttpRequest(getAbsoluteUrl("user/qry/device/device_services"), null,
                BeanToJson(map));
        Response fileResponse = okHttpClient.newCall(fileRequest.build()).execute();
        String body = new String(fileResponse.body().bytes());
        LogUtils.dTag(TAG, "getDeviceService() 999999999999999");
        Log.d("svc..getDeviceServiceList", "response=" + body);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optInt returns 0 for a missing or non-numeric code, so such a body takes the
                // full-parse branch.
                int code = jsonObject.optInt("code");
                Gson gson = new Gson();
                if (0 == code) {
                    Type objectType = new TypeToken<ResultBase<DeviceServiceNewJsonBean>>() {
                    }.getType();
                    return gson.fromJson(body, objectType);
                } else {
                    ResultBase<DeviceServiceNewJsonBean> baseBean = new ResultBase<>();
                    baseBean.setCode(code);
                    return baseBean;
                }
            } catch (Exception e) {
                // Parse failures, including Gson errors, are logged here and fall through to the
                // null return.
                LogUtils.eTag(TAG, "crash", e.getMessage());
            }
        }
        return null;
    }

    public void ip2region(final Context ctx, boolean isExpat, RegionJsonBean region, AsyncHttpResponseHandler responseHandler) {
        if (isExpat) {
            okPost(getAbsoluteUrl(""), BeanToJson(region), responseHandler);
        } else {

            okPost(getAbsoluteUrl(""), BeanToJson(region), responseHandler);
        }
    }

    /**
     * The given URL is fetched as is on otherHostClient.
     */
    public void getParseRegion(final Context ctx, String url, AsyncHttpResponseHandler responseHandler) {
        otherHostClient.get(ctx, url, responseHandler);
    }

    /**
     * Resolution order: a stored API_URL wins; without it a stored COUNTRYCODE picks BASE_URL_CN
     * or BASE_URL_UNI; with neither, regionCode picks BASE_URL_CN (BASE_URL_TEST when
     * isUseTestServer is set) or BASE_URL_UNI. Example: a stored API_URL of X with user/auth gives
     * X/api/user/auth.
     */
    private String getAbsoluteUrl(String url) {
        // Must come first: besides setting the loopj headers, it refreshes regionCode through
        // getCommonHeadersCallContext, and the region test below reads that field.
        addCommonHeaders();

        // Re-read on every call, so a removed or changed API_URL setting takes effect on the next
        // request.
        BASE_URL = activityHelper.getConfig("API_URL");
        if (BASE_URL != null) {
            return BASE_URL + "/api/" + url;
        } else {
            String countryCode = activityHelper.getConfig("COUNTRYCODE");
            if (countryCode != null) {
                if (countryCode.equalsIgnoreCase("")) {
                    return BASE_URL_CN + "/" + url;
                } else {
                    return BASE_URL_UNI + "/" + url;
                }
            } else if ("".equalsIgnoreCase(regionCode)) {
                if (UbiaApplication.isUseTestServer) {
                    return BASE_URL_TEST + "/" + url;
                } else {
                    return BASE_URL_CN + "/" + url;
                }
            } else {
                return BASE_URL_UNI + "/" + url;
            }
        }
    }

    /**
     * The MTool calls resolve through getAbsoluteUrlCN, which ignores API_URL and region and does
     * not call addCommonHeaders.
     */
    public void importMtool(final Context ctx, final MTool.Request importMtoolReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN(""), getBodyTextAsJSON(BeanToJson(importMtoolReq)), "application/json", responseHandler);
    }

    public void loginMtool(final Context ctx, final MTool.User userReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt-login"), getBodyTextAsJSON(BeanToJson(userReq)), "application/json", responseHandler);
    }

    public void orderSimMtool(final Context ctx, final MTool.Order orderReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt/biz/card_service_add_order"), getBodyTextAsJSON(BeanToJson(orderReq)), "application/json", responseHandler);
    }

    public void orderMtool(final Context ctx, final MTool.Order orderReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt/biz/uid_service_add_order"), getBodyTextAsJSON(BeanToJson(orderReq)), "application/json", responseHandler);
    }

    /**
     * type sim, matched case-sensitively, selects the card service list; any other value selects
     * the uid list, and a null type throws NullPointerException.
     */
    public void serviceListMtool(final Context ctx, String type, final MTool.ServiceList serviceReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        if (type.equals("sim")) {
            client.post(ctx, getAbsoluteUrlCN("mt/biz/card_service_list"), getBodyTextAsJSON(BeanToJson(serviceReq)), "application/json", responseHandler);
        } else {
            client.post(ctx, getAbsoluteUrlCN("mt/biz/uid_service_list"), getBodyTextAsJSON(BeanToJson(serviceReq)), "application/json", responseHandler);
        }
    }

    /**
     * Takes a JsonHttpResponseHandler, so loopj delivers the response already parsed.
     */
    public void orderListMtool(final Context ctx, final MTool.OrderList orderReq, JsonHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt/biz/uid_service_order_list"), getBodyTextAsJSON(BeanToJson(orderReq)), "application/json", responseHandler);
    }

    public void unbindMtool(final Context ctx, final MTool.Request unbindReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt/unbind"), getBodyTextAsJSON(BeanToJson(unbindReq)), "application/json", responseHandler);
    }

    public void logoutMtool(final Context ctx, final MTool.User userReq, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlCN("mt/logout"), getBodyTextAsJSON(BeanToJson(userReq)), "application/json", responseHandler);
    }

    /**
     * When isUseTestServer is set, BASE_URL_CN itself is overwritten with BASE_URL_CN_TEST. The
     * change lasts for the process, so later getAbsoluteUrl fallbacks that read BASE_URL_CN also
     * go to that host, even after the flag is cleared.
     */
    private String getAbsoluteUrlCN(String url) {
        if (UbiaApplication.isUseTestServer) {
            BASE_URL_CN = BASE_URL_CN_TEST;
        }
        return BASE_URL_CN + "/" + url;
    }

    /**
     * Same decision tree and side effects as getAbsoluteUrl, including the BASE_URL write and
     * header refresh. For a stored API_URL of X it returns X/api/v2/ followed by url.
     */
    private String getAbsoluteUrlV2(String url) {

        addCommonHeaders();

        BASE_URL = activityHelper.getConfig("API_URL");

        if (BASE_URL != null) {
            return BASE_URL + "/api/v2/" + url;
        } else {
            String countryCode = activityHelper.getConfig("COUNTRYCODE");
            if (countryCode != null) {
                if (countryCode.equalsIgnoreCase("")) {
                    return BASE_URL_CN + "" + url;

                } else {
                    return BASE_URL_UNI + "" + url;

                }
            } else if ("".equalsIgnoreCase(regionCode)) {
                if (UbiaApplication.isUseTestServer) {
                    return BASE_URL_TEST + "/" + url;
                } else {
                    return BASE_URL_CN + "" + url;
                }
            } else {
                return BASE_URL_UNI + "" + url;
            }
        }
    }

    /**
     * Same decision tree as getAbsoluteUrl. For a stored API_URL of X it returns X/api/v3/
     * followed by url.
     */
    private String getAbsoluteUrlV3(String url) {
        addCommonHeaders();

        BASE_URL = activityHelper.getConfig("API_URL");
        if (BASE_URL != null) {
            return BASE_URL + "/api/v3/" + url;
        } else {
            String countryCode = activityHelper.getConfig("COUNTRYCODE");
            if (countryCode != null) {
                if (countryCode.equalsIgnoreCase("")) {
                    return BASE_URL_CN + "" + url;

                } else {
                    return BASE_URL_UNI + "" + url;

                }
            } else if ("".equalsIgnoreCase(regionCode)) {
                if (UbiaApplication.isUseTestServer) {
                    return BASE_URL_TEST + "/" + url;
                } else {
                    return BASE_URL_CN + "" + url;
                }
            } else {
                return BASE_URL_UNI + "" + url;
            }
        }
    }


    /**
     * Logs each value, then adds the signature headers on otherHostClient rather than on a single
     * request. querySim2Info calls it right before its post, after the signature is computed.
     */
    private void addSim2Headers(String md5, String appId, String nonceStr, String signHeader, String timestamp) {
        LogUtils.dTag("4G..Content-MD5", md5);
        LogUtils.dTag("", appId);
        LogUtils.dTag("", nonceStr);
        LogUtils.dTag("4G..X-Ca-Signature", signHeader);
        LogUtils.dTag("4G..X-Ca-Timestamp", timestamp);
        otherHostClient.addHeader("Content-MD5", md5);
        otherHostClient.addHeader("", appId);
        otherHostClient.addHeader("X-Ca-Nonce", nonceStr);
        otherHostClient.addHeader("X-Ca-Signature", signHeader);
        otherHostClient.addHeader("X-Ca-Timestamp", timestamp);
    }

    /**
     * Sets the call-context header and, when a token exists, the user-token header on client. The
     * nested getCommonHeadersCallContext call also updates regionCode.
     */
    private void addCommonHeaders() {
        client.addHeader("X-UbiaAPI-CallContext", getCommonHeadersCallContext());

        if (!StringUtils.isEmpty(UserManager.getInstance().getUser().getUserToken())) {
            client.addHeader("X-Ubia-Auth-UserToken", UserManager.getInstance().getUser().getUserToken());
        }

    }

    /**
     * Writes a DateUtil-formatted timestamp and platform Android into h, overwriting those keys if
     * present; the remaining keys get fixed values.
     */
    private void addCommonParams(LinkedHashMap<String, String> h) {
        h.put("timestamp", DateUtil.formatCommonHttpParamStyle(new Date().getTime()));
        h.put("platform", "Android");
        h.put("version", "");
        h.put("uuid", "");
        h.put("sign", "");
        h.put("app_id", "");
    }

    /**
     * The url argument is appended to the API root path and fetched with GET on client.
     */
    public void getZoneId(final Context ctx, String url, AsyncHttpResponseHandler responseHandler) {
        addCommonParams(new LinkedHashMap<String, String>());
        client.get(ctx, getAbsoluteUrl("" + url), responseHandler);
    }

    /**
     * No bean: the one-argument okPost posts {}.
     */
    public void getLocalCode(AsyncHttpResponseHandler responseHandler) {
        okPost(getAbsoluteUrl("pub/location/get_location_codes"), responseHandler);
    }

    /**
     * The raw Map is serialised by Gson as a JSON object of its entries.
     */
    public void getLocationGeocoding(final Context ctx, Map map, AsyncHttpResponseHandler responseHandler) {
        addCommonParams(new LinkedHashMap<String, String>());
        client.post(ctx, getAbsoluteUrl("pub/location/rev_geocoding"), getBodyTextAsJSON(BeanToJson(map)), "application/json", responseHandler);
    }

    /**
     * UbiaUtil.isCN selects the variant of the public IP lookup that asks for Chinese labels; both
     * variants go through otherHostClient without API headers.
     */
    public void getCountry(final Context ctx, AsyncHttpResponseHandler responseHandler) {
        if (UbiaUtil.isCN(ctx)) {
            otherHostClient.get(ctx, "http://ip-api.com/json/?lang=zh-CN", responseHandler);
        } else {
            otherHostClient.get(ctx, "http://ip-api.com/json", responseHandler);

        }
    }

    /**
     * Validates, then hands off to updateLog_svApi with a callback that only logs. A null or empty
     * map, or a missing event key, logs an error and sends nothing.
     */
    public void updateLog(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            String eventKey = params.get("");
            if (!TextUtils.isEmpty(eventKey)) {
                updateLog_svApi(eventKey, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.eTag(TAG, "updateLog failure" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        LogUtils.dTag(TAG, "updateLog onResponse ok");
                    }
                });
                return;
            }
            LogUtils.eTag(TAG, "updateLog failure not KEY_E");
            return;
        }
        LogUtils.eTag(TAG, "updateLog failure not Params");
    }

    /**
     * Adds app, OS, region, version, time and user uuid fields to the caller's map, mutating it.
     * The pairs then go out as a GET query string to the log host on okHttpClient, so they also
     * pass the shared interceptors. The result arrives on the given callback, on OkHttp's thread
     * rather than the main thread.
     */
    public void updateLog(Map<String, String> params, Callback callback) {
        try {
            StringBuffer query = new StringBuffer("?");
            if (params != null && params.size() > 0) {
                // A local regionCode shadows the field, so logging does not change the region used
                // by the URL builders.
                String regionCode = UbiaUtil.getRegionCode();
                params.put("", AppUtils.getAppName());
                if (LanguageUtils.getSystemLanguage() != null) {
                    params.put("", LanguageUtils.getSystemLanguage().getLanguage());
                }
                params.put("", Build.VERSION.RELEASE);
                params.put("", "android");
                params.put("", regionCode);
                params.put("", "app");
                params.put("", "" + System.currentTimeMillis());
                params.put("", "1");
                params.put("", UbiaUtil.getLocalVersionName(UbiaApplication.context));
                params.put("_uuid", activityHelper.getConfig("USER_UUID"));
                params.put("", "" + System.currentTimeMillis());
                // Pairs with an empty key or empty value are skipped, and each kept pair is
                // URL-encoded with a leading &. Example: a map holding only _uuid = a b yields
                // ?&_uuid=a+b.
                for (String key : params.keySet()) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(params.get(key))) {
                        query.append("&");
                        query.append(URLEncoder.encode(key, "UTF-8"));
                        query.append("=");
                        query.append(URLEncoder.encode(params.get(key), "UTF-8"));
                    }
                }
                LogUtils.dTag(TAG, "updateLog " + query.toString());
                Request.Builder request = new Request.Builder()
                        .url("https://log.service.example/ok" + query.toString())
                        .get();
                okHttpClient.newCall(request.build()).enqueue(callback);
                return;
            }
            LogUtils.eTag(TAG, "updateLog failure not Params");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, e.getMessage());
        }
    }

    /**
     * Same enrichment as updateLog with a callback, mutating the caller's map, but it forwards to
     * AppEventReporter instead of building a URL. Any exception is logged and the callback is
     * never invoked.
     */
    public void updateLog_svApi(String eventKey, Map<String, String> params, Callback callback) {
        if (params != null && !params.isEmpty()) {
            try {
                String regionCode = UbiaUtil.getRegionCode();
                params.put("", AppUtils.getAppName());
                if (LanguageUtils.getSystemLanguage() != null) {
                    params.put("", LanguageUtils.getSystemLanguage().getLanguage());
                }
                params.put("", Build.VERSION.RELEASE);
                params.put("", "android");
                params.put("", regionCode);
                params.put("", "app");
                params.put("", "" + System.currentTimeMillis());
                params.put("", "1");
                params.put("", UbiaUtil.getLocalVersionName(UbiaApplication.context));
                params.put("_uuid", activityHelper.getConfig("USER_UUID"));
                params.put("", "" + System.currentTimeMillis());
                // Flattened as key, value, key, value ...
                List<String> keyValues = new ArrayList<>();
                // Only pairs with a null value are dropped; empty values are kept. Example:
                // {_uuid=u1, x=null} becomes [_uuid, u1].
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        keyValues.add(entry.getKey());
                        keyValues.add(entry.getValue());
                    }
                }
                AppEventReporter.Companion.getDefaultOne().onEvent(eventKey, keyValues, callback);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.eTag(TAG, e.getMessage());
                return;
            }
        }
        LogUtils.eTag(TAG, "updateLog failure not Params");
    }

    /**
     * Turns the flat key, value list from ToLogParams into map pairs after the event-name entry.
     * The event name sits under the key that the one-argument updateLog reads, so a list pair with
     * that key replaces it.
     */
    public void updateAddDeviceWarnLog(UbiaAppEvent_AddDeviceWarn warn) {
        List<String> logParams = warn.ToLogParams();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("", "add_dev_warn");
        // Steps by two, so the list must have even length: an odd list makes get(i + 1) throw
        // IndexOutOfBoundsException. Example: [a, 1, b, 2] adds a=1 and b=2.
        for (int i = 0; i < logParams.size(); i += 2) {
            map.put(logParams.get(i), logParams.get(i + 1));
        }
        updateLog(map);
    }

    /**
     * Each call creates a new Cache object over the http_cache directory inside the app cache
     * directory.
     */
    private Cache getCache() {
        // 设置缓存路径、大小
        File cacheFile = new File(UbiaApplication.context.getCacheDir(), "http_cache");
        // 52428800 = 50 × 1024 × 1024 bytes, a 50 MiB limit.
        return new Cache(cacheFile, 52428800);
    }

    /**
     * Builds the X-UbiaAPI-CallContext value as &-separated fields: source, app name, version,
     * osver, region, os, uuid and lang. Values are appended without URL-encoding, and a null
     * USER_UUID config is written as the text null.
     */
    public String getCommonHeadersCallContext() {
        // Side effect that the URL builders depend on: the fresh region is stored in the field
        // before they test it.
        regionCode = UbiaUtil.getRegionCode();
        StringBuilder sb = new StringBuilder();
        sb.append("source=app").append("&");
        sb.append("app=").append("uboxpro").append("&");
        sb.append("").append(UbiaUtil.getLocalVersionName(UbiaApplication.context)).append("&");
        sb.append("osver=").append(android.os.Build.VERSION.RELEASE).append("&");
        sb.append("region=").append(regionCode).append("&");
        sb.append("os=").append("android").append("&");
        sb.append("uuid=").append(activityHelper.getConfig("USER_UUID")).append("&");
        // lang is only the language part of the default Locale, for example en, without a country.
        sb.append("lang=").append(Locale.getDefault().getLanguage()).append("");
        LogUtils.dTag("", "CallContext = " + sb.toString());

        return sb.toString();
    }


    public String getCharAndNumr(int n) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < n; i++) {

            String charOrNum = random.nextInt(2) % 2 != 0 ? "" : "";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (temp + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }


    /**
     * Rewrites Base64 text: + becomes -, / becomes _ and = becomes a comma. Example: ab+/cd==
     * becomes ab-_cd,,. A null argument is returned unchanged.
     */
    public String get_replace_str(String str) {
        if (str != null) {
            str = str.replace("+", "-");
            str = str.replace("/", "_");
            str = str.replace("=", ",");
        }
        return str;
    }

    /**
     * Builds the header block for the signature. It ends with the timestamp line plus a newline,
     * so querySim2Info can append the URL directly.
     */
    private String getSim2Headers(String appID, String nonceStr, String timestamp) {
        String headerString = "";
        headerString += appID;
        headerString += "";
        headerString += nonceStr;
        headerString += "\nX-Ca-Timestamp:" + timestamp + "\n";
        return headerString;
    }

    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * Returns Base64 of HMAC-SHA256 over the UTF-8 bytes of stringToSign, keyed with
     * SIM2_AppSecret. Any exception is printed and the fallback after the catch is returned, so a
     * signing failure still lets the request go out.
     */
    private String getSim2Sign(String stringToSign) {
        byte[] res = null;
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            byte[] secretByte = SIM2_AppSecret.getBytes("utf-8");
            SecretKey secretKey = new SecretKeySpec(secretByte, 0, secretByte.length, HMAC_SHA256);
            mac.init(secretKey);
            byte[] signData = stringToSign.getBytes("utf-8");
            res = mac.doFinal(signData);
            String resString = new String(new String(Base64.encode(res)).getBytes(), "utf-8");
            return resString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    private String getSim2AbsoluteUrl(String url) {
        return BASE_URL_SIM2 + url;
    }

    private String getSimAbsoluteUrl(String url) {
        return BASE_URL_SIM + url;
    }

    /**
     * Signs and posts a card-status query. The order matters: timestamp and nonce are fixed first,
     * then the body digest, then the string to sign. Only after signing are the headers added to
     * otherHostClient and the form posted. Exceptions are printed, and the handler is then not
     * called.
     */
    public void querySim2Info(String number, JsonHttpResponseHandler responseHandler) {
        try {
            String body = "" + number;

            String timestamp = Long.toString(System.currentTimeMillis());
            String nonceStr = getCharAndNumr(8);
            byte[] nonceStrByte = nonceStr.getBytes();
            nonceStr = new String(Base64.encode(nonceStrByte));

            // The text MD5Util returns is Base64-encoded again, as text bytes, for Content-MD5.
            String md5 = MD5Util.string2MD5(new String(body.getBytes(), "UTF-8"));
            md5 = new String(Base64.encode(md5.getBytes()));

            // The signed URL carries the body as a query string, while the request itself posts
            // the number as a form field to the URL without a query.
            String url = getSim2AbsoluteUrl("CardState") + "?" + body;

            // String to sign: md5 + "\n" + headers + url
            String headers = getSim2Headers(SIM2_APPID, nonceStr, timestamp);
            // The string to sign is md5, a newline, the header block, then the URL.
            String stringToSign = md5 + "\n" + headers + url;
            String signHeader = getSim2Sign(stringToSign);


            addSim2Headers(md5, SIM2_APPID, nonceStr, signHeader, timestamp);
            RequestParams params = new RequestParams();
            params.add("", number);
            otherHostClient.post(getSim2AbsoluteUrl("CardState"), params, responseHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void querySimInfo(final String number, final JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("username", SIM_USERNAME);
        params.add("password", MD5Util.string2MD5(SIM_PASSWORD));
        params.add("number", number);
        // RequestParams on a GET become the query string, so all three values travel in the URL.
        otherHostClient.get(getSimAbsoluteUrl("cardinfo"), params, responseHandler);

    }

    /**
     * Format is app name/version(Android-release device type). Version 1.2.3 on Android 13 with
     * device type X1 gives a value ending in /1.2.3(Android-13 X1).
     */
    public String getUserAgent() {
        return String.format("%s/%s(Android-%s %s)", "uboxpro", UbiaUtil.getLocalVersionName(UbiaApplication.context), Build.VERSION.RELEASE, MobileInfoUtils.getMobileType());
    }

    /**
     * Only the loopj clients hold a default User-Agent; OkHttp requests set theirs in okPost and
     * getOkHttpRequest.
     */
    public void setUserAgent() {
        client.setUserAgent(getUserAgent());
        otherHostClient.setUserAgent(getUserAgent());
    }

    /**
     * Loopj client with the v2 resolver.
     */
    public void setUConWorkMode(final Context ctx, final UConWorkModeBean extraData, AsyncHttpResponseHandler responseHandler) {
        LinkedHashMap<String, String> h = new LinkedHashMap<String, String>();
        addCommonParams(h);
        client.post(ctx, getAbsoluteUrlV2("user/device-extra-update"), getBodyTextAsJSON(BeanToJson(extraData)), "application/json", responseHandler);
    }

    /**
     * Callback used by downloadFile. onStart fires when the loopj request starts, onSuccess only
     * for status 200, and onFailure for any failure the loopj client reports.
     */
    public interface OnDownloadResultCB {
        void onStart();

        void onFailure(int error_code, Header[] headers, byte[] binaryData,Throwable arg2);

        void onSuccess(int statusCode, Header[] headers, byte[] binaryData);

    }

    /**
     * Wraps a JSON string as a UTF-8 ByteArrayEntity tagged application/json for loopj posts. Java
     * always supports UTF-8, so the catch only logs; a null jsonParams throws
     * NullPointerException.
     */
    private ByteArrayEntity getBodyTextAsJSON(String jsonParams) {
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonParams.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            return entity;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return entity;
        }
    }
}
