/*
 * Holds a recipient list result either as organization groups or as a flat list, each carrying a
 * result count stored apart from the list size.
 */
package app.selection2

import kotlin.collections.List
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectableOrganizationGroup

sealed interface SelectableListState {
    val resultCount: Int

    data class GroupedSelectableListState(
        val groups: List<SelectableOrganizationGroup>,
        override val resultCount: Int
    ) : SelectableListState

    data class UngroupedSelectableListState(
        val recipients: List<SelectableListResult>,
        override val resultCount: Int
    ) : SelectableListState
}
