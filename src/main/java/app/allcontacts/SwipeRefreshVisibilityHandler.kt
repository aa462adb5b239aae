/*
 * Shows the fragment's swipe-refresh view when passed true and hides it when passed false, using
 * the show and hide extensions.
 */
package app.allcontacts

import app.ui.listeners.hide
import app.ui.listeners.show

class SwipeRefreshVisibilityHandler(
    private val fragment: AllContactsListFragment,
): (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            fragment.binding3.swAllContacts.show()
        } else {
            fragment.binding3.swAllContacts.hide()
        }
    }
}
