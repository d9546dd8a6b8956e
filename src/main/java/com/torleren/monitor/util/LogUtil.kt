/*
 * Sends tagged log messages to Logcat, to a log file, or to both, according to a LogConfig that
 * init sets. Each level method goes through formatPrint, which drops the message when no config is
 * set or when the level number is above config.level. print then picks the output from printMode.
 * File lines are formatted on the calling thread and then queued on a single-thread executor, so
 * logFile and pw are only used on that thread and lines keep their order. init must run before
 * setLogLevel or setLogMaxSize, because those setters read config without checking it.
 */
package com.torleren.monitor.util

import android.content.Context
import android.os.Environment
import android.os.Process
import android.util.Log
import androidx.annotation.IntDef
import com.torleren.monitor.util.log.CrashHandler
import com.torleren.monitor.util.log.LogFile
import com.torleren.monitor.util.log.LogLevel
import com.torleren.ble.DateFormatHolder
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.Date
import java.util.concurrent.Executors

object LogUtil {
    const val MODE_ONLY_TERMINAL = 0
    const val MODE_ONLY_FILE = 1
    const val MODE_AND_FILE = 2

    const val DEFAULT_LOCAL_LOG_NAME = "main.log"
    const val DEFAULT_CRASH_LOG_NAME = "crash.log"
    /**
     * The release size, 10 MiB or 10,485,760 bytes, is the default maxSize in LogConfig.
     */
    const val LOG_MAX_FILE_SIZE_RELEASE = 10L * 1024 * 1024
    const val LOG_MAX_FILE_SIZE_DEBUG = 50L * 1024 * 1024

    private var logFile: LogFile? = null
    private var pw: PrintWriter? = null
    /**
     * A single worker thread runs every file write in the order it was submitted, so getWriter
     * needs no locking.
     */
    private val executor = Executors.newSingleThreadExecutor()
    lateinit var config: LogConfig
        private set

    /**
     * Returns an empty string before init instead of reading the unset lateinit config, which
     * would throw.
     */
    fun getLogPath(): String {
        if (!isInitialized()) {
            return ""
        }
        return config.localPath
    }

    @Synchronized
    fun setLogLevel(level: Int) {
        config.level = level
    }

    @Synchronized
    fun setLogMaxSize(logMaxSize: Long) {
        config.maxSize = logMaxSize
    }

