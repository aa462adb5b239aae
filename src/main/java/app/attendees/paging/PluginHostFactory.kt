/*
 * Each invoke calls PluginSelectionFragment.Factory.newInstance with the stored plugin host to
 * supply a fragment.
 */
package app.attendees.paging

import androidx.fragment.app.Fragment
import app.plugins.selection.PluginTypeParcelable
import com.norrovan.plugins.PluginSelectionFragment

internal class PluginHostFactory(
    private val pluginHost: PluginTypeParcelable,
) : (() -> Fragment) {
    override fun invoke(): Fragment =
        PluginSelectionFragment.Factory.newInstance(pluginHost)
}
