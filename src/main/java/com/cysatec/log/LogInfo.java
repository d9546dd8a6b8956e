package com.cysatec.log;

/**
 * A device-info report kept in the cache until it reaches the server: its level and its data.
 */
public class LogInfo<T> {
    private int level;
    private T data;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
