/*
 * Handles edits in a NumberFormView while its input has focus. Non-blank trimmed text is passed to
 * the owner's formatAndSet with the NumberFormat and number source. Blank text clears the bound
 * number and lastValidText. Either path then calls submit.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.NumberElementSource
import java.text.NumberFormat

class NumericTextWatcher(
    private val owner: NumberFormView,
    private val numberFormat: NumberFormat,
    private val valueBinding: NumberElementSource
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(ss: Editable?) {
        if (owner.numberInput.hasFocus()) {
            // While hasFormattedInput is set, this one change is ignored with no submit, and the
            // flag is cleared so the next edit is processed.
            if (!owner.hasFormattedInput) {
                val s = ss?.toString()
                val clearButton = owner.clearButton
                // Whitespace-only text such as "  " trims to empty and takes the clearing branch.
                val input = if (ss == null) null else s?.trim()
                if (!input.isNullOrEmpty()) {
                    clearButton.visibility = View.VISIBLE
                    owner.errorText.visibility = View.INVISIBLE
                    val formatter = numberFormat
                    owner.formatAndSet(input, formatter, valueBinding, true)
                } else {
                    clearButton.visibility = View.GONE
                    valueBinding.getNumberData().value = null
                    owner.lastValidText = ""
                }
                owner.submit()
            } else {
                owner.hasFormattedInput = false
            }
        }
    }
}
