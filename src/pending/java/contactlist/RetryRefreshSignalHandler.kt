package contactlist

import androidx.compose.runtime.MutableState
import app.flow.util.TwoPhaseCollector
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class RetryRefreshSignalHandler(
    private val viewModel: ContactListViewModel,
    private val signal: UiEvent,
    private val contactListState: MutableState<ContactListStreamData?>
) {

    /**
     * Both requests run in parallel with collection and are awaited inside the collector, so a
     * slow request holds back the first state update.
     */
    suspend fun CoroutineScope.invoke() {
        // The bookmarks and notes requests start before the flow is collected.
        val bookmarkDeferred = viewModel.getBookmarksDeferred(coroutineScope = this)
        val notesDeferred = viewModel.getNotesDeferred(coroutineScope = this)

        viewModel.getSignalFlow()
            .flowOn(
                context = Dispatchers.IO
            ).collect(
                collector = TwoPhaseCollector(
                    allowNext = BooleanRef(),
                    stateUpdater = { data ->
                        val bookmarkItems = bookmarkDeferred.await()
                        val notesList = notesDeferred.await()

                        val contactListStreamData = ContactListStreamData(
                            contactListResponse = data,
                            signal = signal,
                            bookMarkedTagGroupIds = bookmarkItems.map { it.entityId }.toSet(),
                            notesByContactId = notesList.associateBy { it.entityId }
                        )

                        if (
                            contactListState.value != null &&
                            contactListState.value == contactListStreamData
                        ) {
                            viewModel.notifyStateUnchanged()
                        }

                        contactListState.value = contactListStreamData
                    },
                    previousStateUpdater = { contactListStreamData ->
                        val newState = contactListState
                            .value
                            ?.copy(contactListResponse = contactListStreamData)

                        if (
                            contactListState.value != null &&
                            contactListState.value == newState
                        ) {
                            viewModel.notifyStateUnchanged()
                        }

                        contactListState.value = newState
                    }
                )
            )
    }
}
