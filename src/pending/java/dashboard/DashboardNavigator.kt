package dashboard

import hv.t0_2

/**
 * Routes passed to navigateTo are expected to come out through navigationFlow.
 */
interface DashboardNavigator {
    val navigationFlow: t0_2<String>
    fun navigateTo(route: String)
}
