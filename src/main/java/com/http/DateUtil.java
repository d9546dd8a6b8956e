package com.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time format of the common HTTP parameters.
 */
public class DateUtil {

    /** yyyyMMddHHmmss of the moment in milliseconds. */
    public static String formatCommonHttpParamStyle(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
