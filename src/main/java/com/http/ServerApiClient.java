/*
 * Configures and hands out the shared default ApiService. It fills in device, app, language and
 * region context, picks the base server address by region, and attaches login credentials.
 * getApiService runs initServerApiCompanion when no user agent has been set yet. It also pushes
 * the current user token and the stored USER_UUID whenever the login token is empty. Base
 * addresses are stored with any trailing /api removed, while addApiSuffix adds it back for callers
 * that need it.
 */
package com.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.manager.UserManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;

import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.ApiServiceBase;
import com.sylato.util.MobileInfoUtils;

public class ServerApiClient {

    // 确保地址以 /api 结尾
    public static String addApiSuffix(String url) {
        // A null URL is returned unchanged, and a URL already ending in /api or /api/ is left as
        // is, so host/api/ stays host/api/ rather than gaining a second suffix.
        if (url != null && !url.endsWith("/api") && !url.endsWith("/api/")) {
            url += "/api";
        }
        return url;
    }

    public static ApiService getApiService() {
        // Login info is re-applied only while the token is empty, so once one is set the instance
        // is returned untouched. Context initialization is skipped once the service reports a user
        // agent.
        if (TextUtils.isEmpty(ApiService.Companion.getDefaultOne().getLoginToken())) {
            if (TextUtils.isEmpty(ApiService.Companion.getDefaultOne().getUserAgent())) {
                initServerApiCompanion();
            }
            String user_token = UserManager.getInstance().getUser()
                    .getUserToken();
            String user_uuid = PreferenceUtil.getInstance().getString(
                    "USER_UUID");
            ApiService.Companion.getDefaultOne()
                    .updateApiContextLoginInfo(user_token,
                            user_uuid);
        }
        return ApiService.Companion.getDefaultOne();
    }

    // 初始化 ServerApi 伴生对象
    public static void initServerApiCompanion() {
        String lang = UbiaUtil.getLanguage();
        String osVersion = android.os.Build.VERSION.RELEASE;
        String appName = "uboxpro";
        String appVersionName = UbiaUtil.getLocalVersionName(UbiaApplication.context);
        String phoneType = MobileInfoUtils.getMobileType();
        ApiService.Companion.getDefaultOne().initApiContext(osVersion, appName, appVersionName, phoneType);
        ApiService.Companion.getDefaultOne().updateApiContextLangAndRegion(lang, UbiaUtil.getRegionCode());
        // Region CN, compared case-insensitively, selects the CN base address, and every other
        // region code selects the UNI one.
        if (UbiaUtil.getRegionCode().equalsIgnoreCase("CN")) {
            ApiServiceBase.Companion.setGlobalBaseApi(removeApiSuffix(NewApiHttpClient.BASE_URL_CN));
        } else {
            ApiServiceBase.Companion.setGlobalBaseApi(removeApiSuffix(NewApiHttpClient.BASE_URL_UNI));
        }
        Log.d("ServerApiClient", "initServerApiCompanion  BaseApi = " + ApiServiceBase.Companion.getGlobalBaseApi());

        ApiServiceBase.Companion.useGlobalHttpClient(NewApiHttpClient.getOkHttpClient());
    }

    public static String removeApiSuffix(String url) {
        String suffix1 = "/api";
        String suffix2 = "/api/";

        if (url != null) {
            // The longer /api/ suffix is tested first so that host/api/ loses all five characters
            // and becomes host.
            if (url.endsWith(suffix2)) {
                return url.substring(0, url.length() - suffix2.length());
            } else if (url.endsWith(suffix1)) {
                return url.substring(0, url.length() - suffix1.length());
            }
        }
        return url;
    }

    public static void setServiceApiRegionCode(String regionCode) {
        String lang = UbiaUtil.getLanguage();
        ApiService.Companion.getDefaultOne().updateApiContextLangAndRegion(lang, regionCode);

        // Unlike initServerApiCompanion, this uses the passed region code rather than the stored
        // one. It must not be null, since equalsIgnoreCase is called on it.
        if (regionCode.equalsIgnoreCase("CN")) {
            ApiServiceBase.Companion.setGlobalBaseApi(removeApiSuffix(NewApiHttpClient.BASE_URL_CN));
        } else {
            ApiServiceBase.Companion.setGlobalBaseApi(removeApiSuffix(NewApiHttpClient.BASE_URL_UNI));
        }
        Log.d("ServerApiClient", "updateServiceApiRegionCode  BaseApi = " + ApiServiceBase.Companion.getGlobalBaseApi());

    }

    public static void setServiceApiUrl(String url) {
        // Any trailing /api or /api/ is removed before storing, matching the form the region-based
        // setters use.
        ApiServiceBase.Companion.setGlobalBaseApi(removeApiSuffix(url));
        Log.d("ServerApiClient", "setServiceApiUrl  BaseApi = " + ApiServiceBase.Companion.getGlobalBaseApi());

    }
}
