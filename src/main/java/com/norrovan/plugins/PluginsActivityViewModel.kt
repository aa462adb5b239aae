/*
 * Keeps the plugin selection screen's state as an immutable ViewState in viewState.
 * setSelectionState builds a flat, tabbed or sort state, and each later toggle, tab change or
 * search replaces it with the state the old one returns. Typed text reaches the state only through
 * searchRelay and the pipeline set up in init. Click and result streams arrive as Observables
 * whose subscriptions are all kept in disposables.
 */
package com.norrovan.plugins

import androidx.lifecycle.MutableLiveData
import app.plugins.selection.CollapsedListMode
import app.plugins.selection.ExpandedListMode
import app.plugins.selection.ListMode
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.SelectionCallbacks
import app.plugins.selection.SubmitQueryFunction
import app.plugins.selection.TrimTextFunction
import app.ui.ScopedViewModel
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import listeners.FilterOption
import listeners.SelectionItem

/**
 * Presenter of the plugin selection screen: it turns the PluginSelection it is given into a view
 * state, filters it by the typed search text, toggles options and hands the chosen ones to
 * SelectionCallbacks when the user applies them. Any value on messages closes the screen.
 */
class PluginsActivityViewModel : ScopedViewModel(), PluginsActivityView {

    val viewState = MutableLiveData<ViewState>()
    val messages = MutableLiveData<String>()
    val searchRelay: PublishRelay<String> = PublishRelay.create()

    /**
     * Both interface properties return the very LiveData objects held in messages and viewState,
     * so observers of either name see the same values.
     */
    override val selectionsLiveData: MutableLiveData<*> get() = messages
    override val filteredPlugins: MutableLiveData<*> get() = viewState

    init {
        // Each text first passes a comparator, a filter and a trim before SubmitQueryFunction
        // receives it.
        disposables += searchRelay
            .distinctUntilChanged(SearchTextChangeComparator(this))
            .filter(SearchTextNotEmptyPredicate(this))
            .map(TrimTextFunction)
            .subscribe(SubmitQueryFunction(this))
    }

    /** An option row, or with isHeader a group title; groupName and identifier tie it to its PluginSelectionItem. */
    data class SelectionFilterItem(
        val text: String,
        override val isHeader: Boolean,
        val isSelected: Boolean,
        val groupName: String,
        val identifier: Any,
    ) : FilterOption {
        /**
         * The FilterOption side is fixed: every row is a checkbox without start padding or
         * last-in-section marking, and isChecked mirrors isSelected.
         */
        override val label: String get() = text
        override val type: SelectionFilterSectionOptionItemViewType get() = SelectionFilterSectionOptionItemViewType.CHECKBOX
        override val hasStartPadding: Boolean get() = false
        override val isLastInSection: Boolean get() = false
        override val isChecked: Boolean get() = isSelected
    }

    data class SortSelectionItem(val text: String, val isSelected: Boolean, val identifier: Any)

    /** A tab of the two-column layout's section list with its count of selected options. */
    data class PluginSectionItem(val count: Int, val name: String, val selected: Boolean) : SelectionItem {
        override fun getTitle(): String = name
        override fun isSection(): Boolean = false
        override fun getSelectedCount(): Int = count
        override fun isSelected(): Boolean = selected
    }

    /**
     * No operation mutates a state; the view model writes the returned ViewState into viewState,
     * so each toggle or search replaces the whole state.
     */
    sealed class ViewState {
        abstract fun getSearchLabel(): String?
        abstract fun filterBy(searchText: String): ViewState
        /** The same state with every option unselected. */
        abstract fun copyState(): ViewState
        /** Hands the selected options to the screen that opened this one. */
        abstract fun applyResult()
        abstract fun toggle(index: Int): ViewState

