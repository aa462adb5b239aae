package filter

import app.plugins.PluginsHelper

class SearchSourceValueSupplier(
    val pluginsHelper: PluginsHelper<Any>
) : () -> Any? {
    override fun invoke(): Any? {
        return pluginsHelper.getPluginList()
    }
}
