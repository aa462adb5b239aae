/*
 * Singleton function that turns any CharSequence into a String without leading or trailing
 * whitespace.
 */
package app.plugins.selection

object TrimTextFunction: (CharSequence) -> String {
    override fun invoke(p1: CharSequence): String {
        return p1.toString().trim()
    }
}
