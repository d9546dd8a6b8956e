/*
 * Event carrying a position, a play start timestamp as int, a file date as long and a list of
 * EventResult entries. The list reference is final but shared, so its contents can still change
 * after posting.
 */
package cn.sylato.mv.data.busevent;

import cn.sylato.bean.EventResult;

import java.util.List;

/**
 * 跳转到TF事件列表
 */
public class PlayerEventJumpToTFActivity {
    int pos;
    int playStartTimestamp;
    long fileDate;
    private final List<EventResult> eventFileList;

    public PlayerEventJumpToTFActivity(int pos, int playStartTimestamp, long fileDate, List<EventResult> eventFileList) {
        this.pos = pos;
        this.playStartTimestamp = playStartTimestamp;
        this.fileDate = fileDate;
        this.eventFileList = eventFileList;
    }

    public List<EventResult> getEventFileList() {
        return eventFileList;
    }

    public long getFileDate() {
        return fileDate;
    }

    public int getPlayStartTimestamp() {
        return playStartTimestamp;
    }

    public int getPos() {
        return pos;
    }
}
