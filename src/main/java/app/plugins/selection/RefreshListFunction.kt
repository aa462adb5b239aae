/*
 * Callback that tells the fragment's presenter the search was cleared, on every invocation.
 */
package app.plugins.selection

import com.norrovan.plugins.PluginSelectionFragment

class RefreshListFunction(private val host: PluginSelectionFragment): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        host.presenter.onSearchCleared()
    }
}
