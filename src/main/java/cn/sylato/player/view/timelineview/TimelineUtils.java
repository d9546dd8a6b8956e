/*
 * Formats second counts from the timeline as text and maps event type codes to highlight colors.
 * Every method is static and keeps no state, so callers need no setup and no call order.
 */
package cn.sylato.player.view.timelineview;

import android.content.Context;

import cn.sylato.player.R;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ResourceUtil;

public class TimelineUtils {

    /**
     * The input is in seconds and is multiplied by 1000 to get milliseconds before DateUtil
     * applies the device time zone and daylight-saving settings.
     */
    public static String formatToDeviceTime(long data, int deviceTimeZone, int deviceDST, boolean deviceSupportDST) {
        return DateUtil.formatToDeviceTimeZoneTime(data * 1000, deviceTimeZone, deviceDST, deviceSupportDST);
    }

    public static String formatToHHMM(long data) {
        // Hours are not wrapped at 24 and leftover seconds are dropped, so 90061 gives 25 h and 1
        // min, which prints as "25:01".
        long hours = data / 3600;
        long minutes = (data % 3600) / 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    public static String formatToHHMMSS(long data) {
        long hours = data / 3600;
        long minutes = (data % 3600) / 60;
        // Example: 3725 gives 1 h, (3725 % 3600) / 60 = 2 min and 3725 % 60 = 5 s, which prints as
        // "01:02:05".
        long seconds = (data % 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static int getEventColor(Context context, String eventType) {
        // Codes "1" and "d" share one color, and any code not listed falls through to
        // timeline_highlight_other. A null eventType throws NullPointerException at the switch.
        switch (eventType) {
            case "1":
            case "d":
                return ResourceUtil.getColor(context, R.color.timeline_highlight_v);
            case "4":
                return ResourceUtil.getColor(context, R.color.timeline_highlight_p);
            case "3":
                return ResourceUtil.getColor(context, R.color.timeline_highlight_n);
        }
        return ResourceUtil.getColor(context, R.color.timeline_highlight_other);
    }
}
