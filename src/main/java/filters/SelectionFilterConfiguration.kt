package filters

import app.selections.SelectionConfiguration2
import com.norrovan.selections.data.FeaturedSelectionList
import com.norrovan.selections.data.SelectionSecondaryFilterApiOption

/**
 * A filter configuration that is read from JSON under the keys featuredLists and optionsValueList,
 * and shown to the filter screens under the SelectionConfiguration2 names.
 */
interface SelectionFilterConfiguration : SelectionConfiguration2 {
    val featuredLists: List<FeaturedSelectionList>
    val optionsValueList: Map<String, List<SelectionSecondaryFilterApiOption>>

    override val featuredSelectionLists: List<FeaturedSelectionList>
        get() = featuredLists

    override val secondaryFilterOptions: Map<String, List<SelectionSecondaryFilterApiOption>>
        get() = optionsValueList
}
