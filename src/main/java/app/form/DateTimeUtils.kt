package app.form

import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Turns the form's stored dates ("yyyy-MM-dd HH:mm:ss", as the pickers write them, or a bare
 * "yyyy-MM-dd") into the text that fields and profile screens show.
 */
object DateTimeUtils {
    private val serverDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val displayDate = DateTimeFormatter.ofPattern("d MMM yyyy")
    private val displayDateWithDay = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")
    private val displayDateTime = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm")

    private fun parse(value: String): LocalDateTime? = try {
        LocalDateTime.parse(value.trim(), serverDateTime)
    } catch (e: DateTimeParseException) {
        try {
            LocalDate.parse(value.trim().take(10)).atStartOfDay()
        } catch (e: DateTimeParseException) {
            null
        }
    }

    /** Null when the value is null or not a date. */
    fun formatDate(date: String?, includeDayOfWeek: Boolean = false): String? =
        date?.let(::parse)?.format(if (includeDayOfWeek) displayDateWithDay else displayDate)

    /** A value that is not a date is shown as it is. */
    fun formatDateTime(dateTime: String): String = parse(dateTime)?.format(displayDateTime) ?: dateTime

    /** At most two decimals, e.g. 2.5 for 2.50 and 10 for 10.0. */
    fun formatDecimal(value: Number): String = DecimalFormat("0.##").format(value.toDouble())
}

fun String?.formatDateTime(): String? = this?.let(DateTimeUtils::formatDateTime)

/** backFromServer: the value is the server's date-time text rather than one the picker wrote. */
fun String?.formatDate(backFromServer: Boolean = true): String? = DateTimeUtils.formatDate(this)
