package app.attendees.paging

import app.attendee.AttendeeApi
import app.attendee.AttendeeCellModel
import app.attendees.paging.AttendeeListViewModel.ViewState
import app.callbacks.TextEditorViewModel
import app.callbacks.TextEditorViewModel.EditorEvent
import app.melnero.BookmarkApi
import app.melnero.FavouriteAndNoteRepo
import app.melnero.NoteApiService
import app.navigation.AppActions
import app.navigation.NotificationParcel
import app.session2.SessionManager
import com.norrovan.core.classes.RegParticipant
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.ContactsRoutes
import stubserver.FavouritesRoutes
import java.lang.reflect.Proxy

/** I.8 a note written in the notepad that the attendee directory opens, through the repositories and Retrofit as AppComponent joins them (the directory itself: app.attendees.ui.AttendeeDirectoryTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttendeeListViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ContactsRoutes, FavouritesRoutes))

    private val me = RegParticipant("rp-1001", "Ada", "Lovelace", null, null, 1, null, emptySet(), "es-1", null, null, null, "qr", null, null)
    private val notices = mutableListOf<NotificationParcel>()
    private val copies = sessionStandIn(UiCopiesFormatter::class.java)

    private fun open(): AttendeeListViewModel {
        val services = standInServices(servers.server.baseUrl, standInFormMoshi())
        val session = sessionStandIn(SessionManager::class.java, answers = mapOf("getRegParticipant" to me))
        val actions = Proxy.newProxyInstance(AppActions::class.java.classLoader, arrayOf(AppActions::class.java)) { _, m, args ->
            if (m.name == "showNotice") notices += args[0] as NotificationParcel; null
        } as AppActions
        return AttendeeListViewModel(AttendeeRepository(appService(services, AttendeeApi::class.java)),
            FavouriteAndNoteRepo(session, appService(services, BookmarkApi::class.java), appService(services, NoteApiService::class.java)),
            session, copies, actions).apply { start(EventScreenArgs("ev-100", "Attendees")) }
    }

    private fun AttendeeListViewModel.shown() = (viewState.value as? ViewState.Success)?.items.orEmpty()
        .map { if (it is AttendeeCellModel.OrgCellViewModel) it.name else (it as AttendeeCellModel.AttendeeCellViewModel).label.toString() }

    @Test
    fun aNoteWrittenInTheNotepadIsStoredForTheAttendee() {
        val vm = open()
        assertTrue("listed", idleUntil { "Grace Hopper" in vm.shown() })
        vm.showPageNumber(vm.shown().indexOf("Grace Hopper"))
        val editor = TextEditorViewModel(copies)
        editor.bindNote(notices.single())
        assertEquals("Grace Hopper", editor.noteState.value?.title)
        editor.askAnswer("Ask about COBOL")
        assertTrue("stored", idleUntil { vm.changeableData.value.notes.containsKey("ep-1002") && editor.eventState.value == EditorEvent.Back })
        assertEquals(listOf(Triple("ep-1002", "Ask about COBOL", "rp-1001")), FavouritesRoutes.notes.map { Triple(it["entityId"], it["noteText"], it["owner"]) })
    }
}
