/*
 * Collects the entity ids of one event's bookmarks from the view model's favourite-and-note
 * repository as a set, so repeated ids collapse into one.
 */
package app.attendees.paging

import app.event.model.AgendaSource

class AllBookmarksFetcher(
    private val viewModel: AttendeeListViewModel,
    private val eventId: String,
) {
    suspend operator fun invoke(): Set<String> {
        // Only EVENT_PARTICIPANT bookmarks are fetched.
        return viewModel.favouriteAndNoteRepo.getBookmarks(
            eventId,
            setOf(AgendaSource.EVENT_PARTICIPANT),
        ).map { it.entityId }.toSet()
    }
}
