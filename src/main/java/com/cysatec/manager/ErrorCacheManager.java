/*
 * Keeps the most recent error records in memory, at most MAX_CACHE_SIZE of them, in one
 * process-wide instance. Every access to the list takes the instance lock, and getAllErrors hands
 * out a copy.
 */
package com.cysatec.manager;

import android.util.Log;

import com.http.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ErrorCacheManager {
    private static ErrorCacheManager instance;
    private LinkedList<ErrorInfo> errorCache;
    private static final int MAX_CACHE_SIZE = 5;

    private ErrorCacheManager() {
        errorCache = new LinkedList<>();
    }

    public static ErrorCacheManager getInstance() {
        if (instance == null) {
            instance = new ErrorCacheManager();
        }
        return instance;
    }

    /**
     * With 5 records held, a new one first drops the oldest, so the list never grows past 5.
     */
    public synchronized void addError(ErrorInfo error) {
        if (errorCache.size() >= MAX_CACHE_SIZE) {
            errorCache.removeFirst(); // 超过上限时删除第一个元素
        }
        errorCache.addLast(error); // 添加到末尾
        Log.d("ErrorCache", "Added error, cache size: " + errorCache.size());
    }

    public synchronized void clearErrors() {
        errorCache.clear();
        Log.d("ErrorCache", "Cache cleared");
    }

    public synchronized List<ErrorInfo> getAllErrors() {
        return new ArrayList<>(errorCache); // 返回副本
    }

    /**
     * The size is read under the lock but compared after it, so the answer can be out of date once
     * returned.
     */
    public boolean isFull() {
        int size;
        synchronized (this) {
            size = errorCache.size();
        }
        return size >= MAX_CACHE_SIZE;
    }

    public synchronized void removeError(ErrorInfo errorInfo) {
        errorCache.remove(errorInfo);
    }

    public synchronized int size() {
        return errorCache.size();
    }
}
