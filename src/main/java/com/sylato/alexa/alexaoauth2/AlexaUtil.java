package com.sylato.alexa.alexaoauth2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Linking the account with Alexa: the app's cloud is asked (with the account's credentials) for
 * the links that start the linking, which Util then opens in the Alexa app or in the browser.
 * Blocking: call it off the main thread.
 */
public class AlexaUtil {
    private static final String TAG = "AlexaUtil";
    private static final String ALEXA_PACKAGE = "com.amazon.dee.app";
    /** The first Alexa app version that links accounts app to app. */
    private static final long ALEXA_APP_TO_APP_MIN_VERSION = 866607211L;

    /**
     * The cloud's reply (JSON with alexa_app_url and lwa_fallback_url) to a link request for the
     * account on the app named app, or null when the request fails.
     */
    public String loginByPost(String username, String password, String app) {
        try {
            JSONObject body = new JSONObject();
            body.put("account", username);
            body.put("password", password);
            body.put("app", app);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(NewApiHttpClient.BASE_URL_UNI + "/alexa/account_link_url")
                    .post(RequestBody.create(body.toString(), MediaType.parse("application/json")))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                String text = response.body().string();
                JSONObject reply = new JSONObject(text);
                if (reply.optInt("code", -1) != 0) {
                    return null;
                }
                JSONObject data = reply.optJSONObject("data");
                return data != null ? data.toString() : null;
            }
        } catch (IOException | JSONException e) {
            LogUtils.eTag(TAG, "loginByPost " + e.getMessage());
            return null;
        }
    }

    /** The Alexa app is installed in a version that links accounts app to app. */
    public boolean doesAlexaAppSupportAppToApp(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(ALEXA_PACKAGE, 0);
            long version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            return version > ALEXA_APP_TO_APP_MIN_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
