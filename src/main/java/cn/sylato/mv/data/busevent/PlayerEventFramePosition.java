/*
 * Event reporting a playback position as progress, cached amount and maximum in milliseconds, plus
 * an isRealEnd flag and an isMp4 flag. The constructor fills everything except
 * timelineTimestampSec, which stays 0 until setTimelineTimestampSec is called.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventFramePosition {
    private final boolean isMp4;
    private long progressMs,cacheMs,maxTimeMs;
    private boolean isRealEnd;
    private int timelineTimestampSec;

    public PlayerEventFramePosition( boolean isMp4, long progressMs, long cacheMs, long maxTimeMs,  boolean isRealEnd) {
        this.isMp4 = isMp4;
        this.progressMs = progressMs;
        this.cacheMs = cacheMs;
        this.isRealEnd = isRealEnd;
        this.maxTimeMs = maxTimeMs;
    }

    public long getCacheMs() {
        return cacheMs;
    }

    public long getMaxTimeMs() {
        return maxTimeMs;
    }

    public long getProgressMs() {
        return progressMs;
    }

    public long getTimelineTimestampSec() {
        return timelineTimestampSec;
    }

    public boolean isRealEnd() {
        return isRealEnd;
    }

    public void setCacheMs(long cacheMs) {
        this.cacheMs = cacheMs;
    }

    /**
     * Takes an int and widens it into the long field, so a caller holding a long must cast, and
     * values above Integer.MAX_VALUE ms (2147483647 ms, about 24.8 days) can only come in through
     * the constructor; setProgressMs has the same limit.
     */
    public void setMaxTimeMs(int maxTimeMs) {
        this.maxTimeMs = maxTimeMs;
    }

    public void setProgressMs(int progressMs) {
        this.progressMs = progressMs;
    }

    public void setRealEnd(boolean realEnd) {
        isRealEnd = realEnd;
    }

    public void setTimelineTimestampSec(int timelineTimestampSec) {
        this.timelineTimestampSec = timelineTimestampSec;
    }

    @Override
    public String toString() {
        return "AVFramePositionEvent{" +
                ", isMp4=" + isMp4 +
                ", progressMs=" + progressMs +
                ", cacheMs=" + cacheMs +
                ", isRealEnd=" + isRealEnd +
                ", maxTimeMs=" + maxTimeMs +
                '}';
    }

}
