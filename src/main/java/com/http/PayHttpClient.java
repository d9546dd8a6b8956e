package com.http;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.service.pay.json.sign.PaySign;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

import java.nio.charset.StandardCharsets;

/**
 * Client of the app's pay service: has an order signed for Alipay or for WeChat Pay. The signed
 * order goes to the provider's SDK; the provider itself is never called from here.
 */
public class PayHttpClient {
    private static PayHttpClient instance;
    private final MyAsyncHttpClient client;

    private PayHttpClient() {
        client = new MyAsyncHttpClient(NewApiHttpClient.getSchemeRegistry());
        client.setTimeout(15 * 1000);
    }

    public static synchronized PayHttpClient getInstance() {
        if (instance == null) {
            instance = new PayHttpClient();
        }
        return instance;
    }

    /** Signs the order for Alipay; the reply is a PaySign whose order info goes to PayTask. */
    public void signOrder(Context ctx, AsyncHttpResponseHandler responseHandler, PaySign paySign) {
        post(ctx, "user/order/alipay_sign", paySign, responseHandler);
    }

    /** Signs the order for WeChat Pay; the reply is a WeixinOrder. */
    public void signWxOrder(Context ctx, AsyncHttpResponseHandler responseHandler, PaySign paySign) {
        post(ctx, "user/order/wxpay_sign", paySign, responseHandler);
    }

    private void post(Context ctx, String path, Object body, AsyncHttpResponseHandler responseHandler) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(body);
        ByteArrayEntity entity = new ByteArrayEntity(json.getBytes(StandardCharsets.UTF_8));
        entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        client.post(ctx, NewApiHttpClient.BASE_URL_PAY + path, entity, "application/json", responseHandler);
    }
}
