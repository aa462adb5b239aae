package app.attendees.paging

import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo
import com.norrovan.melnero.NoteResponse

class AllNotesFetcher(
    private val viewModel: AttendeeListViewModel,
    private val eventId: String,
) {
    suspend operator fun invoke(): Map<String, NoteResponse> {
        val domainContactDataSource = viewModel.contactShareService as FavouriteAndNoteRepo
        // This uses the same cast as the bookmarks fetcher. Notes are limited to the
        // EVENT_PARTICIPANT source.
        return domainContactDataSource.getNotes(
            eventId,
            setOf(AgendaSource.EVENT_PARTICIPANT),
        ).associateBy { it.entityId }
    }
}
