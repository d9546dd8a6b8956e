package cn.sylato.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Date formats of the app. Device offsets are seconds east of UTC (timeDiff, plus 3600 when the
 * device keeps daylight saving); timestamps passed in are milliseconds unless the name says seconds.
 */
public class DateUtil {

    private static final String EVENT_DATE_STYLE = "yyyy-MM-dd";
    private static final String NORMAL_STYLE = "yyyy-MM-dd HH:mm:ss";
    private static final String HTTP_PARAM_STYLE = "yyyyMMddHHmmss";
    private static final String EVENT_FILE_NAME_STYLE = "yyyyMMdd_HHmmss";

    private static TimeZone deviceTimeZone(int offsetSeconds) {
        return new SimpleTimeZone(offsetSeconds * 1000, "device");
    }

    private static String format(String pattern, long millis, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        if (zone != null) {
            sdf.setTimeZone(zone);
        }
        return sdf.format(new Date(millis));
    }

    /** yyyy-MM-dd HH:mm:ss in the phone's zone. */
    public static String formatToNormalStyle(long millis) {
        return format(NORMAL_STYLE, millis, null);
    }

    /** yyyy-MM-dd in the phone's zone. */
    public static String formatToEventDateStyle(long millis) {
        return format(EVENT_DATE_STYLE, millis, null);
    }

    /** Today's date, yyyy-MM-dd, in the zone of the given offset. */
    public static String formatToEventDateStyleForDiff(int offsetSeconds) {
        return format(EVENT_DATE_STYLE, System.currentTimeMillis(), deviceTimeZone(offsetSeconds));
    }

    /** yyyy-MM-dd (month and day may be unpadded) read in the phone's zone; seconds of that midnight. */
    public static long formatToCloudSaveDateStyleMs(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(EVENT_DATE_STYLE, Locale.US);
            return sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** yyyy-MM-dd read as a UTC date; seconds of that midnight. */
    public static long parseDateToUtcSeconds(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(EVENT_DATE_STYLE, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** A date in the given pattern read in the device's zone; seconds of that moment. */
    public static long parseCalendarToTimestampSeconds(String date, String pattern, int offsetSeconds) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(deviceTimeZone(offsetSeconds));
        return sdf.parse(date).getTime() / 1000;
    }

    /** yyyy-MM-dd of the moment in the device's zone. */
    public static String formatDateInDeviceTimeZone(long millis, int offsetSeconds) {
        return format(EVENT_DATE_STYLE, millis, deviceTimeZone(offsetSeconds));
    }

    /** Seconds of the device's midnight that starts the day holding the given moment. */
    public static int getTodayStartTimeOfDeviceTimeZone(long millis, int offsetSeconds) {
        long local = millis / 1000 + offsetSeconds;
        long dayStart = Math.floorDiv(local, 86400L) * 86400L;
        return (int) (dayStart - offsetSeconds);
    }

    /** The phone's standard offset from UTC in seconds (daylight saving is sent apart). */
    public static int getAppTimeDiff() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    /** The device time format 1 is 12-hour; 0 (and an unset, negative one) is 24-hour. */
    public static boolean isDevice24Hour(int timeFormat) {
        return timeFormat != 1;
    }

    /** Time of day in the device's zone and time format, with or without seconds. */
    public static String formatToDeviceTimeZoneTime(long millis, int offsetSeconds, int timeFormat, boolean withSeconds) {
        String pattern;
        if (isDevice24Hour(timeFormat)) {
            pattern = withSeconds ? "HH:mm:ss" : "HH:mm";
        } else {
            pattern = withSeconds ? "hh:mm:ss a" : "hh:mm a";
        }
        return format(pattern, millis, deviceTimeZone(offsetSeconds));
    }

    /** HH:mm (or hh:mm a for a 12-hour device) in the device's zone. */
    public static String formatToDeviceTimeZoneHHmm(Context context, long millis, int offsetSeconds, int timeFormat) {
        return formatToDeviceTimeZoneTime(millis, offsetSeconds, timeFormat, false);
    }

    /** yyyyMMdd_HHmmss of the moment, as event files are named. */
    public static String formatToEventFileName(long millis) {
        return format(EVENT_FILE_NAME_STYLE, millis, null);
    }

    /** yyyyMMddHHmmss of the moment. */
    public static String formatHttpParamStyle(long millis) {
        return format(HTTP_PARAM_STYLE, millis, null);
    }

    /** yyyy-MM-dd HH:mm:ss of a time in seconds. */
    public static String timestampToDateTimeNew(long seconds) {
        return format(NORMAL_STYLE, seconds * 1000L, null);
    }
}
