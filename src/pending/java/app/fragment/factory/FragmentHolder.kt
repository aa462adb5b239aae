package app.fragment.factory

import androidx.fragment.app.Fragment
import navigator.ChildFragmentNavigator
import dashboard.DashboardHostFragment

// Hands the given dashboard fragment to the navigator; detaching needs no cleanup.
class FragmentHolder(private val hostFragment: DashboardHostFragment) :
    ChildFragmentNavigator.NavigatorCallbacks {
    /**
     * Always returns the host fragment it was given, so the result is never null.
     */
    override fun getFragment(): Fragment? = hostFragment

    override fun onDetached() {
    }
}
