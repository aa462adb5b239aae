/*
 * Readies the search field for fresh input: the back icon replaces the open icon, the text is
 * cleared, the cursor shows and the field takes focus.
 */
package app.agenda

import androidx.appcompat.widget.AppCompatEditText
import app.ui.listeners.ViewVisibility
import com.norrovan.taltetix.SearchView

class SearchFieldReset(private val view: SearchView) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        ViewVisibility.hide(view.openIcon)
        ViewVisibility.show(view.backIcon)
        view.getEtSearch().setText("")
        val searchView = view.getEtSearch() as AppCompatEditText
        searchView.isCursorVisible = true
        view.getEtSearch().requestFocus()
    }
}
