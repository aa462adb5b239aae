package app.addtoschedule.ui

import androidx.annotation.ColorRes
import beyondordinary.events.mobile.possible.R
import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * How a time slot stands for a meeting with the exhibitor ("timeSlotAvailabilityType" platform
 * constant); [infoLabel] is shown when the slot is picked, [colorRes] tints its legend and cells.
 */
@JsonClass(generateAdapter = false)
enum class TimeSlotAvailabilityType(val infoLabel: CopyKey, @ColorRes val colorRes: Int) {
    AVAILABLE(AddToScheduleLabel.ADD_TO_SCHEDULE_TIMESLOT_SELECTED_INFO_AVAILABLE, R.color.green_130),
    OCCUPIED(AddToScheduleLabel.YOU_HAVE_SCHEDULED_MEETING, R.color.grey_680)
}
