package share.selection.ui

import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInServices
import dornemex.LazyServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import share.selection.ui.ShareSelectionViewModel.UiState
import staticdata.UiCopiesFormatter
import stubserver.SelectionsRoutes

/** I.9: share my selections with a colleague and take the share back, through the repository and the service locator as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareSelectionViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(SelectionsRoutes))

    private fun shared() = SelectionsRoutes.shares.map { it["by"] to it["to"] }

    @Test
    fun tappingAColleagueSharesMySelectionsAndTappingAgainUnshares() {
        val vm = ShareSelectionViewModel(ShareSelectionRepository(LazyServiceProvider(standInServices(servers.server.baseUrl))),
            sessionStandIn(UiCopiesFormatter::class.java))
        vm.start(NorleVikParcel("np-1001"))
        assertTrue("loaded", idleUntil { vm.state.value is UiState.DataLoaded })
        val colleague = (vm.state.value as UiState.DataLoaded).viewModels.single()
        assertEquals(listOf("Augusta King", null), listOf(colleague.name, colleague.selectionSharedId))

        vm.itemClicked(0)
        assertTrue("shared", idleUntil { (vm.state.value as UiState.DataLoaded).viewModels.single().selectionSharedId != null })
        assertEquals(listOf("np-1001" to "np-1006"), shared())

        vm.itemClicked(0)
        assertTrue("unshared", idleUntil { (vm.state.value as UiState.DataLoaded).viewModels.single().selectionSharedId == null })
        assertEquals(emptyList<Any>(), shared())
    }
}
