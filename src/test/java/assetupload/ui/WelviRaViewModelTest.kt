package assetupload.ui

import actionstate.ActionState
import app.event.model.AppTheme
import app.network.FilePartFactory
import app.pdf.PdfFileMeta
import app.session2.SessionManager
import com.norrovan.core.classes.RegData
import com.norrovan.core.classes.RegParticipant
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import storage.MessageSyncLifeCycle
import stubserver.ProfileRoutes
import welvira.WelviRaApi
import welvira.WelviRaRepo
import java.io.File

/** H.5: upload a PDF for a form field, through WelviRaRepo, its file part and Retrofit as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelviRaViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ProfileRoutes))

    @Test
    fun aPdfIsUploadedForTheFieldAndAnOversizedOneIsRefusedBeforeSending() {
        val session = sessionStandIn(SessionManager::class.java, answers = mapOf(
            "getRegParticipant" to RegParticipant("rp-1001", "Ada", "Lovelace", null, null, 1, null, emptySet(), "es-1", null, null, null, "qr", null, null),
            "getRegData" to RegData("reg-1", "Possible Summit", "en-GB", "GBP", AppTheme.BLUE, null)))
        val services = standInServices(servers.server.baseUrl, standInFormMoshi())
        val vm = WelviRaViewModel(WelviRaRepo(session, appService(services, WelviRaApi::class.java), FilePartFactory()),
            sessionStandIn(UiCopiesFormatter::class.java), MessageSyncLifeCycle())
        val uploaded = mutableListOf<AssetUploadResponse>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.uploadResults.collect { uploaded += it } }
        val pdf = File.createTempFile("brochure", ".pdf").apply { writeBytes("%PDF-1.4 brochure".toByteArray()) }

        vm.uploadPdf(PdfFileMeta("brochure.pdf", 1, pdf), 2048f, "PRODUCT_BROCHURE")
        assertTrue("uploaded", idleUntil { uploaded.isNotEmpty() })
        assertEquals("application/pdf" to servers.server.baseUrl + "files/assets/asset-1", uploaded.single().contentType to uploaded.single().url)
        val stored = ProfileRoutes.assets.getValue("asset-1")
        assertEquals(listOf(pdf.name, "PRODUCT_BROCHURE", "rp-1001"), listOf(stored.name, stored.type, stored.owner))
        assertArrayEquals(pdf.readBytes(), stored.bytes)

        val shown = mutableListOf<ActionState>()
        vm.scope.subscribe { shown += it }
        vm.uploadPdf(PdfFileMeta("catalogue.pdf", 4096, pdf), 2048f, "PRODUCT_BROCHURE")
        assertTrue("refused", idleUntil { shown.any { it is ActionState.Error } })
        assertEquals(UiCopyKey.MAX_FILE_SIZE_ERROR.key, (shown.filterIsInstance<ActionState.Error>().single()).errorType.message)
        assertEquals(1, ProfileRoutes.assets.size)
        watch.cancel()
    }
}
