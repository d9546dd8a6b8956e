package com.http;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * The async HTTP client of NewApiHttpClient, over the given http/https schemes. Like the phone's
 * own HTTP stack it takes its proxy from the system ProxySelector.
 */
public class MyAsyncHttpClient extends AsyncHttpClient {

    public MyAsyncHttpClient(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
        ((DefaultHttpClient) getHttpClient()).setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, null));
    }
}
