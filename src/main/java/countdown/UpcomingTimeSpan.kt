package countdown

import schedule.TimeSpan
import timesource.TimeSource

/** An agenda that starts in [startsIn] milliseconds; the list refreshes when that time has passed. */
class UpcomingTimeSpan(val startsIn: Long) : TimeSpan, TimeSource {
    override fun label() = "upcoming"
    override val allowsReminder: Boolean get() = true
    override fun getTimeMillis(): Long = startsIn
}
