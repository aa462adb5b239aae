/*
 * Callback that asks the fragment's presenter to clear filters on each call.
 */
package app.plugins.selection

import com.norrovan.plugins.PluginSelectionFragment

class OnCloseFunction(private val host: PluginSelectionFragment): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        host.presenter.clearFilters()
    }
}
