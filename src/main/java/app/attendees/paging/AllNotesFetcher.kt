/*
 * Loads one event's notes through the view model's repository and keys them by entity id; if two
 * notes share an id, associateBy keeps the later one.
 */
package app.attendees.paging

import app.event.model.AgendaSource
import com.norrovan.melnero.NoteResponse

class AllNotesFetcher(
    private val viewModel: AttendeeListViewModel,
    private val eventId: String,
) {
    suspend operator fun invoke(): Map<String, NoteResponse> {
        // Notes are limited to the EVENT_PARTICIPANT source.
        return viewModel.favouriteAndNoteRepo.getNotes(
            eventId,
            setOf(AgendaSource.EVENT_PARTICIPANT),
        ).associateBy { it.entityId }
    }
}
