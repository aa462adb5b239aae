package app.filter.selection

import app.event.EventFilterParams
import app.event.ProgramEventArgs
import app.exhibitor.NordaRixCellType.NordaRixSelectableCellViewModelType
import app.exhibitor.NordaRixEntryPoint
import app.filter.selection.SelectionFilterViewModel.SelectionState.FiltersCreated
import app.fragment.factory.ScreenRegistry
import app.nordarix.NordaRixState
import app.nordarix.NordaRixViewModel
import app.ui.SharedElementConfig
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

/** G.5: a list narrowed on its filter screen (the exhibitor list's sectors), through the App's own view model factories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectionFilterViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ExhibitorRoutes, FavouritesRoutes))

    @Test
    fun pickingASectorOnTheFilterScreenNarrowsTheList() {
        val app = signedInComponent()
        val list = (app.nordaRixFactoryProvider.get() as NordaRixViewModel.ViewModelFactory).create(
            ProgramEventArgs("prog-1", "pp-1001", "ev-100", "ep-1001", NordaRixEntryPoint.VIEW_EXHIBITOR_IN_EVENT),
            PaginationHelper(app.appDataStoreHolder.get() as UiCopiesFormatter))
        list.start()
        val names = { ((list.state.value as? NordaRixState.LoadedState)?.recyclerData?.cellViewModels.orEmpty())
            .filterIsInstance<NordaRixSelectableCellViewModelType>().map { it.template.title } }
        assertTrue("listed", idleUntil { names().size == 3 })

        val opened = mutableListOf<SharedElementConfig>()
        val subscription = ScreenRegistry.dialogScreens.subscribe { opened += it }
        list.openSelectionList()
        assertTrue("filter screen opened", idleUntil { opened.isNotEmpty() })
        subscription.dispose()
        val filters = app.updateActivityInjectorMap().create(SelectionFilterViewModel::class.java)
        filters.start(opened.single().transitionConfig as EventFilterParams)
        val shown = { filters.uiState.value as? FiltersCreated }
        assertTrue("filters shown", idleUntil { shown() != null })
        filters.removeItemAt(shown()!!.sections.indexOfFirst { it.displayString == "Sector" })
        assertTrue("sector options", idleUntil { shown()!!.sectionOptions.any { it.displayString == "Software" } })
        filters.showGroupAt(shown()!!.sectionOptions.indexOfFirst { it.displayString == "Software" })
        assertTrue("software picked", idleUntil { shown()!!.sectionOptions.single { it.displayString == "Software" }.selected })
        filters.applyClicked()

        assertTrue("narrowed", idleUntil { names() == listOf("Compiler Works") })
        assertEquals(mapOf("key" to "sector", "value" to "software", "matchType" to "EQUALS"),
            servers.server.received.last { it.path == "exhibitor/findNordaRix" }.json()["secondaryFilterCriteria"])
    }
}
