/*
 * Mirrors each focused edit of a SingleLineTextField into its ValidatedField state and calls
 * submit. It also toggles the clear button and the counter, and hides the inline error once text
 * is present. Only afterTextChanged acts, and only while the EditText has focus.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.ValidatedField
import app.ui.listeners.gone
import app.ui.listeners.visible

class SingleLineTextWatcher(
    private val owner: SingleLineTextField,
    private val element: ValidatedField
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (owner.editText.hasFocus()) {
            var numChars = 0
            val clearButton = owner.clearButton
            val counter = owner.counterText
            // The counter appears only for non-empty text when showCounter is set; empty text
            // hides both the counter and the clear button.
            if (!s.isNullOrEmpty()) {
                if (element.fieldState.showCounter) {
                    counter.visible()
                }
                clearButton.visibility = View.VISIBLE
                owner.errorText.visibility = View.INVISIBLE
            } else {
                counter.gone()
                clearButton.visibility = View.GONE
            }
            if (s != null) {
                // Trimmed length is counted, e.g. "  hi " with maxLength 20 shows "2/20", while
                // the stored value keeps the spaces.
                numChars = s.toString().trim().length
            }

            counter.text = "$numChars/${element.fieldState.maxLength}"

            element.run { fieldState.value = s.toString() }
            owner.submit()
        }
    }
}
