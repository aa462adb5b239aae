package app.schedule2

import app.followup.ActorParticipantParcel
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between the schedule list screen and its view model: state and one-off effects as
 * flows, plus user actions.
 */
interface ScheduleListingView {
    val uiState: StateFlow<ScheduleListingViewModel.UiState>
    /**
     * A SharedFlow, so effects reach only collectors active when they are emitted.
     */
    val effects: SharedFlow<ScheduleListingViewModel.Effect>
    fun onItemClicked(eventPos: Int, item: ActorParticipantParcel)
    fun onItemLongClicked(eventPos: Int, item: ActorParticipantParcel)
    fun displayPluginStates(pluginStates: Map<PluginSelectionSection, List<PluginSelectionItem>>)
    fun dismissDialog()
    fun refresh()
    fun start()
    fun hideLoading()
    fun showError(error: String)
}
