package deeplink

import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Opens the dashboard for redirect links whose "route" parameter is exactly "login".
 */
class LoginRule : DeepLinkRule {

    override fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget {
        // Token may be null; it is passed through unchanged.
        return NavigationTarget.DashboardTarget(params["token"])
    }

    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        return request.path()?.contains("redirect") == true && params["route"] == "login"
    }

    override fun isFallback(): Boolean {
        return false
    }
}
