/*
 * Callback that passes the received integer to the presenter's selectTab.
 */
package app.plugins.selection

import com.norrovan.plugins.PluginSelectionFragment

class SetCountFunction(val view: PluginSelectionFragment): (Int) -> Unit {
    override fun invoke(p1: Int) {
        view.presenter.selectTab(p1)
    }
}
