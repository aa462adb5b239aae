/*
 * Used as a Unit-taking function, this either resets the search field in place or animates the
 * view closed, depending on the view's state string.
 */
package app.ui.search

import com.norrovan.core.platformutils.views.SearchView

// Clears an expanded search field; otherwise starts the collapse.
internal class SearchCollapseAction(private val searchView: SearchView) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Any state other than exactly "expanded" falls through to the collapse animation.
        if (searchView.state == "expanded") {
            with(SearchView) { searchView.searchBackView.hideView() }
            with(SearchView) { searchView.searchIconInsideContainer.showView() }
            searchView.etSearch.setText("")
            searchView.etSearch.isCursorVisible = false
        } else {
            searchView.animateCollapse()
        }
    }
}
