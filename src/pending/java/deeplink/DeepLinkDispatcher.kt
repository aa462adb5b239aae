package deeplink

import androidx.lifecycle.z_2
import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Routes a link to a navigation target and exposes the result for observers.
 */
interface DeepLinkDispatcher {
    val result: z_2<NavigationTarget>
    fun dispatch(request: DeepLinkRequest, params: LinkedHashMap<String, String?>)
}
