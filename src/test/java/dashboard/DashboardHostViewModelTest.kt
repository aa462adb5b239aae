package dashboard

import app.navigation.ActionCallbacks
import app.navigation.AppActions
import app.navigation.ListCallbacks
import app.registration.ConfigRepo
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import dashboard.DashboardHostViewModel.UiState
import dashboard2.DashboardRepo
import dashboard2.LazyServiceProvider
import dashboard2.RegistrationActionType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes
import java.lang.reflect.Proxy

/** F.1 and F.4: the registration's dashboard (events, sponsor banner) and its More actions, through DashboardRepo as AppComponent joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardHostViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes))

    /** The navigation the view model asks for, by method name. */
    private val routes = mutableListOf<String>()

    private fun loaded(): DashboardHostViewModel {
        val app = AppJoins(servers.server.baseUrl).signIn()
        // The start loads the registration's configuration first, as LaunchViewModel does.
        runBlocking { ConfigRepo(app.session, app.session, registration.LazyServiceProvider(app.services)).fetchConfigsAsync(this, "possible24") }
        val navigation = Proxy.newProxyInstance(AppActions::class.java.classLoader, arrayOf(AppActions::class.java)) { _, m, _ ->
            routes += m.name; null
        } as AppActions
        return DashboardHostViewModel(app.session, app.session, navigation, DashboardRepo(app.session, LazyServiceProvider(app.services)),
            emptyList(), emptyList()).apply {
            selectItem(null)
            assertTrue("loaded", idleUntil { uiState.value !is UiState.LoadingState })
        }
    }

    @Test
    fun theOnlyEventOfTheRegistrationOpensItsDashboard() {
        val vm = loaded()
        assertEquals(UiState.LoadedState(DeepLinkEvent.NoDeepLinkEvent), vm.uiState.value)
        val shown = vm.eventDetailsChannel.replayCache.single().eventResponse
        assertEquals(listOf("ev-100", "Engines Summit 2025"), listOf(shown.config.id, shown.config.name))
        assertEquals(listOf("Investor Meetings"), shown.programs.map { it.programData.config.name })
        assertTrue("sponsor banner", idleUntil { vm.rootChannel.replayCache.isNotEmpty() })
        assertEquals("https://events.example.com/ads/engines.png", vm.rootChannel.replayCache.single())
    }

    @Test
    fun resendTicketFromMoreAsksTheServerToSendItAndSaysSo() {
        val vm = loaded()
        ActionCallbacks.onAction = null
        vm.onMoreClicked()
        assertTrue("more opened", idleUntil { ActionCallbacks.onAction != null && routes.isNotEmpty() })
        var message: String? = null
        ListCallbacks.onMessage = { message = it }
        ActionCallbacks.onAction!!(RegistrationActionType.RESEND_TICKET, ListCallbacks)
        assertTrue("sent", idleUntil { message != null })
        assertEquals(listOf("rp-1001"), AgendaRoutes.resentTickets)
    }
}
