/*
 * Carries one cloud-video file action over an event bus, named by one of the string constants
 * below, with either a FileInfo or an integer index as payload. Each constructor sets the action
 * and at most one payload, so a receiver must read the field that fits the action; the other one
 * stays at null or 0. Every field also has a setter, so any holder of a posted instance can change
 * it.
 */
package cn.sylato.mv.data.busevent;

import cn.sylato.bean.FileInfo;

public class CloudVideoFileEvent {
    /**
     * Each action value is spelled the same as its constant's name, so receivers can compare by
     * string equality.
     */
    public static final String ACTION_DOWNLOAD_DCIM_SUCCEED = "ACTION_DOWNLOAD_DCIM_SUCCEED";
    public static final String ACTION_DOWNLOAD_DCIM_FAIL = "ACTION_DOWNLOAD_DCIM_FAIL";
    public static final String ACTION_DOWNLOAD_CACHE_LOADING = "ACTION_DOWNLOAD_CACHE_LOADING";
    public static final String ACTION_VIDEO_DOWNLOAD_CACHE_SUCCESS = "ACTION_VIDEO_DOWNLOAD_CACHE_SUCCESS";
    public static final String ACTION_PIC_DOWNLOAD_CACHE_SUCCESS = "ACTION_PIC_DOWNLOAD_CACHE_SUCCESS";
    public static final String ACTION_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK = "ACTION_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK";
    public static final String ACTION_DOWNLOAD_DCIM_FROM_PLAYER_MP4_CLICK = "ACTION_DOWNLOAD_DCIM_FROM_PLAYER_MP4_CLICK";
    public static final String ACTION_OPEN_JPG = "ACTION_OPEN_JPG";

    private FileInfo file;
    private String action;
    private int index;

    public CloudVideoFileEvent(String action) {
        this.action = action;
    }

    public CloudVideoFileEvent(String action, FileInfo file) {
        this.action = action;
        this.file = file;
    }

    public CloudVideoFileEvent(String action, int index) {
        this.action = action;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getAction() {
        return action;
    }

    public FileInfo getFile() {
        return file;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFile(FileInfo file) {
        this.file = file;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
