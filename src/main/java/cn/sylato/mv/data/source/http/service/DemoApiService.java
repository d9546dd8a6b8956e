package cn.sylato.mv.data.source.http.service;

/**
 * The Retrofit API of the repository's HTTP source. The app makes its calls through
 * NewApiHttpClient and ApiService, so it declares no calls.
 */
public interface DemoApiService {
}
