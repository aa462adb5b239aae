/*
 * Acts as a child fragment navigator whose fragment is the dashboard host; a navigation callback
 * on it does nothing.
 */
package dashboard

import androidx.fragment.app.Fragment
import app.navigation.NavigationController

internal class FragmentHostHolder(
    hostFragment: DashboardHostFragment
) : NavigationController.ChildFragmentNavigator {
    override val fragment: Fragment = hostFragment

    override fun onNavigate() {
        // No action needed.
    }
}
