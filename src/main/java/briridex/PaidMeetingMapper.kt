/*
 * Predicate that keeps the meeting, activity and paid-meeting sub types for the type facet and
 * rejects both calvelor kinds.
 */
package briridex

import app.ui.listeners.AgendaTypeAdapter
import agenda.SubTypeData

object PaidMeetingMapper : (AgendaTypeAdapter<SubTypeData>) -> Boolean {
    override fun invoke(it: AgendaTypeAdapter<SubTypeData>): Boolean {
        // With no else branch, a new SubTypeData value won't compile until it is placed here.
        return when (it.value) {
            SubTypeData.GENERAL_CALVELOR,
            SubTypeData.MODERATED_CALVELOR -> false

            SubTypeData.GENERAL_MEETING,
            SubTypeData.GENERAL_ACTIVITY,
            SubTypeData.PAID_MEETING -> true
        }
    }
}
