package activityselection2

import activityselection2.SellaNoTimeSlotSelectorViewModel.UiState
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.datastore.AppDataStoreKey
import app.datastore.EventDataStoreKey
import app.event.cache.EncryptedEventStoreProvider
import app.event.cache.EventSettingsKey
import app.event.cache.EventSettingsRegistry
import app.sellano.SellaNoSelectionArgs
import app.sellano.SellaNoSelectionRepo
import app.sellano.SellaNoTimeSlotItem.SellaNoTimeSlotCellViewModel
import app.sellano.ServiceProvider
import app.session.EncryptedPreferenceProvider
import app.session.SessionKey
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.ap.data.ActivityResponseForSelectionJsonAdapter
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.SelectionsRoutes
import javax.inject.Provider

/** G.1: pick a time slot of an activity and confirm, through SellaNoSelectionRepo, Retrofit and the event store as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SellaNoTimeSlotSelectorViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(SelectionsRoutes))

    @Test
    fun aChosenSlotIsBookedOnceTheAgreementIsChecked() {
        val moshi = standInFormMoshi(ActivityResponseForSelectionJsonAdapter())
        val repo = SellaNoSelectionRepo(ServiceProvider(standInServices(servers.server.baseUrl, moshi)))
        val tour = runBlocking { repo.fetchAllActivitiesForSelection("ep-1001", "prog-1") }.single { it.activityData.activityId == "act-1" }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val events = EventSettingsRegistry(
            EncryptedPreferenceProvider(context, SessionKey.values().associateWith { Provider<AppDataStoreKey> { AppDataStoreKey.AppDataStoreKeyImpl(it, it.scope) } }),
            EncryptedEventStoreProvider(context, EventSettingsKey.values().associateWith { Provider<EventDataStoreKey> { EventDataStoreKey.EventDataStoreKeyImpl(it, it.scope) } }),
            { moshi })
        val vm = SellaNoTimeSlotSelectorViewModel(SellaNoSelectionArgs("ev-100", "ep-1001", tour), Dispatchers.IO, repo,
            sessionStandIn(UiCopiesFormatter::class.java), LocaleDateFormatter(sessionStandIn(SessionManager::class.java)),
            briridex.SessionFactory.createSession(), events)
        vm.start()
        val slots = { (vm.binding.value as? UiState.ListLoaded)?.timeSlotCellViewModels.orEmpty() }
        assertTrue("listed", idleUntil { slots().isNotEmpty() })
        vm.setProgress(slots().indexOfFirst { (it as? SellaNoTimeSlotCellViewModel)?.id == "aslot-1" })
        assertTrue("picked", idleUntil { slots().any { it is SellaNoTimeSlotCellViewModel && it.id == "aslot-1" && it.selected } })

        val prompts = mutableListOf<Boolean>() // whether the screen shows the agreement prompt
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.filterLabel().collect { prompts += it } }
        vm.setRefreshing(true) // the agreement box, which confirming needs
        assertTrue("agreed", idleUntil { prompts == listOf(false) })
        vm.showLoading()
        val booked = { SelectionsRoutes.activitySelections.filter { it["eventParticipantId"] == "ep-1001" } }
        assertTrue("booked", idleUntil { booked().isNotEmpty() })
        assertEquals(listOf("act-1" to listOf("aslot-1")), booked().map { it["activityId"] to it["timeSlots"] })
        watch.cancel()
    }
}
