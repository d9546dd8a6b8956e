/*
 * Pairs an EventResult with an int action code taken from the ACTION_TF_ constants, plus an
 * optional long initProgress; all three fields stay mutable through setters.
 */
package cn.sylato.mv.data.busevent;

import cn.sylato.bean.EventResult;

public class TFFileEvent {
    /**
     * The nine action codes take the distinct values 0 to 8; the constructor does not check that
     * action is one of them.
     */
    public static final int ACTION_TF_TIMELINE_SEEK_TO_PLAYER_TF_FRAGMENT = 7;

    public static final int ACTION_TF_DOWNLOAD_CACHE_EXIST_OPEN_FILE = 4;
    public static final int ACTION_TF_TIMELINE_VIDEO_CHANGED = 5;
    /**
     * carries initProgress for playback
     */
    public static final int ACTION_TF_PLAY_VIDEO_INIT_PROGRESS = 6;
    public static final int ACTION_TF_DOWNLOAD_DCIM_GOTO = 1;
    public static final int ACTION_TF_DOWNLOAD_DCIM_SUCCEED = 2;
    public static final int ACTION_TF_DOWNLOAD_CACHE_SUCCEED = 3;
    public static final int ACTION_TF_DOWNLOAD_DCIM_FROM_VIDEO_LIST_CLICK = 8;
    public static final int ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT = 0;
    /**
     * The constructor does not set this, so it reads 0 until setInitProgress is called; for
     * ACTION_TF_PLAY_VIDEO_INIT_PROGRESS, build the event, then call setInitProgress(5000) so that
     * getInitProgress returns 5000.
     */
    private long initProgress = 0L;
    private EventResult eventResult;
    private int action;

    public TFFileEvent(EventResult eventResult, int action) {
        this.eventResult = eventResult;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public EventResult getEventResult() {
        return eventResult;
    }

    public long getInitProgress() {
        return initProgress;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setEventResult(EventResult eventResult) {
        this.eventResult = eventResult;
    }

    public void setInitProgress(long initProgress) {
        this.initProgress = initProgress;
    }
}
