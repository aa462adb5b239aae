package app.schedule

import app.event.model.AgendaSource
import app.followup.ScheduleDetailsParcel

class NotesFetchCoroutine(
    private val request: ScheduleDetailsParcel,
    private val viewModel: ScheduleDetailsViewModel
) {
    /**
     * Looks up the note for this agenda under the program-agenda source.
     */
    suspend fun run(): Any? {

        // get notes for the agenda
        return viewModel.resourceProvider
            .getNoteByEntityId(
                entityId = request.agendaId,
                contextEntityType = AgendaSource.PROGRAM_AGENDA
            )
    }
}
