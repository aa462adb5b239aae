/*
 * Holds the rule set that DeepLinkHandler searches; it must contain a fallback rule.
 */
package deeplink

class DeepLinkRules(val ruleSet: Set<DeepLinkRule>)
