/*
 * LogUtil is a process-wide logger. init stores a Config and installs a crash handler as the
 * default uncaught-exception handler. Each level method filters its message against
 * config.logLevel, then sends it to Android Log, to a log file, or to both, as config.outputMode
 * selects. File writes run in order on one background thread, through a lazily opened writer that
 * is reset once the file reaches maxFileSize. init must run before any logging call, because
 * config is lateinit.
 */
package com.torleren.lpa.utils

import android.content.Context
import android.os.Environment
import android.util.Log

import logging.CrashHandler
import com.torleren.monitor.util.log.LogFile
import com.torleren.monitor.util.log.LogLevel

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.concurrent.Executors

import timing.TimeUtil

object LogUtil {
    /**
     * The output mode and file names are fixed at construction; only logLevel and maxFileSize can
     * change later, and they are volatile so the writer thread sees updates.
     */
    class Config {
        val outputMode = MODE_AND_FILE
        val logPath: String
        val localFileName = DEFAULT_LOCAL_LOG_NAME
        val crashFileName = DEFAULT_CRASH_LOG_NAME

        @Volatile
        var logLevel: Int

        @Volatile
        var maxFileSize: Long

        /**
         * localPath is joined to the file name by plain concatenation, so it must end with a
         * separator: "/data/log/" + "main.log".
         */
        constructor(context: Context, localPath: String, logLevel: Int) {
            this.logPath = localPath
            this.logLevel = logLevel
            maxFileSize = LOG_MAX_FILE_SIZE_RELEASE
        }
    }

    /**
     * pw and logFile are read and written only inside executor tasks, so they stay confined to
     * that one thread.
     */
    private var pw: PrintWriter? = null

    private var logFile: LogFile? = null

    /**
     * A single worker keeps file lines in the same order as the calls that submitted them.
     */
    private val executor = Executors.newSingleThreadExecutor()

    //添加配置
    lateinit var config: Config
        private set

    val logPath: String
        get() = config.logPath

