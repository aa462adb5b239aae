package app.addtoschedule.ui

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * How a time slot stands for a meeting with the exhibitor ("timeSlotAvailabilityType" platform
 * constant); [infoLabel] is shown when the slot is picked.
 */
@JsonClass(generateAdapter = false)
enum class TimeSlotAvailabilityType(val infoLabel: CopyKey) {
    AVAILABLE(AddToScheduleLabel.ADD_TO_SCHEDULE_TIMESLOT_SELECTED_INFO_AVAILABLE),
    OCCUPIED(AddToScheduleLabel.YOU_HAVE_SCHEDULED_MEETING)
}
