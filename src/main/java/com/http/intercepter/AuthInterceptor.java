/*
 * Checks successful responses for an application-level session-expiry code and prompts the user to
 * log in again. Only small bodies are examined, and they are peeked rather than consumed, so the
 * response returned to the caller is still fully readable. When code 10004 is found, it shows a
 * login-timeout dialog on the current activity. If no usable activity exists, it posts a
 * TokenTimeOutEvent instead.
 */
package com.http.intercepter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.mv.data.busevent.TokenTimeOutEvent;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理token,如果token失效，需要重新登录
 */
public class AuthInterceptor implements Interceptor {

    private Context context;
    /**
     * Bodies with a known length of 1024 bytes or more are skipped, and bodies of unknown length
     * are peeked up to this many bytes.
     */
    private final long MAX_LENGTH = 1024L;

    public AuthInterceptor(Context context) {
        // 使用 Application Context 避免泄露
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        if (response.isSuccessful()) {
            try {
                if (response.body() != null) {
                    long contentLength = response.body().contentLength();
                    // A length of -1 means unknown, as with chunked responses. Such bodies are
                    // still checked, but only their first 1024 bytes are parsed, so a longer JSON
                    // body fails to parse and is ignored by the catch below.
                    if (contentLength == -1L || contentLength < MAX_LENGTH) {
                        String bodyString = response.peekBody(MAX_LENGTH).string();
                        com.google.gson.JsonElement json = JsonParser.parseString(bodyString);

                        if (json.isJsonObject()) {
                            com.google.gson.JsonObject jsonObject = json.getAsJsonObject();
                            if (jsonObject.has("code")) {
                                // getAsInt throws if code is not numeric, which also lands in the
                                // catch and leaves the response untouched.
                                int code = jsonObject.get("code").getAsInt();
                                if (code == 10004) {
                                    // 检测到 token 过期，提示重新登录
                                    LogUtils.eTag("AuthInterceptor", "intercept token过期 response.code() :" + response.code());
                                    showTimeOutDialog();
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // 这里捕获异常，防止拦截器因为解析 JSON 出错而影响整个链式调用
            }
        }

        return response;
    }

    private void showTimeOutDialog() {
        Activity t = UbiaApplication.getCurrentActivity();
        // A missing, finishing or destroyed activity cannot host a dialog, so the expiry is
        // announced as an event instead.
        if (t == null || t.isFinishing() || t.isDestroyed()) {
            Log.d("UbiaApplication", "showTimeOutDialog failed ,start  TokenTimeOutEvent ");
            EventBus.getDefault().post(new TokenTimeOutEvent());
        } else {
            DialogUtil.getInstance().showLoginTimeoutDialog(t);
        }
    }
}
