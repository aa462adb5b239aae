/*
 * A view model that routes each dispatched link through the injected rules and posts the resulting
 * target to result.
 */
package deeplink

import androidx.lifecycle.MutableLiveData
import app.ui.NavigationTarget
import app.ui.ScopedViewModel
import okhttp3.HttpUrl

class DeepLinkHandler(
    private val rules: DeepLinkRules
) : ScopedViewModel(), DeepLinkDispatcher {
    override val result = MutableLiveData<NavigationTarget>()

    override fun dispatch(request: HttpUrl, params: LinkedHashMap<String, String?>) {
        val ruleSet = rules.ruleSet

        // Throws NoSuchElementException when no rule reports isFallback; which rule is found here
        // and which match wins below follow the set's iteration order.
        val fallbackRule = ruleSet.first { it.isFallback() }

        // The first matching rule other than the fallback wins; otherwise the fallback resolves.
        ruleSet
            .firstOrNull { it.matches(request, params) && it != fallbackRule }
            .let {
                result.setValue(it?.resolve(request, params) ?: fallbackRule.resolve(request, params))
            }
    }
}
