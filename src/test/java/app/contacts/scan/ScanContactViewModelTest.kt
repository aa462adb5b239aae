package app.contacts.scan

import app.provider2.LazyProvider
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import contactdetail2.ContactDetailArgs
import contactdetail2.ContactSource
import contactlist.NoteRouterResultSender
import contacts.repository.ContactListRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.ContactsRoutes

/** I.3: scanning a contact's badge, through ScanContactViewModel and the repository as ProfileFactory joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanContactViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ContactsRoutes))

    @Test
    fun aScannedBadgeBecomesAContactWhoseDetailOpens() {
        val app = AppJoins(servers.server.baseUrl)
        val opened = mutableListOf<ContactDetailArgs>()
        val router = object : NoteRouterResultSender {
            override fun navigateToDetail(details: ContactDetailArgs) { opened += details }
        }
        val vm = ScanContactViewModel(EventParticipantArgs("ctx-1001", "ep-1001", "ev-100", 0),
            sessionStandIn(UiCopiesFormatter::class.java), ContactListRepository(LazyProvider(app.services)), router, app.moshi)
        vm.onQrDecoded("QR-rp-1002")

        assertTrue("detail opened", idleUntil { opened.isNotEmpty() })
        val made = ContactsRoutes.contacts.single { it["responderId"] == "ep-1002" }
        assertEquals(listOf("ep-1001", "ctx-1001", "BADGE_SCAN"), listOf(made["initiatorId"], made["contextId"], made["contactOriginType"]))
        assertEquals(listOf(made["id"], "Grace Hopper", ContactSource.FROM_SCAN, 1),
            opened.single().let { listOf(it.contactId, it.participant.name, it.mode, it.selectedIndex) })
    }
}
