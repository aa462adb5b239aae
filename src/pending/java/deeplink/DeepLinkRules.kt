package deeplink

import app.ui.state.ContextResourceProvider

/**
 * Holds the rule set; it must include exactly one fallback rule.
 */
class DeepLinkRules(val ruleSet: ContextResourceProvider<Set<DeepLinkRule>>)
