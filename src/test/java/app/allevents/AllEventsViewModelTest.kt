package app.allevents

import app.navigation.AppActions
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import dashboard.DashboardHostViewModel
import dashboard2.DashboardRepo
import dashboard2.LazyServiceProvider
import kotlinx.coroutines.flow.first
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
import java.lang.reflect.Proxy

/** F.3: all my events, fed by the dashboard host as the screens join them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AllEventsViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, AgendaRoutes))

    @Test
    fun aRegistrationWithTwoEventsListsThemAndOpensTheOneClicked() {
        val app = AppJoins(servers.server.baseUrl).signIn(index = 1) // Grace Hopper: ev-100 and ev-200
        val navigation = Proxy.newProxyInstance(AppActions::class.java.classLoader, arrayOf(AppActions::class.java)) { _, _, _ -> null } as AppActions
        val host = DashboardHostViewModel(app.session, app.session, navigation, DashboardRepo(app.session, LazyServiceProvider(app.services)),
            emptyList(), emptyList())
        host.selectItem(null)
        val vm = AllEventsViewModel(app.session).apply { start(host) }
        assertTrue("listed", idleUntil { vm.state.value is AllEventsViewModel.ViewState.Loaded })
        val items = (vm.state.value as AllEventsViewModel.ViewState.Loaded).items
        assertEquals(listOf("ev-100", "ev-200"), items.map { it.eventId })
        assertEquals("Engines Summit 2025", items[0].eventName)
        assertEquals("Grace Hopper", runBlocking { vm.subtitle.first() })

        vm.onItemClick(1, host)
        assertTrue("opened", idleUntil { host.eventDetailsChannel.replayCache.lastOrNull()?.eventResponse?.config?.id == "ev-200" })
    }
}
