package app.locale

import java.util.Locale

/**
 * The locale that forms and profiles use when the session has no registration data yet.
 */
object AppLocale {
    val DEFAULT: Locale = Locale.US
    val fallback: Locale get() = DEFAULT
    val locale: Locale get() = DEFAULT
}
