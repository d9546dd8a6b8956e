/*
 * Keeps a persistent queue of failed server API calls and replays them. Failed calls are appended
 * as FailedRequest objects to one JSON array stored in SharedPreferences. checkAndRetryRequest
 * reads that array, clears it, and dispatches each entry by method name. A retried call that fails
 * again is appended back through the singleton, so an entry stays queued until a retry succeeds.
 */
package cn.sylato.player.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class PlayerFailedRequestManager {

    /**
     * Private preferences file that holds the whole queue as a single JSON string.
     */
    private static final String PREF_NAME = "module_player_failed_requests";
    private static final String KEY_REQUESTS = "requests"; // 用于保存请求的 key
    private final SharedPreferences sharedPreferences;
    private final Gson gson;
    private static final String TAG = "PlayerFailedRequestManager";
    // 私有构造函数
    private PlayerFailedRequestManager(Context context) {
        // Only the Context from the first getInstance call is used. Later calls get the existing
        // instance, and their Context is ignored.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    // 单例持有者
    private static PlayerFailedRequestManager instance;

    // 获取单例方法
    public static synchronized PlayerFailedRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerFailedRequestManager(context);
        }
        return instance;
    }

    // 保存失败的请求
    public void saveFailedRequest(FailedRequest request) {
        // 获取已有的失败请求列表
        List<FailedRequest> requests = getFailedRequests();
        // This is a read-modify-write of the full list: each save deserializes every stored entry,
        // appends one, and rewrites the whole array.
        requests.add(request); // 添加新的失败请求

        // 将请求对象序列化为 JSON 字符串
        String requestsJson = gson.toJson(requests);

        // 将序列化后的请求列表保存到 SharedPreferences
        sharedPreferences.edit().putString(KEY_REQUESTS, requestsJson).apply();
    }

    // 获取所有失败的请求
    public List<FailedRequest> getFailedRequests() {
        // 从 SharedPreferences 中获取请求列表的 JSON 字符串
        String requestsJson = sharedPreferences.getString(KEY_REQUESTS, "[]");

        // 反序列化 JSON 字符串为 FailedRequest 对象列表
        Type listType = new TypeToken<List<FailedRequest>>() {}.getType();
        // With nothing stored, the default "[]" yields an empty list. Gson builds an ArrayList for
        // a List type, so the caller can add to it.
        return gson.fromJson(requestsJson, listType);
    }

    // 清除失败的请求
    public void clearFailedRequests() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the key gone.
        sharedPreferences.edit().remove(KEY_REQUESTS).apply();
    }

    // 检查并重试失败的请求
    public void checkAndRetryRequest() {
        // 获取失败请求列表
        List<FailedRequest> requests = getFailedRequests();
        // 重试前清除失败请求，重试失败的请求会被重新保存
        clearFailedRequests();
        // Each retry runs asynchronously, so this loop returns before any result arrives; failures
        // are re-saved later on the main thread.
        for (FailedRequest request : requests) {
            // 比较请求方法名称并执行相应的接口
            retryRequest(request);
        }
    }

    // 执行失败的请求（根据请求方法名称调用相应接口）
    private static void retryRequest(FailedRequest request) {
        // A null methodName would make this String switch throw NullPointerException.
        switch (request.methodName) {
            case "callDeletePtzSnap":
                // 调用 callDeletePtzSnap 接口
                Gson gson = new Gson();
                UbiaApiType_DelPtzSnapRequest requestData = gson.fromJson(request.requestParam,
                        UbiaApiType_DelPtzSnapRequest.class);
                ServerApiClient.getApiService().callDeletePtzSnap(requestData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Success means a non-null response whose code is 0. Any other code
                            // puts the request back in the queue.
                            if (response != null && response.getCode() == 0) {
                                LogUtils.dTag(TAG, "Retry callDeletePtzSnap() success");
                            }else {
                                LogUtils.e(TAG, "Retry callDeletePtzSnap() failed");
                                // Uses the static instance, which is set because
                                // checkAndRetryRequest can only run on an object obtained from
                                // getInstance.
                                instance.saveFailedRequest(request);
                            }
                        }, throwable -> {
                            LogUtils.eTag(TAG, "Retry callDeletePtzSnap onFailure:"
                                    +throwable.getMessage()+throwable.getCause());
                            instance.saveFailedRequest(request);
                        });
                break;
            // Known method that is dropped without retry; the clear before the retries removes it.
            case "callPutPtzSnap":
                // 已知方法，暂不重试
                break;

            // Unrecognized names are logged and dropped, since the queue was already cleared
            // before dispatch.
            default:
                // 处理未知的请求方法
                LogUtils.e(TAG, "Unknown method name: " + request.methodName);
                break;
        }
    }
}
