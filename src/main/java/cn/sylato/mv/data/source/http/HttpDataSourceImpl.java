/*
 * Keeps the Retrofit API service behind a lazily made singleton.
 */
package cn.sylato.mv.data.source.http;

import cn.sylato.mv.data.source.http.service.DemoApiService;

/**
 * The repository's HTTP source, over the Retrofit API service.
 */
public class HttpDataSourceImpl {
    private static volatile HttpDataSourceImpl INSTANCE;

    private final DemoApiService apiService;

    private HttpDataSourceImpl(DemoApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Double-checked locking on the volatile field makes one instance across threads; the first
     * call fixes the service, and later arguments are ignored.
     */
    public static HttpDataSourceImpl getInstance(DemoApiService apiService) {
        if (INSTANCE == null) {
            synchronized (HttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }
}
