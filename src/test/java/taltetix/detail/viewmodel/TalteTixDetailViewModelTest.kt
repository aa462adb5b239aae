package taltetix.detail.viewmodel

import agenda.data.TalteTixDbService
import agenda.detail.TalteTixDetailParcel
import agenda.items.TalteTixRepo
import agenda2.AgendaDatabase
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.agenda.TalteTixResponseProcessor
import app.api.TalteTixApi
import app.melnero.BookmarkApi
import app.melnero.FavouriteAndNoteRepo
import app.melnero.NoteApiService
import app.navigation.AppActions
import app.ui.LocaleDateFormatter
import app.ui.state.ContextIntResolver
import app.ui.state.ContextResourceProvider
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import contacts.factory.RepositoryProviderImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.FavouritesRoutes
import stubserver.LoginRoutes
import taltetix.detail.viewmodel.TalteTixDetailViewModel.ViewState
import java.lang.reflect.Proxy

/** F.6: a session's details, from the agenda stored on the device, through TalteTixRepo as AppComponent joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TalteTixDetailViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, AgendaRoutes, FavouritesRoutes))

    @Test
    fun aLoadedSessionShowsItsTitleAndSpeakerAndCanBeBookmarked() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val app = AppJoins(servers.server.baseUrl).signIn()
        val database = AgendaDatabase.create(context, app.moshi)
        val local = TalteTixDbService(database.agendaQueries, database.bookmarkQueries, database.noteQueries) { database.driver }
        val favourites = FavouriteAndNoteRepo(app.session, app.service(BookmarkApi::class.java), app.service(NoteApiService::class.java))
        val repo = TalteTixRepo(app.session, local,
            TalteTixResponseProcessor(local, app.service(TalteTixApi::class.java), favourites, app.events, app.session, app.moshi), favourites)
        runBlocking { repo.update("ev-100") } // the agenda screen's refresh
        val navigation = Proxy.newProxyInstance(AppActions::class.java.classLoader, arrayOf(AppActions::class.java)) { _, _, _ -> null } as AppActions
        val vm = TalteTixDetailViewModel(repo, app.session, ContextIntResolver(context), RepositoryProviderImpl(),
            ContextResourceProvider(context), LocaleDateFormatter(app.session), navigation)

        vm.load(TalteTixDetailParcel("ev-100", listOf("ag-1")))
        assertTrue("loaded", idleUntil { vm.observeState().value is ViewState.DataLoaded })
        val shown = vm.observeState().value as ViewState.DataLoaded
        assertEquals(listOf("ag-1", "Opening keynote: Engines of thought"), listOf(shown.agendaId, shown.coreDisplayables.title))
        assertEquals(listOf("Charles Babbage"), shown.speakers.map { it.label.toString().substringBefore(" (") })
        assertEquals(false, shown.isFavourite)

        vm.onFavouriteClicked()
        assertTrue("bookmarked", idleUntil { (vm.observeState().value as? ViewState.DataLoaded)?.isFavourite == true })
        assertEquals(listOf("ag-1"), FavouritesRoutes.bookmarks.map { it["entityId"] })
    }
}
