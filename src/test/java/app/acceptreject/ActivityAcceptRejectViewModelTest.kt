package app.acceptreject

import app.adapters.PlatformConstantAdapterFactory
import app.network.ApiServiceFactory
import app.network.ResultCallAdapterFactory
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.core.classes.LocalDateTimeAdapter
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import participation.ParticipationStatus
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import stubserver.SelectionsRoutes
import java.lang.reflect.Proxy

/** G.3: answer an activity invitation, through the repository, Retrofit and Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityAcceptRejectViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(SelectionsRoutes))

    /** The session's interfaces, answering copy keys with their names (the session store needs a login). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> session(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        when {
            m.name == "formatCopy" || m.name == "getString" -> (args[0] as CopyKey).key
            m.name == "resolveText" -> args[1]
            m.returnType == String::class.java -> "x"
            m.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as T

    private fun viewModel(): ActivityAcceptRejectViewModel {
        val moshi = Moshi.Builder().add(PlatformConstantAdapterFactory { session(TextResolver::class.java) })
            .add(LocalDateTimeAdapter().value2).build()
        val retrofit = Retrofit.Builder().baseUrl(servers.server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).addCallAdapterFactory(ResultCallAdapterFactory()).build()
        return ActivityAcceptRejectViewModel(ActivityParticipation("inv-1", ParticipationStatus.Accepted),
            ActivityAcceptRejectRepo(ScopedProvider(ApiServiceFactory(retrofit))), session(UiCopiesFormatter::class.java),
            LocaleDateFormatter(session(SessionManager::class.java)))
    }

    @Test
    fun acceptingStoresTheAnswerAndShowsTheActivityThenARepeatIsRefused() {
        val first = viewModel()
        first.start()
        assertTrue("answered", idleUntil { first.state.value != Loading })
        val shown = first.state.value as Success
        assertEquals(listOf(true, "Wine tasting"), listOf(shown.accepted, shown.activityName))
        assertTrue(shown.activityDateTimeText, shown.activityDateTimeText.contains(", "))
        assertEquals("Accepted", SelectionsRoutes.invitations.single { it["id"] == "inv-1" }["status"])

        val again = viewModel()
        again.start()
        assertTrue("refused", idleUntil { again.state.value is Error })
    }
}
