/*
 * Defines the actions the all-contacts list can raise; each one is also a refresh signal that
 * reports through isEnabled whether it is active, and whose refresh does nothing.
 */
package app.allcontacts

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListFilterOptions
import contactlist.ContactListRefreshSignal

sealed interface AllContactsListAction : ContactListRefreshSignal{
    data class FilterOptionsChanged(
        val newFilterOptions: AllContactsListFilterOptions
    ) : AllContactsListAction, ContactListRefreshSignal {
        override fun isEnabled(): Boolean = true

        override fun refresh() {}
    }

    data object FilterClicked : AllContactsListAction {
        /**
         * FilterClicked reports itself disabled, unlike FilterOptionsChanged.
         */
        override fun isEnabled(): Boolean = false

        override fun refresh() {}
    }
}
