/*
 * Wraps a chosen list and fetch type as a DefaultListSource whose key echoes listFetchType and
 * whose defaultList echoes appliedFsl; searchText carries a shared-by participant id or null.
 */
package selection.filter

import app.selection2.SelectionListType
import app.selections.predefined.DefaultListSource
import com.norrovan.selections.data.FeaturedSelectionList

data class AppliedFilter(
    val appliedFsl: FeaturedSelectionList,
    val listFetchType: SelectionListType,
    val searchText: String?
) : DefaultListSource {
    override val key: SelectionListType
        get() = listFetchType
    override val defaultList: FeaturedSelectionList
        get() = appliedFsl
}
