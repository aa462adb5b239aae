package navigation

import app.navigation.NavigationController

/** Navigation between a host fragment's children. */
interface ChildFragmentNavigation {
    /** The child navigator that a screen's view state holds. */
    interface Navigator : NavigationController.ChildFragmentNavigator
}
