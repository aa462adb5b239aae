/*
 * Declares the recipient-list view-model contract: a SelectableStreamHelper over filter-option
 * state that adds loading flags, state flows, setters and injected services. The coroutines in
 * this package call members with these names through channel.getConfig(): the loading flags,
 * metadataSignal, filterOptionsFlow, listId, onChangeSignal, notifyMetadataChanged and
 * setFilterOptionsState.
 */
package valdarel

import com.norrovan.selections.data.SelectionActorDetails
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionSenderDetails
import staticdata.TextResolver
import javax.inject.Provider
import app.event.SavedListRoute
import app.event.SelectionListEvent
import app.melnero.BookmarkAndNoteService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import com.squareup.moshi.Moshi
import app.selection2.CellViewModelMode
import app.displaynote.DisplayNoteRepository
import app.selection2.SelectionUserActionData
import app.selections.SelectableStreamHelper
import app.session2.SessionManager

interface SelectionRecipientListViewModel : SelectableStreamHelper<SelectionRecipientListFilterOptionsState> {
    fun reloadData()
    val recipientsList: Moshi

    fun onChangeSignal(signal: SelectionListEvent?)
    fun setSelectedFilter(filter: SelectionUserActionData)
    fun setSenderDetails(senderDetails: SelectionSenderDetails)
    fun updateRecipients(summary: SelectionRecipientListCounts)
    fun clearSelection()
    val senderDetails: SelectionSenderDetails
    /**
     * While this flag or isLoadingMetadata is true, the metadata listener only remembers incoming
     * values and emits no events.
     */
    val isListLoading: Boolean
    fun notifyMetadataChanged()
    val isLoadingMetadata: Boolean
    fun applyConfiguration(configuration: SelectionConfiguration)
    val scope: CoroutineScope
    /**
     * Accepts null, which ViewTypeUpdater passes when there are no current options.
     */
    fun setFilterOptionsState(options: SelectionRecipientListFilterOptionsState?)
    fun setActorDetails(selectedParticipant: SelectionActorDetails)
    /**
     * Nullable; the metadata listener skips null values before reading metaData.
     */
    val metadataSignal: StateFlow<SelectionConfiguration?>
    val selectionRepository: SavedListRoute
    val isOwner: Boolean
    val savedListId: String
    val metadataFlow: StateFlow<SelectionRecipientListCounts>
    val selectionsByGroup: Map<CellViewModelMode, Provider<SelectionCellDisplayConfigFactory>>
    val analytics: SessionManager
    val listId: String
    val bookmarkRepository: BookmarkAndNoteService
    val selectableCellFlow: StateFlow<Any?>
    val sideEffects: StateFlow<*>
    /**
     * ViewTypeUpdater reads its current value as the base it copies the new view type into.
     */
    val filterOptionsFlow: StateFlow<SelectionRecipientListFilterOptionsState?>
    fun submitState(state: Any?)
    val stringProvider: TextResolver
    val partnerName: String
    val displayNoteRepo: DisplayNoteRepository
}
