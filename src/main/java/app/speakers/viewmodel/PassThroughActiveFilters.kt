/*
 * Combines the raw speaker lists with the active-plugin flow, applies the current plugins to each
 * list and wraps the result in SpeakerFilteredListInfo for the search stage. The plugin flow's
 * value is ignored; the plugin list is read from pluginEvents on every emission.
 */
package app.speakers.viewmodel

import app.plugins.PluginsApplyStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import speakers.SpeakerListInfo
import app.speakers.viewmodel.SpeakerViewModel.SpeakerFilteredListInfo

class PassThroughActiveFilters(
    private val filtersFlow: Flow<List<SpeakerListInfo>>,
    private val viewModel: SpeakerViewModel
) {
    suspend fun collect(upstream: FlowCollector<SpeakerViewModel.SpeakerFilteredListInfo>) {
        val activePluginsFlow = viewModel.pluginEvents.activePluginsAsFlow()
        var lastPersistedSpeakers: List<SpeakerListInfo>? = null
        // pluginsChanged is true on the first emission and whenever the list equals the previous
        // one, which is taken as a plugin-triggered emission.
        combine(filtersFlow, activePluginsFlow) { speakerList, _ ->
            val currentPlugins = viewModel.pluginEvents.getPluginList()
            // An unchanged speaker list means this emission was triggered by the active plugins.
            val pluginsChanged = lastPersistedSpeakers == null || lastPersistedSpeakers == speakerList
            val filteredList = viewModel.pluginEvents.applyPlugins(speakerList, currentPlugins, PluginsApplyStrategy.ALWAYS_BEFORE)
            // emptyFromDb comes from the unfiltered list, letting the search stage tell an empty
            // source from one emptied by plugins.
            val speakerInfo = SpeakerFilteredListInfo(filteredList, speakerList.isEmpty(), pluginsChanged)
            // Stored after building the result so the next emission compares against this list.
            lastPersistedSpeakers = speakerList
            speakerInfo
        }.collect(upstream)
    }
}
