/*
 * Supplies the MY_LISTS group, whose options are entries of
 * SelectionMyListPredefineFilterOptionIdentifier. getOptions keeps the entries the configuration
 * allows, isPreselected and getLabel describe each entry, and createParcel turns a chosen entry
 * into an AppliedFilter with that entry's listType. Every method casts its Enum argument and
 * FilterDataSource to these concrete types, so other types throw ClassCastException.
 */
package selection.filter

import app.selection2.SelectionListGroup
import app.selection2.RecipientKind
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import app.selections.predefined.PredefinedFilterSource
import com.norrovan.selections.SelectionMyListPredefineFilterOptionIdentifier
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

object MyListsFilterFactory : PredefinedFilterSource<FilterDataSource, DefaultListSource, Enum<*>> {

    override val key: SelectionListGroup
        get() = SelectionListGroup.MY_LISTS

    override fun createParcel(defaultFsl: FeaturedSelectionList, selectedOptions: Enum<*>): DefaultListSource {
        return AppliedFilter(
            appliedFsl = defaultFsl,
            listFetchType = (selectedOptions as SelectionMyListPredefineFilterOptionIdentifier).listType,
            searchText = null
        )
    }

    override fun isPreselected(
        options: Enum<*>,
        optionsState: FilterDataSource
    ): Boolean {
        // An entry is preselected when the stored listType equals its own; a null stored state or
        // listType yields false.
        return (options as SelectionMyListPredefineFilterOptionIdentifier).run {
            (optionsState as FilterParcel)
                .optionsState
                ?.listType
                ?.equals(this.listType) ?: false
        }
    }

    override fun getOptions(parcel: FilterDataSource): List<Enum<*>> =
        (parcel as FilterParcel).run {
            // A null configuration, or a null result from getApplicableRequestTypes, keeps no
            // entries, so the group has no options.
            SelectionMyListPredefineFilterOptionIdentifier.entries.filter { identifier ->
                this.configuration!=null && this.configuration.getApplicableRequestTypes(this.showAll)
                    ?.contains(identifier.listType) ?: false
            }
        }
    

    override fun getLabel(uiCopiesFormatter: UiCopiesFormatter,
        selectedOptions: Enum<*>,
        optionsState: FilterDataSource,
        platformConstantCopyProvider: TextResolver
    ): String = with(uiCopiesFormatter) {
        // The label depends on the configured selectableType and defaults to PARTICIPANT when the
        // configuration or selectableType is null.
        formatCopy(
            (selectedOptions as SelectionMyListPredefineFilterOptionIdentifier)
                .displayableUiCopyProvider(
                    (optionsState as FilterParcel).configuration?.selectableType ?: RecipientKind.PARTICIPANT
                )
        ) }
}
