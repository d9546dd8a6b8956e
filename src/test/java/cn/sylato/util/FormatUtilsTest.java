/*
 * Checks FormatUtils' distance and duration strings for fixed inputs, one test for each.
 */
package cn.sylato.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class FormatUtilsTest {
    @Test
    public void distanceSwitchesToKilometresAbove1000Metres() {
        // Set before the calls so that any locale-dependent number formatting uses the US decimal
        // point the expected strings are written with.
        Locale.setDefault(Locale.US);
        assertEquals("1000m", FormatUtils.INSTANCE.formatMetersToDistance(1000L));
        assertEquals("1.50km", FormatUtils.INSTANCE.formatMetersToDistance(1500L));
        // 999.9 metres is expected as "999m", so a value just under 1000 is not rounded up to
        // "1000m".
        assertEquals("999m", FormatUtils.INSTANCE.formatMetersToDistance(999.9f));
    }

    @Test
    public void secondsFormatAsHoursMinutesSeconds() {
        // 5405 seconds is 3600 + 1800 + 5, so the result is 1 hour, 30 minutes and 5 seconds, each
        // field printed with two digits.
        assertEquals("01:30:05", FormatUtils.INSTANCE.formatSecondsToTime(5405L));
    }
}
