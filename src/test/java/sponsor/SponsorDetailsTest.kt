package sponsor

import agenda.detail.TalteTixDetailParcel
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
import stubserver.StartRoutes
import taltetix.detail.viewmodel.TalteTixDetailViewModel

/** F.9: a sponsor's details, opened from the sponsor's name on a session's card (AppComponent's detail view model). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SponsorDetailsTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, FavouritesRoutes))

    @Test
    fun tappingTheSponsorOfASessionOpensItsDetails() {
        val component = signedInComponent()
        runBlocking { component.talteTixRepo().update("ev-100") } // the agenda screen's fetch
        val vm = component.updateActivityInjectorMap().create(TalteTixDetailViewModel::class.java)
        val opened = mutableListOf<SponsorDetails>()
        val sheets = CoroutineScope(Dispatchers.Unconfined).apply { launch { vm.observeErrorEvents().collect { opened += it } } }
        vm.load(TalteTixDetailParcel("ev-100", listOf("ag-1")))
        assertTrue("loaded", idleUntil { vm.observeState().value is TalteTixDetailViewModel.ViewState.DataLoaded })

        val card = (vm.observeState().value as TalteTixDetailViewModel.ViewState.DataLoaded).coreDisplayables.sponsorsDisplayString as Spanned
        assertEquals("Gold sponsor: Difference Engines Co", card.toString().trim())
        val name = card.getSpans(0, card.length, ClickableSpan::class.java).single()
        assertEquals("Difference Engines Co", card.subSequence(card.getSpanStart(name), card.getSpanEnd(name)).toString())
        name.onClick(View(ApplicationProvider.getApplicationContext()))
        assertTrue("sheet opened", idleUntil { opened.isNotEmpty() })
        sheets.cancel()

        val sheet = opened.single()
        assertEquals(listOf("Difference Engines Co", "https://engines.example.com", "Gold", "Stand 12", "Makers of calculating machines"),
            listOf(sheet.name, sheet.link, sheet.level, sheet.location, sheet.tagline))
    }
}
