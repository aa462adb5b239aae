/*
 * Gives the meeting edit button's state: hidden, shown alone, or shown together with the
 * conflicting meeting slot.
 */
package agenda

import app.followup.MeetingSlot

sealed interface MeetingVisibility {

    data object Hidden : MeetingVisibility

    data object ShownWithoutConflictedMeeting: MeetingVisibility

    data class ShownWithConflictedMeeting(val conflictedMeeting: MeetingSlot) : MeetingVisibility
}
