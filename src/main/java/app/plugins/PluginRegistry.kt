/*
 * Supplies the plugin for a given key and the full plugin list.
 */
package app.plugins

interface PluginRegistry<T> {
    fun getPlugin(key: PluginKey): Plugin<T>
    fun getPlugins(): List<Plugin<T>>
}
