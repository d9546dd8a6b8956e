/*
 * Records one failed API call, built through a Builder and round-tripped as JSON text. Once built,
 * the only field that can still change is the retry counter. toJson writes each field under its
 * own name, and fromJson reads them back through the same Builder, so a record can be stored as a
 * string and rebuilt later. It is Serializable, so its fields also define its Java serialized
 * form.
 */
package com.http.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo implements Serializable {
    private String url;                  // 请求URL
    private String apiPath;              // API路径
    private String errorType;            // 错误类型
    private String errorCode;               // HTTP状态码或错误码
    private String errorMessage;         // 错误消息
    private String exceptionClass;       // 异常类名(对于非HTTP错误)
    private long timestamp;              // 发生时间(毫秒)
    private int retryCount;              // 重试次数

    // 私有构造函数，只能通过Builder创建
    private ErrorInfo(Builder builder) {
        this.url = builder.url;
        this.apiPath = builder.apiPath;
        this.errorType = builder.errorType;
        this.errorCode = builder.errorCode;
        this.errorMessage = builder.errorMessage;
        this.exceptionClass = builder.exceptionClass;
        this.timestamp = builder.timestamp;
        this.retryCount = builder.retryCount;
    }

    // Getter方法
    public String getUrl() {
        return url;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExceptionClass() {
        return exceptionClass;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    // 增加重试次数
    public void incrementRetryCount() {
        this.retryCount++;
    }

    public String toJson() {
        // org.json's put drops the key when the value is null, so string fields left unset, such
        // as errorMessage, are omitted from the output rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("apiPath", apiPath);
            json.put("errorType", errorType);
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);
            json.put("exceptionClass", exceptionClass);
            json.put("timestamp", timestamp);
            json.put("retryCount", retryCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 从JSON字符串解析为ErrorInfo对象
     * @param json JSON字符串
     * @return 解析后的ErrorInfo对象，解析失败返回null
     */
    public static ErrorInfo fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string for a missing key, so absent or omitted text
            // fields come back as empty text rather than null. optLong and optInt return 0, so a
            // missing timestamp becomes 0 instead of the builder's current-time default.
            return new ErrorInfo.Builder()
                    .setUrl(jsonObject.optString("url"))
                    .setApiPath(jsonObject.optString("apiPath"))
                    .setErrorType(jsonObject.optString("errorType"))
                    .setErrorCode(jsonObject.optString("errorCode"))
                    .setErrorMessage(jsonObject.optString("errorMessage"))
                    .setExceptionClass(jsonObject.optString("exceptionClass"))
                    .setTimestamp(jsonObject.optLong("timestamp"))
                    .setRetryCount(jsonObject.optInt("retryCount"))
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Builder静态内部类
    public static class Builder {
        private String url;
        private String apiPath;
        private String errorType;
        private String errorCode;
        private String errorMessage;
        /**
         * exceptionClass starts empty while the other text fields start null, so toJson writes
         * exceptionClass unless a caller explicitly sets it to null.
         */
        private String exceptionClass = ""; // 默认空字符串
        /**
         * The time is taken when the Builder is created, not when build is called, so a builder
         * kept around stamps its creation time unless setTimestamp is used.
         */
        private long timestamp = System.currentTimeMillis(); // 默认当前时间
        private int retryCount = 0; // 默认0次重试

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setApiPath(String apiPath) {
            this.apiPath = apiPath;
            return this;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setExceptionClass(String exceptionClass) {
            this.exceptionClass = exceptionClass;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public ErrorInfo build() {
            // Each call makes a new, independent record from the current builder values, so one
            // builder can produce several records.
            return new ErrorInfo(this);
        }
    }
}
