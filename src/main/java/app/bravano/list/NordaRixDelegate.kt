/*
 * Turns the filter screen's result into new filter options for the host. input reads the host's
 * current configuration and options on each access. applyFilters copies the current options with
 * the chosen list category, search text, featured list id and secondary criteria, then hands the
 * result to setFilterOptions. If the host has no options yet, null is passed instead of a new
 * state. The private helpers below read a DefaultListSource's key and default list, and map this
 * file's argument names onto the state's own copy.
 */
package app.bravano.list

import copies.CopyKeys
import app.exhibitor.ListCategory
import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption
import app.selection2.SearchText
import app.selections.SelectableFilterController
import app.selections.predefined.ListOrigin
import com.norrovan.selections.data.FeaturedSelectionList
import app.selections.predefined.DefaultListSource
import com.norrovan.bravano.data.NordaRixFilterOptionsState

internal class NordaRixDelegate(
    override val filterHost: NordaRixChannel
) : SelectableFilterController<ListOrigin, NordaRixContext, DefaultListSource> {

    /**
     * A getter, so every read sees the flows' latest values rather than those at construction.
     */
    override val input
        get() = NordaRixContext(
            filterHost.observeConfiguration().value,
            filterHost.observeFilterOptions().value
        )

    override val analytics
        get() = CopyKeys.PREDEFINED_LISTS_EXHIBITOR_LIST

    override fun applyFilters(
        keepSelections: Boolean,
        selection: DefaultListSource?,
        defaultFsl: FeaturedSelectionList,
        newSearchBoxState: SearchText,
        selectedOptions: LinkedHashMap<*, *>
    ) {
        // Example: with a null selection and a default featured list whose identifier is "x", the
        // copy gets ListCategory.ALL_BRAVANO and selectedFslId "x".
        val newFilterOptionsState = filterHost.observeFilterOptions().value?.let {
            // A null selection falls back to all bravano and the default featured list id.
            val listCategory = selection?.listCategory ?: ListCategory.ALL_BRAVANO
            val fslId = selection?.featuredSelectionList?.identifier ?: defaultFsl.identifier
            it.copy(
                listCategory = listCategory,
                searchText = newSearchBoxState,
                selectedFslId = fslId,
                selectedOptions = selectedOptions
            )
        }
        filterHost.setFilterOptions(newFilterOptionsState)
    }

    /** The filter screen's arguments for this list; applying a choice there calls applyFilters. */
    fun createDestination(eventId: String) = SelectableFilterController.FilterFactory.createFilterResult(this, eventId)
}

// The filter screen hands back the chosen list (an AppliedSelection) and the secondary filters'
// selected ids by filter id.
private val DefaultListSource.listCategory get() = key as ListCategory
private val DefaultListSource.featuredSelectionList get() = defaultList

/**
 * The map cast is unchecked: wrong key or value types pass here and fail only later, when an entry
 * is read as a String key with a List of String.
 */
@Suppress("UNCHECKED_CAST")
private fun NordaRixFilterOptionsState.copy(
    listCategory: ListCategory,
    searchText: SearchText,
    selectedFslId: String,
    selectedOptions: LinkedHashMap<*, *>,
) = copy(
    listType = listCategory,
    freeText = searchText,
    selectedFslId = selectedFslId,
    secondaryFilterCriteria = selectedOptions as Map<String, List<String>>,
)
