/*
 * Installs a process-wide handler for uncaught exceptions that appends a crash report, a header
 * with package, time, pid and thread followed by the stack trace, to a file named by the log
 * config. The single instance comes from the LazyInstance companion. init must run before any
 * crash, because saveCrashLog reads the lateinit config. When the report is written, or no earlier
 * handler existed, the process is killed; only when writing fails and an earlier handler exists is
 * the crash passed on to it.
 */
package com.torleren.monitor.util.log

import android.content.Context
import android.os.Process
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.DateFormatHolder
import com.torleren.ble.LazyInstance
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.util.Date
import kotlin.system.exitProcess

internal class CrashHandler private constructor(context: Context) : Thread.UncaughtExceptionHandler {
    companion object : LazyInstance<CrashHandler, Context>(::CrashHandler)

    private lateinit var config: LogUtil.LogConfig

    var context: Context = context

    /**
     * Captured at construction, before init replaces the default, so it holds the handler
     * installed earlier, which may be null.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    private fun createLogHeader(t: Thread): String {
        val builder = StringBuilder()
        builder
            .append("========== Crash: ")
            .append(context.packageName)
            .append(" ==========")
            .append("\nDate: ")
            .append(
                DateFormatHolder.dateFormat.get()
                    ?.format(Date(synchronized(DateFormatHolder) { System.currentTimeMillis() })) ?: ""
            )
            .append("\nProcess: ")
            .append(Process.myPid())
            .append("\nThread: ")
            .append(t)
        return builder.toString()
    }

    private fun handleException(t: Thread, ex: Throwable): Boolean {
        try {
            // Any Exception from writing the log makes this return false, which lets
            // uncaughtException fall back to the earlier handler.
            saveCrashLog(t, ex)
            ex.printStackTrace()
        } catch (e: Exception) {
            android.util.Log.e("CrashHandler", "handleException fail:", e)
            return false
        }
        return true
    }

    @Throws(IOException::class)
    private fun saveCrashLog(t: Thread, ex: Throwable) {
        // The report goes to config.localPath/config.crashFile; an IOException from any step here
        // reaches handleException.
        val dest = File(config.localPath, config.crashFile)
        if (!dest.exists()) {
            val path = File(config.localPath)
            if (!(path.exists() || path.mkdirs() || dest.createNewFile())) {
                throw IOException("Make \"crash.log\" failed.")
            }
        }
        // Append mode keeps earlier reports, and the PrintWriter flushes on each println.
        val writer = FileWriter(dest, true)
        val pw = PrintWriter(writer, true)

        pw.println(createLogHeader(t))
        ex.printStackTrace(pw)
        // Three blank lines separate this report from the next one appended.
        pw.println()
        pw.println()
        pw.println()
        pw.close()
    }

    fun init(config: LogUtil.LogConfig) {
        this.config = config
        // Registering here rather than in the constructor means crashes before init go to whatever
        // handler was already set.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, ex: Throwable) {
        if (!handleException(t, ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex)
        } else {
            // Killing the process and then calling exitProcess(1) ends it without returning to the
            // crashed thread.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }
}
