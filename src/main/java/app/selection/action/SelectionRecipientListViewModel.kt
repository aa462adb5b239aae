/*
 * Declares the view-model contract that the list action helper and its continuations work against.
 * It exposes state flows for list contents, saved-list items, filter options and configuration,
 * together with commands for loading, snackbars, dialogs, errors and filter changes. The
 * continuations read a state value, call a service, then write results back through the setters.
 */
package app.selection.action

import app.event.SavedListRoute
import app.event.SelectionCountsInfo
import app.event.SelectionViewTypeDialogState
import app.melnero.BookmarkAndNoteService
import actions.SelectionAction
import app.messaging.RecipientListState
import app.selection2.SelectionUserActionData
import com.norrovan.selections.data.SelectionActorDetails
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import com.norrovan.selections.data.SelectionScreenViewType
import com.norrovan.selections.data.SelectionSenderDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

interface SelectionRecipientListViewModel {
    /** The counts of the participant's requests and opt-ins. */
    val recipientCounts: StateFlow<com.norrovan.selections.data.SelectionRecipientListCounts>
    fun setConfiguration(configuration: SelectionConfiguration?)
    val actorDetails: SelectionActorDetails?
    fun dismissDialog()
    fun clearSelection()
    val senderDetails: SelectionSenderDetails?
    val coroutineScope: CoroutineScope
    /**
     * The bookmark toggle casts this to FavouriteAndNoteRepo; any other type makes the cast throw
     * inside its try block, and the throw is shown as an error.
     */
    val bookmarkRepository: BookmarkAndNoteService
    /**
     * Read by the helper and the update continuation through value; null means no configuration is
     * loaded yet.
     */
    val configState: MutableStateFlow<SelectionConfiguration?>
    fun setListState(userActionData: SelectionUserActionData)
    /**
     * The saved-list update continuation casts this to SelectionRepository before calling it.
     */
    val savedListUseCase: SavedListRoute
    /**
     * Called with 0 after a bookmark toggle and 100 after a saved-list update.
     */
    fun showSnackbar(text: String?, diameter: Long)
    fun showDialog(dialog: SelectionCountsInfo)
    /**
     * Receives null when no filter options existed before a saved-list update.
     */
    fun setFilterOptions(filterOptions: SelectionRecipientListFilterOptionsState?)
    val filterOptionsState: StateFlow<SelectionRecipientListFilterOptionsState?>
    val listName: String
    fun setViewType(viewType: SelectionScreenViewType)
    suspend fun emitError(exception: Exception)
    fun addSavedList(it: SelectionSavedList)
    val recipientListState: StateFlow<RecipientListState>
    fun getSavedListState(): MutableStateFlow<SelectionSavedListWithDirtyState?>
    val isLoading: Boolean
    fun showError(uiCopiesProvider: UiCopiesFormatter, e: Throwable, okCopy: CopyKey)
    val selectionSenderId: String
    fun showLoading()
    fun reload()
    suspend fun waitForUpdate()
    fun clearFilters()
    val locale: String
    fun onAction(action: SelectionAction)
    fun applyFilter(dialogState: SelectionViewTypeDialogState)
    /**
     * Holds the inbound/outbound map per recipient id and the bookmarked id set, which the
     * shortlist continuation replaces through setListState.
     */
    val savedListItems: MutableStateFlow<SelectionUserActionData>
    val selectionName: String
}
