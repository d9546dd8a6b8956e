package com.http;

import cn.sylato.bean.result.ResultBase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateUtils;

import java.lang.reflect.Type;

/**
 * A response handler that parses the API's reply into ResultBase with data of the given type,
 * and hands it to onSuccess; an HTTP failure or an unreadable reply goes to onFailure.
 */
public class GsonHttpResponseHandler<T> extends AsyncHttpResponseHandler {
    /**
     * The type of the reply's data; without one the data stays as Gson's maps and lists.
     */
    private final Type dataType;

    public GsonHttpResponseHandler() {
        this(null);
    }

    public GsonHttpResponseHandler(Type dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String content = responseBody == null ? "" : new String(responseBody);
        ResultBase<T> result;
        try {
            Type type = dataType == null ? ResultBase.class
                    : TypeToken.getParameterized(ResultBase.class, dataType).getType();
            result = new Gson().fromJson(content, type);
        } catch (Exception e) {
            onFailure(content, e);
            return;
        }
        if (result == null) {
            onFailure(content, new IllegalStateException("empty reply"));
            return;
        }
        result.setServerTimestamp(serverTime(headers));
        onSuccess(statusCode, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(responseBody == null ? null : new String(responseBody), error);
    }

    /**
     * The parsed reply of a successful request.
     */
    public void onSuccess(int statusCode, ResultBase<T> result) {
    }

    /**
     * A failed request or an unreadable reply, with the reply text when there is one.
     */
    public void onFailure(String content, Throwable error) {
    }

    /**
     * The server's time from the reply's Date header, in ms; -1 without one.
     */
    private static long serverTime(Header[] headers) {
        if (headers == null) {
            return -1;
        }
        for (Header header : headers) {
            if ("Date".equalsIgnoreCase(header.getName())) {
                try {
                    return DateUtils.parseDate(header.getValue()).getTime();
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }
}
