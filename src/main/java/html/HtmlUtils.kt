package html

/** Html snippets for card labels. */
object HtmlUtils {
    /** The label with its icon before it, as Html for a text view. */
    fun coloredLabelText(iconUrl: String, label: String): String = "<img src=\"$iconUrl\"/> $label"

    /** Escapes each & and < that starts no entity or tag, so the text's own markup stays markup. */
    fun escape(text: String): String =
        text.replace(Regex("&(?!#?\\w+;)"), "&amp;").replace(Regex("<(?![/!a-zA-Z])"), "&lt;")
}
