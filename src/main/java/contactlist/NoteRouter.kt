/*
 * Turns navigation requests into SharedElementConfig routes and pushes them onto the main route
 * relay for whoever subscribes to it. A detail request wraps its args in a provider, so the detail
 * fragment is built only when the route is consumed, not when it is sent.
 */
package contactlist

import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactDetailFragment
import com.jakewharton.rxrelay3.PublishRelay
import java.util.ArrayList

class NoteRouter(
    private val mainRouteRelay: PublishRelay<SharedElementConfig>,
    val slideUpRouteRelay: PublishRelay<SharedElementConfig>
) : NoteRouterResultSender {


    /** Shows [route] on the main navigation stack. */
    fun enqueueRoute(route: SharedElementConfig) = mainRouteRelay.accept(route)

    override fun navigateToDetail(
        details: ContactDetailArgs,
    ) {
        // The route carries no transition config and no shared elements, and holds the provider
        // rather than a fragment instance.
        val route = DetailRoute(
            DetailFragmentProvider(details),
            null,
            null,
            6
        )
        mainRouteRelay.accept(route)
    }

    class DetailRoute(
        fragmentProvider: () -> Any,
        transitionConfig: ParcelableBase?,
        sharedElements: ArrayList<Any>?,
        index: Int
    ) : SharedElementConfig(fragmentProvider, transitionConfig, sharedElements, index)


    class DetailFragmentProvider(val args: ContactDetailArgs) : () -> Any {
        override fun invoke(): Any = contactdetail2.NewContactDetailInstance(args).invoke()

    }


}
