/*
 * Filters log calls by level and fans them out to a shared list of sinks. Every public entry
 * point, from the formatting variants to the short aliases, ends in dispatch, which rechecks
 * minLevel through isLoggable. The variants that format arguments check the level first so that
 * filtered calls skip the formatting work. When showCallerInfo is on, dispatch walks the current
 * thread's stack to the first frame outside Logger and prefixes the message with a timestamp and
 * that frame's class, method and line. minLevel and the sink list are object-wide state read on
 * every call.
 */
package app.log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Logger that sends messages at or above [minLevel] to the registered sinks,
 * optionally prefixed with the time and the calling class, method and line.
 */
object Logger {

    /**
     * Whether each message is prefixed with the time and the caller's class, method and line.
     */
    internal const val showCallerInfo: Boolean = true

    /**
     * Each call to dispatch writes to every sink in this list, in list order; it starts with a
     * single LogcatSink.
     */
    private val sinks = mutableListOf<LogWriter>(LogcatSink())

    /**
     * Changing this affects every later call: a level passes only when its order is at least this
     * level's order.
     */
    var minLevel: LogLevel = LogLevel.WARN

    private val defaultTag: LogCategory = LogCategory.DEFAULT

    private val ignoredClassNames = setOf(Logger::class.java.name)

    /**
     * Produces prefixes such as "14:03:07.125", with no date part.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    /**
     * A null throwable yields an empty string, so the exception variants still dispatch an entry,
     * just an empty one.
     */
    internal fun stackTraceOf(e: Throwable?): String =
        e?.let { Log.getStackTraceString(it) } ?: ""

    @JvmStatic
    fun logDebugException(e: Exception?) = dispatch(LogLevel.DEBUG, defaultTag.tag(), stackTraceOf(e))

    @JvmStatic
    fun logError(str: String?) = dispatch(LogLevel.ERROR, defaultTag.tag(), str)

    /**
     * Logs at DEV level with the default tag.
     */
    @JvmStatic
    fun logDevDefault(format: String, vararg args: Any?) = logDevTagged(defaultTag.tag(), format, *args)

    @JvmStatic
    fun logDevException(e: Throwable?) = logDevTaggedException(defaultTag, e)

    @JvmStatic
    fun logDevTagged(tag: String, format: String, vararg args: Any?) {
        if (!isLoggable(LogLevel.DEV)) return
        // With no args the format string is used verbatim, so a literal '%' in a plain message is
        // never parsed as a format specifier.
        val msgStr = if (args.isEmpty()) format else format.format(*args)
        dispatch(LogLevel.DEV, tag, msgStr)
    }

    @JvmStatic
    fun logDebugTagged(tag: LogCategory, str: String?) = dispatch(LogLevel.DEBUG, tag.tag(), str)

    @JvmStatic
    fun logInfoTagged(tag: LogCategory, str: String?) = dispatch(LogLevel.INFO, tag.tag(), str)

    @JvmStatic
    fun logDebug(str: String?) = logDebugTagged(defaultTag, str)

    @JvmStatic
    fun logDevTaggedException(tag: LogCategory, throwable: Throwable?) = logDevTagged(tag.tag(), stackTraceOf(throwable))

    @JvmStatic
    fun logDevTaggedFormat(tag: LogCategory, format: String, vararg args: Any?) = logDevTagged(tag.tag(), format, *args)

    @JvmStatic
    fun logErrorException(e: Throwable?) {
        dispatch(LogLevel.ERROR, defaultTag.tag(), stackTraceOf(e))
    }

    @JvmStatic
    fun logInfo(msg: String?, vararg args: Any?) {
        if (!isLoggable(LogLevel.INFO)) return

        // A null msg stays null here and is dispatched as an empty message.
        val formatted = if (args.isEmpty()) msg else msg?.format(*args)
        dispatch(LogLevel.INFO, defaultTag.tag(), formatted)
    }

    @JvmStatic
    fun logVerbose(format: String, vararg args: Any?) {
        if (!isLoggable(LogLevel.VERBOSE)) return
        val msgStr = if (args.isEmpty()) format else format.format(*args)
        dispatch(LogLevel.VERBOSE, defaultTag.tag(), msgStr)
    }

    @JvmStatic
    fun logWarnException(e: Exception?) {
        dispatch(LogLevel.WARN, defaultTag.tag(), stackTraceOf(e))
    }

