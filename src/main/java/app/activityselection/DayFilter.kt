package app.activityselection

import app.plugins.PluginKey
import java.time.LocalDate

/**
 * Registered under the plugin key "day", carrying the dates to filter on.
 */
class DayFilter(val selectedDays: Set<LocalDate>) : PluginKey("day") {
    /** The dates, as the activity screen's presenter reads them. */
    val selectedDates get() = selectedDays
    val dates get() = selectedDays
}
