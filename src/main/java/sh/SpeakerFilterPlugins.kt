package sh

import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry
import speakers.SpeakerListInfo

/** Turns the speaker list's sort choice and filters into plugins; by default it sorts by first name. */
class SpeakerFilterPlugins : PluginRegistry<SpeakerListInfo> {
    override fun getPlugin(key: PluginKey): Plugin<SpeakerListInfo> = when (key) {
        is SortOptionWrapper -> key.sortOption.plugin
        is SelectionFilter -> key.createListFilter()
        else -> throw IllegalArgumentException("No plugin registered for plugin event $key")
    }

    override fun getPlugins(): List<Plugin<SpeakerListInfo>> = listOf(SortByRelevanceOption.plugin)
}
