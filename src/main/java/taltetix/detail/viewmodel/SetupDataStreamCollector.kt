/*
 * Turns each emitted agenda list into screen state: an empty list sets Empty, otherwise the first
 * built entry becomes a data state.
 */
package taltetix.detail.viewmodel

import agenda.data.TalteTixItemInfo
import agenda.items.buildAgendaEntries
import agenda.items.AgendaInfo

internal suspend fun TalteTixDetailViewModel.setupDataStreamCollector(it: List<TalteTixItemInfo>) {
    when(it.isNotEmpty()) {
        true ->  {
            val info = it.buildAgendaEntries().first()
            // The tab selected in an existing DataLoaded state is kept. On a first load, or after
            // Empty or Error, it is 0 and both flags are false.
            val tabPosition = (state.value as? TalteTixDetailViewModel.ViewState.DataLoaded)?.selectedTabPosition ?: 0
            state.value = buildDataState(info, tabPosition, (state.value is TalteTixDetailViewModel.ViewState.DataLoaded), (state.value is TalteTixDetailViewModel.ViewState.DataLoaded))
        }
        else -> state.value = TalteTixDetailViewModel.ViewState.Empty

    }
}
