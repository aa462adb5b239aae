/*
 * Static logging front end over android.util.Log. Each helper passes a fixed level to println: 1
 * for trace and log, 3 debug, 4 info, 5 warning, 6 error. The static block sets the shared
 * settings to minimum level 5, so only warnings and errors are written unless settings.minLevel is
 * lowered. println prefixes the message with the time and the caller's class, method and line when
 * it finds a caller on the stack, then writes it in chunks. The *Format helpers test the level
 * first, so String.format runs only for messages that will be written.
 */
package app.logging;

import android.util.Log;

import java.util.HashSet;
import java.util.Locale;

public final class Logger {
    public static final LogConfig settings;

    static {
        new HashSet<String>();
        HashSet<String> ignoredClasses = new HashSet<>();
        // Logger's own frames are listed as ignored, so println's caller search skips past them.
        ignoredClasses.add(Logger.class.getName());
        LogConfig logConfig = new LogConfig();
        logConfig.logId = 1;
        // With level 5, the trace (1), debug (3) and info (4) calls write nothing and println
        // returns 0 for them.
        logConfig.minLevel = 5;
        logConfig.ignoredClasses = ignoredClasses;
        settings = logConfig;
    }

    public static void debug(String message) {
        println(settings.logId, 3, message);
    }

    public static void debugFormat(String format, Object... args) {
        LogConfig logConfig = settings;
        int logId = logConfig.logId;
        // The level test comes before formatting, so a dropped message is never formatted. With no
        // args the format string is passed on as is, so a literal % is not read as a format
        // specifier.
        if (3 >= logConfig.minLevel) {
            if (args.length > 0) {
                format = String.format(format, args);
            }
            println(logId, 3, format);
        }
    }

    public static void error(String message) {
        println(settings.logId, 6, message);
    }

    public static void error(Throwable throwable) {
        String stackTraceString;
        int logId = settings.logId;
        // A null throwable still writes a line, with an empty message after the caller prefix.
        if (throwable == null) {
            stackTraceString = "";
        } else {
            stackTraceString = Log.getStackTraceString(throwable);
        }
        println(logId, 6, stackTraceString);
    }

    public static void info(String message) {
        println(settings.logId, 4, message);
    }

    /** Logs at the trace level (1). */
    public static void log(String message) {
        println(settings.logId, 1, message);
    }

    public static void infoFormat(String format, Object... args) {
        LogConfig logConfig = settings;
        int logId = logConfig.logId;
        if (4 >= logConfig.minLevel) {
            if (args.length > 0) {
                format = String.format(format, args);
            }
            println(logId, 4, format);
        }
    }

    /**
     * Returns the sum of the values returned by the android.util.Log calls, or 0 when level is
     * below minLevel.
     */
    public static int println(int logId, int level, String message) {
        String callerInfo;
        LogConfig logConfig = settings;
        logConfig.getClass();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean enabled = false;
        String canonicalName = LogConfig.class.getCanonicalName();
        int length = stackTrace.length;
        boolean found = false;
        StackTraceElement caller = null;
        int index = 0;
        // Frames are skipped until one whose class name equals LogConfig's canonical name,
        // ignoring case, has been seen. After that, the first frame whose class neither starts
        // with that name nor is in ignoredClasses is taken as the caller. If no such frame exists,
        // caller stays null.
        while (true) {
            if (index >= length) {
                break;
            }
            StackTraceElement element = stackTrace[index];
            String className = element.getClassName();
            if (className.equalsIgnoreCase(canonicalName)) {
                found = true;
            }
            if (!found || className.startsWith(canonicalName) || logConfig.ignoredClasses.contains(className)) {
                index++;
            } else {
                caller = element;
                break;
            }
        }
        if (caller != null) {
            String[] split = caller.getClassName().split("\\.");
            callerInfo = String.format(Locale.US, "[%s %s:%s():%d]", logConfig.timeFormat.format(Long.valueOf(System.currentTimeMillis())), split[split.length - 1], caller.getMethodName(), Integer.valueOf(caller.getLineNumber()));
        } else {
            callerInfo = "";
        }
        String fullMessage = String.format("%s %s", callerInfo, message);
        // The level test runs only after the stack walk and prefix formatting, so a dropped
        // message still pays for both.
        if (level >= logConfig.minLevel) {
            enabled = true;
        }
        if (!enabled) {
            return 0;
        }
        // The message is written in chunks of at most 2000 characters.
        int chunk = 0;
        int offset = 0;
        int total = 0;
        // fullMessage always holds at least the separating space, so this loop runs at least once.
        // A 4500-character message is written as three pieces of 2000, 2000 and 500 characters,
        // and the second and third start with Cont(1) and Cont(2).
        while (offset < fullMessage.length()) {
            int remaining = fullMessage.length() - offset;
            int chunkLength = 2000;
            if (remaining <= 2000) {
                chunkLength = fullMessage.length() - offset;
            }
            int end = chunkLength + offset;
            String substring = fullMessage.substring(offset, end);
            int nextChunk = chunk + 1;
            int substringLength = substring.length();
            String prefix = chunk > 0 ? String.format(Locale.US, "Cont(%d) ", Integer.valueOf(chunk)) : "";
            if (substringLength > 2000) {
                substring = substring.substring(0, 2000);
            }
            // Levels 1 and 3 both go to Log.d, and 2 goes to Log.v. A level above 6, such as 7,
            // passes the minLevel test but writes nothing and adds 0 to the total.
            switch (level) {
                case 2:
                    total += Log.v("SBUIKIT", prefix + substring);
                    break;
                case 1:
                case 3:
                    total += Log.d("SBUIKIT", prefix + substring);
                    break;
                case 4:
                    total += Log.i("SBUIKIT", prefix + substring);
                    break;
                case 5:
                    total += Log.w("SBUIKIT", prefix + substring);
                    break;
                case 6:
                    total += Log.e("SBUIKIT", prefix + substring);
                    break;
                default:
                    break;
            }
            offset = end;
            chunk = nextChunk;
        }
        return total;
    }

    /**
     * Same as error(Throwable) but at level 5, so a null throwable also writes an empty message
     * with the caller prefix.
     */
    public static void warning(Throwable throwable) {
        String stackTraceString;
        int logId = settings.logId;
        if (throwable == null) {
            stackTraceString = "";
        } else {
            stackTraceString = Log.getStackTraceString(throwable);
        }
        println(logId, 5, stackTraceString);
    }

    public static void trace(String message) {
        println(settings.logId, 1, message);
    }

    public static void traceFormat(String format, Object... args) {
        LogConfig logConfig = settings;
        int logId = logConfig.logId;
        if (1 >= logConfig.minLevel) {
            if (args.length > 0) {
                format = String.format(format, args);
            }
            println(logId, 1, format);
        }
    }
}
