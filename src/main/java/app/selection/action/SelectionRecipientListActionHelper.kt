/*
 * Turns user actions on a recipient list into view-model updates and screen navigation. Each
 * method reads the current list, saved-list, filter or configuration state from the view-model
 * held in channel and acts on it at once. Work that depends on the kind of cell goes to the
 * SelectionDetailActions provider registered for that cell's mode, which refreshes, creates or
 * updates a selection or builds the detail screen state. Choosing an interest level that the
 * refreshed selection already has opens the detail screen instead of saving. The companion object
 * flattens nested filter criteria into an ordered map from key to values.
 */
package app.selection.action

import app.event.SaveSavedListArgs
import app.event.SavedListNavigator
import app.event.SavedListNavigatorImpl
import app.event.SessionCacheFactory
import app.event.model.ApplicableTag
import app.fragment.factory.InboxRouter
import app.messaging.RecipientListState
import app.selection2.CellViewModelMode
import app.selection2.SelectableCell
import com.norrovan.selections.data.SelectionFilterCriteria
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.data.SelectionSavedViewSearchCriteria
import com.norrovan.selections.data.fromFilterMap
import copies.CopyKeys
import app.melnero.FavouriteAndNoteRepo as BookmarkStore
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import selection.filter.ListActionCallbacks
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 * Implements UiCopiesHolder by exposing the formatter it is given; get() is called on the mode's
 * provider at each use rather than once.
 */