    @JvmStatic
    fun logWarn(str: String?) {
        dispatch(LogLevel.WARN, defaultTag.tag(), str)
    }

    @JvmStatic
    fun logLocalCacheFallback(vararg args: Any?) {
        if (!isLoggable(LogLevel.WARN)) return
        // The first argument fills the single %s, so callers are expected to pass the exception or
        // its text.
        dispatch(LogLevel.WARN, defaultTag.tag(), "++ Changing to useLocalCache=false mode from exception:\n%s".format(*args))
    }

    // The short names that the chat engine's files call.
    @JvmStatic
    fun log(level: LogLevel, tag: String, message: String?) = dispatch(level, tag, message)

    /**
     * Category-only overloads default to DEV level rather than DEBUG or INFO.
     */
    @JvmStatic
    fun log(tag: LogCategory, message: String?) = dispatch(LogLevel.DEV, tag.tag(), message)

    @JvmStatic
    fun log(message: String?) = dispatch(LogLevel.DEV, defaultTag.tag(), message)

    @JvmStatic
    fun dev(message: String?) = log(message)

    @JvmStatic
    fun logDev(message: String?) = log(message)

    @JvmStatic
    fun verbose(message: String?) = dispatch(LogLevel.VERBOSE, defaultTag.tag(), message)

    @JvmStatic
    fun debug(message: String?) = logDebug(message)

    @JvmStatic
    fun d(e: Throwable?) = dispatch(LogLevel.DEBUG, defaultTag.tag(), stackTraceOf(e))

    @JvmStatic
    fun info(message: String?) = dispatch(LogLevel.INFO, defaultTag.tag(), message)

    @JvmStatic
    fun warn(message: String?) = logWarn(message)

    @JvmStatic
    fun error(message: String?) = logError(message)

    @JvmStatic
    fun error(e: Throwable?) = logErrorException(e)

    @JvmStatic
    fun exception(e: Throwable?) = logErrorException(e)

    @JvmStatic
    fun logException(e: Throwable?) = logErrorException(e)

    @JvmStatic
    fun isLoggable(level: LogLevel): Boolean = level.order >= minLevel.order

    /**
     * Logs only the loggable entry with the lowest level order.
     */
    @JvmStatic
    fun logHighestSeverity(tag: LogCategory, vararg levels: Pair<LogLevel, String?>) {
        // Entries below minLevel are dropped before choosing, so nothing is written when none is
        // loggable; if several share the lowest order, minByOrNull keeps the first one passed.
        levels
            .filter { (level, _) -> isLoggable(level) }
            .minByOrNull { (level, _) -> level.order }
            ?.let { (level, message) ->
                dispatch(level, tag.tag(), message)
            }
    }

    private fun dispatch(
        level: LogLevel,
        tag: String,
        message: String?,
    ) {
        if (!isLoggable(level)) return

        // Caller info is rebuilt inside the loop, so each sink triggers its own stack walk and
        // timestamp.
        sinks.forEach { sink ->
            var caller = ""
            var finalMessage = message ?: ""
            if (showCallerInfo) {
                val stackTrace = Thread.currentThread().stackTrace
                val selfName = Logger::class.java.name
                var foundSelf = false
                // Frames before Logger's first frame, such as Thread.getStackTrace, are skipped
                // because foundSelf is still false. The Logger frame that sets the flag fails the
                // prefix test, as does any later Logger or nested Logger$... frame, so the first
                // match is the code that called into Logger.
                val callerFrame = stackTrace.firstOrNull { element ->
                    if (element.className.equals(selfName)) foundSelf = true
                    // The caller is the first stack frame after this object.
                    foundSelf &&
                        !element.className.startsWith(selfName) && // need to ignore Logger$Companion.* etc
                        element.className !in ignoredClassNames
                }
                callerFrame?.let {
                    // Change class name to simple class name (not full package name)
                    val simpleName = it.className.split(".").toTypedArray()
                    caller = "[${timeFormat.format(System.currentTimeMillis())} ${simpleName.last()}:${it.methodName}():${it.lineNumber}]"
                }
                // If no caller frame is found, caller stays empty and the message is prefixed with
                // just a space.
                finalMessage = "$caller $finalMessage"
            }
            sink.write(level, tag, finalMessage)
        }
    }

}
