package callbacks

import app.participants.filter2.FilterOptionItem
import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry
import app.qrscanner.data.Participant2

/** The participant list's filters: each key holds the filter it stands for. */
internal class CallbacksPlugin : PluginRegistry<Participant2> {
    override fun getPlugin(key: PluginKey): Plugin<Participant2> = (key as FilterOptionItem).filterOption

    override fun getPlugins(): List<Plugin<Participant2>> = emptyList()
}
