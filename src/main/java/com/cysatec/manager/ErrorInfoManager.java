/*
 * Persists up to five API error records as one JSON list in a private SharedPreferences file,
 * beside a boolean flag that is also pushed to UserManager. Each change reads the whole list
 * through getAllErrors, edits it and writes it all back through saveErrors. saveError skips
 * repeats and evicts the oldest record when full. convertToApiException rebuilds an ApiException
 * subclass from a stored record.
 */
package com.cysatec.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylato.manager.UserManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.http.bean.ErrorInfo;
import com.sylato.serverapi.ApiErrException;
import com.sylato.serverapi.ApiException;
import com.sylato.serverapi.BodyParseException;
import com.sylato.serverapi.HttpException;
import com.sylato.serverapi.LibraryException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ErrorInfoManager {
    private static final String PREFS_NAME = "api_errors_cache";
    private static final String KEY_ERRORS_LIST = "errors_list";
    private static final int MAX_ERRORS = 5;
    private static final String KEY_HAS_SAVE_ERROR = "has_save_error";
    private Context context;
    private Gson gson;

    public ErrorInfoManager(Context context) {
        this.context = context.getApplicationContext();
        this.gson = new Gson();
    }

    /**
     * Branches are tried in order: errorType "apifail" first, then HTTP, network and parse, each
     * matched by class name or type; anything else becomes an ApiErrException with no code.
     * exceptionClass must be non-null whenever errorType is not "apifail", since contains is
     * called on it.
     */
    public static  ApiException convertToApiException(ErrorInfo errorInfo) {
    String url = errorInfo.getUrl();
    String errorType = errorInfo.getErrorType();
    String errorCode = errorInfo.getErrorCode();
    String errorMessage = errorInfo.getErrorMessage();
    String exceptionClass = errorInfo.getExceptionClass();
    
    // 根据错误类型创建不同的ApiException子类
    if ("apifail".equals(errorType)) {
        // 可能是ApiErrException或其他API业务异常
        Long errorCodeLong = null;
        // For example, "1002" becomes 1002L, while null, empty, "UNKNOWN" or non-numeric text
        // leave the code null.
        if (errorCode != null && !errorCode.isEmpty() && !"UNKNOWN".equals(errorCode)) {
            try {
                errorCodeLong = Long.parseLong(errorCode);
            } catch (NumberFormatException e) {
                // 无法转换为数字，保持为null
            }
        }
        return new ApiErrException(errorCodeLong, errorMessage, url);
    } else if (exceptionClass.contains("HttpException") || "HTTP".equals(errorType)) {
        // HTTP状态码错误
        int statusCode = 500; // 默认值
        // For example, "404" gives status 404, while null, empty or "abc" keep the default of 500.
        if (errorCode != null && !errorCode.isEmpty()) {
            try {
                statusCode = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                // 无法转换为数字，使用默认值
            }
        }
        return new HttpException(url, statusCode, errorMessage);
    } else if (exceptionClass.contains("LibraryException") || "NETWORK".equals(errorType)) {
        // 网络错误、IO异常
        IOException ioException = new IOException(errorMessage);
        // Only the message is stored, so a new IOException carrying it stands in as the cause.
        return new LibraryException(url, ioException);
    } else if (exceptionClass.contains("BodyParseException") || "PARSE".equals(errorType)) {
        // 解析错误
        return new BodyParseException(url, errorMessage != null ? errorMessage : "Parse error");
    } else {
        // 其他错误类型，作为通用ApiErrException处理
        Long safeErrorCode = null;
        // The code is always null here, and a null message becomes "Unknown error".
        return new ApiErrException(safeErrorCode, errorMessage != null ? errorMessage : "Unknown error", url);
    }
}
    // 保存所有错误列表
    private void saveErrors(List<ErrorInfo> errors) {
        // Replaces the stored list with the full serialized list; an exception is printed and the
        // write is dropped.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String errorsJson = gson.toJson(errors);
            prefs.edit().putString(KEY_ERRORS_LIST, errorsJson).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空所有错误
    public void clearAllErrors() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().remove(KEY_ERRORS_LIST).apply();
            setHasSaveApiError(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除多个指定错误信息
    public void deleteAllErrors(List<ErrorInfo> errorsToDelete) {
        try {
            List<ErrorInfo> allErrors = getAllErrors();
            // removeAll compares with ErrorInfo.equals. The flag is set to false even if records
            // remain.
            allErrors.removeAll(errorsToDelete); // 批量删除
            saveErrors(allErrors);
            setHasSaveApiError(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除指定的错误信息
    public void deleteError(ErrorInfo errorToDelete) {
        try {
            List<ErrorInfo> allErrors = getAllErrors();
            // Removes only the first equal record and leaves the flag unchanged.
            allErrors.remove(errorToDelete);
            saveErrors(allErrors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取所有的api错误
    public List<ErrorInfo> getAllErrors() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key, an empty string and JSON that fails to parse all yield a new empty list,
        // so callers get a list they can modify.
        String errorsJson = prefs.getString(KEY_ERRORS_LIST, "");

        if (TextUtils.isEmpty(errorsJson)) {
            return new ArrayList<>();
        }

        try {
            // The TypeToken carries List<ErrorInfo>, so Gson builds ErrorInfo elements rather than
            // maps.
            Type listType = new TypeToken<List<ErrorInfo>>() {
            }.getType();
            List<ErrorInfo> errors = gson.fromJson(errorsJson, listType);
            return errors != null ? errors : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public int getErrorCount() {
        return getAllErrors().size();
    }

    public boolean isHasSaveApiError() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getBoolean(KEY_HAS_SAVE_ERROR, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 保存错误信息
    public void saveError(ErrorInfo errorInfo) {
        if (errorInfo == null) return;
        List<ErrorInfo> allErrors = getAllErrors();
        // 检查是否已存在相同接口路径的错误
        boolean isDuplicate = false;
        // A record is a repeat when an existing one has the same API path and a timestamp less
        // than 2000 away in either direction. For example, with an existing 10000, a new 11500
        // (difference 1500) is dropped, while 12000 (difference 2000) is kept.
        for (ErrorInfo existingError : allErrors) {
            if (existingError.getApiPath().equals(errorInfo.getApiPath())) {
                if (Math.abs(existingError.getTimestamp() - errorInfo.getTimestamp()) < 2000) { // 2秒内接口相同算重复
                    isDuplicate = true;
                    break;
                }
            }
        }
        if (!isDuplicate) {
            // 如果已达到最大数量，移除最旧的错误
            if (allErrors.size() >= MAX_ERRORS) {
                // Records are appended, so index 0 is the oldest; with 5 stored, it goes and the
                // list stays at 5.
                allErrors.remove(0); // 移除最旧的（列表头部）
            }
            // 添加新错误到末尾
            allErrors.add(errorInfo);
            // 保存更新后的列表
            saveErrors(allErrors);

            LogUtils.iTag("ErrorInfoManager", "saveError Upload count=" + errorInfo.getApiPath());
            // The flag is written only when it is not already true.
            if (!isHasSaveApiError()) {
                setHasSaveApiError(true);
            }
        }
    }


    /**
     * Updates UserManager first, then stores the flag in the same preferences file as the list.
     */
    public void setHasSaveApiError(boolean hasSaveApiError) {
        UserManager.getInstance().setHasSaveApiError(hasSaveApiError);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_HAS_SAVE_ERROR, hasSaveApiError).apply();
    }
}
