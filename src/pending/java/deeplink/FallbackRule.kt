package deeplink

import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Catch-all rule; matches() is always true, so the handler excludes it from the normal search.
 */
class FallbackRule : DeepLinkRule {
    override fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget {
        // Ignores the request and params entirely.
        return NavigationTarget.DefaultTarget
    }

    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        return true
    }

    override fun isFallback(): Boolean {
        return true
    }
}
