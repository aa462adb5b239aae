/*
 * Builds the inbound-requests group of predefined filter options and turns a chosen option back
 * into an AppliedFilter. buildParcel walks every SavedListType, keeps those whose listType the
 * configuration allows for the current showAll flag, and marks as selected the one matching the
 * stored listType. resolveDefault maps the selected option's value back to a SavedListType by
 * name. buildParcel casts its input to FilterParcel and throws ClassCastException for any other
 * FilterDataSource.
 */
package selection.filter

import app.event.SavedListType
import app.filter.selection.SelectionPredefinedFilterOption
import app.filter.selection.SelectionPreDefinedFilterKey
import app.selection2.SelectionListGroup
import app.selection2.SelectionListType
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import app.selections.predefined.FilterParcelFactory
import app.selections.predefined.SelectablePredefinedFilterParcelData
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import copies.CopyKeys

object InboundFilterFactory : FilterParcelFactory<FilterDataSource, DefaultListSource> {

    /**
     * Returns null when no saved list type passes the configuration check, including when
     * configuration is null, so callers get null instead of an empty group.
     */
    override fun buildParcel(uiCopiesFormatter: UiCopiesFormatter,
        recipientList: FeaturedSelectionList,
        isMobile: Boolean,
        optionsState: FilterDataSource,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData? = with(uiCopiesFormatter) { with((optionsState as FilterParcel)) {
        optionsState.let {
            val options = mutableListOf<SelectionPredefinedFilterOption>()
            val selectedOptions = mutableListOf<SelectionPredefinedFilterOption>()
            // Map list types to options
            SavedListType.values().forEach { type ->
                if (this.configuration != null &&
                    (this.configuration.getApplicableRequestTypes(showAll)
                        .contains(type.listType))
                ) {
                    // Each option uses its enum name as id, and every option carries the same
                    // childFiltersKeys pairs of displayOrder to id from
                    // recipientList.secondaryFilters; with no stored state, nothing is selected.
                    val option = SelectionPredefinedFilterOption(
                        id = type.name,
                        predefinedFilterName = formatCopy(type.displayableUiCopy),
                        selected = type.listType == optionsState.optionsState?.listType,
                        childFiltersKeys = recipientList.secondaryFilters.map { it.displayOrder to it.id },
                        additionalData = null,
                    )
                    if (option.selected) {
                        selectedOptions.add(option)
                    }
                    options.add(option)
                }
            }
            if (options.isEmpty()) {
                return null
            }
            // Ties the group to MY_INBOUNDS with the REQUEST_RECEIVED label; the three booleans
            // are passed positionally, and isMobile comes from the caller.
            val key = SelectionPreDefinedFilterKey(
                SelectionListGroup.MY_INBOUNDS,
                formatCopy(CopyKeys.REQUEST_RECEIVED),
                true,
                false,
                false,
                isMobile
            )
            // selectedOptions is copied with toList, so the returned parcel does not share the
            // mutable list.
            SelectablePredefinedFilterParcelData(
                key = key,
                options = options,
                selectedOptions = selectedOptions.toList(),
            )
        }
    } }

    override fun resolveDefault(
        defaultFsl: FeaturedSelectionList,
        appliedOptions: List<SelectionPredefinedFilterOption>,
        dataParcel: FilterDataSource
    ): DefaultListSource {
        // Only the first selected option counts, and its value must equal some SavedListType name,
        // because first throws NoSuchElementException when none matches. With no selected option,
        // the fetch type falls back to ALL_RECIPIENTS.
        return appliedOptions.find { it.selected }.let { option->
            val filterType = option?.let { selectedOption ->
                SavedListType.values().first { type -> type.name == selectedOption.value }.listType
            } ?: SelectionListType.ALL_RECIPIENTS
            // searchText stays null because inbound filters carry no participant id, and the
            // default list is passed through unchanged.
            AppliedFilter(
                appliedFsl = defaultFsl,
                listFetchType = filterType,
                searchText = null
            )
        }
    }
}
