package addtoschedule

import app.adapters.PlatformConstantAdapterFactory
import app.addtoschedule.ui.AddToScheduleRepo
import app.addtoschedule.ui.ServiceHolder
import app.navigation.ExhibitorParcel
import app.navigation.SlotCallbacks
import app.network.ApiServiceFactory
import app.network.ResultCallAdapterFactory
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.core.classes.LocalDateTimeAdapter
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import staticdata.CopyKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import stubserver.AddToScheduleRoutes
import java.lang.reflect.Proxy
import kotlin.coroutines.EmptyCoroutineContext

/** E.5: book a meeting slot with an exhibitor, through the repository, Retrofit and Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddToScheduleViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(AddToScheduleRoutes))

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

    @Test
    fun bookingASlotStoresItCallsTheOpenerBackAndCloses() {
        val moshi = Moshi.Builder().add(PlatformConstantAdapterFactory { session(TextResolver::class.java) })
            .add(LocalDateTimeAdapter().value2).build()
        val retrofit = Retrofit.Builder().baseUrl(servers.server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).addCallAdapterFactory(ResultCallAdapterFactory()).build()
        val sessionManager = session(SessionManager::class.java)
        val vm = AddToScheduleViewModel(ExhibitorParcel(null, "prog-1", "np-ada", "org-1", null, "Exhibitor One", true),
            AddToScheduleRepo(ServiceHolder(ApiServiceFactory(retrofit))), LocaleDateFormatter(sessionManager), Dispatchers.IO,
            session(UiCopiesFormatter::class.java), EmptyCoroutineContext, sessionManager)
        var booked: String? = null
        SlotCallbacks.onSlotSelected = { slot, _ -> booked = slot.timeSlotId }
        var closed = 0
        GlobalScope.launch { vm.navigationEvents.collect { closed++ } }
        fun shown() = (vm.dataStream.value as? AddToScheduleViewModel.ScreenState.ListLoadedState)
            ?.timeSlotsListState as? AddToScheduleViewModel.ViewState.VisibleState

        vm.start()
        assertTrue("slots shown", idleUntil { shown() != null })
        vm.scrollToDay(1)
        assertTrue("second day shown", idleUntil { shown()?.selectedDayIndex == 1 })
        vm.selectTimeSlot(1)
        assertTrue("slot selected", idleUntil { shown()?.timeSlotsCells?.getOrNull(1)?.selected == true })
        vm.showError() // the done button: create the booking
        assertTrue("booked and closed", idleUntil { booked != null && closed == 1 })

        assertEquals("mslot-5", booked)
        val stored = AddToScheduleRoutes.agendas.last()
        assertEquals(listOf("mslot-5", "np-ada", "org-1"), listOf(stored["timeSlotId"], stored["norleVikId"], stored["programOrganizationId"]))
    }
}
