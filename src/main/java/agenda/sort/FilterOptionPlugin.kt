/*
 * Hands out agenda filters. getPlugin builds a fresh filter from the key itself, while getPlugins
 * exposes only the filter given at construction.
 */
package agenda.sort

import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

class FilterOptionPlugin(
    val filterOption: Plugin<ScheduleProgramAgenda>
) : PluginRegistry<ScheduleProgramAgenda> {

    override fun getPlugin(
        changeEvent: PluginKey
    ): Plugin<ScheduleProgramAgenda> {
        if (changeEvent is ScheduleFilterOption) {
            return changeEvent.createFilter()
        }
        // A key that does not implement ScheduleFilterOption fails here instead of getting a
        // default filter.
        throw IllegalArgumentException("No plugin registered for plugin event $changeEvent")
    }

    override fun getPlugins(): List<Plugin<ScheduleProgramAgenda>> {
        return listOf(filterOption)
    }

}
