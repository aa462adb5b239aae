package com.norrovan.feature.deeplinkreceiver

import android.content.Intent
import android.net.Uri
import app.ui.NavigationTarget
import com.norrovan.launch.LaunchActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** B.3: a log-in redirect link opens the start with the link's token as its target. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkReceiverActivityTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun aLoginRedirectLinkStartsTheAppWithItsToken() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://events.example.com/redirect?route=login&token=al-7f3c9e21"))
        val receiver = Robolectric.buildActivity(DeepLinkReceiverActivity::class.java, link).setup().get()
        assertTrue("start opened", idleUntil { nextStartedActivity(receiver) == LaunchActivity::class.java })
        val target = shadowOf(receiver).nextStartedActivity.getParcelableExtra<NavigationTarget>("extra_deeplinkAction")
        assertEquals(NavigationTarget.DashboardTarget("al-7f3c9e21"), target)
        assertTrue(receiver.isFinishing)
    }
}
