/*
 * Keeps the clear control's visibility in step with the search text. It is hidden when the text is
 * empty and shown otherwise.
 */
package app.ui.search

import android.text.Editable
import android.text.TextWatcher
import com.norrovan.core.platformutils.views.SearchView

internal class SearchTextWatcher(private val searchView: SearchView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence counts as empty here, so it hides the control too.
        if (s.isNullOrEmpty()) {
            with(SearchView) { searchView.clearView.hideView() }
        } else {
            with(SearchView) { searchView.clearView.showView() }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
