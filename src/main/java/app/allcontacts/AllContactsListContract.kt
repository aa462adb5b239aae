/*
 * Combines scoped task running, list hosting and pagination control with an exposed state flow and
 * handlers for search query changes and refresh requests.
 */
package app.allcontacts

import actionstate.ScopedTaskRunner
import app.contactlist.ui.ContactListHost
import kotlinx.coroutines.flow.StateFlow
import pagination.PaginationController

interface AllContactsListContract :
    ScopedTaskRunner,
    ContactListHost,
    PaginationController {

    val uiState2: StateFlow<*>

    fun onSearchQueryChanged(query: String?)
    fun onRefreshRequested()
}
