/*
 * Pushes typed text from a MultilineTextField into its ValidatedField state and asks the field to
 * submit. Only afterTextChanged acts, and only while the edit text has focus.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.ValidatedField

class MultilineTextWatcher(
    private val owner: MultilineTextField,
    private val element: ValidatedField
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(ss: Editable?) {
        // The counter counts trimmed characters, e.g. "  ab " with maxLength 50 shows "2/50",
        // while the stored value keeps the spaces.
        if (owner.editText.hasFocus()) {
            val s = ss?.toString()
            val clearButton = owner.clearButton
            if (!s.isNullOrEmpty()) {
                clearButton.visibility = View.VISIBLE
                owner.errorText.visibility = View.INVISIBLE
            } else {
                clearButton.visibility = View.GONE
            }
            val numChars = ss.toString().trim().length
            owner.counterText.text = "$numChars/${element.fieldState.maxLength}"
            element.run { fieldState.value = ss?.toString() }
            owner.submit()
        }
    }
}
