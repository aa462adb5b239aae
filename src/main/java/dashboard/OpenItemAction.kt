/*
 * Callback with no arguments that asks the host's view model to show the bound item.
 */
package dashboard

import app.ui.NavigationTarget

class OpenItemAction(private val host: DashboardHostFragment, private val item: NavigationTarget) : () -> Unit {
    override fun invoke() {
        host.dashboardViewModel.showItem(item)
    }
}
