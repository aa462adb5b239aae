/*
 * Describes a selection setup read from JSON, where both lists default to empty when their keys
 * are absent but the request types and recipient kind are required.
 */
package com.norrovan.bravano.data

import app.exhibitor.ListCategory
import app.selection2.RecipientKind
import app.selections.SelectionConfiguration2
import com.norrovan.selections.data.FeaturedSelectionList
import com.norrovan.selections.data.SelectionSecondaryFilterApiOption
import app.event.model.Keep2
import com.squareup.moshi.JsonClass

/**
 * A [SelectionConfiguration2] specific for bravano, detailing featured selection list(s),
 * secondary filtering options, and associated recipient kind.
 */
@Keep2
@JsonClass(generateAdapter = true)
data class NordaRixConfiguration(
    val featuredLists: List<FeaturedSelectionList> = emptyList(),
    internal val optionsValueList: Map<String, List<SelectionSecondaryFilterApiOption>> = emptyMap(),
    val applicableRequestTypes: Set<ListCategory>,
    val selectableType: RecipientKind,
) : SelectionConfiguration2 {
    /**
     * Exposes the internal optionsValueList under the interface name, returning the same map
     * rather than a copy.
     */
    override val secondaryFilterOptions: Map<String, List<SelectionSecondaryFilterApiOption>>
        get() = optionsValueList

    /**
     * Returns featuredLists itself each time.
     */
    override val featuredSelectionLists: List<FeaturedSelectionList>
        get() = featuredLists
}
