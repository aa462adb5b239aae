/*
 * Builds the view model from the signed-in component's factory, with no screen, against the start,
 * login and selections routes. The invitation is marked Rejected before the view model is asked to
 * accept it. After start, the test polls the state until it is Error and checks that the stored
 * status did not change.
 */
package app.acceptreject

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
import participation.ParticipationStatus
import stubserver.LoginRoutes
import stubserver.SelectionsRoutes
import stubserver.StartRoutes

/** An invitation answered already is refused by the server, through the App's own ActivityAcceptRejectViewModel factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityAcceptRejectViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, SelectionsRoutes))

    @Test
    fun answeringAnInvitationAnsweredAlreadyShowsTheRefusal() {
        val invitation = SelectionsRoutes.invitations.single { it["id"] == "inv-1" }
        invitation["status"] = "Rejected" // answered meanwhile from another link
        // The factory from the provider is cast to ActivityAcceptRejectViewModel.Factory; a
        // factory of another type fails the test here.
        val vm = (signedInComponent().acceptRejectFactoryProvider.get() as ActivityAcceptRejectViewModel.Factory)
            .create(ActivityParticipation("inv-1", ParticipationStatus.Accepted))
        vm.start()
        // Polls the state's current value; any Error value passes.
        assertTrue("refused", idleUntil { vm.state.value is Error })
        // The refused answer must leave the stored status as it was.
        assertEquals("Rejected", invitation["status"])
    }
}
