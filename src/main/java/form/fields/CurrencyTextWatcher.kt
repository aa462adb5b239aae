/*
 * Turns each edit in a CurrencyInputView into a Double on its DoubleElement and submits it. It
 * acts only while the input has focus, so programmatic text changes made without focus are
 * ignored.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.DoubleElement

class CurrencyTextWatcher(
    val view: CurrencyInputView,
    val doubleElement: DoubleElement,
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // ignored
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // ignored
    }

    override fun afterTextChanged(editable: Editable?) {
        if (view.amountInput.hasFocus()) {
            val text = editable?.toString()?.trim()

            if (text.isNullOrEmpty()) {
                view.clearButton.visibility = View.GONE
            } else {
                view.clearButton.visibility = View.VISIBLE
                // Non-empty input also hides any error text currently shown.
                view.tvError.visibility = View.INVISIBLE
            }

            if (doubleElement.elementData.useCurrencyFormat) {
                // formatted input holds two implied decimal digits
                val amount = view.amountInput.rawValue?.toDouble()
                // With formatting on, the raw value counts hundredths, so "1234" gives 12.34. A
                // null raw value stores null.
                doubleElement.doubleData.value = if (amount == 0.0) amount else amount?.div(100)
            } else {
                val amount = view.amountInput.rawText?.trim()
                doubleElement.doubleData.value =
                    if (amount.isNullOrEmpty()) null else amount.replace(',', '.').toDoubleOrNull()
            }

            view.submit()
        }
    }
}
