package com.http;

import android.content.Context;

import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.bean.json.OamPushAckBean;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

import java.nio.charset.StandardCharsets;

/**
 * Client of the app's service desk (OAM) reports: failed device binding, and the push messages
 * that reached the phone. They go to the app's own cloud, on the host NewApiHttpClient uses.
 */
public class OamHttpClient {
    private static OamHttpClient instance;
    private final MyAsyncHttpClient client;

    private OamHttpClient() {
        client = new MyAsyncHttpClient(NewApiHttpClient.getSchemeRegistry());
        client.setTimeout(15 * 1000);
    }

    public static synchronized OamHttpClient getInstance() {
        if (instance == null) {
            instance = new OamHttpClient();
        }
        return instance;
    }

    /** Reports why adding a device failed (from the time-out screen). */
    public void bindInfo(Context ctx, OamBindInfoBean bindInfo, AsyncHttpResponseHandler responseHandler) {
        post(ctx, "oam/device_bind_info", bindInfo, responseHandler);
    }

    /** Reports why adding a device failed (from the failure screen). */
    public void postDeviceBindInfo(Context ctx, OamBindInfoBean bindInfo, AsyncHttpResponseHandler responseHandler) {
        post(ctx, "oam/device_bind_info", bindInfo, responseHandler);
    }

    /** Acknowledges the push messages that reached the phone. */
    public void pushAck(Context ctx, OamPushAckBean pushAck, AsyncHttpResponseHandler responseHandler) {
        post(ctx, "oam/push_ack", pushAck, responseHandler);
    }

    private void post(Context ctx, String path, Object body, AsyncHttpResponseHandler responseHandler) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(body);
        ByteArrayEntity entity = new ByteArrayEntity(json.getBytes(StandardCharsets.UTF_8));
        entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        client.post(ctx, NewApiHttpClient.BASE_URL_UNI + "/" + path, entity, "application/json", responseHandler);
    }
}
