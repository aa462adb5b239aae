package app.log

import android.util.Log

/** Writes each message to logcat; the levels below VERBOSE are written as VERBOSE. */
class LogcatSink : LogWriter {
    override fun write(priority: LogLevel, tag: String, message: String): Int =
        Log.println(priority.order.coerceIn(Log.VERBOSE, Log.ERROR), tag, message)
}
