package app.schedule2

import app.fragment.factory.ScreenRegistry
import app.followup.ActorParticipantParcel
import app.followup.ScheduleDetailsParcel
import viewer.ViewerMode
import app.ui.SharedElementConfig
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appWithDashboard
import com.norrovan.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.LoginRoutes
import stubserver.MeetingsRoutes
import stubserver.StartRoutes

/** E.6: my meeting schedule, with the view model AppComponent's factory makes, after the dashboard stored the event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleListingViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, MeetingsRoutes))

    @Test
    fun theScheduleListsMyAcceptedMeetingAndACardOpensItsDetails() {
        val factory = appWithDashboard().scheduleListingFactoryProvider.get() as ScheduleListingViewModel.Factory
        val parcel = ActorParticipantParcel("ep-100", "ep-100", ViewerMode.PARTICIPANT)
        val vm = factory.create(parcel)
        vm.start()
        assertTrue("loaded", idleUntil { vm.getUiState().value is ScheduleListingViewModel.State.ListLoaded })
        val cells = (vm.getUiState().value as ScheduleListingViewModel.State.ListLoaded).cellViewModels
        val meetings = cells.filterIsInstance<ListingItem>()
        assertEquals(listOf("ag-3"), meetings.map { it.id })

        val opened = mutableListOf<SharedElementConfig>()
        val subscription = ScreenRegistry.mainScreens.subscribe { opened += it }
        vm.onItemClicked(cells.indexOf(meetings.single() as ScheduleCellViewModel), parcel)
        assertTrue("details opened", idleUntil { opened.isNotEmpty() })
        subscription.dispose()
        val details = opened.single().fragmentProvider().requireArguments().getParcelable<ScheduleDetailsParcel>(ScheduleDetailsParcel::class.java.name)
        assertEquals(listOf("ep-100", "ag-3"), listOf(details!!.eventParticipantId, details.agendaId))
    }
}
