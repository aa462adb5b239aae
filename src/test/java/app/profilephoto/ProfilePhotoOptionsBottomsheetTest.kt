/*
 * Exercises the profile photo sheet on the More screen. A file is fed back as the result of the
 * activity the app starts, and the stub login account must record a picture location; removing the
 * photo must then clear it. sheet reopens the bottom sheet each time and returns its remove
 * option, whose visibility shows whether a photo is set.
 */
package app.profilephoto

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.LoginRoutes
import java.io.File

/** Change, then remove, my profile photo, from the More screen's photo sheet. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfilePhotoOptionsBottomsheetTest {
    @get:Rule val start = AppStartRule()

    /** The More screen's "change photo" opens the sheet (a click at most every half second passes): its remove action. */
    private fun sheet(main: MainActivity): View {
        // The dialog showing before the taps is remembered, so an old sheet never counts as the
        // new one.
        val before = ShadowDialog.getLatestDialog()
        // Until a new showing dialog appears, each poll taps changePhoto again and false.also
        // keeps the wait going; repeated taps get through because the click is accepted at most
        // every half second.
        assertTrue("sheet", idleUntil(5_000) {
            ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } ||
                false.also { shown(main.window.decorView, R.id.changePhoto).single().performClick() }
        })
        return ShadowDialog.getLatestDialog().findViewById(R.id.tvRemovePhoto)
    }

    @Test
    fun aChosenPhotoIsUploadedThenRemoved() {
        val main = start.moreScreen()
        val root = main.window.decorView
        // server is the stub account's participant map, and each lookup reads the value current at
        // that moment.
        val server = LoginRoutes.accounts[0].participant

        val noPhoto = sheet(main)
        // With no photo set yet, the remove option is hidden.
        assertEquals(false, noPhoto.isShown)
        noPhoto.rootView.findViewById<View>(R.id.tvChoosePhoto).performClick()
        val photo = File(main.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        // Delivers RESULT_OK and the written file's URI as the result of the last activity the app
        // started for a result.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits for three things: a stored picture location, a hidden remove option, and a closed
        // sheet.
        assertTrue("uploaded", idleUntil(60_000) { server["profilePictureLocation"] != null && !noPhoto.isShown && !noPhoto.rootView.isShown })
        // The message argument shows the actual location if the suffix check fails.
        assertTrue(server["profilePictureLocation"] as String, (server["profilePictureLocation"] as String).endsWith("files/profile/rp-1001-4.jpg"))

        val remove = sheet(main)
        assertTrue("remove offered", remove.isShown)
        remove.performClick()
        assertTrue("removed", idleUntil(60_000) { !remove.rootView.isShown })
        assertNull(server["profilePictureLocation"])
        // Reopening the sheet after removal hides the remove option again.
        assertEquals(false, sheet(main).isShown)
    }
}
