/*
 * Builds and manages a sectioned list of saved lists: showFilters takes SavedListArgs, keeps them
 * in currentState, sorts the user's own lists and the shared lists, and publishes header and item
 * rows as one DataLoaded state in viewState. Later position-based actions index into the
 * itemViewModels of that latest DataLoaded, so their positions must come from the same published
 * list. Results leave through navigation and through the global ListActionCallbacks and
 * SavedListCallbacks lambdas. Until showFilters has run, most actions return early or do nothing.
 */
package savedlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.SaveSavedListArgs
import app.event.SavedListArgs
import app.event.SavedListNavigator
import app.event.SavedListNavigatorImpl
import app.navigation.AppActions
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.navigation.openModeSelection
import app.ui.ScopedViewModel
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import selection.filter.ListActionCallbacks
import selection.filter.SavedListCallbacks
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import text.utils.collapseWhitespace
import text.utils.dpToPx
import copies.CopyKeys
import beyondordinary.events.mobile.possible.R
import com.norrovan.selections.data.SelectionSavedListInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 *  Handles view model data and presentation logic for Saved list and saved list filter
 */
class SavedListAndFilterViewModel(
    savedListRepository: SavedViewRepositoryImpl,
    private val mainNavigationRouteHandler: AppActions,
    navigator: SavedListNavigatorImpl,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(), SavedListView, UiCopiesHolder,
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Held as the interface type; deletion casts it back to SavedViewRepositoryImpl to reach
     * deleteSavedView.
     */
    internal val savedListRepository: SavedViewRepository = savedListRepository
    private val navigator: SavedListNavigator = navigator

    sealed class ViewState {
        /**
         * scrollPosition is the adapter index of the selected row, or -1 when no row matches;
         * allFiltersCopy carries args.pageSize unchanged.
         */
        data class DataLoaded(
            val itemViewModels: List<SavedViewListItem>,
            val scrollPosition: Int,
            val showAllFiltersView: Boolean,
            val allFiltersCopy: Int
        ) : ViewState()
    }

    internal val viewState = MutableLiveData<ViewState>()
    override val savedLists: MutableLiveData<ViewState>
        get() = viewState
    /**
     * Args from the last showFilters call; null before then, which makes back, snackbar and
     * callback actions return early or skip their work.
     */
    var currentState: SavedListArgs? = null

    /**
     * Set to true by applyClicked and clearClicked just before their delayed callback runs;
     * exposed as updateStates.
     */
    private val isProcessing = MutableLiveData<Boolean>()

    override val updateStates: MutableLiveData<Boolean>
        get() = isProcessing


    override fun showFilters(args: SavedListArgs) {

        currentState = args
        val result = arrayListOf<SavedViewListItem>()
        val selectedItem = args.selectedList

        // Comparators
        val alphabeticalAsc =
            Comparator<SelectionSavedListInfo> { o1, o2 ->
                val listName1 = o1.savedList.name.lowercase(Locale.ROOT)
                // Names are lowercased with Locale.ROOT so the order does not change with the
                // device language.
                val listName2 = o2.savedList.name.lowercase(Locale.ROOT)
                compareValues(listName1, listName2)
            }
        val createdByAsc =
            Comparator<SelectionSavedListInfo> { o1, o2 ->
                val name1 = o1.owner?.fullName?.lowercase(Locale.ROOT) ?: ""
                // A missing owner or full name compares as "", so those lists sort ahead of named
                // owners.
                val name2 = o2.owner?.fullName?.lowercase(Locale.ROOT) ?: ""
                compareValues(name1, name2)
            }

        // Stays -1 when nothing is selected or selectedList matches no row.
        var selectedItemPosition = -1
        val mySavedLists = args.savedLists.sortedWith(alphabeticalAsc).mapIndexed { i, it ->
            val isSelected = it.savedList.let { item ->
                selectedItem?.savedList?.let {
                    // A row counts as selected only when both norleVikId and id match; with no
                    // selectedItem the let yields null, and null == true is false.
                    item.norleVikId == it.norleVikId && item.id == it.id
                }
            } == true
            // Adds 1 for the header row at index 0, so selecting the third list alphabetically (i
            // = 2) gives position 3.
            if (isSelected) selectedItemPosition = i + 1
            // Whitespace is collapsed in a copy, so the SelectionSavedListInfo objects in args are
            // left unchanged.
            SavedViewListItem.SavedViewItemViewModel(
                savedViewInfo = it.copy(
                    savedList = it.savedList.copy(
                        name = it.savedList.name.collapseWhitespace(),
                        description = it.savedList.description?.collapseWhitespace()
                    )
                ),
                currentlyApplied = isSelected,
                isLastInGroup = i == args.savedLists.size - 1,
                isFirstInGroup = i == 0
            )
        }

        if (mySavedLists.isNotEmpty()) {
            val myListHeaderModel = SavedViewListItem.SavedViewHeaderViewModel(
                headerText = uiCopiesProvider.formatCopy(CopyKeys.MY_SAVED_LISTS),
                topPadding = dpToPx(20f),
                orgSavedSearchSection = false,
                savedListIcon = R.drawable.ic_my_saved_lists
            )
            result.add(myListHeaderModel)
            result.addAll(mySavedLists)
        }

        // sortedWith is stable, so sorting by name first and then by owner groups the lists by
        // owner, with names in alphabetical order inside each owner.
        val sharedSavedLists = args.sharedLists.sortedWith(alphabeticalAsc)
            .sortedWith(createdByAsc)
            .mapIndexed { i, it ->
                val isSelected = it.savedList.let { item ->
                    selectedItem?.savedList?.let {
                        item.norleVikId == it.norleVikId && item.id == it.id
                    }
                } == true
                // result already holds the own-lists header and rows, and 1 is added for the
                // shared header. With 3 own lists, result.size is 4, so the second shared list (i
                // = 1) lands at 4 + 1 + 1 = 6.
                if (isSelected) selectedItemPosition = result.size + i + 1
                SavedViewListItem.SavedViewItemViewModel(
                    savedViewInfo = it.copy(
                        savedList = it.savedList.copy(
                            name = it.savedList.name.collapseWhitespace(),
                            description = it.savedList.description?.collapseWhitespace()
                        )
                    ),
                    currentlyApplied = isSelected,
                    isLastInGroup = i == args.sharedLists.size - 1,
                    isFirstInGroup = i == 0
                )
            }

        if (sharedSavedLists.isNotEmpty()) {
            val sharedListHeaderModel = SavedViewListItem.SavedViewHeaderViewModel(
                headerText = uiCopiesProvider.formatCopy(CopyKeys.LIST_SHARED_WITH_ME),
                topPadding = dpToPx(20f),
                orgSavedSearchSection = true,
                savedListIcon = R.drawable.ic_shared_saved_lists
            )
            result.add(sharedListHeaderModel)
            result.addAll(sharedSavedLists)
        }


        // showAllFiltersView is false only when the selected list is an org saved search; with no
        // selection it is true.
        viewState.value = ViewState.DataLoaded(
            itemViewModels = result.toList(),
            scrollPosition = selectedItemPosition,
            showAllFiltersView = selectedItem?.orgSavedSearch != true,
            allFiltersCopy = args.pageSize
        )
    }

    override fun onBackClicked() {
        val args = currentState ?: return
        // Without prior args there is no filter parcel to return with, so nothing happens.
        SavedListNavigator.SavedListNavigatorDefaults.openSavedList(navigator, args.filterParcel)
    }

    override fun showSavedListMessage(position: Int) {
        val item = getSavedListInfo(position) ?: return

        // Replaces the single global delete callback. The save screen's result then runs through
        // UpdateSavedViewContinuation with this view model on the IO dispatcher.
        ListActionCallbacks.onListDeleted =
            { updatedSavedView ->
                viewModelScope.launch(Dispatchers.IO) {
                    UpdateSavedViewContinuation(this@SavedListAndFilterViewModel, updatedSavedView)()
                }
            }

        ListActionCallbacks.onListUpdated = null

        // Falls back to true when showFilters has not run yet.
        val isShared = currentState?.isFiltered ?: true

        SavedListNavigator.SavedListNavigatorDefaults.navigateToSaveSavedList(navigator,
            args = SaveSavedListArgs(
                info = item,
                isShared = isShared,
                title = uiCopiesProvider.formatCopy(CopyKeys.MANAGE_MY_LIST),
                saveButton = uiCopiesProvider.formatCopy(UiCopyKey.UPDATE)
            )
        )
    }

    private fun getSavedListInfo(position: Int): SelectionSavedListInfo? {
        (viewState.value as? ViewState.DataLoaded)?.run {
            // Header rows yield null. An out-of-range position throws instead of returning null.
            return (itemViewModels[position] as? SavedViewListItem.SavedViewItemViewModel)?.savedViewInfo
        }

        return null
    }

    /**
     * Returns "" for header rows or when no data has been loaded.
     */
    override fun getSavedListName(position: Int): String =
        getSavedListInfo(position)?.savedList?.name ?: ""

    override fun applyClicked(position: Int) {
        // The launch starts on the main dispatcher, so isProcessing.value can be set directly. The
        // 200 ms wait and the callback run as NonCancellable, so they still finish if the scope is
        // cancelled.
        viewModelScope.launch {
            val item =
                (viewState.value as? ViewState.DataLoaded)?.itemViewModels?.get(
                    position
                ) as? SavedViewListItem.SavedViewItemViewModel
            item?. let {
                isProcessing.value = true
                withContext(NonCancellable + Dispatchers.IO) {
                    delay(200)
                    // The callback fires only when the current args carry an origin.
                    currentState?.origin?.let {
                        SavedListCallbacks.onDeleted?.invoke(
                            item.savedViewInfo
                        )
                    }
                }
            }
        }
    }


    override fun clearClicked(index: Int) {
        // Follows the same flow as applyClicked, but reports the row through
        // SavedListCallbacks.onRenamed.
        viewModelScope.launch {
            val item =
                (viewState.value as? ViewState.DataLoaded)?.itemViewModels?.get(
                    index
                ) as? SavedViewListItem.SavedViewItemViewModel
            item?. let {
                isProcessing.value = true
                withContext(NonCancellable + Dispatchers.IO) {
                    delay(200)
                    currentState?.origin?.let {
                        SavedListCallbacks.onRenamed?.invoke(
                            item.savedViewInfo
                        )
                    }
                }
            }
        }
    }

    override fun deleteSavedViewClicked(position: Int) {
        val savedListInfo = getSavedListInfo(position) ?: return

        // Runs in three stages, each with its own try: delete remotely, update callbacks and rows,
        // then notify progress. A failed delete reports the error and leaves the list untouched.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                showInProgress()

                // A null id throws IllegalArgumentException here, which the catch below reports
                // like a repository failure.
                val item = requireNotNull(savedListInfo.savedList.id)
                (savedListRepository as SavedViewRepositoryImpl).deleteSavedView(item)

            } catch (error: Exception) {
                reportError(uiCopiesProvider, error, UiCopyKey.Ok)
                return@launch
            }

            try {
                currentState?.origin?.let {
                    SavedListCallbacks.onNameChanged?.invoke(
                        savedListInfo.savedList.id!!
                    )
                }

                (viewState.value as? ViewState.DataLoaded)?.run {
                    // Drops every item row whose saved list id equals the deleted id and keeps all
                    // headers for now.
                    itemViewModels.filter { item ->
                        // Remove item related to deleted search
                        item !is SavedViewListItem.SavedViewItemViewModel || item.savedViewInfo.savedList.id != savedListInfo.savedList.id!!
                    }.run {
                        val finalViewModel = takeIf { it.isNotEmpty() }?.run {
                            //Remove Header if no item is there for respective section
                            filterNot { item -> item is SavedViewListItem.SavedViewHeaderViewModel && item.orgSavedSearchSection && !any { it is SavedViewListItem.SavedViewItemViewModel && it.savedViewInfo.orgSavedSearch} }
                                .filterNot { item -> item is SavedViewListItem.SavedViewHeaderViewModel && !item.orgSavedSearchSection && !any { it is SavedViewListItem.SavedViewItemViewModel && !it.savedViewInfo.orgSavedSearch} }
                        } ?: listOf()

                        // LiveData.setValue must run on the main thread, so the IO coroutine
                        // switches before publishing. Scroll position resets to -1 while the
                        // header flags stay as they were.
                        withContext(Dispatchers.Main.immediate) {
                            viewState.value = ViewState.DataLoaded(
                                finalViewModel,
                                -1,
                                showAllFiltersView,
                                allFiltersCopy
                            )
                        }
                    }
                }

            } catch (error: Exception) {
                reportError(uiCopiesProvider, error, UiCopyKey.Ok)
                return@launch
            }

            try {
                // A failure here is only reported, because the deletion and the list update have
                // already been applied.
                notifyProgress()
            } catch (error: Exception) {
                reportError(uiCopiesProvider, error, UiCopyKey.Ok)
            }
        }
    }

    override fun showSnackbar(id: String) {
        // Both ids come from the last args; if either is missing, mode selection is not opened.
        val schId = currentState?.myNorleVikId ?: return
        val currentAttendeeId = currentState?.eventParticipantId ?: return
        mainNavigationRouteHandler.openModeSelection(
            ModeParcel(id, schId, currentAttendeeId, DisplayProfileMode.ATTENDEE, null, true),
        )
    }

    override fun onCleared() {
        // Clears the global list callbacks so the lambda set in showSavedListMessage no longer
        // holds this view model after it is cleared.
        ListActionCallbacks.onListUpdated = null
        ListActionCallbacks.onListDeleted = null
        super.onCleared()
    }
}
