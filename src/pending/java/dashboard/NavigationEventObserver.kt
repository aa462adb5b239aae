package dashboard

import app.allevents.AllEventsFragment
import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventObserver(
    private val fragment: DashboardHostFragment
) : FlowCollector<DeepLinkEvent> {

    /**
     * Every DeepLinkEvent subtype must be handled here, because when is used as a statement and an
     * unlisted subtype would do nothing.
     */
    override suspend fun emit(value: DeepLinkEvent) {
        when (value) {
            is DeepLinkEvent.NoDeepLinkEvent -> fragment.fragNavController
                .navigate(
                    DashboardFragment().apply {
                        // The bundle key is the ProductListApi class name, the same
                        // key-by-class-name rule the program timeline uses for its arguments.
                        arguments = Bundle().apply {
                            putParcelable(
                                ProductListApi::class.java.name,
                                ProductListApi(
                                    true
                                )
                            )
                        }
                    },
                    fragment.transactionAnimations
                )

            is DeepLinkEvent.AllEventsAction -> {
                fragment.fragNavController.navigate(
                    AllEventsFragment(),
                    fragment.transactionAnimations
                )
            }
        }
    }
}
