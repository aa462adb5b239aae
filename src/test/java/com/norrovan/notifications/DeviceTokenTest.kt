package com.norrovan.notifications

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.norrovan.startUpProvider
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.LoginRoutes
import stubserver.NotificationsRoutes

/**
 * The device's push token. The process lifecycle that starts the token's sync comes from the
 * manifest's start-up provider (startUpProvider, as the device creates it at process start).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeviceTokenTest {
    @get:Rule val start = AppStartRule()

    /** The device has Google Play services (the Robolectric device has no Google-signed copy of them). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }

    /** Once the signed-in app is started, its push token is registered; a new token updates that record. */
    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun theStartRegistersThePushTokenAndANewTokenUpdatesIt() {
        startUpProvider() // the manifest's start-up provider, as the device creates it at process start
        start.mainScreen()
        assertTrue("registered", idleUntil(30_000) { NotificationsRoutes.devices.isNotEmpty() })
        val device = NotificationsRoutes.devices.values.single()
        assertEquals(listOf(FirebaseInstanceId.getInstance().token, LoginRoutes.accounts[0].id, 1), listOf(device.token, device.participantId, device.uiVersion))

        FirebaseInstanceId.getInstance().token = "token-2"
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("token-2")
        assertTrue("updated", idleUntil(30_000) { device.token == "token-2" })
        assertEquals(listOf(1, 2), listOf(NotificationsRoutes.devices.size, device.uiVersion))
    }
}
