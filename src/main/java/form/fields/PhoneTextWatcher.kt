/*
 * Forwards every edit of the phone field to the form element. After each change it shows the clear
 * button only for non-empty text, stores either null or the picker's full number with a plus sign
 * in the element's field state, and submits in both cases.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.FormElementListener

class PhoneTextWatcher(private val view: PhoneNumberFormView, private val formElement: FormElementListener) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        with(view) {
            if (s?.isEmpty() != false) clearButton.visibility = View.GONE else clearButton.visibility = View.VISIBLE
            if (s?.toString().isNullOrEmpty()) {
                this@PhoneTextWatcher.formElement.fieldState.valueText = null
                view.submit()
            } else {
                // The stored value comes from the picker rather than from s, so it carries the
                // selected country's code.
                this@PhoneTextWatcher.formElement.fieldState.valueText = view.countryCodePicker.fullNumberWithPlus
                view.submit()
            }
        }
    }
}
