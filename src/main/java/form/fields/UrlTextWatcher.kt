/*
 * Mirrors each focused edit of a UrlFormView into its ValidatedField state and calls submit. The
 * clear button is shown only while text is present.
 */
package form.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.ValidatedField

class UrlTextWatcher(
    private val owner: UrlFormView,
    private val element: ValidatedField
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(ss: Editable?) {
        if (owner.urlInput.hasFocus()) {
            val clearButton = owner.clearButton
            if (!ss.isNullOrEmpty()) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.GONE
            }
            // Any focused edit, including clearing, hides the inline error, whereas the multi-line
            // watcher hides it only for non-empty text.
            owner.errorText.visibility = View.INVISIBLE
            element.run { fieldState.value = ss?.toString() }
            owner.submit()
        }
    }
}
