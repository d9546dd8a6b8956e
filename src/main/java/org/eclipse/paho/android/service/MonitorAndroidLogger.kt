/*
 * Routes Paho client log calls through java.util.logging and on to LogUtil. Every level method
 * forwards to log (severe, warning, info, config) or to trace (fine, finer, finest). Both map the
 * Paho level to a JUL Level, check it against julLogger, and hand passing calls to
 * logToMonitorLogUtil, which looks the message key up in the catalog, fills in inserts, prefixes
 * resourceName and logs a LogRecord. MonitorAndroidHandler, attached to that JUL logger, turns
 * each record into a tag, an Android priority and text with any stack trace, and writes it through
 * LogUtil. initialise must run before any other logging call, and loggers initialised with the
 * same ID share one JUL logger and its handler.
 */
package org.eclipse.paho.android.service

import android.util.Log
import com.torleren.monitor.util.LogUtil
import java.io.PrintWriter
import java.io.StringWriter
import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle
import java.util.logging.Formatter
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import org.eclipse.paho.client.mqttv3.logging.Logger

class MonitorAndroidLogger : Logger {

    /**
     * Prefix put before every message text; set by initialise and replaced by setResourceName.
     */
    private var resourceName: String? = null
    /**
     * Used both to look up the JUL logger and as each record's logger name, from which the handler
     * builds the tag; it may stay null.
     */
    private var loggerName: String? = null
    private var catalogID: String? = null
    private lateinit var julLogger: java.util.logging.Logger
    /**
     * Catalog for log calls; traceMessageCategory is the catalog for trace calls.
     */
    private var logMessageCategory: ResourceBundle? = null
    private var traceMessageCategory: ResourceBundle? = null

    /**
     * JUL handler that writes each published record through LogUtil, taking the tag from the
     * record's logger name and the priority from its level.
     */
    class MonitorAndroidHandler : Handler() {
        init {
            this.formatter = object : Formatter() {
                // With a throwable, the text is the message, a newline and the full stack trace;
                // otherwise it is just the message.
                override fun format(record: LogRecord?): String? {
                    if (record != null) {
                        val thrown: Throwable? = record.thrown
                        if (thrown != null) {
                            val sw = StringWriter()
                            val pw = PrintWriter(sw, false)
                            sw.write(record.message)
                            sw.write("\n")
                            thrown.printStackTrace(pw)
                            pw.flush()
                            val result: String? = sw.toString()
                            if (result != null) {
                                return result
                            }
                        }
                    }
                    if (record != null) {
                        return record.message
                    }
                    return null
                }
            }
        }

        /**
         * Worked example: for "a.b.VeryLongPackageName.ClientComms" the part after the last dot,
         * "ClientComms", fits and is returned. If that last part were over 23 characters, or there
         * were no dot (index 0), the last 23 characters of the whole name would be kept instead. A
         * null name gives the tag "null".
         */
        private fun loggerNameToTag(loggerName: String?): String {
            if (loggerName == null) {
                return "null"
            }

            val nameLength = loggerName.length

            // Android log tags are limited to 23 characters
            if (nameLength <= 23) {
                return loggerName
            }

            val index: Int = loggerName.lastIndexOf(".") + 1
            val result: String = loggerName.substring(
                    if ((nameLength - index) > 23) loggerName.length - 23 else index
            )

            return result
        }

        /**
         * Uses the standard JUL thresholds: SEVERE (1000) becomes ERROR, WARNING (900) becomes
         * WARN, INFO (800) becomes INFO, and CONFIG and everything finer become DEBUG.
         */
        private fun getAndroidLevel(level: Level): Int {
            val intLevel = level.intValue()

            return when {
                (intLevel >= 1000) -> Log.ERROR
                (intLevel >= 900) -> Log.WARN
                (intLevel >= 800) -> Log.INFO
                else -> Log.DEBUG
            }
        }

        /**
         * Null records are dropped silently; the when below covers all four priorities that
         * getAndroidLevel can return.
         */
        override fun publish(record: LogRecord?) {
            if (record == null) {
                return
            }

            val level = record.level
            val priority = getAndroidLevel(level)
            val tag = loggerNameToTag(record.loggerName)

            try {
                val message: String = formatter.format(record)

                when (priority) {
                    Log.DEBUG -> LogUtil.d(tag, message)
                    Log.INFO -> LogUtil.i(tag, message)
                    Log.WARN -> LogUtil.w(tag, message)
                    Log.ERROR -> LogUtil.e(tag, message)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error logging message.", e)
            }
        }

        /**
         * publish writes each record at once and buffers nothing, so close and flush have nothing
         * to do.
         */
        override fun close() {}

        override fun flush() {}
    }

