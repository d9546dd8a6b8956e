/*
 * Adds a fixed set of headers to each request that passes through this OkHttp interceptor, then
 * hands the rebuilt request on down the chain. A null or empty map leaves the request content
 * unchanged.
 */
package cn.sylato.mvvm.http.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor{
    private Map<String,String> headers;

    public BaseInterceptor(Map<String,String> headers){
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if(headers != null && headers.size() > 0){
            Set<String> headKeys = headers.keySet();
            for(String headKey : headKeys){
                String header = headers.get(headKey);
                // addHeader appends rather than replaces, so a header the request already carries
                // keeps its old value too.
                builder.addHeader(headKey, header).build();
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }
}
