/*
 * A function object that, on each invoke, returns a new plugin selection fragment built by
 * PluginSelectionFragment's factory from the stored input.
 */
package app.screens

import app.plugins.selection.PluginTypeParcelable
import com.norrovan.plugins.PluginSelectionFragment

class PluginScreenProvider(val pluginInput: PluginTypeParcelable) : () -> Any {

    override fun invoke(): Any {
        val defaultIndex = PluginSelectionFragment.NO_INDEX
        return PluginSelectionFragment.Factory.newInstance(pluginInput)
    }


}