    override fun config(sourceClass: String?, sourceMethod: String?, msg: String?) {
        log(Logger.CONFIG, sourceClass, sourceMethod, msg, null, null)
    }

    override fun dumpTrace() {}

    override fun fine(sourceClass: String?, sourceMethod: String?, msg: String?) {
        trace(Logger.FINE, sourceClass, sourceMethod, msg, null, null)
    }

    override fun finer(sourceClass: String?, sourceMethod: String?, msg: String?) {
        trace(Logger.FINER, sourceClass, sourceMethod, msg, null, null)
    }

    override fun finest(sourceClass: String?, sourceMethod: String?, msg: String?) {
        trace(Logger.FINEST, sourceClass, sourceMethod, msg, null, null)
    }

    /**
     * Returns the catalog text for msg without filling in inserts. It gives null when there is no
     * catalog and msg itself when the key is missing.
     */
    override fun formatMessage(msg: String?, inserts: Array<Any?>?): String? {
        var result = msg

        try {
            val resourceMessage: ResourceBundle? = logMessageCategory

            if (resourceMessage != null) {
                result = resourceMessage.getString(msg)
            } else {
                result = null
            }
        }

        // Ignore errors
        catch (e: MissingResourceException) {}

        return result
    }

    override fun info(sourceClass: String?, sourceMethod: String?, msg: String?) {
        log(Logger.INFO, sourceClass, sourceMethod, msg, null, null)
    }

    override fun initialise(messageCatalog: ResourceBundle?, loggerID: String?, resourceName: String?) {
        this.resourceName = resourceName
        this.loggerName = loggerID

        // julLogger is lateinit, so any log, trace or isLoggable call before initialise throws.
        // A handler is added only if the named logger does not have one yet. The INFO level drops
        // CONFIG, FINE, FINER and FINEST records before they reach the handler.
        julLogger = java.util.logging.Logger.getLogger(loggerName ?: DEFAULT_LOGGER_NAME)
        // getLogger returns the same instance for the same name, so locking on it stops two
        // instances initialised with the same ID from both passing the check and adding two
        // handlers.
        synchronized(julLogger) {
            if (julLogger.handlers.none { it is MonitorAndroidHandler }) {
                julLogger.addHandler(MonitorAndroidHandler())
            }
        }
        julLogger.level = Level.INFO

        // Log and trace calls read separate fields, but both are set to the same catalog here.
        logMessageCategory = messageCatalog
        traceMessageCategory = messageCatalog
        // catalogID is the catalog's entry under key "0", or null without a catalog.
        catalogID = messageCatalog?.getString("0")
    }

    /**
     * Unknown level numbers are checked as INFO, as mapJULLevel decides.
     */
    override fun isLoggable(level: Int): Boolean {
        val logLevel: Level? = mapJULLevel(level)

        return julLogger.isLoggable(logLevel)
    }

    override fun log(
            level: Int,
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            thrown: Throwable?
    ) {
        // Filtering happens here, against julLogger's level, before any catalog lookup or
        // formatting is done.
        val julLevel: Level = mapJULLevel(level)

        if (julLogger.isLoggable(julLevel)) {
            // Log calls resolve their text in logMessageCategory. A null inserts becomes an empty
            // array so it can be spread into MessageFormat.format.
            logToMonitorLogUtil(
                    julLevel,
                    sourceClass,
                    sourceMethod,
                    catalogID,
                    logMessageCategory,
                    msg,
                    inserts ?: arrayOf(),
                    thrown
            )
        }
    }

    override fun severe(sourceClass: String?, sourceMethod: String?, msg: String?) {
        log(Logger.SEVERE, sourceClass, sourceMethod, msg, null, null)
    }

    /**
     * Affects only messages logged after this call, since the prefix is read as each record is
     * built.
     */
    override fun setResourceName(logContext: String?) {
        resourceName = logContext
    }

    override fun trace(
            level: Int,
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            ex: Throwable?) {
        val julLevel: Level = mapJULLevel(level)

        if (julLogger.isLoggable(julLevel)) {
            // Same path as log, except that the text is resolved in traceMessageCategory.
            logToMonitorLogUtil(
                    julLevel,
                    sourceClass,
                    sourceMethod,
                    catalogID,
                    traceMessageCategory,
                    msg,
                    inserts ?: arrayOf(),
                    ex
            )
        }
    }

