/*
 * When a non-null configuration arrives, finds the saved list whose id matches the currently
 * active one and, if that entry differs, writes it into the filter-options state while keeping
 * every other field.
 */
package valdarel

import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationCollector( private val helper: SelectionValdaRelHelper) : FlowCollector<SelectionConfiguration?> {
    override suspend fun emit(value: SelectionConfiguration?) {
        // Null configurations are ignored and leave the state untouched.
        val updated = value ?: return
        val oldWrapper = helper.channel.filterOptionsFlow.value
        val oldActive  = oldWrapper?.savedListWithDirtyState?.activeSavedList
        val newActive  = updated
            .savedListInfos
            .firstOrNull { it.savedList.id == oldActive?.savedList?.id }

        // Equal entries mean nothing changed, so no state is pushed.
        if (newActive != null && newActive != oldActive) {
            helper.channel.setFilterOptionsState (
                helper.channel.filterOptionsFlow.value?.let {
                    it.copy(
                        savedListWithDirtyState = it.savedListWithDirtyState?.copy(newActive)
                    )
                }
            )
        }
    }
}
