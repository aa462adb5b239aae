package app.activityselection

import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry
import app.sellano.ActivityResponseForSelection

/** The activity selection list's filters: the day filter is its one plugin, off until days are chosen. */
class ActivityFilterPlugins : PluginRegistry<ActivityResponseForSelection> {
    override fun getPlugin(key: PluginKey): Plugin<ActivityResponseForSelection> = when (key) {
        is DayFilter -> SelectedDaysFilter(key.selectedDays)
        else -> throw IllegalArgumentException("No plugin registered for plugin event $key")
    }

    override fun getPlugins(): List<Plugin<ActivityResponseForSelection>> = emptyList()
}
