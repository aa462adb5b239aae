package navigation

import app.navigation.NavigationController

/** The child navigator of a host fragment. */
typealias ChildFragmentNavigator = NavigationController.ChildFragmentNavigator

/** Navigation between a host fragment's children. */
interface ChildFragmentNavigation {
    /** The child navigator that a screen's view state holds. */
    interface Navigator : ChildFragmentNavigator
}
