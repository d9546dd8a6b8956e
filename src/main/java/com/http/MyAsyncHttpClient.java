package com.http;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * The async HTTP client of NewApiHttpClient, over the given http/https schemes.
 */
public class MyAsyncHttpClient extends AsyncHttpClient {

    public MyAsyncHttpClient(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
    }
}
