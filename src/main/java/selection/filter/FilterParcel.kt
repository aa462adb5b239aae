/*
 * Snapshot of filter inputs built by SelectionFilterActor.input and cast back from
 * FilterDataSource by the filter factories; its key is always ALL_RECIPIENTS, and selection
 * exposes optionsState as the FilterState.
 */
package selection.filter

import app.selection2.ActorBehaviour
import app.selections.FilterState
import app.selections.predefined.FilterDataSource
import app.selection2.SelectionListType
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState

data class FilterParcel(
    override val configuration: SelectionConfiguration?,
    val optionsState: SelectionRecipientListFilterOptionsState?,
    val showAll: Boolean,
    val behavior: ActorBehaviour,
) : FilterDataSource {
    override val key: SelectionListType
        get() = SelectionListType.ALL_RECIPIENTS
    override val selection: FilterState?
        get() = optionsState
}
