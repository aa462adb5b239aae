package helpers

import agenda.SubTypeData
import app.followup.ScheduleDetailsParcel
import app.followup.ScheduleMessageKey
import app.schedule3.ProgramTypeRules
import app.ui.listeners.AgendaTypeAdapter
import participation.ProgramConfiguration
import staticdata.UiCopiesHolder

/**
 * What the schedule details builders show for a participant and for the agenda's sub type.
 */
object ParticipantHelper {

    /** The participant's name; my own entry, as a participant, is marked as me. */
    fun formatName(name: String?, isAttendee: Boolean, uiCopiesProvider: UiCopiesHolder, scheduleDetails: ScheduleDetailsParcel): String =
        if (isAttendee && scheduleDetails.isParticipant) {
            uiCopiesProvider.uiCopiesProvider.formatCopy(ScheduleMessageKey.PARTICIPANT_NAME_ME, name.orEmpty())
        } else {
            name.orEmpty()
        }

    /** The agenda's first sub type, when the program's type allows it. */
    fun buildAgendaTypeAdapter(
        types: List<AgendaTypeAdapter<SubTypeData>>,
        uiCopiesProvider: UiCopiesHolder,
        settings: ProgramConfiguration
    ): AgendaTypeAdapter<SubTypeData>? =
        types.firstOrNull()?.takeIf { with(ProgramTypeRules) { it.value.isAllowedFor(settings.programType) } }
}
