package com.norrovan.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.ALL_ROUTES
import stubserver.Routes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * Starts the stand-in servers for a test and points the app at them: the base URL setting
 * (system property "app.baseUrl") is the local server, and the Android Keystore the session store
 * needs is the in-memory one.
 */
class StandInServerRule(private val routes: List<Routes> = ALL_ROUTES) : ExternalResource() {
    lateinit var server: StubServer
        private set

    public override fun before() {
        FakeAndroidKeyStore.install()
        server = StubServer(routes).start()
        System.setProperty("app.baseUrl", server.baseUrl)
    }

    public override fun after() {
        System.clearProperty("app.baseUrl")
        server.stop()
    }
}

/**
 * Runs the main looper until [done] holds, for at most [timeoutMs] of Robolectric's clock; work on
 * other threads (the HTTP calls) gets a moment of real time at each step.
 */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    var waited = 0L
    while (!done() && waited < timeoutMs) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
        waited += 50
    }
    return done()
}

/** The activity [from] has started next, if any, as its class. */
fun nextStartedActivity(from: Activity): Class<*>? =
    shadowOf(from).peekNextStartedActivity()?.component?.className?.let { Class.forName(it) }

/** The texts of the views of [root] that are shown, in layout order. */
fun visibleTexts(root: View): List<String> = buildList {
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
}