    override fun warning(sourceClass: String?, sourceMethod: String?, msg: String?) {
        log(Logger.WARNING, sourceClass, sourceMethod, msg, null, null)
    }

    override fun config(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        log(Logger.CONFIG, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun fine(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        trace(Logger.FINE, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun finer(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        trace(Logger.FINER, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun finest(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        trace(Logger.FINEST, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun info(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        log(Logger.INFO, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun severe(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        log(Logger.SEVERE, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun warning(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?) {
        log(Logger.WARNING, sourceClass, sourceMethod, msg, inserts, null)
    }

    override fun config(
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            thrown: Throwable?
    ) {
        log(Logger.CONFIG, sourceClass, sourceMethod, msg, inserts, thrown)
    }

    override fun fine(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?, ex: Throwable?) {
        trace(Logger.FINE, sourceClass, sourceMethod, msg, inserts, ex)
    }

    override fun finer(
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            ex: Throwable?
    ) {
        trace(Logger.FINER, sourceClass, sourceMethod, msg, inserts, ex)
    }

    override fun finest(
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            ex: Throwable?
    ) {
        trace(Logger.FINEST, sourceClass, sourceMethod, msg, inserts, ex)
    }

    override fun info(sourceClass: String?, sourceMethod: String?, msg: String?, inserts: Array<Any?>?, thrown: Throwable?) {
        log(Logger.INFO, sourceClass, sourceMethod, msg, inserts, thrown)
    }

    override fun severe(
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            thrown: Throwable?
    ) {
        log(Logger.SEVERE, sourceClass, sourceMethod, msg, inserts, thrown)
    }

    override fun warning(
            sourceClass: String?,
            sourceMethod: String?,
            msg: String?,
            inserts: Array<Any?>?,
            thrown: Throwable?
    ) {
        log(Logger.WARNING, sourceClass, sourceMethod, msg, inserts, thrown)
    }

    /**
     * With a catalog, returns the text stored under msg, or msg itself when the key is missing;
     * without a catalog, returns null.
     */
    private fun getResourceMessage(messageCatalog: ResourceBundle?, msg: String?): String? {
        if (messageCatalog != null) {
            try {
                return messageCatalog.getString(msg)
            } catch (e: MissingResourceException) {
                return msg
            }
        } else {
            return null
        }
    }

    private fun logToMonitorLogUtil(
            julLevel: Level,
            sourceClass: String?,
            sourceMethod: String?,
            catalogName: String?,
            messageCatalog: ResourceBundle?,
            msg: String?,
            inserts: Array<Any?>,
            thrown: Throwable?
    ) {
        // Worked example: with resourceName "svc", catalog text "{0} connected" for msg and
        // inserts ["a"], the record text becomes "svc: a connected". Without a catalog em ends up
        // null, giving "svc: null".
        var em: String? = msg

        // Messages containing "=====" are logged as they are, without a catalog lookup
        if (em == null || !em.contains("=====")) {
            val resource: String? = getResourceMessage(messageCatalog, em)

            em = resource?.let {
                // MessageFormat also applies to a msg returned unchanged for a missing key, so
                // single quotes and braces in it are read as pattern syntax. Messages that skip
                // the lookup also skip this step, so their inserts are not used.
                MessageFormat.format(it, *inserts)
            }
        }

        // The record carries loggerName, not julLogger's name, so the handler's tag is "null" when
        // initialise received no ID.
        val logRecord = LogRecord(julLevel, "$resourceName: $em")
        logRecord.sourceClassName = sourceClass
        logRecord.sourceMethodName = sourceMethod
        logRecord.loggerName = loggerName

        if (thrown != null) {
            logRecord.thrown = thrown
        }

        // julLogger.log applies the logger's level and filter, then passes the record to its
        // handlers, MonitorAndroidHandler among them.
        julLogger.log(logRecord)
    }

    /**
     * Any level number outside the seven Paho constants is treated as INFO.
     */
    private fun mapJULLevel(level: Int): Level {
        return when (level) {
            Logger.SEVERE -> Level.SEVERE
            Logger.WARNING -> Level.WARNING
            Logger.INFO -> Level.INFO
            Logger.CONFIG -> Level.CONFIG
            Logger.FINE -> Level.FINE
            Logger.FINER -> Level.FINER
            Logger.FINEST -> Level.FINEST
            else -> Level.INFO
        }
    }

    companion object {
        private const val TAG = "MonitorAndroidLogger"
        /**
         * Name of the JUL logger used when initialise gets a null logger ID.
         */
        private const val DEFAULT_LOGGER_NAME = "com.torleren.monitor"
    }
}
