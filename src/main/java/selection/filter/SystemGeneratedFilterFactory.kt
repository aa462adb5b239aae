/*
 * Provides the SYSTEM_GENERATED group by reusing the inherited ConfigurableFilterSource parcel
 * building behind a configuration check. createParcel always fetches ALL_RECIPIENTS and prefers
 * the active list over the default one.
 */
package selection.filter

import app.selection2.SelectionListGroup
import app.selection2.SelectionListType
import app.selections.predefined.ConfigurableFilterSource
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import app.selections.predefined.SelectablePredefinedFilterParcelData
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import copies.CopyKeys

object SystemGeneratedFilterFactory : ConfigurableFilterSource<FilterDataSource, DefaultListSource> {
    override val key: SelectionListGroup = SelectionListGroup.SYSTEM_GENERATED

    override fun createParcel(
        defaultFsl: FeaturedSelectionList,
        activeList: FeaturedSelectionList?
    ): DefaultListSource {
        return AppliedFilter(
            appliedFsl = activeList ?: defaultFsl,
            listFetchType = SelectionListType.ALL_RECIPIENTS,
            searchText = null
        )
    }

    /**
     * Returns null when configuration is null or does not allow ALL_RECIPIENTS for the current
     * showAll flag; otherwise defers to the inherited implementation with the same arguments.
     * Throws ClassCastException if optionsState is not a FilterParcel.
     */
    override fun buildParcel(uiCopiesFormatter: UiCopiesFormatter,
        recipientList: FeaturedSelectionList,
        isMobile: Boolean,
        optionsState: FilterDataSource,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData? = with(uiCopiesFormatter) { (optionsState as FilterParcel).let { parcel ->
        parcel.configuration?.takeIf { config ->
            config.getApplicableRequestTypes(parcel.showAll).contains(SelectionListType.ALL_RECIPIENTS)
        }?.let {
            super.buildParcel(uiCopiesFormatter, recipientList, isMobile, parcel, platformConstantCopyProvider)
        }
    } }

    /**
     * Despite its name, this listType is a copy key, not a SelectionListType.
     */
    override val listType: CopyKeys get() = CopyKeys.SYSTEM_GENERATE_LISTS
}
