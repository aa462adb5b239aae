package app.channel2

/**
 * Whether the current user has hidden a group channel, and whether a new message shows it again.
 */
enum class HiddenState(val value: String) {
    UNHIDDEN("unhidden"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        fun fromValue(value: String?): HiddenState = values().firstOrNull { it.value == value } ?: UNHIDDEN
    }
}
