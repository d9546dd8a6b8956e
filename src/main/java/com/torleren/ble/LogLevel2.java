/*
 * Orders log levels by integer from -1 (unknown) through none, error, warn, info, debug and trace
 * up to 6 (all). Each level also carries a one-letter label such as "E" or "D"; the unknown
 * level's label is "UNKNOWN".
 */
package com.torleren.ble;

public enum LogLevel2 {
    LOG_UNKNOW(-1, "UNKNOWN"),
    LOG_NONE(0, "N"),
    LOG_ERR(1, "E"),
    LOG_WARN(2, "W"),
    LOG_INFO(3, "I"),
    LOG_DBG(4, "D"),
    LOG_TRACE(5, "T"),
    LOG_ALL(6, "A");

    public final int level;
    public final String label;

    public static final LogLevelHelper HELPER = new LogLevelHelper();

    LogLevel2(int level, String label) {
        this.level = level;
        this.label = label;
    }

    public final int getLevel() {
        return level;
    }

    public static final class LogLevelHelper {
    }
}
