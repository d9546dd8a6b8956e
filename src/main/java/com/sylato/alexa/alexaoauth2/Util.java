/*
 * Turns a server JSON reply into navigation to an account-linking page, choosing between the Alexa
 * app URL and the web fallback URL. It also returns a short result string for the caller.
 */
package com.sylato.alexa.alexaoauth2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * Returns "success" after launching an ACTION_VIEW intent when state is 1. Otherwise it
     * returns the reply's message field, or an empty string if the JSON fails to parse or has no
     * message.
     */
    public String toAlexaService(Activity mContext, boolean useAlexaApp, String json) {
        try {
            JSONObject jsonmessage = new JSONObject(json);
            String lwa_fallback_url = jsonmessage.optString("lwa_fallback_url");
            String alexa_app_url = jsonmessage.optString("alexa_app_url");
            int state = jsonmessage.optInt("state");
            // A missing state field reads as 0 through optInt, so it takes the message branch.
            if (state == 1) {
                Uri uri;
                if (useAlexaApp) {
                    uri = Uri.parse(alexa_app_url);
                    LogUtils.eTag("alexa_app_url",alexa_app_url);
                } else {
                    uri = Uri.parse(lwa_fallback_url);
                    LogUtils.eTag("lwa_fallback_url",lwa_fallback_url);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return "success";
            } else {
                return jsonmessage.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
