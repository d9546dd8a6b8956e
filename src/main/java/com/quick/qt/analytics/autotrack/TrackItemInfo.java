/*
 * Holds one tracked item record: timestamp, trackId and trackName are set once by the constructor
 * and have only getters, while parentId, itemId, viewId, viewPath and extras are filled in later
 * through setters and stay null until set. Setters store the reference they are given, so the
 * extras map is shared with the caller, not copied.
 */
package com.quick.qt.analytics.autotrack;

import java.util.Map;

/**
 * 自定义的埋点TrackItem
 */
public class TrackItemInfo {
    private String parentId;
    private String itemId;
    private String viewId;
    private String viewPath;
    private Map<String, String> extras;

    public long getTimestamp() {
        return timestamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * Declared after the getters that read them, which Java allows; they are assigned only in the
     * constructor.
     */
    private long timestamp;
    private String trackId;
    private String trackName;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public TrackItemInfo(long timestamp, String trackId, String trackName) {
        this.timestamp = timestamp;
        this.trackId = trackId;
        this.trackName = trackName;
    }

    public String getViewPath() {
        return viewPath;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getParentId() {
        return parentId;
    }

    public String getItemId() {
        return itemId;
    }
}
