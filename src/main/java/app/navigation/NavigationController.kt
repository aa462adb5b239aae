package app.navigation

import androidx.fragment.app.Fragment

/** Navigation inside a host fragment. */
interface NavigationController {
    /** Hands a host's [fragment] to the navigator; [onNavigate] runs when it navigates. */
    interface ChildFragmentNavigator {
        val fragment: Fragment
        fun onNavigate()
    }
}
