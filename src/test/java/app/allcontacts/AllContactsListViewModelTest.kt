/*
 * Lists a participant's contacts through the factory taken from the signed-in component. It then
 * toggles the bookmark of the only cell twice. After each toggle it checks both the cell's flag
 * and the bookmarks stored by the favourites route. A cell can be read only while the state is
 * ListLoadedState.
 */
package app.allcontacts

import app.allcontacts.AllContactsListViewModel.ViewState.ListLoadedState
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
import pagination.PaginationHelper
import staticdata.UiCopiesFormatter
import stubserver.ContactsRoutes
import stubserver.FavouritesRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes

/** My contacts of an event, bookmarked and un-bookmarked, through the App's own AllContactsListViewModel factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AllContactsListViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ContactsRoutes, FavouritesRoutes))

    @Test
    fun myContactIsListedAndItsBookmarkIsSetAndTakenBack() {
        val app = signedInComponent()
        val vm = (app.allContactsFactoryProvider.get() as AllContactsListViewModel.Factory)
            .create(ContactShareRequest("ev-100", "ep-100", 0, false), PaginationHelper(app.appDataStoreHolder.get() as UiCopiesFormatter))
        vm.start()
        // Null while the state is not loaded; single throws if the list holds more than one cell.
        val cell = { (vm.stateFlow.value as? ListLoadedState)?.cellViewModels?.single() }
        assertTrue("listed", idleUntil { cell() != null })
        assertEquals(listOf("Mary Somerville", false), listOf(cell()!!.participant.name, cell()!!.bookmarked))

        // Index 0 is the only cell; the first call sets its bookmark and the route stores one
        // CONTACT bookmark for it.
        vm.bookmarkItem(0)
        assertTrue("bookmarked", idleUntil { cell()?.bookmarked == true })
        assertEquals(listOf("ct-1" to "CONTACT"), FavouritesRoutes.bookmarks.map { it["entityId"] to it["contextEntityType"] })
        // The same call on a bookmarked cell takes the bookmark back, after which the route holds
        // none.
        vm.bookmarkItem(0)
        assertTrue("un-bookmarked", idleUntil { cell()?.bookmarked == false })
        assertEquals(emptyList<Any>(), FavouritesRoutes.bookmarks)
    }
}
