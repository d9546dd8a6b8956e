package android.socmanager.info;

import com.http.NewApiHttpClient;

/**
 * Builds a request address on the app's API and the log text of a failed request.
 */
public class RequestInfo {

    public static String buildUrl(NewApiHttpClient client, String path) {
        return client.getAbsoluteUrl(path);
    }

    public static String appendThrowable(Throwable throwable, StringBuilder text) {
        return text.append(throwable == null ? null : throwable.getMessage()).toString();
    }
}
