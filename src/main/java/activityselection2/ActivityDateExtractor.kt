/*
 * Returns the time slots held in a selection response's activity data, usable as a plain function
 * value.
 */
package activityselection2

import app.sellano.ActivityResponseForSelection
import com.norrovan.ap.data.ActivityTimeSlot

object ActivityDateExtractor :
    (ActivityResponseForSelection) -> List<ActivityTimeSlot> {
    override fun invoke(response: ActivityResponseForSelection) = response.activityData.timeSlots
}
