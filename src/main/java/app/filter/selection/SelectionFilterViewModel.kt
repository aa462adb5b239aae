/*
 * Manages a filter selection screen by keeping the current predefined and secondary filter choices
 * as one triple in filterStateSubject, next to a search query, and rebuilding the screen state
 * whenever either changes. start must run first: it stores the incoming parameters, posts their
 * filters and subscribes the Rx stream in observeFilters. Each user action copies the latest
 * triple, rewrites selected flags on keys or options, and posts the copy. The stream pairs that
 * copy with the query, and StateConsumer receives the result on the main thread. applyClicked
 * compares the final choice with the starting parameters and reports any change through a
 * callback.
 */
package app.filter.selection

import app.analytics.Destination
import androidx.lifecycle.MutableLiveData
import events.EventBus
import app.event.EventFilterParams
import app.events.store.EventRequestFactory
import filters.FilterListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import observers.ConsumerObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.viewModelScope
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.ui.ScopedViewModel

/**
 * Event alert flags are read and written through requests built by eventDataStoreProviderType for
 * filterData's eventId.
 */
class SelectionFilterViewModel(
    private val eventDataStoreProviderType: EventRequestFactory,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(), FilterViewCallbacks, UiCopiesHolder {

    /**
     * Exposed as uiState. showGroupAt, removeItemAt and isSearchActive read it to find the open
     * section and its option rows.
     */
    internal val selectionState = MutableLiveData<SelectionState>()
    internal val uiCopiesFormatter get() = uiCopiesProvider
    /**
     * Set to true by applyClicked before the selection is compared with the initial one.
     */
    override val checkedItems = MutableLiveData<Boolean>()
    /**
     * Holds the search text. It is deduplicated with distinctUntilChanged in observeFilters, so
     * posting the same text twice triggers no rebuild.
     */
    private val searchQuery = EventBus<String>()

    /**
     * First holds predefined options per key and second holds secondary options per key. The
     * Boolean is true when posted by start, removeItemAt and clearSearch, and false when an option
     * is toggled in showGroupAt.
     */
    internal val filterStateSubject =
        EventBus<Triple<
                Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
                Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
                Boolean
                >>()

    /**
     * Set by start. While it is null, setItemChecked and isSearchActive return early and
     * removeItemAt does nothing.
     */
    internal var filterData: EventFilterParams? = null
    /**
     * Latched by isSearchActive, so it can return true at most once per view model.
     */
    private var hintShown = false
    /**
     * The live stream subscription. removeItemAt disposes it before observeFilters replaces it.
     */
    private var filterSubscription: ConsumerObserver<SelectionState>? = null

    init {
        // Seeds the query so the combined stream has a query value before any text is entered.
        searchQuery.post("")
    }

    sealed class SelectionState {
        object Empty : SelectionState()
        data class FiltersCreated(
            val sections: List<FilterListItem>,
            val sectionOptions: List<SelectionFilterOption>,
            val shouldScrollOptionsToTop: Boolean,
            val showSearchBar: Boolean,
            val searchText: String,
            val selectedFilterCount: Int = 0
        ) : SelectionState()
    }

    override fun getDestination(): Destination =
        Destination.SelectionFilterDestination

    override fun getParams(): Map<String, String> =
        emptyMap()

    override val uiState: MutableLiveData<SelectionState>
        get() {
        return selectionState
    }

    /**
     * Stores checked as the event's change-alert flag, then treats the same index as an option tap
     * in showGroupAt. Nothing happens before start or when the event has no id.
     */
    override fun setItemChecked(index: Int, checked: Boolean) {
        val data = filterData ?: return
        val eventId = data.eventId ?: return
        eventDataStoreProviderType
            .createRequest(eventId)
            .setSelectionFilterChangeAlertEnabled(checked)
        showGroupAt(index)
    }

    /**
     * Runs on the default dispatcher and edits options only inside the open section. An index
     * outside sectionOptions throws. When there is no FiltersCreated state, or no triple has been
     * posted yet, nothing is posted.
     */
    override fun showGroupAt(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = selectionState.value
            if (state is SelectionState.FiltersCreated) {
                val selectedOption = state.sectionOptions[index]
                // The open section is the first selected section row. If none is selected, the
                // state is reposted unchanged.
                val selectedSectionItem = state.sections.firstOrNull { it.selected }
                // With no selected section, when falls through to else and the current triple is
                // posted again unchanged.
                val currentState = filterStateSubject.value ?: return@launch
                var secondaryFiltersData = currentState.second
                val predefinedFiltersData = currentState.first
                val copyState: Triple<
                        Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
                        Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
                        Boolean
                        > =
                    when (selectedSectionItem) {
                        is PreDefinedFilterSectionItemViewModel -> {
                            // Predefined options act as a single choice across every key. The
                            // tapped option flips, and all others, in this key and in every other
                            // key, are cleared. Example: with Sort = [A selected, B], tapping B
                            // gives [A false, B true], and tapping B again leaves nothing
                            // selected.
                            val selectedItemsStateCopy = predefinedFiltersData.mapValues { entry ->
                                if (entry.key.displayableName == selectedSectionItem.displayString) {
                                    entry.value.map { item ->
                                        if (selectedOption.id == item.predefinedFilterName) SelectionPredefinedFilterOption.withSelected(
                                            item, !item.selected
                                        )
                                        else SelectionPredefinedFilterOption.withSelected(item, false)
                                    }
                                } else {
                                    entry.value.map { item ->
                                        SelectionPredefinedFilterOption.withSelected(
                                            item,
                                            false
                                        )
                                    }
                                }
                            }
                            // Optionally clears every secondary option as well, so a predefined
                            // change can wipe secondary choices.
                            if (selectedSectionItem.resetSecondaryFiltersOnChange) {
                                secondaryFiltersData = secondaryFiltersData.mapValues { entry ->
                                    entry.value.map { item ->
                                        SelectionSecondaryFilterOption.withSelected(
                                            item,
                                            false
                                        )
                                    }
                                }
                            }
                            Triple(selectedItemsStateCopy, secondaryFiltersData, false)
                        }
                        is SecondaryFilterSectionItemViewModel -> {
                            // Secondary options act as a multi-choice. Only the option whose
                            // displayableName equals the tapped id flips, and every other option
                            // keeps its flag.
                            secondaryFiltersData = secondaryFiltersData.mapValues { entry ->
                                if (entry.key.displayableName == selectedSectionItem.displayString) {
                                    entry.value.map { item ->
                                        if (item.displayableName == selectedOption.id) SelectionSecondaryFilterOption.withSelected(
                                            item, !item.selected
                                        )
                                        else item
                                    }
                                } else entry.value
                            }
                            Triple(predefinedFiltersData, secondaryFiltersData, false)
                        }
                        else -> currentState
                    }
                // The new triple reaches the screen through the combineLatest stream set up in
                // observeFilters.
                filterStateSubject.post(copyState)
            }
        }
    }

    override fun setSearchText(text: String?) {
        // A null text is ignored rather than clearing the query.
        text?.let { searchQuery.post(it) }
    }

    /**
     * Returns true only when no earlier call returned true, start has supplied an event id, the
     * open section is predefined with showResetAlertOnChange set, and the stored change-alert flag
     * for the event is off. In every other case it returns false.
     */
    override fun isSearchActive(): Boolean {
        if (hintShown) return false
        val state = selectionState.value
        val eventId = filterData?.eventId ?: return false
        val isChecked = eventDataStoreProviderType.createRequest(eventId).isSelectionFilterChangeAlertEnabled
        val shouldShow = if (state is SelectionState.FiltersCreated) {
            state.sections.firstOrNull { it.selected }.let { item ->
                if (item is PreDefinedFilterSectionItemViewModel) {
                    if (item.showResetAlertOnChange && !isChecked) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } else false
        if (shouldShow) hintShown = true
        return shouldShow
    }

    /**
     * Here index addresses sections, not options. The chosen section's key becomes the only
     * selected key across both maps, while the option flags inside the lists stay as they are. The
     * search is reset and the stream is rebuilt around the new triple.
     */
    override fun removeItemAt(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val state = selectionState.value
            val initialFilterData = filterData
            if (state is SelectionState.FiltersCreated && initialFilterData != null) {
                // An index outside sections throws inside the coroutine.
                val selectedSectionItem = state.sections[index]
                val currentState = filterStateSubject.value ?: return@launch
                val (predefinedFiltersData, secondaryFiltersData) = currentState
                // The old subscription is disposed first. The new one is created only after the
                // empty query and the new triple have been posted.
                filterSubscription?.dispose()
                searchQuery.post("")
                val copyState: Triple<
                        Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
                        Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
                        Boolean
                        > =
                    when (selectedSectionItem) {
                        is PreDefinedFilterSectionItemViewModel -> {
                            // mapKeys rebuilds only the keys, so each option list is carried over
                            // unchanged.
                            val selectedFiltersCopy = predefinedFiltersData.mapKeys { entry ->
                                if (entry.key.displayableName == selectedSectionItem.displayString) {
                                    SelectionPreDefinedFilterKey.withSelected(entry.key, true)
                                } else {
                                    SelectionPreDefinedFilterKey.withSelected(entry.key, false)
                                }
                            }
                            // Choosing a predefined section deselects every secondary key. The
                            // secondary branch below does the mirror image.
                            val selectedSecondaryFiltersCopy =
                                secondaryFiltersData.mapKeys { entry ->
                                    SelectionSecondaryFilterKey.withSelected(entry.key, false)
                                }
                            Triple(selectedFiltersCopy, selectedSecondaryFiltersCopy, true)
                        }
                        is SecondaryFilterSectionItemViewModel -> {
                            val selectedPredefinedFiltersCopy =
                                predefinedFiltersData.mapKeys { entry ->
                                    SelectionPreDefinedFilterKey.withSelected(entry.key, false)
                                }
                            val selectedSecondaryFiltersCopy =
                                secondaryFiltersData.mapKeys { entry ->
                                    if (entry.key.displayableName == selectedSectionItem.displayString) {
                                        SelectionSecondaryFilterKey.withSelected(entry.key, true)
                                    } else {
                                        SelectionSecondaryFilterKey.withSelected(entry.key, false)
                                    }
                                }
                            Triple(
                                selectedPredefinedFiltersCopy,
                                selectedSecondaryFiltersCopy,
                                true
                            )
                        }
                        else -> currentState
                    }
                // The third value is true here, as it is on start and clearSearch.
                filterStateSubject.post(copyState)
                observeFilters(this@SelectionFilterViewModel)
            }
        }
    }

    /**
     * Clears every selection, not the query. All keys and all options in both maps become
     * unselected, and the search text is left as it is.
     */
    override fun clearSearch() {
        viewModelScope.launch(Dispatchers.Default) {
            val currentState = filterStateSubject.value ?: return@launch
            val (predefinedFiltersState, secondaryFiltersState) = currentState
            // A LinkedHashMap built from the entries in order keeps the original key order while
            // the keys are replaced.
            val clearedPredefinedFiltersStateCopy =
                LinkedHashMap<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>(
                    predefinedFiltersState.size
                )
            predefinedFiltersState.entries.forEach { mapEntry ->
                val clearedOptionKey = SelectionPreDefinedFilterKey.withSelected(mapEntry.key, false)
                clearedPredefinedFiltersStateCopy[clearedOptionKey] = mapEntry.value
            }
            val clearedPredefinedFiltersOptionStateCopy =
                clearedPredefinedFiltersStateCopy.mapValues { entry ->
                    entry.value.map { SelectionPredefinedFilterOption.withSelected(it, false) }
                }
            val clearedSecondaryFiltersStateCopy =
                LinkedHashMap<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>(
                    secondaryFiltersState.size
                )
            secondaryFiltersState.entries.forEach { mapEntry ->
                val clearedOptionKey = SelectionSecondaryFilterKey.withSelected(mapEntry.key, false)
                clearedSecondaryFiltersStateCopy[clearedOptionKey] = mapEntry.value
            }
            val clearedSecondaryFiltersOptionStateCopy =
                clearedSecondaryFiltersStateCopy.mapValues { entry ->
                    entry.value.map { SelectionSecondaryFilterOption.withSelected(it, false) }
                }
            filterStateSubject.post(
                Triple(
                    clearedPredefinedFiltersOptionStateCopy,
                    clearedSecondaryFiltersOptionStateCopy,
                    true
                )
            )
        }
    }

    /**
     * Runs on viewModelScope's default dispatcher. Keys with no selected option are dropped, and
     * the remaining keys keep only their selected options.
     */
    override fun applyClicked() {
        viewModelScope.launch {
            val currentState = filterStateSubject.value ?: return@launch
            val (updatedPredefinedFilters, updatedSecondaryFilters) = currentState
            val selectedPredefinedFilters = updatedPredefinedFilters.filter {
                it.value.any { item -> item.selected }
            }.mapValues {
                it.value.filter { item -> item.selected }
            }
            val selectedSecondaryFilters = updatedSecondaryFilters.filter {
                it.value.any { item -> item.selected }
            }.mapValues {
                it.value.filter { item -> item.selected }
            }
            // Set before the comparison, whether or not anything changed.
            checkedItems.value = true
            val initialFilterData = filterData
            // Built from the initial parameters, with each list reduced to its selected options.
            // Keys are kept even when their list becomes empty. Secondary lists are compared
            // exactly as given.
            val initialPredefinedFilters = initialFilterData?.selectedPreDefinedFilters?.mapValues {
                it.value.filter { item -> item.selected }
            }
            val initialSecondaryFilters = initialFilterData?.selectedOtherFilters
            // Example: initial Sort = [A] and current Sort = [B] are not equal, so the report is
            // sent. If both sides are equal, nothing is reported.
            if (selectedPredefinedFilters != initialPredefinedFilters || selectedSecondaryFilters != initialSecondaryFilters) {
                // NonCancellable lets the delayed report finish even if viewModelScope is
                // cancelled. withContext waits for the child launch, so applyClicked's coroutine
                // stays suspended for the whole delay.
                withContext(NonCancellable + Dispatchers.IO) {
                    launch {
                        // brief pause before reporting the new selection
                        delay(200)
                        // filterData is read again after the delay. If it is null, nothing is
                        // reported.
                        filterData?.let {
                            it.copies.onSelectionsChanged?.invoke(
                                selectedPredefinedFilters,
                                selectedSecondaryFilters
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the parameters and posts their full predefined and secondary maps as the starting
     * triple, then subscribes.
     */
    override fun start(filter: EventFilterParams) {
        viewModelScope.launch(Dispatchers.IO) {
            filterData = filter
            filterStateSubject.post(
                Triple(
                    filter.predefinedFilters,
                    filter.otherFilters,
                    true
                )
            )
            observeFilters(this@SelectionFilterViewModel)
        }
    }

    /**
     * combineLatest emits only after both the query and the triple have emitted. After that it
     * emits on every new value from either, and FilterListBuilder turns each pair into a
     * SelectionState. The work is subscribed on the io scheduler and delivered on the main thread
     * to StateConsumer.
     */
    private fun observeFilters(viewModel: SelectionFilterViewModel) {
        val filterStream = Observable.combineLatest(
            viewModel.searchQuery.observe().distinctUntilChanged(),
            viewModel.filterStateSubject.observe(),
            FilterListBuilder(viewModel)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerObserver<SelectionState>(
            StateConsumer(
                viewModel
            ), Functions.ON_ERROR_MISSING
        )
        filterStream.subscribe(observer)
        // Kept so that removeItemAt can dispose this subscription before building a new one.
        viewModel.filterSubscription = observer
    }
}
