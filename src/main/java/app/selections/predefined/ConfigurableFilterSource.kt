/*
 * Builds a selectable filter from the configured featured selection lists and resolves the user's
 * choice back to a result parcel. buildParcel turns each non-default list into an option, ordered
 * by displayOrder, and marks the option that matches the current selection. resolveDefault then
 * takes the applied options, finds the matching list in the same configuration and hands it to
 * createParcel. Implementers supply key, listType and createParcel.
 */
package app.selections.predefined

import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import copies.CopyKeys

interface ConfigurableFilterSource<T : FilterDataSource, R : DefaultListSource> : FilterParcelFactory<T, R> {

    val key: Any

    fun createParcel(
        defaultFsl: FeaturedSelectionList,
        selectedFsl: FeaturedSelectionList?
    ): R

    /**
     * This copy key supplies the filter's displayed name.
     */
    val listType: CopyKeys

    override fun buildParcel(
        copies: UiCopiesFormatter,
        featuredSelectionList: FeaturedSelectionList,
        withSelected: Boolean,
        data: T,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData? {
        // A null configuration or list set falls through to an empty list, which gives a null
        // parcel.
        val featuredSelectionLists = data
            .configuration
            ?.featuredSelectionLists
            ?.filterNot { it.isDefault }
            ?.sortedBy { it.displayOrder }
            ?: emptyList()

        if (featuredSelectionLists.isEmpty()) return null

        val selectedOptions =  arrayListOf<SelectionPredefinedFilterOption>()
        val options: List<SelectionPredefinedFilterOption> =
            featuredSelectionLists.map { featuredSelectionList ->
                val optionId = featuredSelectionList.identifier
                val label = featuredSelectionList.displayLabel
                // An option is selected when its identifier equals the current selection's
                // filterId; with no selection, no option is selected.
                val selected = data.selection?.filterId == optionId
                // Each option has its own secondary filters as (displayOrder, id) pairs.
                val secondaryFilters = featuredSelectionList.secondaryFilters
                    .map { it.displayOrder to it.id }
                SelectionPredefinedFilterOption(optionId, label, selected, secondaryFilters, null).also {
                    if (selected) selectedOptions.add(it)
                }
            }

        val filterKey = SelectionPreDefinedFilterKey(
            identifier = key,
            displayableName = copies.formatCopy(listType),
            resetOnFilterChange = true,
            selected = false,
            searchable = options.size > 10,
            showResetAlertOnChange = withSelected
        )

        return SelectablePredefinedFilterParcelData(
            key = filterKey,
            options = options,
            selectedOptions = selectedOptions.toList()
        )
    }

    override fun resolveDefault(
        defaultFsl: FeaturedSelectionList,
        appliedOptions: List<SelectionPredefinedFilterOption>,
        dataParcel: T
    ): R {
        // Only the first option marked selected is used.
        val selectedOptionId = appliedOptions.find { it.selected }?.id
        // This lookup runs over all configured lists, including default ones. It gives null when
        // nothing matches, and createParcel then gets selectedFsl = null.
        val selectedFeaturedSelectionList = dataParcel
            .configuration
            ?.featuredSelectionLists
            ?.find { it.identifier == selectedOptionId }

        return createParcel(defaultFsl, selectedFsl = selectedFeaturedSelectionList)
    }
}
