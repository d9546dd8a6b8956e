/*
 * Holds the cache key under which a failed report waits.
 */
package com.cysatec.log;

public class LogConstants {
    public final static String LOG_INFOCHANGED = "LOG_INFOCHANGED";
}
