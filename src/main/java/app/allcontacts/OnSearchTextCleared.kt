/*
 * Only hides the keyboard from the search field; the view model is untouched.
 */
package app.allcontacts

import app.ui.listeners.hideKeyboard

class OnSearchTextCleared(
    private val fragment: AllContactsListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding3.searchBar.etSearch.hideKeyboard()
    }
}
