package contactlist

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.coroutineScope

/**
 * One load of the contact list: the event's contact bookmarks and notes, then each response of the
 * view model's contact flow, published as the stream data the list is built from.
 */
class ConnectCallbackTask<E, M : ContactListRefreshSignal, Res : ContactListResponse<Res>>(
    private val stateRef: ProduceStateScope<ContactListStreamData<Res>?>,
    private val viewModel: ContactListViewModel<E, M, Res>,
    private val event: UiEvent,
) {
    suspend operator fun invoke() = coroutineScope {
        val bookmarks = viewModel.bookmarksDeferred(this)
        val notes = viewModel.notesDeferred(this)
        viewModel.createContactListFlow(viewModel.contextTag).collect { response ->
            stateRef.value = ContactListStreamData(
                response,
                event,
                bookmarks.await().map { it.entityId }.toSet(),
                notes.await().associateBy { it.entityId },
            )
        }
    }
}
