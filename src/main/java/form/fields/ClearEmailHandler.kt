/*
 * Clears the email text when the clear button is tapped.
 */
package form.fields

internal class ClearEmailHandler(
    private val emailField: EmailFieldView,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // If the edit text still has focus, LowercaseTextWatcher records an empty answer and
        // submits.
        emailField.emailEditText.text = null
    }
}
