/*
 * Receives the response of the country lookup that UbiaUtil.checkNet starts. A failed request goes
 * straight to the default check. A JSON success is handed to a new CountryCodeThread, which reads
 * this object's context, check settings and result handler.
 */
package cn.sylato.util;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class CountryCheckHandler extends JsonHttpResponseHandler {

    public final Context context;
    public final Handler resultHandler;
    /**
     * These two values are never read here; they are passed unchanged into every UbiaUtil
     * net-check call, so the final result uses the caller's settings.
     */
    public final int checkType, checkValue;

    public CountryCheckHandler(Context context, int netLevel, int getIpStrategy, Handler myhandler) {
        this.context = context;
        this.checkType = netLevel;
        this.checkValue = getIpStrategy;
        this.resultHandler = myhandler;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtils.dTag("alex,,", "checkNet onFailure:" + error.getMessage());
        // The default check runs before the superclass callback, so the result handler still gets
        // an int[11] message when the request fails.
        UbiaUtil.runFailedDefaultCheck(checkType, checkValue, resultHandler);
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // Parsing and the resource lookup run off the callback thread; this callback returns at
        // once.
        new CountryCodeThread(this, response).start();
    }
}
