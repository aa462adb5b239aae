/*
 * Supplies the current plugin list from the helper each time it is invoked.
 */
package filter

import app.plugins.Plugin
import app.plugins.PluginsHelper

class SearchSourceValueSupplier<T>(
    val pluginsHelper: PluginsHelper<T>
) : () -> Collection<Plugin<T>> {
    override fun invoke(): Collection<Plugin<T>> {
        return pluginsHelper.getPluginList()
    }
}
