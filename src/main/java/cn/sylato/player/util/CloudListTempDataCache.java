/*
 * Hands file lists between callers through a process-wide concurrent map keyed by string;
 * getAndRemove gives each stored list out once.
 */
package cn.sylato.player.util;

import cn.sylato.bean.FileInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

//一个临时缓存，取出时即移除
public class CloudListTempDataCache {
    private static final ConcurrentHashMap<String, ArrayList<FileInfo>> sCache = new ConcurrentHashMap<>();

    /**
     * Returns the key, or null without storing anything when either argument is null; a repeated
     * key overwrites the earlier list.
     */
    public static String put(String cacheKey, ArrayList<FileInfo> fileInfos) {
        if(cacheKey == null || fileInfos == null) {
            return null;
        }
        sCache.put(cacheKey, fileInfos);
        return cacheKey;
    }

    public static void clear() {
        sCache.clear();
    }

    public static ArrayList<FileInfo> getAndRemove(String cacheKey) {
        if(cacheKey == null) {
            return null;
        }
        return sCache.remove(cacheKey);
    }

}
