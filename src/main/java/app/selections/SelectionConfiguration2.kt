/*
 * Configuration read by the filter factory: secondary option lists keyed by section id, plus the
 * featured lists.
 */
package app.selections

import com.norrovan.selections.data.FeaturedSelectionList
import com.norrovan.selections.data.SelectionSecondaryFilterApiOption

interface SelectionConfiguration2 {

    val secondaryFilterOptions: Map<String, List<SelectionSecondaryFilterApiOption>>

    val featuredSelectionLists: List<FeaturedSelectionList>
}
