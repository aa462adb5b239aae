/*
 * Mutable logging settings: a minimum level, a log id starting at 1, a US-locale time-of-day
 * format with milliseconds, and a set of ignored class names.
 */
package app.logging;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class LogConfig {
    public int minLevel;
    public int logId = 1;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    public Set<String> ignoredClasses = new HashSet<>();
}
