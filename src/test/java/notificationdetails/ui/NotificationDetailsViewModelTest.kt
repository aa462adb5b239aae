package notificationdetails.ui

import app.navigation.SectionParcel
import app.notification2.NotificationRepo
import app.notification2.ServiceHolder
import com.norrovan.notifications.notificationdetails.data.NotificationDetailsResponse
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.standInServices
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.NotificationsRoutes

/** K.3: open a notification's details, through the repository and the service locator as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationDetailsViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(NotificationsRoutes))

    private fun open(id: String) =
        NotificationDetailsViewModel(NotificationRepo(ServiceHolder(standInServices(servers.server.baseUrl))))
            .apply { start(SectionParcel(id, "", "")) }

    @Test
    fun aNotificationShowsItsTemplateAndAnUnknownOneFallsBack() {
        val shown = open("nt-501")
        assertTrue("loaded", idleUntil { shown.uiState.value != NotificationDetailsState.LoadingState })
        assertEquals(
            NotificationDetailsResponse("Keynote moved to Hall B", "The opening keynote now starts at 10:30 in Hall B.",
                "<p>The opening keynote now starts at <b>10:30</b> in <b>Hall B</b>.</p>"),
            (shown.uiState.value as NotificationDetailsState.DateLoaded).data)

        val unknown = open("nt-999") // the server answers 404
        assertTrue("fallback", idleUntil { unknown.uiState.value == NotificationDetailsState.FallbackState })
    }
}
