/*
 * Turns a redirect link whose route param is "login" into a DashboardTarget that carries the
 * token, which may be null; no analytics are logged.
 */
package deeplink

import app.ui.NavigationTarget
import okhttp3.HttpUrl

class LoginRule : DeepLinkRule {

    override fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget {
        return NavigationTarget.DashboardTarget(params["token"])
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        return request.encodedPath.contains("redirect") && params["route"] == "login"
    }

    override fun isFallback(): Boolean {
        return false
    }
}
