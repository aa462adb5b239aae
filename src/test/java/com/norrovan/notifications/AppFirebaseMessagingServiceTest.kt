package com.norrovan.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.event.model.AuthToken
import app.navigation.SectionParcel
import com.google.firebase.messaging.RemoteMessage
import com.norrovan.core.classes.LoginParticipantData
import com.norrovan.feature.main.HomeNavigationController
import com.norrovan.feature.main.MainActivity
import com.norrovan.feature.main.PendingNavigation
import com.norrovan.navigation.NotificationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notificationdetails.ui.NotificationDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K.1: a push notification is posted by the messaging service, and tapping it opens its target, through AppComponent's own joins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppFirebaseMessagingServiceTest {
    @Test
    fun anAdminNotificationIsPostedAndOpensItsDetails() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        com.norrovan.testing.FakeAndroidKeyStore.install()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = AppComponent(context)
        app.appDataStoreHolder.get().saveLogin(AuthToken("t-1"), LoginParticipantData("lp-1001", emptyList()))
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).get().apply {
            processor = app.notificationProcessorProvider.get()
            appDataStore = app.appDataStoreHolder.get()
        }

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "ADMIN_NOTIFICATION")
            putString("body", """{"id":"nt-501","title":"Keynote moved to Hall B","body":"The keynote now starts at 10:30."}""")
        }))
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Keynote moved to Hall B", posted.extras.getString(Notification.EXTRA_TITLE))

        // The tap opens MainActivity, which hands the intent's type and meta to its navigation (handleNotificationIntent).
        val tapped = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tapped.component?.className)
        val navigation = app.updateActivityInjectorMap().create(HomeNavigationController::class.java)
        val opened = mutableListOf<PendingNavigation>()
        GlobalScope.launch(Dispatchers.Unconfined) { navigation.observeNavigations().collect { opened += it } }
        @Suppress("UNCHECKED_CAST")
        navigation.navigateFromNotification(NotificationType.valueOf(tapped.getStringExtra("type")!!), tapped.getSerializableExtra("meta") as Map<Any, Any>)
        val screen = opened.single().entry.fragmentProvider()
        val parcel = screen.requireArguments().getParcelable<SectionParcel>(SectionParcel::class.java.name)!!
        assertEquals(listOf(NotificationDetailsFragment::class.java, "nt-501"), listOf(screen.javaClass, parcel.id))
    }
}
