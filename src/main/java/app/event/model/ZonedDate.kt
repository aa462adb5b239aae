/*
 * Pairs a LocalDate with a time-zone id kept as plain text; equality and hash use both, so the
 * same date under the ids "UTC" and "Z" counts as different.
 */
package app.event.model

import java.time.LocalDate

class ZonedDate(val localDate: LocalDate, val timeZoneId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZonedDate) return false
        if (localDate != other.localDate) return false
        if (timeZoneId != other.timeZoneId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = localDate.hashCode()
        result = 31 * result + timeZoneId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZonedDate(localDate=$localDate, timeZoneId=$timeZoneId)"
    }
}
