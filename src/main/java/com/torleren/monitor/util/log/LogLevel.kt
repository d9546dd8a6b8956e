/*
 * Maps the numeric log levels 0 to 6 to enum constants with one-letter tags. levelOf and tag look
 * up a number, and any other number, including -1, maps to LOG_UNKNOW or its tag UNKNOWN.
 */
package com.torleren.monitor.util.log

enum class LogLevel private constructor(val level: Int, val tag: String) {
    LOG_UNKNOW(-1, "UNKNOWN"),
    LOG_NONE(0, "N"),
    LOG_ERR(1, "E"),
    LOG_WARN(2, "W"),
    LOG_INFO(3, "I"),
    LOG_DBG(4, "D"),
    LOG_TRACE(5, "T"),
    LOG_ALL(6, "A");


    companion object {
        fun levelOf(level: Int): LogLevel {
            return when (level) {
                // Matching is by the level field, so levelOf(4) returns LOG_DBG.
                LOG_ALL.level -> LOG_ALL
                LOG_TRACE.level -> LOG_TRACE
                LOG_DBG.level -> LOG_DBG
                LOG_INFO.level -> LOG_INFO
                LOG_WARN.level -> LOG_WARN
                LOG_ERR.level -> LOG_ERR
                LOG_NONE.level -> LOG_NONE
                else -> LOG_UNKNOW
            }
        }

        fun tag(level: Int): String {
            return when (level) {
                LOG_ALL.level -> LOG_ALL.tag
                LOG_TRACE.level -> LOG_TRACE.tag
                LOG_DBG.level -> LOG_DBG.tag
                LOG_INFO.level -> LOG_INFO.tag
                LOG_WARN.level -> LOG_WARN.tag
                LOG_ERR.level -> LOG_ERR.tag
                LOG_NONE.level -> LOG_NONE.tag
                else -> LOG_UNKNOW.tag
            }
        }
    }
}