        data class FlatFilterViewState(
            val itemsDictionary: Map<PluginSelectionSection, List<SelectionFilterItem>>,
            val searchTerm: String,
        ) : ViewState() {
            /**
             * Each section contributes a header row built from its name and identifier, never
             * selected, followed by its options. Sections A with x and y and B with z give [A, x,
             * y, B, z].
             */
            val items: List<SelectionFilterItem> = itemsDictionary.flatMap { (section, options) ->
                listOf(SelectionFilterItem(section.name, true, false, section.name, section.identifier)) + options
            }
            /**
             * Computed once when the state is built, so a new search term takes effect only
             * through the copy made by filterBy.
             */
            val currentlyShown: List<SelectionFilterItem> =
                items.filter(FilterQueryPredicate(searchTerm)).map(SelectedCountLabeler(this))
            /**
             * Headers are left out and keys are (groupName, identifier) pairs, so two options
             * sharing both collapse into one entry holding the later one's isSelected.
             */
            val selectedMap: Map<Any, Boolean> =
                items.filterNot { it.isHeader }.associate { (it.groupName to it.identifier) to it.isSelected }

            override fun getSearchLabel(): String = searchTerm
            override fun filterBy(searchText: String) = copy(searchTerm = searchText)
            override fun copyState() = copy(itemsDictionary = itemsDictionary.unselectAll())
            override fun applyResult() = itemsDictionary.hand()
            override fun toggle(index: Int): ViewState {
                // index counts rows of currentlyShown, headers included; an index past the end or
                // on a header returns this unchanged.
                val item = currentlyShown.getOrNull(index)?.takeUnless { it.isHeader } ?: return this
                return copy(itemsDictionary = itemsDictionary.toggle(item))
            }
        }

        data class TabFilterViewState(
            val itemsDictionary: Map<PluginSelectionSection, List<SelectionFilterItem>>,
            val twoColumn: Boolean,
            val selectedTabPosition: Int,
            /** The search text typed in each tab, by tab position. */
            val selectedTabMeta: Map<Int, String>,
            val labelIdRes: Int,
        ) : ViewState() {
            val selectedCountMap: Map<PluginSelectionSection, Int> =
                itemsDictionary.mapValues { (_, options) -> options.count { it.isSelected } }
            /**
             * Tabs follow the map's iteration order: position 2 shows the third section's options,
             * and a position past the last section shows none. Rows are filtered by the current
             * tab's own search text.
             */
            val currentlyShown: List<SelectionFilterItem> =
                itemsDictionary.values.elementAtOrNull(selectedTabPosition).orEmpty()
                    .filter(FilterQueryPredicate(getSearchLabel().orEmpty()))

            override fun getSearchLabel(): String? = selectedTabMeta[selectedTabPosition]
            /**
             * Search text is stored per tab, so typing abc in tab 1 gives {1=abc}; tab 0 then
             * reports its own label, null if it was never searched.
             */
            override fun filterBy(searchText: String) =
                copy(selectedTabMeta = selectedTabMeta + (selectedTabPosition to searchText))
            override fun copyState() = copy(itemsDictionary = itemsDictionary.unselectAll())
            override fun applyResult() = itemsDictionary.hand()
            override fun toggle(index: Int): ViewState {
                // No header check here: tab states are built from options only, each created with
                // isHeader false.
                val item = currentlyShown.getOrNull(index) ?: return this
                return copy(itemsDictionary = itemsDictionary.toggle(item))
            }
        }

        data class SortViewState(val items: List<SortSelectionItem>, val labelIdRes: Int) : ViewState() {
            override fun getSearchLabel(): String? = null
            override fun filterBy(searchText: String) = this
            override fun copyState() = copy(items = items.map { it.copy(isSelected = false) })
            // A sort selection carries no callback (its result is SelectionResult.NoOpHolder).
            override fun applyResult() = Unit
            /**
             * Single choice: only the item at index ends up selected, and an index outside the
             * list, such as 5 with three items, clears every item.
             */
            override fun toggle(index: Int) =
                copy(items = items.mapIndexed { i, item -> item.copy(isSelected = i == index) })
        }
    }

