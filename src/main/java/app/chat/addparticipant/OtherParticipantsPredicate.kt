/*
 * A function object that fits wherever an (OrganizationData) -> Boolean filter is expected.
 */
package app.chat.addparticipant

import com.norrovan.chat.data.OrganizationData
import com.norrovan.core.classes.RegParticipant

// Keeps organizations that have attendees besides the given participant alone.
class OtherParticipantsPredicate(private val participant: RegParticipant) : (OrganizationData) -> Boolean {
    override fun invoke(data: OrganizationData): Boolean {
        val attendees = data.attendees
        // The size check guards first() against an empty list, which then fails through
        // isNotEmpty; [participant] fails, [participant, other] passes.
        val onlyParticipant = attendees.size == 1 &&
                attendees.first().registrationParticipantId == participant.id
        return attendees.isNotEmpty() && !onlyParticipant
    }
}
