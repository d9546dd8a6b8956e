/*
 * Pairs an integer status, fixed at construction, with an optional data object. The one-argument
 * constructor leaves data null, so new Result2(0) prints "status = 0, data = null".
 */
package com.torleren.ble;

public final class Result2<T> {
    public Object data;
    public final int status;

    public Result2(int status) {
        this(status, null);
    }

    public Result2(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        return StringBuilders.create("status = ").append(status).append(", data = ").append(data).toString();
    }
}
