/*
 * Builds a selectable filter whose options are the enum values returned by getOptions, not
 * configured lists. Each option's id is the enum name, its label comes from getLabel and its
 * selection state from isPreselected. resolveDefault maps the applied option's id back to the enum
 * value by name and passes it to createParcel.
 */
package app.selections.predefined

import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import copies.CopyKeys

interface PredefinedFilterSource<T : FilterDataSource, R : DefaultListSource, I : Enum<*>> : FilterParcelFactory<T, R> {

    val key: Any

    fun getOptions(data: T): List<I>

    fun isPreselected(option: I, data: T): Boolean

    fun getLabel(
        copies: UiCopiesFormatter,
        option: I,
        data: T,
        platformConstantCopyProvider: TextResolver
    ): String

    fun createParcel(
        defaultFsl: FeaturedSelectionList,
        option: I
    ): R

    override fun buildParcel(
        copies: UiCopiesFormatter,
        featuredSelectionList: FeaturedSelectionList,
        withSelected: Boolean,
        data: T,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData? {

        val options = getOptions(data)
        // An empty option list gives no parcel.
        if (options.isEmpty()) return null

        val filterKey = SelectionPreDefinedFilterKey(
            identifier = key,
            displayableName = copies.formatCopy(CopyKeys.MY_LISTS),
            resetOnFilterChange = true,
            selected = false,
            searchable = false,
            showResetAlertOnChange = withSelected
        )

        val selectedOptions = arrayListOf<SelectionPredefinedFilterOption>()
        val parcelOptions: List<SelectionPredefinedFilterOption> =
            options.map { option ->
                val optionId = option.name
                val label = getLabel(copies, option, data, platformConstantCopyProvider)
                val selected = isPreselected(option, data)
                // Every option gets the same secondary filters, taken from the
                // featuredSelectionList parameter.
                val secondaryFilters = featuredSelectionList
                    .secondaryFilters
                    .map { it.displayOrder to it.id }
                SelectionPredefinedFilterOption(optionId, label, selected, secondaryFilters, null).also {
                    if (selected) selectedOptions.add(it)
                }
            }

        return SelectablePredefinedFilterParcelData(
            key = filterKey,
            options = parcelOptions,
            selectedOptions = selectedOptions.toList()
        )
    }

    override fun resolveDefault(
        defaultFsl: FeaturedSelectionList,
        appliedOptions: List<SelectionPredefinedFilterOption>,
        dataParcel: T
    ): R {
        val selectedOptionId = appliedOptions.find { it.selected }?.id
        return createParcel(
            defaultFsl,
            getOptions(dataParcel).first { it.name == selectedOptionId }
        )
    }
}
