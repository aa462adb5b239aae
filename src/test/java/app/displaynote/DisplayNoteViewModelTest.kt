package app.displaynote

import app.session2.SessionManager
import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInServices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ReimbursementRoutes

/** J.5: read an info note, through the repository, the service locator as AppComponent joins them and the screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DisplayNoteViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ReimbursementRoutes))

    @Test
    fun theNoteOfAModuleIsShownAsAPageAndAModuleWithoutOneFails() = runBlocking {
        val repo = DisplayNoteRepo(sessionStandIn(SessionManager::class.java, "reg-1"), ServiceFactory(standInServices(servers.server.baseUrl)))
        val note = repo.getDisplayNote("prog-1", DisplayNoteViewType.REIMBURSEMENT).getOrThrow()
        assertEquals("Reimbursement policy", note.description)
        val page = DisplayNoteViewModel().resolve(note.body)
        assertTrue(page, page.contains("<body><h3>Reimbursement policy</h3><p>Travel and lodging are refunded"))
        val query = servers.server.received.single().recorded.requestUrl!!
        assertEquals(listOf("reg-1", "DISPLAY_NOTE", "REIMBURSEMENT", "PROGRAM", "prog-1"),
            listOf("registrationId", "featureType", "module", "contextEntityType", "contextEntityId").map { query.queryParameter(it) })

        assertTrue(repo.getDisplayNote("prog-1", DisplayNoteViewType.BRAVANO_LIST).isFailure) // no note: 404
    }
}
