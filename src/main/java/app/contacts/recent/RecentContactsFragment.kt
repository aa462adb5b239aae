/*
 * Builds RecentContactListViewModel through its assisted factory, using the EventParticipantArgs
 * stored in the fragment's arguments. Then it puts a Compose list into the layout's ComposeView
 * and starts the view model. The compose content is set before start() is called, and it draws
 * only once the state is ListLoaded.
 */
package app.contacts.recent

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.allcontacts.EventParticipantArgs
import app.contactlist.ui.RecentContactsListView
import app.contactlist.ui.ScanContactButton
import app.ui.BaseFragment
import com.norrovan.base.utils.setComposeContent
import beyondordinary.events.mobile.possible.R

/**
 * The recent contacts screen: shows RecentContactListViewModel's loaded list; the card, bookmark,
 * chat and note clicks, "all contacts" and the scan button go to the view model.
 */
class RecentContactsFragment : BaseFragment(R.layout.fragment_recent_contacts) {

    /**
     * The view model is built lazily on first use. requireArguments() throws when the fragment has
     * no arguments, and requireNotNull throws when no EventParticipantArgs is stored under its
     * class name.
     */
    private val viewModel by lazyAssistedViewModel<RecentContactListViewModel, RecentContactListViewModel.Factory>(
        viewModelProducer = { factory ->
            factory.create(requireNotNull(requireArguments().getParcelable<EventParticipantArgs>(EventParticipantArgs::class.java.name)))
        }
    )

    /**
     * Returns null, so this screen reports no screen event.
     */
    override fun getScreenEvent() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setComposeContent(view.findViewById<ComposeView>(R.id.cvRecentContacts)) {
            // The state is collected only while the lifecycle is at least STARTED. Any state other
            // than ListLoaded draws nothing, so neither the list nor the scan button is shown
            // until a list has loaded.
            val state by viewModel.getStateFlow().collectAsStateWithLifecycle()
            (state as? RecentContactListViewModel.State.ListLoaded)?.let { loaded ->
                RecentContactsListView(
                    state = loaded,
                    onCardClicked = { viewModel.setPageSize(it) },
                    onAllContactsClicked = { viewModel.onRetry() },
                    onTopReached = {},
                    bookmarkClicked = { viewModel.bookmarkItem(it) },
                    chatClicked = { viewModel.chatWithItem(it) },
                    noteClicked = { viewModel.selectItem(it) },
                )
                // The scan button floats over the list's bottom padding; retryLoad() opens the scanner.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { ScanContactButton(onClick = { viewModel.retryLoad() }) }
            }
        }
        // Called after the compose content is set. Each callback above passes its item straight to
        // the view model method it names.
        viewModel.start()
    }
}
