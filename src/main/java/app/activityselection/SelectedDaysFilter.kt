/*
 * Narrows a sequence of activities to those with a time slot on one of the given dates; an empty
 * set passes everything through.
 */
package app.activityselection

import app.sellano.ActivityResponseForSelection
import app.plugins.Plugin
import java.time.LocalDate

class SelectedDaysFilter(
    private val selectedDays: Set<LocalDate>
) : Plugin<ActivityResponseForSelection> {

    override fun clear() {}

    override fun transform(upstream: Sequence<ActivityResponseForSelection>): Sequence<ActivityResponseForSelection> {
        if (selectedDays.isEmpty()) return upstream

        // Keeps activities that have at least one time slot on a selected day
        return upstream.filter {
            // Each slot's date comes from its zoned start, so a slot matches by the date in its
            // own zone.
            val result = it.activityData.timeSlots.map { it.time.zonedStart.toLocalDate() }.toSet() intersect selectedDays
            !result.isEmpty()
        }
    }
}
