/*
 * Checks that picking a recipient from the chat view model's recipient list sends one selection
 * request to the server. The test signs in, builds the view model for participant np-1001 through
 * the app's factory and starts it. It waits until the loaded list holds a cell named "Charles
 * Babbage" and passes that cell's position to setItemCount. It then checks the recorded selection
 * and how many recipient searches the server received.
 */
package selectionviewmodel

import app.event.ParticipantRef
import app.messaging.ChatViewModel
import app.messaging.RecipientListState
import app.selection2.SelectableCell
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.FavouritesRoutes
import stubserver.LoginRoutes
import stubserver.ReimbursementRoutes
import stubserver.SelectionsRoutes
import stubserver.StartRoutes

/** Request a meeting from the matchmaking recipient list, through the App's own recipient list factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectionRecipientListModelTest {
    /**
     * The rule serves these route sets and records each request it receives, which the
     * search-count assertion reads.
     */
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, SelectionsRoutes, FavouritesRoutes, ReimbursementRoutes))

    @Test
    fun tappingInterestedOnARecipientRequestsAMeeting() {
        val app = signedInComponent()
        // Both the provider's object and the data store are cast, so either cast throws
        // ClassCastException if they give another type.
        val vm = (app.chatViewModelFactoryProvider.get() as ChatViewModel.Factory)
            .create(ParticipantRef("np-1001", "ep-1001", "prog-1", "ev-100", /* isOpeningFromHostedOptInMode */ false), app.appDataStoreHolder.get() as UiCopiesFormatter)
        vm.start()
        // The state is read again on every call and gives an empty list until it is ListLoaded.
        // Cells that are not SelectableCell become null rather than being dropped, so each index
        // still matches the cell's position in the recycler data.
        val cells = { ((vm.recipientListState.value as? RecipientListState.ListLoaded)?.recyclerData?.cellViewModels.orEmpty()).map { it as? SelectableCell } }
        assertTrue("listed", idleUntil { cells().any { it?.name == "Charles Babbage" } })

        // indexOfFirst would give -1 if the name were missing, but the wait above has already
        // found it.
        vm.setItemCount(cells().indexOfFirst { it?.name == "Charles Babbage" })
        // singleOrNull gives null both when there is no selection from np-1001 and when there are
        // several, so a duplicate request keeps the next wait failing.
        val request = { SelectionsRoutes.selections.singleOrNull { it["senderId"] == "np-1001" } }
        assertTrue("requested", idleUntil { request() != null })
        assertEquals(listOf("REQUEST", "np-1003", "INTERESTED"), listOf(request()!!["type"], request()!!["recipientId"], request()!!["interestLevel"]))
        // The only page of recipients is asked for once: a list that is complete asks for no next page.
        assertEquals(1, servers.server.received.count { it.path == "selection/findRecipientListBySearchCriteria" })
    }
}
