/*
 * Holds the child fragment navigator passed in and exposes it as a plain Java field.
 */
package app.participants.view

import navigation.ChildFragmentNavigation
import app.navigation.NavigationController.ChildFragmentNavigator

class ParticipantViewState(navigator: ChildFragmentNavigation.Navigator) {
    @JvmField
    val navigator: ChildFragmentNavigator = navigator
}
