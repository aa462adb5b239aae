package com.norrovan.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.google.firebase.messaging.RemoteMessage
import com.norrovan.feature.main.MainActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** K.1 and K.3: a push posted by the messaging service, and the notification's details that its tap opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationsTest {
    @get:Rule val start = AppStartRule()

    /** Ada signed in and on the main screen, the messaging service gets pushes of the [before] types, then the admin push [id] as FCM hands them on: the notification posted. */
    private fun pushed(id: String, vararg before: String): Notification {
        start.mainScreen()
        shadowOf(start.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        for (type in before) service.onMessageReceived(RemoteMessage(Bundle().apply { putString("type", type) }))
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "ADMIN_NOTIFICATION")
            putString("body", """{"id":"$id","title":"Keynote moved","body":"See the new time."}""")
        }))
        return shadowOf(start.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
    }

    /** The user taps [posted]: MainActivity starts with its Intent; the title and text of the details sheet it shows. */
    private fun tap(posted: Notification): List<String> {
        val intent: Intent = shadowOf(posted.contentIntent).savedIntent
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val sheet = { ShadowDialog.getLatestDialog()?.window?.decorView }
        assertTrue("details", idleUntil(60_000) { sheet()?.let { shown(it, R.id.description) }.orEmpty().any { (it as TextView).text.isNotBlank() } })
        return listOf(R.id.title, R.id.description).map { (shown(sheet()!!, it).single() as TextView).text.toString() }
    }

    /** K.1 also drops a push of a type this app doesn't know, and posts the next one. */
    @Test
    fun aPushIsPostedAndItsTapShowsTheNotificationFromTheServer() {
        val posted = pushed("nt-501", "NO_SUCH_TYPE")
        assertEquals(listOf("Keynote moved", "See the new time."), listOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        assertEquals(listOf("Keynote moved to Hall B", "The opening keynote now starts at 10:30 in Hall B."), tap(posted))
    }

    /** K.3's error path: a notification the server doesn't know shows what the push itself said. */
    @Test
    fun aNotificationTheServerDoesNotKnowShowsThePushsOwnText() {
        assertEquals(listOf("Keynote moved", "See the new time."), tap(pushed("nt-999")))
    }
}
