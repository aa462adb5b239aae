/*
 * Converts a given string into a hidden-channel filter, accepting full values or two short forms
 * and falling back to UNHIDDEN.
 */
package app.groupchannel


enum class HiddenChannelFilter(val value: String) {
    ALL("all"),
    UNHIDDEN("unhidden_only"),
    HIDDEN("hidden_only"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        internal fun fromValue(value: String?): HiddenChannelFilter {
            // Full values match ignoring case, but the short forms match only in lowercase:
            // "hidden" gives HIDDEN, while "HIDDEN" matches neither and falls back to UNHIDDEN.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
                    // also accepts the short forms without the "_only" suffix
                    ?: when (value) {
                        "unhidden" -> UNHIDDEN
                        "hidden" -> HIDDEN
                        else -> null
                    } ?: UNHIDDEN
        }
    }
}
