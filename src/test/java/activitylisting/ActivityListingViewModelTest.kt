package activitylisting

import activitylisting.ActivityListingViewModel.ActivityListingState.ListLoaded
import app.animation.ParticipantListHostParcel
import app.animation.ParticipantListMode
import app.fragment.factory.ScreenRegistry
import app.reimbursement.parcel.ActivityListParcel
import app.reimbursement.parcel.ActivityListingMode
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
import stubserver.ContactsRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes
import stubserver.ReimbursementRoutes
import stubserver.SelectionsRoutes

/** G.2: an activity admin's activity list, through the App's own ActivityListingViewModel factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityListingViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, SelectionsRoutes, ContactsRoutes, ReimbursementRoutes))

    @Test
    fun theAdminSeesTheirActivitiesWithCountsAndSwipingOneOpensItsAttendanceList() {
        val factory = signedInComponent().activityListingFactoryProvider.get() as ActivityListingViewModel.ViewModelFactory
        val vm = factory.create(ActivityListParcel("np-1001", "prog-1", ActivityListingMode.MARK_ATTENDANCE))
        vm.showToast("np-1001")
        assertTrue("listed", idleUntil { vm.state.value is ListLoaded })
        assertEquals(listOf(listOf("Factory tour", 1, 2, 1), listOf("Wine tasting", 0, 0, 0)),
            (vm.state.value as ListLoaded).activities.map { listOf(it.activityName, it.attendedCount, it.scheduledCount, it.invitedCount) })

        val opened = mutableListOf<SharedElementConfig>()
        val subscription = ScreenRegistry.dialogScreens.subscribe { opened += it }
        vm.openDetail(0)
        assertTrue("opened", idleUntil { opened.isNotEmpty() })
        subscription.dispose()
        val parcel = opened.single().fragmentProvider().requireArguments()
            .getParcelable<ParticipantListHostParcel>(ParticipantListHostParcel::class.java.name)!!
        assertEquals(listOf("act-1", ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS), listOf(parcel.activityId, parcel.activityParticipantListMode))
    }
}
