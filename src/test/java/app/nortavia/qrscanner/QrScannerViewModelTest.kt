package app.nortavia.qrscanner

import androidx.lifecycle.viewModelScope
import app.chat.PagerMode
import app.nortavia.qrscanner.QrScannerViewModel.Event
import app.qrscanner.data.QrScannerRepoImpl
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import participantaction.ParticipantActionType
import participation.ParticipationStatus
import qrscanner.ParticipantApiService
import staticdata.UiCopiesFormatter
import stubserver.ContactsRoutes

/** I.2: an activity admin scans a participant's badge to check them in, through QrScannerViewModel as ContactPresenterFactory joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrScannerViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ContactsRoutes))

    @Test
    fun aScannedBadgeOfTheActivityChecksThatParticipantIn() {
        val app = AppJoins(servers.server.baseUrl)
        val vm = QrScannerViewModel(QrScannerRepoImpl(app.service(ParticipantApiService::class.java)),
            sessionStandIn(UiCopiesFormatter::class.java), QrScannerParcel("ap-1001", PagerMode.BADGE_VENDOR))
        val events = mutableListOf<Event>()
        vm.viewModelScope.launch(Dispatchers.Unconfined) { vm.actionEvents.collect { events += it } }

        vm.qrScanned("QR-rp-1002")
        assertTrue("checked in", idleUntil { events.isNotEmpty() })
        val added = events.single() as Event.ParticipantAdded
        assertEquals(listOf("pa-1", "Grace Hopper", ParticipationStatus.Attended, ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_UPDATE),
            listOf(added.participant.id, added.participant.participantName, added.participant.status, added.actionType))
        val pa1 = ContactsRoutes.activities.single { it["id"] == "act-1" }["participation"] as List<*>
        assertEquals("Attended", (pa1.first() as Map<*, *>)["status"])
    }
}
