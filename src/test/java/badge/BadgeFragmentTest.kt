package badge

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.pickFile
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import stubserver.LoginRoutes
import java.io.File
import java.io.FileInputStream

/** "My badge" on the More screen shows my name and a QR code of my badge code, also after a new profile photo. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BadgeFragmentTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun myBadgeShowsMyNameAndMyBadgeCodeAsAQrCode() {
        // Native graphics decode the badge image file; its frames follow the test's clock, as in StartApp.
        ShadowChoreographer.setPaused(true)
        // Robolectric's native runtime sets up its JNI references on the first decode from a file descriptor and aborts the JVM when two
        // threads do that first at once, as Glide's threads do when the new photo shows: the test thread does it before the app starts.
        FileInputStream("stubs/server/data/ads/engines.png").use { BitmapFactory.decodeFileDescriptor(it.fd) }
        val main = start.moreScreen()
        val root = main.window.decorView
        shown(root, R.id.changePhoto).single().performClick()
        pickFile(main, R.id.tvChoosePhoto, "image/*", File(main.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) })
        assertTrue("photo uploaded", idleUntil(60_000) { LoginRoutes.accounts[0].participant["profilePictureLocation"] != null })
        (shown(root, R.id.rvItems).single() as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt) }.first { "My badge" in visibleTexts(it) }.performClick()
        assertTrue("badge: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.ivBadge).isNotEmpty() })
        assertEquals("Ada Lovelace", (shown(root, R.id.tvName).single() as TextView).text.toString())
        val qr = ((shown(root, R.id.ivBadge).single() as ImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals("QR-rp-1001", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text)
    }
}
