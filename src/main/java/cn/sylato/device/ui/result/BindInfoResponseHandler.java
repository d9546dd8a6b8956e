/*
 * Handles the reply to bindInfo's OAM post. On success it decodes the body with the platform
 * default charset and logs it under the view model's tag; failure only defers to the superclass.
 */
package cn.sylato.device.ui.result;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public final class BindInfoResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String s = new String(responseBody);
        LogUtils.dTag("AddevFailInfoVM", "bindInfo response:"+s);
        super.onSuccess(statusCode, headers, responseBody);
    }
}
