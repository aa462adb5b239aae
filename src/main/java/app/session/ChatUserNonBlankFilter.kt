/*
 * Lets through only values that contain at least one non-whitespace character.
 */
package app.session

internal object ChatUserNonBlankFilter : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotEmpty() && !value.isBlank()
}
