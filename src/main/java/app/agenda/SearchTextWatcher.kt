/*
 * Ties the clear icon's visibility to the search text. Each text change hides the icon for null or
 * empty text and shows it otherwise; the before and after callbacks do nothing.
 */
package app.agenda

import android.text.Editable
import android.text.TextWatcher
import app.ui.listeners.ViewVisibility
import com.norrovan.taltetix.SearchView

class SearchTextWatcher(private val view: SearchView) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (sequence.isNullOrEmpty()) {
            ViewVisibility.hide(view.clearIcon)
        } else {
            ViewVisibility.show(view.clearIcon)
        }
    }
}
