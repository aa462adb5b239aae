/*
 * Formats single dates and time ranges in the locale from the session's registration data, or
 * AppLocale.DEFAULT when there is none. The locale is read once, at construction, so a session
 * change does not affect an existing instance.
 */
package app.ui

import app.event.model.DateFormatters
import app.flow.util.DateRangeFormatter
import app.session2.SessionManager
import com.norrovan.core.classes.TimeBound
import app.locale.AppLocale
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class LocaleDateFormatter(appDataStore: SessionManager) : DateRangeFormatter {

    /**
     * localeId is parsed as a BCP 47 language tag.
     */
    val locale = appDataStore.regData?.localeId?.let { Locale.forLanguageTag(it) } ?: AppLocale.DEFAULT

    override fun formatDate(dateTime: LocalDate): String =
        DateFormatters.monthDayFormatter.withLocale(locale).format(dateTime)

    override fun formatTimeBound(timeBound: TimeBound, includeDay: Boolean): String {
        val formatter = DateFormatters.timeFormatter.withLocale(locale)
        // Builds an optional "day, month date, " prefix from timeFrom, then "from - to zone";
        // field patterns for the times come from DateFormatters.
        return StringBuilder().apply {
            timeBound.timeFrom.let { startTime ->
                if (includeDay) {
                    val dayOfWeek = startTime.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                    val month = startTime.month.getDisplayName(TextStyle.SHORT, locale)
                    val dayNumber = startTime.dayOfMonth
                    append("$dayOfWeek, $month $dayNumber, ")
                }
            }
            append(formatter.format(timeBound.timeFrom))
            // No-break spaces around the dash and before the zone keep the range from wrapping
            // apart.
            append("\u00A0-\u00A0")
            append(formatter.format(timeBound.timeTo))
            append("\u00A0")
            append(timeBound.timeZoneDisplayString)
        }.toString()
    }
}
