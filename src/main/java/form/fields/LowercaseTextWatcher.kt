/*
 * Records email edits as the element's answer and refreshes the clear button.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.ValidatedField

internal class LowercaseTextWatcher(
    private val emailField: EmailFieldView,
    private val formElement: ValidatedField,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The focus check ignores programmatic text changes on an unfocused field, so binding does
        // not write or submit. Typing "Ab" stores "ab". Clearing the text stores "" and hides the
        // clear button.
        if (emailField.emailEditText.hasFocus()) {
            emailField.clearButton.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            formElement.getFieldState().answer = s?.toString()?.lowercase()
            emailField.submit()
        }
    }
}
