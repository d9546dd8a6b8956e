package cn.sylato.bean.result;

import java.io.Serializable;

/**
 * The reply of the app's HTTP API: a code (0 is success), a message and the data, plus the
 * server's time of the reply (ms, -1 when unknown).
 */
public class ResultBase<T> implements Serializable {
    private int code = -1;
    private String msg;
    private T data;
    private transient long serverTimestamp = -1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ResultBase{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
