/*
 * Watches every call through the OkHttp chain and stores failures as ErrorInfo entries. Non-2xx
 * responses are saved with their status code, and IOExceptions are saved with the code io_error
 * and then rethrown. Saving runs on one background thread so the network thread is not blocked. A
 * successful response, while the user manager reports saved API errors, posts an upload event on
 * the default EventBus.
 */
package com.http.intercepter;

import android.net.Uri;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.DoErrorDataUploadEvent;

import com.cysatec.manager.ErrorInfoManager;
import com.http.NewApiHttpClient;
import com.http.bean.ErrorInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 回调处理错误码
 */
public class ApiErrorInterceptor implements Interceptor {
    private static final String TAG = "ApiErrorInterceptor";

    // 使用单例线程池处理日志保存
    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String url = request.url().toString();
        // Computed before proceeding so the same path is available to both the HTTP-error branch
        // and the exception branch.
        final String apiPath = extractApiPath(url);
        try {
            Response response = chain.proceed(request);
            //  检查HTTP状态码
            if (!response.isSuccessful()) {
                // The response is returned unchanged in every branch, so recording an error never
                // alters what the caller receives.
                handleHttpError(url, apiPath, response.code(), response.message());
            } else {
                boolean hasSaveApiError = UserManager.getInstance().isHasSaveApiError();
                // Every successful call made while this flag is set posts another upload event.
                if (hasSaveApiError) {
                    submitLogsInBackground();
                }
            }

            return response;

        } catch (IOException e) {
            // 保存网络错误
            handleNetworkError(url, apiPath, e);
            throw e; // 重新抛出异常，保持原有错误处理流程
        }
    }

    // 辅助函数：从URL中提取API路径
    private String extractApiPath(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getPath();
        } catch (Exception e) {
            // If parsing throws, the whole URL is stored as the path instead, so an odd URL still
            // produces a record.
            return url; // 如果提取失败，返回完整URL
        }
    }

    // 处理HTTP错误（如 404, 500 等）
    private void handleHttpError(String url, String apiPath, int httpStatusCode, String message) {
        Log.e(TAG, "HTTP Error  URL: " + url +
                "  API Path: " + apiPath +
                "  Status Code: " + httpStatusCode +
                "  Message: " + message);
        saveErrorInfo(new ErrorInfo.Builder().setUrl(url).setApiPath(apiPath).setErrorType("apifail").setErrorCode(String.valueOf(httpStatusCode)).setErrorMessage(message).setTimestamp(System.currentTimeMillis()).build());
    }

    // 处理网络错误（如 IOException 等）
    private void handleNetworkError(String url, String apiPath, IOException e) {
        if (e == null) return;
        String errorType = "apifail";
        String errorCode = "io_error";
        // A null exception message becomes a fixed placeholder so the record always has text. The
        // exception's fully qualified class name goes into exceptionClass, whereas HTTP errors
        // keep the builder's empty default.
        String errorMessage = e.getMessage() != null ? e.getMessage() : "Unknown apifail error";
        Log.e(TAG, errorType + " Error URL: " + url + ",API Path: " + apiPath + ",Exception: " + e.getClass().getSimpleName() + ",  Message: " + e.getMessage());
        saveErrorInfo(new ErrorInfo.Builder().setUrl(url).setApiPath(apiPath).setErrorType(errorType).setErrorCode(errorCode).setErrorMessage(errorMessage).setExceptionClass(e.getClass().getName()).setTimestamp(System.currentTimeMillis()).build());
    }

    /**
     * 在后台线程保存错误信息
     */
    private void saveErrorInfo(ErrorInfo errorInfo) {
        LOG_EXECUTOR.execute(() -> {
            // Falls back to a fresh manager bound to the application when NewApiHttpClient holds
            // none, so an error raised before that field is set is still saved.
            ErrorInfoManager errorInfoManager = NewApiHttpClient.getInstance().errorInfoManager;
            if (errorInfoManager == null) {
                errorInfoManager = new ErrorInfoManager(UbiaApplication.getInstance());
            }
            errorInfoManager.saveError(errorInfo);
        });
    }

    private void submitLogsInBackground() {
        // Only posts the event; the upload itself is done by whatever subscribes to
        // DoErrorDataUploadEvent.
        DoErrorDataUploadEvent event = new DoErrorDataUploadEvent();
        EventBus.getDefault().post(event);
    }
}
