package deeplink

import androidx.lifecycle.z_2
import app.ui.NavigationTarget
import app.ui.ScopedViewModel
import yv.DeepLinkRequest

class DeepLinkHandler(
    private val rules: DeepLinkRules
) : ScopedViewModel(), DeepLinkDispatcher {
    override val result = z_2<NavigationTarget>()

    override fun dispatch(request: DeepLinkRequest, params: LinkedHashMap<String, String?>) {
        val ruleSet = rules.ruleSet.source

        // Throws NoSuchElementException if no rule reports isFallback(), so every rule set needs
        // one.
        val fallbackRule = ruleSet.first { it.isFallback() }

        // The first matching rule other than the fallback wins; otherwise the fallback resolves.
        ruleSet
            .firstOrNull { it.matches(request, params) && it != fallbackRule }
            .let {
                // Exactly one target is posted per dispatch; when no other rule matches, the
                // fallback's resolve() supplies it.
                result.k(it?.resolve(request, params) ?: fallbackRule.resolve(request, params))
            }
    }
}
