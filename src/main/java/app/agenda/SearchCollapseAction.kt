/*
 * Collapses the search on a Unit signal. In the "expanded" state it swaps the back icon for the
 * open icon, clears the text and hides the cursor without animating; any other state runs
 * animateClose.
 */
package app.agenda

import androidx.appcompat.widget.AppCompatEditText
import app.ui.listeners.ViewVisibility
import com.norrovan.taltetix.SearchView

class SearchCollapseAction(private val view: SearchView) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        if (view.searchState == "expanded") {
            ViewVisibility.hide(view.backIcon)
            ViewVisibility.show(view.openIcon)
            view.getEtSearch().setText("")
            val searchView = view.getEtSearch() as AppCompatEditText
            searchView.isCursorVisible = false
        } else {
            view.animateClose()
        }
    }
}
