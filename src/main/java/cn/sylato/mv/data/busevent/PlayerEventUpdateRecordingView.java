/*
 * Carries a recording time in milliseconds as a long, set once by the constructor.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventUpdateRecordingView {
    private long recordingTimeMs;

    public PlayerEventUpdateRecordingView(long recordingTimeMs) {
        this.recordingTimeMs = recordingTimeMs;
    }

    public long getRecordingTimeMs() {
        return recordingTimeMs;
    }
}
