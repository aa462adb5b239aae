package app.attendees.paging

import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo

class AllBookmarksFetcher(
    private val viewModel: AttendeeListViewModel,
    private val eventId: String,
) {
    suspend operator fun invoke(): Set<String> {
        // contactShareService must be a FavouriteAndNoteRepo, or this cast throws. Only
        // EVENT_PARTICIPANT bookmarks are fetched.
        val domainContactDataSource = viewModel.contactShareService as FavouriteAndNoteRepo
        return domainContactDataSource.getBookmarks(
            eventId,
            setOf(AgendaSource.EVENT_PARTICIPANT),
        ).map { it.entityId }.toSet()
    }
}
