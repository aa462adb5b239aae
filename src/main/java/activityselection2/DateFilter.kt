/*
 * Keeps slots whose zoned start date is in the list; a null list keeps every slot.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot
import java.time.LocalDate

class DateFilter(private val dates: List<LocalDate>?) : (ActivityTimeSlot) -> Boolean {
    override fun invoke(activityTimeSlot: ActivityTimeSlot): Boolean =
        dates?.contains(activityTimeSlot.time.zonedStart.toLocalDate()) ?: true
}
