/*
 * Catch-all rule that matches every URL, reports itself as the fallback and resolves to
 * DefaultTarget without logging, so the handler uses it when nothing else matches.
 */
package deeplink

import app.ui.NavigationTarget
import okhttp3.HttpUrl

class FallbackRule : DeepLinkRule {
    override fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget {
        return NavigationTarget.DefaultTarget
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        return true
    }

    override fun isFallback(): Boolean {
        return true
    }
}
