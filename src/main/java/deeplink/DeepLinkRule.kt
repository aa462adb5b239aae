/*
 * Contract for every deep-link rule: matches tests a URL, resolve builds its target, and
 * isFallback marks the catch-all.
 */
package deeplink

import app.ui.NavigationTarget
import okhttp3.HttpUrl

interface DeepLinkRule {
    fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget
    fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean
    fun isFallback(): Boolean
}
