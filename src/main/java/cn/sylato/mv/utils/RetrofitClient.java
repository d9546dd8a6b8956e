/*
 * Builds one shared Retrofit instance with Gson conversion and fixed timeouts, and creates API
 * interface proxies from it.
 */
package cn.sylato.mv.utils;

import com.http.NewApiHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's cloud API, for the API interfaces of the repositories.
 */
public class RetrofitClient {
    private static volatile RetrofitClient INSTANCE;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Connecting may take up to 30 s, while each read or write gap is capped at 15 s.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(NewApiHttpClient.BASE_URL_UNI + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each call builds a new proxy over the shared client.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
