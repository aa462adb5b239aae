package app.speakers.viewmodel

import app.event.model.AgendaSource
import staticdata.UiCopyKey

class UpdateBookmarkAction(
    private val viewModel: SpeakerViewModel,
    private val bookmarked: Boolean,
    private val speakerId: String,
) {

    suspend operator fun invoke() {
        try {
            // Without a loaded speaker there is no event id, so the action returns before
            // dismissing anything or touching the repository.
            val eventId = viewModel.speakerListParcel?.eventId ?: return
            viewModel.showInProgress()
            val repo = viewModel.contentProvider
            // A true flag removes the bookmark by the speaker id alone, otherwise
            // createBookmark also receives the event id.
            when (bookmarked) {
                true -> repo.removeBookmark(speakerId, AgendaSource.EVENT_AGENDA)
                else -> repo.createBookmark(eventId, speakerId, AgendaSource.EVENT_AGENDA)
            }
            viewModel.notifyProgress()
        } catch (e: Exception) {
            // Any failure, including a failed cast, is reported through the UI copies instead of
            // propagating.
            viewModel.reportError(viewModel.uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }
}
