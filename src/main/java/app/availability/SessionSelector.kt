/*
 * Returns a session's time slots, letting flatMap spread sessions into individual slots.
 */
package app.availability

import com.norrovan.profile.edit.data.OrgTimeSlot
import com.norrovan.profile.edit.data.TimeSession

internal val SessionSelector : Function1<TimeSession<OrgTimeSlot>, List<OrgTimeSlot>> = {
    it.timeSlots
}
