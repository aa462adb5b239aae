/*
 * Two-step contract for predefined filters. buildParcel produces the selectable options, or null
 * when there is nothing to offer. resolveDefault turns the options the user applied into a result
 * R built from the default list.
 */
package app.selections.predefined

import app.filter.selection.SelectionPredefinedFilterOption
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

interface FilterParcelFactory<T : FilterDataSource, R : DefaultListSource> {

    fun buildParcel(
        copies: UiCopiesFormatter,
        featuredSelectionList: FeaturedSelectionList,
        withSelected: Boolean,
        data: T,
        platformConstantCopyProvider: TextResolver
    ): SelectablePredefinedFilterParcelData?

    fun resolveDefault(
        defaultFsl: FeaturedSelectionList,
        appliedOptions: List<SelectionPredefinedFilterOption>,
        dataParcel: T
    ): R
}
