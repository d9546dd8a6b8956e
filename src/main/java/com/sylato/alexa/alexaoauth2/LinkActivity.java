/*
 * Handles the app link that returns from account linking by reading query parameters from the
 * intent's data URI. When a linkstate parameter is present, the link is treated as the end of the
 * linking flow, and a value of "sucessed" reports a bound state to the server. When linkstate is
 * absent, the whole URI is forwarded to WebActivity. Every branch, including the catch block,
 * calls finish(), so this activity never stays on screen.
 */
package com.sylato.alexa.alexaoauth2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.pay.activity.WebActivity;

import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class LinkActivity extends BaseSingleActivity {

    private Button btn1;

    /**
     * Fills an AlexaJsonBean.Alexa with the given staus value and the stored TOKEN config entry,
     * then posts it through alexaAccountStatus. The wait dialog is dismissed in both the success
     * and failure callbacks.
     */
    private void alexaStatus(int staus)
    {
        AlexaJsonBean jsonObject = new AlexaJsonBean();
        // Alexa is an inner class, so it can only be created through an instance of the outer
        // bean.
        AlexaJsonBean.Alexa alexa = jsonObject.new Alexa();
        alexa.setIs_bound(staus);
        alexa.setToken(getHelper().getConfig("TOKEN"));
        NewApiHttpClient.getInstance().alexaAccountStatus(this, alexa, new JsonHttpResponseHandler(){

            @Override
            public void onFailure(Throwable arg0, JSONObject arg1) {
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            public void onSuccess(int arg0, JSONObject json) {
                LogUtils.dTag("guo..", "alexaStatus response:" + json.toString());
                dismissWaitDialog();
                int status = json.optInt("code");

            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        LogUtils.d("guo..", "appLinkData=" + appLinkData);
        // A launch without a data URI makes getQueryParameter throw here, which lands in the catch
        // block and closes the activity.
        try {
            String linkstate = appLinkData.getQueryParameter("linkstate");
            if (linkstate != null) {

                String linkreuslt = appLinkData.getQueryParameter("linkreuslt");
                String inkresulterror = appLinkData.getQueryParameter("inkresulterror");

                // Only the exact string "sucessed" triggers the server update with 1; any other
                // linkstate value just closes the activity.
                if (linkstate.equals("sucessed")) {
                    //绑定成功
                    alexaStatus(1);

                }
                finish();
            } else {
                //关键字为空则为web端的授权 直接进入webview界面
                Intent intent = new Intent(LinkActivity.this, WebActivity.class);
                // The complete link, query string included, becomes the page the web screen loads.
                intent.putExtra("url", appLinkData.toString());
                intent.putExtra("title", "");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();

        }

    }


}
