/*
 * Carries a device id and whether recording stopped at the timeline end.
 */
package cn.sylato.mv.data.busevent;

public class PlayerEventStopRecord {
    private final String deviceId;
    private final boolean timelineEnd;

    public PlayerEventStopRecord(String deviceId) {
        this(deviceId, false);
    }

    /**
     * Private, so the only ways in are the public constructor, which passes false, and
     * atTimelineEnd, which passes true.
     */
    private PlayerEventStopRecord(String deviceId, boolean timelineEnd) {
        this.deviceId = deviceId;
        this.timelineEnd = timelineEnd;
    }

    public static PlayerEventStopRecord atTimelineEnd(String deviceId) {
        return new PlayerEventStopRecord(deviceId, true);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isTimelineEnd() {
        return timelineEnd;
    }
}
