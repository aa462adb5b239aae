/*
 * Filter host contract that also owns the state the actor reads and writes. It holds the current
 * options state as a read-only flow that changes through updateOptionsState, the mutable
 * configuration flow, and a fixed show-all flag.
 */
package selection.filter

import app.selection2.SelectionListGroup
import app.selections.SelectableFilterHost
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface SelectionFilterChannel :
    SelectableFilterHost<SelectionListGroup, FilterDataSource, DefaultListSource> {
    val optionsStateFlow: StateFlow<SelectionRecipientListFilterOptionsState?>
    fun updateOptionsState(optionsState: SelectionRecipientListFilterOptionsState?)
    val configuration: MutableStateFlow<SelectionConfiguration?>
    val isShowAllFlow: Boolean
}
