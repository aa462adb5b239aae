package badge

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.LoginRoutes

/**
 * I.6: my badge is a QR code of my participant's badge code, as BadgeFragment draws it from the
 * registered participant that the log-in left in the session store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BadgeQrTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes))

    @Test
    fun theBadgeEncodesTheSignedInParticipantsCode() {
        val me = requireNotNull(AppJoins(servers.server.baseUrl).signIn(index = 1).session.getRegParticipant())
        val size = 400
        val badge = BarcodeEncoder().encodeBitmap(me.ptBadgeQRData, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size).also { badge.getPixels(it, 0, size, 0, 0, size, size) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(size, size, pixels)))).text
        assertEquals(listOf("Grace", "QR-rp-1002"), listOf(me.firstName, read))
    }
}
