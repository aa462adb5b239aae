/*
 * Fills activitiesFlag, which ActivitySetupStateCoroutine consumes, with the activity map's values
 * passed through the plugin helper. The flag in each pair becomes that consumer's scrollToTop.
 */
package activityselection2

import androidx.compose.runtime.MutableState
import acceptreject.activePluginsAsFlow
import acceptreject.pluginList
import kotlinx.coroutines.flow.onStart
import app.sellano.ActivityResponseForSelection

class ParticipantLoadCoroutine(
    private val viewModel: ActivitySelectionViewModel,
    private val activityMap: MutableState<Map<String, ActivityResponseForSelection>?>,
    private val activitiesFlag: MutableState<Pair<List<ActivityResponseForSelection>, Boolean>?>,
) {
    suspend fun invokeSuspend() {
        // Without a loaded map there is nothing to filter, so no flow is collected.
        val activityMapValue = activityMap.value ?: return
        val plugins = viewModel.pluginsHelper

        // This is a one-time snapshot, so later changes to activityMap are not seen by this
        // collection.
        val allActivities = activityMapValue.values.toList()
        // collect suspends for as long as the flow runs. onStart applies the full plugin list
        // before any active-plugins emission arrives.
        plugins.activePluginsAsFlow
            .onStart {
                // Emit activities with flag=false when collection starts
                activitiesFlag.value = plugins.applyPlugins(allActivities, plugins.pluginList, plugins.defaultApplyStrategy) to false
            }
            // Listen to plugin changes and emit activities with flag=true
            .collect { activePlugins ->
                activitiesFlag.value = plugins.applyPlugins(allActivities, activePlugins, plugins.defaultApplyStrategy) to true
            }
    }
}
