/*
 * Date helpers for the schedule listing: they format time bounds, class an agenda as upcoming,
 * ongoing or completed by the device clock, and drop ongoing states that fall outside the
 * meeting's own day.
 */
package app.schedule2

import com.norrovan.core.classes.TimeBound
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import app.flow.util.DateRangeFormatter
import app.ui.LocaleDateFormatter
import app.session2.SessionManager
import schedule.TimeSpan
import countdown.UpcomingTimeSpan
import java.time.Instant
import java.time.ZoneId

fun TimeBound.formatTimeBound(dateUtilsType: DateRangeFormatter): String {
    // The cast throws ClassCastException for any formatter that is not a LocaleDateFormatter.
    val dateUtils = dateUtilsType as LocaleDateFormatter
    return dateUtils.formatTimeBound(this, false)
}

internal fun TimeSpan.filterByDay(
    agenda: ScheduleProgramAgenda,
    appDataStore: SessionManager,
    includeOngoing: Boolean
): TimeSpan? {
    // Only Ongoing is filtered; upcoming and completed states pass through untouched.
    if (this !is TimeSpan.Ongoing) {
        return this
    }

    if (!includeOngoing) {
        return null
    }

    val meetingDate = agenda.timeBound.zonedStart.toLocalDate()

    // Today is computed in the agenda's own time zone, so an ongoing meeting is kept only while
    // that zone's date equals the meeting's start date.
    val todayDate = Instant
        .ofEpochMilli(System.currentTimeMillis())
        .atZone(ZoneId.of("UTC"))
        .withZoneSameInstant(ZoneId.of(agenda.timeBound.timeZoneId))
        .toLocalDate()

    if (meetingDate == todayDate) {
        return this
    }

    return null
}

/** [filterByDay] in the form the cell builders call it. */
@JvmName("filterByDayOf")
internal fun filterByDay(agendaState: TimeSpan, agenda: ScheduleProgramAgenda, appDataStore: SessionManager, filterDays: Boolean): TimeSpan? =
    agendaState.filterByDay(agenda, appDataStore, filterDays)

@JvmName("formatTimeBoundOf")
internal fun formatTimeBound(timeBound: TimeBound, dateUtilsType: DateRangeFormatter): String = timeBound.formatTimeBound(dateUtilsType)

/** Whether the agenda is still to come, going on or over, by the device clock. */
fun ScheduleProgramAgenda.getAgendaStatus(appDataStore: SessionManager): TimeSpan {
    val now = System.currentTimeMillis()
    return when {
        // Example: with a start of 10:00:00 and a current time of 09:59:00, this gives an upcoming
        // span of 60000 ms; the end is exclusive, so a current time equal to the end counts as
        // Completed.
        now < timeBound.startEpochMillisUtc -> UpcomingTimeSpan(timeBound.startEpochMillisUtc - now)
        now < timeBound.endEpochMillisUtc -> TimeSpan.Ongoing
        else -> TimeSpan.Completed
    }
}
