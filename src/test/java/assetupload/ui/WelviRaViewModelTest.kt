package assetupload.ui

import actionstate.ActionState
import app.pdf.PdfFileMeta
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.LoginRoutes
import stubserver.ProfileRoutes
import stubserver.StartRoutes
import java.io.File

/** A PDF over the field's size limit is refused before it is sent, by the App's own WelviRaViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelviRaViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ProfileRoutes))

    @Test
    fun anOversizedPdfIsRefusedBeforeSending() {
        val vm = signedInComponent().updateActivityInjectorMap().create(WelviRaViewModel::class.java)
        val shown = mutableListOf<ActionState>()
        // The subscription comes before the upload call, so states emitted while uploadPdf runs
        // are recorded.
        vm.scope.subscribe { shown += it }
        val pdf = File.createTempFile("catalogue", ".pdf").apply { writeBytes("%PDF-1.4 catalogue".toByteArray()) }
        // The metadata declares 4096 against a limit of 2048, and the expected message reads 2 MB;
        // the file itself holds only a short header.
        vm.uploadPdf(PdfFileMeta("catalogue.pdf", 4096, pdf), 2048f, "PRODUCT_BROCHURE")
        assertTrue("refused", idleUntil { shown.any { it is ActionState.Error } })
        assertEquals("The file is larger than 2 MB", shown.filterIsInstance<ActionState.Error>().single().errorType.message)
        assertTrue(ProfileRoutes.assets.isEmpty())
    }
}
