package dashboard

import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import dashboard.DashboardHostFragment as HostFragment

/**
 * Exposes a host fragment as a child navigator whose navigation callback does nothing.
 */
internal class FragmentHostHolder(
    thiz: HostFragment
) : NavigationController.ChildFragmentNavigator {
    override val fragment: Fragment = thiz

    override fun onNavigate() {
        // No action needed.
    }
}
