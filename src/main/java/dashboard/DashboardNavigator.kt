package dashboard

import app.allevents.AllEventItemViewModel
import kotlinx.coroutines.flow.SharedFlow

/**
 * The registration's events come out through navigationFlow; navigateTo opens the event with that id.
 */
interface DashboardNavigator {
    val navigationFlow: SharedFlow<List<AllEventItemViewModel>>
    fun navigateTo(route: String)
}
