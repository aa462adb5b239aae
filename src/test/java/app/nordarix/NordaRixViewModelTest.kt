package app.nordarix

import app.event.ProgramEventArgs
import app.exhibitor.NordaRixCellType.NordaRixSelectableCellViewModelType
import app.exhibitor.NordaRixEntryPoint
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
import stubserver.ExhibitorRoutes
import stubserver.FavouritesRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes

/** K.5: the event's exhibitors, one bookmarked into my lists, through the App's own NordaRixViewModel factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NordaRixViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ExhibitorRoutes, FavouritesRoutes))

    @Test
    fun theExhibitorsAreListedAndOneIsBookmarked() {
        val app = signedInComponent()
        val vm = (app.nordaRixFactoryProvider.get() as NordaRixViewModel.ViewModelFactory).create(
            ProgramEventArgs("prog-1", "pp-1001", "ev-100", "ep-1001", NordaRixEntryPoint.VIEW_EXHIBITOR_IN_EVENT),
            PaginationHelper(app.appDataStoreHolder.get() as UiCopiesFormatter))
        vm.start()
        val cells = { ((vm.state.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels.orEmpty()).filterIsInstance<NordaRixSelectableCellViewModelType>() }
        assertTrue("listed", idleUntil { cells().isNotEmpty() })
        assertEquals(listOf("po-22", "po-21", "po-23"), cells().map { it.id })

        vm.onFavouriteClick(cells().indexOfFirst { it.id == "po-21" })
        assertTrue("bookmarked", idleUntil { cells().single { it.id == "po-21" }.bookmarked })
        assertEquals(listOf(listOf("prog-1", "PROGRAM_ORGANIZATION", "po-21")),
            FavouritesRoutes.bookmarks.map { listOf(it["contextId"], it["contextEntityType"], it["entityId"]) })
    }
}
