package app.messaging

import app.selection2.CellViewModel
import app.selections.RecipientListRecyclerData
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import event.SelectionsInformationBar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The recipient-list view model that the app.messaging helpers drive: the members they read and
 * set, and [ScheduledItem], which RecipientListState implements.
 */
interface ParticipantCallbacks {
    /** Replaced by a new random id each time the search text is cleared (ClearSearchTextAction). */
    var sessionId: String

    /** The list's filters, search text included; null until they are known. */
    val filterOptionsState: MutableStateFlow<SelectionRecipientListFilterOptionsState?>

    /** The search box text as typed (SearchDebounceCoroutine debounces it). */
    val searchQueries: Flow<String>

    val listState: MutableStateFlow<RecipientListState>

    /** Shows a failed selection create, update or delete; resumed through HandleCrudErrorContinuation. */
    fun handleSelectionCrudActionError(error: Throwable?, continuation: Continuation<Any?>): Any?

    /** A state that shows the list with its information bar. */
    interface ScheduledItem {
        val recyclerData: RecipientListRecyclerData<CellViewModel>
        val informationBarViewModel: SelectionsInformationBar
    }
}
