/*
 * Lists what the schedule listing exposes and accepts. It exposes state as a StateFlow and effects
 * as a SharedFlow. It takes item clicks, plugin states, refresh and retry, errors and notification
 * data.
 */
package app.schedule2

import app.followup.ActorParticipantParcel
import agenda.sort.ScheduleListPluginUiOption
import app.plugins.selection.PluginSelectionSection
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ScheduleListingView {
    /**
     * A StateFlow always holds a current value, so a new collector gets the latest state at once.
     */
    fun getUiState(): StateFlow<ScheduleListingViewModel.State>
    fun getEffects(): SharedFlow<Boolean>
    fun onItemClicked(eventPos: Int, item: ActorParticipantParcel)
    fun onItemLongClicked(eventPos: Int, item: ActorParticipantParcel)
    fun displayPluginStates(pluginStates: Map<PluginSelectionSection, List<ScheduleListPluginUiOption>>)
    fun filterClicked()
    fun refresh()
    fun start()
    fun onRetryClicked()
    fun showError(message: String?)
    fun onNewNotification(meta: Map<*, *>)
}
