package app.allcontacts

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListFilterOptions
import contactlist.ContactListRefreshSignal

sealed interface AllContactsListAction : ContactListRefreshSignal{
    data class FilterOptionsChanged(
        val newFilterOptions: AllContactsListFilterOptions
    ) : AllContactsListAction, ContactListRefreshSignal {
        /**
         * Filter changes always ask for a refresh; FilterClicked never does.
         */
        override fun shouldRefresh(): Boolean = true

        override fun onConsumed() {}
    }

    data object FilterClicked : AllContactsListAction {
        override fun shouldRefresh(): Boolean = false

        override fun onConsumed() {}
    }
}
