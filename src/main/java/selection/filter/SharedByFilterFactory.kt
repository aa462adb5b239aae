/*
 * Builds the MY_COLLEAGUES group, whose options are the sharing-program participants from the
 * configuration metadata, and resolves a chosen participant into a SELECTION_SHARED_BY
 * AppliedFilter. buildParcel casts its input to FilterParcel, names each option from the same-org
 * profile map, and marks as selected the participant matching the stored sharer. resolveDefault
 * puts the selected option's value into searchText, which SelectionFilterActor copies into
 * selectedSharedByNorleVikId.
 */
package selection.filter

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

object SharedByFilterFactory : FilterParcelFactory<FilterDataSource, DefaultListSource> {

    override fun buildParcel(uiCopiesFormatter: UiCopiesFormatter,
        recipientList: FeaturedSelectionList,
        isMobile: Boolean,
        optionsState: FilterDataSource,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData? = with(uiCopiesFormatter) { with((optionsState as FilterParcel)) {
        val participants = this.configuration?.metaData?.selectionSharingProgramParticipants ?: emptySet()
        // The group needs at least one participant and, when configuration is present, must allow
        // SELECTION_SHARED_BY for the current showAll flag; otherwise null is returned.
        if (participants.isNotEmpty() && (
                this.configuration == null ||
                        (this.configuration.getApplicableRequestTypes(showAll)
                            .contains(SelectionListType.SELECTION_SHARED_BY))
            )) {
            val key = SelectionPreDefinedFilterKey(
                SelectionListGroup.MY_COLLEAGUES,
                formatCopy(CopyKeys.MY_COLLEAGUES),
                true,
                false,
                false,
                isMobile
            )

            val options = mutableListOf<SelectionPredefinedFilterOption>()
            val selectedOptions = mutableListOf<SelectionPredefinedFilterOption>()
            // Map participants to options
            participants.forEach { participant ->
                val profile = this.configuration?.metaData?.sameOrgNorleVikMap?.get(participant)
                // Selection needs both conditions: a stored sharer id equal to this participant
                // under any other list type is not selected, and missing state means unselected.
                val isSelected = optionsState.optionsState?.let { filterState ->
                    filterState.listType == SelectionListType.SELECTION_SHARED_BY &&
                            filterState.selectedSharedByNorleVikId == participant
                } ?: false
                // The participant id becomes the option id; a participant missing from
                // sameOrgNorleVikMap, or one with a null fullName, gets an empty name.
                val option = SelectionPredefinedFilterOption(
                    id = participant,
                    predefinedFilterName = profile?.fullName.orEmpty(),
                    selected = isSelected,
                    childFiltersKeys = recipientList.secondaryFilters.map { it.displayOrder to it.id },
                    additionalData = null,
                )
                if (isSelected) {
                    selectedOptions.add(option)
                }

                options.add(option)
            }
            // selectedOptions is copied with toList before being handed out.
            SelectablePredefinedFilterParcelData(
                key = key,
                options = options,
                selectedOptions = selectedOptions.toList(),
            )
        } else {
            null
        }
    } }

    override fun resolveDefault(
        defaultFsl: FeaturedSelectionList,
        appliedOptions: List<SelectionPredefinedFilterOption>,
        dataParcel: FilterDataSource
    ): DefaultListSource {
        // The fetch type is SELECTION_SHARED_BY even when nothing is selected, and searchText is
        // then null; otherwise, the first selected option's value becomes the sharer id.
        return appliedOptions.find { it.selected }.let {
            AppliedFilter(
                appliedFsl = defaultFsl,
                listFetchType = SelectionListType.SELECTION_SHARED_BY,
                searchText = it?.value
            )
        }
    }
}
