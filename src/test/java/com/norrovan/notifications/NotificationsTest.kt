package com.norrovan.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.google.firebase.messaging.RemoteMessage
import com.norrovan.feature.main.MainActivity
import app.chat.ChatTestBase
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.ChatRoutes

/** A push posted by the messaging service, and the notification's details or the chat that its tap opens; on the stand-in chat server too. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationsTest : ChatTestBase() {
    /** Ada signed in and on the main screen, the messaging service gets the pushes of [data] as FCM hands them on: the notification posted. */
    private fun pushed(vararg data: Map<String, String>): Notification {
        start.mainScreen()
        shadowOf(start.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        data.forEach { push -> service.onMessageReceived(RemoteMessage(Bundle().apply { push.forEach { (key, value) -> putString(key, value) } })) }
        return shadowOf(start.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
    }

    /** The admin push [id]. */
    private fun admin(id: String) = mapOf("type" to "ADMIN_NOTIFICATION", "body" to """{"id":"$id","title":"Keynote moved","body":"See the new time."}""")

    /** The user taps [posted]: MainActivity starts with its Intent. */
    private fun open(posted: Notification): MainActivity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()

    /** The user taps [posted]: the title and text of the details sheet that MainActivity shows. */
    private fun tap(posted: Notification): List<String> {
        open(posted)
        val sheet = { ShadowDialog.getLatestDialog()?.window?.decorView }
        assertTrue("details", idleUntil(60_000) { sheet()?.let { shown(it, R.id.description) }.orEmpty().any { (it as TextView).text.isNotBlank() } })
        return listOf(R.id.title, R.id.description).map { (shown(sheet()!!, it).single() as TextView).text.toString() }
    }

    /** The messaging service also drops a push of a type this app doesn't know, and posts the next one. */
    @Test
    fun aPushIsPostedAndItsTapShowsTheNotificationFromTheServer() {
        val posted = pushed(mapOf("type" to "NO_SUCH_TYPE"), admin("nt-501"))
        assertEquals(listOf("Keynote moved", "See the new time."), listOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        assertEquals(listOf("Keynote moved to Hall B", "The opening keynote now starts at 10:30 in Hall B."), tap(posted))
    }

    /** A notification the server doesn't know shows what the push itself said. */
    @Test
    fun aNotificationTheServerDoesNotKnowShowsThePushsOwnText() {
        assertEquals(listOf("Keynote moved", "See the new time."), tap(pushed(admin("nt-999"))))
    }

    /** Grace writes in their chat; the chat push's tap shows that conversation as the chat list does. */
    @Test
    fun aChatPushsTapShowsTheConversation() {
        val url = channelWith("rp-1002", "Grace" to "Hopper", "Compiler Works", "Accepted")
        ChatRoutes.sendAs("rp-1002", url, "See you at the summit")
        val root = open(pushed(mapOf("message" to "See you at the summit", "sendbird" to """{"channel":{"channel_url":"$url"},"push_title":"Grace Hopper"}"""))).window.decorView
        assertTrue("chat " + texts(root), chatUntil { shown(root, R.id.flChatSDKHistoryContainer).flatMap(::texts).contains("See you at the summit") })
        assertEquals("Grace Hopper", (shown(root, R.id.tvChatHistoryTitle).single() as TextView).text.toString())
    }
}
