/*
 * View contract that adds the recent-contact State stream and a retry hook on top of
 * ContactListHost and ScopedTaskRunner.
 */
package app.contacts.recent

import actionstate.ScopedTaskRunner
import app.contactlist.ui.ContactListHost
import kotlinx.coroutines.flow.StateFlow

interface RecentContactListView : ContactListHost, ScopedTaskRunner {
    fun getStateFlow(): StateFlow<RecentContactListViewModel.State>
    fun onRetry()
}
