/*
 * Builds shared java.time formatters once, when the object initializes: two print a 12-hour time
 * with a fixed AM/PM marker, and two print weekday and date in month-first or day-first order.
 */
package app.event.model

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

object DateFormatters {
    val timeFormatter: DateTimeFormatter
    val dateTimeFormatter: DateTimeFormatter

    val monthDayFormatter: DateTimeFormatter
    val dayMonthFormatter: DateTimeFormatter

    init {
        // Maps AMPM_OF_DAY values 0 and 1 to fixed text, so 13:05 prints as "1:05 PM" whatever the
        // locale.
        val noon = HashMap<Long, String>()
        noon[0L] = "AM"
        noon[1L] = "PM"

        val noonFormatBuilder = DateTimeFormatterBuilder()
            .appendPattern("h:mm ")
            .appendText(ChronoField.AMPM_OF_DAY, noon)
        val noonFormat = DateTimeFormatterBuilder()
            .appendPattern("EEE, MMM dd h:mm ")
            .appendText(ChronoField.AMPM_OF_DAY, noon)

        timeFormatter = noonFormatBuilder.toFormatter()
        dateTimeFormatter = noonFormat.toFormatter()

        monthDayFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")
        dayMonthFormatter = DateTimeFormatter.ofPattern("EEE, d MMM")
    }
}
