/*
 * Reloads the contact list for a signal and writes each result into the shared Compose state. It
 * starts the bookmark and notes requests, then streams the default context's list on the IO
 * dispatcher. One lambda builds a full ContactListStreamData after awaiting both requests. The
 * other only swaps the new response into the current state. In both, a result equal to a non-null
 * current state calls enableButton before the write.
 */
package contactlist

import androidx.compose.runtime.MutableState
import app.flow.util.TwoPhaseCollector
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RetryRefreshSignalHandler<Res : ContactListResponse<Res>>(
    private val viewModel: ContactListViewModel<*, *, Res>,
    private val signal: UiEvent,
    private val contactListState: MutableState<ContactListStreamData<Res>?>
) {

    suspend fun CoroutineScope.invoke() {
        // The bookmarks and notes requests start before the flow is collected.
        val bookmarkDeferred = viewModel.bookmarksDeferred(scope = this)
        val notesDeferred = viewModel.notesDeferred(scope = this)

        // In the full-build lambda, bookmarks become a set of entity ids and notes a map keyed by
        // entity id; when entity ids repeat, associateBy keeps the last note.
        flow { ContactContextFlowCollector(viewModel)(this) }
            .flowOn(
                context = Dispatchers.IO
            ).collect(
                collector = TwoPhaseCollector(
                    skipFlag = BooleanRef(),
                    firstEmitAction = { data ->
                        val bookmarkItems = bookmarkDeferred.await()
                        val notesList = notesDeferred.await()

                        val contactListStreamData = ContactListStreamData(
                            response = data,
                            signal = signal,
                            bookmarkedEntityIds = bookmarkItems.map { it.entityId }.toSet(),
                            entityVsNoteMap = notesList.associateBy { it.entityId }
                        )

                        if (
                            contactListState.value != null &&
                            contactListState.value == contactListStreamData
                        ) {
                            // Compared with equals, so a reload that brings identical data still
                            // enables the button.
                            viewModel.enableButton()
                        }

                        contactListState.value = contactListStreamData
                    },
                    subsequentAction = { contactListStreamData ->
                        val newState = contactListState
                            .value
                            ?.copy(response = contactListStreamData)

                        if (
                            contactListState.value != null &&
                            contactListState.value == newState
                        ) {
                            // While the state is null, copy is skipped and newState is null, so
                            // the response is dropped until a full state exists.
                            viewModel.enableButton()
                        }

                        contactListState.value = newState
                    }
                )
            )
    }
}
