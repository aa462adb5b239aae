package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry

/** Turns each active agenda filter into the plugin that applies it to the items. */
class EventFilterPlugins : PluginRegistry<TalteTixItemInfo> {
    override fun getPlugin(key: PluginKey): Plugin<TalteTixItemInfo> =
        (key as? EventFilter)?.createItemFilter() ?: throw IllegalArgumentException("No plugin registered for plugin event $key")

    override fun getPlugins(): List<Plugin<TalteTixItemInfo>> = emptyList()
}
