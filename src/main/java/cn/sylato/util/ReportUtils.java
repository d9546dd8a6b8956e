/*
 * Sends analytics events about push tokens through NewApiHttpClient.updateLog, as maps whose "_e"
 * key names the event. Exceptions raised while building or sending are caught and printed or
 * logged rather than passed to the caller.
 */
package cn.sylato.util;

import com.blankj.utilcode.util.LogUtils;
import com.http.NewApiHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报
 */
public final class ReportUtils {
    private ReportUtils() {    }
    /**
     * 上报需要推送令牌事件
     * */
   public static void reportNeedPushToken() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("_e", "android_need_push_token");
            NewApiHttpClient.getInstance().updateLog(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 推送令牌重试失败后上报。isLanguageCns 为真时跳过 google 来源的事件。
     */
    public static void reportPushTokenRetryFailed(String from, String handleType) {
        try {
            // The event is sent unless isLanguageCns is true and from is "google". When
            // isLanguageCns is true a null from makes equals throw, and the catch logs that.
            if (!UbiaUtil.isLanguageCns() || !(from.equals("google"))) {
                Map<String, String> params = new HashMap<>();
                params.put("_e", "android_push_get_token_failed");
                params.put("from", from);
                params.put("handle_type", handleType);
                NewApiHttpClient.getInstance().updateLog(params);

            }
        } catch (RuntimeException e) {
            LogUtils.eTag("ReportUtils", "推送令牌重试失败事件上报异常", e);
        }
    }

}
