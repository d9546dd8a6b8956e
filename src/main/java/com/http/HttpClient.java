package com.http;

import cn.sylato.UbiaApplication;
import cn.sylato.util.ActivityHelper;

/**
 * The older HTTP API's client state: the signed-in token pair, and the encoding of values the API
 * takes in URL-safe form.
 */
public class HttpClient {
    private static HttpClient instance;

    private String token;
    private String tokenSecret;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void setToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    /**
     * Base64 text made URL-safe, as the app does for the values it sends: '+' to '-', '/' to '_'
     * and '=' to ','.
     */
    public String get_replace_str(String str) {
        if (str == null) {
            return null;
        }
        return str.replace('+', '-').replace('/', '_').replace('=', ',');
    }

    /**
     * The server the 4G modules' firmware is asked from: the API address the app is set to.
     */
    public String getBase4GUrl() {
        return new ActivityHelper(UbiaApplication.getInstance()).getConfig("API_URL");
    }
}
