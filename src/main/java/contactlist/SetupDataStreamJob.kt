/*
 * Builds the list state from the current stream data by dropping bookmarked contacts and mapping
 * the rest to cells through the view model. It then publishes either an empty state or a populated
 * one to both the view model and the Compose result state. It does nothing while the stream data
 * is still null.
 */
package contactlist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.contacts.recent.ContactListCellViewModel

class SetupDataStreamJob<E, M : ContactListRefreshSignal, Res : ContactListResponse<Res>>(
    private val viewModel: ContactListViewModel<E, M, Res>,
    private val includeHidden: Boolean,
    private val stateHolder: State<ContactListStreamData<Res>?>,
    private val resultState: MutableState<E>,
) {
    suspend operator fun invoke() {
        val streamData = stateHolder.value ?: return

        // Bookmarked contacts are left out here, so only unselected contacts go through
        // contactCells.
        val initialData = streamData.response.contacts
            .asSequence()
            .filter { contact -> contact.id !in streamData.response.bookmarkedEntityIds }
            .let { unselectedContacts ->
                viewModel.contactCells(
                    contactsSource = unselectedContacts,
                    streamData = streamData,
                    currentUserId = viewModel.currentUserId(),
                    includeHidden = includeHidden,
                )
            }
            .toList()

        // The empty state is chosen when no contacts remain after filtering, e.g. when every
        // contact in the response is bookmarked.
        val newState = if (initialData.isEmpty()) {
            viewModel.emptyState(streamData)
        } else {
            viewModel.stateFor(initialData, streamData)
        }
        viewModel.updateState(newState)
        resultState.value = newState
    }
}
