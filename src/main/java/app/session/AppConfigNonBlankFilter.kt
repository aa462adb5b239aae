/*
 * Passes only strings that contain at least one non-whitespace character.
 */
package app.session

internal object AppConfigNonBlankFilter : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotEmpty() && !value.isBlank()
}
