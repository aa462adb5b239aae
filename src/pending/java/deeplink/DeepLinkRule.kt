package deeplink

import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * A rule claims a link via matches() and builds its target via resolve().
 */
interface DeepLinkRule {
    fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget
    fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean
    fun isFallback(): Boolean
}
