package contactdetail2

import app.melnero.BookmarkApi
import app.melnero.FavouriteAndNoteRepo
import app.melnero.NoteApiService
import app.navigation.AppActions
import app.session2.SessionManager
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.norrovan.core.classes.RegParticipant
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import contactdetail2.ContactDetailViewModel.ContactDetailViewState.ContactDetailLoaded
import contacts.repository.ContactRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.FavouritesRoutes

/** I.5: view a contact, bookmark it and write a note on it, through FavouriteAndNoteRepo and Retrofit as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactDetailViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(FavouritesRoutes))

    private val me = RegParticipant("rp-1001", "Ada", "Lovelace", null, null, 1, null, emptySet(), "es-1", null, null, null, "qr", null, null)
    private val grace = ContactParticipantDetail("np-1002", "Grace Hopper", "Grace", "Hopper", "grace@example.com", "Compiler Works", null, "Rear Admiral")

    @Test
    fun aContactIsShownBookmarkedAndGetsANote() {
        val moshi = standInFormMoshi()
        val services = standInServices(servers.server.baseUrl, moshi)
        val session = sessionStandIn(SessionManager::class.java, answers = mapOf("getRegParticipant" to me))
        val args = ContactDetailArgs("ct-7", 0, "ev-1", "ep-100", grace, ContactSource.FROM_RECENT_CONTACTS, false, null,
            ContactDetailCallbacks, 0, false)
        val vm = ContactDetailViewModel(args, FavouriteAndNoteRepo(session, appService(services, BookmarkApi::class.java),
            appService(services, NoteApiService::class.java)), sessionStandIn(UiCopiesFormatter::class.java), session,
            sessionStandIn(ContactRepository::class.java), sessionStandIn(AppActions::class.java), moshi)
        vm.start()
        assertTrue("shown", idleUntil { vm.viewState.value is ContactDetailLoaded })
        assertEquals("Grace Hopper", (vm.viewState.value as ContactDetailLoaded).participantDetail.name)

        vm.onBookmarkClicked()
        assertTrue("bookmarked", idleUntil { (vm.viewState.value as ContactDetailLoaded).bookmarked })
        assertEquals(listOf(mapOf("contextId" to "ev-1", "contextEntityType" to "CONTACT", "entityId" to "ct-7", "owner" to "rp-1001")),
            FavouritesRoutes.bookmarks.map { it - "id" })

        vm.onNoteSaveClicked("Ask about compilers")
        assertTrue("noted", idleUntil { (vm.viewState.value as ContactDetailLoaded).noteViewState is NoteAddResult.Added })
        assertEquals(listOf("ct-7" to "Ask about compilers"), FavouritesRoutes.notes.map { it["entityId"] to it["noteText"] })
    }
}
