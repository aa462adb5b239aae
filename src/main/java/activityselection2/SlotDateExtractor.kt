/*
 * Maps a time slot to the local date of its zoned start.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot
import java.time.LocalDate

object SlotDateExtractor : (ActivityTimeSlot) -> LocalDate {
    override fun invoke(slot: ActivityTimeSlot) =
        slot.time.zonedStart.toLocalDate()
}
