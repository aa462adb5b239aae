package app.attendees.ui

import app.ui.listeners.ViewVisibility

/**
 * Hides the keyboard, then passes the page number to the view model.
 */
class SearchSubmitLambda(val fragment: AttendeeListFragment) : Function1<Int, Unit> {
    /**
     * The keyboard is hidden only while the search field exists; the page number is shown either
     * way.
     */
    override fun invoke(page: Int) {
        val etSearch = fragment.searchView?.etSearch
        if (etSearch != null) {
            ViewVisibility.hideKeyboard(etSearch)
        }
        fragment.viewModel.showPageNumber(page)
    }
}
