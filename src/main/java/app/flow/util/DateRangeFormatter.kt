/*
 * Formats LocalDate values and TimeBound ranges as text. Implementers supply formatDate and
 * formatTimeBound. The default methods cast the receiver to LocaleDateFormatter, so an implementer
 * that is not one fails with ClassCastException. formatRange builds the start and end text
 * separately and then joins them.
 */
package app.flow.util

import com.norrovan.core.classes.TimeBound
import java.time.LocalDate
import java.time.format.TextStyle
import app.ui.LocaleDateFormatter

interface DateRangeFormatter {
    fun formatDate(dateTime: LocalDate): String

    fun formatTimeBound(timeBound: TimeBound, includeDay: Boolean): String


    /** Formats the bound as a short date range, leaving out the parts both ends share. */
    fun formatRange(bound: TimeBound): String {
        val locale = (this as LocaleDateFormatter).locale
        val timeFrom = bound.timeFrom.toLocalDate()
        val timeTo = bound.timeTo.toLocalDate()
        val dayFrom = timeFrom.dayOfMonth.toString()
        val monthFrom = timeFrom.month.getDisplayName(TextStyle.SHORT, locale)
        val yearFrom = timeFrom.year.toString()

        val dayTo = timeTo.dayOfMonth.toString()
        val monthTo = timeTo.month.getDisplayName(TextStyle.SHORT, locale)
        val yearTo = timeTo.year.toString()

        val fromBuilder = StringBuilder()
        val toBuilder = StringBuilder()

        // The start always begins with month, non-breaking space, and day, so month and day never
        // split across lines.
        fromBuilder
            .append(monthFrom).append("\u00A0").append(dayFrom)

        // Only the widest differing part is repeated. With days 3 and 7 of one month, the end
        // keeps only "7". Across months or years the end repeats month and day, and a change of
        // year also puts the year on the start.
        when {
            yearFrom != yearTo -> {
                fromBuilder.append(", $yearFrom")
                toBuilder.append(monthTo).append("\u00A0").append(dayTo)
            }

            monthFrom != monthTo -> {
                toBuilder.append(monthTo).append("\u00A0").append(dayTo)
            }

            dayFrom != dayTo -> {
                toBuilder.append(dayTo)
            }
        }

        toBuilder.append(", $yearTo")

        val result = StringBuilder()
            .append(fromBuilder)
            .also {
                // Equal ends get no separator, so a single day prints as "M 3, Y". The tight
                // hyphen is used only within one month.
                if (timeFrom != timeTo) {
                    if (monthFrom == monthTo && yearFrom == yearTo) {
                        it.append("-")
                    } else {
                        it.append(" - ")
                    }
                }
            }
            .append(toBuilder)
            .toString()
        return result
    }

    fun formatBound(bound: TimeBound): String {
        return (this as LocaleDateFormatter).formatTimeBound(bound, false)
    }
}