class SelectionRecipientListActionHelper(override val uiCopiesProvider: UiCopiesFormatter, 
                                         val channel: SelectionRecipientListViewModel, 
                                         private val navigator: SavedListNavigatorImpl, 
                                         private val detailParcelBuilderMap: Map<CellViewModelMode, Provider<SelectionDetailActions>>, 
                                         private val bookmarkStore: BookmarkStore) : UiCopiesHolder {
                                             
    /**
     * A cell is returned only while the list state is ListLoaded; any other state, an index out of
     * range (index 5 of three cells) or a cell that is not a SelectableCell gives null.
     */
    fun getItemAt(index: Int): SelectableCell? {
        val state = channel.recipientListState.value
        if (state is RecipientListState.ListLoaded) {
            return state.recyclerData.cellViewModels.getOrNull(index) as? SelectableCell
        }
        return null
    }

    fun refreshSelections() {
        // Launches the default filter options emission on the view-model's scope with the IO
        // dispatcher and returns without waiting for it.
        channel.coroutineScope.launch(Dispatchers.IO) { EmitDefaultFilterOptionsCoroutine(this@SelectionRecipientListActionHelper).execute() }
    }

    fun setInterestLevel(cellViewModel: SelectableCell, selectionInterestLevel: SelectionInterestLevel, index: Int) {
        // Null when the recipient has no entry; refreshSelection then gets a null outbound.
        val it = channel.savedListItems.value.inboundOutboundMap[cellViewModel.recipientId]
        // A cell mode with no registered provider fails here before anything is saved or opened.
        val viewGroupValueForKey = detailParcelBuilderMap[cellViewModel.cellViewModelMode] ?: throw IllegalStateException("No action helper found")
        val outbound = viewGroupValueForKey.get().refreshSelection(it?.outbound)
        
        // A matching level counts as no change, so the tap opens the detail at index and skips the
        // save.
        if (outbound?.selectionInterestLevel == selectionInterestLevel) {
            openDetail(index)
            return
        }
        
        val senderDetails = channel.senderDetails
        
        // Null sender details give false; the action counts as a meeting-rep one only when the
        // sender is tagged MEETING_REP and the cell's tag is enabled.
        val isMeetingRepAction: Boolean = senderDetails != null && senderDetails.tag == ApplicableTag.MEETING_REP && cellViewModel.applicableTag.isEnabled()
        // The existing sender reason is passed on unchanged, or null when there is no entry or no
        // outbound.
        val senderReason = it?.outbound?.senderReason
        
        viewGroupValueForKey.get().createOrUpdateSelection(this, channel, cellViewModel.recipientId, selectionInterestLevel, senderReason, isMeetingRepAction)
    }

    fun showSaveListPrompt() {
        // Does nothing while the configuration is still null.
        channel.configState.value?.let {
            // The global list callbacks are set before navigating: updates go to a
            // CreateSavedListLambda bound to this configuration, and the delete callback is
            // cleared.
            ListActionCallbacks.onListUpdated = CreateSavedListLambda(this, it)
            ListActionCallbacks.onListDeleted = null
            // Two saved searches with canSaveList true show the delete button; one saved search
            // hides it.
            val deleteButtonVisible = it.featureFlags.canSaveList && it.mySavedSearches.size > 1
            
            val saveDetails = uiCopiesProvider.formatCopy(CopyKeys.SAVE_LIST)
            val saveSavedListRoute = SaveSavedListArgs(null, deleteButtonVisible, saveDetails, uiCopiesProvider.formatCopy(UiCopyKey.SAVE))
            SavedListNavigator.SavedListNavigatorDefaults.navigateToSaveSavedList(navigator, saveSavedListRoute)
        }
    }

    fun createSavedViewCriteria(): SelectionSavedViewSearchCriteria {
        // Throws when no filter options have been set; the filter map is empty and two other slots
        // are null, so only view type, free text, saved list id and secondary criteria carry over.
        val filterOptionsState = channel.filterOptionsState.value ?: throw IllegalStateException("Null filter options found when creating saved view")
        return SelectionSavedViewSearchCriteria(emptyMap(), filterOptionsState.selectedViewType, filterOptionsState.freeText.text, null, filterOptionsState.selectedFslId, filterOptionsState.secondaryFilterCriteria.fromFilterMap(), null)
    }

    fun openDetail(index: Int) {
        val savedListItems = channel.savedListItems.value
        // Returns quietly when there is no loaded cell at index, but a missing provider for the
        // cell's mode throws.
        val selectableCellViewModel = getItemAt(index) ?: return
        val selectionUserActionData = savedListItems.inboundOutboundMap[selectableCellViewModel.recipientId]
        val viewGroupValueForKey = detailParcelBuilderMap[selectableCellViewModel.cellViewModelMode] ?: throw IllegalStateException("No detail parcel builder found")
        val parcel = viewGroupValueForKey.get().buildDetailScreenState(this, selectionUserActionData, selectableCellViewModel, channel)
        // The built parcel is wrapped with the shared session cache instance and pushed onto the
        // main route relay.
        navigator.mainRouteRelay.accept(InboxRouter(SessionCacheFactory.instance, parcel))
    }

    companion object {
        /**
         * A SecondaryFilter gives a one-entry map; a Composed criterion is flattened by calling
         * this function on each of its parts; any other subtype throws.
         */
        fun toFilterMap(criteria: SelectionFilterCriteria): Map<String, List<String>> {
            when (criteria) {
                is SelectionFilterCriteria.SecondaryFilter -> {
                    val linkedHashMap: MutableMap<String, List<String>> = linkedMapOf()
                    linkedHashMap[criteria.key] = listOf(criteria.value)
                    return linkedHashMap.toMap()
                }
                is SelectionFilterCriteria.Composed -> {
                    var linkedHashMap: MutableMap<String, List<String>> = linkedMapOf()
                    // Merge the maps of all parts, joining the values of equal keys without duplicates
                    for (selectionFilterCriteria in criteria.criterias) {
                        // Example: parts {a:[x]}, {a:[x,y]} and {b:[z]} give {a:[x,y], b:[z]},
                        // with keys in order of first appearance because the maps are linked; no
                        // parts give an empty map.
                        val mergedMap = linkedHashMap.toMutableMap()
                        
                        for (entry in toFilterMap(selectionFilterCriteria).toMutableMap().entries) {
                            val existing = mergedMap[entry.key]
                            
                            val values: MutableList<String> = existing?.toMutableList() ?: ArrayList()
                            values.addAll(entry.value)
                            // distinct keeps the first occurrence of each value, so earlier parts
                            // set the value order.
                            mergedMap[entry.key] = values.distinct()
                        }
                        linkedHashMap = mergedMap.toMutableMap()
                    }
                    return linkedHashMap
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
