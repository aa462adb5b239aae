package app.selection2

import kotlin.collections.List as j_2
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectableOrganizationGroup

/**
 * resultCount is carried separately from the list, whether grouped or not.
 */
sealed interface SelectableListState {
    val resultCount: Int

    data class GroupedSelectableListState(
        val groups: j_2<SelectableOrganizationGroup>,
        override val resultCount: Int
    ) : SelectableListState

    data class UngroupedSelectableListState(
        val recipients: j_2<SelectableListResult>,
        override val resultCount: Int
    ) : SelectableListState
}
