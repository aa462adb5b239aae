package app.allcontacts

import actionstate.ScopedTaskRunner
import app.contactlist.ui.ContactListHost
import kotlinx.coroutines.flow.StateFlow as u0_2
import pagination.PaginationController

interface AllContactsListContract :
    ScopedTaskRunner,
    ContactListHost,
    PaginationController {

    /**
     * Type parameter left as star; callers can only read the state untyped.
     */
    val uiState2: u0_2<*>

    fun onSearchQueryChanged(query: String?)
    fun onRefreshRequested()
}
