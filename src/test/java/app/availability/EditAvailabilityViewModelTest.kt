package app.availability

import actionstate.ActionState
import app.availability.CellViewModel.EditAvailabilityTimeSessionCellViewModel
import app.availability.CellViewModel.EditAvailabilityTimeSlotCellViewModel
import app.profile.forms.EditProfileRepoImpl
import app.profile.forms.ServiceProvider
import app.profile.view.OwnerTypeParcel
import app.ui.LocaleDateFormatter
import availability.EditParticipantAvailabilityHelper
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.editmeeting.ProfileIdentifier
import stubserver.AvailabilityRoutes
import stubserver.LoginRoutes
import javax.inject.Provider

/** E.4: edit my meeting availability, through the repository as AppComponent's ContactFactory joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditAvailabilityViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, AvailabilityRoutes))

    private fun cells(vm: EditAvailabilityViewModel) = (vm.state.value as? ViewState.ListLoaded)?.cellViewModels

    private fun selectedSlots(vm: EditAvailabilityViewModel) =
        cells(vm)!!.filterIsInstance<EditAvailabilityTimeSlotCellViewModel>().filter { it.isSelected }.map { it.id }

    @Test
    fun pickingASlotAndSavingStoresTheSelection() {
        val app = AppJoins(servers.server.baseUrl).signIn()
        val vm = EditAvailabilityViewModel(EditProfileRepoImpl(ServiceProvider(app.services)),
            LocaleDateFormatter(app.session), app.session, app.session,
            mapOf(ProfileIdentifier.ParticipantProfileId::class.java to Provider { EditParticipantAvailabilityHelper },
                ProfileIdentifier.OrgProfileId::class.java to Provider { EditOrgAvailabilityViewModelHelper }),
            OwnerTypeParcel(ProfileIdentifier.ParticipantProfileId("np-ada"), false))
        val states = mutableListOf<ActionState>()
        vm.scope.subscribe { states += it }
        vm.start()
        assertTrue("loaded", idleUntil { cells(vm) != null })
        assertEquals(listOf("slot-1"), selectedSlots(vm))

        val slot2 = cells(vm)!!.indexOfFirst { it is EditAvailabilityTimeSlotCellViewModel && it.id == "slot-2" }
        vm.onTimeSlotClicked(slot2)
        assertTrue("picked", idleUntil { selectedSlots(vm) == listOf("slot-1", "slot-2") })
        // Both slots of the morning session are picked, so the session shows picked too.
        assertEquals(listOf("ts-1"), cells(vm)!!.filterIsInstance<EditAvailabilityTimeSessionCellViewModel>().filter { it.isSelected }.map { it.id })

        vm.submitForm()
        assertTrue("saved", idleUntil { states.lastOrNull() is ActionState.Completed })
        val stored = AvailabilityRoutes.participants.getValue("np-ada")
        @Suppress("UNCHECKED_CAST")
        val slots = (stored["timeSessions"] as List<Map<String, Any?>>).flatMap { it["timeSlots"] as List<Map<String, Any?>> }
        assertEquals(mapOf("slot-1" to true, "slot-2" to true, "slot-3" to false), slots.associate { it["id"] to it["selected"] })
        assertEquals(2, (stored["uiVersion"] as Number).toInt())
    }
}