    /**
     * value is set directly, so this, like every viewState write here, must run on the main
     * thread.
     */
    override fun setSelectionState(selection: PluginSelection) {
        viewState.value = when (selection) {
            is PluginSelection.FilterSelection -> {
                val dictionary = selection.filterOptionGroups.mapValues { (section, options) ->
                    options.map { SelectionFilterItem(it.name, false, it.isSelected, section.name, it.identifier) }
                }
                // A tabbed state starts on tab 0 with no stored search text; a flat one starts
                // with an empty searchTerm.
                if (selection.tabularView) {
                    ViewState.TabFilterViewState(dictionary, selection.twoColumnView, 0, emptyMap(), selection.labelId)
                } else {
                    ViewState.FlatFilterViewState(dictionary, "")
                }
            }
            is PluginSelection.SortSelection -> ViewState.SortViewState(
                selection.sortOptions.map { SortSelectionItem(it.name, it.isSelected, it.identifier) },
                selection.labelId,
            )
        }
    }

    override fun selectTab(tabIndex: Int) {
        // Ignored unless the current state is tabbed. tabIndex is not range-checked, and an
        // out-of-range tab shows no options.
        val state = viewState.value as? ViewState.TabFilterViewState ?: return
        viewState.value = state.copy(selectedTabPosition = tabIndex)
    }

    override fun createPluginItem(index: Int): ListMode {
        val shown = when (val state = viewState.value) {
            is ViewState.FlatFilterViewState -> state.currentlyShown
            is ViewState.TabFilterViewState -> state.currentlyShown
            else -> emptyList()
        }
        // Only a header row at index gives the collapsed mode; options, out-of-range indices and
        // sort states give expanded. For rows [A, x], index 0 is collapsed and 1 and 7 are
        // expanded.
        return if (shown.getOrNull(index)?.isHeader == true) CollapsedListMode.collapsed else ExpandedListMode.expanded
    }

    /**
     * Runs, once, the same ResetFilterStateAction that each clear-all click runs.
     */
    override fun clearFilters() = ResetFilterStateAction(this).invoke(Unit)

    override fun setSearchText(search: CharSequence) = searchRelay.accept(search.toString())

    // The two-column layout's apply button: hands the selection on and closes, as apply does in
    // the one-column layout.
    override fun onSearchCleared() = ClearSelectionAction(this).invoke(Unit)

    override fun bindClearAllClicks(origin: Observable<Unit>) {
        disposables += origin.subscribe(ResetFilterStateAction(this))
    }

    override fun bindApplyClicks(origin: Observable<Unit>) {
        disposables += origin.subscribe(ClearSelectionAction(this))
    }

    override fun bindCancelClicks(origin: Observable<Unit>) {
        // postValue may be called off the main thread; several posts before the main thread runs
        // deliver only the last.
        disposables += origin.subscribe { messages.postValue("") }
    }

    override fun onPluginSelected(index: Int) {
        viewState.value = viewState.value?.toggle(index)
    }

    override fun setResultsObservable(results: Observable<Int>) {
        // Each emitted index goes to onPluginSelected, which sets value directly, so this
        // Observable must emit on the main thread.
        disposables += results.subscribe { onPluginSelected(it) }
    }
}

private fun Map<PluginSelectionSection, List<PluginsActivityViewModel.SelectionFilterItem>>.unselectAll() =
    mapValues { (_, options) -> options.map { it.copy(isSelected = false) } }

/**
 * Data-class equality compares all five fields, so only an option equal to item in text, both
 * flags, groupName and identifier flips, and two such equal options would both flip.
 */
private fun Map<PluginSelectionSection, List<PluginsActivityViewModel.SelectionFilterItem>>.toggle(
    item: PluginsActivityViewModel.SelectionFilterItem,
) = mapValues { (_, options) -> options.map { if (it == item) it.copy(isSelected = !it.isSelected) else it } }

private fun Map<PluginSelectionSection, List<PluginsActivityViewModel.SelectionFilterItem>>.hand() {
    // Does nothing while onItemsChanged is null. Otherwise each section maps to its selected
    // options only, as PluginSelectionItem with true, text and identifier; a section with none
    // selected stays in the map with an empty list.
    SelectionCallbacks.onItemsChanged?.invoke(
        mapValues { (_, options) -> options.filter { it.isSelected }.map { PluginSelectionItem(true, it.text, it.identifier) } }
    )
}