    /**
     * 所有日志输出路径均通过此函数配置
     * ！！！一定要在程序初始化过程中，调用此函数！！！
     */
    fun init(context: Context, config: Config) {
        // Until this assignment runs, any logging call throws
        // UninitializedPropertyAccessException.
        LogUtil.config = config
        // 设置全局崩溃处理器
        val crashHandler = CrashHandler.getInstance(context)
        crashHandler.handlerConfig = config
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun formatLog(logLevel: String, logTag: String, msg: String): String {
        // Produces "<time> <pid>-<tid>/? <levelTag>/<tag>: <msg>". This runs on the caller's
        // thread, so the thread id is the caller's and not the executor's.
        return TimeUtil.formatter.now() +  " " +
                android.os.Process.myPid() +
                "-" + android.os.Process.myTid() +
                "/? " + logLevel + "/" + logTag + ": " + msg
    }


    private fun getWriter(): PrintWriter? {
        if (logFile == null) {
            val logFile_ = LogFile(config.logPath + config.localFileName)
            if (!logFile_.exists()) {
                val folder: File? = File(config.logPath)
                // If the folder or the file cannot be created, this returns null and the message
                // is dropped; logFile stays null, so the next write tries again.
                if (!folder!!.exists()) {
                    if (!folder.mkdirs()) {
                        return null
                    }
                }
                if (!logFile_.createNewFile()) {
                    return null
                }
            }
            logFile = logFile_
        }

        if (logFile != null) {
            // File length is checked before every write. With the default 10 MiB limit, a file at
            // 10,485,760 bytes is reset and reopened without append, so writing starts from an
            // empty file.
            if (logFile!!.length() >= config.maxFileSize) {
                pw?.close()
                logFile!!.reset()
                pw = PrintWriter(FileWriter(logFile!!), true)
            } else if (pw == null) {
                // The writer is opened once in append mode with auto-flush and is reused for every
                // later line.
                pw = PrintWriter(FileWriter(logFile!!, true), true)
            }
        }

        return pw
    }

    /**
     * 是否输出日志
     * @param level
     * @return
     */
    private fun isPrint(level: Int): Boolean {
        // A message passes when its numeric level is at most the configured level, so a larger
        // config value lets more levels through.
        return level <= config.logLevel
    }

    private fun formatPrint(level: Int, tag: String, msg: String) {

        if (!isPrint(level)) {
            return
        }
        print(level, tag, msg)
    }

    /**
     * 不对外开放，写文件操作统一交给单线程的 executor 处理
     */
    private fun localFileWrite(level: Int, tag: String, msg: String) {
        // Turns the numeric level into its text tag for the file line; any unmatched value gets
        // the LOG_UNKNOW tag.
        var level_ = when (level) {
            LogLevel.LOG_ALL.level -> {
                LogLevel.LOG_ALL.tag
            }
            LogLevel.LOG_TRACE.level -> {
                LogLevel.LOG_TRACE.tag
            }
            LogLevel.LOG_DBG.level -> {
                LogLevel.LOG_DBG.tag
            }
            LogLevel.LOG_INFO.level -> {
                LogLevel.LOG_INFO.tag
            }
            LogLevel.LOG_WARN.level -> {
                LogLevel.LOG_WARN.tag
            }
            LogLevel.LOG_ERR.level -> {
                LogLevel.LOG_ERR.tag
            }
            LogLevel.LOG_NONE.level -> {
                LogLevel.LOG_NONE.tag
            }
            else -> {
                LogLevel.LOG_UNKNOW.tag
            }
        }

        var finalMsg = formatLog(level_, tag, msg)
        // Exceptions are caught inside the task and printed, so one failed write does not stop the
        // lines queued after it.
        executor.submit {
            try {
                val writer = getWriter()
                if (writer != null) {
                    if (logFile != null) {
                        logFile!!.println(writer, finalMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both setters lock on LogUtil, but readers do not lock; they rely on the volatile fields in
     * Config.
     */
    @Synchronized
    fun setLogLevel(level: Int) {
        config.logLevel = level
    }

    @Synchronized
    fun setLogMaxSize(logMaxSize: Long) {
        config.maxFileSize = logMaxSize
    }

    fun t(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_TRACE.level, tag, msg)
    }

    fun a(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_ALL.level, tag, msg)
    }

    fun d(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_DBG.level, tag, msg)
    }

    fun i(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_INFO.level, tag, msg)
    }

    fun w(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_WARN.level, tag, msg)
    }

    fun e(tag: String, msg: String) {
        formatPrint(LogLevel.LOG_ERR.level, tag, msg)
    }

    /**
     * When an exception is given, its stack trace follows the message after a newline; with null,
     * only msg is logged.
     */
    fun e(tag: String, msg: String, exception: Throwable?) {
        var message = msg
        if (exception != null) {
            val stackTrace = Log.getStackTraceString(exception)
            if (stackTrace != null) {
                message += "\n"
                message += stackTrace
            }
        }
        formatPrint(LogLevel.LOG_ERR.level, tag, message)
    }


    //把 Documents 下的 log 目录移动到外部文件目录下的 log 目录
    private fun moveFolder(context: Context): Boolean {
        var from: File
        var to: File
        var ret: Boolean

        // Renames the log folder under the app's external Documents directory to a log folder
        // beside it; a failure is logged and returns false.
        from = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/log/")
        to = File("" + context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.parentFile + "/log/")
        try {
            ret = from.renameTo(to)
        } catch (ex: Exception) {
            e("LogUtil", ex.toString())
            ex.printStackTrace()
            ret = false
        }
        return ret
    }

    const val MODE_ONLY_TERMINAL = 0x0000
    const val MODE_ONLY_FILE = 0x0001 //写入文件
    const val MODE_AND_FILE = 0x0002 //在输出到终端的基础上，加上写入文件

    const val DEFAULT_LOCAL_LOG_NAME = "main.log"
    const val DEFAULT_CRASH_LOG_NAME = "crash.log"
    /**
     * 50 * 1,048,576 = 52,428,800 bytes; the release limit below is 10,485,760 bytes.
     */
    const val LOG_MAX_FILE_SIZE_DEBUG = 50 * 1048576L
    const val LOG_MAX_FILE_SIZE_RELEASE = 10 * 1048576L

    private fun print(level: Int, tag: String, msg: String) {
        // Config always sets MODE_AND_FILE, so both outputs run; any unrecognised mode falls back
        // to terminal only.
        when (config.outputMode) {
            MODE_ONLY_TERMINAL -> {
                terminalPrint(level, tag, msg)
                return
            }
            MODE_ONLY_FILE -> {
                localFileWrite(level, tag, msg)
                return
            }
            MODE_AND_FILE -> {
                terminalPrint(level, tag, msg)
                localFileWrite(level, tag, msg)
                return
            }
            else -> {
                terminalPrint(level, tag, msg)
                return
            }
        }
    }

    private fun terminalPrint(level: Int, tag: String, msg: String) {
        // TRACE and INFO both go to Log.i; UNKNOW, NONE and any other value print nothing to the
        // terminal.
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
        } else if (level == LogLevel.LOG_NONE.level) {
        }
    }
}