    fun e(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_ERR.level, tag, msg)
    }

    /**
     * The stack trace is added after a newline, so one entry can span several lines. A null
     * exception logs msg alone.
     */
    fun e(tag: String, msg: String, exception: Throwable?) {
        var message = msg
        if (exception != null) {
            message += "\n" + Log.getStackTraceString(exception)
        }
        formatPrint(LogLevel.LOG_ERR.level, tag, message)
    }

    /**
     * Calling init again replaces config, but an already opened logFile and pw are kept, so a new
     * localPath or localFile does not change where file output goes.
     */
    fun init(context: Context, config: LogConfig) {
        this.config = config
        CrashHandler.getInstance(context).init(config)
    }

    fun isInitialized(): Boolean {
        return ::config.isInitialized
    }

    fun d(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_DBG.level, tag, msg)
    }

    fun i(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_INFO.level, tag, msg)
    }

    fun a(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_ALL.level, tag, msg)
    }

    fun w(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_WARN.level, tag, msg)
    }

    fun t(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_TRACE.level, tag, msg)
    }
    /**
     * Builds a line such as "<time> 1234-5678/? <level>/Tag: msg". If formatter.get() returns
     * null, the line starts with a space.
     */
    private fun formatLog(logLevel: String, logTag: String, msg: String): String {
        return StringBuilder()
            .append(DateFormatHolder.formatter.get()?.format(Date(synchronized(DateFormatHolder) { System.currentTimeMillis() })) ?: "")
            .append(' ').append(Process.myPid()).append('-').append(Process.myTid())
            .append("/? ").append(logLevel).append('/').append(logTag)
            .append(": ").append(msg)
            .toString()
    }

    private fun formatPrint(level: Int, tag: String, msg: String) {
        if (!isPrint(level)) {
            return
        }

        val logLevel = level
        print(logLevel, tag, msg)
    }

    /**
     * Runs only on the executor thread. It returns null if the directory or file cannot be
     * created, and that message is dropped. logFile stays null, so the next write tries again.
     */
    private fun getWriter(): PrintWriter? {
        // If the log file is null, create a new file and assign it to logFile
        if (logFile == null) {
            val file = LogFile("${config.localPath}${config.localFile}")

            // If the file does not exist, create the directory and the file
            if (!file.exists()) {
                val directory = File(config.localPath)
                if (!directory.exists() && !directory.mkdirs()) {
                    return null
                }
                if (!file.createNewFile()) {
                    return null
                }
            }
            logFile = file
        }

        // If the log file is not null, check its size and create a new PrintWriter if necessary
        logFile?.let { logFile ->
            if (logFile.length() >= config.maxSize) {
                // If the file is too large, close the old PrintWriter, reset the file and open a new PrintWriter
                pw?.close()
                // When the length reaches maxSize, for example 10,485,760 bytes by default, the
                // old writer is closed and the file is reset and reopened without append. The log
                // then starts again from empty; no second file is kept.
                logFile.reset()
                pw = PrintWriter(FileWriter(logFile), true)
            } else if (pw == null) {
                // If the PrintWriter is null, create a new one and assign it to pw
                pw = PrintWriter(FileWriter(logFile, true), true)
            }
        }

        // Return the PrintWriter
        return pw
    }

    private fun isPrint(level: Int): Boolean {
        if (!isInitialized()) {
            return false
        }
        // With the default config.level of LOG_INFO.level, any level whose number is greater than
        // that is dropped.
        return level <= config.level
    }

    /**
     * The line is formatted before it is submitted, so the timestamp and thread id come from the
     * caller and not from the worker thread.
     */
    private fun localFileWrite(level: Int, tag: String, msg: String) {
        // Format the log message
        val formattedLog = formatLog(LogLevel.tag(level), tag, msg)

        // Submit the log message to the executor
        executor.submit {
            try {
                // Get the writer for the log file
                val writer = getWriter()
                if (writer != null) {
                    logFile?.println(writer, formattedLog)
                }
            } catch (e: Exception) {
                // Print the stack trace if an exception is thrown
                e.printStackTrace()
            }
        }
    }

    /**
     * Renames the log folder under the external Documents files directory to a log folder one
     * level up. It returns renameTo's result, or false after logging an exception.
     */
    private fun moveFolder(context: Context): Boolean {
        val sourcePath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/log/"
        val targetPath = "${context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.parentFile}/log/"

        val sourceFolder = File(sourcePath)
        val targetFolder = File(targetPath)

        return try {
            sourceFolder.renameTo(targetFolder)
        } catch (e: Exception) {
            e("LogUtil", e.toString())
            e.printStackTrace()
            false
        }
    }

    /**
     * The raw values 1 and 2 match MODE_ONLY_FILE and MODE_AND_FILE. Any other value, including 0,
     * goes to Logcat only.
     */
    private fun print(level: Int, tag: String, msg: String) {
        val printMode = config.printMode
        if (printMode == 1) {
            localFileWrite(level, tag, msg)
        } else {
            terminalPrint(level, tag, msg)
            if (printMode == 2) {
                localFileWrite(level, tag, msg)
            }
        }
    }

    private fun terminalPrint(level: Int, tag: String, msg: String) {
        // LOG_TRACE shares Log.i with LOG_INFO. LOG_UNKNOW, LOG_NONE and any unmatched level print
        // nothing.
        if (level == LogLevel.LOG_ALL.level) {
            Log.v(tag, msg)
        } else if (level == LogLevel.LOG_TRACE.level || level == LogLevel.LOG_INFO.level) {
            Log.i(tag, msg)
        } else if (level == LogLevel.LOG_DBG.level) {
            Log.d(tag, msg)
        } else if (level == LogLevel.LOG_WARN.level) {
            Log.w(tag, msg)
        } else if (level == LogLevel.LOG_ERR.level) {
            Log.e(tag, msg)
        } else if (level == LogLevel.LOG_UNKNOW.level) {
            // Do nothing
        } else if (level == LogLevel.LOG_NONE.level) {
            // Do nothing
        }
    }

    /**
     * By default the level is LOG_INFO, output goes to Logcat only, files go in a log folder
     * beside the app's files directory, and maxSize is 10 MiB. The file path is localPath and
     * localFile joined directly, so localPath must end with a separator.
     */
    class LogConfig(
        context: Context,
        level: Int = LogLevel.LOG_INFO.level,
        printMode: Int = 0,
        localPath: String = "${context.filesDir.parent}/log/",
        localFile: String = DEFAULT_LOCAL_LOG_NAME,
        crashFile: String = DEFAULT_CRASH_LOG_NAME,
        maxSize: Long = LOG_MAX_FILE_SIZE_RELEASE
    ) {
        /**
         * Uses the default local and crash file names and takes every other value from the caller.
         */
        constructor(context: Context, level: Int, printMode: Int, localPath: String, maxSize: Long) :
            this(context, level, printMode, localPath, DEFAULT_LOCAL_LOG_NAME, DEFAULT_CRASH_LOG_NAME, maxSize)

        /**
         * level is read on caller threads in isPrint and maxSize on the executor thread, while the
         * setters write them from other threads, so both are volatile.
         */
        @Volatile
        var level: Int = level

        @PrintMode
        var printMode: Int = printMode
        var localPath: String = localPath
        var localFile: String = localFile
        var crashFile: String = crashFile

        @Volatile
        var maxSize: Long = maxSize
    }

    /**
     * A source-only IntDef, so lint limits printMode to the three MODE constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MODE_ONLY_TERMINAL, MODE_ONLY_FILE, MODE_AND_FILE)
    annotation class PrintMode
}
