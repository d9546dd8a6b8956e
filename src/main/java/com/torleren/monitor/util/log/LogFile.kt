package com.torleren.monitor.util.log

import java.io.File
import java.io.PrintWriter
import java.nio.charset.Charset

/**
 * Keeps a running byte count so the size can be read without querying the file after every write.
 */
class LogFile(pathName: String) : File(pathName) {
    private var length: Long = 0

    fun println(pw: PrintWriter, str: String?) {
        pw.println(str)

        // A null string is printed as "null", so it is counted as that text; the second increment adds the
        // line separator.
        length += (str ?: "null").toByteArray(Charset.defaultCharset()).size.toLong()
        length += System.lineSeparator().toByteArray(Charset.defaultCharset()).size
    }

    fun reset() {
        // Resyncs the counter with the real file size, which is also the starting value.
        length = length()
    }

    init {
        reset()
    }
}
