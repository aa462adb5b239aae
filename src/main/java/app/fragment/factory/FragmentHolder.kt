package app.fragment.factory

import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.FragNavController
import dashboard.DashboardHostFragment

// Hands the given dashboard fragment to the navigator as its one root.
class FragmentHolder(private val hostFragment: DashboardHostFragment) :
    FragNavController.RootFragmentListener {
    /**
     * Always returns the host fragment it was given, so the result is never null.
     */
    override fun getRootFragment(index: Int): Fragment = hostFragment

    override val numberOfRootFragments: Int = 1
}
