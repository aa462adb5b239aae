/*
 * Turns each deep link event collected from a flow into a push on the host fragment's navigation
 * controller, always with the host's transaction animations. An event with no deep link opens the
 * dashboard with a parcel under its class-name key. An all-events action opens the all-events
 * screen with no arguments.
 */
package dashboard

import app.allevents.AllEventsFragment
import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventObserver(
    private val fragment: DashboardHostFragment
) : FlowCollector<DeepLinkEvent> {

    /**
     * Each emitted value triggers one push, so two events in a row stack two screens.
     */
    override suspend fun emit(value: DeepLinkEvent) {
        when (value) {
            is DeepLinkEvent.NoDeepLinkEvent -> fragment.fragNavController
                .pushFragment(
                    DashboardFragment().apply {
                        // The bundle key is the DashboardFragmentParcel class name, the same
                        // key-by-class-name rule the program timeline uses for its arguments.
                        arguments = Bundle().apply {
                            putParcelable(
                                DashboardFragmentParcel::class.java.name,
                                DashboardFragmentParcel(
                                    true
                                )
                            )
                        }
                    },
                    fragment.transactionAnimations
                )

            is DeepLinkEvent.AllEventsAction -> {
                fragment.fragNavController.pushFragment(
                    AllEventsFragment(),
                    fragment.transactionAnimations
                )
            }
        }
    }
}
