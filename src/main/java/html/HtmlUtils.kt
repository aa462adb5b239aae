package html

/** Html snippets for card labels. */
object HtmlUtils {
    /** The label with its icon before it, as Html for a text view. */
    fun coloredLabelText(iconUrl: String, label: String): String = "<img src=\"$iconUrl\"/> $label"
}
