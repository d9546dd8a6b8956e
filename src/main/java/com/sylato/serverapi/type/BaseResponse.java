/*
 * Generic envelope for a server reply: status code, message, typed payload, the raw OkHttp
 * Response, body text and a server timestamp. code starts at -1, so an envelope nobody fills reads
 * as a network failure; 0 is success and any other value is a server error code. The predicates
 * split code into these three cases, and isError is true exactly when isSuccess is false.
 */
package com.sylato.serverapi.type;

import okhttp3.Response;

public class BaseResponse<T> {
    /**
     * 错误码. {@code 0} : 成功. {@code -1} : 网络请求失败.
     */
    private int code = -1;
    /**
     * RP Err Msg
     */
    private String msg;
    /**
     * Data
     */
    private T data;
    private Response response;
    /**
     * Raw String Response
     */
    private String text;
    /**
     * Stays -1 until setServerTimestamp is called.
     */
    private long serverTimestamp = -1;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Response getResponse() {
        return response;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public String getText() {
        return text;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isOk() {
        return isSuccess();
    }

    public boolean isCodeError() {
        return code != 0 && code != -1;
    }

    public boolean isHttpError() {
        return code == -1;
    }

    public boolean isError() {
        return isCodeError() || isHttpError();
    }


    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
