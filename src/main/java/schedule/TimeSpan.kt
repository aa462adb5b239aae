package schedule

/**
 * Where an agenda stands against the clock: still to come (countdown.UpcomingTimeSpan), going on,
 * or over. [label] names it for analytics; a reminder can be sent only before it starts.
 */
interface TimeSpan {
    fun label(): String?
    val allowsReminder: Boolean get() = false

    object Ongoing : TimeSpan {
        override fun label() = "ongoing"
    }

    object Completed : TimeSpan {
        override fun label() = "completed"
    }
}
